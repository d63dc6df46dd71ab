/*
 * Requests the desktop settings list from the userInfoBindService deviceManagement operation, with
 * no parameters.
 */
package com.milelio.shanpao.ui.person.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * 获取动态中的桌面设置
 */

public class GetDynaticSettinsRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "userInfoBindService";
        opt = "deviceManagement";
    }
}
