// Stand-in for DBFlow 4.x Property: a typed column that makes the conditions of the query builder.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final Class<?> table;
    private final NameAlias nameAlias;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.nameAlias = new NameAlias(columnName);
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    public Operator<T> eq(T value) {
        return Operator.op(nameAlias, "=", value);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> notEq(T value) {
        return Operator.op(nameAlias, "!=", value);
    }

    public Operator<T> greaterThan(T value) {
        return Operator.op(nameAlias, ">", value);
    }

    public Operator<T> lessThan(T value) {
        return Operator.op(nameAlias, "<", value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return Operator.op(nameAlias, "<=", value);
    }

    @SafeVarargs
    public final Operator<T> in(T firstValue, T... values) {
        return Operator.in(nameAlias, firstValue, values);
    }

    @Override
    public String toString() {
        return nameAlias.getQuery();
    }
}
