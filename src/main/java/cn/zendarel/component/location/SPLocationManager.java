/*
 * Process-wide holder of the location LiveData model and of one continuous location source, chosen
 * between an AMap-based and a native implementation. The source is created on first request and
 * reused until closeContinuousLocation drops it.
 */
package cn.zendarel.component.location;

import cn.zendarel.component.location.constant.GpsState;
import cn.zendarel.component.location.continuous.AMapContinuousLocation;
import cn.zendarel.component.location.continuous.IContinuousLocation;
import cn.zendarel.component.location.continuous.NativeContinuousLocation;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.AppUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SPLocationManager {
    public static final int TYPE_AMAP = 0;
    public static final int TYPE_NATIVE = 1;

    @Retention(RetentionPolicy.SOURCE)
    @interface LocationType {
    }

    private LocationViewModel mLocationViewModel;
    private IContinuousLocation mContinuousLocation;

    private SPLocationManager() {
        mLocationViewModel = new LocationViewModel(AppUtils.getApplication());
    }

    /**
     * The holder class defers creating the singleton, and its LocationViewModel, until get is
     * first called; class initialization makes that thread-safe.
     */
    private static class SPLocationManagerHolder {
        static SPLocationManager instance = new SPLocationManager();
    }

    public static SPLocationManager get() {
        return SPLocationManagerHolder.instance;
    }

    public LocationViewModel getLocationViewModel() {
        return mLocationViewModel;
    }

    /**
     * 获取连续定位对象
     */
    public IContinuousLocation getContinuousLocation(@LocationType int type) {
        // The first successful call fixes the implementation; later calls return it whatever type
        // they pass, until it is closed. An unknown type creates nothing and returns null.
        if (mContinuousLocation == null) {
            switch (type) {
                case TYPE_AMAP:
                    mContinuousLocation = new AMapContinuousLocation();
                    break;
                case TYPE_NATIVE:
                    mContinuousLocation = new NativeContinuousLocation();
                    break;
            }
        }
        return mContinuousLocation;
    }

    /**
     * 获取连续定位对象
     */
    public IContinuousLocation getContinuousLocation() {
        // The type comes from the backdoor config flag: true selects AMap, false selects native.
        int type = SPConfig.getBackdoorConfig().isAMapLocation ? TYPE_AMAP : TYPE_NATIVE;
        return getContinuousLocation(type);
    }

    /**
     * 关闭连续定位并清理资源
     */
    public void closeContinuousLocation() {
        if (mContinuousLocation != null) {
            mContinuousLocation.stopLocation();
            mContinuousLocation = null;
        }
        // Runs even when no source was open, so the GPS state always returns to DEFAULT.
        mLocationViewModel.setGpsState(GpsState.DEFAULT);
    }


}
