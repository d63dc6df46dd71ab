/*
 * Converts between JSON and objects with Gson, building a new Gson on every call.
 */
package com.rich.player.dispatch;

import com.rich.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {

    public static  <T> T fromJson2(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    public static  <T> String toJson2(Object obj, Class<T> classOfT) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }
}
