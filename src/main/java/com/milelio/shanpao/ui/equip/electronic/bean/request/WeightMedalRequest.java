/*
 * Request for the medals of one weight record, keyed by weight_id, via weightRecordService
 * getWeightMedal.
 */
package com.milelio.shanpao.ui.equip.electronic.bean.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class WeightMedalRequest extends AbstractRequest {
    public long weight_id;

    @Override
    protected void initAPIName() {
        this.cmd = "weightRecordService";
        this.opt = "getWeightMedal";
    }
}
