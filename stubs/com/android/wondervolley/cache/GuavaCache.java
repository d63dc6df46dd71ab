// Stand-in for the missing part of the wondervolley library (com.android.wondervolley.cache.GuavaCache):
// a small in-memory LRU cache in front of the HttpCacheLoder's files.
package com.android.wondervolley.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class GuavaCache<V extends HttpCacheEntry> {

    private static final int MEMORY_ENTRIES = 64;

    private final HttpCacheLoder loder;
    private final Map<String, V> memory = new LinkedHashMap<String, V>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, V> eldest) {
            return size() > MEMORY_ENTRIES;
        }
    };

    public GuavaCache(HttpCacheLoder loder) {
        this.loder = loder;
    }

    public synchronized void put(String key, V value) {
        if (key == null || value == null) {
            return;
        }
        memory.put(key, value);
        loder.save(key, value);
    }

    @SuppressWarnings("unchecked")
    public synchronized V get(String key) {
        if (key == null) {
            return null;
        }
        V value = memory.get(key);
        if (value == null) {
            value = (V) loder.load(key);
            if (value != null) {
                memory.put(key, value);
            }
        }
        return value;
    }

    public synchronized void clearAllCache() {
        memory.clear();
        loder.clear();
    }
}
