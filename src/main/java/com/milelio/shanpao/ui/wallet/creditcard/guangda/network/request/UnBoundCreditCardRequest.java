/*
 * Request carrying only a phone number, identified by the cmd and opt strings that initAPIName
 * writes into the inherited fields.
 */
package com.milelio.shanpao.ui.wallet.creditcard.guangda.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class UnBoundCreditCardRequest extends AbstractRequest {

    @SerializedName("phone")
    public String phone;

    @Override
    protected void initAPIName() {
        cmd = "brightBankService";
        opt = "giveUpBind";
    }
}
