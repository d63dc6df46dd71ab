package com.milelio.shanpao.db.SqlManage.Model;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * A photo taken during a run, as the server lists it with the run.
 */
public class Photo implements SPSerializable {

    @SerializedName("photo_id")
    public int photoId;

    @SerializedName("photo_src")
    public String photoSrc;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lon")
    public double lon;

    /** In seconds. */
    @SerializedName("time")
    public int time;

    public int motionID;

    /** The run type of the motion (non-zero: riding). */
    public int isRiding;

    public int getPhoto_id() {
        return photoId;
    }

    public void setPhoto_id(int photo_id) {
        this.photoId = photo_id;
    }

    public String getPhoto_src() {
        return photoSrc;
    }

    public void setPhoto_src(String photo_src) {
        this.photoSrc = photo_src;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setMotionID(int motionID) {
        this.motionID = motionID;
    }

    public void setRiding(boolean riding) {
        this.isRiding = riding ? 1 : 0;
    }
}
