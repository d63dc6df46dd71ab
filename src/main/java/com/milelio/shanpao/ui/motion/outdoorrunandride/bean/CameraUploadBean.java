/*
 * Holds one photo taken during an activity: when and where it was taken, its local file path, and
 * the id and URL the server returns after upload; Gson reads and writes each field under the
 * snake_case key in its annotation.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class CameraUploadBean implements SPSerializable {


    //字段时间
    @SerializedName("time")
    public int time;  // 拍照时间
    @SerializedName("lat")
    public double lat;  // 纬度
    @SerializedName("lon")
    public double lon;  // 经度
    @SerializedName("pic_path")
    public String picPath;  //图片本地地址
    @SerializedName("file_id")
    public int fileId;  //上传到服务器后, 服务器返回此图片生成的 唯一ID
    @SerializedName("file_url")
    public String fileUrl; //服务器返回的图片地址

    public int getTime() {
        // If time was never set (still 0), this returns the current time in whole seconds, so two
        // calls can give different values; for example, 12,345,678 ms becomes 12,345.
        return time == 0 ? (int) (System.currentTimeMillis() / 1000L) : time;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getPic_path() {
        return picPath;
    }

    public void setPic_path(String pic_path) {
        this.picPath = pic_path;
    }

    public int getFile_id() {
        return fileId;
    }

    public void setFile_id(int file_id) {
        this.fileId = file_id;
    }

    public void setFile_url(String file_url) {
        this.fileUrl = file_url;
    }
}
