// Stand-in for DBFlow 4.x Where: WHERE conditions, GROUP BY, ORDER BY and LIMIT after a From or Set.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class Where<T> extends BaseModelQueriable<T> {

    private final BaseModelQueriable<T> parent;
    private final OperatorGroup operatorGroup = OperatorGroup.clause();
    private final List<IProperty> groupBy = new ArrayList<>();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(BaseModelQueriable<T> parent, SQLOperator... conditions) {
        super(parent.getTable(), parent.kind);
        this.parent = parent;
        for (SQLOperator condition : conditions) {
            operatorGroup.and(condition);
        }
    }

    public Where<T> and(SQLOperator condition) {
        operatorGroup.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        operatorGroup.or(condition);
        return this;
    }

    public Where<T> groupBy(IProperty... properties) {
        for (IProperty property : properties) {
            groupBy.add(property);
        }
        return this;
    }

    public Where<T> orderBy(NameAlias nameAlias, boolean ascending) {
        orderBy.add(nameAlias.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return orderBy(property.getNameAlias(), ascending);
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    public Where<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    @Override
    void appendQuery(StringBuilder query, List<Object> args) {
        parent.appendQuery(query, args);
        if (operatorGroup.size() > 0) {
            query.append(" WHERE ");
            operatorGroup.appendConditionToQuery(query, args);
        }
        for (int i = 0; i < groupBy.size(); i++) {
            query.append(i == 0 ? " GROUP BY " : ",").append(groupBy.get(i).getNameAlias().getQuery());
        }
        for (int i = 0; i < orderBy.size(); i++) {
            query.append(i == 0 ? " ORDER BY " : ",").append(orderBy.get(i));
        }
        if (limit >= 0 || offset >= 0) {
            query.append(" LIMIT ?");
            args.add((long) limit);
        }
        if (offset >= 0) {
            query.append(" OFFSET ?");
            args.add((long) offset);
        }
    }
}
