/*
 * Shows the current-weather card: bind picks an icon from the first forecast entry, or from the
 * response's own sky type when that list is null or empty, then fills wind, temperature, air
 * quality on an AQI-colored pill, and city. showItemView collapses the card to height 0 when any
 * of those five strings is empty, and bind draws nothing without a city. A tap opens weather
 * detail with the weather held by NewWeatherManager, not the bound model.
 */
package com.milelio.shanpao.ui.home.sport.ui4.viewholder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.component.weather.NewWeatherManager;
import com.milelio.shanpao.model.response.WeatherDetailResponse;
import com.milelio.shanpao.ui.home.sport.common.WeatherUtils;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportWeatherModel;

public class SportWeatherViewHolder extends SportAbstractViewHolder<SportWeatherModel> {
    private ImageView ivIcon;
    private TextView tvTemporary;
    private TextView tvDesc;
    private TextView tvLocation;
    private TextView tvApi;

    public SportWeatherViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bind(SportWeatherModel info) {
        showItemView(info);
        setTitle(info);
        //1. detect valid of data
        if (info == null || info.data == null || TextUtils.isEmpty(info.data.city)) {
            return;
        }

        WeatherDetailResponse detailResponse = info.data;
        boolean isTodayWeatherEmpty = info.data.weatherList == null || info.data.weatherList.isEmpty();

        // A non-empty weatherList uses the type of its first entry; otherwise the response's
        // skyconType is used.
        int skyConType = isTodayWeatherEmpty ? detailResponse.skyconType : info.data.weatherList.get(0).weatherType;

        //2. refresh it
        ivIcon.setImageResource(WeatherUtils.getItemWeatherDrawable(skyConType));

        // Wind direction and wind level fill the two slots of the item_connection template.
        tvDesc.setText(String.format(
                AppUtils.getResources().getString(R.string.item_connection),
                checkNotNull(detailResponse.windDire),
                checkNotNull(detailResponse.windLevel)
        ));

        tvTemporary.setText(checkNotNull(detailResponse.temperature));
        tvApi.setText(checkNotNull(detailResponse.airQuality));
        tvApi.setBackgroundDrawable(getDrawableFromAqi(detailResponse.aqi));
        tvLocation.setText(checkNotNull(detailResponse.city));

    }

    @Override
    protected void showItemView(SportWeatherModel info) {
        // Base sizing runs first; this override only adds a collapse to height 0 when the data or
        // any of the five displayed strings is null or empty.
        super.showItemView(info);
        WeatherDetailResponse data = info == null ? null : info.data;
        if (data == null || TextUtils.isEmpty(data.windDire)
                || TextUtils.isEmpty(data.windLevel)
                || TextUtils.isEmpty(data.temperature)
                || TextUtils.isEmpty(data.airQuality)
                || TextUtils.isEmpty(data.city)
                ) {
            adjustHeight(0);
        }
    }

    /**
     * Replaces null with "" so setText and String.format never show the text "null".
     */
    private String checkNotNull(String content) {
        return content == null ? "" : content;
    }

    private Drawable getDrawableFromAqi(long aqi) {
        int targetColor = WeatherUtils.getAqiColor(aqi);
        // Both gradient stops use the same color, giving a solid fill; the 30 dp radius rounds it
        // into a pill behind the air-quality text.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{targetColor, targetColor});
        drawable.setCornerRadius(DimensionUtils.getPixelFromDp(30));
        return drawable;
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_sport_weather;
    }

    @Override
    protected void initView() {
        ivIcon = (ImageView) findViewById(R.id.iv_weather);
        tvTemporary = (TextView) findViewById(R.id.tv_temp_range);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvApi = (TextView) findViewById(R.id.tv_api);

        // The whole card routes taps to onClick.
        mItemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes the weather that NewWeatherManager holds at tap time, not the model given to
        // bind.
        GoTo.toWeatherDetailActivity(v.getContext(), NewWeatherManager.get().getWeather());
    }

    @Override
    protected int getTitleRes() {
        return R.string.item_title_weather;
    }

    @Override
    protected int getMoreRes() {
        return R.string.item_title_weather_more;
    }
}
