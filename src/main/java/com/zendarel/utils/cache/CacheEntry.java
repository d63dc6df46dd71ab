package com.zendarel.utils.cache;

/**
 * One cached ad file: its URL, file suffix and path, its state and when it was saved (ms).
 */
public class CacheEntry {

    public String url;
    public String fileSuffix;
    public int cacheState;
    public String filePath;
    public long saveTime;
}
