/*
 * Process-wide singleton that answers location requests from a cached RichLocation when it is
 * fresh enough, otherwise from a one-shot RichLocationProvider request. Only valid results replace
 * the in-memory copy and are written as JSON to the default SharedPreferences under one key, which
 * hasCachedLocation and getCachedLocation read back. Invalid results are passed to the caller
 * without caching.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.core.ErrorCode;

public class RichLocationManager {

    private static RichLocationManager instance = new RichLocationManager();

    private RichLocationProvider richLocationProvider = new RichLocationProvider(ShanPaoApplication.getInstance());
    private RichLocation richLocation;

    public static RichLocationManager get() {
        return instance;
    }

    /**
     * Stops the current provider, replaces it with a new one and drops the in-memory location; the
     * SharedPreferences copy is kept.
     */
    public static void onMockStateChanged() {
        get().richLocationProvider.stopRequest();
        get().richLocationProvider = new RichLocationProvider(ShanPaoApplication.getInstance());
        get().richLocation = null;
    }

    public RichLocation getRichLocation() {
        return richLocation;
    }

    public void getRichLocation(RichLocationCallback callback) {
        getRichLocation(callback, 10);
    }

    /**
     * Answers synchronously from memory when fresh, synchronously with a noNetwork error when
     * offline, and otherwise asynchronously once the provider responds.
     */
    public void getRichLocation(final RichLocationCallback callback, int shelfLifeInMinute) {
        if (isCurrentLocationAvaliable(shelfLifeInMinute)) {
            callback.callback(richLocation);
        } else {
            if (NetUtils.isNoNetwork(ShanPaoApplication.getInstance())) {
                RichLocation nRichLocation = new RichLocation();
                nRichLocation.setErrorCode(ErrorCode.noNetwork());
                callback.callback(nRichLocation);
                return;
            }

            richLocationProvider.request(new RichLocationCallback() {
                @Override
                public void callback(@NonNull RichLocation richLocation) {
                    if (richLocation.isValid()) {
                        RichLocationManager.this.richLocation = richLocation;
                        saveToLocalCache(richLocation);
                    }
                    callback.callback(richLocation);
                }
            });
        }
    }

    private boolean isCurrentLocationAvaliable(int shelfLifeInMinute) {
        // Example: shelfLifeInMinute 10 allows 600000 ms, so a location stamped at time t is
        // reused until t + 600000; a shelf life of 0 makes every call fetch anew.
        return richLocation != null
            && richLocation.time + shelfLifeInMinute * 60 * 1000 > System.currentTimeMillis();
    }

    private void saveToLocalCache(RichLocation richLocation) {
        SharedPreferencesCache.getDefault().putString("location_last_location", GsonUtils.toString(richLocation));
    }

    public boolean hasCachedLocation() {
        return !TextUtils.isEmpty(SharedPreferencesCache.getDefault().getString("location_last_location", null));
    }

    public RichLocation getCachedLocation() {
        // Returns null when nothing is stored under the key.
        String locationGson = SharedPreferencesCache.getDefault().getString("location_last_location", null);
        RichLocation location = null;
        if (!TextUtils.isEmpty(locationGson)) {
            location = GsonUtils.getGson().fromJson(locationGson, RichLocation.class);
        }
        return location;
    }

    public void stopLocate() {
        richLocationProvider.stopRequest();
    }
}
