/*
 * Shows a weather card. initLayout inflates the weather layout into the container and keeps its
 * icon, temperature text, weather-and-city text and a CircleSideButton for pollution. fillData
 * then fills those views from the card's weather data. The views are only found in initLayout, so
 * it must run before fillData.
 */
package com.milelio.shanpao.ui.motion.motionresult.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionCardBean;
import com.milelio.shanpao.ui.motion.motionresult.widget.CircleSideButton;

/**
 * 天气卡片 ViewHolder
 */
public class WeatherCardHolder extends MotionCardViewHolder {
    private ImageView mIconIv;
    private TextView mTemperatureTv;
    private TextView mWeatherCityTv;
    private CircleSideButton mPollutionCsb;

    @Override protected void initLayout(FrameLayout container)
    {

        View contentView =
                LayoutInflater.from(container.getContext()).inflate(R.layout.layout_motion_card_weather, container,
                        false);
        mIconIv = (ImageView) contentView.findViewById(R.id.iv_icon);
        mTemperatureTv = (TextView) contentView.findViewById(R.id.tv_temperature);
        mWeatherCityTv = (TextView) contentView.findViewById(R.id.tv_weather_city);
        mPollutionCsb = (CircleSideButton) contentView.findViewById(R.id.csb_pollution);

        container.addView(contentView);
    }

    @Override protected void fillData(MotionCardBean montionCardBean)
    {
        // With no weather data, the views keep what they showed before.
        if (montionCardBean.motionWeather == null) return;

        mIconIv.setImageDrawable(montionCardBean.motionWeather.getWeatherIcon());

        mTemperatureTv.setText(montionCardBean.motionWeather.temperature);
        // SportUtils.toString receives the weather text, a four-space string and the city; when
        // isShowCity is false, an empty string takes the city's place.
        mWeatherCityTv.setText(SportUtils.toString(
                montionCardBean.motionWeather.weather, "    ",
                montionCardBean.motionWeather.isShowCity ? montionCardBean.motionWeather.city : ""));

        // The pollution label and its background both come from the weather data, the color
        // through getPollutionColor.
        mPollutionCsb.setText(montionCardBean.motionWeather.pollution);
        mPollutionCsb.setBgColor(montionCardBean.motionWeather.getPollutionColor());
    }
}
