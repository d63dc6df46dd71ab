/*
 * Pages a calendar one year per page, each page a three-column grid of months backed by a
 * YearAdapter built from the shared configuration. changeDate maps a position to a year offset
 * from the configured start year and writes it into mDisplayDateBean. A tapped cell is reported to
 * the callback as the month that YearAdapter.getMonth returns for it.
 */
package com.milelio.shanpao.widget.calendar.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.widget.calendar.CalendarConfiguration;
import com.milelio.shanpao.widget.calendar.CalendarInnerCallback;
import com.milelio.shanpao.widget.calendar.CustomGridView;

public class YearPagerAdapter extends AbstractCalendarPagerAdapter {

    public YearPagerAdapter(@NonNull Context context, @NonNull CalendarConfiguration calendarConfiguration, CalendarInnerCallback calendarCallback) {
        super(context, calendarConfiguration, calendarCallback);
    }

    @Override
    public void changeDate(int position) {
        // Page 0 starts at the configured start month and later pages at January, always on day 1;
        // with a start of year Y, month 6, position 0 gives Y/6/1 and position 2 gives Y+2/1/1.
        mCalendarConfiguration.mDisplayDateBean.year = mCalendarConfiguration.getStartDate().first + position;
        mCalendarConfiguration.mDisplayDateBean.month = position == 0 ? mCalendarConfiguration.getStartDate().second : 1;
        mCalendarConfiguration.mDisplayDateBean.day = 1;
    }

    @Override
    public void refreshCurrentPage(int position) {

    }

    @Override
    public int getCount() {
        return mCalendarConfiguration.getDisplayYearCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = (GridView) getRecycleView();
        if (gridView == null) {
            gridView = createGridView();
        } else {
            // A recycled grid has its old adapter dropped. Every page, new or recycled, then gets
            // a fresh YearAdapter and this object as its click listener.
            gridView.setAdapter(null);
        }
        mViews.put(position, gridView);
        YearAdapter monthAdapter = new YearAdapter(mContext, mCalendarConfiguration);
        gridView.setAdapter(monthAdapter);
        gridView.setOnItemClickListener(this);
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCallback != null) {
            YearAdapter calendarAdapter = (YearAdapter) parent.getAdapter();
            mCallback.onMonthChanged(calendarAdapter.getMonth(position));
        }
    }

    /**
     * Builds the grid in code with three stretched columns, 10dp spacing, and 10dp padding on the
     * left and right only.
     */
    private GridView createGridView() {
        CustomGridView gridView = new CustomGridView(mContext);
        gridView.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_foreground));
        gridView.setGravity(Gravity.CENTER);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(DisplayUtils.dp2px(10f));
        gridView.setVerticalSpacing(DisplayUtils.dp2px(10f));
        gridView.setClipToPadding(true);
        gridView.setPadding(DisplayUtils.dp2px(10f), 0, DisplayUtils.dp2px(10f), 0);
        return gridView;
    }
}
