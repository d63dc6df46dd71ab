/*
 * In-memory key/value cache with per-entry expiry. saveCache stores a value together with the
 * current time, and getCache returns it only while that stamp is no more than thirty minutes old.
 * Two HashMaps share the same keys and are kept in step by saveCache, clear and removeByKey.
 * HashMap is unsynchronized, so concurrent callers need their own locking.
 */
package com.milelio.shanpao.ui.person.userlevel.utils;

import java.util.HashMap;

public class SimpleCache {

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes.
     */
    private long mDelayedTime = 30 * 60 * 1000;

    private HashMap<String, Object> mJsonCache;
    private HashMap<String, Long> mTimeUpdate;


    public SimpleCache(){
        mJsonCache = new HashMap<String, Object>();
        mTimeUpdate = new HashMap<String, Long>();
    }

    /**
     * A repeat key overwrites both the value and its timestamp, so saving again restarts the
     * thirty-minute window.
     */
    public void saveCache(final String key, Object data){
        long curTime = System.currentTimeMillis();
        mTimeUpdate.put(key, curTime);
        mJsonCache.put(key, data);
    }

    /**
     *  get cache data
     */
    public Object getCache(final String key) {
        if(mTimeUpdate == null || mJsonCache == null)
            return null;
        if(mTimeUpdate.containsKey(key)){
            long udpatetime = mTimeUpdate.get(key);
            // The entry counts as missing when more than mDelayedTime has passed, or when its
            // stamp lies in the future, for example after the clock was set back. Stale entries
            // are not removed here; they stay in both maps until they are overwritten, removed or
            // cleared.
            if(System.currentTimeMillis() - udpatetime > mDelayedTime
                    || udpatetime > System.currentTimeMillis()){
                return null;
            }else {
                return mJsonCache.get(key);
            }
        }
        return null;
    }

    public void clear(){
        if(mJsonCache != null)
            mJsonCache.clear();
        if(mTimeUpdate != null)
            mTimeUpdate.clear();
    }

    public void removeByKey(String key){
        if(mJsonCache != null && mTimeUpdate != null){
            // Removal is keyed off the timestamp map, which always holds the same keys as the
            // value map.
            if(mTimeUpdate.containsKey(key)) {
                mTimeUpdate.remove(key);
                mJsonCache.remove(key);
            }
        }
    }
}
