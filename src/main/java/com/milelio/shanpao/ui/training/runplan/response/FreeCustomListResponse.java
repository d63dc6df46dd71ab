/*
 * Holds a Gson-parsed list of Custom entries from custom_train_list, plus a picture URL at the top
 * level.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 自由训练方案列表 响应Bean
 */
public class FreeCustomListResponse implements SPSerializable {
    @SerializedName("pic_url")
    public String picUrl;
    @SerializedName("custom_train_list")
    public List<Custom> customList;

    public static class Custom {
        @SerializedName("train_times")
        public long trainTime;
        /**
         * Uses the same pic_url key as the outer class, so each entry carries its own picture
         * apart from the one for the whole list.
         */
        @SerializedName("pic_url")
        public String picUrl;
        @SerializedName("finish_time")
        public long finishTime;
        @SerializedName("title")
        public String title;
        @SerializedName("target_status")
        public int targetStatus;
        @SerializedName("fplan_id")
        public int fplanId;
    }
}
