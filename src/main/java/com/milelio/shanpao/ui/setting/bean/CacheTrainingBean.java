/*
 * One row of a cached-training list, where type holds one of the six TYPE_ constants (0 to 5) and
 * the other fields carry a title, a training's id, name and size, a file path, or a list of other
 * cached files.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CacheTrainingBean implements SPSerializable {

    public final static int TYPE_CACHE_TRAINING_TITLE = 0;
    public final static int TYPE_CACHE_TRAINING_UNFINISHED_ITEM_BEAN = 1;
    public final static int TYPE_CACHE_TRAINING_FINISHED_ITEM_BEAN = 2;
    public final static int TYPE_CACHE_TRAINING_OTHER_BEAN = 3;
    public final static int TYPE_CACHE_TRAINING_ITEM_NO = 4;
    public final static int TYPE_CACHE_TRAINING_OTHER_NO = 5;

    public int type;
    public String filePath;
    public CacheTrainingTitleBean titleBean;
    @SerializedName(value = "train_id")
    public long trainId;
    @SerializedName(value = "train_name")
    public String trainName;
    public long trainSize;
    public List<CacheTrainingOtherBean> otherBeanList;

}
