/*
 * Per-type payload attached to a dialog entry, with one nested Gson model for each kind of result.
 * A field is null when its JSON key is absent, so readers check extraData and then the nested bean
 * before use, as BestMontionDialog does for bestData. Each nested model is a plain holder of
 * server values; Gson fills its fields by the annotated keys, not by the Java names.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean.dialog;

import com.google.gson.annotations.SerializedName;

public class MotionExtraDataBean {

    /**
     * Read by BestMontionDialog, where bestKey chooses how bestValue is formatted: -3 is a speed
     * shown as pace, -2 a duration, -1 a distance, and 3, 5, 10, 15, 21 or 42 a finish time for
     * that distance.
     */
    @SerializedName("best_data")
    public BestDataBean bestData;

    @SerializedName("medal_data")
    public MedalDataBean medalData;

    @SerializedName("activity_data")
    public ActivityDataBean activityData;

    @SerializedName("runplan_data")
    public RunplanDataBean runplanData;  //运动计划相关数据

    @SerializedName("singletask_data")
    public SingleTaskBean singleTaskData;

    @SerializedName("customplan_data")
    public FreeCustomBean freeCustomData;

    @SerializedName("route_data")
    public RouteDataBean routeData;

    //最佳跑成绩
    public static class BestDataBean {
        /**
         * best_key : 0
         * best_value : "string"
         */

        @SerializedName("best_key")
        public int bestKey;
        /**
         * Kept as a string and parsed with Double.valueOf when displayed; a null or non-numeric
         * value is caught there and logged, leaving the value text unset.
         */
        @SerializedName("best_value")
        public String bestValue;

    }

    //获得奖牌数据
    public static class MedalDataBean {
        /**
         * medal_id : 0
         */
        @SerializedName("medal_id")
        public long medalId;

    }

    //参与活动
    public static class ActivityDataBean {
        @SerializedName("activity_url")
        public String activityUrl;
        @SerializedName("activity_id")
        public long activityId;
        @SerializedName("activity_type")
        public int activityType;
    }

    public static class RunplanDataBean {
        @SerializedName("uplan_id")
        public long uplanId;
        @SerializedName("utask_id")
        public long utaskId;
    }

    public static class SingleTaskBean {
        @SerializedName("single_task_id")
        public long singleTaskId;
    }

    public static class FreeCustomBean {
        /**
         * The JSON key is custom_plan_id while the field is freeCustomPlanId; Gson matches on the
         * annotation.
         */
        @SerializedName("custom_plan_id")
        public long freeCustomPlanId;
    }

    //跑步泡泡路线
    public static class RouteDataBean {
        /**
         * route_id : 0
         * target_times : 0
         */
        @SerializedName("route_id")
        public long routeId;
        @SerializedName("target_times")
        public int targetTimes;

    }

    public static class RouteCardBean {
        @SerializedName("button_type")
        public int buttonType;
        @SerializedName("route_create_url")
        public String routeCreateUrl;
    }
}
