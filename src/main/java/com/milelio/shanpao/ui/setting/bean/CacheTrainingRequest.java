/*
 * Request body with no fields of its own that calls trainInfoService's getTrainStatusList
 * operation.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class CacheTrainingRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "trainInfoService";
        opt = "getTrainStatusList";
    }
}
