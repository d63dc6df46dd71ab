/*
 * Request with no body fields of its own, addressed to snsApi getNewUserFollowList.
 */
package com.milelio.shanpao.ui.community.follow.tool.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class NewUserFollowRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "getNewUserFollowList";
    }
}
