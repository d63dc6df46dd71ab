/*
 * Reply carrying the rule page URL and a user id, filled from the JSON keys rule_url and user_id.
 */
package com.milelio.shanpao.ui.wallet.welfare.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GetDetailRuleUrlResponse implements SPSerializable {
    @SerializedName("rule_url")
    public String ruleUrl;
    @SerializedName("user_id")
    public long userId;
}
