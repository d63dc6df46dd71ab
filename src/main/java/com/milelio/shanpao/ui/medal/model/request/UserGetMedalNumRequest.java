/*
 * Calls userMedalService userGetMedalNum, naming the user through a long third_user_id field.
 */
package com.milelio.shanpao.ui.medal.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * 获取用户拥有的勋章数
 */
public class UserGetMedalNumRequest extends AbstractRequest{
    public long third_user_id;

    @Override
    protected void initAPIName() {
        cmd = "userMedalService";
        opt = "userGetMedalNum";
    }
}
