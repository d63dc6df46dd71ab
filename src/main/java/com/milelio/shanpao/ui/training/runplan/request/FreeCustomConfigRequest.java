/*
 * Parameterless request whose initAPIName only selects the customTrainService command and its
 * task-config operation.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class FreeCustomConfigRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "customTrainService";
        opt = "getCustomTrainTaskConfig";
    }
}
