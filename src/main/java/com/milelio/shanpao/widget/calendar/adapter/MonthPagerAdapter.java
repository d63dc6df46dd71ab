/*
 * Month-view pager in which each page is a grid of whole weeks for one month, counted from the
 * configured start month. Tapping a day selects it and reports it through the callback. A pending
 * AdapterDateBean steers which month a page shows and which day it selects. createMonthAdapter and
 * changeDate read it when its position matches, changeDate then clears it, and refreshCurrentPage
 * acts only while it is set. Pages come from the base pool with a fresh adapter, and setData marks
 * days with dots and backgrounds from timestamped records.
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
import java.util.Iterator;
import java.util.List;

public class MonthPagerAdapter extends AbstractCalendarPagerAdapter {
    /**
     * Date to show and select on one page. It is set through setAdapterDateBean and cleared by
     * changeDate once applied.
     */
    private AdapterDateBean mAdapterDateBean;

    private int mPadding;

    private int mCount;

    public MonthPagerAdapter(@NonNull Context context, @NonNull CalendarConfiguration calendarConfiguration, CalendarInnerCallback callback) {
        super(context, calendarConfiguration, callback);
        // Screen width left over after splitting into seven equal columns, halved for each side.
        // For a 1080px width, 1080 % 7 is 2, giving 1px of padding.
        mPadding = DisplayUtils.getScreenWidth() % 7 / 2;
        // Read once here, so getCount returns this cached value.
        mCount = mCalendarConfiguration.getDisplayMonthCount();
    }

    @Override
    public void changeDate(int position) {
        // A pending target for this page takes priority and is consumed here, so it applies only
        // once.
        if (mAdapterDateBean != null && mAdapterDateBean.position == position) {
            mCalendarConfiguration.mDisplayDateBean.year = mAdapterDateBean.year;
            mCalendarConfiguration.mDisplayDateBean.month = mAdapterDateBean.month;
            mCalendarConfiguration.mDisplayDateBean.day = mAdapterDateBean.day;
            mAdapterDateBean = null;
        } else {
            DateBean bean = CalendarUtils.getMonthViewDate(position, mCalendarConfiguration.getStartDate().first,
                    mCalendarConfiguration.getStartDate().second);
            mCalendarConfiguration.mDisplayDateBean.year = bean.year;
            mCalendarConfiguration.mDisplayDateBean.month = bean.month;

            // Without a target, a page showing the current month selects today, and any other
            // month selects the 1st.
            DateBean currentBean = CalendarUtils.getCurrentDate();
            if (bean.year == currentBean.year && bean.month == currentBean.month) {
                mCalendarConfiguration.mDisplayDateBean.day = currentBean.day;
            } else {
                mCalendarConfiguration.mDisplayDateBean.day = 1;
            }
        }

        GridView gridView = (GridView) mViews.get(position);
        // The page may not be instantiated yet; the shared display date above is still updated.
        if (gridView == null) {
            return;
        }

        AbstractCalendarAdapter monthAdapter = (AbstractCalendarAdapter) gridView.getAdapter();
        List<DayBean> dayBeanList = monthAdapter.getData();

        DateBean dateBean = mCalendarConfiguration.mDisplayDateBean;
        if (dayBeanList == null || dayBeanList.isEmpty()) {
            return;
        }
        int size = dayBeanList.size();
        for (int i = 0; i < size; i++) {
            DayBean dayBean = dayBeanList.get(i);
            // The first cell matching the display date is selected and the grid redrawn. If no
            // cell matches, the selection is left as it was.
            if (dayBean.year == dateBean.year && dayBean.month == dateBean.month && dayBean.day == dateBean.day) {
                monthAdapter.setSelection(i);
                monthAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A pooled grid already has its padding and this click listener from createGridView, so
        // only its adapter needs replacing.
        GridView gridView = (GridView) getRecycleView();
        if (gridView == null) {
            gridView = createGridView(container, position);
        } else {
            gridView.setAdapter(createMonthAdapter(position));
        }
        // Registered by position so changeDate, setData, refreshCurrentPage and getDateBean can
        // find this page later.
        mViews.put(position, gridView);
        container.addView(gridView);
        // The tag carries the page position on the view itself.
        gridView.setTag(position);
        return gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GridView gridView = (GridView) parent;
        AbstractCalendarAdapter adapter = (AbstractCalendarAdapter) gridView.getAdapter();
        DayBean dayBean = (DayBean) adapter.getItem(position);

        // Taps on spill-over days from neighbouring months, and on the day already selected, are
        // ignored. The callback therefore fires only on a real change within the shown month.
        if (!dayBean.isCurrentDisplayMonth || position == adapter.getSelection()) {
            return;
        }

        adapter.setSelection(position);
        adapter.notifyDataSetChanged();

        if (mCallback != null) {
            mCallback.onDayChanged(dayBean.year, dayBean.month, dayBean.day);
        }
    }

    private GridView createGridView(ViewGroup container, int position) {
        // Inflated with the container for layout params but not attached; instantiateItem adds it.
        GridView gridView = (GridView) LayoutInflater.from(mContext).inflate(R.layout.item_calendar_gridview_week_or_month, container, false);
        gridView.setPadding(mPadding, mPadding, mPadding, mPadding);
        gridView.setAdapter(createMonthAdapter(position));
        gridView.setOnItemClickListener(this);
        return gridView;
    }

    private AbstractCalendarAdapter createMonthAdapter(int position) {
        // The configuration supplies the cell adapter, so this grid logic serves whichever
        // AbstractCalendarAdapter it returns.
        AbstractCalendarAdapter monthAdapter = mCalendarConfiguration.getMonthAdapter(mContext, mCalendarConfiguration);
        int year;
        int month;
        List<DayBean> dayBeanList = new ArrayList<>();
        Calendar currentInstance = Calendar.getInstance();
        int currentYear = currentInstance.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; months here run from 1 to 12.
        int currentMonth = currentInstance.get(Calendar.MONTH) + 1;
        int currentDay = currentInstance.get(Calendar.DATE);
        Integer currentDayNumber = null;
        Integer selectDayNumber = null;

        // A pending target for this page fixes both the month shown and the day to select.
        if (mAdapterDateBean != null && mAdapterDateBean.position == position) {
            year = mAdapterDateBean.year;
            month = mAdapterDateBean.month;
            selectDayNumber = mAdapterDateBean.day;
        } else {
            DateBean dateBean = CalendarUtils.getMonthViewDate(position,
                    mCalendarConfiguration.getStartDate().first,
                    mCalendarConfiguration.getStartDate().second);
            year = dateBean.year;
            month = dateBean.month;
        }

        // Only a page showing the current month marks a cell as today.
        if (year == currentYear && month == currentMonth) {
            currentDayNumber = currentDay;
        }
        currentInstance.set(Calendar.YEAR, year);
        currentInstance.set(Calendar.MONTH, month - 1);
        // The calendar now sits on the 1st of the page's month. The loops below advance it one day
        // per cell, and the fields set to zero next keep that walk on whole days.
        currentInstance.set(Calendar.DATE, 1);

        // 将时分秒置为0
        currentInstance.set(Calendar.HOUR_OF_DAY, 0);
        currentInstance.set(Calendar.MINUTE, 0);
        currentInstance.set(Calendar.SECOND, 0);
        currentInstance.set(Calendar.MILLISECOND, 0);

        // 当前月第一天
        int firstDay = currentInstance.getActualMinimum(Calendar.DATE);
        // 当前月最后一天
        int lastDay = currentInstance.getActualMaximum(Calendar.DATE);
        // 当前月一号是星期几
        int dayOfWeek = currentInstance.get(Calendar.DAY_OF_WEEK);
        // 每个星期从星期天开始
        int startDayOfWeek = Calendar.SUNDAY;

        // 计算出需要补的上个月的天数，用一号星期几减去每个星期开始的星期几
        int lastMonthPaddingCount = dayOfWeek - startDayOfWeek;
        // 如果需要补的天数大于0
        if (lastMonthPaddingCount > 0) {
            // 从上个月的倒数第N天开始
            currentInstance.add(Calendar.DATE, -lastMonthPaddingCount);
            // Leading cells from the previous month, with weeks starting on Sunday. A 1st on a
            // Wednesday gives 4 - 1 = 3 cells, and a 1st on a Sunday gives none. The calendar was
            // stepped back by that count, and each pass reads one day and steps forward, so it
            // ends on the 1st again.
            for (int i = 0; i < lastMonthPaddingCount; i++) {
                DayBean paddingBean = new DayBean();
                paddingBean.isCurrentDisplayMonth = false;
                paddingBean.year = currentInstance.get(Calendar.YEAR);
                paddingBean.month = currentInstance.get(Calendar.MONTH) + 1;
                paddingBean.day = currentInstance.get(Calendar.DATE);

                // 填充到数据中
                dayBeanList.add(paddingBean);
                currentInstance.add(Calendar.DATE, 1);
            }
        }

        // The default selection is the cell of the 1st, right after the leading padding. Today, or
        // a day passed in, replaces it below.
        monthAdapter.setSelection(dayBeanList.size());
        for (int i = firstDay; i <= lastDay; i++) {
            DayBean dayBean = new DayBean();
            dayBean.isCurrentDisplayMonth = true;
            // Year and month are read from the walking calendar, which stays inside the page's
            // month for this loop.
            dayBean.year = currentInstance.get(Calendar.YEAR);
            dayBean.month = currentInstance.get(Calendar.MONTH) + 1;
            dayBean.day = i;

            if (currentDayNumber != null && currentDayNumber == i) {
                dayBean.isCurrentDay = true;

                // 如果没有传入选的日期，默认显示当天
                if (selectDayNumber == null) {
                    monthAdapter.setSelection(dayBeanList.size());
                }
            }

            // A day passed in takes priority over today, because today only sets the selection
            // when no day was passed.
            if (selectDayNumber != null && selectDayNumber == i) {
                monthAdapter.setSelection(dayBeanList.size());
            }

            // 填充到数据中
            dayBeanList.add(dayBean);
            // After the last day the calendar is on the 1st of the next month, where the trailing
            // padding starts.
            currentInstance.add(Calendar.DATE, 1);
        }

        // 计算需要补的下个月的天数，补满最后一周
        int nextMonthPaddingCount = dayBeanList.size() % 7;
        // Trailing cells fill out the last week. A 31-day month starting on Wednesday has 3 + 31 =
        // 34 cells; 34 % 7 is 6, so 1 cell from the next month makes 35.
        if (nextMonthPaddingCount != 0) {
            nextMonthPaddingCount = 7 - nextMonthPaddingCount;
            for (int i = 0; i < nextMonthPaddingCount; i++) {
                DayBean paddingBean = new DayBean();
                paddingBean.isCurrentDisplayMonth = false;
                paddingBean.year = currentInstance.get(Calendar.YEAR);
                paddingBean.month = currentInstance.get(Calendar.MONTH) + 1;
                paddingBean.day = currentInstance.get(Calendar.DATE);

                // 填充到数据中
                dayBeanList.add(paddingBean);
                currentInstance.add(Calendar.DATE, 1);
            }
        }

        monthAdapter.setData(dayBeanList);

        return monthAdapter;
    }

    /**
     * 设置指定页面的数据
     *
     * @param position：数据要显示的页面位置
     * @param object：源数据
     */
    public void setData(int position, @Nullable List<DataBean> object) {
        // Marks days on one live page from records timed in milliseconds, and does nothing if that
        // page is not instantiated.
        GridView gridView = (GridView) mViews.get(position);
        if (gridView == null) {
            return;
        }
        AbstractCalendarAdapter monthAdapter = (AbstractCalendarAdapter) gridView.getAdapter();
        List<DayBean> dayBeanList = monthAdapter.getData();

        Iterator<DayBean> iterator = dayBeanList.iterator();
        // Every cell's dot is cleared first, so days absent from the new records lose their old
        // dots.
        while (iterator.hasNext()) {
            iterator.next().isPrimary = null;
        }

        // Null or empty records just redraw the grid with cleared dots.
        if (object == null || object.isEmpty()) {
            monthAdapter.notifyDataSetChanged();
            return;
        }

        for (DataBean bean : object) {
            DateBean dateBean = CalendarUtils.getDate(bean.timeMillis);
            for (DayBean dayBean : dayBeanList) {
                // All cells are checked, so a record on a spill-over day marks that cell too. When
                // several records fall on one day, the last one's values stay.
                if (dayBean.year != dateBean.year || dayBean.month != dateBean.month || dayBean.day != dateBean.day) {
                    continue;
                }

                dayBean.isPrimary = bean.isStandard;
                dayBean.backgroundColor = bean.backgroundColor;
            }
        }

        monthAdapter.notifyDataSetChanged();
    }

    /**
     * 设置需要定位的日期所在位置
     */
    public void setAdapterDateBean(AdapterDateBean adapterDateBean) {
        mAdapterDateBean = adapterDateBean;
    }

    /**
     * 刷新当前页面，选中设定的日期
     *
     * @param position：当前页位置
     */
    @Override
    public void refreshCurrentPage(int position) {
        // Acts only while a target date is pending. Once changeDate has consumed it, this returns
        // without doing anything.
        if (mAdapterDateBean == null) {
            return;
        }

        GridView gridView = (GridView) mViews.get(position);
        if (gridView == null) {
            return;
        }

        AbstractCalendarAdapter monthAdapter = (AbstractCalendarAdapter) gridView.getAdapter();
        List<DayBean> dayBeans = monthAdapter.getData();
        int size = dayBeans.size();
        // Clicking the matching cell through the grid reuses onItemClick. That selects the cell
        // and fires onDayChanged unless the cell is a spill-over day or is already selected.
        for (int i = 0; i < size; i++) {
            DayBean dayBean = dayBeans.get(i);
            if (mAdapterDateBean.year == dayBean.year
                    && mAdapterDateBean.month == dayBean.month
                    && mAdapterDateBean.day == dayBean.day) {
                //更新DayBean为选中状态，并设定回调
                gridView.performItemClick(null, i, 0);
            }
        }
    }

    /**
     * 返回指定页的DateBean
     *
     * @param position：指定页
     */
    @Override
    public DateBean getDateBean(int position) {
        // Returns null when the page is not instantiated.
        GridView gridView = (GridView) mViews.get(position);
        if (gridView == null) {
            return null;
        }
        AbstractCalendarAdapter monthAdapter = (AbstractCalendarAdapter) gridView.getAdapter();
        List<DayBean> dayBeanList = monthAdapter.getData();
        // The selection is an index into the cell list built in createMonthAdapter, and the
        // selected DayBean is returned as a DateBean.
        return dayBeanList.get(monthAdapter.getSelection());
    }

}
