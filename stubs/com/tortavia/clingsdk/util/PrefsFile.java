// Part of the Cling band SDK stand-ins ClingPreferences and UserPreferences (not in this tree): one preferences file
// of the SDK, kept in SharedPreferences once MapValues has a context, in memory before that.
package com.tortavia.clingsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

abstract class PrefsFile {
    private final String file;
    final java.util.Map<String, Object> memory = new java.util.HashMap<String, Object>();

    PrefsFile(String file) {
        this.file = file;
    }

    SharedPreferences prefs() {
        Context c = MapValues.getContext();
        return c == null ? null : c.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    String getString(String key) {
        SharedPreferences p = prefs();
        return p != null ? p.getString(key, null) : (String) memory.get(key);
    }

    void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putString(key, value).apply(); else memory.put(key, value);
    }

    long getLong(String key, long def) {
        SharedPreferences p = prefs();
        if (p != null) return p.getLong(key, def);
        Object o = memory.get(key);
        return o instanceof Long ? (Long) o : def;
    }

    void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putLong(key, value).apply(); else memory.put(key, value);
    }
}
