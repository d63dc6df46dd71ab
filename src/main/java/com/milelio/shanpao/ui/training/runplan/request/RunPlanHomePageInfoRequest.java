/*
 * Parameterless request under runAssessService that only names the assessment home-page info
 * operation.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class RunPlanHomePageInfoRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "runAssessService";
        opt = "getRunAssessHomePageInfo";
    }
}
