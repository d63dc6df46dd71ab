/*
 * Wraps a single RunPlanBCRemainBean in the field runplan.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import com.milelio.shanpao.ui.training.runplan.bean.RunPlanBCRemainBean;

/**
 * runPlan template response
 */
public class GetRunPlanDataResponse {
    public RunPlanBCRemainBean runplan;
}
