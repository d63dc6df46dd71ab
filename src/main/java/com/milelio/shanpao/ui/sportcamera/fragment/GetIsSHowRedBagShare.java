/*
 * Defines a request that sets only its API name: command activityDayShareService with operation
 * getMotionShareSwitch. It adds no parameters of its own.
 */
package com.milelio.shanpao.ui.sportcamera.fragment;

import cn.zendarel.component.network.body.AbstractRequest;

public class GetIsSHowRedBagShare extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "activityDayShareService";
        opt = "getMotionShareSwitch";
    }
}
