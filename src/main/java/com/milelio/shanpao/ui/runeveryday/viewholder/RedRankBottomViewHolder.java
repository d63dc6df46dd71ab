/*
 * Footer row for the friend ranking that shows one of two texts, chosen by rankType.
 */
package com.milelio.shanpao.ui.runeveryday.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.runeveryday.bean.RankStatusBean;

/**
 * 好友排行底部状态
 */
public class RedRankBottomViewHolder extends CommonViewHolder<RankStatusBean> {
    private TextView tv_rank_list_bottom;

    @Override
    protected int getContentView() {
        return R.layout.red_rank_list_bottom_layout;
    }

    @Override
    protected void INIT(View view) {
        tv_rank_list_bottom = mView.findViewById(R.id.tv_rank_list_bottom);
    }

    @Override
    public void setData(RankStatusBean data, int position) {
        // A null bean leaves whatever text the row showed before.
        if (data != null) {
            // rankType 2 shows red_rank_list_stretch with hideCount filled in; any other value
            // shows the fixed red_rank_list_hide text.
            if (data.rankType == 2) {
                tv_rank_list_bottom.setText(FormatUtils.format(R.string.red_rank_list_stretch, data.hideCount));
            } else {
                tv_rank_list_bottom.setText(R.string.red_rank_list_hide);
            }
        }
    }
}
