// Stand-in for DBFlow 4.x Set: the SET list of an UPDATE, each value a parameter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Set<T> extends BaseModelQueriable<T> {

    private final SQLOperator[] conditions;

    Set(Class<T> table, SQLOperator[] conditions) {
        super(table, From.Kind.UPDATE);
        this.conditions = conditions;
    }

    @Override
    void appendQuery(StringBuilder query, List<Object> args) {
        query.append("UPDATE ").append(getTableName()).append(" SET ");
        for (int i = 0; i < conditions.length; i++) {
            if (i > 0) {
                query.append(",");
            }
            conditions[i].appendConditionToQuery(query, args);
        }
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<T>(this, conditions);
    }
}
