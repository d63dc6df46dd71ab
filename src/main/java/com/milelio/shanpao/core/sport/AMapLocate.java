/*
 * Supplies location fixes for a run from two sources: the AMap client and, unless the location
 * type is 2, Android's native GPS provider. AMap fixes are converted from GCJ-02 to WGS-84
 * coordinates and always forwarded. Native fixes are forwarded only when isBetterLocation ranks
 * them above currentBestLocation; a rejected fix is saved to the database as an extra record of
 * type 2. handlerLocation throttles logging, marks native fixes as gps and passes every fix to the
 * MHLocationListener given to startLocation. A GpsStatus listener keeps a count of satellites used
 * in the fix. stopLocation tears both sources down and resets the best fix and the satellite
 * count.
 */
package com.milelio.shanpao.core.sport;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.milelio.shanpao.common.logger.Logger;
import com.milelio.shanpao.common.map.EvilTransform;
import com.milelio.shanpao.motiondetector.MHLocationManager;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsExtDBManage;
import com.milelio.shanpao.ui.motion.bean.SimpleCoodinates;

import java.util.Iterator;

/**
 * 用于高德和原生定位
 */
public class AMapLocate {

    private static final String TAG = AMapLocate.class.getSimpleName();

    /**
     * These count callbacks from native GPS and from AMap; they only appear in log lines.
     */
    private int mGpsCount;
    private int mGaoCount;
    /**
     * 阈值，判断定位点新旧的时间差，单位毫秒
     */
    private static final int TWO_MINUTES = 2 * 60 * 1000;
    private Context mContext;
    private Logger mLogger;

    /**
     * This is the run id under which rejected native fixes are stored.
     */
    private String mShanpaoRunId;

    private AMapLocationClient mlocationClient;

    /**
     * Stays null until startLocation; it receives each forwarded fix and the native provider
     * events.
     */
    private MHLocationManager.MHLocationListener mListener;

    /**
     * 一段时间内最好的原生定位点
     */
    private Location currentBestLocation = null;
    /**
     * Null whenever native GPS is not running; startLocation with type 2 and stopLocation reset it
     * to null.
     */
    private LocationManager googleLocationManagerGPS;

    /**
     * Wall-clock time of the last fix whose provider is gps; logs show the milliseconds elapsed
     * since it.
     */
    private long mPreGpsLocationTimestamp = 0;


    public AMapLocate(Context context) {
        mLogger = Logger.getLog(AMapLocate.class, "RunLog");
        mContext = context;
    }

    public void startLocation(MHLocationManager.MHLocationListener mHLocationListener, String shanpaoRunId) {
        // Uses type 1, so AMap runs in battery-saving mode alongside native GPS.
        startLocation(mHLocationListener, shanpaoRunId, 1);
    }

    private int mLocationType = 1; // 2：只用高德高精度定位，其他值：高德低电量定位和原生GPS定位同时运行


