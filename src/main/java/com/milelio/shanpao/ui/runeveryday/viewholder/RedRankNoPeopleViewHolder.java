/*
 * Static row that only inflates red_rank_no_people_layout and binds no views or data.
 */
package com.milelio.shanpao.ui.runeveryday.viewholder;

import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

/**
 * 温馨提醒
 */
public class RedRankNoPeopleViewHolder extends CommonViewHolder {

    @Override
    protected int getContentView() {
        return R.layout.red_rank_no_people_layout;
    }

    @Override
    protected void INIT(View view) {

    }
}
