/*
 * Asks for the filter conditions: initAPIName sets cmd to trainPlanGoalService and opt to
 * getSelectCon.
 */
package com.milelio.shanpao.ui.training.home.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class TrainFilterConditionRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "trainPlanGoalService";
        opt = "getSelectCon";
    }
}
