package com.milelio.shanpao.ui.motion.Adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.model.bean.sportrecord.Month;
import com.milelio.shanpao.ui.motion.motionrecord.TabMonth;
import com.shizhefei.view.indicator.Indicator;

import java.util.List;

/**
 * The month tabs above a record list: one tab a month, "2018年3月". The list is the caller's, so
 * notifyDataSetChanged after changing it refreshes the tabs.
 */
public class MonthRecordIndicatorAdapter extends Indicator.IndicatorAdapter {

    private final List<TabMonth> mTabMonthList;
    private final LayoutInflater mInflater;

    public MonthRecordIndicatorAdapter(List<TabMonth> tabMonthList, LayoutInflater inflater) {
        this.mTabMonthList = tabMonthList;
        this.mInflater = inflater;
    }

    @Override
    public int getCount() {
        return mTabMonthList == null ? 0 : mTabMonthList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            ((TextView) convertView).setGravity(Gravity.CENTER);
        }
        Month month = mTabMonthList.get(position).getMonth();
        ((TextView) convertView).setText(month == null ? "" : month.year + "年" + month.month + "月");
        return convertView;
    }
}
