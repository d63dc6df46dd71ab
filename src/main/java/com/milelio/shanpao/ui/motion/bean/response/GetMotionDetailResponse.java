/*
 * Gson-mapped detail of one sport session: each public field takes the JSON key named in its
 * @SerializedName, covering time, distance, calorie, speed, heart-rate, per-km and circle data,
 * plus a nested user record.
 */
package com.milelio.shanpao.ui.motion.bean.response;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.model.bean.HeartRate;
import com.milelio.shanpao.model.bean.sportrecord.Circle;

import java.util.List;

public class GetMotionDetailResponse implements SPSerializable {

    @SerializedName("motion_id")
    public long motionId;
    @SerializedName("time_use")
    public int timeUse;
    @SerializedName("run_mileage")
    public int runMileage;
    @SerializedName("use_calorie")
    public int useCalorie;
    /**
     * Start and finish times are int here, while SportDetailResponse holds the same keys as long.
     */
    @SerializedName("start_time")
    public int startTime;
    @SerializedName("finish_time")
    public int finishTime;
    @SerializedName("circle")
    public List<Circle> circle;
    @SerializedName("fastest_speed")
    public double fastestSpeed;
    @SerializedName("slowest_speed")
    public double slowestSpeed;
    @SerializedName("average_speed")
    public double averageSpeed;
    @SerializedName("altitude")
    public double altitude;
    @SerializedName("sys_type")
    public String sysType;
    @SerializedName("pc_type")
    public String pcType;
    @SerializedName("avg_hr")
    public double avgHr;
    @SerializedName("max_hr")
    public double maxHr;
    @SerializedName("kms")
    public List<Kilometer> kms;
    /**
     * This key is camel-case, unlike the others, so the annotation must keep the exact spelling
     * hrArray or the list stays unfilled.
     */
    @SerializedName("hrArray")
    public List<HeartRate> hrArray;
    @SerializedName("steps_number")
    public int stepsNumber;
    @SerializedName("user_info")
    public UserInfo userInfo;

}
