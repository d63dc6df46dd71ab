/*
 * Request to copy a day's food list; type starts at 1, while ymd and times are boxed and may stay
 * null.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class FoodHistoryDayRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        this.cmd = "foodRecordService";
        opt = "copyFoodList";
    }

    public int type = 1;

    public Long ymd;

    public Integer times;

}
