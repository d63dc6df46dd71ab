/*
 * Turns weather types, weather and air-quality descriptions, and AQI values into drawable
 * resources and colors. getWeather turns an integer weather type into its description from
 * R.array.weathertype. Each weather drawable lookup then searches that string array again for the
 * description and uses the position it finds to index one of several parallel tables. The tables
 * have to stay in the same order as that string array. A missing description, or a position past a
 * table's end, gives a fallback background or 0.
 */
package com.milelio.shanpao.ui.home.sport.common;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;

public class WeatherUtils {
    public static final String TAG = WeatherUtils.class.getSimpleName();
    /**
     * Distinct background drawables. BACKGROUND_RES picks from them by index, and the last entry
     * is the fallback in getBackgroundDrawable.
     */
    public static final int[] BACKGROUND = {
            R.drawable.bg_weather_sunny,
            R.drawable.bg_weather_cloudy,
            R.drawable.bg_weather_overcast,
            R.drawable.bg_weather_rain,
            R.drawable.bg_weather_snow,
            R.drawable.bg_weather_dust,
            R.drawable.bg_weather_haze,
            R.drawable.bg_weather_network};

    // 以下数组按 R.array.weathertype 中的位置取值
    private static final int[] BACKGROUND_RES = {
            BACKGROUND[0],
            BACKGROUND[1],
            BACKGROUND[2],
            BACKGROUND[3],
            BACKGROUND[3],
            BACKGROUND[3],
            BACKGROUND[3],
            BACKGROUND[3],
            BACKGROUND[3],
            BACKGROUND[3],
            BACKGROUND[3],
            BACKGROUND[3],
            BACKGROUND[3],
            BACKGROUND[4],
            BACKGROUND[4],
            BACKGROUND[4],
            BACKGROUND[4],
            BACKGROUND[4],
            BACKGROUND[5],
            BACKGROUND[3],
            BACKGROUND[6],
            BACKGROUND[3],
            BACKGROUND[3],
            BACKGROUND[3],
            BACKGROUND[3],
            BACKGROUND[3],
            BACKGROUND[4],
            BACKGROUND[4],
            BACKGROUND[4],
            BACKGROUND[6],
            BACKGROUND[6],
            BACKGROUND[6],
            BACKGROUND[6],
    };

    /**
     * 33 item-sized icons in weather-type order. Positions 21 to 25 reuse the moderate-rain to
     * downpour icons of positions 8 to 12, and positions 26 to 28 reuse the moderate-snow to
     * blizzard icons of positions 15 to 17.
     */
    private static final int[] WEATHER_RES_ITEM = {
            R.drawable.ic_weather_sunny_item,
            R.drawable.ic_weather_cloudy_item,
            R.drawable.ic_weather_overcast_item,
            R.drawable.ic_weather_shower_item,
            R.drawable.ic_weather_thunder_shower_item,
            R.drawable.ic_weather_thunder_shower_with_rain_item,
            R.drawable.ic_weather_sleet_item,
            R.drawable.ic_weather_light_rain_item,
            R.drawable.ic_weather_moderate_rain_item,
            R.drawable.ic_weather_heavy_rain_item,
            R.drawable.ic_weather_rain_storm_item,
            R.drawable.ic_weather_big_rain_storm_item,
            R.drawable.ic_weather_downpour_item,
            R.drawable.ic_weather_snow_shower_item,
            R.drawable.ic_weather_light_snow_item,
            R.drawable.ic_weather_moderate_snow_item,
            R.drawable.ic_weather_heavy_snow_item,
            R.drawable.ic_weather_snow_blizzard_item,
            R.drawable.ic_weather_dust_item,
            R.drawable.ic_weather_freezing_rain_item,
            R.drawable.ic_weather_sand_storm_item,
            R.drawable.ic_weather_moderate_rain_item,
            R.drawable.ic_weather_heavy_rain_item,
            R.drawable.ic_weather_rain_storm_item,
            R.drawable.ic_weather_big_rain_storm_item,
            R.drawable.ic_weather_downpour_item,
            R.drawable.ic_weather_moderate_snow_item,
            R.drawable.ic_weather_heavy_snow_item,
            R.drawable.ic_weather_snow_blizzard_item,
            R.drawable.ic_weather_floating_dust_item,
            R.drawable.ic_weather_blowing_sand_item,
            R.drawable.ic_weather_severe_sand_storm_item,
            R.drawable.ic_weather_haze_item,
    };

