// Stand-in for DBFlow 4.x Update: UPDATE a model's table.
package com.raizlabs.android.dbflow.sql.language;

public class Update<T> {

    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    public Set<T> set(SQLOperator... conditions) {
        return new Set<T>(table, conditions);
    }
}
