/*
 * Response with an int status and medal_list kept as one String, not a parsed list.
 */
package com.milelio.shanpao.ui.equip.electronic.bean.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class WeightMedalResponse implements SPSerializable {
    @SerializedName("status")
    public int status;

    @SerializedName("medal_list")
    public String medalList;
}
