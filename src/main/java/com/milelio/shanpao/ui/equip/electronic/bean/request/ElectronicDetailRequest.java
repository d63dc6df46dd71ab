/*
 * Request for the detail of one weight record, keyed by weight_id, under weightDetailService
 * getWeightRecordDetail.
 */
package com.milelio.shanpao.ui.equip.electronic.bean.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class ElectronicDetailRequest extends AbstractRequest {
    /**
     * Boxed Long, so it can be left null.
     */
    @SerializedName("weight_id")
    public Long weight_id;

    @Override
    protected void initAPIName() {
        this.cmd = "weightDetailService";
        this.opt = "getWeightRecordDetail";
    }
}
