/*
 * Holds app-wide mutable state in one lazily created singleton: the current step count, the last
 * location and the resolved address, all read and written directly.
 */
package com.milelio.shanpao;

import android.location.Location;

import com.milelio.shanpao.common.map.ShanpaoAddress;

/**
 * 缓存全局静态变量
 */
public class GlobalCacheManager {
    /**当前步数*/
    public int currentStepNum = 0;
    /**当前定位信息*/
    public Location currentLocation;

    public ShanpaoAddress currentAddress;

    private GlobalCacheManager() {
    }

    private static class GlobalCacheManagerHolder {
        static GlobalCacheManager instance = new GlobalCacheManager();
    }

    public static GlobalCacheManager getInstance() {
        return GlobalCacheManagerHolder.instance;
    }
}
