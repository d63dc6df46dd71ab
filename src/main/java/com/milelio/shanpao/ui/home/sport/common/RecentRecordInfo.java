/*
 * Response model for a user's recent activity records: one data_list whose RecordInfo entries mix
 * fields from several record kinds. Step-only and free-exercise-only fields stay at 0 when a
 * record's JSON leaves those keys out.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecentRecordInfo implements SPSerializable {
    /**
     * Null when the response omits data_list, so readers must check before iterating.
     */
    @SerializedName("data_list")
    public List<RecordInfo> data_list;

    /**
     * Implements java.io.Serializable directly, not SPSerializable like the outer class.
     */
    public static class RecordInfo implements Serializable {

        @SerializedName("data_num")
        public long data_num;                                                //描记次数
        @SerializedName("record_id")
        public long record_id;                                               //训练记录编号
        @SerializedName("count_cal")
        public long count_cal;                                               //消耗卡路里总和
        @SerializedName("course_record")
        public long course_record;                                           //计划指定消耗卡路里数
        // 1:自主训练，2：课程训练，3：计划
        @SerializedName("type")
        public int type;                                                     //运动类型（1跑步、2走路、3骑行、4室内跑步、5徒步、6远足）
        @SerializedName("finish_time")
        public long finish_time;                                             //完成时间
        @SerializedName("train_id")
        public long train_id;                                                //课程训练编码0：自由训练：1：超速跑内
        @SerializedName("motion_id")
        public long motion_id;                                               //运动记录编号
        @SerializedName("use_calorie")
        public long use_calorie;                                             //消耗卡路里
        //训练课程名每次
        @SerializedName("train_name")
        public String train_name;                                            //训练课程名字
        //步数特有
        @SerializedName("step_date")
        public long step_date;
        /**
         * Pairs with step_date for step records; it is 0 when the key is absent.
         */
        @SerializedName("step_num")
        public long step_num;

        /**
         * Carried as a double, unlike the whole-number long fields around it.
         */
        @SerializedName("average_speed")
        public double average_speed;          //平均速度
        @SerializedName("start_time")
        public long start_time;          //开始时间
        @SerializedName("count_time")
        public long count_time;          //总时常

        //自由运动才有
        @SerializedName("time_use")
        public long time_use;          //用时时常秒
    }
}
