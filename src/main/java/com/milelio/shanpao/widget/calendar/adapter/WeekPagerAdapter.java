/*
 * Pages a calendar one week per page, each page a GridView whose adapter holds seven consecutive
 * DayBean entries worked out from the configured start date and the page position. instantiateItem
 * builds or reuses a grid, stores it in mViews and fills it through createWeekAdapter. changeDate
 * writes the page's date into the shared mDisplayDateBean and moves the grid selection to match
 * it, and onItemClick selects a tapped cell and reports its day to the callback. A pending
 * AdapterDateBean steers which day is selected for its page.
 */
package com.milelio.shanpao.widget.calendar.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.widget.calendar.CalendarConfiguration;
import com.milelio.shanpao.widget.calendar.CalendarInnerCallback;
import com.milelio.shanpao.widget.calendar.CalendarUtils;
import com.milelio.shanpao.widget.calendar.bean.AdapterDateBean;
import com.milelio.shanpao.widget.calendar.bean.DataBean;
import com.milelio.shanpao.widget.calendar.bean.DateBean;
import com.milelio.shanpao.widget.calendar.bean.DayBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekPagerAdapter extends AbstractCalendarPagerAdapter {

    /**
     * Half of what is left over when the screen width is split into seven, used as padding on
     * every side of a new grid; for a width of 1080, 1080 % 7 = 2, so the padding is 1.
     */
    private int mPadding = DisplayUtils.getScreenWidth() % 7 / 2;
    /**
     * Pending target date for one page position. It is read by changeDate, refreshCurrentPage and
     * createWeekAdapter, and only changeDate clears it.
     */
    private AdapterDateBean mAdapterDateBean;

    /**
     * Read once at construction, so getCount does not see later changes to the configured week
     * count.
     */
    private int mCount;

    public WeekPagerAdapter(@NonNull Context context, @NonNull CalendarConfiguration calendarConfiguration, CalendarInnerCallback calendarCallback) {
        super(context, calendarConfiguration, calendarCallback);
        mCount = mCalendarConfiguration.getDisplayWeekCount();
    }

    @Override
    public void changeDate(int position) {
        // A pending target for this page wins and is consumed, so it applies once; a later visit
        // to the page uses the computed week.
        if (mAdapterDateBean != null && mAdapterDateBean.position == position) {
            mCalendarConfiguration.mDisplayDateBean.year = mAdapterDateBean.year;
            mCalendarConfiguration.mDisplayDateBean.month = mAdapterDateBean.month;
            mCalendarConfiguration.mDisplayDateBean.day = mAdapterDateBean.day;
            mAdapterDateBean = null;
        } else {
            DateBean weekViewDate = CalendarUtils.getWeekViewDate(position, mCalendarConfiguration.getStartDate().first, mCalendarConfiguration.getStartDate().second);
            mCalendarConfiguration.mDisplayDateBean.year = weekViewDate.year;
            mCalendarConfiguration.mDisplayDateBean.month = weekViewDate.month;
            DateBean currentDate = CalendarUtils.getCurrentDate();
            // When the week starts in the current year and month and contains today, the display
            // day becomes today.
            if (weekViewDate.year == currentDate.year && weekViewDate.month == currentDate.month
                    && currentDate.day >= weekViewDate.day && currentDate.day < weekViewDate.day + 7) {
                // For a week starting on day 10 with today on day 14 of the same month, 14 >= 10
                // and 14 < 17, so day 14 is used; if today is day 17, day 10 is used.
                mCalendarConfiguration.mDisplayDateBean.day = currentDate.day;
            } else {
                mCalendarConfiguration.mDisplayDateBean.day = weekViewDate.day;
            }
        }
        // Without an instantiated grid only mDisplayDateBean changes.
        GridView gridView = (GridView) mViews.get(position);
        if (gridView == null) {
            return;
        }
        AbstractCalendarAdapter calendarAdapter = (AbstractCalendarAdapter) gridView.getAdapter();
        List<DayBean> data = calendarAdapter.getData();
        DateBean date = mCalendarConfiguration.mDisplayDateBean;
        if (data == null || data.isEmpty()) {
            return;
        }
        int size = data.size();
        // Selects the first cell matching the display date; if none matches, the old selection
        // stays.
        for (int i = 0; i < size; i++) {
            DayBean dayBean = data.get(i);
            if (dayBean.year == date.year
                    && dayBean.month == date.month && dayBean.day == date.day) {
                calendarAdapter.setSelection(i);
                calendarAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void refreshCurrentPage(int position) {
        if (null == mAdapterDateBean) {
            return;
        }
        GridView gridView = (GridView) mViews.get(position);
        if (gridView == null) {
            return;
        }
        AbstractCalendarAdapter calendarAdapter = (AbstractCalendarAdapter) gridView.getAdapter();
        List<DayBean> data = calendarAdapter.getData();
        int size = data.size();
        // Replays a tap on the matching cell so that onItemClick selects it and notifies the
        // callback. If the cell is already selected, onItemClick returns before the callback. The
        // pending target is not cleared here.
        for (int i = 0; i < size; i++) {
            DayBean dayBean = data.get(i);
            if (mAdapterDateBean.year == dayBean.year
                    && mAdapterDateBean.month == dayBean.month && mAdapterDateBean.day == dayBean.day) {
                gridView.performItemClick(null, i, 0);
            }
        }
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A recycled grid keeps the padding and listener it was created with and only needs a
        // fresh adapter; a new grid gets all of them in createGridView.
        GridView gridView = (GridView) getRecycleView();
        if (gridView == null) {
            gridView = createGridView(container, position);
        } else {
            AbstractCalendarAdapter calendarAdapter = createWeekAdapter(position);
            gridView.setAdapter(calendarAdapter);
        }
        mViews.put(position, gridView);
        container.addView(gridView);
        gridView.setTag(position);
        return gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GridView gridView = (GridView) parent;
        AbstractCalendarAdapter calendarAdapter = (AbstractCalendarAdapter) gridView.getAdapter();
        DayBean dayBean = (DayBean) calendarAdapter.getItem(position);
        // Tapping the cell that is already selected sends no callback.
        if (position == calendarAdapter.getSelection()) {
            return;
        }
        calendarAdapter.setSelection(position);
        calendarAdapter.notifyDataSetChanged();
        if (mCallback != null) {
            mCallback.onDayChanged(dayBean.year, dayBean.month, dayBean.day);
        }
    }

    private GridView createGridView(ViewGroup container, int position) {
        GridView gridView = (GridView) LayoutInflater.from(mContext).inflate(R.layout.item_calendar_gridview_week_or_month, container, false);
        gridView.setPadding(mPadding, mPadding, mPadding, mPadding);
        AbstractCalendarAdapter calendarAdapter = createWeekAdapter(position);
        gridView.setAdapter(calendarAdapter);
        gridView.setOnItemClickListener(this);
        return gridView;
    }

    /**
     * Selection defaults to cell 0. It moves to today if today falls in the week, or to the
     * pending target's day when one exists for this position.
     */
    private AbstractCalendarAdapter createWeekAdapter(int position) {
        AbstractCalendarAdapter adapter = mCalendarConfiguration.getWeekAdapter(mContext, mCalendarConfiguration);
        List<DayBean> dayBeans = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 here and the -1 when the start month is set
        // below.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DATE);
        adapter.setSelection(0);
        Integer selectedDay = null;
        DateBean startDate = CalendarUtils.getWeekViewDate(position, mCalendarConfiguration.getStartDate().first, mCalendarConfiguration.getStartDate().second);
        if (mAdapterDateBean != null && mAdapterDateBean.position == position) {
            selectedDay = mAdapterDateBean.day;
        }
        calendar.set(Calendar.YEAR, startDate.year);
        calendar.set(Calendar.MONTH, startDate.month - 1);
        calendar.set(Calendar.DATE, startDate.day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 7; i++) {
            DayBean dayBean = new DayBean();

            dayBean.year = calendar.get(Calendar.YEAR);
            dayBean.month = calendar.get(Calendar.MONTH) + 1;
            dayBean.day = calendar.get(Calendar.DATE);
            // Only months are compared, so a week starting on day 29 of a 31-day month flags days
            // 29 to 31 but not days 1 to 4 of the next month.
            if (dayBean.month == startDate.month) {
                dayBean.isCurrentDisplayMonth = true;
            }
            if (dayBean.year == currentYear && dayBean.month == currentMonth && dayBean.day == currentDay) {
                dayBean.isCurrentDay = true;
                if (selectedDay == null) {
                    adapter.setSelection(i);
                }
            }
            // Matches by day number alone and runs after the today check, so a pending target
            // overrides today.
            if (selectedDay != null && dayBean.day == selectedDay) {
                adapter.setSelection(i);
            }
            dayBeans.add(dayBean);
            // Calendar.add rolls over month and year ends, keeping the seven days consecutive.
            calendar.add(Calendar.DATE, 1);
        }
        adapter.setData(dayBeans);
        return adapter;
    }

    /**
     * Clears every day's isPrimary first so that stale marks disappear, then marks each day
     * matching a record's timestamp. When two records fall on the same day, the later one wins.
     * Null or empty data only redraws the cleared grid.
     */
    public void setData(int position, @Nullable List<DataBean> data) {
        GridView gridView = (GridView) mViews.get(position);
        if (gridView == null) {
            return;
        }
        AbstractCalendarAdapter calendarAdapter = (AbstractCalendarAdapter) gridView.getAdapter();
        List<DayBean> dayBeans = calendarAdapter.getData();
        for (DayBean dayBean : dayBeans) {
            dayBean.isPrimary = null;
        }
        if (data == null || data.isEmpty()) {
            calendarAdapter.notifyDataSetChanged();
            return;
        }
        for (DataBean dataBean : data) {
            DateBean dateBean = CalendarUtils.getDate(dataBean.timeMillis);
            for (DayBean dayBean : dayBeans) {
                if (dayBean.year == dateBean.year && dayBean.month == dateBean.month && dayBean.day == dateBean.day) {
                    dayBean.isPrimary = dataBean.isStandard;
                    dayBean.backgroundColor = dataBean.backgroundColor;
                }
            }
        }
        calendarAdapter.notifyDataSetChanged();
    }

    public void setAdapterDateBean(AdapterDateBean adapterDateBean) {
        mAdapterDateBean = adapterDateBean;
    }

    @Override
    public DateBean getDateBean(int position) {
        // Null when the page has no grid yet; otherwise the DayBean at the adapter's current
        // selection.
        GridView gridView = (GridView) mViews.get(position);
        if (gridView == null) {
            return null;
        }
        AbstractCalendarAdapter calendarAdapter = (AbstractCalendarAdapter) gridView.getAdapter();
        List<DayBean> data = calendarAdapter.getData();
        return data.get(calendarAdapter.getSelection());
    }
}
