/*
 * Row holder showing the group_item_head layout as inflated; INIT binds nothing, so the row
 * carries no data.
 */
package com.milelio.shanpao.ui.groups.group.hall.holder;

import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

public class HeadViewHolder extends CommonViewHolder {

    @Override
    protected int getContentView() {
        return R.layout.group_item_head;
    }

    @Override
    protected void INIT(View view) {

    }
}
