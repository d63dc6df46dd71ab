// Stand-in for the AMap location SDK (com.amap.api.location): positions come from
// android.location.LocationManager, so a run can be fed positions (e.g. under Robolectric).
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);

    // The 1.x listener (LocationManagerProxy) was also an android.location.LocationListener; its
    // implementations override these.
    default void onLocationChanged(Location location) {
    }

    default void onStatusChanged(String provider, int status, Bundle extras) {
    }

    default void onProviderEnabled(String provider) {
    }

    default void onProviderDisabled(String provider) {
    }
}
