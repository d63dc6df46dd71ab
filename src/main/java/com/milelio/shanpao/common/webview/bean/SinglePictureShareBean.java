/*
 * Payload of the shareSinglePicture bridge call; SinglePictureShareHelper reads url, event_id and
 * share_type from it and skips the share when url is empty.
 */
package com.milelio.shanpao.common.webview.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * share_type carries its numeric codes as a string and is passed unchanged to
 * MatchShareUtil.matchShare.
 */
public class SinglePictureShareBean implements SPSerializable {
    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 1表示weChatDirect 2表示weChatFriends 3表示microBlog 4表示QQ
     */
    @SerializedName("share_type")
    public String share_type;
    /**
     * 图片
     */
    @SerializedName("icon")
    public String icon;
    /**
     * 图片link
     */
    @SerializedName("url")
    public String url;
    /**
     * 事件id----作为统计使用
     */
    @SerializedName("event_id")
    public String event_id;

}
