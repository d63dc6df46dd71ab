/*
 * Gson-mapped attribute pair. Both key and value are strings, so numeric values need parsing
 * wherever they are read.
 */
package com.milelio.shanpao.ui.training.action.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class TrainAttBean implements SPSerializable {
    /* 属性key */
    @SerializedName("key")
    public String key;

    /* 属性value */
    @SerializedName("value")
    public String value;
}
