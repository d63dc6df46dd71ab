/*
 * Parameterless request whose initAPIName selects the getLevelDetail operation of
 * levelInfoService.
 */
package com.milelio.shanpao.ui.person.userlevel.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class UserLevelDetailRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "levelInfoService";
        opt = "getLevelDetail";
    }

}
