package cn.zendarel.library.base.cache;

import android.support.annotation.NonNull;

public interface ICache {

    <T> void put(@NonNull String key, T value); // Caching objects

    /**
     * DiskCache returns null on a miss, on expiry or on any read failure.
     */
    Object get(@NonNull String key); // Read cache object, empty if cache is not available

    <T> T get(@NonNull String key, @NonNull Class<T> clazz);

    void remove(@NonNull String key); // Remove cache object,

    boolean contains(@NonNull String key); // Whether there are cached objects

    void clear(); // Clear cache
}
