/*
 * Sets cmd and opt so this request calls runGroupService with operation checkIsAdd.
 */
package com.milelio.shanpao.ui.groups.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class GroupCreateCheckRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        this.cmd = "runGroupService";
        this.opt = "checkIsAdd";
    }
}
