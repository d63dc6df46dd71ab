/*
 * Request for score records, keyed by a phone and a year-month string ymd; both are sent exactly
 * as the caller set them, with no formatting or checks here.
 */
package com.milelio.shanpao.ui.wallet.creditcard.guangda.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetUserMilesScoreRequest extends AbstractRequest {

    /**
     * phone
     * ymd
     */

    @SerializedName("phone")
    public String phone;
    @SerializedName("ymd")
    public String ymd;

    @Override
    protected void initAPIName() {
        cmd = "brightBankService";
        opt = "selectScoreInfo";
    }
}
