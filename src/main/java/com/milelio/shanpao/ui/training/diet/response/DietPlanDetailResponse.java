/*
 * Diet plan detail reply, nested as plan, then days in dayList, then meals in dietList, then
 * dishes in itemList. Plan-level fields hold the name, image, progress and reminder settings. Each
 * day adds training and calorie figures, and each meal carries its type and kcal. The three lists
 * start empty, so an instance built through the no-arg constructor, as Gson does, holds an empty
 * list rather than null when a key is missing.
 */
package com.milelio.shanpao.ui.training.diet.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮食计划详情---
 */
public class DietPlanDetailResponse implements SPSerializable {
    /**
     * These four values line up with OneMealWrapper.dietType; for example, a meal with dietType 2
     * matches TYPE_DINNER.
     */
    public static final int TYPE_BREAKFAST = 0;
    public static final int TYPE_LUNCH = 1;
    public static final int TYPE_DINNER = 2;
    public static final int TYPE_ADD_MEAL = 3;

    @SerializedName("plan_id")
    public long planId;

    /**
     * 饮食计划标题
     */
    @SerializedName("plan_name")
    public String planName;

    /**
     * 计划图片的url
     */
    @SerializedName("plan_url")
    public String planUrl;

    /**
     * 第几天饮食
     * */
    @SerializedName("times")
    public int times;

    /**
     * 饮食计划 天数 和 第几天的信息  "第一天 (1/10)"
     */
    @SerializedName("plan_progress")
    public String planProgress;


    /**
     * 计划 到了第几天
     */
    @SerializedName("plan_record_num")
    public int planRecordNum;


    /**
     * 饮食计划的 描述
     */
    @SerializedName("desc_img_path")
    public String descImgPath;

    /**
     * "is_warn":1,    1：提醒  2：不提醒
     * "warn_time":"08:00,12:00,18:00",
     * 提醒时间
     */
    @SerializedName("is_warn")
    public int isWarn;
    /**
     * The same key names appear as fields in UploadSettingDataRequest.
     */
    @SerializedName("warn_time")
    public String warnTime;

    /**
     * 是否启用系统默认的提醒时间  0：否  1：是
     */
    @SerializedName("is_auto_sys")
    public int isAutoSys;

    /**
     * 是否 过了有效期：0：无 1：有
     */
    @SerializedName("is_out")
    public int isOut;

    /**
     * 一天的饮食计划
     */
    @SerializedName("day_list")
    public List<OneDayDiet> dayList = new ArrayList<>();

    /**
     * One plan day. totalTime and dietTime are longs with no unit given here, and joinNum is kept
     * as a string.
     */
    public static class OneDayDiet implements SPSerializable {

        /**
         * "day_plan_name":"第一天",
         */
        @SerializedName("day_plan_name")
        public String dayPlanName;

        /**
         * 1/7天
         * 完成进度
         */
        @SerializedName("percent")
        public int percent;

        /**
         * 开始做运动的参与人数
         */

        @SerializedName("join_num")
        public String joinNum;

        /**
         * 选中的运动
         */
        @SerializedName("train_id")
        public long trainId;

        /**
         * trainName and trainImgUrl belong with trainId. The image is read from list_img_url, the
         * same key that DietHomeListResponse uses for a plan image.
         */
        @SerializedName("train_name")
        public String trainName;

        @SerializedName("list_img_url")
        public String trainImgUrl;


        /**
         * 总时长 = 剩余时长 + 饮食时长
         */
        @SerializedName("total_time")
        public long totalTime;

        /**
         * 剩下所需时间
         */
        @SerializedName("diet_time")
        public long dietTime;

        /**
         * 运动 的热量
         */
        @SerializedName("train_cal")
        public long trainCal;

        /**
         * 剩余热量
         */
        @SerializedName("cal_left")
        public long kcalLeft;

        /**
         *
         * 第几天的饮食
         */
        @SerializedName("diet_list")
        public List<OneMealWrapper> dietList = new ArrayList<>();
    }

    /**
     * The meal's kcal is its own value; this class does not add it up from itemList.
     */
    public static class OneMealWrapper implements SPSerializable {

        /**
         * 0 早餐 1 午餐 2 晚餐 3 加餐
         */
        @SerializedName("diet_type")
        public int dietType;

        /**
         * 卡路里
         */
        @SerializedName("kcal")
        public long kcal;

        /**
         * 1 建议 2具体饮食
         */
        @SerializedName("type")
        public int type;

        @SerializedName("item_list")
        public List<RecDietBean> itemList = new ArrayList<>();
    }

    /**
     * One dish with its kcal and weight. foodType alone carries no SerializedName, so its default
     * of 0 matches neither layout value until it is set.
     */
    public static class RecDietBean implements SPSerializable {
        @SerializedName("diet_id")
        public long dietId;

        @SerializedName("diet_name")
        public String dietName;

        @SerializedName("diet_img_url")
        public String dietImgUrl;

        @SerializedName("diet_kcal")
        public long dietKcal;

        @SerializedName("diet_weight")
        public long dietWeight;

        /**
         * 接口没有   这是自己赋值的  2 是列表  1 是圆网格
         */
        public int foodType;

    }


}
