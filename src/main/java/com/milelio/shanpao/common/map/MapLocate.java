/*
 * Obtains the device position once through the AMap location client, reverse-geocodes it into a
 * ShanpaoAddress, and reports both through a Callback while caching the latest result. The static
 * locate and address entry points share one softly referenced instance and replace its single
 * callback on every call, so only the most recent caller receives results. A successful fix is
 * cached as coordinates, passed to gps(), and then handed to getAddress, whose asynchronous result
 * goes to address() or error(). A failed fix falls back to the cached address.
 */
package com.milelio.shanpao.common.map;

import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.milelio.shanpao.GlobalCacheManager;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;

import java.lang.ref.SoftReference;

public class MapLocate {
    private static final String CACHE_ADDR_KEY = "shan_pao_cache_address";

    /**
     * Returns whatever was last saved under the fixed key. This may be only coordinates if the
     * last reverse geocode did not complete, or null if nothing was ever saved.
     */
    public ShanpaoAddress getCacheAddress() {
        return CacheDBHelper.getCache(CACHE_ADDR_KEY, ShanpaoAddress.class);
    }


    /**
     * Stores the address as JSON under one fixed key, so each save replaces the previous one; a
     * null address is ignored.
     */
    private void saveAddressToCache(ShanpaoAddress mAddress) {
        if (mAddress != null) {
            CacheDBHelper.saveCache(CACHE_ADDR_KEY, GsonUtils.toString(mAddress), 0);
        }
    }

    /** 旧名：与 Callback 相同 */
    public interface CallBack extends Callback {
    }

    /**
     * For a locate call, gps() comes first and then either address() or error(); error() carries
     * the cached address, which may be null.
     */
    public interface Callback {

        /**
         * GPS 坐标
         *
         * @param lat
         * @param lon
         */
        void gps(double lat, double lon);

        /**
         * 定位失败
         *
         * @param error
         */
        void error(String error, ShanpaoAddress address);

        /**
         * 定位成功后输出地址
         *
         * @param address
         */
        void address(ShanpaoAddress address);

    }

    public static final int GD_SHEARCH_SUCCESS = 1000;
    /**
     * The soft reference lets the instance be collected under memory pressure; locate and address
     * recreate it when that happens, and a new instance builds its own location client.
     */
    private static SoftReference<MapLocate> mPosition;


    private AMapLocationClient mlocationClient;

    /**
     * These messages are resolved once, when the class is initialised.
     */
    private static final String ERROR_LOCATE = SportUtils.toString(R.string.locate_err);
    private static final String ERROR_GET_ADDRESS = SportUtils.toString(R.string.detail_address_get_err);

    /**
     * Volatile because it is written by the static entry points and read from inside the location
     * and geocode listeners.
     */
    private volatile Callback mCallback;

    private void setCallBack(Callback callBack) {
        mCallback = callBack;
    }

    public Callback getCallback() {
        return this.mCallback;
    }

    public static void locate(Callback callBack) {
        if (mPosition == null || mPosition.get() == null) {
            mPosition = new SoftReference<>(new MapLocate());
        }
        // Replaces any earlier caller's callback before starting, so a pending result from an
        // earlier request is delivered to this caller.
        mPosition.get().setCallBack(callBack);
        mPosition.get().initLocation();
    }

    /** 旧的调用形式：定位不用传入的 context */
    public static void locate(android.content.Context context, Callback callBack) {
        locate(callBack);
    }

    /** 旧的调用形式：取地址不用传入的 context */
    public static void address(android.content.Context context, Callback callback, double lat, double lon) {
        address(callback, lat, lon);
    }

    public static void address(Callback callback, double lat, double lon) {
        if (mPosition == null || mPosition.get() == null) {
            mPosition = new SoftReference<>(new MapLocate());
        }
        mPosition.get().setCallBack(callback);
        mPosition.get().getAddress(lat, lon);
    }

    /**
     * 删除回调，避免内存泄漏
     */
    public static void removeCallBack(@NonNull Callback callback) {
        // Clears the callback only if it is still the caller's own, so a callback registered later
        // by another caller is not dropped.
        if (mPosition != null && mPosition.get() != null) {
            Callback cb = mPosition.get().getCallback();
            if (callback.equals(cb)) {
                mPosition.get().setCallBack(null);
            }
        }
    }

    //声明定位回调监听器
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location or any non-zero error code counts as failure.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                LatLng latlng = MapTools.toGPS(amapLocation.getLatitude(), amapLocation.getLongitude());

                ShanpaoAddress address = new ShanpaoAddress();
                address.setLat(latlng.latitude);
                address.setLon(latlng.longitude);
                // Saving the bare coordinates before the reverse geocode means that a geocode
                // failure reports these fresh coordinates through getCacheAddress rather than an
                // older entry.
                saveAddressToCache(address);

                if (mCallback != null) {
                    mCallback.gps(latlng.latitude, latlng.longitude);
                }
                // gps() has already fired, so callers get coordinates even if this address lookup
                // fails.
                getAddress(latlng.latitude, latlng.longitude);

