package com.galvitro.pro;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The process-wide audio cache of the players: a DiskLruCache2 in the app's cache directory.
 * Unavailable (every call answers nothing) when the cache cannot be opened.
 */
class StorageManager
{
    private static final long MAX_CACHE_SIZE = 100L * 1024 * 1024;

    private static StorageManager instance;

    private DiskLruCache2 cache;

    private StorageManager(Context context)
    {
        File dir = CacheUtils.getCacheFile(context, "audio");
        dir.mkdirs();
        // never more than half of the free space
        long maxSize = Math.min(MAX_CACHE_SIZE, CacheUtils.getFreeSpace(dir) / 2);
        try {
            if (maxSize > 0) {
                cache = DiskLruCache2.open(dir, 1, 1, maxSize);
            }
        } catch (IOException e) {
            cache = null;
        }
    }

    static synchronized StorageManager getInstance(Context context)
    {
        if (instance == null || !instance.isAvailable()) {
            instance = new StorageManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    boolean isAvailable()
    {
        return cache != null && !cache.isClosed();
    }

    DiskLruCache2.Editor edit(String key) throws IOException
    {
        return isAvailable() ? cache.edit(key) : null;
    }

    DiskLruCache2.Snapshot get(String key) throws IOException
    {
        return isAvailable() ? cache.get(key) : null;
    }

    /** Marks the entry as just used, so it is the last to be evicted. */
    void touch(String key) throws IOException
    {
        DiskLruCache2.Snapshot snapshot = get(key);
        if (snapshot != null) {
            snapshot.close();
        }
    }

    void flush() throws IOException
    {
        if (isAvailable()) {
            cache.flush();
        }
    }
}
