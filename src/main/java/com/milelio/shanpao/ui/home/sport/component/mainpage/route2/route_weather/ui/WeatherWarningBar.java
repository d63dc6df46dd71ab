/*
 * A LinearLayout whose only job is to inflate weather_warning_view into itself.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.route_weather.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.milelio.shanpao.R;

public class WeatherWarningBar extends LinearLayout {
    public WeatherWarningBar(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's content directly as the children of this
        // bar.
        inflater.inflate(R.layout.weather_warning_view, this);
    }
}
