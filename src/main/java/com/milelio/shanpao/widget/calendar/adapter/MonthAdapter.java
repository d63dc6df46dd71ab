/*
 * Fills one cell of a month grid from a DayBean. It shows the day number and picks a text color
 * for today, for days of the shown month, and for spill-over days from the months around it. The
 * cell at mSelection gets a selected look, and a dot is colored by the day's isPrimary flag.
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

/**
 * 月视图adapter
 */

public class MonthAdapter extends AbstractCalendarAdapter {

    public MonthAdapter(Context context, @NonNull CalendarConfiguration calendarConfiguration) {
        super(context, calendarConfiguration);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated only when there is no view to reuse. Every branch below sets the text
            // color, the selected state and the dot color, so a reused cell keeps nothing from its
            // previous day.
            convertView = View.inflate(mContext, R.layout.item_calendar_week_or_month, null);
        }

        DayBean dayBean = mData.get(position);
        TextView tv = ViewHolder.get(convertView, R.id.tv_calendar_week_or_month);
        ColorCircleView ccv = ViewHolder.get(convertView, R.id.ccv_calendar_week_or_month);
        if (dayBean.isCurrentDay) {
            tv.setTextColor(DisplayUtils.getColor(R.color.ugc_music_selected));
        } else if (dayBean.isCurrentDisplayMonth) {
            tv.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        } else {
            tv.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
        }

        // Selection overrides the colors chosen above: the selected cell gets white text and the
        // selected state on its text view. Any other cell is explicitly unselected.
        if (mSelection == position) {
            tv.setSelected(true);
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setSelected(false);
        }
        // isPrimary has three states: null hides the dot, true uses the configured primary color,
        // and false uses the secondary color.
        if (dayBean.isPrimary == null) {
            ccv.setColor(Color.TRANSPARENT);
        } else if (dayBean.isPrimary) {
            ccv.setColor(DisplayUtils.getColor(mCalendarConfiguration.getPrimaryColorResId()));
        } else {
            ccv.setColor(DisplayUtils.getColor(mCalendarConfiguration.getSecondaryColorResId()));
        }
        tv.setText(String.valueOf(dayBean.day));

        return convertView;
    }
}
