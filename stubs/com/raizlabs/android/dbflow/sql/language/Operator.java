// Stand-in for DBFlow 4.x Operator: "column op ?" with the value passed as a parameter
// (booleans as 1/0, like the model adapters store them).
package com.raizlabs.android.dbflow.sql.language;

import java.util.Arrays;
import java.util.List;

public class Operator<T> implements SQLOperator {

    private final NameAlias nameAlias;
    private final String operation;
    private final List<?> values;

    Operator(NameAlias nameAlias, String operation, List<?> values) {
        this.nameAlias = nameAlias;
        this.operation = operation;
        this.values = values;
    }

    public static <T> Operator<T> op(NameAlias nameAlias, String operation, Object value) {
        return new Operator<T>(nameAlias, operation, Arrays.asList(value));
    }

    @SafeVarargs
    public static <T> Operator<T> in(NameAlias nameAlias, T firstValue, T... values) {
        List<Object> all = new java.util.ArrayList<Object>();
        all.add(firstValue);
        all.addAll(Arrays.asList(values));
        return new Operator<T>(nameAlias, " IN ", all);
    }

    static Object sqlValue(Object value) {
        return value instanceof Boolean ? ((Boolean) value ? 1L : 0L) : value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(nameAlias.getQuery());
        if (operation.equals(" IN ")) {
            query.append(" IN (");
            for (int i = 0; i < values.size(); i++) {
                query.append(i == 0 ? "?" : ",?");
                args.add(sqlValue(values.get(i)));
            }
            query.append(")");
        } else {
            query.append(operation).append("?");
            args.add(sqlValue(values.get(0)));
        }
    }
}
