/*
 * Request that names weightStaticService and getWeightRecord as its API; time starts null until
 * the caller sets it.
 */
package com.milelio.shanpao.ui.equip.electronic.weightrecord;

import cn.zendarel.component.network.body.AbstractRequest;

public class WeightRecordRequest extends AbstractRequest {

    public Long time=null;
    @Override
    protected void initAPIName() {
        cmd="weightStaticService";
        opt="getWeightRecord";

    }
}