                Location location = new Location(amapLocation.getProvider());
                location.setLatitude(latlng.latitude);
                location.setLongitude(latlng.longitude);
                // Also publishes the converted fix as an android Location for other code that
                // reads GlobalCacheManager.
                GlobalCacheManager.getInstance().currentLocation = location;
            } else {
                // On failure the cached address is delivered as if it were a fresh result; the log
                // line is formatted as code|info.
                userLocateCache();
                if (amapLocation != null) {
                    SLog.e(MapLocate.class.getSimpleName(), FormatUtils.toStrings(amapLocation.getErrorCode(), "|", amapLocation.getErrorInfo()));
                }
            }
        }
    };

    /**
     * 初始化定位
     */
    private void initLocation() {
        // The client and its options are built once per instance; later calls only re-attach the
        // listener and restart it. Once-location mode means each startLocation yields a single
        // fix.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(AppUtils.getContext());
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(false);
            //设置是否只定位一次
            mLocationOption.setOnceLocation(true);
            //设置是否强制刷新WIFI
            mLocationOption.setWifiActiveScan(true);
            //设置是否允许模拟位置
            mLocationOption.setMockEnable(true);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
        //设置定位回调监听
        mlocationClient.setLocationListener(mLocationListener);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * 获取地址
     */
    private void getAddress(double lat, double lon) {
        //搜索
        GeocodeSearch geocoderSearch = new GeocodeSearch(AppUtils.getContext());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Only the success code counts; any other code reports error() with the cached
                // address.
                if (rCode == GD_SHEARCH_SUCCESS) {
                    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                    if (regeocodeAddress == null) {
                        if (mCallback != null) {
                            mCallback.error(ERROR_GET_ADDRESS, getCacheAddress());
                        }
                        return;
                    }

                    ShanpaoAddress address = new ShanpaoAddress();
                    // The result coordinates come from the query point and are converted with
                    // MapTools.toGPS, the same conversion applied to the values passed to gps().
                    LatLonPoint llp = result.getRegeocodeQuery().getPoint();
                    LatLng latlng = MapTools.toGPS(llp.getLatitude(), llp.getLongitude());
                    address.setLat(latlng.latitude);
                    address.setLon(latlng.longitude);
                    address.setAddress(result.getRegeocodeAddress().getFormatAddress());

                    address.setProvince(regeocodeAddress.getProvince());
                    address.setCity(regeocodeAddress.getCity());
                    address.setCityCode(regeocodeAddress.getCityCode());
                    address.setDistrict(regeocodeAddress.getDistrict());

                    // The street text joins the street name and number when a street-number object
                    // exists; otherwise street stays unset.
                    if (regeocodeAddress.getStreetNumber() != null) {
                        address.setStreet(regeocodeAddress.getStreetNumber().getStreet() + regeocodeAddress.getStreetNumber().getNumber());
                    }

                    address.setTimestamps(System.currentTimeMillis());


                    // The first POI title, if there is one, becomes the poi field.
                    if (regeocodeAddress.getPois() != null && regeocodeAddress.getPois().size() > 0) {
                        address.setPoi(regeocodeAddress.getPois().get(0).getTitle());
                    }

                    // Province is never left null for consumers.
                    if (address.getProvince() == null) {
                        address.setProvince("");
                    }

                    // 针对地址为空的情况，依次用POI、区县+街道补全
                    if (TextUtils.isEmpty(address.getAddress())) {
                        if (!TextUtils.isEmpty(address.getPoi())) {
                            address.setAddress(address.getPoi());
                        } else {
                            // Missing parts count as empty; for example, a set district and a null
                            // street give just the district. If both are empty, the
                            // unknown-address resource text is used.
                            String districtStreet = (address.getDistrict() == null ? "" : address.getDistrict()) + (address.getStreet() == null ? "" : address.getStreet());
                            if (!TextUtils.isEmpty(districtStreet)) {
                                address.setAddress(districtStreet);
                            } else {
                                address.setAddress(SportUtils.toString(R.string.unknow_address));
                            }
                        }
                    }

                    // The full address replaces the coordinate-only cache entry and becomes the
                    // global current address before the callback fires.
                    saveAddressToCache(address);
                    GlobalCacheManager.getInstance().currentAddress = address;
                    if (mCallback != null) {
                        mCallback.address(address);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.error(ERROR_GET_ADDRESS, getCacheAddress());
                    }
                }
            }
        });

        // Query coordinates go through MapTools.toPoint first, and the request asks for results
        // within radius 200 of that point using the AMap coordinate type. The answer arrives later
        // in onRegeocodeSearched.
        LatLng latlonPoint = MapTools.toPoint(lat, lon);

        LatLonPoint latLonPoint = new LatLonPoint(latlonPoint.latitude, latlonPoint.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Fallback when no fix is obtained: a cached address, even one that holds only coordinates, is
     * sent to address(). With no cache, error() receives a second cache lookup, which is normally
     * null.
     */
    private void userLocateCache() {
        ShanpaoAddress address = getCacheAddress();
        if (address != null) {
            if (mCallback != null) {
                mCallback.address(address);
            }
        } else {
            if (mCallback != null) {
                mCallback.error(ERROR_LOCATE, getCacheAddress());
            }
        }
    }

}