    /**
     * Chosen by getWeatherDrawable when fromDetail is true. It must keep the same length and order
     * as WEATHER_RES, because both are indexed by the same position but only WEATHER_RES.length is
     * checked.
     */
    private static final int[] WEATHER_RES_DETAIL = {
            R.drawable.ic_weather_sunny_detail,
            R.drawable.ic_weather_cloudy_detail,
            R.drawable.ic_weather_overcast_detail,
            R.drawable.ic_weather_shower_detail,
            R.drawable.ic_weather_thunder_shower_detail,
            R.drawable.ic_weather_thunder_shower_with_rain_detail,
            R.drawable.ic_weather_sleet_detail,
            R.drawable.ic_weather_light_rain_detail,
            R.drawable.ic_weather_moderate_rain_detail,
            R.drawable.ic_weather_heavy_rain_detail,
            R.drawable.ic_weather_rain_storm_detail,
            R.drawable.ic_weather_big_rain_storm_detail,
            R.drawable.ic_weather_downpour_detail,
            R.drawable.ic_weather_snow_shower_detail,
            R.drawable.ic_weather_light_snow_detail,
            R.drawable.ic_weather_moderate_snow_detail,
            R.drawable.ic_weather_heavy_snow_detail,
            R.drawable.ic_weather_snow_blizzard_detail,
            R.drawable.ic_weather_dust_detail,
            R.drawable.ic_weather_freezing_rain_detail,
            R.drawable.ic_weather_sand_storm_detail,
            R.drawable.ic_weather_moderate_rain_detail,
            R.drawable.ic_weather_heavy_rain_detail,
            R.drawable.ic_weather_rain_storm_detail,
            R.drawable.ic_weather_big_rain_storm_detail,
            R.drawable.ic_weather_downpour_detail,
            R.drawable.ic_weather_moderate_snow_detail,
            R.drawable.ic_weather_heavy_snow_detail,
            R.drawable.ic_weather_snow_blizzard_detail,
            R.drawable.ic_weather_floating_dust_detail,
            R.drawable.ic_weather_blowing_sand_detail,
            R.drawable.ic_weather_severe_sand_storm_detail,
            R.drawable.ic_weather_haze_detail
    };

    /**
     * Default-sized icons, returned by getWeatherDrawable when fromDetail is false. The tables
     * here all end with a haze entry at position 32.
     */
    private static final int[] WEATHER_RES = {
            R.drawable.ic_weather_sunny,
            R.drawable.ic_weather_cloudy,
            R.drawable.ic_weather_overcast,
            R.drawable.ic_weather_shower,
            R.drawable.ic_weather_thunder_shower,
            R.drawable.ic_weather_thunder_shower_with_rain,
            R.drawable.ic_weather_sleet,
            R.drawable.ic_weather_light_rain,
            R.drawable.ic_weather_moderate_rain,
            R.drawable.ic_weather_heavy_rain,
            R.drawable.ic_weather_rain_storm,
            R.drawable.ic_weather_big_rain_storm,
            R.drawable.ic_weather_downpour,
            R.drawable.ic_weather_snow_shower,
            R.drawable.ic_weather_light_snow,
            R.drawable.ic_weather_moderate_snow,
            R.drawable.ic_weather_heavy_snow,
            R.drawable.ic_weather_snow_blizzard,
            R.drawable.ic_weather_dust,
            R.drawable.ic_weather_freezing_rain,
            R.drawable.ic_weather_sand_storm,
            R.drawable.ic_weather_moderate_rain,
            R.drawable.ic_weather_heavy_rain,
            R.drawable.ic_weather_rain_storm,
            R.drawable.ic_weather_big_rain_storm,
            R.drawable.ic_weather_downpour,
            R.drawable.ic_weather_moderate_snow,
            R.drawable.ic_weather_heavy_snow,
            R.drawable.ic_weather_snow_blizzard,
            R.drawable.ic_weather_floating_dust,
            R.drawable.ic_weather_blowing_sand,
            R.drawable.ic_weather_severe_sand_storm,
            R.drawable.ic_weather_haze,
    };

    // 按 R.array.desc_quality 中的位置取值
    private static int[] QUALITY_RES = {
            R.drawable.quality_good,
            R.drawable.quality_light,
            R.drawable.quality_serious,
            R.drawable.quality_perfect,
            R.drawable.quality_middle,
            R.drawable.quality_severe,
    };
    /**
     * getWeather maps this weather type to the last description in R.array.weathertype, skipping
     * the range check.
     */
    private static final int HAZE_TYPE = 53;

