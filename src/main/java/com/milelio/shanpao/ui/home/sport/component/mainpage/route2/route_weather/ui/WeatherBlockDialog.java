/*
 * Shows a bottom sheet of weather details for a map point, taken from a WeatherBlock. The
 * constructor writes the temperature, sky icon and text, air quality, wind and humidity once. If
 * the block has no description, the dialog posts a forecast request for the block's coordinates
 * and shows an ellipsis while it waits. A failed request makes the description tappable so the
 * user can retry, and a successful reply removes that tap handler and shows the returned text.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.route_weather.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.BottomDialog;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.WeatherBlock;

import java.util.Map;

public class WeatherBlockDialog extends BottomDialog implements View.OnClickListener {

    private WeatherBlock weatherBlock;
    private ImageView phenomenonIv;
    private TextView temperatureTv, phenomenonTv,
            weatherTv, aqiDescTv, aqiTv,
            windDirectionTv, windLevelTv, humidityTv; // 风向、风力、湿度(湿润)

    public WeatherBlockDialog(Activity context, WeatherBlock block) {
        super(context);
        this.weatherBlock = block;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_weather_block, null);
        setContentView(view);

        phenomenonIv = view.findViewById(R.id.iv_phenomenon);
        temperatureTv = view.findViewById(R.id.tv_temperature);
        phenomenonTv = view.findViewById(R.id.tv_phenomenon);
        weatherTv = view.findViewById(R.id.tv_weather);
        aqiDescTv = view.findViewById(R.id.tv_aqi_desc);
        aqiTv = view.findViewById(R.id.tv_aqi);
        windDirectionTv = view.findViewById(R.id.tv_wind_direction);
        windLevelTv = view.findViewById(R.id.tv_wind_level);
        humidityTv = view.findViewById(R.id.tv_humidity_value);

        showTemperature();
        showPhenomenon();
        // The forecast request goes out only when the block has no description of its own, so a
        // block that carries one never touches the network.
        if (TextUtils.isEmpty(weatherBlock.description)) {
            getWeatherInfo();
        } else {
            weatherTv.setText(weatherBlock.description);
        }
        aqiDescTv.setText(block.getAqiStr());
        // The AQI is truncated to an int, so 57.9 shows as 57.
        aqiTv.setText("" + (int) block.aqi);
        windDirectionTv.setText(block.direction);
        // The wind level is shown as a number followed by the grade character, for example 3
        // becomes 3级.
        windLevelTv.setText(block.level + "级");
        // Humidity is stored as a fraction, then scaled and truncated, so 0.655 becomes 65.5 and
        // then 65%.
        humidityTv.setText((int) (100 * block.humidity) + "%");

        view.setBackgroundResource(R.drawable.bg_route_weather);

        Window window = getWindow();
        if (window != null) {
            // A dim amount of 0 leaves the screen behind the sheet undimmed.
            window.setDimAmount(0f);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the description view starts a retry, and it has this listener only after a request
        // has failed.
        if (v == weatherTv) {
            getWeatherInfo();
        }
    }

    /**
     * The temperature is truncated toward zero, so 21.8 shows as 21 and -3.6 as -3.
     */
    private void showTemperature() {
        temperatureTv.setText(String.valueOf((int) (weatherBlock.temperature)));
    }

    /**
     * The icon is cleared when the sky code has no drawable. The text prefers the server's skyDesc
     * and falls back to a string resource; if neither gives one, the text is left as laid out.
     */
    private void showPhenomenon() {
        int resid = getPhenomenonResid();
        if (resid > 0) {
            phenomenonIv.setImageResource(resid);
        } else {
            phenomenonIv.setImageBitmap(null);
        }
        if (TextUtils.isEmpty(weatherBlock.skyDesc)) {
            int descResid = getPhenomenonDesc();
            if (descResid != 0) {
                phenomenonTv.setText(descResid);
            }
        } else {
            phenomenonTv.setText(weatherBlock.skyDesc);
        }
    }

    /**
     * HAZE shares the overcast icon with CLOUDY, while its text is grouped with FOG below, and any
     * other code gives 0. skycon must not be null, since switching on a null string throws.
     */
    private int getPhenomenonResid() {
        switch (weatherBlock.skycon) {
            case "CLEAR_DAY":
                return R.drawable.ic_route_weather_sunny;
            case "CLEAR_NIGHT":
                return R.drawable.ic_route_weather_night_sunny;
            case "PARTLY_CLOUDY_DAY":
                return R.drawable.ic_route_weather_cloudy;
            case "PARTLY_CLOUDY_NIGHT":
                return R.drawable.ic_route_weather_night_cloudy;
            case "CLOUDY":
            case "HAZE":
                return R.drawable.ic_route_weather_overcast;
            case "RAIN":
                return R.drawable.ic_route_weather_rain;
            case "SNOW":
                return R.drawable.ic_route_weather_snow;
            case "WIND":
                return R.drawable.ic_route_weather_windy;
            case "FOG":
                return R.drawable.ic_route_weather_smog;
        }
        return 0;
    }

    private int getPhenomenonDesc() {
        switch (weatherBlock.skycon) {
            case "CLEAR_DAY":
                return R.string.route_weather_clear_day;
            case "CLEAR_NIGHT":
                return R.string.route_weather_clear_night;
            case "PARTLY_CLOUDY_DAY":
                return R.string.route_weather_cloudy_day;
            case "PARTLY_CLOUDY_NIGHT":
                return R.string.route_weather_cloudy_night;
            case "CLOUDY":
                return R.string.route_weather_cloudy;
            case "RAIN":
                return R.string.route_weather_rain;
            case "SNOW":
                return R.string.route_weather_snow;
            case "WIND":
                return R.string.route_weather_wind;
            case "FOG":
            case "HAZE":
                return R.string.route_weather_fog;
        }
        return 0;
    }

    /**
     * Each call first shows an ellipsis, then posts the block's lat and lon to the named service
     * and method. Either failure path leaves the ellipsis and attaches the retry listener; success
     * clears that listener and shows the returned description.
     */
    private void getWeatherInfo() {
        weatherTv.setText("...");
        Map<String, Object> map = Request.createParams("routeDetailService", "getRouteWeatherForecast");
        map.put("lat", weatherBlock.lat);
        map.put("lon", weatherBlock.lon);
        Request.post(ShanPaoApplication.getInstance(),map ,new ResCallBack<WindInfo>(){
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                weatherTv.setOnClickListener(WeatherBlockDialog.this);
            }

            @Override
            public void onErrCode(String errCode, String msg) {
                weatherTv.setOnClickListener(WeatherBlockDialog.this);
            }

            @Override
            public void onSuccess(WindInfo windInfo, String responseString) {
                weatherTv.setOnClickListener(null);
                weatherTv.setText(windInfo.description);
            }
        });
    }

    /**
     * Reads only the description field from the forecast reply.
     */
    public static class WindInfo implements SPSerializable {
        @SerializedName("description")
        public String description;
    }

}
