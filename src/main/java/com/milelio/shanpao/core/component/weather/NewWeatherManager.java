/*
 * Process-wide singleton that keeps the last valid weather detail and reuses it for 30 minutes,
 * otherwise fetching a new one through Utils.requestNewWeather. A caller can ask to keep
 * listening; listeners are held by weak reference and receive each later valid result. Invalid
 * results reach only the requesting callback and leave the stored weather unchanged.
 */
package com.milelio.shanpao.core.component.weather;

import com.milelio.shanpao.model.response.WeatherDetailResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理新的天气信息, 30分钟刷新一次
 */
public class NewWeatherManager {
    private static NewWeatherManager instance = new NewWeatherManager();
    /**
     * Null until the first valid response, and only valid responses are stored here.
     */
    private WeatherDetailResponse weather;

    public static NewWeatherManager get() {
        return instance;
    }

    public interface WeatherCallback {
        void callback(WeatherDetailResponse weather);
    }

    /**
     * Weak references do not keep callbacks alive, so a listener must also be held strongly
     * elsewhere or it silently stops getting updates. Cleared entries are pruned in callObserver.
     */
    private List<WeakReference<WeatherCallback>> callbackRefs = new ArrayList<>();

    private NewWeatherManager() {

    }

    public WeatherDetailResponse getWeather() {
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
     * 立即获取天气
     *
     * @param callback
     */
    public void getWeatherImmediately(WeatherCallback callback) {
        // Skips the freshness check and never registers the callback as a listener.
        Utils.requestNewWeather(weatherDetailResponse -> {
            if (weatherDetailResponse.isValid()) { // 有效才保存
                this.weather = weatherDetailResponse;
                callObserver();
            }
            callback.callback(weatherDetailResponse);
        });
    }

    /**
     * 尝试加载天气信息
     *
     * @param callback 回调
     * @param listen   是否监听后续的数据更新
     */
    public void getWeather(WeatherCallback callback, boolean listen) {
        // 30 * 60 * 1000 = 1,800,000 ms since the refreshTime stamped by Utils on success. A
        // response fetched 29 minutes ago is returned without a request.
        if (weather != null && weather.isValid() && System.currentTimeMillis() - weather.refreshTime < 30 * 60 * 1000) {
            callback.callback(weather);
            if (listen) {
                this.callbackRefs.add(new WeakReference<>(callback));
            }
        } else {
            Utils.requestNewWeather(weatherDetailResponse -> {
                if (weatherDetailResponse.isValid()) { // 有效才保存
                    this.weather = weatherDetailResponse;
                    callObserver();
                }
                callback.callback(weatherDetailResponse);
                // Registered only after callObserver and the direct callback have run, so the
                // requester is not notified twice for this response.
                if (listen) {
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
        // Live listeners are copied under the lock and called after it is released, so a callback
        // that calls removeCallback does not change the list while it is being iterated.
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
            // Matches by identity and removes only the first match. It returns right after remove
            // so iteration does not continue over the changed list.
            if (ref.get() == observer) {
                callbackRefs.remove(ref);
                return;
            }
        }
    }
}
