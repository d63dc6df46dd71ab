/*
 * Request that selects the UserPosition command with the clearPosition option and carries no
 * fields of its own.
 */
package com.milelio.shanpao.model.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class ClearPositionRequest extends AbstractRequest {
    @Override protected void initAPIName() {
        cmd = "UserPosition";
        opt = "clearPosition";
    }
}
