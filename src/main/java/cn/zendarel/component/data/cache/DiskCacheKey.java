/*
 * Declares string key constants, nested under Train, for two disk-cached entries.
 */
package cn.zendarel.component.data.cache;

public interface DiskCacheKey {

    interface Train {
        String RECORD_KEY = "record_key";
        String PLAY_RECORD = "play_record";
    }
}
