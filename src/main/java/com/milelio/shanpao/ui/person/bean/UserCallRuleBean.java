/*
 * Response for a user's call billing rule: id, phone and call_rule_url.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class UserCallRuleBean implements SPSerializable {
    @SerializedName("user_id")
    public Long user_id;
    @SerializedName("phone")
    public String phone;
    @SerializedName("call_rule_url")
    public String call_rule_url;
}
