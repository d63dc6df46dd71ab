/*
 * Request to userMedalService insertOptionalInfo carrying one medal id under the medal_id key;
 * initAPIName sets the cmd and opt pair that names the remote call.
 */
package com.milelio.shanpao.ui.medal.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class ChooseCustomMedalRequest extends AbstractRequest {

    @SerializedName(value = "medal_id")
    public long medalId;

    public ChooseCustomMedalRequest(long medalId) {
        this.medalId = medalId;
    }

    @Override
    protected void initAPIName() {
        cmd = "userMedalService";
        opt = "insertOptionalInfo";
    }
}
