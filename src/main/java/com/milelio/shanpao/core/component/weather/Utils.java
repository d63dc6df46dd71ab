/*
 * Static helpers that resolve the device location and then post either an air quality request or a
 * weather detail request. Each network outcome becomes a response object carrying an ErrorCode,
 * and each handler passes that object to the supplied callback once. A successful weather detail
 * response is also saved as JSON in shared preferences until the next local midnight. That saved
 * copy is replayed when a later detail request fails.
 */
package com.milelio.shanpao.core.component.weather;

import android.text.TextUtils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.GlobalCacheManager;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.core.ErrorCode;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.model.request.WeatherDetailRequest;
import com.milelio.shanpao.model.response.GetAirQualityResponse;
import com.milelio.shanpao.model.response.WeatherDetailResponse;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

class Utils {
    private Utils() {

    }

    /**
     * 获取定位, 并请求定位位置的空气质量
     *
     * @param callback 回调
     */
    static void requestWeather(Callback<GetAirQualityResponse> callback) {
        RichLocationManager.get().getRichLocation(richLocation -> {
            if (richLocation.isValid()) { // 成功获取到位置信息
                // The resolved location is copied into the global current address before the
                // request, so the address is updated even if the request later fails.
                setCacheLocation(richLocation);
                requestWeather(richLocation.latitude, richLocation.longitude, callback);
            } else {
                // An invalid location is reported as the location-permission error, and no network
                // request is made.
                callback.callback(new GetAirQualityResponse(ErrorCode.missingPermissionLbs()));
            }
        }, 5);
    }

