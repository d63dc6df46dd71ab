/*
 * Queries welfare account data through welfareAccountService queryWelfareAccount, sending the
 * caller's bag_type plus a fixed call_type.
 */
package com.milelio.shanpao.ui.wallet.welfare.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetWelfareInfoRequest extends AbstractRequest {
    @SerializedName("bag_type")
    public long bag_type;
    @SerializedName("call_type")
    private int call_type = 1;

    @Override
    protected void initAPIName() {
        cmd = "welfareAccountService";
        opt = "queryWelfareAccount";
    }
}
