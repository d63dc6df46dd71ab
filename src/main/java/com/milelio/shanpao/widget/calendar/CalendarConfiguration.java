/*
 * Holds the settings for the calendar widget. An instance is made with create() and configured
 * through chained setters: theme colour and drawable resources, which sub-views and head parts are
 * shown, a displayable range from a start year and month to an end year and month, and the date
 * currently displayed. The range feeds the count methods, which give how many year, month or week
 * pages exist. The adapter class fields are turned into adapter instances by reflection on each
 * request, and each adapter is handed a configuration.
 */
package com.milelio.shanpao.widget.calendar;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.Pair;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.widget.calendar.adapter.AbstractCalendarAdapter;
import com.milelio.shanpao.widget.calendar.adapter.MonthAdapter;
import com.milelio.shanpao.widget.calendar.adapter.WeekAdapter;
import com.milelio.shanpao.widget.calendar.bean.DateBean;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CalendarConfiguration {
    /**
     * View type codes; setDateType stores one of them in mCurrentViewType.
     */
    public static final int VIEW_TYPE_WEEK = 0;
    public static final int VIEW_TYPE_MONTH = 1;
    public static final int VIEW_TYPE_YEAR = 2;
    public static final int VIEW_TYPE_ALL = 3;

    public static final int COUNT_DAY_ONE_WEEK = 7;// 一周天数
    public static final int COUNT_MONTH_ONE_YEAR = 12;// 一年月份数

    @ColorRes
    private static final int DEFAULT_PRIMARY_COLOR_RES_ID = R.color.sport_statistics_run_primary;
    @ColorRes
    private static final int DEFAULT_SECONDARY_COLOR_RES_ID = R.color.sport_statistics_run_secondary;
    @DrawableRes
    private static final int DEFAULT_ALL_VIEW_BACKGROUND_RES_ID = R.drawable.motion_calendar_count_count_run;
    /**
     * First year of the default range, which runs from January of this year to December of the
     * current GMT+8 year.
     */
    private static final int DEFAULT_YEAR_START = 2015;

    @ColorRes
    private int mPrimaryColorResId = DEFAULT_PRIMARY_COLOR_RES_ID;
    @ColorRes
    private int mSecondaryColorResId = DEFAULT_SECONDARY_COLOR_RES_ID;
    @DrawableRes
    private int mAllViewBackgroundResId = DEFAULT_ALL_VIEW_BACKGROUND_RES_ID;

    private boolean isWeekViewEnable = true;
    private boolean isAllViewEnable = true;

    private Class<? extends AbstractCalendarAdapter> mMonthAdapter = MonthAdapter.class;
    private Class<? extends AbstractCalendarAdapter> mWeekAdapter = WeekAdapter.class;

    private boolean isShowHead = true;
    private boolean isShowSwitchButton = true;
    private boolean isShowDivider = true;

    /**
     * Package-private so other classes in the calendar package can read it directly; it starts on
     * the month view and changes through setDateType.
     */
    int mCurrentViewType = VIEW_TYPE_MONTH;//当前的日历类型,用以内部驱动

    /**
     * Public and mutable: setDisplayDateBean writes into this same object instead of replacing it,
     * so anyone holding the reference from getDisplayDateBean sees the new date. It is initialised
     * to today in GMT+8 when the configuration is created.
     */
    public DateBean mDisplayDateBean = getCurrentDateBean();

    /**
     * Range bounds are (year, month) pairs with months counted from 1; the count methods expect
     * the end to come after the start.
     */
    private Pair<Integer, Integer> mStartDate = new Pair<>(DEFAULT_YEAR_START, 1);
    /**
     * The end defaults to December of the year that is current when the configuration is
     * constructed.
     */
    private Pair<Integer, Integer> mEndDate = new Pair<>(getCurrentDateBean().year, 12);

    /**
     * Private, so instances come only from create().
     */
    private CalendarConfiguration() {
    }

    public static CalendarConfiguration create() {
        return new CalendarConfiguration();
    }

    public int getPrimaryColorResId() {
        return mPrimaryColorResId;
    }

    public CalendarConfiguration setPrimaryColorResId(int primaryColorResId) {
        mPrimaryColorResId = primaryColorResId;
        return this;
    }

    public int getSecondaryColorResId() {
        return mSecondaryColorResId;
    }

    public CalendarConfiguration setSecondaryColorResId(int secondaryColorResId) {
        mSecondaryColorResId = secondaryColorResId;
        return this;
    }

    public CalendarConfiguration setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
        return this;
    }

    public boolean isShowDivider() {
        return isShowDivider;
    }

    public int getAllViewBackgroundResId() {
        return mAllViewBackgroundResId;
    }

    public CalendarConfiguration setAllViewBackgroundResId(int allViewBackgroundResId) {
        mAllViewBackgroundResId = allViewBackgroundResId;
        return this;
    }

    public Pair<Integer, Integer> getStartDate() {
        return mStartDate;
    }

    /**
     * Replaces the pair rather than changing it, so a Pair already returned by getStartDate keeps
     * the old bounds.
     */
    public CalendarConfiguration setStartDate(int startYear, int startMonth) {
        mStartDate = new Pair<>(startYear, startMonth);
        return this;
    }

    public CalendarConfiguration setShowHead(boolean showHead) {
        isShowHead = showHead;
        return this;
    }

    public boolean isShowHead() {
        return isShowHead;
    }

    public CalendarConfiguration setShowSwitchButton(boolean showSwitchButton) {
        isShowSwitchButton = showSwitchButton;
        return this;
    }

    public boolean isShowSwitchButton() {
        return isShowSwitchButton;
    }

    public Pair<Integer, Integer> getEndDate() {
        return mEndDate;
    }

    public CalendarConfiguration setEndDate(int endYear, int endMonth) {
        mEndDate = new Pair<>(endYear, endMonth);
        return this;
    }

    /**
     * Unlike most setters here, this one returns nothing and cannot be chained. The class needs a
     * public (Context, CalendarConfiguration) constructor, because getAdapter looks that
     * constructor up by reflection.
     */
    public void setMonthAdapter(Class<? extends AbstractCalendarAdapter> adapter) {
        mMonthAdapter = adapter;
    }

    /**
     * Builds a new adapter on every call. The adapter receives the configuration argument, which
     * need not be this instance. Returns null if reflection fails.
     */
    public AbstractCalendarAdapter getMonthAdapter(Context context, @NonNull CalendarConfiguration configuration) {
        return getAdapter(context, configuration, mMonthAdapter);
    }

    public void setWeekAdapter(Class<? extends AbstractCalendarAdapter> adapter) {
        mWeekAdapter = adapter;
    }

    public AbstractCalendarAdapter getWeekAdapter(Context context, @NonNull CalendarConfiguration configuration) {
        return getAdapter(context, configuration, mWeekAdapter);
    }

    boolean isWeekViewEnable() {
        return isWeekViewEnable;
    }

    public void setWeekViewEnable(boolean weekViewEnable) {
        isWeekViewEnable = weekViewEnable;
    }

    boolean isAllViewEnable() {
        return isAllViewEnable;
    }

    public void setAllViewEnable(boolean allViewEnable) {
        isAllViewEnable = allViewEnable;
    }

    /**
     * Writes into the existing mDisplayDateBean; the values are not checked against the start and
     * end range.
     */
    public CalendarConfiguration setDisplayDateBean(int year, int month, int day) {
        mDisplayDateBean.year = year;
        mDisplayDateBean.month = month;
        mDisplayDateBean.day = day;
        return this;
    }

    public DateBean getDisplayDateBean() {
        return mDisplayDateBean;
    }

    /**
     * 计算需要显示几年，(将结束时间要比起始时间大是有效输入)
     *
     * @return 返回年份相差数,并且返回的是按照mStartDate,和mEndDate计算的,开始年票,结束年不足,都会按照选定的年数进行返回,
     * 因此,使用时要注意使用注意逻辑,如计算周的时候,第一年,最后一年有效个数不完全,需要有准确的程序逻辑进行验证
     */
    public int getDisplayYearCount() {
        // Inclusive year span, e.g. 2015 to 2017 gives 3.
        return mEndDate.first - mStartDate.first + 1;
    }

    /**
     * 计算需要显示几个月，(将结束时间要比起始时间大是有效输入)
     *
     * @return 返回月份相差数,并且返回的是按照mStartDate,和mEndDate计算的,每年按照12个月,开始年票,结束年不足,都会按照选定的年数进行返回,
     * 因此,使用时要注意使用注意逻辑,如计算周的时候,第一年,最后一年有效个数不完全,需要有准确的程序逻辑进行验证
     */
    public int getDisplayMonthCount() {
        // Each year between the bounds counts 12 months, and the month difference is added.
        // Example: start 2015/3 and end 2016/2 give 2 - 3 + 1 + (2 - 1) * 12 = 12.
        return mEndDate.second - mStartDate.second + 1 + (getDisplayYearCount() - 1) * 12;
    }

    /**
     * 计算需要显示几周，(将结束时间要比起始时间大是有效输入)
     *
     * @return 返回周的数量
     */
    public int getDisplayWeekCount() {
        // getMonthMaxTime returns midnight at the start of the last day, so this is the day count
        // minus one. GMT+8 has no daylight saving, so dividing by one day is exact.
        int dayCount = (int) ((CalendarUtils.getMonthMaxTime(mEndDate.first, mEndDate.second) - CalendarUtils.getMonthMinTime(mStartDate.first, mStartDate.second)) / CalendarUtils.TIME_MILLIS_ONE_DAY);
        // Pads back to the Sunday before the start month and forward to the Saturday after the end
        // month, since week rows run from Sunday to Saturday.
        dayCount += CalendarUtils.getWeekHeadCompleteDay(mStartDate.first, mStartDate.second);
        dayCount += CalendarUtils.getWeekFootCompleteDay(mEndDate.first, mEndDate.second);
        // The padded span is a multiple of seven minus one, so this division gives one less than
        // the row count and the increment below restores it. Example: a 30-day month starting on
        // Sunday gives 29 + 0 + 5 = 34, then 34 / 7 = 4, plus 1 = 5 weeks.
        int weekCount = dayCount / COUNT_DAY_ONE_WEEK;
        weekCount++;
        return weekCount;
    }

    public void setDateType(int type) {
        mCurrentViewType = type;
    }

    /**
     * Package-private helper used by the field initialisers, so the default display date and the
     * default end year both come from the GMT+8 clock.
     */
    DateBean getCurrentDateBean() {
        return CalendarUtils.getCurrentDate();
    }

    /**
     * 构造各个类型的adapter,反射实现
     *
     * @param context            context
     * @param configuration      配置文件
     * @param adapterClassObject 返回的adapter类对象
     * @return 返回的adapter
     */
    private AbstractCalendarAdapter getAdapter(
            Context context,
            @NonNull CalendarConfiguration configuration,
            @NonNull Class<? extends AbstractCalendarAdapter> adapterClassObject) {
        try {
            // getConstructor finds only public constructors, so an adapter class without a public
            // (Context, CalendarConfiguration) constructor ends in NoSuchMethodException.
            Constructor<? extends AbstractCalendarAdapter> constructor =
                    adapterClassObject.getConstructor(Context.class, CalendarConfiguration.class);
            return constructor.newInstance(context, configuration);
        } catch (NoSuchMethodException e) {
            SLog.e(e);
        } catch (InstantiationException e) {
            SLog.e(e);
        } catch (IllegalAccessException e) {
            SLog.e(e);
        } catch (InvocationTargetException e) {
            SLog.e(e);
        }
        return null;
    }
}
