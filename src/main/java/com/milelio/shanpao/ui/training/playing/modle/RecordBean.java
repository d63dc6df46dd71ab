/*
 * Gson-mapped record of a training plan: totals for calories, time, days and action groups, the
 * run count, last training time, plan type and a list of ActionDetailBean entries, one per action,
 * each with its time, calories, library and channel ids and a per-action string.
 */
package com.milelio.shanpao.ui.training.playing.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordBean implements SPSerializable {
    @SerializedName("course_id")
    public long courseId;//计划id
    @SerializedName("train_id")
    public long trainId;
    @SerializedName("times")
    public int times;//第几次训练
    @SerializedName("count_cal")
    public long countCal;//总计训练卡路里
    @SerializedName("train_name")
    public String trainName;//训练计划名字
    @SerializedName("count_time")
    public long countTime;//总计训练耗时
    @SerializedName("type")
    public int type;//训练计划类型（简单-入门；困难-大师）
    @SerializedName("days")
    public long days;//进行天数
    @SerializedName("update_time")
    public long updateTime;//最后一次训练时间
    @SerializedName("finish_num")
    public int finishNum;//总共训练动作组数
    @SerializedName("list")
    public List<ActionDetailBean> list;//训练计划动作明细

    /**
     * Declared static, so it can be created without an enclosing RecordBean instance.
     */
    public static class ActionDetailBean implements SPSerializable {

        @SerializedName("action_id")
        public long actionId;
        @SerializedName("action_name")
        public String actionName;
        @SerializedName("use_time")
        public long useTime;
        @SerializedName("count_cal")
        public long countCal;
        /**
         * actionPer and channelId arrive as strings, while the other ids and totals are numeric.
         */
        @SerializedName("action_per")
        public String actionPer;
        @SerializedName("library_id")
        public long libraryId;
        @SerializedName("channel_id")
        public String channelId;
        // 0: 真动作, 1: 虚拟动作
        @SerializedName("use_virtual")
        public int useVirtual;
    }

}
