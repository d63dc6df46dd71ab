package com.milelio.shanpao.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Deletes a sport photo on the server (UserCenter/delPhoto), named by its photo id and the id of
 * its sport photo record.
 */
public class DeletePicturesRequest extends AbstractRequest {

    @SerializedName("motion_photo_id")
    public int motion_photo_id;
    @SerializedName("photo_id")
    public int photo_id;

    @Override
    protected void initAPIName() {
        cmd = "UserCenter";
        opt = "delPhoto";
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_id(long userId) {
        this.userId = userId;
    }

    public void setUser_token(String userToken) {
        this.userToken = userToken;
    }

    public int getMotion_photo_id() {
        return motion_photo_id;
    }

    public void setMotion_photo_id(int motion_photo_id) {
        this.motion_photo_id = motion_photo_id;
    }

    public int getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(int photo_id) {
        this.photo_id = photo_id;
    }
}
