/*
 * Holds a Gson-parsed home page made of a plan flag and five sections: one Custom card, one Access
 * card, and lists of Track, Recommend and OfflineCamp items. Any absent section stays null.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 训练计划 首页非会员用户 接口解析bean
 */
public class RunPlanHomeResponse implements SPSerializable {
    @SerializedName("has_plan")
    public boolean hasPlan;
    @SerializedName("custom_plan")
    public Custom custom;
    @SerializedName("access_list")
    public Access access;
    @SerializedName("runplan_track_list")
    public List<Track> trackList;
    @SerializedName("recommend_list")
    public List<Recommend> recommendList;
    @SerializedName("offline_camp_list")
    public List<OfflineCamp> offlineCampList;

    public static class Access {
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("run_level")
        public String runLevel;
        @SerializedName("score")
        public String score;
        /**
         * hasScore is read from its own has_score key, apart from the score string.
         */
        @SerializedName("has_score")
        public boolean hasScore;
        @SerializedName("background_url")
        public String backgroundUrl;
        @SerializedName("click_url")
        public String clickUrl;
        @SerializedName("icon_url")
        public String iconUrl;
    }

    public static class Custom {
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("background_url")
        public String backgroundUrl;
        @SerializedName("click_url")
        public String clickUrl;
        /**
         * A boxed Integer, so a missing target_status gives null rather than 0; unboxing it into
         * an int without a null check would throw a NullPointerException.
         */
        @SerializedName("target_status")
        public Integer targetStatus;
    }

    public static class Recommend {
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("background_url")
        public String backgroundUrl;
        @SerializedName("click_url")
        public String clickUrl;
        /**
         * Recommend adds an extra_url key beside the click_url that Custom and Access also carry.
         */
        @SerializedName("extra_url")
        public String extraUrl;
    }

    /**
     * Also the element type of RunPlanAllTrackResponse.trackList, so a change here changes how
     * both responses parse.
     */
    public static class Track {
        @SerializedName("type")
        public int type;
        @SerializedName("id")
        public long id;
        @SerializedName("track_time")
        public long trackTime;
        @SerializedName("track_title")
        public String trackTitle;
    }

    /**
     * Carries only an image URL and a click URL for each item.
     */
    public static class OfflineCamp {
        @SerializedName("background_url")
        public String backgroundUrl;
        @SerializedName("click_url")
        public String clickUrl;
    }
}
