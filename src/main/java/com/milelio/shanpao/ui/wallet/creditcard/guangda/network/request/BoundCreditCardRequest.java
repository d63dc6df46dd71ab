/*
 * Request body for binding a card: four public strings go out under the JSON keys named in their
 * annotations, and initAPIName fills the inherited cmd and opt fields with fixed strings.
 */
package com.milelio.shanpao.ui.wallet.creditcard.guangda.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class BoundCreditCardRequest extends AbstractRequest {

    @SerializedName("nick_name")
    public String nick_name;
    @SerializedName("validate_code")
    public String validate_code;
    @SerializedName("user_code")
    public String user_code;
    @SerializedName("phone")
    public String phone;

    @Override
    protected void initAPIName() {
        cmd = "brightBankService";
        opt = "brightBankBindInfo";
    }
}
