/*
 * Parameterless request under runAssessService that only names the home-page recommendation
 * operation.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class RunPlanHomeInfoRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "runAssessService";
        opt = "getHomePageRecommendNew";
    }
}
