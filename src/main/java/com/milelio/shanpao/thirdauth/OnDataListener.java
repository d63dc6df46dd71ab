/*
 * Callback for third-party profile data as a flat map of strings, plus a parser that turns a JSON
 * object into such a map. Only top-level String and Integer values are kept. A parse error is
 * printed and gives null, as does an object with no keys.
 */
package com.milelio.shanpao.thirdauth;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface OnDataListener {

    /**
     * 异步返回第三方授权信息
     *
     * @param data 第三方授权信息
     */
    void onData(Map<String, String> data);

    static class DataParser {
        public static Map<String, String> parse(String jsonStr) {
            Map<String, String> map = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                map = parse(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return map;
        }

        public static Map<String, String> parse(JSONObject jsonObject) {
            Map<String, String> map = null;
            try {
                JSONArray keys = jsonObject.names();
                // An object with no keys returns null rather than an empty map, so callers must
                // handle null.
                if (keys != null && keys.length() != 0) {
                    map = new HashMap<String, String>();
                    int keysLen = keys.length();
                    for (int i = 0; i < keysLen; i++) {
                        Object key = keys.get(i);
                        if (key != null && key instanceof String) {
                            String keyStr = (String) key;
                            Object value = jsonObject.get(keyStr);
                            if (value != null) {
                                // Nested objects, arrays, booleans, doubles and numbers too large
                                // for an Integer are dropped: for example,
                                // {"ret":0,"nickname":"a","vip":true} becomes
                                // {"ret":"0","nickname":"a"}.
                                if (value instanceof String || value instanceof Integer) {
                                    map.put(keyStr, value.toString());
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return map;
        }
    }
}
