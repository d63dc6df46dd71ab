/*
 * Renders one day cell of a week grid, reusing convertView when given and filling it from the
 * DayBean at that position in mData. The day number's text colour is chosen in layers, and a
 * ColorCircleView mark is coloured from the day's three-state isPrimary flag using colours from
 * the shared CalendarConfiguration.
 */
package com.milelio.shanpao.widget.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ViewHolder;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.widget.calendar.CalendarConfiguration;
import com.milelio.shanpao.widget.calendar.ColorCircleView;
import com.milelio.shanpao.widget.calendar.bean.DayBean;

public class WeekAdapter extends MonthAdapter {

    public WeekAdapter(Context context, @NonNull CalendarConfiguration calendarConfiguration) {
        super(context, calendarConfiguration);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_calendar_week_or_month, null);
        }
        DayBean bean = mData.get(position);
        TextView textView = ViewHolder.get(convertView, R.id.tv_calendar_week_or_month);
        ViewHolder.get(convertView, R.id.iv_calendar_background);
        ColorCircleView colorCircleView = ViewHolder.get(convertView, R.id.ccv_calendar_week_or_month);
        // Base colour first: today gets the highlight colour and other days the primary text
        // colour. The selection check below runs afterwards so that it can override this.
        if (bean.isCurrentDay) {
            textView.setTextColor(DisplayUtils.getColor(R.color.ugc_music_selected));
        } else {
            textView.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        }

        // The selected cell's text turns white even when it is also today, because this assignment
        // comes last.
        if (mSelection == position) {
            textView.setSelected(true);
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setSelected(false);
        }
        // isPrimary has three states: null means no data for the day and leaves the circle
        // transparent, true uses the configured primary colour, and false the secondary one.
        if (bean.isPrimary == null) {
            colorCircleView.setColor(Color.TRANSPARENT);
        } else if (bean.isPrimary) {
            colorCircleView.setColor(DisplayUtils.getColor(mCalendarConfiguration.getPrimaryColorResId()));
        } else {
            colorCircleView.setColor(DisplayUtils.getColor(mCalendarConfiguration.getSecondaryColorResId()));
        }
        textView.setText(String.valueOf(bean.day));
        return convertView;
    }
}
