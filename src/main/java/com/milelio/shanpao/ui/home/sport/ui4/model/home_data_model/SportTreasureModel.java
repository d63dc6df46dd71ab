/*
 * Treasure module of type 6, whose payload PostEntity describes one post as Gson reads it from
 * JSON, with nested DataBean and MiguShareBean objects for its extra data and share text. The same
 * PostEntity type is what EventLiveDataBus carries on its post channel. The model's own postId is
 * separate from the entity's id and threadId.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Des: 运动 - 运动宝物
 */
public class SportTreasureModel extends BaseSportModel<SportTreasureModel.PostEntity> {

    public SportTreasureModel(String moduleName) {
        this.moduleName = moduleName;
    }

    public int postId;

    @Override
    protected void initModule() {
        module = 6;
    }

    public SportTreasureModel() {
    }

    /**
     * Sets only data; module is 6 from the superclass constructor and moduleName stays null.
     */
    public SportTreasureModel(PostEntity data) {
        this.data = data;
    }

    /**
     * Fields map one to one from snake_case JSON keys; a missing key leaves 0 for numbers and null
     * for references, so a 0 flag such as isFollow or isCollected cannot be told apart from an
     * absent value.
     */
    public static class PostEntity {

        /**
         * browseNum is the only long counter in this class; the other counts are int.
         */
        @SerializedName("browse_num")
        public long browseNum;
        @SerializedName("type")
        public int type;
        @SerializedName("is_follow")
        public int isFollow;
        @SerializedName("thread_id")
        public int threadId;
        @SerializedName("is_forward")
        public int isForward;
        @SerializedName("share_num")
        public int shareNum;
        @SerializedName("change_weight")
        public int changeWeight;
        @SerializedName("thread_class")
        public String threadClass;
        @SerializedName("reply_num")
        public int replyNum;
        /**
         * Coordinates are kept as strings, exactly as received, and are not parsed here.
         */
        @SerializedName("lon")
        public String lon;
        @SerializedName("add_time")
        public int addTime;
        @SerializedName("avatar_id")
        public int avatarId;
        @SerializedName("src_is_del")
        public int srcIsDel;
        @SerializedName("fid")
        public int fid;
        @SerializedName("hits_num")
        public int hitsNum;
        @SerializedName("subject")
        public String subject;
        @SerializedName("is_hits")
        public int isHits;
        @SerializedName("weight")
        public int weight;
        @SerializedName("is_collected")
        public int isCollected;
        @SerializedName("video")
        public int video;
        @SerializedName("is_latest")
        public int isLatest;
        @SerializedName("thread_title")
        public String threadTitle;
        @SerializedName("profession")
        public String profession;
        @SerializedName("lat")
        public String lat;
        @SerializedName("has_media")
        public int hasMedia;
        @SerializedName("avatar_src")
        public String avatarSrc;
        @SerializedName("data")
        public DataBean data;
        @SerializedName("migu_share")
        public MiguShareBean miguShare;
        @SerializedName("is_recommend")
        public int isRecommend;

        @SerializedName("content_url")
        public String contentUrl;
        @SerializedName("v_url")
        public String vUrl;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("position")
        public String position;
        /**
         * Object-typed, so Gson builds a generic String, Double, Boolean, LinkedTreeMap or list
         * from whatever JSON arrives.
         */
        @SerializedName("practice")
        public Object practice;
        @SerializedName("contents")
        public String contents;
        @SerializedName("user_id")
        public int userId;
        @SerializedName("is_choice")
        public int isChoice;
        @SerializedName("report_count")
        public int reportCount;
        @SerializedName("status")
        public int status;
        @SerializedName("show_to_friend")
        public int showToFriend;
        @SerializedName("itinerary")
        public Object itinerary;

        @SerializedName("id")
        public int id;
        @SerializedName("area_type")
        public int areaType;
        @SerializedName("area_id")
        public int areaId;
        @SerializedName("show_public")
        public int showPublic;

    }

    /**
     * Filled from PostEntity.data but declared at the top level of SportTreasureModel, so it is
     * referenced as SportTreasureModel.DataBean.
     */
    public static class DataBean {

        @SerializedName("gan_message")
        public String ganMessage;
        @SerializedName("motion_data")
        public MotionDataBean motionData;
        @SerializedName("gan_img_ids")
        public String ganImgIds;
        @SerializedName("type")
        public int type;
        @SerializedName("extinfo")
        public ExtinfoBean extinfo;
        @SerializedName("medal_data")
        public MedalDataBean medalData;
        /**
         * Wildcard lists: Gson fills them with generic objects, such as a LinkedTreeMap for each
         * JSON object element.
         */
        @SerializedName("run_group_data")
        public List<?> runGroupData;
        @SerializedName("activity_data")
        public ActivityDataBean activityData;
        @SerializedName("circle_data")
        public CircleDataBean circleData;
        @SerializedName("url")
        public UrlBean url;
        @SerializedName("level_data")
        public LevelDataBean levelData;
        @SerializedName("group_data")
        public List<?> groupData;
        @SerializedName("pvmul")
        public int pvmul;
        @SerializedName("pvadd")
        public int pvadd;
        /**
         * Only pic has a typed element; each entry supplies an id and a src.
         */
        @SerializedName("pic")
        public List<PicBean> pic;
        @SerializedName("video")
        public List<?> video;

        /**
         * Only motionId is read from motion_data.
         */
        public static class MotionDataBean {

            @SerializedName("motion_id")
            public int motionId;
        }

        /**
         * Empty beans: Gson skips unknown keys, so any JSON object here maps to an empty instance
         * that only tells whether the key was present and non-null.
         */
        public static class ExtinfoBean {
        }

        public static class MedalDataBean {
        }

        public static class ActivityDataBean {
        }

        public static class CircleDataBean {
        }

        public static class UrlBean {

            @SerializedName("title")
            public String title;
            @SerializedName("url")
            public String url;
        }

        public static class LevelDataBean {
        }

        public static class PicBean {

            @SerializedName("id")
            public int id;

            @SerializedName("src")
            public String src;
        }
    }

    /**
     * Holds only the subject of the share data; Gson ignores any other keys in that JSON object.
     */
    public static class MiguShareBean {

        @SerializedName("subject")
        public String subject;
    }
}
