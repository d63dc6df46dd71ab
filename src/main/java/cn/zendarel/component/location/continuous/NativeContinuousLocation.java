/*
 * Continuous location taken straight from the platform GPS provider. Each non-null callback counts
 * as valid and is published as it arrives, with no type, speed or bearing checks and no coordinate
 * conversion. Starting needs fine or coarse location permission, and stopping removes the
 * listener.
 */
package cn.zendarel.component.location.continuous;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import cn.zendarel.component.location.entity.SPLocation;
import cn.zendarel.component.location.tool.util.LocationUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;

@SuppressLint({"MissingPermission"})
public class NativeContinuousLocation extends AbstractContinuousLocation {

    private LocationManager mLocationManager;

    // Minimum movement, in metres, that the platform requires between updates, together with the
    // time interval.
    private static final float MIN_DISTANCE = 5;

    // Provider status changes are only logged and do not affect the published location.
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLocationCountStatistics.allCount++;
            if (location != null) {
                SLog.d(LocationUtils.toString(location));
                mLocationCountStatistics.validCount++;
                SPLocation spLocation = new SPLocation(location);
                setLocation(spLocation);
            } else {
                statisticsError();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            SLog.d("onStatusChanged : " + provider + ",status : " + status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            SLog.d("onProviderEnabled : " + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            SLog.d("onProviderDisabled : " + provider);
        }
    };

    public NativeContinuousLocation() {
        // No type check happens on this path, so the type_fail statistic stays at -1 to mark it as
        // not applicable.
        mLocationCountStatistics.typeFailCount = -1;
    }

    @Override
    public int getLocationType() {
        // Type code 1 sets this source apart from the AMap one, which reports 0.
        return 1;
    }

    @Override
    public synchronized void startLocation() {
        // Without either permission the call does nothing: the source is not marked as started and
        // no updates are requested.
        if (ActivityCompat.checkSelfPermission(AppUtils.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(AppUtils.getContext(),Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            super.startLocation();
            if (mLocationManager == null) {
                mLocationManager = (LocationManager) AppUtils.getContext().getSystemService(Context.LOCATION_SERVICE);
            }
            if (mLocationManager != null) {
                // If the device has no GPS provider, the source is marked as started but never
                // receives updates.
                if (mLocationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
                    // Updates arrive no sooner than mInterval milliseconds apart and only after a
                    // move of at least 5 metres; the interval in force at each start is used.
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mInterval, MIN_DISTANCE, mLocationListener);
                }
            }
        }
    }

    @Override
    public synchronized void stopLocation() {
        super.stopLocation();
        if (mLocationManager != null) {
            // Removes the listener even when no request was made, for example when the GPS
            // provider was missing at start.
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    @Override
    public int getGpsSatellitesCount() {
        // Always 0, because satellite counts are not read on this path.
        return 0;
    }

    private void statisticsError() {
        mLocationCountStatistics.errorCount++;
        setLocation(null);
    }
}
