/*
 * Custom view showing a weather icon, region, temperature range and air quality, fed by
 * WeatherRequestor. Attaching to a window registers the view as a listener and starts a request;
 * detaching unregisters it, so results only reach attached views. Each result passes through
 * callback, which picks the icon from the weather text and hour of day, and colours the quality
 * text by the AQI band from getAqiColor.
 */
package com.milelio.shanpao.ui.home.sport.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ShapeUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.model.response.GetAirQualityResponse;

import java.util.Calendar;

public class WeatherLayout extends FrameLayout implements WeatherRequestor.WeatherCallback {
    ImageView mWeatherIv;
    TextView mRegionNameTv;
    TextView mTempTv;
    TextView mQualityTv;
    TextView mAqiTv;


    public WeatherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_weather_common, this);
        mWeatherIv = (ImageView) findViewById(R.id.iv_weather);
        mRegionNameTv = (TextView) findViewById(R.id.tv_region_name);
        mTempTv = (TextView) findViewById(R.id.tv_temp);
        mQualityTv = (TextView) findViewById(R.id.tv_quality);
        mAqiTv = (TextView) findViewById(R.id.tv_aqi);
        // Starts with no AQI text; callback does not fill this view.
        mAqiTv.setText("");

        // isInEditMode is true in the layout editor preview; skipping this block there keeps the
        // preview from running ShapeUtils and DimensionUtils' static setup, which needs an
        // application context.
        if (!isInEditMode()) {
            // Rounded background for the quality label with 3 dp corners, no stroke and colour 0.
            Drawable qualityBg = ShapeUtils.getShape(new ShapeUtils.ShapeParams().setStrokeWidth(0).setCorner(DimensionUtils.getPixelFromDp(3))
                    .setBgColor(0));
            mQualityTv.setBackgroundDrawable(qualityBg);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration must come before request, since request returns early when no listener is
        // registered.
        WeatherRequestor.addListener(this);
        // A fresh requestor per attach; listeners are held statically, so every attached
        // WeatherLayout receives the result of any request.
        WeatherRequestor requestor = new WeatherRequestor();
        requestor.request();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the static list would keep a reference to the detached view and keep
        // updating it.
        WeatherRequestor.removeListener(this);
    }

    @Override
    public void callback(GetAirQualityResponse resp) {
        // A null response or empty weather text, which WeatherRequestor sends on failure, leaves
        // the previous content in place.
        if (resp != null) {
            if (!TextUtils.isEmpty(resp.getWeather())) {
                showWeatherIv(resp.getWeather());
                mRegionNameTv.setText(resp.getArea());
                if (!TextUtils.isEmpty(resp.getLow_temp()) && !TextUtils.isEmpty(resp.getHigh_temp())) {
                    // Shown only when both ends are present, e.g. low "12" and high "20" give
                    // "12~20℃".
                    mTempTv.setText(resp.getLow_temp() + "~" + resp.getHigh_temp() + "℃");
                } else {
                    mTempTv.setText("");
                }
                // A null quality is replaced by the empty string so the label never ends in
                // "null".
                mQualityTv.setText(SportUtils.toString(R.string.common_air_quality) + (resp.getQuality() == null ? "" : resp.getQuality()));
                try {
                    // A null or non-numeric AQI throws here, and the catch falls back to the
                    // colour for 0.
                    int aqi = Integer.parseInt(resp.getAQI());
                    mQualityTv.setTextColor(getAqiColor(aqi));
                    boolean useBg = false;
                    if (useBg) {
                        GradientDrawable qualityBg = (GradientDrawable) mQualityTv.getBackground();
                        qualityBg.setColor(getAqiColor(aqi));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mQualityTv.setTextColor(getAqiColor(0));
                }

            }
        }
    }

    void showWeatherIv(String weather) {
        if (TextUtils.isEmpty(weather)) {
            mWeatherIv.setVisibility(View.INVISIBLE);
        } else {
            mWeatherIv.setVisibility(View.VISIBLE);

            // The hour is read from the device's current time zone on every call.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

            // Hours 7 to 17 count as day; 6:30 (hour 6) and 18:00 count as night.
            boolean isDay = hour > 6 && hour < 18;
            // Each branch matches the whole text or its ending, and the first match wins; 雷阵雨 is
            // tested before 阵雨 so it is not taken by the shorter ending.
            if ("晴".equals(weather) || weather.endsWith("晴")) {
                if (isDay) {
                    mWeatherIv.setImageResource(R.drawable.weather_day);
                } else {
                    mWeatherIv.setImageResource(R.drawable.weather_night);
                }
            } else if ("多云".equals(weather) || weather.endsWith("多云")) {
                if (isDay) {
                    mWeatherIv.setImageResource(R.drawable.weather_duoyun_day);
                } else {
                    mWeatherIv.setImageResource(R.drawable.weather_duoyun_night);
                }
            } else if (weather.equals("阴") || weather.endsWith("阴")) {
                if (isDay) {
                    mWeatherIv.setImageResource(R.drawable.weather_yin_day);
                } else {
                    mWeatherIv.setImageResource(R.drawable.weather_yin_night);
                }
            } else if (weather.equals("雷阵雨") || weather.endsWith("雷阵雨")) {
                // From here on the icons do not depend on the time of day.
                mWeatherIv.setImageResource(R.drawable.weather_leizhenyu);
            } else if (weather.equals("雨夹雪") || weather.endsWith("雨夹雪")) {
                mWeatherIv.setImageResource(R.drawable.weather_yujiaxue);
            } else if (weather.equals("小雨") || weather.endsWith("小雨")) {
                mWeatherIv.setImageResource(R.drawable.weather_xiaoyu);
            } else if (weather.equals("中雨") || weather.endsWith("中雨")) {
                mWeatherIv.setImageResource(R.drawable.weather_zhongyu);
            } else if (weather.equals("大雨") || weather.endsWith("大雨")) {
                mWeatherIv.setImageResource(R.drawable.weather_dayu);
            } else if ("阵雨".equals(weather) || weather.endsWith("阵雨")) {
                mWeatherIv.setImageResource(R.drawable.weather_zhenyu);
            } else if (weather.equals("暴雨") || weather.endsWith("暴雨")) {
                mWeatherIv.setImageResource(R.drawable.weather_baoyu);
            } else if (weather.equals("大暴雨") || weather.endsWith("大暴雨")) {
                mWeatherIv.setImageResource(R.drawable.weather_dabaoyu);
            } else if (weather.equals("特大暴雨") || weather.endsWith("特大暴雨")) {
                mWeatherIv.setImageResource(R.drawable.weather_tedabaoyu);
            } else if (weather.equals("阵雪") || weather.endsWith("阵雪")) {
                mWeatherIv.setImageResource(R.drawable.weather_zhenxue);
            } else if (weather.equals("小雪") || weather.endsWith("小雪")) {
                mWeatherIv.setImageResource(R.drawable.weather_xiaoxue);
            } else if (weather.equals("中雪") || weather.endsWith("中雪")) {
                mWeatherIv.setImageResource(R.drawable.weather_zhongxue);
            } else if (weather.equals("大雪") || weather.endsWith("大雪")) {
                mWeatherIv.setImageResource(R.drawable.weather_daxue);
            } else if (weather.equals("暴雪") || weather.endsWith("暴雪")) {
                mWeatherIv.setImageResource(R.drawable.weather_baoxue);
            } else if (weather.equals("沙尘暴") || weather.endsWith("沙尘暴")) {
                mWeatherIv.setImageResource(R.drawable.weather_shachenbao);
            } else if (weather.equals("雾") || weather.endsWith("雾")) {
                mWeatherIv.setImageResource(R.drawable.weather_wu);
            } else if (weather.equals("霾") || weather.endsWith("霾")) {
                mWeatherIv.setImageResource(R.drawable.weather_mai);
            } else {
                // Unmatched text hides the icon rather than leaving the previous one visible.
                mWeatherIv.setVisibility(View.INVISIBLE);
            }
        }
    }

    int getAqiColor(int aqi) {
        int color = 0;

        // Lower bounds are inclusive and checked from the top down: 150 falls to the >= 101
        // branch, 151 to the >= 151 one, and any value below 51, including 0 and negatives, takes
        // the last colour.
        if (aqi >= 301) {
            color = 0xff7e0121;
        } else if (aqi >= 201) {
            color = 0xff98004b;
        } else if (aqi >= 151) {
            color = 0xfff30000;
        } else if (aqi >= 101) {
            color = 0xffff7e00;
        } else if (aqi >= 51) {
            color = 0xffe4a600;
        } else {
            color = 0xff229b03;
        }
        return color;
    }

}
