/*
 * Route data filled by Gson from JSON into public fields, with two nested types for contributors
 * and ranked users. The only logic is getRouteHead, which searches the ranked users for one entry.
 * Callers read every other field directly.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 路书实体
 */
public class ComuRoadBookBean implements SPSerializable {
    /**
     * 路线类型 见 RouteType
     */
    @SerializedName("route_type")
    public int route_type;
    /**
     * 路线id
     */
    @SerializedName("route_id")
    public int route_id;
    /**
     * 跑步id
     */
    @SerializedName("motion_id")
    public long motion_id;
    /**
     * 路线名称
     */
    @SerializedName("route_name")
    public String route_name;
    /**
     * 地图路径
     */
    @SerializedName("map_url")
    public String map_url;
    @SerializedName("recommend_type")
    public int recommend_type;
    /**
     * Whole metres in a long, so a 5.2 km route is 5200.
     */
    @SerializedName("mileage")
    public long mileage;//米

    @SerializedName("remark")
    public String remark;
    @SerializedName("other_remark")
    public String other_remark;
    @SerializedName("icon_url")
    public String icon_url;
    @SerializedName("city_name")
    public String city_name;
    /**
     * 好友贡献者列表
     */
    @SerializedName("contributor_list")
    public List<ContributorInfo> contributor_list;
    /**
     * The 1000 initializer runs in the implicit no-arg constructor. It therefore stays when the
     * JSON omits the key and is overwritten when the key is present.
     */
    @SerializedName("remind_distance")
    public int remind_distance = 1000;

    @SerializedName("total_climb")
    public double total_climb;
    @SerializedName("elevation_drop")
    public double elevation_drop;
    @SerializedName("audit_view")
    public String audit_view;
    @SerializedName("runtime")
    public String runtime;
    @SerializedName("runner")
    public int runner;
    /**
     * Seconds as a double; 3725 splits into 1 h 2 min 5 s when shown as hours, minutes and
     * seconds.
     */
    @SerializedName("usetime")
    public double usetime;//秒

    /**
     * 排行榜前3名
     */
    @SerializedName("rank_first_user")
    public List<InnerUserInfo> rank_first_user;
    /**
     * 路线地址图
     */
    @SerializedName("routeLine_map_url")
    public String routeLine_map_url;
    /**
     * 全路线地图
     */
    @SerializedName("full_map_url")
    public String full_map_url;

    @SerializedName("ugc_url")
    public List<String> ugc_url;
    /**
     * Sent as its own value. Nothing here derives it from contributor_list, so the count and the
     * list length can differ.
     */
    @SerializedName("contributor_num")
    public int contributor_num;
    /**
     * 城市圈在线状态 1表示高亮，0 表示变暗
     */
    @SerializedName("online_status")
    public int online_status;
    @SerializedName("send_user_id")
    public int send_user_id;
    @SerializedName("avatar_id")
    public int avatar_id;
    @SerializedName("send_user_nick_name")
    public String send_user_nick_name;
    @SerializedName("send_user_icon")
    public String send_user_icon;

    /**
     * 天气开关
     * 1 显示
     * 0 隐藏
     */
    @SerializedName("weather_switch")
    public int weather_switch;

    /**
     * 是否允许通知附近好友传递路线
     * 1是允许
     * 0是不允许
     */
    @SerializedName("invitable")
    public int invitable;

    /**
     * 是否允许界面导航
     * 1是允许
     * 0是不允许
     */
    @SerializedName("navigable")
    public int navigable;

    /**
     * 路线环境
     * 0 优
     * 1 良
     * 2 泥石流
     * 3 台风
     */
    @SerializedName("route_env")
    public int route_env;

    //1: 前台跑；2：后台跑
    @SerializedName("road_attr")
    public int road_attr;

    //1 能导航
    @SerializedName("route_navigation")
    public int route_navigation;

    /**
     * Static nested, so instances exist without an enclosing ComuRoadBookBean and Gson can build
     * each list element on its own.
     */
    public static class ContributorInfo implements SPSerializable {
        @SerializedName("user_id")
        public long user_id;
        @SerializedName("avatar_addr")
        public String avatar_addr;
    }

    /**
     * Element type of rank_first_user; getRouteHead reads rank_type from each entry.
     */
    public static class InnerUserInfo implements SPSerializable {
        @SerializedName("rank_type")
        public int rank_type;
        @SerializedName("user_id")
        public long user_id;
        @SerializedName("user_name")
        public String user_name;//测试返回昵称
        @SerializedName("avatar_addr")
        public String avatar_addr;
        @SerializedName("month_speed")
        public double month_speed;
        @SerializedName("month_complete")
        public int month_complete;
        @SerializedName("month_days")
        public int month_days;

    }


    /**
     * Scans rank_first_user in list order and returns the first entry whose rank_type is 3. It
     * returns null when the list is null, empty or has no such entry. For rank types [1, 3, 3] it
     * returns the second element, and callers must handle null.
     */
    public InnerUserInfo getRouteHead() {
        // Guards against the list being null, which happens when the JSON lacks rank_first_user.
        if (rank_first_user == null || rank_first_user.isEmpty()) {
            return null;
        }
        for (InnerUserInfo info : rank_first_user) {
            if (info.rank_type == 3) {
                return info;
            }
        }
        return null;
    }
}
