/*
 * Request body naming the UserFriends getRecommendList call; it adds no fields of its own.
 */
package com.milelio.shanpao.ui.person.contact2_8.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class RecommendReq extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "UserFriends";
        opt = "getRecommendList";
    }
}
