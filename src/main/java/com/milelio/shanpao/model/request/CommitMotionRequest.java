package com.milelio.shanpao.model.request;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.model.bean.HeartRate;

import java.io.Serializable;
import java.util.List;

/**
 * The endpoint is not fixed: cmd and opt come only from the constructor.
 */
public class CommitMotionRequest extends AbstractRequest {

    /**
     * Empty, so nothing here overwrites the cmd and opt set in the constructor.
     */
    @Override
    protected void initAPIName() {
    }

    /**
     * Reads the current user's id and token at construction. An instance built before login, or
     * kept across an account switch, carries those old values.
     */
    public CommitMotionRequest(String cmd, String opt) {
        this.cmd = cmd;
        this.opt = opt;
        this.userId = UserInfo.get().getUser_id();
        this.userToken = UserInfo.get().getUser_token();
    }

    /**
     * 0为正常记录,1为补圈记录.
     */
    @SerializedName("is_android_build")
    public int is_android_build = 1;

    /**
     * md5(本地数据库ID)：补圈必传字段，其它运动为null
     */
    @SerializedName("taskuuid")
    public String taskuuid = "";

    /**
     * 是否是匿名记录：0不是(null的时候就是非匿名)；1是.
     */
    @SerializedName("is_guest_record")
    public String is_guest_record = "0";

    /**
     * 步数.
     */
    @SerializedName("steps_number")
    public long steps_number;

    /**
     * 运动时间.
     */
    @SerializedName("time_use")
    public double time_use;

    /**
     * A double here, while AsyncMotionRequest sends run_mileage as a long.
     */
    @SerializedName("run_mileage")
    public double run_mileage;
    @SerializedName("start_time")
    public long start_time;
    /**
     * An int, while AsyncMotionRequest sends use_calorie as a long.
     */
    @SerializedName("use_calorie")
    public int use_calorie;
    @SerializedName("average_altitude")
    public double average_altitude;
    @SerializedName("finish_time")
    public long finish_time;
    @SerializedName("is_sign")
    public int is_sign;
    @SerializedName("average_speed")
    public double average_speed;
    @SerializedName("fastest_speed")
    public double fastest_speed;
    @SerializedName("slowest_speed")
    public double slowest_speed;
    @SerializedName("item_id")
    public String item_id;
    @SerializedName("item_title")
    public String item_title;
    @SerializedName("content")
    public String content;
    @SerializedName("only_num")
    public String only_num;
    @SerializedName("kms")
    public List<Kilometer> kms;
    @SerializedName("path")
    public List<RunPaths> path;
    @SerializedName("emoji_id")
    public int emoji_id;
    @SerializedName("group_share")
    public int group_share;
    @SerializedName("hrArray")
    public List<HeartRate> hrArray;
    @SerializedName("avg_hr")
    public double avg_hr;
    @SerializedName("max_hr")
    public double max_hr;
    @SerializedName("altitude")
    public double altitude;

    /**
     * Defaults to -1, not 0, so an unset target goes out as -1 with target_value 0.
     */
    @SerializedName("target_key")
    public int targetType = -1;
    @SerializedName("target_value")
    public long targetValue;


    @SerializedName("ten_seconds_cadence")
    public List<SecondsData> ten_seconds_cadence;
    @SerializedName("cadence")
    public List<SecondsData> cadence;


    /**
     * Uses java.io.Serializable, not SPSerializable like the other beans.
     */
    public static class Extra implements Serializable {
        /*
         * 是否是专业跑者
         */
        @SerializedName("featrue_run")
        public String featrue_run;

    }
}
