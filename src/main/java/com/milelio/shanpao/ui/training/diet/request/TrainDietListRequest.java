/*
 * Paged recipe-list request filtered by type. page, perpage and type are primitives with no
 * defaults, so each starts at 0.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class TrainDietListRequest extends AbstractRequest {

    @SerializedName("page")
    public int page;

    @SerializedName("perpage")
    public int perpage;

    @SerializedName("type")
    public int type;

    @Override
    protected void initAPIName() {
        this.cmd = "dietRecipesService";
        opt = "getRecipesList";
    }
}
