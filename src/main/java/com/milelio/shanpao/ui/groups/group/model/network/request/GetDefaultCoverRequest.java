/*
 * Carries no fields of its own and only sets the cmd/opt pair that asks for the default activity
 * covers.
 */
package com.milelio.shanpao.ui.groups.group.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class GetDefaultCoverRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        this.cmd = "runTeamActivityService";
        this.opt = "getDefaultActiveCover";
    }
}
