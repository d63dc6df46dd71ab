/*
 * Request body that sends one scale reading as data_value, along with its data type and score
 * type. initAPIName fills the inherited cmd and opt fields.
 */
package com.milelio.shanpao.ui.equip.electronic.bean.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.milelio.shanpao.ui.equip.electronic.ElectronicDataItem;

public class ElectronicDataSynchingRequest extends AbstractRequest {
    public long data_type;
    public int score_type;
    /**
     * Sent as a single nested item, not a list.
     */
    public ElectronicDataItem data_value;

    @Override
    protected void initAPIName() {
        this.cmd = "weightRecordService";
        this.opt = "synchronousWeightData";
    }
}
