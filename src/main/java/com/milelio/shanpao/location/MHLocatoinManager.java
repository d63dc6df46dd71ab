package com.milelio.shanpao.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.milelio.shanpao.motiondetector.MHLocationManager.MHLocationListener;

/**
 * Location of one run collector: GPS and network fixes go to the listener given to startLocation;
 * the collector stops the network updates once it has a good point (stopNetLocation) and all of
 * them when the run sleeps (stopLocation). The calling thread needs a Looper.
 */
public class MHLocatoinManager {

    private final LocationManager mLocationManager;
    private MHLocationListener mListener;

    public MHLocatoinManager(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * A provider the device lacks is skipped; a missing location permission leaves the run without
     * fixes of that provider.
     */
    public void startLocation(MHLocationListener listener) {
        mListener = listener;
        request(LocationManager.GPS_PROVIDER, mGpsListener);
        request(LocationManager.NETWORK_PROVIDER, mNetListener);
    }

    public void stopNetLocation() {
        mLocationManager.removeUpdates(mNetListener);
    }

    public void stopLocation() {
        mLocationManager.removeUpdates(mGpsListener);
        mLocationManager.removeUpdates(mNetListener);
        mListener = null;
    }

    private void request(String provider, LocationListener listener) {
        try {
            if (mLocationManager.getProvider(provider) != null) {
                mLocationManager.requestLocationUpdates(provider, 1000, 0, listener);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private final LocationListener mGpsListener = new Forwarder();
    private final LocationListener mNetListener = new Forwarder();

    private class Forwarder implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (mListener != null) mListener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (mListener != null) mListener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (mListener != null) mListener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (mListener != null) mListener.onProviderDisabled(provider);
        }
    }
}
