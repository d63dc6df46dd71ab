/*
 * Parameterless request under runAssessService; initAPIName sets only the command and its course
 * operation.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class RunPlanAllCourseRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "runAssessService";
        opt = "getRunplanCourse";
    }
}
