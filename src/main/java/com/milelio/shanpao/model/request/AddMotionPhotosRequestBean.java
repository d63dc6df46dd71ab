package com.milelio.shanpao.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Model.MotionPhoto;

import java.util.List;

/**
 * 把运动中拍的照片关联到一条运动记录（UserMotionPhoto/addMotionPhotos）
 */
public class AddMotionPhotosRequestBean extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "UserMotionPhoto";
        opt = "addMotionPhotos";
    }

    /** 运动类型：1跑步，2骑车，6 其他运动类型 */
    @SerializedName("type")
    public int type = 1;
    /** 运动记录id */
    @SerializedName("main_id")
    public long main_id;
    @SerializedName("photo_ids")
    public List<MotionPhoto> photo_ids;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_id(long user_id) {
        this.userId = user_id;
    }

    public void setUser_token(String user_token) {
        this.userToken = user_token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMain_id(long main_id) {
        this.main_id = main_id;
    }

    public void setPhoto_ids(List<MotionPhoto> photo_ids) {
        this.photo_ids = photo_ids;
    }
}
