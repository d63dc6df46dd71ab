/*
 * Holds a two-int settings result, and Gson's @SerializedName maps the JSON keys set_type and
 * set_value onto the fields type and value.
 */
package com.milelio.shanpao.ui.groups.group.step.set;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class SportPostedResponse implements SPSerializable{
    @SerializedName("set_type")
    public int type;
    @SerializedName("set_value")
    public int value;
}
