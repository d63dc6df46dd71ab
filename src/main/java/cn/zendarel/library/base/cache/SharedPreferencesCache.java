package cn.zendarel.library.base.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import cn.zendarel.library.base.util.AppUtils;

import java.util.HashMap;

/**
 * SharedPreferences 存取，每个文件名一个实例
 */
public class SharedPreferencesCache {

    private static final String DEFAULT_NAME = "sp_default_cache";
    private static final HashMap<String, SharedPreferencesCache> sCaches = new HashMap<>();

    private final SharedPreferences mPreferences;

    private SharedPreferencesCache(String name) {
        mPreferences = AppUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesCache getDefault() {
        return getSharedPreferencesCache(DEFAULT_NAME);
    }

    public static synchronized SharedPreferencesCache getSharedPreferencesCache(@NonNull String name) {
        SharedPreferencesCache cache = sCaches.get(name);
        if (cache == null) {
            cache = new SharedPreferencesCache(name);
            sCaches.put(name, cache);
        }
        return cache;
    }

    public String getString(@NonNull String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public int getInt(@NonNull String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(@NonNull String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public float getFloat(@NonNull String key, float defValue) {
        return mPreferences.getFloat(key, defValue);
    }

    public boolean getBoolean(@NonNull String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putString(@NonNull String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void putInt(@NonNull String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void putLong(@NonNull String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void putFloat(@NonNull String key, float value) {
        mPreferences.edit().putFloat(key, value).apply();
    }

    public void putBoolean(@NonNull String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void remove(@NonNull String key) {
        mPreferences.edit().remove(key).apply();
    }
}
