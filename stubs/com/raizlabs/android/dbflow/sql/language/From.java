// Stand-in for DBFlow 4.x From: "... FROM table" of a select, count or delete.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

public class From<T> extends BaseModelQueriable<T> {

    enum Kind { SELECT, COUNT, DELETE, UPDATE }

    private final String head;

    From(Class<T> table, Kind kind, String head) {
        super(table, kind);
        this.head = head;
    }

    @Override
    void appendQuery(StringBuilder query, List<Object> args) {
        query.append(head).append(" FROM ").append(getTableName());
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<T>(this, conditions);
    }

    public Where<T> orderBy(NameAlias nameAlias, boolean ascending) {
        return where().orderBy(nameAlias, ascending);
    }

    public Where<T> groupBy(IProperty... properties) {
        return where().groupBy(properties);
    }

    public Where<T> limit(int count) {
        return where().limit(count);
    }
}
