package com.milelio.shanpao.widget.calendar.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.widget.calendar.CalendarConfiguration;

/**
 * 全部视图adapter：从起始年到结束年每年一行
 */
public class AllAdapter extends BaseAdapter {

    private final Context mContext;
    private final CalendarConfiguration mCalendarConfiguration;

    public AllAdapter(Context context, @NonNull CalendarConfiguration calendarConfiguration) {
        mContext = context;
        mCalendarConfiguration = calendarConfiguration;
    }

    /** 第 position 行的年份 */
    public int getYear(int position) {
        return mCalendarConfiguration.getStartDate().first + position;
    }

    @Override
    public int getCount() {
        return mCalendarConfiguration.getDisplayYearCount();
    }

    @Override
    public Object getItem(int position) {
        return getYear(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(mContext);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(64f)));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(18);
            tv.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
            tv.setBackgroundResource(mCalendarConfiguration.getAllViewBackgroundResId());
        }
        tv.setText(mContext.getString(R.string.calendar_year, getYear(position)));
        return tv;
    }
}
