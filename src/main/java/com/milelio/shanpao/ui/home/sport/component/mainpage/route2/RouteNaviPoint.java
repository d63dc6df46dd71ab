/*
 * One point of the server route path, mapped by Gson. It holds the coordinates, which onComplete
 * treats as WGS-84 and converts to GCJ-02, a sequence number, a turn flag using the POINT_FLAG
 * constants, and a broadcast marker.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 推荐导航路线数据结构--路线数据
 */
public class RouteNaviPoint implements SPSerializable {

    public static final int POINT_FLAG_NORMAL = 0;
    public static final int POINT_FLAG_LEFT = 1; // 左转
    public static final int POINT_FLAG_RIGHT = 2; // 右转
    public static final int POINT_FLAG_START = 3;
    public static final int POINT_FLAG_END = 4;
    public static final int POINT_FLAG_TURN_BACK = 5; // 掉头

    @SerializedName("point_lat")
    public double point_lat; // 纬度
    @SerializedName("point_lon")
    public double point_lon; // 经度
    @SerializedName("seq")
    public int seq; // 序列号
    @SerializedName("flag")
    public int flag; // 转向标志
    @SerializedName("broadcast")
    public int broadcast; // 广播标示
}
