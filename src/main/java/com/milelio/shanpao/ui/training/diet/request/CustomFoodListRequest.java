/*
 * Request for the user's own food list, paged by page, with perpage starting at 20 items.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class CustomFoodListRequest extends AbstractRequest {

    public int page;
    public int perpage = 20;

    @Override
    protected void initAPIName() {
        this.cmd = "foodListService";
        opt = "getUserFood";
    }
}
