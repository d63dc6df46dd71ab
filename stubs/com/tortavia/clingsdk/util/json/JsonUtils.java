// Stand-in for the Cling band SDK's JsonUtils (not in this tree): the JSON-to-map conversion of the network service.
package com.tortavia.clingsdk.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** copies the object's members into map (nested objects as maps, arrays as lists), skipping the keys listed */
    public static void toMap(JSONObject json, Map<String, Object> map, String[] skipKeys) throws JSONException {
        List<String> skip = skipKeys == null ? new ArrayList<String>() : Arrays.asList(skipKeys);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!skip.contains(key)) {
                map.put(key, convert(json.get(key)));
            }
        }
    }

    private static Object convert(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            Map<String, Object> m = new HashMap<String, Object>();
            toMap((JSONObject) value, m, null);
            return m;
        }
        if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < a.length(); i++) {
                list.add(convert(a.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
