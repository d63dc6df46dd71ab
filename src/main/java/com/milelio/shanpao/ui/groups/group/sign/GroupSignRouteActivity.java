/*
 * A list screen whose setData only forwards to CommonXListActivity unchanged.
 */
package com.milelio.shanpao.ui.groups.group.sign;

import com.milelio.shanpao.common.baseframe.CommonXListActivity;

public class GroupSignRouteActivity extends CommonXListActivity{

    @Override
    protected void setData(Object bean) {
        super.setData(bean);
    }
}
