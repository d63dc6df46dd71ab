package com.milelio.shanpao.db;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by name. A column the row lacks, or a null value,
 * reads as 0 (numbers), null (getString) or "" (getStringOrEmpty).
 */
public class CursorHelper {

    private static int index(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i >= 0 && !c.isNull(i) ? i : -1;
    }

    public static int getInt(Cursor c, String column) {
        int i = index(c, column);
        return i < 0 ? 0 : c.getInt(i);
    }

    public static long getLong(Cursor c, String column) {
        int i = index(c, column);
        return i < 0 ? 0 : c.getLong(i);
    }

    public static double getDouble(Cursor c, String column) {
        int i = index(c, column);
        return i < 0 ? 0 : c.getDouble(i);
    }

    public static String getString(Cursor c, String column) {
        int i = index(c, column);
        return i < 0 ? null : c.getString(i);
    }

    public static String getStringOrEmpty(Cursor c, String column) {
        String s = getString(c, column);
        return s == null ? "" : s;
    }
}
