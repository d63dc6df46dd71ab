/*
 * Plain data object for a share-record request: each SerializedName annotation fixes the JSON key,
 * so renaming a Java field leaves the key the same. ShareLevelPostHelper fills every field and
 * passes the object to Request.post.
 */
package com.milelio.shanpao.common.three.share2;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class LevelPostRequest implements SPSerializable {

    /**
     * cmd : userActivityService
     * opt : shareEventRecord
     * type : 1
     * share_type : 1
     * content : 分享文案
     * channel_type : 3
     */

    @SerializedName("cmd")
    public String cmd;
    @SerializedName("opt")
    public String opt;
    @SerializedName("user_id")
    public long user_id;
    @SerializedName("type")
    public int type;
    @SerializedName("share_id")
    public String share_id;
    @SerializedName("share_type")
    public int share_type;
    @SerializedName("share_page")
    public String share_page;
    @SerializedName("content")
    public String content;
    /**
     * Holds the channel type from ShareLevelPostHelper's mapping, where 0 stands for any platform
     * number it does not list.
     */
    @SerializedName("channel_type")
    public int channel_type;
}
