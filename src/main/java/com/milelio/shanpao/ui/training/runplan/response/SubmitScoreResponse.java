/*
 * Holds a Gson-parsed score result: an id, name, score and remark, a recommended item, a list of
 * per-action scores, a next item and a first-time flag.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubmitScoreResponse implements SPSerializable {
    @SerializedName("background_url")
    public String backgroundUrl;
    @SerializedName("id")
    public int id;
    @SerializedName("score")
    public int score;
    @SerializedName("name")
    public String name;
    @SerializedName("course_remark")
    public String courseRemark;
    /**
     * Despite the list-like key, Gson reads a single JSON object here; the next_list key below is
     * read the same way.
     */
    @SerializedName("recommend_list")
    public ScoreRecommend scoreRecommend;
    @SerializedName("action_list")
    public List<AcitonScore> actionList;
    @SerializedName("next_list")
    public ScoreRecommend nextList;
    @SerializedName("is_first")
    public int isFirst;

    public static class ScoreRecommend {
        @SerializedName("id")
        public int id;
        @SerializedName("time")
        public int time;
        /**
         * kcal is a String here, while time is an int.
         */
        @SerializedName("kcal")
        public String kcal;
        @SerializedName("background_url")
        public String backgroundUrl;
        @SerializedName("click_url")
        public String clickUrl;
        @SerializedName("name")
        public String name;
    }

    public static class AcitonScore {
        @SerializedName("id")
        public int id;
        /**
         * Each action has both an action_score key and a score key, read into separate ints.
         */
        @SerializedName("action_score")
        public int actionScore;
        @SerializedName("name")
        public String name;
        @SerializedName("score")
        public int score;
    }
}