    //原生GPS gps定位
    private LocationListener googleLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            mGpsCount++;
            // A fix that wins becomes the new baseline before it is forwarded, so later fixes are
            // compared against it.
            if (isBetterLocation(location, currentBestLocation)) {        // 一定时期内默认gps信号最好时
                currentBestLocation = location;
                handlerLocation(location, true);
            } else {
                // A losing fix is never sent to the listener; it is only stored with type 2 and
                // logged.
                saveExtRecordToDB(location, 2);
                mLogger.debugToFile("location.= " + location + ":  currentBestLocation" + currentBestLocation);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                case LocationProvider.AVAILABLE:
                    mLogger.debugToFile("当前GPS状态为可见状态");
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    mLogger.debugToFile("当前GPS状态为服务区外状态");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    mLogger.debugToFile("当前GPS状态为暂停服务状态");
                    break;
            }
            mListener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            mLogger.debugToFile("当前GPS onProviderEnabled " + provider);
            mListener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            mLogger.debugToFile("当前GPS onProviderDisabled " + provider);
            mListener.onProviderDisabled(provider);
        }
    };
    private GpsStatus.Listener mStatusListener;
    /**
     * Time of the last satellite dump, which limits those dumps to one per minute.
     */
    private long preLogGpsTime;
    //高德定位，nl网络定位
    private long mPreLocationTimestamp = 0;
    private AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            mGaoCount++;
            // Null fixes and fixes with a nonzero error code are dropped without logging.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    String provider = amapLocation.getProvider();
                    // Keeps the provider that AMap reports; only native fixes are relabelled later
                    // in handlerLocation.
                    Location location = new Location(provider);
                    // AMap reports GCJ-02 coordinates; converting them to WGS-84 puts them in the
                    // same system as native GPS fixes.
                    SimpleCoodinates simpleCoofinates = EvilTransform.gcj02ToWgs84(amapLocation.getLatitude(), amapLocation.getLongitude());
                    location.setLatitude(simpleCoofinates.getLat());
                    location.setLongitude(simpleCoofinates.getLon());
                    location.setAccuracy(amapLocation.getAccuracy());
                    location.setSpeed(amapLocation.getSpeed());
                    location.setAltitude(amapLocation.getAltitude());
                    location.setBearing(amapLocation.getBearing());
                    location.setTime(amapLocation.getTime());
                    handlerLocation(location, false);
                }
            }
        }
    };

    public void startLocation(MHLocationManager.MHLocationListener mHLocationListener, String shanpaoRunId, int locationType) {
        mListener = mHLocationListener;
        mShanpaoRunId = shanpaoRunId;
        mLocationType = locationType;
        // Type 2 selects AMap high-accuracy mode; any other type selects battery-saving mode.
        startGaodeLocation(locationType == 2);
        if (mLocationType == 2) {
            // Under type 2, any native GPS set up by an earlier call is removed, so calling again
            // can switch modes.
            if (null != googleLocationManagerGPS) {
                googleLocationManagerGPS.removeUpdates(googleLocationListener);
                googleLocationManagerGPS.removeGpsStatusListener(mStatusListener);
                googleLocationManagerGPS = null;
            }
        } else {
            try {
                // The manager is kept across calls and only fetched when it is missing.
                if (null == googleLocationManagerGPS) {
                    googleLocationManagerGPS = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                }
                //GPS定位
                if (null != googleLocationManagerGPS.getProvider(LocationManager.GPS_PROVIDER)) {
                    // Native updates arrive at most every 2000 ms and only after a move of 2 m.
                    googleLocationManagerGPS.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 2, googleLocationListener);
                } else {
                    mLogger.debugToFile("googleLocationManagerGPS: 没有GPS模式？？？");
                }
                // The status listener is built once and re-registered on each call.
                if (mStatusListener == null) {
                    mStatusListener = new GpsStatus.Listener() {
                        GpsStatus gpsStatus;
                        StringBuffer buffer = new StringBuffer();

                        @Override
                        public void onGpsStatusChanged(int event) {
                            if (googleLocationManagerGPS != null) {
                                // Passing the previous GpsStatus lets the manager refill that
                                // object instead of returning a new one.
                                gpsStatus = googleLocationManagerGPS.getGpsStatus(gpsStatus);
                                int count = 0;
                                int totel = 0;
                                Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();
                                buffer.setLength(0);
                                // needLog is fixed before the loop, so the whole satellite list is
                                // either logged or skipped. For example, 61 s after the last dump
                                // every satellite is appended.
                                boolean needLog = System.currentTimeMillis() - preLogGpsTime > 60 * 1000;
                                while (iterator.hasNext()) {
                                    GpsSatellite gpsSatellite = iterator.next();
                                    if (gpsSatellite.usedInFix()) {
                                        count++;
                                    }
                                    totel++;
                                    if (needLog) {
                                        buffer.append("    方位角:" + gpsSatellite.getAzimuth() + ",高度:" +
                                                gpsSatellite.getElevation() + ",伪随机噪声码:" +
                                                gpsSatellite.getPrn() + ",信噪比:" +
                                                gpsSatellite.getSnr() + ",修正:" +
                                                gpsSatellite.usedInFix());
                                    }
                                }
                                if (needLog) {
                                    preLogGpsTime = System.currentTimeMillis();
                                    mLogger.debugToFile("卫星有效数量" + count + "总计" + totel + "\n\r" + buffer.toString());
                                }
                                // Only satellites used in the fix are counted; this count backs
                                // getGpsSatellitesCount.
                                mGpsSatellitesCount = count;
                            }
                        }
                    };
                }
                googleLocationManagerGPS.addGpsStatusListener(mStatusListener);
            } catch (Exception e) {
                mLogger.debugToFile("googleLocationManagerGPS: " + e.getMessage());
                e.printStackTrace();
            }
        }
        mLogger.debugToFile("startLocation locationType = " + locationType + " googleLocationManagerGPS: " + googleLocationManagerGPS);
    }

    private void startGaodeLocation(boolean isFrequency) {
        if (null == mlocationClient) {
            // The client is reused across calls, and the new option replaces the old one each
            // time.
            mlocationClient = new AMapLocationClient(mContext);
        }
        //设置定位参数
        mlocationClient.setLocationOption(createOption(isFrequency));
        mlocationClient.startLocation();
        mlocationClient.setLocationListener(mLocationListener);
    }

    /**
     * The result reflects only the AMap client; the native GPS checks above are just logged.
     */
    public boolean isLocationing() {
        if (googleLocationManagerGPS == null) {
            mLogger.debugToFile("googleLocationManagerGPS: == null ");
        } else if (!googleLocationManagerGPS.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mLogger.debugToFile("googleLocationManagerGPS isProviderEnabled gps == false ");
        }
        if (mlocationClient != null && mLocationListener != null) {
            return mlocationClient.isStarted();
        }
        return false;
    }

    private AMapLocationClientOption createOption(boolean isFrequency) {
        // gaode
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(isFrequency ? AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                : AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(false);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are accepted. Updates are requested every 2000 ms, the same period as
        // native GPS.
        mLocationOption.setMockEnable(true);
        mLocationOption.setInterval(2000);
        return mLocationOption;
    }

    /**
     * 记录定位日志并把定位点交给监听者，原生定位点的provider统一设为gps
     *
     * @param location
     */
    private void handlerLocation(Location location, boolean isNativeLoc) {
        // AMap fixes are logged at most once per 10 s, and only this branch moves the throttle
        // timestamp.
        if (System.currentTimeMillis() - mPreLocationTimestamp > 10000 && !isNativeLoc) {
            mLogger.debugToFile("isNativeLoc = " + isNativeLoc + ":  " + locationToString(location) + "  preGpsTime = " + (System.currentTimeMillis() - mPreGpsLocationTimestamp) + "   mGpsCount = " + mGpsCount + "  mGaoCount = " + mGaoCount);
            mPreLocationTimestamp = System.currentTimeMillis();
        }
        if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
            // Fixes with provider gps use the same 10 s check but do not reset the timestamp.
            if (System.currentTimeMillis() - mPreLocationTimestamp > 10000) {
                mLogger.debugToFile("isNativeLoc = " + isNativeLoc + ":  " + locationToString(location) + "  preGpsTime = " + (System.currentTimeMillis() - mPreGpsLocationTimestamp) + "   mGpsCount = " + mGpsCount + "  mGaoCount = " + mGaoCount);
            }
            mPreGpsLocationTimestamp = System.currentTimeMillis();
        }
        // Native fixes are all labelled gps, so the listener sees one provider name for them.
        if (isNativeLoc && !LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
            location.setProvider(LocationManager.GPS_PROVIDER);
        }
        if (mListener != null) {
            mListener.onLocationChanged(location);
        } else {
            mLogger.debugToFile("mListener = null");
        }
    }

    public static String locationToString(Location location) {
        StringBuffer sb = new StringBuffer();
        sb.append("provider[").append(location.getProvider());
        sb.append("]lat[").append(location.getLatitude());
        sb.append("]lon[").append(location.getLongitude());
        sb.append("]accuracy[").append(location.getAccuracy());
        sb.append("]speed[").append(location.getSpeed());
        sb.append("]bearing[").append(location.getBearing());
        // This prints the current time in seconds, not the fix time.
        sb.append("]time:").append(System.currentTimeMillis() / 1000);
        return sb.toString();
    }

    /**
     * Determines whether one Location reading is better than the current
     * Location.
     *
     * @param location     The new Location that you want to evaluate
     * @param currentBest, The
     *                     current Location fix, to which you want to compare the new one
     */
    protected boolean isBetterLocation(Location location,
                                       Location currentBest) {
        // A new location is always better than no location
        if (currentBest == null) {
            return true;
        }

        long timeDelta = location.getTime() - currentBest.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;
        // If it's been more than two minutes since the current location, use
        // the new location
        // because the user has likely moved
        if (isSignificantlyNewer) {
            return true;
            // If the new location is more than two minutes older, it must be
            // worse
        } else if (isSignificantlyOlder) {
            return false;
        }

        // The cast truncates. For accuracies 20.9 and 20.1 the delta 0.8 becomes 0, so the new fix
        // is neither more nor less accurate, and being newer is enough to win. For 50 against 20
        // the delta is 30: less accurate but within 200, so a newer gps fix still wins through the
        // third branch.
        int accuracyDelta = (int) (location.getAccuracy() - currentBest
                .getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(location.getProvider(),
                currentBest.getProvider());

        // Determine location quality using a combination of timeliness and
        // accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {  //如果新得到个定位的accuracy不更差且定位时间更近则肯定比旧的更准
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate
                && isFromSameProvider) {// 相同provider，并且不是明显的更不准
            return true;
        }
        return false;
    }

    /**
     * 判断两个Location Provider是否相同
     *
     * @param provider1
     * @param provider2
     * @return
     */
    private boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    public void stopLocation() {
        stopGaodeLocation();

        if (null != googleLocationManagerGPS) {
            googleLocationManagerGPS.removeUpdates(googleLocationListener);
            googleLocationManagerGPS.removeGpsStatusListener(mStatusListener);
            googleLocationManagerGPS = null;
        }
        // Clearing the best fix makes the next native fix win through the null rule in
        // isBetterLocation.
        currentBestLocation = null;
        mGpsSatellitesCount = 0;
    }

    public void stopNetLocation() {
        // Under type 2 AMap is the only source, so it is left running.
        if (mLocationType != 2) {//原生GPS定位也在运行时才停止高德定位
            stopGaodeLocation();
        }
    }

    public void stopGaodeLocation() {
        if (null != mlocationClient) {
            // The client is destroyed and nulled, so startGaodeLocation must build a new one.
            mlocationClient.unRegisterLocationListener(mLocationListener);
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * 如果gps信号弱运动到信号强的位置，修复等待期间bestLocation赋值
     *
     * @param location
     */
    public void repairBetterLocation(Location location) {
        // This only fills an empty baseline, and the fix must come from the gps provider with a
        // positive time.
        if (currentBestLocation == null) {
            if (null != location && location.getProvider().equals(LocationManager.GPS_PROVIDER)
                    && location.getTime() > 0) {
                currentBestLocation = location;
                // Here the timestamp takes the fix's own time, not the wall clock that
                // handlerLocation uses.
                mPreGpsLocationTimestamp = location.getTime();
            }
        }
    }

    private void saveExtRecordToDB(Location location, int type) {
        // The only shown caller passes type 2, for native fixes that isBetterLocation rejected.
        RunPathsExtDBManage.saveExtRecordToDB(mContext, mShanpaoRunId, location, type);
    }

    public int getLocationType() {
        return mLocationType;
    }

    /**
     * Written by the GPS status listener and reset to 0 in stopLocation.
     */
    private int mGpsSatellitesCount;

    public int getGpsSatellitesCount() {
        return mGpsSatellitesCount;
    }
}
