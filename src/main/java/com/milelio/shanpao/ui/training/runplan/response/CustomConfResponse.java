/*
 * Holds a Gson-parsed response with a page background, a user id and two lists of the same Target
 * type, one from targets and one from single_task_list. Keys that are absent leave the references
 * null and userId at 0.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 自定义训练方案响应Bean
 */
public class CustomConfResponse {
    @SerializedName("background_url")
    public String backgroundUrl;
    @SerializedName("targets")
    public List<Target> targets;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("single_task_list")
    public List<Target> singleTask;
    public static class Target {
        /**
         * Reads the same background_url key as the outer class, but for each item.
         */
        @SerializedName("background_url")
        public String bannerUrl;
        @SerializedName("id")
        public long id;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("period")
        public int period;
        @SerializedName("plan_id")
        public long planId;
        @SerializedName("click_url")
        public String clickUrl;
    }
}