    /**
     * Holds only static helpers and is never instantiated.
     */
    private WeatherUtils() {
    }

    /**
     * Picks the color of the first threshold the value reaches, testing from the highest down,
     * which gives bands 0–50, 51–100, 101–150, 151–200, 201–300 and 301 up. For example, aqi 120
     * fails 301, 201 and 151, passes 101, and yields 0xFFEF7F07. Zero or negative values get the
     * lowest band's color.
     */
    public static int getAqiColor(long aqi) {
        int color;
        if (aqi >= 301L) {
            color = 0xFF811414;
        } else if (aqi >= 201L) {
            color = 0xFF7B0A4F;
        } else if (aqi >= 151L) {
            color = 0xFFD51919;
        } else if (aqi >= 101L) {
            color = 0xFFEF7F07;
        } else if (aqi >= 51L) {
            color = 0xFFF7D910;
        } else {
            color = 0xFF4EC544;
        }
        return color;

    }

    @DrawableRes
    public static int getBackgroundRes(int weatherType) {
        // An unknown type gives null from getWeather, which matches no entry in the search, so the
        // result is the bg_weather_network fallback.
        return getBackgroundDrawable(getWeather(weatherType));
    }

    @DrawableRes
    public static int getWeatherDrawable(int weatherType) {
        // Always returns the detail-sized icon; the two-argument overload with false gives the
        // default size.
        return getWeatherDrawable(true, getWeather(weatherType));
    }

    public static String getWeather(int weatherType) {
        String[] weathers = AppUtils.getResources().getStringArray(R.array.weathertype);
        // HAZE_TYPE is tested before the range check, so it returns the last string whatever the
        // array's length. Other types outside 0 to length-1 give null; for example, 2 gives the
        // third string.
        if(weatherType==HAZE_TYPE){
            return weathers[weathers.length-1];
        }
        if (weathers.length == 0 || weathers.length <= weatherType || weatherType < 0) {
            return null;
        }
        return weathers[weatherType];
    }


    @DrawableRes
    public static int getBackgroundDrawable(String desc) {
        // Unlike the icon lookups, a description with no match falls back to the last BACKGROUND
        // entry rather than 0. Because the search returns the first match, a description listed
        // twice uses the lower position's background.
        String[] weatherType = AppUtils.getResources().getStringArray(R.array.weathertype);
        int index = searchInArray(weatherType, desc);
        if (index < 0 || index >= BACKGROUND_RES.length) {
            return BACKGROUND[BACKGROUND.length - 1];
        } else {
            return BACKGROUND_RES[index];
        }
    }

    @DrawableRes
    public static int getQualityDrawable(String desc) {
        // QUALITY_RES follows the order of R.array.desc_quality. No match returns 0, which is not
        // a valid drawable id.
        String[] qualityDesc = AppUtils.getResources().getStringArray(R.array.desc_quality);
        int index = searchInArray(qualityDesc, desc);
        if (index < 0 || index >= QUALITY_RES.length) {
            return 0;
        } else {
            return QUALITY_RES[index];
        }
    }


    @DrawableRes
    public static int getWeatherDrawable(boolean fromDetail, String weatherDesc) {
        String[] weatherType = AppUtils.getResources().getStringArray(R.array.weathertype);
        // A null or unknown description returns 0. The index is bounded only by WEATHER_RES, so
        // WEATHER_RES_DETAIL needs at least as many entries.
        int index = searchInArray(weatherType, weatherDesc);
        if (index < 0 || index >= WEATHER_RES.length) {
            return 0;
        } else {
            return fromDetail? WEATHER_RES_DETAIL[index] : WEATHER_RES[index];
        }
    }

    @DrawableRes
    public static int getItemWeatherDrawable(int type){
        String[] weatherType = AppUtils.getResources().getStringArray(R.array.weathertype);
        // Takes the same path from type to position as getBackgroundRes but picks the item-sized
        // icon. A type with no description returns 0.
        int index = searchInArray(weatherType, getWeather(type));
        if (index < 0 || index >= WEATHER_RES_ITEM.length) {
            return 0;
        } else {
            return WEATHER_RES_ITEM[index];
        }
    }
    /**
     * Linear scan with TextUtils.equals, which treats two nulls as equal. It returns the first
     * matching position, or -1 when nothing matches.
     */
    private static int searchInArray(String[] arr, String desc) {
        for (int i = 0; i < arr.length; i++) {
            if (TextUtils.equals(arr[i], desc)) {
                return i;
            }
        }
        return -1;
    }

}
