/*
 * Request body naming the SnsApi getCommonFollowList call and carrying the other user's id.
 */
package com.milelio.shanpao.ui.person.contact2_8.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class CommonFollowReq extends AbstractRequest {
    public int other_user_id;

    @Override
    protected void initAPIName() {
        cmd = "SnsApi";
        opt = "getCommonFollowList";
    }
}
