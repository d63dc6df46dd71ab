/*
 * Request for the MedalProcess command's getComingMedal operation, carrying a category id; the
 * command names and the user's id and token go into fields inherited from AbstractRequest.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.body.AbstractRequest;

public class ComingMedalRequest extends AbstractRequest {
    public long category_id;

    public ComingMedalRequest(long category_id){
        this.category_id = category_id;
        // Credentials are set only for a logged-in user.
        if (SPService.getUserService().isLogined()) {
            this.userId = UserInfo.get().getUser_id();
            this.userToken = UserInfo.get().getUser_token();
        }
    }

    @Override
    protected void initAPIName() {
        this.cmd = "MedalProcess";
        this.opt = "getComingMedal";
    }
}
