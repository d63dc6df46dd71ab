/*
 * One item of the community home list. list_type picks which payload is meaningful by matching the
 * LIST_TYPE_* constants, and Gson fills the public fields by their serialized names.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ComuRealStuffBean implements SPSerializable {
    public static final int LIST_TYPE_POST = 1;
    public static final int LIST_TYPE_FRIENDS = 2;
    public static final int LIST_TYPE_ACTION = 3;
    public static final int LIST_TYPE_TOPIC = 4;

    /**
     * When the key is missing from the JSON this stays 0, which matches none of the constants, so
     * such an item has no payload type.
     */
    @SerializedName("list_type")
    public int list_type;
    @SerializedName("idx")
    public int idx;
    @SerializedName("num")
    public int num;
    /**
     * 社区首页帖子展示时使用
     */
    @SerializedName("list_data_post")
    public ComuRealStuffPostBean list_data_post;
    /**
     * 社区首页发现好友时使用
     */
    @SerializedName("list_recommend_post")
    public ArrayList<ComuRecommendFriendsBean> list_recommend_post;
    /**
     * 社区首页默认话题时使用
     */
    @SerializedName("list_data_topic")
    public ComuTopicBean topicBean;


}
