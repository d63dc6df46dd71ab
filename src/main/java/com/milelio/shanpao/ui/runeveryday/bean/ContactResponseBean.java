/*
 * Gson reply to the contact request, holding two contact lists, list and otherList; Gson leaves
 * either null if its key is absent.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactResponseBean implements SPSerializable {
    @SerializedName("list")
    public List<ContactPeopleBean> list;

    @SerializedName("otherList")
    public List<ContactPeopleBean> otherList;
}
