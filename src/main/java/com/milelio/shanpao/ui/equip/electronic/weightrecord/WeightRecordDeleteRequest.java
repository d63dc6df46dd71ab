/*
 * Request that names weightStaticService and delWeightRecord as its API, carrying the record_id to
 * delete.
 */
package com.milelio.shanpao.ui.equip.electronic.weightrecord;

import cn.zendarel.component.network.body.AbstractRequest;

public class WeightRecordDeleteRequest extends AbstractRequest {
    public Long record_id;
    @Override
    protected void initAPIName() {
        cmd="weightStaticService";
        opt="delWeightRecord";

    }
}
