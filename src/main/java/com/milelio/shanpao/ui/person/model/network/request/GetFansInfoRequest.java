/*
 * Requests the follow, fan and dynamic counts from userBehaviorService; it declares no parameters
 * of its own.
 */
package com.milelio.shanpao.ui.person.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * @Project: shanpao
 * @Parameter: 获取关注的人数的接口
 */
public class GetFansInfoRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        opt = "getFansFrisdyns";
        cmd = "userBehaviorService";
    }

}
