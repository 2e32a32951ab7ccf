// Stand-in for the LitePal ORM's FluentQuery: a query built from where/order, run by find.
package org.litepal;

import java.util.List;

public class FluentQuery {
    private String[] conditions;
    private String orderBy;

    FluentQuery() {
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> type) {
        return LitePalDatabase.query(type, Conditions.clause(conditions), Conditions.arguments(conditions), orderBy);
    }
}
