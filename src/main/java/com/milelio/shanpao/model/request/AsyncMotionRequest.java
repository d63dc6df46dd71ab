/*
 * Carries one finished workout to the server as the runService/submitNewRunRecord call: totals,
 * speeds, heart rate, cadence, path points, the kms list and pause events. Callers fill the public
 * fields directly. Each field is written under its @SerializedName key, so renaming a Java field
 * leaves the wire format alone, but editing a key string changes it. Nested PauseRecoveInfo
 * entries make up the pause_recove list.
 */
package com.milelio.shanpao.model.request;

import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.model.bean.HeartRate;
import com.milelio.shanpao.model.bean.SportExtraBean;

import java.util.List;

/**
 * Several JSON keys differ from the Java names, such as show_map stored in mapShow, so match
 * server fields by key rather than by field name.
 */
public class AsyncMotionRequest extends AbstractRequest {

    /**
     * 步数.
     */
    @SerializedName("steps_number")
    public Integer steps_number;
    /**
     * 额外参数.
     */
    @SerializedName("extra")
    public SportExtraBean extra;
    /**
     * 运动时间.
     */
    @SerializedName("time_use")
    public int time_use;
    /**
     * 实际运动距离.
     */
    @SerializedName("run_mileage")
    public long run_mileage;
    /**
     *上传状态,当日运动#数据同步
     */
    @SerializedName("none_gift")
    public boolean none_gift;
    /**
     * 开始时间
     */
    @SerializedName("start_time")
    public long start_time;
    /**
     * 消耗卡路里.
     */
    @SerializedName("use_calorie")
    public long use_calorie;
    /***结束时间**/
    @SerializedName("finish_time")
    public long finish_time;
    /**
     * 平均速度.
     */
    @SerializedName("average_speed")
    public double average_speed;
    /**
     * 最快速度.
     */
    @SerializedName("fastest_speed")
    public double fastest_speed;
    /**
     * 最慢速度.
     */
    @SerializedName("slowest_speed")
    public double slowest_speed;
    /**
     * 是否有地图
     */
    @SerializedName("show_map")
    public int mapShow;
    /**
     * 运动路径.
     */
    @SerializedName("path")
    public List<RunPaths> path;
    /**
     * Sent as a string under only_num, the same key that CommitMotionRequest uses.
     */
    @SerializedName("only_num")
    public String only_num;
    /**
     * Kilometer records sent under kms, next to the point list in path.
     */
    @SerializedName("kms")
    public List<Kilometer> kms;
    /**
     * Plain int, so it is sent as 0 when never assigned.
     */
    @SerializedName("emoji_id")
    public int emoji_id;
    /**
     * 魔趴
     */
    @SerializedName("group_share")
    public int group_share;
    /**
     * A String, unlike the int flags around it, so it stays null until a caller assigns it.
     */
    @SerializedName("feature_run")
    public String feature_run;

    /**
     * Guest flag as a String under is_guest, whereas CommitMotionRequest sends is_guest_record,
     * which starts as "0".
     */
    @SerializedName("is_guest")
    public String is_guest;
    /**
     * 心率数组
     */
    @SerializedName("hrArray")
    public List<HeartRate> hrArray;
    /**
     * 平均心率 无论什么设备都有,需要拼凑
     */
    @SerializedName("avg_hr")
    public double avg_hr;

    //步频每秒
    @SerializedName("cadence")
    public List<SecondsData> cadence;

    //步频每10秒

    @SerializedName("ten_seconds_cadence")
    public List<SecondsData> ten_seconds_cadence;
    /**
     * 最大心率 无论什么设备都有,需要拼凑
     */
    @SerializedName("max_hr")
    public double max_hr;
    /**
     * A single altitude value, separate from the per-point data in path.
     */
    @SerializedName("altitude")
    public double altitude;
     /*
        *暂停相关
                     */
    @SerializedName("pause_recove")
    public List<PauseRecoveInfo> pause_recove;
    /*
                         *pc：运动系统默认类型
                         *1:系统默认
                         */
    @SerializedName("pc_type")
    public String pc_type;
    /**
     * 低精度
     */
    @SerializedName("low_accuracy")
    public String low_accuracy;
    /**
     * 是否本地后台生产的运动1:是 0:否
     */
    @SerializedName("is_android_build")
    public int is_android_build;

    /**
     * No default is set, so this stays null unless a caller assigns it.
     */
    @SerializedName("sys_type")
    public String sys_type;

    /**
     * Fixes the inherited cmd and opt to the runService/submitNewRunRecord pair, so callers never
     * set them for this request.
     */
    @Override
    protected void initAPIName() {
        cmd = "runService";
        opt = "submitNewRunRecord";
    }

    /**
     * Static nested, so an entry holds no reference to an enclosing request; pause_recove lists
     * one entry per pause or resume.
     */
    public static class PauseRecoveInfo implements SPSerializable {
        /*
                     *时间戳
                     */
        @SerializedName("oper_time")
        public long oper_time;
        /*
                      *1暂停0恢复
                     */
        @SerializedName("type")
        public int type;
        /*
                     *1：自动 0：手动
                     */
        @SerializedName("auto_flag")
        public int auto_flag;
    }
}
