/*
 * Holds Gson-mapped weather and air-quality readings for a point and derives a 1–5 level from
 * them, where higher is worse, plus display colors and labels. The level is the worse of the AQI
 * band and the sky condition from skycon. getEdge lazily builds and caches a 1000 m square around
 * the point after passing it through CoordConvertor.wgs84ToGcj02, and isContain tests points
 * against that square.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import android.util.Pair;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.midaza.lbs.model.LatLon;
import com.midaza.lbs.utils.CoordConvertor;

public class WeatherBlock implements SPSerializable {
    public static final int WEATHER_PERFECT = 1;
    public static final int WEATHER_FINE = 2;
    public static final int WEATHER_GENERAL = 3;
    public static final int WEATHER_BAD = 4;
    public static final int WEATHER_VERY_BAD = 5;

    @SerializedName("temperature")
    public double temperature;

    @SerializedName("humidity")
    public double humidity;

    @SerializedName("aqi")
    public double aqi;

    @SerializedName("level")
    public String level;

    @SerializedName("lon")
    public double lon;

    @SerializedName("lat")
    public double lat;

    @SerializedName("description")
    public String description;

    @SerializedName("skycon")
    public String skycon;

    @SerializedName("direction")
    public String direction;

    @SerializedName("skydesc")
    public String skyDesc;

    /**
     * Cached corners: first is north-east, second is south-west. They are built once, so later
     * changes to lat or lon do not move them.
     */
    private Pair<LatLon, LatLon> edge;

    public Pair<LatLon, LatLon> getEdge() {
        if (edge == null) {
            // Half-diagonal of a 1000 m square, about 707.1 m; at 45° it yields 500 m north and
            // 500 m east.
            double diagonal = Math.sqrt(500 * 500 * 2);
            LatLon center = CoordConvertor.wgs84ToGcj02(lat, lon);

            edge = new Pair(
                    offsetLatLon(center, 45, diagonal),
                    offsetLatLon(center, 225, diagonal)
            );
        }
        return edge;
    }

    public boolean isContain(LatLon point) {
        getEdge();

        // Inclusive bounds, compared against corners in the coordinates that wgs84ToGcj02 returns.
        return point.getLat() <= edge.first.getLat()
                && point.getLon() <= edge.first.getLon()
                && point.getLat() >= edge.second.getLat()
                && point.getLon() >= edge.second.getLon();
    }

    public int getWeatherLevel() {
        // Example: aqi 120 gives 3 and skycon RAIN gives 5, so the result is 5.
        return Math.max(calcWeatherLevelFromAqi(), calcWeatherLevelFromPhenomenon());
    }

    public int getWeatherColor() {
        return level2Color(Math.max(calcWeatherLevelFromAqi(), calcWeatherLevelFromPhenomenon()));
    }

    public int getAqiColor() {
        return level2Color(calcWeatherLevelFromAqi());
    }

    public String getAqiStr() {
        switch (calcWeatherLevelFromAqi()) {
            case 1:
                return "优";
            case 2:
                return "良";
            case 3:
                return "轻度污染";
            case 4:
                return "中度污染";
        }
        // Level 5 covers every aqi above 200 and is split here at 300.
        if (aqi <= 300) {
            return "重度污染";
        } else {
            return "严重污染";
        }
    }

    /**
     * Colors are ARGB with alpha 0xc8, so all are partly transparent; unknown levels fall back to
     * the level 1 color.
     */
    private int level2Color(int level) {
        switch (level) {
            case 1:
                return 0xc866deba;
            case 2:
                return 0xc866c3dd;
            case 3:
                return 0xc8fbe070;
            case 4:
                return 0xc8faa17d;
            case 5:
                return 0xc8e98384;
        }
        return 0xc866deba;
    }

    private int calcWeatherLevelFromAqi() {
        if (aqi <= 50) {
            return 1;
        } else if (aqi <= 100) {
            return 2;
        } else if (aqi <= 150) {
            return 3;
        } else if (aqi <= 200) {
            return 4;
        } else {
            return 5;
        }
    }

    private int calcWeatherLevelFromPhenomenon() {
        String phenomenon = parsePhenomenon();
        switch (phenomenon) {
            case "晴天":
            case "晴夜":
                return 1;
            case "多云":
            case "阴":
                return 2;
            case "风":
                return 3;
            case "雾":
                return 4;
            case "雨":
            case "雪":
                return 5;
        }

        // An unknown or empty phenomenon counts as the best level.
        return 1;
    }

    private String parsePhenomenon() {
        // skycon must be non-null, since a switch on a null String throws NullPointerException.
        // Unmatched codes return an empty string.
        switch (skycon) {
            case "CLEAR_DAY":
                return "晴天";
            case "CLEAR_NIGHT":
                return "晴夜";
            case "PARTLY_CLOUDY_DAY":
            case "PARTLY_CLOUDY_NIGHT":
                return "多云";
            case "CLOUDY":
            case "HAZE":
                return "阴";
            case "RAIN":
                return "雨";
            case "SNOW":
                return "雪";
            case "WIND":
                return "风";
            case "FOG":
                return "雾";
        }
        return "";
    }

    private LatLon offsetLatLon(LatLon latLon, double angle, double distance) {
        angle = Math.toRadians(angle);
        double deltaX = distance * Math.cos(angle);
        double deltaY = distance * Math.sin(angle);
        LatLon latLon1 = new LatLon(latLon);
        // Flat-earth approximation: 111000 m per degree of latitude, with longitude degrees shrunk
        // by cos(latitude). The angle runs from north toward east, so cos feeds latitude and sin
        // feeds longitude. At latitude 30°, 500 m east is 500 / (111000 × 0.866) ≈ 0.0052°.
        latLon1.setLat(latLon.getLat() + deltaX / 111000);
        latLon1.setLon(latLon.getLon() + deltaY / (111000 * Math.cos(Math.toRadians(latLon.getLat()))));
        return latLon1;
    }
}
