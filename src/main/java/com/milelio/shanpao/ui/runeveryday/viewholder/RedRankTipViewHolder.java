/*
 * Header row for the claim ranking, whose Integer data picks the text shown. A value of 1 gives
 * the current month, 2 gives the whole current year, and anything else gives the fixed
 * red_rank_record_total text. All dates come from TimeUtils, using the current time.
 */
package com.milelio.shanpao.ui.runeveryday.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.equip.electronic.statistic.view.utils.TimeUtils;

/**
 * 领取排行标题
 */
public class RedRankTipViewHolder extends CommonViewHolder<Integer> {
    private TextView tv_red_rank_time;

    @Override
    protected int getContentView() {
        return R.layout.red_rank_tip_layout;
    }

    @Override
    protected void INIT(View view) {
        tv_red_rank_time = view.findViewById(R.id.tv_red_rank_time);
    }

    @Override
    public void setData(Integer data, int position) {
        //获取当前时间
        long currentTime = System.currentTimeMillis() / 1000;
        String year = String.valueOf(TimeUtils.whichYear(currentTime));
        String myMonth = "1";
        String toMonth = "12";
        String myDay = "1";
        String toDay = "31";
        // data is unboxed here, so it must not be null. Example: for 1 in month 3, the range runs
        // from year-3-1 to year-3 and the TimeUtils.daysOfMonth value; for 2, the defaults give 1
        // January to 31 December of the current year.
        if (data == 1) {
            myMonth = String.valueOf(TimeUtils.monthOfYear(currentTime));
            toMonth = myMonth;
            toDay = String.valueOf(TimeUtils.daysOfMonth(currentTime));
            tv_red_rank_time.setText(FormatUtils.format(R.string.red_record_time, year, myMonth, myDay, year, toMonth, toDay));
        } else if (data == 2) {
            tv_red_rank_time.setText(FormatUtils.format(R.string.red_record_time, year, myMonth, myDay, year, toMonth, toDay));
        } else {
            tv_red_rank_time.setText(R.string.red_rank_record_total);
        }
    }
}
