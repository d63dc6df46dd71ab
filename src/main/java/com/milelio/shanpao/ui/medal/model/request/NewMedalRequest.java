/*
 * Calls newUserMedalService getNewMedalListByUserId and declares no payload fields of its own.
 */
package com.milelio.shanpao.ui.medal.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class NewMedalRequest extends AbstractRequest{

    @Override
    protected void initAPIName() {
        cmd = "newUserMedalService";
        opt = "getNewMedalListByUserId";
    }
}
