// Stand-in for the Migu music content SDK utilities (com.rich.czlylibary.utils): JSON on Gson and org.json.
package com.rich.czlylibary.utils;

import com.rich.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

public class JsonUtils {
    /** Parses with Gson; bad JSON throws com.rich.gson.JsonSyntaxException. */
    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static JSONObject toJsonObject(Map<String, String> map) {
        return map == null ? new JSONObject() : new JSONObject(map);
    }
}