    /**
     * 请求位置的空气质量
     *
     * @param lat
     * @param lng
     * @param callback
     */
    static void requestWeather(final double lat, final double lng, final Callback<GetAirQualityResponse> callback) {
        CpaHelper.onApiCall("Public", "getAirQuality");
        final Map<String, Object> params = Request.createParams("Public", "getAirQuality");
        params.put("lat", lat);
        // The server receives longitude under the key "lon".
        params.put("lon", lng);
        Request.post(ShanPaoApplication.getInstance(), params, new ResCallBack<GetAirQualityResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, final Throwable throwable) {
                // Transport failures carry the status code as sub-code and the raw response text
                // as message.
                callback.callback(new GetAirQualityResponse(ErrorCode.otherError(statusCode, responseString)));
            }

            @Override
            public void onSuccess(GetAirQualityResponse getAirQualityResponse, String data) {
                // WeatherManager compares this stamp against its ten-minute freshness window.
                getAirQualityResponse.refreshTime = System.currentTimeMillis();
                getAirQualityResponse.errorCode = ErrorCode.success();
                callback.callback(getAirQualityResponse);
            }

            @Override
            public void onErrCode(String errorCode, String data) {
                Codes.Show(ShanPaoApplication.getInstance(), errorCode);
                // Stays -1 if the server code is not numeric. For example, "1003" becomes sub-code
                // 1003, while a non-numeric code is only logged.
                int ec = -1;
                try {
                    ec = Integer.parseInt(errorCode);
                } catch (Exception e) {
                    SLog.e(e);
                }
                callback.callback(new GetAirQualityResponse(ErrorCode.otherError(ec, data)));
            }
        });
    }

    /**
     * 获取定位, 并请求定位位置的天气详情
     *
     * @param callback 回调
     */
    static void requestNewWeather(Callback<WeatherDetailResponse> callback) {
        RichLocationManager.get().getRichLocation(richLocation -> {
            if (richLocation.isValid()) { // 成功获取到位置信息
                setCacheLocation(richLocation);
                requestNewWeather(richLocation.latitude, richLocation.longitude, callback);
            } else {
                callback.callback(new WeatherDetailResponse(ErrorCode.missingPermissionLbs()));
            }
        }, 30);
    }

    /**
     * 请求位置的天气详情
     *
     * @param lat      纬度
     * @param lon      经度
     * @param callback
     */
    static void requestNewWeather(double lat, double lon, Callback<WeatherDetailResponse> callback) {
        // The request constructor takes longitude before latitude, the reverse of this method's
        // parameter order.
        WeatherDetailRequest req = new WeatherDetailRequest(lon, lat);
        req.userId = UserInfo.get().getUser_id();
        req.userToken = UserInfo.get().getUser_token();
        Request.postNoCache(ShanPaoApplication.getInstance(), req, new ResCallBack<WeatherDetailResponse>() {
            @Override
            public void onFailure(int code, String msg, Throwable t) {
                // 请求失败后尝试获取缓存中的数据
                WeatherDetailResponse cache = getCachedWeather();
                // An unexpired cached response is preferred over the failure. It is returned as
                // stored, with the refreshTime of its original fetch.
                if (cache != null) {
                    callback.callback(cache);
                } else {
                    callback.callback(new WeatherDetailResponse(ErrorCode.otherError(code, msg)));
                }
            }

            @Override
            public void onSuccess(WeatherDetailResponse weatherDetailResponse, String data) {
                weatherDetailResponse.refreshTime = System.currentTimeMillis();
                weatherDetailResponse.errorCode = ErrorCode.success();
                // The callback gets the response before it is cached. saveWeatherCache then sets
                // expiredTime on this same object.
                callback.callback(weatherDetailResponse);
                saveWeatherCache(weatherDetailResponse);
            }

            @Override
            public void onErrCode(String errorCode, String data) {
                int ec = -1;
                try {
                    ec = Integer.parseInt(errorCode);
                } catch (Exception e) {
                    SLog.e(e);
                }
                // Server error codes fall back the same way as transport failures: an unexpired
                // cache wins over the error.
                WeatherDetailResponse cache = getCachedWeather();
                if (cache != null) {
                    callback.callback(cache);
                } else {
                    callback.callback(new WeatherDetailResponse(ErrorCode.otherError(ec, data)));
                }
            }
        });
    }

    private static void setCacheLocation(RichLocation richLocation) {
        // A new address object replaces the previous one each time, so only these four fields are
        // set on it.
        GlobalCacheManager.getInstance().currentAddress = new ShanpaoAddress();
        GlobalCacheManager.getInstance().currentAddress.setLon(richLocation.longitude);
        GlobalCacheManager.getInstance().currentAddress.setLat(richLocation.latitude);
        GlobalCacheManager.getInstance().currentAddress.setCity(richLocation.city);
        GlobalCacheManager.getInstance().currentAddress.setProvince(richLocation.province);
    }

    /**
     * 保存天气信息
     *
     * @param res
     */
    private static void saveWeatherCache(WeatherDetailResponse res) {
        if (res == null) {
            return;
        }
        // The value is an absolute time in milliseconds, the next local midnight, which
        // getCachedWeather compares with System.currentTimeMillis.
        res.expiredTime = Utils.getRemainSecondsOneDay();
        SharedPreferencesCache.getDefault().putString("home_weather_info", GsonUtils.toString(res));
    }

    /**
     * 获取缓存中的天气情况
     *
     * @return
     */
    private static WeatherDetailResponse getCachedWeather() {
        WeatherDetailResponse result = null;
        String json = SharedPreferencesCache.getDefault().getString("home_weather_info", null);
        // Returns null when nothing is stored, the string is empty, or the entry has expired. For
        // example, an entry saved at 22:00 is returned for a failure at 23:30 but not for one at
        // 00:10.
        if (!TextUtils.isEmpty(json)) {
            WeatherDetailResponse cached = GsonUtils.getGson().fromJson(json, WeatherDetailResponse.class);
            if (cached.expiredTime > System.currentTimeMillis()) {
                result = cached;
            }
        }
        return result;
    }

    /**
     * 次日零点的时间戳(毫秒), 作为天气缓存的过期时间
     *
     * @return
     */
    public static long getRemainSecondsOneDay() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTime(new Date());
        // Truncates to today's midnight first, then adds one day. At 15:20 this yields
        // 00:00:00.000 of the following day, in the default time zone.
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        tomorrow.add(Calendar.DATE, 1);
        return tomorrow.getTimeInMillis();
    }
}
