package com.milelio.shanpao.ui.sportcamera.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;

import java.util.List;

/**
 * 获取routeName
 */
public class GetRecordMatchRouteResponse implements SPSerializable {
    //挑战名称
    @SerializedName("route_name")
    public String routeName;
    //挑战id
    @SerializedName("route_id")
    public long routeId;
    //完成人数
    @SerializedName("complete_num")
    public int completeNum;
    //挑战里程
    @SerializedName("mileage")
    public int mileage;
    //我完成次数
    @SerializedName("my_complete_num")
    public int myCompleteNum;
    //我完成的天数
    @SerializedName("my_complete_days")
    public int myCompleteDays;
    //路径列表
    @SerializedName("path")
    public List<RunPaths> path;
}
