/*
 * Request for diet plan settings. Its field names match the plan_id, is_warn, warn_time and
 * is_auto_sys keys of DietPlanDetailResponse.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class UploadSettingDataRequest extends AbstractRequest {
    public int times;
    public long plan_id;
    public int is_warn;
    public String warn_time;
    public int is_auto_sys;

    @Override
    protected void initAPIName() {
        this.cmd = "dietPlanService";
        opt = "userPlanSet";
    }
}
