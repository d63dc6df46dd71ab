/*
 * Title row of the ranking; it only inflates red_rank_title_layout and binds no views or data.
 */
package com.milelio.shanpao.ui.runeveryday.viewholder;

import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

/**
 * 排行标题
 */
public class RedRankTitleViewHolder extends CommonViewHolder {

    @Override
    protected int getContentView() {
        return R.layout.red_rank_title_layout;
    }

    @Override
    protected void INIT(View view) {

    }
}
