/*
 * Weather module of type 2, carrying a WeatherDetailResponse as its data.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model;

import com.milelio.shanpao.model.response.WeatherDetailResponse;

/**
 * Des: 运动 - 天气
 */
public class SportWeatherModel extends BaseSportModel<WeatherDetailResponse> {

    public SportWeatherModel() {
    }

    public SportWeatherModel(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Sets only data; moduleName stays null while module is still 2 from initModule.
     */
    public SportWeatherModel(WeatherDetailResponse data) {
        this.data = data;
    }

    @Override
    protected void initModule() {
        module = 2;
    }
}
