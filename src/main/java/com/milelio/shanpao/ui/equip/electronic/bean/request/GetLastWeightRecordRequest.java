/*
 * Request for the latest weight record under weightRecordService getLastWeightRecord, sending the
 * app version and a data type.
 */
package com.milelio.shanpao.ui.equip.electronic.bean.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class GetLastWeightRecordRequest extends AbstractRequest {

    public String app_version;
    public long data_type;

    @Override
    protected void initAPIName() {
        this.cmd = "weightRecordService";
        this.opt = "getLastWeightRecord";
    }
}
