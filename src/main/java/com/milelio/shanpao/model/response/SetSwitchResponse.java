/*
 * Gson-mapped reply to a switch change, holding the category id and its open state as an int flag.
 */
package com.milelio.shanpao.model.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class SetSwitchResponse implements SPSerializable {

    @SerializedName("cate_id")
    public int cate_id;
    @SerializedName("is_open")
    public int is_open;
}
