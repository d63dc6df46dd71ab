// Stand-in for DBFlow 4.x SQLiteType: the SQLite column types.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
