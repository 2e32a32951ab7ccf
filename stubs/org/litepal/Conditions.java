// Part of the LitePal stand-in: splits LitePal-style conditions into a WHERE clause and its
// arguments.
package org.litepal;

import java.util.Arrays;

final class Conditions {
    private Conditions() {
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] arguments(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
