/*
 * Sends the is_open and cate_id integers, both 0 unless set, on the UserInfo/buttonSet call that
 * initAPIName fixes.
 */
package com.milelio.shanpao.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class SetSwitchRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "UserInfo";
        opt = "buttonSet";
    }

    @SerializedName("is_open")
    public int is_open;
    @SerializedName("cate_id")
    public int cate_id;
}
