/*
 * Request for the user's bound devices with no fields of its own; only cmd and opt are set here.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class TizhiChengRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        this.cmd = "deviceInfoService";
        opt = "getUserBindDevices";
    }
}
