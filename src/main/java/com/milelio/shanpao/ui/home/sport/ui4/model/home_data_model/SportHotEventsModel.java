/*
 * Hot events module of type 5, whose payload EventEntity is filled by Gson from snake_case JSON
 * keys through its SerializedName annotations.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model;

import com.google.gson.annotations.SerializedName;

/**
 * Des:运动 -热门赛事
 */
public class SportHotEventsModel extends BaseSportModel<SportHotEventsModel.EventEntity> {

    public SportHotEventsModel(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * type and contentId belong to the model itself and are separate from data.contentId; nothing
     * here keeps them in step.
     */
    public int type;
    public long contentId;

    @Override
    protected void initModule() {
        module = 5;
    }

    public SportHotEventsModel() {
    }

    /**
     * Sets only data, leaving moduleName null; module is still 5 because the superclass
     * constructor already ran initModule.
     */
    public SportHotEventsModel(EventEntity data) {
        this.data = data;
    }

    public static class EventEntity {

        @SerializedName("content_id")
        public long contentId;
        @SerializedName("content_name")
        public String contentName;
        @SerializedName("content_url")
        public String contentUrl;
        @SerializedName("img_url")
        public String imgUrl;
        @SerializedName("start_end")
        public String startEnd;


        @Override
        public String toString() {
            return "EventEntity{" +
                    "contentId=" + contentId +
                    ", contentName='" + contentName + '\'' +
                    ", contentUrl='" + contentUrl + '\'' +
                    ", avatarSrc='" + imgUrl + '\'' +
                    ", startEnd='" + startEnd + '\'' +
                    '}';
        }
    }

}
