/*
 * Paged request to userMedalService userMedalLists for one third-level category, with the user id,
 * page_index and page_size sent as JSON keys.
 */
package com.milelio.shanpao.ui.medal.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class UserLevelThreeMedalListRequest extends AbstractRequest {

    @SerializedName(value = "third_user_id")
    public long thirdUserId;

    @SerializedName(value = "category_three_id")
    public long categoryThreeId;

    @SerializedName("page_index")
    public int page;

    @SerializedName("page_size")
    public int perPage;

    public UserLevelThreeMedalListRequest(long categoryThreeId) {
        this.categoryThreeId = categoryThreeId;
        // By default it asks for page 1 with 100 items; thirdUserId stays 0 unless it is set after
        // construction.
        page = 1;
        perPage = 100;
    }

    @Override
    protected void initAPIName() {
        cmd = "userMedalService";
        opt = "userMedalLists";
    }
}
