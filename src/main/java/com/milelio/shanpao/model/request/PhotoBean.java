/*
 * Maps a photo entry: the integers photo_id and motion_photo_id and the string photo_src, each
 * under its own key.
 */
package com.milelio.shanpao.model.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class PhotoBean implements SPSerializable {

    @SerializedName("photo_id")
    public int photo_id;
    @SerializedName("motion_photo_id")
    public int motion_photo_id;
    @SerializedName("photo_src")
    public String photo_src;
}
