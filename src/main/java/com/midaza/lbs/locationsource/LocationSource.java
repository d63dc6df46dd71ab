/*
 * Contract for a coordinate feed that can be started and stopped, with listeners that receive each
 * new coordinate.
 */
package com.midaza.lbs.locationsource;

import android.support.annotation.NonNull;

import com.midaza.lbs.model.LatLon;

public interface LocationSource {

    void start();
    void stop();

    void addListener(Listener listener);
    void removeListener(Listener listener);

    interface Listener {
        void onLocationChanged(@NonNull LatLon latLon);
    }

}
