/*
 * Carries no parameters; its only work is setting the cmd and opt pair in initAPIName.
 */
package com.milelio.shanpao.ui.training.home.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * 获取精选tag列表，cmd：trainPlanGoalService  方法：getHotSearchKey
 */
public class TrainSearchTagListRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "trainPlanGoalService";
        opt = "getHotSearchKey";
    }

}
