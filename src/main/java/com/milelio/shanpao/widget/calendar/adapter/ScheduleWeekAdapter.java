/*
 * Fills one cell of a schedule week row from a DayBean. It shows the day number and picks a text
 * color for today. A background image shows the selection or the drawable for the day's
 * backgroundColor code, and a dot is colored by isPrimary. Unlike the month cells, days outside
 * the shown month are not greyed. The selected cell keeps the text color set for today or for an
 * ordinary day.
 */
package com.milelio.shanpao.widget.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ViewHolder;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.widget.calendar.CalendarConfiguration;
import com.milelio.shanpao.widget.calendar.ColorCircleView;
import com.milelio.shanpao.widget.calendar.bean.DayBean;

/**
 * 日程周视图adapter
 */

public class ScheduleWeekAdapter extends AbstractCalendarAdapter {

    public ScheduleWeekAdapter(Context context, @NonNull CalendarConfiguration calendarConfiguration) {
        super(context, calendarConfiguration);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated only when no view is offered for reuse, using the same layout as schedule
            // month cells.
            convertView = View.inflate(mContext, R.layout.item_schedule_calendar_week_or_month, null);
        }

        DayBean dayBean = mData.get(position);
        TextView tv = ViewHolder.get(convertView, R.id.tv_calendar_week_or_month);
        ImageView iv = ViewHolder.get(convertView, R.id.iv_calendar_background);
        ColorCircleView ccv = ViewHolder.get(convertView, R.id.ccv_calendar_week_or_month);
        // Only two text colors are used here: isCurrentDisplayMonth is not read, so every day
        // except today gets primary text.
        if (dayBean.isCurrentDay) {
            tv.setTextColor(DisplayUtils.getColor(R.color.calendar_current));
        } else {
            tv.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        }

        // The selection drawable replaces any backgroundColor image, and the text color chosen
        // above stays.
        if (mSelection == position) {
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.calendar_schedule_select);
        } else {
            // Codes 1, 2 and 3 each pick their own drawable and switch the text to the foreground
            // color; any other value hides the image.
            if (dayBean.backgroundColor == 1) {
                iv.setVisibility(View.VISIBLE);
                iv.setBackgroundResource(R.drawable.calendar_schedule_event_bg);
                tv.setTextColor(DisplayUtils.getColor(R.color.skin_content_foreground));
            } else if (dayBean.backgroundColor == 2) {
                iv.setVisibility(View.VISIBLE);
                iv.setBackgroundResource(R.drawable.calendar_schedule_plan_bg);
                tv.setTextColor(DisplayUtils.getColor(R.color.skin_content_foreground));
            } else if (dayBean.backgroundColor == 3) {
                iv.setVisibility(View.VISIBLE);
                iv.setBackgroundResource(R.drawable.calendar_schedule_planandevent_bg);
                tv.setTextColor(DisplayUtils.getColor(R.color.skin_content_foreground));
            } else {
                iv.setVisibility(View.GONE);
            }
            tv.setSelected(false);
        }
        // null leaves the dot transparent; true and false use the configured primary and secondary
        // colors.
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
