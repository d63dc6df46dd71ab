// Stand-in for DBFlow 4.x SQLOperator: a condition that writes itself into a WHERE or SET clause,
// its values going into the statement's parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
