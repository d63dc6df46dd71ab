/*
 * Holds the current location, the last known location and the GPS quality as LiveData for
 * observers. setLocation stores a fix and derives the GPS state from its provider and accuracy.
 * getLastLocation falls back to a disk cache when no fix is held, and saveLastLocation writes the
 * current fix there. LiveData.setValue must run on the main thread, so the setters belong on that
 * thread.
 */
package cn.zendarel.component.location;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zendarel.component.location.constant.GpsState;
import cn.zendarel.component.location.entity.SPLocation;
import cn.zendarel.library.base.cache.DiskCache;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.SLog;

public class LocationViewModel extends AndroidViewModel {

    private static final String KEY_LAST_LOCATION = "last_location";
    private MutableLiveData<SPLocation> mObservableCurrentLocation = new MutableLiveData<>();
    private MutableLiveData<SPLocation> mObservableLastLocation = new MutableLiveData<>();
    private MutableLiveData<GpsState> mObservableGpsState = new MutableLiveData<>();

    /**
     * Package-private and built directly by SPLocationManager; the initial values are posted to
     * the UI thread because setValue requires it. No current fix exists yet, so the last location
     * comes from disk.
     */
    LocationViewModel(@NonNull Application application) {
        super(application);
        SPExecutor.get().runOnUiThread(() -> {
            mObservableLastLocation.setValue(getLastLocation());
            mObservableGpsState.setValue(GpsState.DEFAULT);
        });
    }

    public MutableLiveData<SPLocation> getObservableCurrentLocation() {
        return mObservableCurrentLocation;
    }

    public MutableLiveData<SPLocation> getObservableLastLocation() {
        return mObservableLastLocation;
    }

    public MutableLiveData<GpsState> getObservableGpsState() {
        return mObservableGpsState;
    }

    /**
     * 获取当前位置
     */
    @Nullable
    public SPLocation getCurrentLocation() {
        return mObservableCurrentLocation.getValue();
    }

    /**
     * 获取最后的已知位置
     */
    @Nullable
    public SPLocation getLastLocation() {
        // Returns a new SPLocation built from the current fix if there is one, else the cached
        // value, which may be null.
        SPLocation locationObj;
        SPLocation currentLocation = getCurrentLocation();
        if (currentLocation == null) {
            SLog.i("current location is null , get location form disk");
            locationObj = readLastLocation();
        } else {
            locationObj = new SPLocation(currentLocation);
        }
        return locationObj;
    }

    /**
     * 保存最后的位置
     */
    public void saveLastLocation() {
        SPLocation currentLocation = getCurrentLocation();
        // Nothing is written without a current fix, so an earlier saved location is kept.
        if (mObservableCurrentLocation.getValue() != null) {
            SPLocation locationObj = new SPLocation(currentLocation);
            DiskCache.getDefault().put(KEY_LAST_LOCATION, locationObj);
        }
    }

    @Nullable
    private SPLocation readLastLocation() {
        // Any Throwable from the cache, such as a failed read, is logged and treated as no saved
        // location.
        try {
            return DiskCache.getDefault().get(KEY_LAST_LOCATION, SPLocation.class);
        } catch (Throwable t) {
            SLog.e(t);
            return null;
        }
    }

    public GpsState getGpsState() {
        GpsState gpsState = mObservableGpsState.getValue();
        return gpsState == null ? GpsState.DEFAULT : gpsState;
    }

    public void setGpsState(GpsState gpsState) {
        mObservableGpsState.setValue(gpsState);
    }

    private void updateGpsState(SPLocation locationObj) {
        GpsState oldState = getGpsState();
        // A null fix resets the state to DEFAULT; fixes from providers other than "gps" leave the
        // state as it is.
        if (locationObj == null) {
            if (GpsState.DEFAULT != oldState) {
                setGpsState(GpsState.DEFAULT);
            }
        } else {
            if (!"gps".equals(locationObj.getProvider())) {
                return;
            }
            float accuracy = locationObj.getAccuracy();
            GpsState newState;
            // Checked from worst to best with strict comparisons: an accuracy above BAD's minimum
            // is BAD, one equal to it falls through to the COMMON check, and anything not above
            // GOOD's minimum is EXCELLENT.
            if (accuracy > GpsState.BAD.getMinAccuracy()) {
                newState = GpsState.BAD;
            } else if (accuracy > GpsState.COMMON.getMinAccuracy()) {
                newState = GpsState.COMMON;
            } else if (accuracy > GpsState.GOOD.getMinAccuracy()) {
                newState = GpsState.GOOD;
            } else {
                newState = GpsState.EXCELLENT;
            }
            // Only a change is set, so observers are not notified again for the same state.
            if (oldState != newState) {
                setGpsState(newState);
            }
        }
    }

    /**
     * 设置位置，并同步 GPS 状态
     */
    public void setLocation(SPLocation locationObj) {
        // A null fix keeps the previous current location, but updateGpsState still resets the GPS
        // state.
        if (locationObj != null) {
            mObservableCurrentLocation.setValue(locationObj);
        }
        updateGpsState(locationObj);
    }

}
