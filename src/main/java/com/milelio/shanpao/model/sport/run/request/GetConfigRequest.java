/*
 * Request with no fields of its own; its only content is the routing pair sportShareService /
 * getConfig set in initAPIName.
 */
package com.milelio.shanpao.model.sport.run.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * 获取配置断线续传和采样间隔
 */
public class GetConfigRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        this.cmd = "sportShareService";
        this.opt = "getConfig";
    }
}
