/*
 * Gson-mapped explanation picture for an action, as listed in TrainActionBean.actionDetailList,
 * with its id, image path and explanation text.
 */
package com.milelio.shanpao.ui.training.action.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class TrainActionPicBean implements SPSerializable {

    /* 说明图id */
    @SerializedName("img_id")
    public int imgId;

    /* 说明图路径 */
    @SerializedName("img_path")
    public String imgPath;

    /* 说明详情 */
    @SerializedName("explain")
    public String explain;
}
