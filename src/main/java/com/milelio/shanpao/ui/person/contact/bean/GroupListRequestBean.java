package com.milelio.shanpao.ui.person.contact.bean;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * Asks for the group chats the signed-in user has joined (IMGroup); the answer is a GroupListBean.
 */
public class GroupListRequestBean extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "IMGroup";
        opt = "getIMGroupList";
    }
}
