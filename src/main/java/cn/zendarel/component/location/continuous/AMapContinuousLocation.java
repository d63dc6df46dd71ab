/*
 * Turns continuous AMap SDK callbacks into published locations. Each callback is counted and then
 * filtered by error code, fix type and whether it has speed and bearing. Fixes that pass are
 * converted from GCJ-02 to WGS-84 before being handed to the shared view model, while rejected
 * ones publish null. The success timestamp and the run of unusual fix types kept by the listener
 * feed getScene.
 */
package cn.zendarel.component.location.continuous;

import android.support.annotation.Nullable;

import cn.zendarel.component.location.entity.SPLocation;
import cn.zendarel.component.location.entity.SimpleCoordinate;
import cn.zendarel.component.location.tool.util.CoordinateUtils;
import cn.zendarel.component.location.tool.util.LocationUtils;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.SLog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AMapContinuousLocation extends AbstractContinuousLocation {

    private AMapLocationClient mLocationClient;

    /**
     * Counts consecutive fixes of an unlisted type, since the default branch returns before the
     * reset at the end of the listener; cell fixes and zero-coordinate Wi-Fi fixes also return
     * early and leave it unchanged.
     */
    private int mOtherLocationCount;

    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            mLocationCountStatistics.allCount++;
            if (aMapLocation != null) {
                SLog.d(LocationUtils.toString(aMapLocation));
                if (aMapLocation.getErrorCode() == 0) {
                    // Any error-free callback refreshes this time, including cell and unlisted
                    // types that are rejected just below.
                    mLastSuccessGpsTime = System.currentTimeMillis();
                    mGpsSatellitesCount = aMapLocation.getSatellites();
                    switch (aMapLocation.getLocationType()) {
                        case AMapLocation.LOCATION_TYPE_GPS:
                            break;
                        case AMapLocation.LOCATION_TYPE_WIFI:
                            // A Wi-Fi fix whose latitude and longitude are both zero is treated as
                            // having no position at all.
                            if (FloatUtils.isZero(aMapLocation.getLatitude())
                                    && FloatUtils.isZero(aMapLocation.getLongitude())) {
                                statisticsTypeFail();
                                return;
                            }
                            break;
                        case AMapLocation.LOCATION_TYPE_CELL:
                            statisticsTypeFail();
                            return;
                        default:
                            mOtherLocationCount++;
                            statisticsTypeFail();
                            return;
                    }
                    // Speed is checked first, so a fix lacking both speed and bearing only raises
                    // noSpeedCount.
                    if (!aMapLocation.hasSpeed()) {
                        mLocationCountStatistics.noSpeedCount++;
                    } else if (!aMapLocation.hasBearing()) {
                        mLocationCountStatistics.noBearingCount++;
                    } else {
                        mLocationCountStatistics.validCount++;
                        // AMap reports GCJ-02 coordinates; only the latitude and longitude are
                        // replaced, and every other field is copied from the AMap fix.
                        SimpleCoordinate simpleCoordinate = CoordinateUtils.gcj02ToWgs84(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        SPLocation spLocation = new SPLocation(aMapLocation);
                        spLocation.setLatitude(simpleCoordinate.latitude);
                        spLocation.setLongitude(simpleCoordinate.longitude);
                        setLocation(spLocation);
                    }
                } else {
                    statisticsError(aMapLocation);
                }
            } else {
                statisticsError(null);
            }
            // Reached only by GPS or Wi-Fi fixes that pass the type check, error results and null
            // callbacks.
            mOtherLocationCount = 0;
        }
    };

    @Override
    public int getScene() {
        // Reports an error when no error-free callback has arrived for over 10 seconds; the
        // timestamp starts at construction, so the first 10 seconds are not an error.
        if (System.currentTimeMillis() - mLastSuccessGpsTime > 10 * 1000) {
            return SCENE_ERROR;
        }
        // Six or more consecutive unlisted fix types, for example a count of 6, mean indoor.
        return mOtherLocationCount > 5 ? SCENE_INDOOR : SCENE_OUTDOOR;
    }

    @Override
    public int getLocationType() {
        return 0;
    }

    @Override
    public synchronized void startLocation() {
        super.startLocation();
        if (mLocationClient == null) {
            // The client and its options are built only on the first start, so the interval is
            // fixed at that moment and later setInterval calls do not reach it.
            mLocationClient = new AMapLocationClient(AppUtils.getContext());
            mLocationClient.setLocationOption(createOption());
        }
        mLocationClient.startLocation();
        // The listener is set again on every start, after the client has begun locating.
        mLocationClient.setLocationListener(mAMapLocationListener);
    }

    @Override
    public synchronized void stopLocation() {
        super.stopLocation();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    private AMapLocationClientOption createOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(false);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        option.setGpsFirst(true);
        option.setWifiScan(true);

        // Mock locations are accepted only when the backdoor config flag isMockGps is set.
        if (SPConfig.getBackdoorConfig().isMockGps) {
            option.setMockEnable(true);
        } else {
            option.setMockEnable(false);
        }

        option.setInterval(mInterval);
        return option;
    }

    private void statisticsTypeFail() {
        mLocationCountStatistics.typeFailCount++;
        // A rejected fix clears the published location rather than leaving the previous one in
        // place.
        setLocation(null);
    }

    private void statisticsError(@Nullable AMapLocation aMapLocation) {
        mLocationCountStatistics.errorCount++;
        setLocation(null);
        // A null callback is logged as "ErrorCode = null".
        String errorDetail = aMapLocation == null ? null : aMapLocation.getErrorCode() + " : " + aMapLocation.getLocationDetail();
        SLog.d("ErrorCode = " + errorDetail);
    }
}
