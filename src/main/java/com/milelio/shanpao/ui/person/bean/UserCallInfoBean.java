/*
 * Response for a user's call balance: id, phone, monthly expiry, cash and reminder text.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class UserCallInfoBean implements SPSerializable {
    @SerializedName("user_id")
    public Long user_id;
    @SerializedName("phone")
    public String phone;
    @SerializedName("month_expire_call")
    public String month_expire_call;
    @SerializedName("call_cash")
    public String call_cash;
    @SerializedName("remind_info")
    public String remind_info;
    /**
     * The key remind_message fills the field named remindCopyWriting.
     */
    @SerializedName("remind_message")
    public String remindCopyWriting;
}
