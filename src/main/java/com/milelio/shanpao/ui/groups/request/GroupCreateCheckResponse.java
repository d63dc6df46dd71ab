/*
 * Gson-mapped reply whose single int field isRunGroup is read from the JSON key is_run_group.
 */
package com.milelio.shanpao.ui.groups.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GroupCreateCheckResponse implements SPSerializable {

    @SerializedName("is_run_group")
    public int isRunGroup;

}
