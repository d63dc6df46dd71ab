/*
 * Food search request whose boxed fields start at type 0, page 0 and 20 per page. It shares its
 * cmd/opt pair with GetFoodListRequest.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class FoodListRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        this.cmd = "foodListService";
        opt = "getFoodList";
    }

    public Integer food_type = 0;
    public String content;
    public Integer page = 0;
    public Integer perpage = 20;

}
