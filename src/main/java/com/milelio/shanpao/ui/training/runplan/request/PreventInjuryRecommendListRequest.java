/*
 * Parameterless request that only names the runPlan command and the anti-injury total-course
 * operation.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class PreventInjuryRecommendListRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "runPlan";
        opt = "getAntiInjuryTotalCourse";
    }
}
