/*
 * Gson request body that carries a list of contacts for the getUserListFromContacts call. cmd and
 * opt are preset, so callers set only user_id and list.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactRequestBean implements SPSerializable {
    @SerializedName("cmd")
    public String cmd = "runEveryDay";

    @SerializedName("opt")
    public String opt = "getUserListFromContacts";

    @SerializedName("user_id")
    public long user_id;

    @SerializedName("list")
    public List<ContactPeopleBean> list;

}
