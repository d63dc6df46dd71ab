/*
 * Readers for org.json objects that return 0, or null for strings, when the key is missing or its
 * value cannot be converted, instead of throwing JSONException.
 */
package cn.zendarel.library.base.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBaseUtils {
    
    /**
     * Private and empty, so no instances are made outside the class.
     */
    private JsonBaseUtils() {
    
    }
    
    /**
     * 获取int数据
     */
    public static int getInt(JSONObject json, String key) {
        try {
            // org.json converts where it can, so the string "3" and the double 3.7 both give 3.
            return json.getInt(key);
        } catch (JSONException e) {
            return 0;
        }
    }
    
    /**
     * 获取key对应double数据
     */
    public static double getDouble(JSONObject json, String key) {
        try {
            return json.getDouble(key);
        } catch (JSONException e) {
            return 0;
        }
    }
    
    /**
     * 获取long值
     */
    public static long getLong(JSONObject json, String key) {
        try {
            return json.getLong(key);
        } catch (JSONException e) {
            return 0;
        }
    }
    
    /**
     * 获取字符串
     */
    public static String getString(JSONObject json, String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }
}
