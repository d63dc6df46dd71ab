/*
 * Parameterless request that only selects runAssessService and its run-plan home-page operation.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class RunPlanHomeRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "runAssessService";
        opt = "runPlanHomePage";
    }
}
