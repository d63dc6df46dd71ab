/*
 * Delivers GPS fixes to a single Callback through the platform LocationManager. start registers
 * one listener instance for the GPS provider, and stop unregisters that same instance, so fixes
 * arrive only after start returns without throwing.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.whole;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public class GpsRequestor {
    private LocationManager manager;
    private Callback callback;

    public GpsRequestor(Context context, Callback callback) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;
    }

    private LocationListener locationListener = new SimpleLocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            callback.callback(location);
        }
    };

    public void start() {
        // A missing GPS provider and a missing location permission both surface as
        // UnsupportedOperationException, so a caller can handle either with one catch.
        if (manager.getProvider(LocationManager.GPS_PROVIDER) == null) {
            throw new UnsupportedOperationException("no gps provider");
        }

        try {
            // Updates are requested at most every 2000 ms and only after the device moves at least
            // 2 m.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 2, locationListener);
        } catch (SecurityException e) {
            throw new UnsupportedOperationException("没有定位权限");
        }
    }

    public void stop() {
        manager.removeUpdates(locationListener);
    }

    public interface Callback {
        void callback(Location location);
    }
}
