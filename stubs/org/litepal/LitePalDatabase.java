// Part of the LitePal stand-in: the SQLite storage under LitePal and LitePalSupport. A table
// holds the row id in column "id" and one column per non-static, non-transient field of the
// entity (String TEXT; integral and boolean INTEGER; float and double REAL). Tables are created
// on first use and missing columns are added. Values always go in as SQL parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class LitePalDatabase {
    private static final String DATABASE_NAME = "litepal.db";
    private static final String ID_COLUMN = "id";

    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Set<String> preparedTables = new HashSet<>();

    private LitePalDatabase() {
    }

    static synchronized void open(Context newContext) {
        Context appContext = newContext.getApplicationContext() != null ? newContext.getApplicationContext() : newContext;
        if (appContext == context) {
            return;
        }
        if (helper != null) {
            helper.close();
        }
        context = appContext;
        preparedTables.clear();
        helper = new SQLiteOpenHelper(appContext, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Inserts the entity and returns its new row id (-1 on failure). */
    public static synchronized long insert(Object entity) {
        SQLiteDatabase db = database();
        return db.insert(prepareTable(db, entity.getClass()), null, values(entity));
    }

    /** Writes the entity's fields into row {@code id} and returns the number of rows changed. */
    public static synchronized int update(Object entity, long id) {
        SQLiteDatabase db = database();
        return db.update(prepareTable(db, entity.getClass()), values(entity), ID_COLUMN + " = ?",
                new String[]{String.valueOf(id)});
    }

    /** Deletes the rows of the type's table matching the clause (all rows for a null clause). */
    public static synchronized int delete(Class<?> type, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = database();
        return db.delete(prepareTable(db, type), whereClause, whereArgs);
    }

    static synchronized <T> List<T> query(Class<T> type, String whereClause, String[] whereArgs, String orderBy) {
        SQLiteDatabase db = database();
        String table = prepareTable(db, type);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(table, null, whereClause, whereArgs, null, null,
                orderBy != null ? orderBy : ID_COLUMN)) {
            while (cursor.moveToNext()) {
                result.add(read(cursor, type));
            }
        }
        return result;
    }

    private static SQLiteDatabase database() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return helper.getWritableDatabase();
    }

    private static String prepareTable(SQLiteDatabase db, Class<?> type) {
        String table = type.getSimpleName().toLowerCase(Locale.ROOT);
        if (preparedTables.contains(table)) {
            return table;
        }
        List<Field> fields = columns(type);
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                .append("\" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            create.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
        }
        db.execSQL(create.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        }
        for (Field field : fields) {
            if (!existing.contains(field.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + field.getName() + "\" "
                        + sqlType(field.getType()));
            }
        }
        preparedTables.add(table);
        return table;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                if (field.getName().equalsIgnoreCase(ID_COLUMN)) {
                    throw new IllegalStateException(type.getName()
                            + " declares a field named id; the row id column is kept by LitePalSupport");
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            Object value = get(field, entity);
            String column = field.getName();
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof String) {
                values.put(column, (String) value);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1L : 0L);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else {
                values.put(column, ((Number) value).longValue());
            }
        }
        return values;
    }

    private static <T> T read(Cursor cursor, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : columns(type)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || (cursor.isNull(index) && field.getType().isPrimitive())) {
                    continue;
                }
                field.set(entity, cursor.isNull(index) ? null : cell(cursor, index, field.getType()));
            }
            if (entity instanceof LitePalSupport) {
                Field rowId = LitePalSupport.class.getDeclaredField("baseObjId");
                rowId.setAccessible(true);
                rowId.setLong(entity, cursor.getLong(cursor.getColumnIndexOrThrow(ID_COLUMN)));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + type.getName() + " from its table", e);
        }
    }

    private static Object cell(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot read field " + field.getName(), e);
        }
    }
}
