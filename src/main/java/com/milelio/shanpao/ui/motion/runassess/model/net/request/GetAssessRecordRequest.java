/*
 * Supplies the API identity for the assessment-result request by setting the inherited cmd and opt
 * fields in the initAPIName override.
 */
package com.milelio.shanpao.ui.motion.runassess.model.net.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class GetAssessRecordRequest extends AbstractRequest{

    @Override
    protected void initAPIName() {
        cmd = "runAssessService";
        opt = "getAssessResult";
    }

}
