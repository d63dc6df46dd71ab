/*
 * Placeholder holder that fills the layout_nothing2 layout in INIT with the company_no_rank text
 * and the default empty image. refreshView and onClick do nothing.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * 排行榜暂时没有排名
 */
public class CompanyRankNoViewHolder extends CompanyViewHolder implements View.OnClickListener {
    protected int getContentView(){
        return R.layout.layout_nothing2;
    }


    private LinearLayout layout_nothing;
    private TextView tv_nothing;
    private ImageView iv_nothing;


    @Override
    protected void INIT(View holder) {
        layout_nothing = (LinearLayout) holder.findViewById(R.id.layout_nothing);
        tv_nothing = (TextView) holder.findViewById(R.id.tv_nothing);
        iv_nothing = (ImageView) holder.findViewById(R.id.iv_nothing);
        // Text and image are fixed here once, so there is nothing for refreshView to update.
        tv_nothing.setText(R.string.company_no_rank);
        iv_nothing.setImageResource(R.drawable.res_nothing_default);
    }

    @Override
    protected void refreshView() {

    }

    @Override
    public void onClick(View v) {

    }
}
