/*
 * Holds one filter option with its type id and label, plus a selection flag with a getter and a
 * setter.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 训练筛选条件数据，数据
 */
public class TrainFilterConditionItemBean implements SPSerializable {

    @SerializedName("type_id")
    public int type_id;
    @SerializedName("value")
    public String value;
    /**
     * Starts false. It is not transient, so Gson also reads and writes it under the key isChecked.
     */
    private boolean isChecked;

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
