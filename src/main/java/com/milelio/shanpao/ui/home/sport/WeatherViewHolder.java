/*
 * Shows a weather and air-quality card, preferring a cached response over a fresh request.
 * getWeather reads the cache row keyed "tianqi". A row younger than ten minutes is only displayed,
 * an older one is displayed and then refreshed, and with no row a refresh starts at once. A
 * refresh asks MapLocate for a position; on coordinates, getAirQuality posts a request, and on
 * success setWeather saves a new cache row and fills the views. A failed locate starts a
 * background retry after a two-second wait, and runnableCount, shared between the callback and the
 * retry, caps the attempts.
 */
package com.milelio.shanpao.ui.home.sport;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.model.request.GetAirQuality;
import com.milelio.shanpao.model.response.GetAirQualityResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeatherViewHolder extends CommonViewHolder {
    private TextView tv_current_city;// 当前所在城市
    private ImageView img_tianqi;// 天气Icon天气数据
    private TextView tv_kqzl_pj;// 空气质量的评级
    private TextView tv_zl;
    private TextView tv_week;
    /**
     * Only error and gps act; the address callback does nothing.
     */
    private MapLocate.Callback callBack = new MapLocate.Callback() {
        @Override
        public void error(String error, ShanpaoAddress oldAddress) {
            // 请求2S后再刷新
            new Thread(runnable).start();
        }

        @Override
        public void gps(double lat, double lng) {
            // 获取业务信息
            runnableCount = 3;
            getAirQuality(lat, lng);
        }

        @Override
        public void address(ShanpaoAddress address) {

        }
    };
    /**
     * Retry counter: the runnable retries only while it is 2 or less, so starting from 0 at most
     * three retries follow failures. getWeather does not reset it, so the cap holds across every
     * call on this holder.
     */
    private int runnableCount = 0;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The sleep runs on the worker thread, giving the two-second pause without
                // blocking the UI. An interrupt skips the retry and only logs.
                Thread.sleep(2000);
                if (runnableCount <= 2) {
                    runnableCount++;
                    MapLocate.locate(callBack);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.popub_weather2;
    }

    @Override
    protected void INIT(View view) {
        tv_current_city = (TextView) view.findViewById(R.id.tv_current_city);
        img_tianqi = (ImageView) view.findViewById(R.id.iv_weather);
        tv_kqzl_pj = (TextView) view.findViewById(R.id.tv_kqzl_pj);
        tv_zl = (TextView) view.findViewById(R.id.tv_zl);
        tv_week = (TextView) view.findViewById(R.id.tv_week);

        // The temperature and index lines stay hidden until setWeather has data and makes them
        // visible.
        tv_zl.setVisibility(View.GONE);
        tv_current_city.setVisibility(View.GONE);
    }

    /**
     * 显示天气
     *
     * @param bean
     * @param issave 是否在sql进行保存
     *
     */
    public void setWeather(GetAirQualityResponse bean, boolean issave) {
        // Nothing is drawn until INIT has bound the views and a response exists, so a null bean
        // from the network or the cache is ignored.
        if (bean != null && mView != null && img_tianqi != null && tv_kqzl_pj != null) {


            //存入SQL表中
            if (issave) {
                Cache cache = new Cache();
                cache.setApidata("tianqi");
                cache.setResult(GsonTool.toString(bean));
                cache.setUpdate_time(System.currentTimeMillis());
                CacheDBHelper.insertDB(cache);
            }

            tv_zl.setVisibility(View.VISIBLE);
            tv_current_city.setVisibility(View.VISIBLE);

            // 天气名称 例如 晴； 空气质量的评级，例如优
            String res = bean.getWeather();
            setAQI(bean.getQuality());
            // 空气质量指数
            tv_zl.setText(SportUtils.format(R.string.air_quality, bean.getAQI()));

            // Picks the fullest temperature line available. With both bounds it shows area, low
            // and high; with one bound it shows the area and that bound through the single-value
            // format; otherwise it shows the area alone or an empty string.
            if (!TextUtils.isEmpty(bean.getLow_temp()) && !TextUtils.isEmpty(bean.getHigh_temp())) {
                tv_current_city.setText(SportUtils.format(R.string.input_weather, bean.getArea(), bean.getLow_temp(), bean.getHigh_temp()));
            } else if (!TextUtils.isEmpty(bean.getLow_temp())) {
                tv_current_city.setText(SportUtils.format(R.string.input_weather_one, bean.getArea(), bean.getLow_temp()));
            } else if (!TextUtils.isEmpty(bean.getHigh_temp())) {
                tv_current_city.setText(SportUtils.format(R.string.input_weather_one, bean.getArea(), bean.getHigh_temp()));
            } else if (!TextUtils.isEmpty(bean.getArea())) {
                tv_current_city.setText(bean.getArea());
            } else {
                tv_current_city.setText("");
            }

            // "HH" gives the hour from 0 to 23. The three conditions that have day and night icons
            // treat hours up to 6 and from 18 on as night, so 6 uses the night icon, 7 and 17 use
            // the day icon, and 18 is night again.
            SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.CHINA);
            String hour = sdf.format(new Date());
            int stuatus = Integer.valueOf(hour);

            // Icons are chosen by exact match on the weather text; empty or unmatched text hides
            // the image instead of keeping an old icon.
            if (TextUtils.isEmpty(res)) {
                img_tianqi.setVisibility(View.GONE);
            } else {

                img_tianqi.setVisibility(View.VISIBLE);

                if (res.equals("晴")) {
                    if (stuatus <= 6 || stuatus >= 18) {

                        BitmapCache.display(R.drawable.weather_night, img_tianqi);
                    } else {
                        BitmapCache.display(R.drawable.weather_day, img_tianqi);
                    }

                } else if (res.equals("多云")) {
                    if (stuatus <= 6 || stuatus >= 18) {
                        BitmapCache.display(R.drawable.weather_duoyun_night, img_tianqi);
                    } else {
                        BitmapCache.display(R.drawable.weather_duoyun_day, img_tianqi);
                    }
                } else if (res.equals("阴")) {
                    if (stuatus <= 6 || stuatus >= 18) {
                        BitmapCache.display(R.drawable.weather_yin_night, img_tianqi);
                    } else {
                        BitmapCache.display(R.drawable.weather_yin_day, img_tianqi);
                    }
                } else if (res.equals("雷阵雨")) {
                    BitmapCache.display(R.drawable.weather_leizhenyu, img_tianqi);
                } else if (res.equals("雨夹雪")) {
                    BitmapCache.display(R.drawable.weather_yujiaxue, img_tianqi);
                } else if (res.equals("小雨")) {
                    BitmapCache.display(R.drawable.weather_xiaoyu, img_tianqi);
                } else if (res.equals("中雨")) {
                    BitmapCache.display(R.drawable.weather_zhongyu, img_tianqi);
                } else if (res.equals("大雨")) {
                    BitmapCache.display(R.drawable.weather_dayu, img_tianqi);
                } else if (res.equals("阵雨")) {
                    BitmapCache.display(R.drawable.weather_zhenyu, img_tianqi);
                } else if (res.equals("暴雨")) {
                    BitmapCache.display(R.drawable.weather_baoyu, img_tianqi);
                } else if (res.equals("大暴雨")) {
                    BitmapCache.display(R.drawable.weather_dabaoyu, img_tianqi);
                } else if (res.equals("特大暴雨")) {
                    BitmapCache.display(R.drawable.weather_tedabaoyu, img_tianqi);
                } else if (res.equals("阵雪")) {
                    BitmapCache.display(R.drawable.weather_zhenxue, img_tianqi);
                } else if (res.equals("小雪")) {
                    BitmapCache.display(R.drawable.weather_xiaoxue, img_tianqi);
                } else if (res.equals("中雪")) {
                    BitmapCache.display(R.drawable.weather_zhongxue, img_tianqi);
                } else if (res.equals("大雪")) {
                    BitmapCache.display(R.drawable.weather_daxue, img_tianqi);
                } else if (res.equals("暴雪")) {
                    BitmapCache.display(R.drawable.weather_baoxue, img_tianqi);
                } else if (res.equals("沙尘暴")) {
                    BitmapCache.display(R.drawable.weather_shachenbao, img_tianqi);
                } else if (res.equals("雾")) {
                    BitmapCache.display(R.drawable.weather_wu, img_tianqi);
                } else if (res.equals("霾")) {
                    BitmapCache.display(R.drawable.weather_mai, img_tianqi);
                } else {
                    img_tianqi.setVisibility(View.GONE);
                }
            }
        }
    }

    // 空气质量评级
    private void setAQI(String str) {
        // The grade text is shown as is, and its badge background is tinted per grade; that
        // background must be a GradientDrawable, or the cast fails.
        if (str != null && tv_kqzl_pj != null) {
            tv_kqzl_pj.setText(str);
            // 显示颜色
            int color = 0;
            if (str.equals("优")) {
                color = 0xff6eb720;
            } else if (str.equals("良")) {
                color = 0xffd6c60f;
            } else if (str.equals("轻度污染")) {
                color = 0xffec7e22;
            } else if (str.equals("中度污染")) {
                color = 0xffdf2d00;
            } else if (str.equals("重度污染")) {
                color = 0xff6f0474;
            } else if (str.equals("严重污染")) {
                color = 0xffb414bb;
            }
            // An unmatched grade leaves color at 0, which as ARGB is fully transparent, so the
            // badge loses its fill.
            GradientDrawable myGrad = (GradientDrawable) tv_kqzl_pj.getBackground();
            myGrad.setColor(color);
        }
    }

    private void getAirQuality(double lat, double lon) {
        GetAirQuality request = new GetAirQuality();
        request.setLat(lat);
        request.setLon(lon);
        request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        // A network failure is dropped and leaves whatever is on screen, and a server error code
        // is shown through Codes.Show. Only success saves and displays a response.
        Request.post(mContext, request, new ResCallBack<GetAirQualityResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(GetAirQualityResponse response, String responseString) {
                setWeather(response, true);
            }

            @Override
            public void onErrCode(String error_code, String err_msg) {
                Codes.Show(mContext, error_code);
            }
        });
    }

    // 查询天气信息
    public void getWeather() {
        Cache cache = CacheDBHelper.getDB("tianqi");

        if (cache != null) {
            long now = System.currentTimeMillis();

            // 10 * 60 * 1000 is ten minutes in milliseconds: a row saved nine minutes ago is only
            // shown, while one saved eleven minutes ago is shown and a new locate starts.
            if (cache.getUpdate_time() + 10 * 60 * 1000 > now) {
                GetAirQualityResponse bean = GsonTool.toObject(cache.getResult(), GetAirQualityResponse.class);
                setWeather(bean, false);
            } else {
                // Stale data is shown first so the card is not empty while the location and the
                // request are under way.
                GetAirQualityResponse bean = GsonTool.toObject(cache.getResult(), GetAirQualityResponse.class);
                setWeather(bean, false);

                // 请求天气消息
                MapLocate.locate(callBack);
            }
        } else {
            // 请求天气消息
            MapLocate.locate(callBack);
        }

    }
}
