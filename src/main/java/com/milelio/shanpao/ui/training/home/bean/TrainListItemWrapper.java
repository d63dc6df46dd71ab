/*
 * Describes one column of a configurable training page: a name, a type code and a DataUnion
 * payload. DataUnion is one flat class holding the fields of several column kinds, grouped by its
 * divider comments, so Gson can parse every column with one type. Only the fields whose keys
 * appear in a column's JSON are set, and the rest keep their defaults.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.action.modle.ActionTabBean;

import java.util.List;

/**
 * 运营位/全部计划:列信息
 */
public class TrainListItemWrapper implements SPSerializable {

    @SerializedName("column_name")
    public String columName;
    @SerializedName("column_type")
    public int columType;
    @SerializedName("column_data")
    public DataUnion columnData;

    /**
     * Static nested, so Gson can build it without an enclosing TrainListItemWrapper. Every JSON
     * key in it must stay distinct, since Gson rejects a class that declares two fields with the
     * same serialized name.
     */
    public static class DataUnion implements SPSerializable {

        public boolean weightDisplay = false;

        //-------TrainPlanBean------------------------------------
        @SerializedName("title")
        public String courseName;
        /**
         * The JSON key plan_id fills courseId, and finish_day fills currentNumber, so the field
         * names here differ from the keys.
         */
        @SerializedName("plan_id")
        public long courseId;
        public String courseProgress;
        public int isRun;
        @SerializedName("finish_day")
        public long currentNumber;
        public int finishNumber;
        @SerializedName("finish_percent")
        public int finishPercentage;
        @SerializedName("list_body")
        public List<ActionTabBean> actionList;


        //-------TrainOperateRecListBean---------------------------

        @SerializedName("operate_id")
        public long operateId;
        @SerializedName("operate_name")
        public String operateName;

        /**
         * Same key and element type as TrainOperateRecListBean.list, so an operate column's items
         * parse the same way in both classes.
         */
        @SerializedName("list")
        public List<TrainOperateRecItemBean> list;

        public double weight;
        @SerializedName("start_day")
        public String startDay;
        @SerializedName("usertrain_info_list")
         public List<TrainRecordListItemBean> userTrainInfoList;
        /**
         * cal and time are stored as trainCal and trainTime, separate from total_cal and today_cal
         * below.
         */
        @SerializedName("cal")
        public long trainCal;
        @SerializedName("time")
        public long trainTime;
        @SerializedName("recommend_train_list")
        public List<TrainRecItem> recommendTrainList;
         @SerializedName("total_cal")
        public long totalCal;
        @SerializedName("total_train_time")
        public long totalTrainTime;
        @SerializedName("total_day")
        public long totalNum;
        @SerializedName("plan_status")
        public int planStatus;
        @SerializedName("is_plan")
        public int isPlan;
        @SerializedName("skip_url")
        public String skipUrl;
        @SerializedName("text1")
        public String text1;
        @SerializedName("text2")
        public String text2;
        public int todayLessonStatus;
        @SerializedName("today_cal")
        public long todayCal;
        @SerializedName("today_train_time")
        public long todayTrainTime;
        public int isRest;
        public String descImgPath;

        /**
         * 今日训练
         */
        @SerializedName("status")
        public int status;
        @SerializedName("today_hot_url")
        public String todayHotUrl;
        @SerializedName("list_img_url")
        public String listImgUrl;
        @SerializedName("train_name")
        public String trainName;

        public int isAbnormal;
        @SerializedName("today_hot_title")
        public String todayHotTitle;
        @SerializedName("img_url")
        public String imgUrl;

        public int planPosition;
        @SerializedName("activity_type")
        public int activityType;
        @SerializedName("today_hot")
        public List<TodayHotBean> todayHot;
    }


}
