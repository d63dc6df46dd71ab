/*
 * Request for a weight record's evaluation under weightDetailService getWeightDetail, identified
 * by weight_id together with type and score_type.
 */
package com.milelio.shanpao.ui.equip.electronic.bean.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class EvaluationRequest extends AbstractRequest {
    public long weight_id;
    public long type;
    public int score_type;
    /**
     * Stays 1 unless the caller sets it.
     */
    public long data_type = 1;

    @Override
    protected void initAPIName() {
        this.cmd = "weightDetailService";
        this.opt = "getWeightDetail";
    }
}
