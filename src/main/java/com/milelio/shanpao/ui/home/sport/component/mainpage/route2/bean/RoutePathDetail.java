/*
 * Holds a route's detail as parsed from JSON, such as mileage, climb, surface and surroundings
 * codes, and the ordered path points. It also holds client-side state for drawing and navigating
 * the route. The navigation flags and targets are plain public fields, which canNavi reads to
 * allow navigation only while it has not been stopped and a navigation target point is set.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteNaviData;
import com.midaza.lbs.model.LatLon;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:路线具体详情
 */
public class RoutePathDetail implements SPSerializable {

    @SerializedName("runtime")
    public String runtime;

    @SerializedName("online_status")
    public int online_status;

    @SerializedName("runner")
    public Integer runner;

    @SerializedName("usetime")
    public double usetime;

    @SerializedName("road_attr")
    public int road_attr;

    @SerializedName("route_env")
    public int route_env;

    @SerializedName("photo_number")
    public int photo_number;

    @SerializedName("elevation_drop")
    public double elevation_drop;

    @SerializedName("total_climb")
    public double total_climb;

    @SerializedName("mileage")
    public long mileage;

    @SerializedName("recommend_type")
    public int recommend_type;

    /**
     * Starts as an empty list, as does hasPhotoPoints, so code can add to it without a null check.
     */
    public List<RunPaths> runPathBeans = new ArrayList<>();

    public List<PathPoint> hasPhotoPoints = new ArrayList<>();


    @SerializedName("path")
    public List<PathPoint> path;

    public long artId;

    public Integer awayFromMeInMeter;

    /**
     * 路线实际距离起点的项
     **/
    public double[] startPoint;

    public double[] pointForNavi;

    public boolean isWholeNavi;

    public boolean isBacking;
    public boolean isRouteNaviing;

    public List<double[]> backingNaviPath;
    public RouteNaviData routeNaviData;

    /**
     * Final, so the list object is never replaced; callers change it by clearing it and adding to
     * it.
     */
    public final List<LatLon> routeLatLons = new ArrayList<>();

    public boolean canNavi(){
        // Example: with isNaviStoped false and pointForNavi set, navigation is allowed; setting
        // isNaviStoped to true or clearing pointForNavi disables it.
        return !isNaviStoped && pointForNavi != null;
    }

    public boolean isNaviStoped;

    public static class PathPoint implements SPSerializable {
        @SerializedName("lon")
        public double lon;

        @SerializedName("lat")
        public double lat;

        @SerializedName("a")
        public double a;

        @SerializedName("accu")
        public int accu;

        @SerializedName("time")
        public long time;

        @SerializedName("s")
        public int s;

        @SerializedName("full_photo_url")
        public String full_photo_url;
    }





}
