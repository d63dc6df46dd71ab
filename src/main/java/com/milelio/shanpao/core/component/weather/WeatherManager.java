/*
 * Process-wide singleton for air quality data. It keeps the last valid GetAirQualityResponse,
 * reuses it for ten minutes, and otherwise fetches through Utils.requestWeather. Callers passing
 * listen=true are weakly referenced and receive each later valid response. Invalid responses reach
 * only the requester and leave the stored value untouched.
 */
package com.milelio.shanpao.core.component.weather;

import android.support.annotation.Nullable;

import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.model.response.GetAirQualityResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理天气信息, 每10分钟刷新一次
 */
public class WeatherManager {
    private static WeatherManager instance = new WeatherManager();
    /**
     * Null until the first valid response arrives, which is why the getter is marked Nullable.
     */
    private GetAirQualityResponse weather;

    public static WeatherManager get() {
        return instance;
    }

    public interface WeatherCallback {
        void callback(GetAirQualityResponse weather);
    }

    private List<WeakReference<WeatherCallback>> callbackRefs = new ArrayList<>();

    private WeatherManager() {

    }

    public @Nullable
    GetAirQualityResponse getWeather() {
        return weather;
    }

    /**
     * 尝试加载天气信息
     *
     * @param callback 回调
     */
    public void getWeather(WeatherCallback callback) {
        getWeather(callback, false);
    }

    /**
     * 尝试加载天气信息
     *
     * @param callback 回调
     * @param listen   是否监听后续的数据更新
     */
    public void getWeather(WeatherCallback callback, boolean listen) {
        // 10 * 60 * 1000 = 600,000 ms since the refreshTime stamped on success. Older or invalid
        // data triggers a new location lookup and request.
        if (weather != null && weather.isValid() && System.currentTimeMillis() - weather.refreshTime < 10 * 60 * 1000) {
            callback.callback(weather);
            if (listen) {
                this.callbackRefs.add(new WeakReference<>(callback));
            }
        } else {
            Utils.requestWeather(getAirQualityResponse -> {
                if (getAirQualityResponse.isValid()) { // 有效才保存
                    this.weather = getAirQualityResponse;
                    callObserver();
                }
                callback.callback(getAirQualityResponse);
                // Added after callObserver has run, so the requester receives this response only
                // once.
                if(listen) {
                    this.callbackRefs.add(new WeakReference<>(callback));
                }
            });
        }
    }

    /**
     * 通知观察者更新数据, 如果发现有已经失效的观察者, 那么就从列表中移除之
     */
    private void callObserver() {
        List<WeakReference<WeatherCallback>> riddance = null;
        List<WeatherCallback> cs = new ArrayList<>();
        // Listeners are snapshotted under the lock and called outside it, so a callback may call
        // removeCallback without disturbing this loop.
        synchronized (this) {
            for (WeakReference<WeatherCallback> ref : callbackRefs) {
                if (ref.get() == null) {
                    if (riddance == null) {
                        riddance = new ArrayList<>();
                    }
                    riddance.add(ref);
                } else {
                    cs.add(ref.get());
                }
            }
            if (riddance != null) {
                callbackRefs.removeAll(riddance);
            }
        }
        for (WeatherCallback cb : cs) {
            cb.callback(weather);
        }
    }

    public synchronized void removeCallback(WeatherCallback observer) {
        for (WeakReference<WeatherCallback> ref : callbackRefs) {
            // Matches by identity and removes the first entry only, returning at once after the
            // list changes.
            if (ref.get() == observer) {
                callbackRefs.remove(ref);
                return;
            }
        }
    }

    public void getWeatherVoiceString(Callback<String> callback) {
        // Takes the cached-or-fetched path without listening. Whatever response arrives, including
        // an error response, is passed to getSportVoiceString.
        getWeather(weatherData -> callback.callback(weatherData.getSportVoiceString()));
    }
}
