/*
 * Lists the users who liked a post and puts the total count from the response into the title bar
 * before handing the data to the inherited list.
 */
package com.milelio.shanpao.ui.dynamic;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListActivity;
import com.milelio.shanpao.ui.dynamic.request.DynamicZanListResponse;

/**
 * 动态点赞人员名单
 */
public class DynamicZanListActivity extends CommonXListActivity {

    @Override
    protected void setData(Object bean) {
        // Other payloads, null included, skip the title update but are still passed to the base
        // class.
        if(bean instanceof DynamicZanListResponse) {
            getBaseTitle().setTitle(FormatUtils.format(R.string.num_people_zan,
                    ((DynamicZanListResponse)bean).getCount()));
        }
        super.setData(bean);
    }
}
