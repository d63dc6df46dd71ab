/*
 * Request body that names its server API through the cmd and opt values set in initAPIName.
 */
package com.milelio.shanpao.ui.home.bean;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * 个人信息完成度检测
 */
public class CheckUserSetRsq extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "userLoginTimeService";
        opt = "checkUserSet";
    }
}
