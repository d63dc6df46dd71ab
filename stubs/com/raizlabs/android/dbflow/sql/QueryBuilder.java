// Stand-in for DBFlow 4.x QueryBuilder: only the name quoting the model adapters use.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** Backticks a name unless it is already backticked. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name.replace(".", "`.`") + "`";
        }
        return name;
    }

    public static String stripQuotes(String name) {
        if (name != null && name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }
}
