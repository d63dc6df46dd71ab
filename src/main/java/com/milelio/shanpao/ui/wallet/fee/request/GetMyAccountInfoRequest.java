/*
 * Request for the current account info; initAPIName fills the inherited cmd and opt, and passId is
 * sent under the key passId.
 */
package com.milelio.shanpao.ui.wallet.fee.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetMyAccountInfoRequest extends AbstractRequest {

    @SerializedName("passId")
    public String passId;

    @Override
    protected void initAPIName() {
        cmd = "myChannel";
        opt = "getMyAccountInfo";
    }
}
