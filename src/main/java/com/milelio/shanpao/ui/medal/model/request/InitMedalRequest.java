/*
 * Calls userMedalService initMedalShow and declares no payload fields of its own.
 */
package com.milelio.shanpao.ui.medal.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 *   通知重置勋章主界面显示状态
 */
public class InitMedalRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "userMedalService";
        opt = "initMedalShow";
    }
}
