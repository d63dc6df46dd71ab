/*
 * Request for the diet home header with no fields of its own; only the inherited fields and its
 * cmd/opt pair are set.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class DietHomeListRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        this.cmd = "dietRecipesService";
        opt = "getDietHeadInfo";
    }
}
