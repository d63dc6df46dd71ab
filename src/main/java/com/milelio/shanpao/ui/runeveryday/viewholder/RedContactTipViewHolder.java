/*
 * Header row for the contact list; it only inflates red_contact_tip_layout and binds no views or
 * data.
 */
package com.milelio.shanpao.ui.runeveryday.viewholder;

import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

/**
 * 通讯录标题
 */
public class RedContactTipViewHolder extends CommonViewHolder {

    @Override
    protected int getContentView() {
        return R.layout.red_contact_tip_layout;
    }

    @Override
    protected void INIT(View view) {

    }
}
