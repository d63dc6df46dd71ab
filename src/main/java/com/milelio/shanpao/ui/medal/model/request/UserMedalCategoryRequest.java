/*
 * Calls medalCategoryService userMedalCategory, holding the user id as an int.
 */
package com.milelio.shanpao.ui.medal.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class UserMedalCategoryRequest extends AbstractRequest{
    public int third_user_id;

    @Override
    protected void initAPIName() {
        cmd = "medalCategoryService";
        opt = "userMedalCategory";
    }
}
