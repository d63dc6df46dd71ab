/*
 * Sends no body fields of its own and only names getTrainHomeInfo on trainOperService.
 */
package com.milelio.shanpao.ui.training.home.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * 课程列表
 */
public class TrainNewRequest extends AbstractRequest {

    /**
     * 获取模块
     */
    @Override
    protected void initAPIName() {
        cmd = "trainOperService";
        opt = "getTrainHomeInfo";
    }
}
