/*
 * Parameterless request whose initAPIName selects the getUserLevelInfo operation on the userCenter
 * command.
 */
package com.milelio.shanpao.ui.person.userlevel.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class UserLevelInfoRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "userCenter";
        opt = "getUserLevelInfo";
    }

}
