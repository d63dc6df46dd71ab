/*
 * Gson-mapped reply for a fit video's details: its id, title texts, playable link, cover image
 * URL, action description and a float size, each read from the JSON key named in its annotation.
 */
package com.milelio.shanpao.ui.training.goodbody.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GetVideoDetailResponse implements SPSerializable {
    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("name")
    public String name;

    @SerializedName("title_desc")
    public String titleDesc;

    @SerializedName("video_link")
    public String videoLink;

    @SerializedName("video_img_url")
    public String videoImgUrl;

    @SerializedName("action_desc")
    public String actionDesc;

    @SerializedName("video_size_res")
    public float videoSize;
}
