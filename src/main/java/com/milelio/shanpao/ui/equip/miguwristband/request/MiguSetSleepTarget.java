/*
 * Request that sends a sleep target for an open_id as UserCenter / setFenvetixSleepTarget, with
 * type defaulting to 10.
 */
package com.milelio.shanpao.ui.equip.miguwristband.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class MiguSetSleepTarget extends AbstractRequest {

    public String open_id;
    public int type = 10;
    public int target;

    @Override
    protected void initAPIName() {
        cmd = "UserCenter";
        opt = "setFenvetixSleepTarget";
    }
}
