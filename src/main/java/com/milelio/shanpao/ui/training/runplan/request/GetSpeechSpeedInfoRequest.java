/*
 * Parameterless request; initAPIName only selects the runPlanService command and the speech-speed
 * operation.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class GetSpeechSpeedInfoRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "runPlanService";
        opt = "getSpeechSpeedInfo";
    }
}
