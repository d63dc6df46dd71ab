/*
 * Gson record of a share callback, holding only the method string it reports.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ShareCallbackBean implements SPSerializable {
    @SerializedName("method")
    public String method;
}
