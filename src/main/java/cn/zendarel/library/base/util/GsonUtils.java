package cn.zendarel.library.base.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Json 与对象互转的工具类，全局共用一个 Gson
 */
public class GsonUtils {

    private static final Gson sGson = new Gson();

    private GsonUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static Gson getGson() {
        return sGson;
    }

    /**
     * 对象转 json；null 得到 "null"
     */
    public static String toString(Object obj) {
        return sGson.toJson(obj);
    }

    /**
     * json 转对象，解析失败返回 null
     */
    public static <T> T toObject(String json, Class<T> clazz) {
        return toObject(json, (Type) clazz);
    }

    /**
     * json 转对象，解析失败返回 null
     */
    public static <T> T toObject(String json, Type type) {
        try {
            return toObjectException(json, type);
        } catch (Exception e) {
            SLog.e(e);
            return null;
        }
    }

    /**
     * json 转对象，解析失败时抛出异常
     */
    public static <T> T toObjectException(String json, Type type) {
        return sGson.fromJson(json, type);
    }

    /**
     * json 转集合，解析失败返回 null
     */
    public static <T> T toList(String json, TypeToken<T> typeToken) {
        return toObject(json, typeToken.getType());
    }
}
