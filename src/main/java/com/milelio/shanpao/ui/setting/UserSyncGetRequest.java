/*
 * Request that queries the user's settings through the service and operation names set in
 * initAPIName.
 */
package com.milelio.shanpao.ui.setting;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * 用户配置信息同步请求
 *
 */
public class UserSyncGetRequest extends AbstractRequest {

    public int type;

    @Override
    protected void initAPIName() {
        cmd = "userCenterService";
        opt = "queryUserSet";
    }
}
