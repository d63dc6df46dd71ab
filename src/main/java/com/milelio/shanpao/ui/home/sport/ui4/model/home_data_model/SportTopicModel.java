/*
 * Niche topic module of type 3, whose payload TopicEntity mirrors a topic record in JSON and is
 * mapped by Gson through SerializedName; the model's int topicId is kept separately from the
 * entity's string id.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * Des: 运动 - 小众话题
 */
public class SportTopicModel extends BaseSportModel<SportTopicModel.TopicEntity> {

    public int topicId;

    @Override
    protected void initModule() {
        module = 3;
    }

    public SportTopicModel() {
    }

    public SportTopicModel(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Sets only data; moduleName stays null while module is 3 from initModule.
     */
    public SportTopicModel(TopicEntity data) {
        this.data = data;
    }

    /**
     * Every field except denyReason is a String, so flag-like and numeric keys such as is_join,
     * weight or post_number stay as text and callers must parse them; Gson reads a JSON number
     * into a String field as its text, and any key absent from the JSON leaves the field null.
     */
    public static class TopicEntity implements SPSerializable {

        @SerializedName("id")
        public String id;
        @SerializedName("slogan")
        public String slogan;
        @SerializedName("textdesc")
        public String textdesc;
        @SerializedName("img_url")
        public String imgUrl;
        @SerializedName("add_time")
        public String addTime;
        @SerializedName("status")
        public String status;
        @SerializedName("thread_title")
        public String threadTitle;
        @SerializedName("publish_uid")
        public String publishUid;
        @SerializedName("weight")
        public String weight;
        @SerializedName("is_default")
        public String isDefault;
        @SerializedName("is_video")
        public String isVideo;
        @SerializedName("start_time")
        public String startTime;
        @SerializedName("end_time")
        public String endTime;
        @SerializedName("is_join")
        public String isJoin;
        @SerializedName("is_join_tips")
        public String isJoinTips;
        @SerializedName("post_number")
        public String postNumber;
        @SerializedName("join_tips")
        public String joinTips;
        @SerializedName("bottom_img")
        public String bottomImg;
        @SerializedName("participants")
        public String participants;
        @SerializedName("img_id")
        public String imgId;
        @SerializedName("bottom_img_id")
        public String bottomImgId;
        @SerializedName("is_hots")
        public String isHots;
        @SerializedName("dynamic_show")
        public String dynamicShow;
        @SerializedName("textdesc_outside_url")
        public String textdesc_outside_url;
        @SerializedName("textdesc_inside_url")
        public String textdesc_inside_url;
        @SerializedName("introduce")
        public String introduce;
        /**
         * Typed as Object, so Gson fills it with whatever shape arrives: a String, a Double, a
         * Boolean, a LinkedTreeMap for an object, a list for an array, or null.
         */
        @SerializedName("deny_reason")
        public Object denyReason;
    }
}
