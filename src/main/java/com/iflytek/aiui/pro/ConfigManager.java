/*
 * Keeps a static cache of named JSON config sections and parses parameter strings. loadConfig
 * parses JSON whose top-level values are objects and merges each into the cache under its key;
 * getJson, getInt and getString read that cache, with defaults for unknown sections. parseParams
 * turns key=value text into a ParamMap, and resolveResourcePaths rewrites res_path entries through
 * ResourceHelper.
 */
package com.iflytek.aiui.pro;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.aiui.pro.ResourceHelper.ResourceType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static Map<String, JSONObject> jsonCache;

    public static Map<String, ResourceType> resourceTypes;

    static {
        resourceTypes = new HashMap<String, ResourceType>();
        resourceTypes.put(ResourceType.assets.name(), ResourceType.assets);
        resourceTypes.put(ResourceType.path.name(),   ResourceType.path);
        resourceTypes.put(ResourceType.res.name(),    ResourceType.res);

        jsonCache = new HashMap<String, JSONObject>();
    }

    public static ResourceType getResourceType(String name) {
        return resourceTypes.get(name);
    }

    public static int getInt(String configName, String key, int defVal) {
        JSONObject json = getJson(configName);
        if (null == json) {
            return defVal;
        } else {
            // optInt also parses numeric strings, which matters because merged values are stored
            // as strings.
            return json.optInt(key, defVal);
        }
    }

    public static String getString(String configName, String key, String defVal) {
        JSONObject json = getJson(configName);
        if (null == json) {
            return defVal;
        } else {
            return json.optString(key, defVal);
        }
    }

    public static JSONObject getJson(String configName) {
        return jsonCache.get(configName);
    }

    private static boolean mergeConfig(String configName, JSONObject config) {
        if (TextUtils.isEmpty(configName) || null == config) {
            return false;
        }

        // An existing section is updated in place: new keys are added, existing ones overwritten,
        // and keys absent from config kept. optString stores every value as text, so numbers and
        // nested objects become strings.
        if (jsonCache.containsKey(configName)) {
            JSONObject prevConfig = jsonCache.get(configName);

            Iterator<?> keys = config.keys();
            while (keys.hasNext()) {
                String subkey = (String)keys.next();
                String subval = config.optString(subkey);

                try {
                    prevConfig.put(subkey, subval);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A first-seen section stores the given object itself, so later merges modify that
            // same instance.
            jsonCache.put(configName, config);
        }

        return true;
    }

    private static String[] splitPair(String pair, String delimeter) {
        String[] keyVal = pair.split(delimeter);
        // Only exactly one delimiter yields a pair: "a=b=c" gives three parts and "k=" one, since
        // split drops trailing empty strings, and both return null.
        if (keyVal != null && 2 == keyVal.length) {
            return keyVal;
        }
        return null;
    }

    public static ParamMap parseParams(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return new ParamMap();
        }

        // A block boundary is a comma, optional spaces, a key of word characters, dots or colons,
        // then '='; commas not followed by such a key stay inside the value.
        Pattern p = Pattern.compile(",[ ]*[\\w\\.:]+=");
        Matcher m = p.matcher(paramString);

        Map<String, String> values = new HashMap<String, String>();
        int start = 0;
        // E.g. "a=1,b=2,3, c=x" matches at ",b=" and ", c=", giving blocks "a=1", "b=2,3" and "
        // c=x"; each next block starts just past the comma.
        while (m.find()) {
            String blk = paramString.substring(start, m.start());
            start = m.start() + 1;

            String[] keyVal;
            if ((keyVal = splitPair(blk, "=")) != null) {
                values.put(keyVal[0], keyVal[1]);
            }
        }

        String blk = paramString.substring(start);
        String[] keyVal;
        if ((keyVal = splitPair(blk, "=")) != null) {
            values.put(keyVal[0], keyVal[1]);
        }

        ParamMap paramMap = new ParamMap();
        Iterator<Map.Entry<String, String>> iter = values.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String,String> pair = iter.next();
            // Keys are trimmed here, so " c" becomes "c"; empty keys or values are dropped by
            // ParamMap.put, and a repeated key keeps its last value.
            paramMap.put(pair.getKey().trim(), pair.getValue());
        }

        return paramMap;
    }

    /**
     * Returns false only for null or malformed JSON; a top-level entry that is not an object is
     * skipped with a stack trace and the result stays true.
     */
    public static boolean loadConfig(String configString) {
        if (null == configString) {
            return false;
        }

        JSONObject configData;
        try {
            configData = new JSONObject(configString);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // 遍历所有key
        Iterator<?> keys = configData.keys();
        while(keys.hasNext()) {
            String key = (String)keys.next();
            try {
                mergeConfig(key, configData.getJSONObject(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * For each entry with res_type, a known type resolves res_path through ResourceHelper; unknown
     * types and paths containing ';' are left unchanged.
     */
    public static String resolveResourcePaths(Context context, String configData) {
        try {
            JSONObject config = new JSONObject(configData);

            // 遍历所有key
            Iterator<String> keys = config.keys();
            while(keys.hasNext()) {
                String fileId = keys.next();

                JSONObject fileJson = config.getJSONObject(fileId);
                if (fileJson.has("res_type")) {
                    String resType = fileJson.optString("res_type");
                    String resPath = fileJson.optString("res_path");

                    // multiple res_path are left as they are
                    if (resPath.indexOf(";") != -1) {
                        continue;
                    }

                    ResourceType type = getResourceType(resType);
                    if (type != null) {
                        resPath = ResourceHelper.resolvePath(context, type, resPath);
                        fileJson.put("res_path", resPath);
                    }

                }
            }
            return config.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any JSON error, including a non-object entry, discards all changes and returns the input
        // text unchanged.
        return configData;
    }
}
