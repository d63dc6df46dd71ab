package com.milelio.shanpao.widget.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ViewHolder;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.widget.calendar.CalendarConfiguration;
import com.milelio.shanpao.widget.calendar.ColorCircleView;

/**
 * 年视图adapter：显示年份的十二个月，显示中的月份为选中；起止时间以外的月份置灰
 */
public class YearAdapter extends BaseAdapter {

    private final Context mContext;
    private final CalendarConfiguration mCalendarConfiguration;
    private final int mYear;

    public YearAdapter(Context context, @NonNull CalendarConfiguration calendarConfiguration) {
        mContext = context;
        mCalendarConfiguration = calendarConfiguration;
        mYear = calendarConfiguration.mDisplayDateBean.year;
    }

    /** 第 position 格的月份（1 至 12） */
    public int getMonth(int position) {
        return position + 1;
    }

    private boolean inRange(int month) {
        int value = mYear * 12 + month;
        return value >= mCalendarConfiguration.getStartDate().first * 12 + mCalendarConfiguration.getStartDate().second
                && value <= mCalendarConfiguration.getEndDate().first * 12 + mCalendarConfiguration.getEndDate().second;
    }

    @Override
    public int getCount() {
        return CalendarConfiguration.COUNT_MONTH_ONE_YEAR;
    }

    @Override
    public Object getItem(int position) {
        return getMonth(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_calendar_week_or_month, null);
        }
        int month = getMonth(position);
        TextView tv = ViewHolder.get(convertView, R.id.tv_calendar_week_or_month);
        ColorCircleView ccv = ViewHolder.get(convertView, R.id.ccv_calendar_week_or_month);
        ccv.setColor(Color.TRANSPARENT);
        boolean selected = month == mCalendarConfiguration.mDisplayDateBean.month;
        tv.setSelected(selected);
        if (selected) {
            tv.setTextColor(Color.WHITE);
        } else if (inRange(month)) {
            tv.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        } else {
            tv.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
        }
        tv.setText(mContext.getString(R.string.calendar_month, month));
        return convertView;
    }
}
