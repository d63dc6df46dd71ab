/*
 * Paged call to medalCategoryService userNewMedalCategory for one category; the user id, category
 * id, page index and page size all start at 0 until set.
 */
package com.milelio.shanpao.ui.medal.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class UserMedalListRequest extends AbstractRequest{
    public int third_user_id;
    public long category_id;
    public long page_index;
    public long page_size;

    @Override
    protected void initAPIName() {
        cmd = "medalCategoryService";
        opt = "userNewMedalCategory";
    }
}
