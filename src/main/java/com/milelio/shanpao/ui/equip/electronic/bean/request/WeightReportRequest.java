/*
 * Request for the report of one weight record, keyed by weight_id, via weightDetailService
 * getWeightReport.
 */
package com.milelio.shanpao.ui.equip.electronic.bean.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class WeightReportRequest extends AbstractRequest {
    public long weight_id;

    @Override
    protected void initAPIName() {
        this.cmd = "weightDetailService";
        this.opt = "getWeightReport";
    }
}
