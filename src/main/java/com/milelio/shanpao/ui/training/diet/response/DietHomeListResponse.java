/*
 * Diet home header reply holding banner slides, ad floors that each have their own item list, the
 * day's training and food heat figures, and the current diet plan. No field has an initializer, so
 * any of the four parts is null when its key is absent.
 */
package com.milelio.shanpao.ui.training.diet.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DietHomeListResponse implements SPSerializable {

    @SerializedName("slideshow")
    public List<DietBanner> slideShow;

    /**
     * Read from the ad_list key. Each Floor groups its FloorItem entries under one name and one
     * style type.
     */
    @SerializedName("ad_list")
    public List<Floor> addList;

    @SerializedName("train_food_record")
    public TrainFoodRecord trainFoodRecord;

    @SerializedName("diet_plan")
    public DietPLan dietPlan;

    /**
     * Named DietPLan. planStatus and isPlan are raw ints taken as sent.
     */
    public static class DietPLan implements SPSerializable {

        @SerializedName("plan_id")
        public long planId;

        @SerializedName("plan_status")
        public int planStatus;

        @SerializedName("title")
        public String title;

        @SerializedName("sub_title")
        public String subTitle;

        @SerializedName("list_img_url")
        public String listImgUrl;

        @SerializedName("is_plan")
        public int isPlan;

    }

    /**
     * Four heat figures for the day, all primitive longs that read as 0 when absent.
     */
    public static class TrainFoodRecord implements SPSerializable {

        @SerializedName("sport_heat")
        public long sportHeat;

        @SerializedName("residual_heat")
        public long residualHeat;

        @SerializedName("basal_metabolism")
        public long basalMetabolism;

        @SerializedName("today_heat")
        public long todayHeat;
    }

    /**
     * Each slide pairs an image URL with a target URL and an id.
     */
    public static class DietBanner implements SPSerializable {

        @SerializedName("show_id")
        public long showId;

        @SerializedName("show_image")
        public String showImgUrl;

        @SerializedName("show_url")
        public String showUrl;

    }

    /**
     * isSkip and skipUrl sit at floor level, apart from each item's own adUrl.
     */
    public static class Floor implements SPSerializable {

        @SerializedName("ad_name")
        public String adName;

        @SerializedName("style_type")
        public int styleType;

        @SerializedName("is_skip")
        public int isSkip;

        @SerializedName("skip_url")
        public String skipUrl;

        @SerializedName("list")
        public List<FloorItem> list;

    }

    /**
     * Both ids are strings, while topicType is a long; hit and reply counts are ints.
     */
    public static class FloorItem implements SPSerializable {

        @SerializedName("ad_id")
        public String adId;

        @SerializedName("ad_image")
        public String adImage;

        @SerializedName("ad_title")
        public String adTitle;

        @SerializedName("ad_sub_title")
        public String adSubTitle;

        @SerializedName("topic_type")
        public long topicType;

        @SerializedName("topic_id")
        public String topicId;

        @SerializedName("ad_url")
        public String adUrl;

        @SerializedName("is_hits")
        public int isHits;

        @SerializedName("hits_num")
        public int hitsNum;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("reply_num")
        public int replyNum;
    }

}
