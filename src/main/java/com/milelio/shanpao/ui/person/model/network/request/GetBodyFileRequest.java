/*
 * Requests the stored body measurements; it declares no parameters and only names the service and
 * operation.
 */
package com.milelio.shanpao.ui.person.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * 获取用户的三围
 */

public class GetBodyFileRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "userBindService";
        opt = "selectUserBodyInfo";
    }
}
