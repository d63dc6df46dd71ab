/*
 * Keeps one shared wrapper around the Android location service that passes position updates to any
 * number of registered MHLocationListener objects. startGPSDetect registers a single internal
 * listener with the GPS and network providers when they exist. Each incoming fix is checked by
 * isBetterLocation, and only accepted fixes are passed on. Status and provider on/off events are
 * forwarded to listeners without filtering. stopGPSDetect unregisters that internal listener. The
 * best fix so far is kept across stop and start.
 */
package com.milelio.shanpao.motiondetector;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class MHLocationManager {

    /**
     * Created lazily by getInstances and shared for the life of the process.
     */
    private static MHLocationManager mManager;

    private LocationManager locationManagerGPS;
    /**
     * Comes from the same system service lookup as locationManagerGPS. The two fields are kept
     * separately so each provider's registration can be undone on its own.
     */
    private LocationManager locationManagerNetwor;
    private String TAG = getClass().getName();
    private Context mContext;

    private MHLocationManager(Context context) {
        mContext = context;
    }

    /**
     * Only the context from the first call is kept. Later calls return the existing instance and
     * ignore con.
     */
    public static MHLocationManager getInstances(Context con) {
        if (mManager == null) {
            mManager = new MHLocationManager(con);
        }
        return mManager;
    }

    /**
     * Null is ignored. A listener already in the list, as judged by equals, is not added a second
     * time.
     */
    public void addGPSListener(MHLocationListener sl) {
        if (sl == null) {
            return;
        }
        if (!mLocationListeners.contains(sl)) {
            mLocationListeners.add(sl);
        }
    }

    public void removeGPSListener(MHLocationListener sl) {
        if (sl == null) {
            return;
        }
        if (mLocationListeners.contains(sl)) {
            mLocationListeners.remove(sl);
        }
    }

    private ArrayList<MHLocationListener> mLocationListeners = new ArrayList<MHLocationManager.MHLocationListener>();

    /**
     * 1000 * 60 * 2 = 120000 ms, the age gap beyond which time alone decides whether a fix is
     * accepted.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    /**
     * Not cleared by stopGPSDetect, so after a restart new fixes are still compared with the last
     * accepted one.
     */
    private Location currentBestLocation = null;

    public void startGPSDetect() {
        Log.i(TAG, "startGPSDetect");
        if (locationManagerGPS == null) {
            locationManagerGPS = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManagerNetwor == null) {
            locationManagerNetwor = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        }

        // getProvider returns null when the device lacks that provider, and then that source is
        // skipped. Updates are asked for at most every 3000 ms and after at least 2 m of movement.
        if (locationManagerGPS.getProvider(LocationManager.GPS_PROVIDER) != null) {
            locationManagerGPS.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 2, locationListener);
        }
        if (locationManagerNetwor.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
            locationManagerNetwor.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 2, locationListener);
        }
    }

    /**
     * Does its own service lookup, so it works whether or not detection has been started.
     */
    public boolean isProviderEnabled(String provider) {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }

        return locationManager.isProviderEnabled(provider);
    }

    public void stopGPSDetect() {
        Log.i(TAG, "stopGPSDetect");
        // Nulling the fields makes the next startGPSDetect fetch the service again. A second stop
        // call finds them null and does nothing.
        if (locationManagerGPS != null) {
            if (locationListener != null) {
                locationManagerGPS.removeUpdates(locationListener);
            }
            locationManagerGPS = null;
        }

        if (locationManagerNetwor != null) {
            if (locationListener != null) {
                locationManagerNetwor.removeUpdates(locationListener);
            }
            locationManagerNetwor = null;
        }
    }

    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

            // The switch only logs. Listeners below are notified for every status value.
            switch (status) {
                case LocationProvider.AVAILABLE:
                    Log.i(TAG, "当前GPS状态为可见状态 " + provider);
                    break;

                case LocationProvider.OUT_OF_SERVICE:
                    Log.i(TAG, "当前GPS状态为服务区外状态" + provider);
                    break;

                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.i(TAG, "当前GPS状态为暂停服务状态" + provider);
                    break;
            }
            for (MHLocationListener l : mLocationListeners) {
                l.onStatusChanged(provider, status, extras);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            for (MHLocationListener l : mLocationListeners) {
                l.onProviderEnabled(provider);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            for (MHLocationListener l : mLocationListeners) {
                l.onProviderDisabled(provider);
            }
        }

        // 实现位置监听器的接口
        @Override
        public void onLocationChanged(Location location) {

            // 判断当前是否定位到最好的位置
            if (isBetterLocation(location, currentBestLocation)) {
                // Only fixes that pass the check become the new baseline and reach listeners.
                // Rejected fixes are simply dropped.
                currentBestLocation = location;
                Log.i(TAG, "onLocationChanged isBetterLocation");
                doRunLocationChange(location);
            }
        }

        private void doRunLocationChange(Location location) {
            // Loops over a copy, so a listener may add or remove listeners from inside
            // onLocationChanged without disturbing this loop.
            for (MHLocationListener l : new ArrayList<MHLocationListener>(mLocationListeners)) {
                l.onLocationChanged(location);
            }
        }
    };

    /**
     * 判断location是否在此提供是更好的位置
     *
     * @param location            新的位置
     * @param currentBestLocation 当前位置
     * @return 是否更好
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {

        // 当定位为第一个时,返回true
        if (currentBestLocation == null) {
            return true;
        }

        // 检查 location 是否比之前的更新
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;

        // 更新时间超过两分钟,更新定位
        if (isSignificantlyNewer) {
            return true;

            // 比之前的旧两分钟以上,拒绝定位
        } else if (isSignificantlyOlder) {
            return false;
        }

        // 检查定位精确度和提供者
        int accuracyDelta = (int)(location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // 检查是否同一个提供者
        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        // 根据上面的条件进行判断
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是同一个提供者
     */
    private boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same. One null and one non-null do not.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }
    /**
     * Receivers of events from the shared location manager. onLocationChanged gets only fixes that
     * isBetterLocation accepted. The other three methods get every provider event as it arrives.
     */
    public interface MHLocationListener {
        public void onLocationChanged(Location location);

        public void onProviderDisabled(String provider);

        public void onStatusChanged(String provider, int status, Bundle extras);

        public void onProviderEnabled(String provider);
    }
}
