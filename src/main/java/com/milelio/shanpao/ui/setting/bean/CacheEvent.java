/*
 * Event telling which cache to delete, as bit flags in key, along with a total cache size kept as
 * text.
 */
package com.milelio.shanpao.ui.setting.bean;

public class CacheEvent {

    public final static int DELETE_TRAIN_CACHE = 1;
    public final static int DELETE_OTHER_CACHE = 1 << 1;
    /**
     * Equals DELETE_TRAIN_CACHE | DELETE_OTHER_CACHE, that is 1 | 2 = 3, so a bit test against
     * either flag matches it.
     */
    public final static int DELETE_ALL_CACHE = 3;

    public String totalCacheValue;
    public int key;

    public void setKey(int key){
        this.key = key;
    }

    public int getKey(){
        return key;
    }

    public void setTotalCacheValue(String totalCacheValue){
        this.totalCacheValue = totalCacheValue;
    }

    public String getTotalCacheValue(){
        return this.totalCacheValue;
    }

}
