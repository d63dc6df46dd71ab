/*
 * Response body for the run-achievement query, with one nested static class for each element type
 * in the lists and objects. When a key is absent from the JSON, Gson leaves that reference field
 * null and that primitive field 0. Readers therefore need to null-check medalList, bestList,
 * activityList, runRoute and runPlan.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SportAchieveResponse implements SPSerializable{

    @SerializedName("medal_list")
    public List<Medal> medalList;

    @SerializedName("best_list")
    public List<Best> bestList;

    @SerializedName("run_route")
    public RunRoute runRoute;

    @SerializedName("run_plan")
    public RunPlan runPlan;

    @SerializedName("activity_list")
    public List<SportActivity> activityList;

    public static class Medal implements SPSerializable{

        @SerializedName("medal_name")
        public String medalName;

        @SerializedName("medal_id")
        public long medalId;
    }

    public static class Best implements SPSerializable{

        /**
         * A best-record entry carries only this string key.
         */
        @SerializedName("best_key")
        public String bestKey;
    }

    public static class RunRoute implements SPSerializable{

        /**
         * This is a primitive int, so a missing "target_times" reads as 0, not null.
         */
        @SerializedName("target_times")
        public int targetTimes;

        @SerializedName("route_id")
        public long routeId;

        @SerializedName("route_name")
        public String routeName;
    }

    public static class RunPlan implements SPSerializable{

        @SerializedName("utask_id")
        public long utaskId;

        @SerializedName("uplan_id")
        public long uplanId;

        @SerializedName("task_name")
        public String taskName;
    }


    /**
     * Activity entries are told apart by the int type, and no constants for it are defined in this
     * class.
     */
    public static class SportActivity implements SPSerializable{
        @SerializedName("type")
        public int type;
        @SerializedName("activity_id")
        public long activityId;
        @SerializedName("activity_url")
        public String activityUrl;
    }
}
