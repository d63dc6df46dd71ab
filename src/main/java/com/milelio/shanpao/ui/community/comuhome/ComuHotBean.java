/*
 * Gson-mapped record for one entry of the community hot list, plus the integer codes the row
 * holders compare against. Holders read listType and hasMedia to pick which views to show. They
 * then pass one of these codes to the click listener, so list types, media types and click codes
 * share a single integer space on the listener side.
 */
package com.milelio.shanpao.ui.community.comuhome;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ComuHotBean implements SPSerializable {
    //列表类别
    public static final int HOT_LIST_TYPE_POSTINGS = 0;//首页帖子列表
    /**
     * Footer is 7 because 5, 6 and 8 are already used by the video, like and avatar codes that
     * travel through the same listener argument.
     */
    public static final int HOT_LIST_TYPE_LINK = 1;//外链
    public static final int HOT_LIST_TYPE_DRYCARGO = 2;//干货文章
    public static final int HOT_LIST_TYPE_TOPIC = 3;//话题列表
    public static final int HOT_LIST_TYPE_HEADER = 4;//头布局
    public static final int HOT_LIST_TYPE_FOOTER = 7;//脚布局

    //帖子带图片类型
    public static final int HOT_HASMEDIA_PIC = 1;//图片列表
    public static final int HOT_HASMEDIA_VIDEO = 5;//视频列表

    /**
     * These two are never JSON values; they are only the code passed to the listener for a like
     * tap or an avatar tap.
     */
    public static final int HOT_CLICK_ZAN = 6;//帖子点赞
    public static final int HOT_CLICK_USER_HEAD = 8;// 用户头像点击

    //列表显示断点 0  竖排列表  1 横排列表
    public static final int HOT_STYLE_VERTICAL = 0;
    public static final int HOT_STYLE_HORIZONTAL = 1;

    @SerializedName("list_type") public int listType;
    @SerializedName("has_media") public int hasMedia;
    @SerializedName("style") public int style;
    @SerializedName("title") public String title;
    @SerializedName("subject") public String subject;
    @SerializedName("pic") public String pic;
    @SerializedName("v_url") public String vUrl;
    @SerializedName("link") public String link;
    @SerializedName("avatar_src") public String avatarSrc;
    @SerializedName("nickname") public String nickName;
    @SerializedName("user_id") public int userId;
    @SerializedName("tid") public int tid;
    /**
     * 0 selects the unliked icon and any other value selects the liked icon.
     */
    @SerializedName("is_hits") public int isHits;
    @SerializedName("hits_num") public int hitsNum;
    @SerializedName("post_number") public int postNumber;
    @SerializedName("profession") public String profession;

}
