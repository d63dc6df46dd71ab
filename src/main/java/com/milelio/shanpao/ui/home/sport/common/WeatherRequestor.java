/*
 * Fetches air quality data for the current location and fans it out to every registered
 * WeatherCallback. request first checks that someone is listening, then serves a cached result
 * and, when that cache is older than ten minutes or missing, locates the device. The location
 * callback posts a network request whose response is cached and delivered. Listeners live in one
 * static list shared by all instances, while each instance carries its own location callback.
 */
package com.milelio.shanpao.ui.home.sport.common;

import android.content.Context;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ShanPaoGlobalDatas;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.model.request.GetAirQuality;
import com.milelio.shanpao.model.response.GetAirQualityResponse;
import com.milelio.shanpao.ui.home.sport.common.log.ALogger;

import java.util.ArrayList;
import java.util.List;

public class WeatherRequestor {
    final static String TAG = "Weather";

    public interface WeatherCallback {
        void callback(GetAirQualityResponse response);
    }

    Context context = ShanPaoApplication.getInstance();
    /**
     * Created lazily by addListener and stays null until the first listener is added.
     */
    static List<WeatherCallback> sWeatherCallbackList;

    /**
     * The same callback added twice is stored twice and notified twice; removeListener removes one
     * occurrence per call.
     */
    public static void addListener(WeatherCallback callback) {
        if (sWeatherCallbackList == null) {
            sWeatherCallbackList = new ArrayList<>();
        }
        sWeatherCallbackList.add(callback);
    }

    public static void removeListener(WeatherCallback callback) {
        if (sWeatherCallbackList != null) {
            sWeatherCallbackList.remove(callback);
        }
    }

    public void request() {
        // Nothing is read, located or fetched while no listener is registered.
        if (Utils.isEmpty(sWeatherCallbackList)) {
            ALogger.w(TAG, "sWeatherCallbackList is empty!");
            return;
        }

        Cache cache = CacheDBHelper.getDB("tianqi");
        if (cache != null) {
            ALogger.d(TAG, "cache\n" + Utils.getString(cache));
            // A cache stored at time t counts as fresh until just before t + 600000 ms; at exactly
            // ten minutes it is stale.
            long now = System.currentTimeMillis();
            // 缓存10分钟内有效
            if (cache.getUpdate_time() + 10 * 60 * 1000 > now) {
                GetAirQualityResponse bean = GsonTool.toObject(cache.getResult(), GetAirQualityResponse.class);
                callback(bean);
            } else {
                // A stale cache is still delivered at once, so listeners show old data while a
                // fresh location and request run.
                GetAirQualityResponse bean = GsonTool.toObject(cache.getResult(), GetAirQualityResponse.class);
                callback(bean);
                ALogger.d(TAG, "获取位置信息中...");
                MapLocate.locate(callBack);
            }

        } else {
            ALogger.d(TAG, "获取位置信息中...");
            MapLocate.locate(callBack);
        }
    }

    /**
     * Skips the listener and cache checks and always goes to location and the network.
     */
    public void requestNet(){
        ALogger.d(TAG, "获取位置信息中...");
        MapLocate.locate(callBack);
    }

    void callback(GetAirQualityResponse resp) {
        // Iterates the shared static list, so every registered view, not only the one that started
        // the request, receives the response.
        for (WeatherCallback callback : sWeatherCallbackList) {
            callback.callback(resp);
        }
    }

    void netRequest(double lat, double lon) {
        GetAirQuality request = new GetAirQuality();
        request.setLat(lat);
        request.setLon(lon);

        // Requires ShanPaoApplication.sUserInfo to be set before a network request.
        request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());

        Request.post(context, request, new ResCallBack<GetAirQualityResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                WeatherRequestor.this.callback(null);
                ALogger.d(TAG, "net onFailure");
            }

            @Override
            public void onSuccess(GetAirQualityResponse response, String responseString) {
                // Stores the response with the current time under the same key that request reads
                // back, so the next freshness test measures from this moment.
                Cache cache = new Cache();
                cache.setApidata("tianqi");
                cache.setResult(GsonTool.toString(response));
                cache.setUpdate_time(System.currentTimeMillis());
                CacheDBHelper.insertDB(cache);

                WeatherRequestor.this.callback(response);
                ALogger.d(TAG, "net onSuccess:\n" + Utils.getString(response));
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // Shows the message for the returned code before notifying listeners with null.
                Codes.Show(context, code);
                WeatherRequestor.this.callback(null);
                ALogger.d(TAG, "net onErrCode");
            }
        });
    }

    /**
     * Passed to MapLocate.locate; each method handles one kind of location outcome.
     */
    MapLocate.Callback callBack = new MapLocate.Callback() {
        @Override
        public void gps(double lat, double lon) {
            netRequest(lat, lon);
        }

        @Override
        public void error(final String info, ShanpaoAddress oldAddress) {
            // Listeners are told of the failure first, and then a request with fixed fallback
            // coordinates still runs, so a second result may follow.
            WeatherRequestor.this.callback(null);
            ALogger.d(TAG, "locate.callback.error:" + info);
            // 定位失败时使用默认坐标请求
            netRequest(32.03, 118.46);
        }

        @Override
        public void address(ShanpaoAddress address) {
            ALogger.d(TAG, "locate.callback.address:" + address);
            // Only records the resolved address globally; weather requests are driven by gps or
            // error.
            ShanPaoGlobalDatas.currAddress = address;
        }
    };
}
