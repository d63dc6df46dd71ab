/*
 * Location helpers built on the AMap SDK: a step that moves a point by bearing and distance,
 * straight-line distance in metres, and two asynchronous reverse-geocoding calls. Both geocoding
 * methods create a GeocodeSearch on the application context and register a listener that handles
 * only the reverse result, then start the query. The answer arrives later through the given
 * Callback, and each request and its outcome are logged under one See log id. isDirectlyCity and
 * LatLngToAddress help callers read the returned administrative names.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zendarel.component.developer.see.See;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.core.ErrorCode;
import com.midaza.lbs.model.LatLon;

public class LbsUtils {

    /**
     * 根据起点，方向以及距离算出终点的经纬度
     * @param currLatLon 当前的位置
     * @param bearing 方向，向北为0度，顺时针旋转
     * @param distanceInMetre 距离
     * @return 最终的经纬度
     */
    public static LatLon forward(LatLon currLatLon, float bearing, float distanceInMetre) {
        double x, y;

        // step 1 计算 纬度 和 经度 在零点时的差距（米纬度差为111KM，经度差为 111KM * cos(latitude)

        // North/south distance.
        x = distanceInMetre * Math.cos(Math.toRadians(bearing));
        // East/west distance.
        y = distanceInMetre * Math.sin(Math.toRadians(bearing));

        // step 2 将米转换成经纬度
        LatLon outLatLon = new LatLon(currLatLon);
        double degLat = x / 111000d;

        outLatLon.setLat(outLatLon.getLat() + degLat);

        // The scale uses the start latitude, not the moved one. Example: at latitude 60 with
        // bearing 90 and 1110 m, x is about 0 and y is 1110, so latitude barely changes and
        // longitude grows by 1110 / (111000 × 0.5) = 0.02.
        double degLon = y / (111000d * Math.cos(Math.toRadians(currLatLon.getLat())));

        outLatLon.setLon(outLatLon.getLon() + degLon);

        return outLatLon;
    }

    /**
     * 计算两点之间的距离
     *
     * @return 两点间距离（米）
     */
    public static float calcDistance(LatLon a, LatLon b) {
        return calcDistance(a.getLat(), a.getLon(), b.getLat(), b.getLon());
    }

    /**
     * 计算两点之间的距离
     *
     * @return 两点间距离（米）
     */
    public static float calcDistance(double lat0, double lng0, double lat1, double lng1) {
        // Both calcDistance overloads end here, with the AMap SDK computing the straight-line
        // distance as a float in metres.
        return AMapUtils.calculateLineDistance(new LatLng(lat0, lng0), new LatLng(lat1, lng1));
    }

    /**
     * 将经纬度转换成具体位置。
     * <p>
     * 该经纬度必须是GCJ-02，一般在所转换的坐标在中国本土附近时可以成功转换成中国相应位置
     * <p>
     *
     * @param latLon   经纬度
     */
    public static void convertLatLon2RichLocation(@NonNull final LatLon latLon, @NonNull final Callback<RichLocation> callback) {
        // One log id ties the request line to the success or failure line logged later from the
        // listener.
        final int logId = See.generateLogId();
        See.showNormal(logId, "convertLatLon2RichLocation", latLon.getLat() + ", " + latLon.getLon());

        LatLonPoint point = new LatLonPoint(latLon.getLat(), latLon.getLon());
        // Reverse-geocoding query with a 100 m search radius and coordinates declared as the AMap
        // type.
        final RegeocodeQuery query = new RegeocodeQuery(point, 100.0f, GeocodeSearch.AMAP);
        GeocodeSearch search = new GeocodeSearch(ShanPaoApplication.getInstance());
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
                // Only code 1000 counts as success. Every other code still yields a RichLocation
                // carrying that code in an otherError, so the callback always receives a non-null
                // object.
                if (code == 1000) {
                    See.showSuccess(logId, "convertLatLon2RichLocation", GsonUtils.toString(regeocodeResult));

                    // Coordinates come from the queried latLon, not from the geocoder; only the
                    // names come from the address.
                    RichLocation locInfo = regeocode2Rich(latLon, regeocodeResult);
                    locInfo.setErrorCode(ErrorCode.success());
                    callback.callback(locInfo);
                } else {
                    See.showFail(logId, "convertLatLon2RichLocation", "code: " + code);

                    RichLocation locInfo = new RichLocation();
                    locInfo.setErrorCode(ErrorCode.otherError(code, ""));
                    callback.callback(locInfo);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {

            }
        });
        // Returns at once; the listener runs when the lookup completes.
        search.getFromLocationAsyn(query);
    }

    /**
     * The gps fields stay 0 and time is the moment of conversion; the street is read through the
     * street-number part of the address.
     */
    private static RichLocation regeocode2Rich(LatLon latLon, RegeocodeResult result) {
        RegeocodeAddress address = result.getRegeocodeAddress();
        RichLocation locInfo = new RichLocation();
        locInfo.latitude = latLon.getLat();
        locInfo.longitude = latLon.getLon();
        locInfo.province = address.getProvince();
        locInfo.city = address.getCity();
        locInfo.district = address.getDistrict();
        locInfo.street = address.getStreetNumber().getStreet();
        return locInfo;
    }

    /**
     * Same flow as convertLatLon2RichLocation but with a 200 m radius. Failure is reported by
     * calling back with null instead of an error object, so callers must check for null.
     */
    public static void location2Address(double latitude, double longitude, Callback<LbsUtils.LatLngToAddress> callback) {
        final int logId = See.generateLogId();
        See.showNormal(logId, "location2Address", latitude + ", " + longitude);

        GeocodeSearch geocoderSearch = new GeocodeSearch(ShanPaoApplication.getInstance());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (rCode == 1000) {
                    See.showSuccess(logId, "location2Address", GsonUtils.toString(result.getRegeocodeAddress()));

                    RegeocodeAddress address = result.getRegeocodeAddress();
                    // The wrapper keeps the SDK address itself, and its getters read from it on
                    // every call.
                    callback.callback(new LatLngToAddress(address));
                } else {
                    See.showFail(logId, "location2Address", "rCode:" + rCode);
                    callback.callback(null);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        LatLonPoint lp = new LatLonPoint(latitude, longitude);
        RegeocodeQuery query = new RegeocodeQuery(lp, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    // 直辖市只返回省，而不返回市后面那一级
    public static boolean isDirectlyCity(String province) {
        // Matches the four names exactly, suffix included. A switch on a null String throws
        // NullPointerException, so province must be non-null.
        switch (province) {
            case "北京市":
            case "天津市":
            case "上海市":
            case "重庆市":
                return true;
        }
        return false;
    }


    /**
     * Read-only view over a RegeocodeAddress, exposing the finest available place name plus the
     * province and city.
     */
    public static class LatLngToAddress {

        RegeocodeAddress address;

        public LatLngToAddress(RegeocodeAddress address) {
            this.address = address;
        }

        /**
         * 获取最小粒度级别的地址
         *
         * @return 对应的地址信息
         */
        public String getMinAddress() {
            // Takes the first non-empty value among building, neighbourhood and township;
            // otherwise the district is returned as is, even if it is empty.
            String address = this.address.getBuilding();
            if (TextUtils.isEmpty(address)) {
                address = this.address.getNeighborhood();
            }
            if (TextUtils.isEmpty(address)) {
                address = this.address.getTownship();
            }
            if (TextUtils.isEmpty(address)) {
                address = this.address.getDistrict();
            }
            return address;
        }

        public String getProvince() {
            return this.address.getProvince();
        }

        public String getCityName() {
            return this.address.getCity();
        }

    }
}
