/*
 * Holds a Gson-parsed test page: a header title and picture, a participant count, a list of Card
 * entries, a description block, recommended courses and a click URL.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.runplan.bean.RecommendCourseBean;

import java.util.List;

public class PreventInjuryTestInfoResponse implements SPSerializable {
    @SerializedName("title_pic")
    public String titlePic;
    @SerializedName("title")
    public String title;
    @SerializedName("join_num")
    public int joinNum;
    @SerializedName("card_list")
    public List<Card> cardList;
    @SerializedName("des_title")
    public String desTitle;
    @SerializedName("des_content")
    public String desContent;
    /**
     * Uses the same RecommendCourseBean item type as PreventInjuryRecommendListResponse, but under
     * a different key.
     */
    @SerializedName("recommend_course_list")
    public List<RecommendCourseBean> recommendList;
    @SerializedName("click_url")
    public String clickUrl;

    public static class Card {
        @SerializedName("card_id")
        public int cardId;
        @SerializedName("card_name")
        public String cardName;
        /**
         * Both score values come straight from the JSON; no range check is made here.
         */
        @SerializedName("score")
        public int score;
        @SerializedName("total_score")
        public int totalScore;
        @SerializedName("icon_url")
        public String iconUrl;
        @SerializedName("checked_icon_url")
        public String checkedIconUrl;
        /**
         * These are JSON booleans; each stays false when its key is missing.
         */
        @SerializedName("finish_test")
        public boolean isFinished;
        @SerializedName("is_click")
        public boolean isClick;
    }
}
