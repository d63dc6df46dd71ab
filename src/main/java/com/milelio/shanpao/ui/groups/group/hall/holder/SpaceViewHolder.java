/*
 * Row holder showing the group_space layout as inflated; INIT binds nothing, so the row carries no
 * data.
 */
package com.milelio.shanpao.ui.groups.group.hall.holder;

import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

public class SpaceViewHolder extends CommonViewHolder {
    @Override
    protected int getContentView() {
        return R.layout.group_space;
    }

    @Override
    protected void INIT(View view) {

    }
}
