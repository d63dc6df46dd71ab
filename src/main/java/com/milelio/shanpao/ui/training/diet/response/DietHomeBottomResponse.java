/*
 * Reply holding a list of topic posts. Each post is wrapped under list_data_post and carries text,
 * author details and a picture list.
 */
package com.milelio.shanpao.ui.training.diet.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DietHomeBottomResponse implements SPSerializable {

    /**
     * No field at any level has an initializer, so everything from list down to pic may be null
     * and needs a check before use.
     */
    @SerializedName("list")
    public List<DietTopicWrapper> list;

    /**
     * Adds one extra level to each entry, so a post is reached as list.get(i).listDataPost.
     */
    public static class DietTopicWrapper implements SPSerializable {
        @SerializedName("list_data_post")
        public TopicItem listDataPost;
    }

    public static class TopicItem implements SPSerializable {
        @SerializedName("id")
        public long id;

        @SerializedName("contents")
        public String contents;

        @SerializedName("user_id")
        public long userId;

        @SerializedName("nickname")
        public String nickName;

        @SerializedName("avatar_src")
        public String avatarSrc;

        @SerializedName("data")
        public Item data;

    }

    public static class Item implements SPSerializable {
        @SerializedName("pic")
        public List<PicItem> pic;
    }

    public static class PicItem implements SPSerializable {
        @SerializedName("small_src")
        public String smallSrc;

        @SerializedName("src")
        public String src;
    }
}
