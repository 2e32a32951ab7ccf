// Stand-in for the LitePal ORM's LitePalSupport: the base of stored entities. The row id lives
// in baseObjId (column "id"), so entities must not declare a field named id.
package org.litepal.crud;

import org.litepal.LitePalDatabase;

public class LitePalSupport {
    private long baseObjId;

    /** Inserts the entity, or updates its row when it was saved or loaded before. */
    public boolean save() {
        if (baseObjId > 0 && LitePalDatabase.update(this, baseObjId) > 0) {
            return true;
        }
        baseObjId = LitePalDatabase.insert(this);
        return baseObjId > 0;
    }
}
