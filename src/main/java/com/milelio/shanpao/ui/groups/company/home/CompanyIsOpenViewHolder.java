/*
 * View holder that inflates layout_holder_isopen and sets its one text to the company_no_show
 * string once in INIT; refreshView leaves it unchanged.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * 隐藏
 */
class CompanyIsOpenViewHolder extends CompanyViewHolder {
    protected int getContentView(){
        return R.layout.layout_holder_isopen;
    }

    private TextView tv_isopen;

    @Override
    protected void INIT(View holder) {
        tv_isopen = (TextView)holder.findViewById(R.id.tv_isopen);
        tv_isopen.setText(R.string.company_no_show);
    }

    @Override
    protected void refreshView() {

    }
}
