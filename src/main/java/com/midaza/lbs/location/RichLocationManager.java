/*
 * Process-wide singleton that caches the last valid RichLocation and serves it while it is fresh,
 * and otherwise asks the provider for a new one. init must run before get, which throws otherwise,
 * and later init calls are ignored. When Utils reports no network, the callback at once gets an
 * empty RichLocation carrying the noNetwork code. The returned AtomicBoolean stays true until the
 * callback fires, and setting it false stops a later provider answer from being delivered, though
 * a valid answer is still cached.
 */
package com.midaza.lbs.location;

import android.app.Application;
import android.support.annotation.NonNull;

import com.midaza.lbs.model.LatLon;
import com.midaza.lbs.utils.Utils;

import java.util.concurrent.atomic.AtomicBoolean;

public class RichLocationManager {

    private static RichLocationManager instance;

    private Application application;
    private RichLocationProvider richLocationProvider;

    /**
     * Written only by the provider callback, and only with answers that report themselves valid.
     */
    private RichLocation richLocation;

    public static void init(@NonNull Application application, @NonNull RichLocationProvider richLocationProvider) {
        if (instance == null) {
            instance = new RichLocationManager(application, richLocationProvider);
        }
    }

    public static RichLocationManager get() {
        if (instance == null) {
            throw new IllegalStateException("not init");
        }

        return instance;
    }

    private RichLocationManager(Application application, RichLocationProvider richLocationProvider) {
        this.application = application;
        this.richLocationProvider = richLocationProvider;
    }

    public AtomicBoolean getRichLocation(RichLocationCallback callback) {
        return getRichLocation(callback, 10); // 10分钟之内是有效的
    }

    public AtomicBoolean getRichLocation(RichLocationCallback callback, int shelfLifeInMinute) {
        final AtomicBoolean isWaitting = new AtomicBoolean(true);

        if (isCurrentLocationAvaliable(shelfLifeInMinute)) {
            callback.callback(richLocation);
            isWaitting.set(false);
        } else {
            if (Utils.isNoNetwork(application)) {
                RichLocation r = new RichLocation("");
                r.setErrorCode(ErrorCode.noNetwork());
                callback.callback(r);
                isWaitting.set(false);

                return isWaitting;
            }

            richLocationProvider.requestRichLocation(new RichLocationCallback() {
                @Override
                public void callback(@NonNull RichLocation richLocation) {
                    if (richLocation.isValid()) {
                        RichLocationManager.this.richLocation = richLocation;
                    }

                    // Only the first answer reaches the caller, and a repeated provider callback
                    // is dropped even though it may still refresh the cache.
                    if (isWaitting.get()) {
                        callback.callback(richLocation);
                        isWaitting.set(false);
                    }
                }

            });
        }

        return isWaitting;
    }

    private boolean isCurrentLocationAvaliable(int shelfLifeInMinute) {
        // Freshness example: a shelf life of 10 gives 600000 ms, so a location timed 500000 ms ago
        // is served from the cache.
        return richLocation != null && richLocation.getTime() + shelfLifeInMinute * 60 * 1000 > System.currentTimeMillis();
    }

    public void getRichLocationFromPoint(@NonNull LatLon latLon, @NonNull RichLocationCallback richLocationCallback) {
        // Passes straight to the provider, with no cache or network check.
        richLocationProvider.convertLatLon2RichLocation(latLon, richLocationCallback);
    }

}
