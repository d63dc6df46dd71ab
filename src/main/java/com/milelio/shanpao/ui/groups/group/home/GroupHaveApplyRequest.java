package com.milelio.shanpao.ui.groups.group.home;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * Asks whether a group has applications waiting for the colonel (GroupHaveApplyResponse).
 */
public class GroupHaveApplyRequest extends AbstractRequest {

    public int run_group_id;

    @Override
    protected void initAPIName() {
        cmd = "runGroup";
        opt = "isHaveApply";
    }
}
