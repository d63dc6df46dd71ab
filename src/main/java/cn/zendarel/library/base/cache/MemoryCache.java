package cn.zendarel.library.base.cache;

import android.support.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程内的对象缓存，全局一个实例；null 值不保存
 */
public class MemoryCache implements ICache {

    private final ConcurrentHashMap<String, Object> mCache = new ConcurrentHashMap<>();

    private MemoryCache() {
    }

    public static MemoryCache get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        static final MemoryCache INSTANCE = new MemoryCache();
    }

    @Override
    public <T> void put(@NonNull String key, T value) {
        if (value == null) {
            mCache.remove(key);
        } else {
            mCache.put(key, value);
        }
    }

    @Override
    public Object get(@NonNull String key) {
        return mCache.get(key);
    }

    /**
     * 值不是 clazz 的实例时返回 null
     */
    @Override
    public <T> T get(@NonNull String key, @NonNull Class<T> clazz) {
        Object value = mCache.get(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    @Override
    public void remove(@NonNull String key) {
        mCache.remove(key);
    }

    @Override
    public boolean contains(@NonNull String key) {
        return mCache.containsKey(key);
    }

    @Override
    public void clear() {
        mCache.clear();
    }
}
