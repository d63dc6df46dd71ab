/*
 * Receives third-party profile data as a flat string map, where null means no data. DataParser
 * flattens a JSON reply into that map. Both parse methods log a JSON failure and return null
 * instead of throwing.
 */
package com.milelio.shanpao.external.thirdauth;

import cn.zendarel.library.base.util.SLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface OnDataListener {
    void onData(Map<String, String> data);

    /**
     * 解析数据
     */
    class DataParser {

        /**
         * Text that is not valid JSON gives null after the exception is logged.
         */
        public static Map<String, String> parse(String jsonStr) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                return parse(jsonObject);
            } catch (JSONException e) {
                SLog.e(e);
                return null;
            }
        }

        public static Map<String, String> parse(JSONObject jsonObject) {
            try {
                JSONArray names = jsonObject.names();
                // An object with no keys yields null rather than an empty map, the same value a
                // parse failure gives.
                if (names == null || names.length() == 0) {
                    return null;
                }

                Map<String, String> map = new HashMap<>();
                for (int i = 0, len = names.length(); i < len; i++) {
                    Object name_obj = names.get(i);
                    if (name_obj == null || !(name_obj instanceof String)) {
                        continue;
                    }
                    String name = (String) name_obj;
                    Object value_obj = jsonObject.get(name);
                    // Only String and Integer values are kept, and nested objects, arrays,
                    // booleans, doubles and longs are skipped; for example
                    // {"ret":0,"nickname":"a","vip":true} becomes {ret=0, nickname=a}.
                    if (value_obj == null || !(value_obj instanceof String || value_obj instanceof Integer)) {
                        continue;
                    }
                    map.put(name, value_obj.toString());
                }

                return map;
            } catch (JSONException e) {
                SLog.e(e);
                return null;
            }
        }
    }
}
