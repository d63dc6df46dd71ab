/*
 * Request carrying only a phone number under the JSON key phone; its cmd differs from the one the
 * other card requests here set.
 */
package com.milelio.shanpao.ui.wallet.creditcard.guangda.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetMyCreditVerficationRequest extends AbstractRequest {

    @SerializedName("phone")
    public String phone;

    @Override
    protected void initAPIName() {
        cmd = "userPhoneValidateCodeService";
        opt = "smsOptCode";
    }
}
