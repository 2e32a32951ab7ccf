// Stand-in for the LitePal ORM's LitePal entry point: a small ORM over Android's SQLite (database
// "litepal.db", one table per entity class named after its simple name in lower case).
package org.litepal;

import android.content.Context;

import java.util.List;

public final class LitePal {
    private LitePal() {
    }

    public static void initialize(Context context) {
        LitePalDatabase.open(context);
    }

    public static <T> List<T> findAll(Class<T> type) {
        return new FluentQuery().find(type);
    }

    /**
     * conditions[0] is a WHERE clause with ? placeholders, the rest are its arguments.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /**
     * Deletes the rows matching the conditions (all rows when none are given).
     */
    public static int deleteAll(Class<?> type, String... conditions) {
        return LitePalDatabase.delete(type, Conditions.clause(conditions), Conditions.arguments(conditions));
    }
}
