/*
 * Serializable holder for one int flag, read from the JSON key is_show through Gson.
 */
package com.milelio.shanpao.ui.equip.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class HealthReportResponse implements SPSerializable{
    /**
     * 0-隐藏,1-显示
     */
    @SerializedName("is_show")
    public int isShow;
}
