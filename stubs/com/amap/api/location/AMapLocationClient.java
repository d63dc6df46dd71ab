// Stand-in for the AMap location SDK (com.amap.api.location): positions come from
// android.location.LocationManager, so a run can be fed positions (e.g. under Robolectric); the
// address of a fix (when the option asks for it) comes from android.location.Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hands on the fixes of android.location.LocationManager (GPS, and the network provider unless
 * the mode is Device_Sensors) as AMapLocation. Without the location permission the listener gets
 * an AMapLocation with error code 12.
 */
public class AMapLocationClient {

    private final Context context;
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastLocation;
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option.clone();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startLocation() {
        LocationManager manager = manager();
        stopUpdates(manager);
        try {
            List<String> providers = manager.getAllProviders();
            long interval = option.isOnceLocation() ? 0 : option.getInterval();
            boolean requested = false;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (providers.contains(provider) && !(LocationManager.NETWORK_PROVIDER.equals(provider)
                        && option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Device_Sensors)) {
                    manager.requestLocationUpdates(provider, interval, 0f, systemListener, Looper.getMainLooper());
                    requested = true;
                }
            }
            started = true;
            if (!requested) {
                fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location provider");
            }
        } catch (SecurityException e) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
    }

    public void stopLocation() {
        stopUpdates(manager());
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void stopUpdates(LocationManager manager) {
        if (started) {
            manager.removeUpdates(systemListener);
            started = false;
        }
    }

    private void fail(int code, String info) {
        AMapLocation failure = new AMapLocation("lbs");
        failure.setErrorCode(code);
        failure.setErrorInfo(info);
        failure.setLocationDetail(info);
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(failure);
        }
    }

    /** Fills the address fields from the fix's coordinates; without a geocoder answer they stay empty. */
    private void fillAddress(AMapLocation aMapLocation) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address address = found.get(0);
            aMapLocation.setCountry(orEmpty(address.getCountryName()));
            aMapLocation.setProvince(orEmpty(address.getAdminArea()));
            aMapLocation.setCity(orEmpty(address.getLocality()));
            aMapLocation.setDistrict(orEmpty(address.getSubLocality()));
            aMapLocation.setStreet(orEmpty(address.getThoroughfare()));
            aMapLocation.setAddress(orEmpty(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null));
        } catch (IOException | IllegalArgumentException e) {
            // no address for this fix
        }
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    private void deliver(Location location) {
        AMapLocation aMapLocation = new AMapLocation(location);
        aMapLocation.setLocationType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        if (location.getExtras() != null) {
            aMapLocation.setSatellites(location.getExtras().getInt("satellites", 0));
        }
        if (option.isNeedAddress()) {
            fillAddress(aMapLocation);
        }
        lastLocation = aMapLocation;
        if (option.isOnceLocation()) {
            stopLocation();
        }
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(aMapLocation);
        }
    }
}
