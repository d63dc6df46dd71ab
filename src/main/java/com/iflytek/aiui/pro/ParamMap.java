/*
 * Holds string parameters in a HashMap that refuses empty keys and values, and renders them as
 * comma-joined key=value text passed through TextEscaper.
 */
package com.iflytek.aiui.pro;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamMap {
    HashMap<String, String> map = new HashMap<String, String>();

    public ParamMap() { }

    public static String escapeValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Commas, newlines and spaces become '|', e.g. "a b,c" gives "a|b|c", so values add no
        // separators to toString's output; empty input gives null.
        return value.replaceAll("[,\n ]", "|");
    }

    public String getValue(String key) {
        return map.get(key);
    }

    public void clear() {
        map.clear();
    }

    public void put(String key, String value) {
        putValue(key, value, true);
    }

    public void putValue(String key, String value, boolean replace) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (!replace && map.containsKey(key)) {
            return;
        }
        map.put(key, value);
    }

    public ParamMap copy() {
        ParamMap result = new ParamMap();
        // A shallow clone of the map; since keys and values are immutable strings, the copy is
        // independent.
        result.map = (HashMap<String, String>)map.clone();
        return result;
    }

    public HashMap<String, String> getMap() {
        // This is the live map, so changes through it bypass putValue's empty checks.
        return map;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public void sanitizeValues() {
        for (Map.Entry<String, String> pair : map.entrySet()) {
            pair.setValue(escapeValue(pair.getValue()));
        }
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        for (Map.Entry<String, String> pair : map.entrySet()) {
            buf.append(pair.getKey());
            buf.append("=");
            buf.append(pair.getValue());
            buf.append(",");
        }
        if (buf.length() > 0) {
            // Drops the trailing comma; an empty map gives an empty string before escaping.
            buf.deleteCharAt(buf.length() - 1);
        }

        String result = buf.toString();
        return TextEscaper.escape(result);
    }
}
