package com.milelio.shanpao.ui.motion.bean.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Model.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * getMotionPhotos 的应答：运动记录的照片，没有照片时为空列表
 */
public class GetMotionPhotosResponse implements SPSerializable {
    @SerializedName("photos")
    private List<Photo> photos;

    public List<Photo> getPhotos() {
        return photos == null ? new ArrayList<Photo>() : photos;
    }
}
