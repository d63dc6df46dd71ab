// Stand-in for DBFlow 4.x Select: SELECT columns (all by default) or SELECT COUNT(...).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    final boolean count;
    private final IProperty[] properties;

    Select(boolean count, IProperty[] properties) {
        this.count = count;
        this.properties = properties;
    }

    String head() {
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            columns.append(columns.length() == 0 ? "" : ",").append(property.getNameAlias().getQuery());
        }
        if (count) {
            return "SELECT COUNT(" + (columns.length() == 0 ? "*" : columns) + ")";
        }
        return "SELECT " + (columns.length() == 0 ? "*" : columns);
    }

    public <T> From<T> from(Class<T> table) {
        return new From<T>(table, count ? From.Kind.COUNT : From.Kind.SELECT, head());
    }
}
