package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * Asks for the signed-in user's sport totals (UserCenter/getUserSportSum); the answer is a
 * getUserSportSumBean.
 */
public class getUserSportSumReq extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "UserCenter";
        opt = "getUserSportSum";
    }

    public void setUser_id(long user_id) {
        this.userId = user_id;
    }

    public void setUser_token(String user_token) {
        this.userToken = user_token;
    }
}
