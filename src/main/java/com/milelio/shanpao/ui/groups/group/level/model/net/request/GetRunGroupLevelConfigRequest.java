/*
 * Requests the level table from the runGroupAuthService getRunGroupLevelConfig operation and sends
 * no fields.
 */
package com.milelio.shanpao.ui.groups.group.level.model.net.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class GetRunGroupLevelConfigRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "runGroupAuthService";
        opt = "getRunGroupLevelConfig";
    }
}
