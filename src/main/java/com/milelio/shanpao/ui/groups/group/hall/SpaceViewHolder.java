/*
 * Gives CommonViewHolder the group_space layout and leaves INIT empty, so the row binds no data to
 * any view.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

public  class  SpaceViewHolder extends CommonViewHolder{

    @Override
    protected int getContentView() {
        return R.layout.group_space;
    }

    @Override
    protected void INIT(View view)
    {

    }

}
