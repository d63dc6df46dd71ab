/*
 * Reply to a submitted training result, filled by Gson. Top-level fields summarize the session and
 * the user. Nested classes describe the reward block, the per-action analysis, recommended items
 * and earned medals, each mapped from its own JSON key. Where the JSON names differ from the Java
 * names, such as fed_info to rewardInfo and train_per to trainRecordAnalysisResult, the binding
 * rests only on @SerializedName.
 */
package com.milelio.shanpao.ui.training.request.net.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 提交训练结果
 */
public class RecordTrainResultResponse implements SPSerializable {

    @SerializedName("train_id")
    public long trainId;
    @SerializedName("record_id")
    public long recordId;
    @SerializedName("train_name")
    public String trainName;
    @SerializedName("count_time")
    public long countTime;
    @SerializedName("count_cal")
    public long countCalorie;
    @SerializedName("avg_hr")
    public double averageHeart;
    @SerializedName("max_hr")
    public double maxHeart;

    @SerializedName("status")
    public int status;
    /**
     * Declared long here, whereas the request sends finish_num as an int.
     */
    @SerializedName("finish_num")
    public long finishNumber;
    @SerializedName("update_time")
    public long updateTime;

    @SerializedName("days")
    public long days;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("head_url")
    public String headUrl;
    /**
     * Bound from a JSON object, not an array; if fed_info is absent, Gson leaves this null.
     */
    @SerializedName("fed_info")
    public RewardInfo rewardInfo;

    @SerializedName("train_per")
    public String trainRecordAnalysisResult;
    /**
     * This list and the two below stay null when their keys are missing from the reply, so readers
     * check before iterating.
     */
    @SerializedName("list")
    public List<ActionAnalysis> list;
    @SerializedName("recommend_list")
    public List<RecItem> recommendList;
    @SerializedName("medal_list")
    public List<MedalItem> medalList;
    @SerializedName("course_record")
    public int courseRecord;
    @SerializedName("type")
    public int type;

    public static class MedalItem{
        @SerializedName("medal_id")
        public long medalId;
        @SerializedName("medal_name")
        public String medalName;
        @SerializedName("medal_url")
        public String medalUrl;

    }

    public static class RecItem{
        @SerializedName("recommend_id")
        public long recommendId;
        @SerializedName("recommend_name")
        public String recommendName;
        @SerializedName("recommend_url")
        public String recUrl;
        @SerializedName("type")
        public int type;
    }

    /**
     * Bound from the fed_info object; any of its four strings absent from the JSON stays null.
     */
    public static class RewardInfo {
        @SerializedName("sub_title")
        public String subTitle;
        @SerializedName("title")
        public String title;
        @SerializedName("img_url")
        public String imgUrl;
        @SerializedName("skip_url")
        public String skipUrl;
    }

    /**
     * Analysis of a single action, carrying its own analysis text from action_per.
     */
    public static class ActionAnalysis {
        @SerializedName("action_id")
        public long actionId;
        @SerializedName("action_name")
        public String actionName;
        @SerializedName("use_time")
        public long useTime;
        @SerializedName("count_cal")
        public long countCal;
        @SerializedName("library_id")
        public long libraryId;
        @SerializedName("channel_id")
        public String channelId;
        @SerializedName("use_virtual")
        public int useVirtual;
        @SerializedName("action_per")
        public String actionAnalysisResult;
    }

}
