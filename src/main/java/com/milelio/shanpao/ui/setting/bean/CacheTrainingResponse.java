/*
 * Reply to the training status request, which Gson splits into unfinished and finished lists from
 * unfinish_list and finish_list; a missing key leaves its list null.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CacheTrainingResponse implements SPSerializable {

    @SerializedName(value = "unfinish_list")
    public ArrayList<CacheTrainingItemBean> unFinishedList;
    @SerializedName(value = "finish_list")
    public ArrayList<CacheTrainingItemBean> finishList;

}
