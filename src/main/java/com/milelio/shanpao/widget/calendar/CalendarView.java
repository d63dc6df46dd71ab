/*
 * Calendar widget that shows a ViewPager of week, month, year or all-years pages and swaps the
 * pager adapter when the view type changes. The shared state lives in the CalendarConfiguration:
 * the displayed date bean and the current view type, which the adapters, refreshTitle and the
 * callbacks all read and write. Title clicks, the switch button, page swipes, the time dialog and
 * adapter callbacks all lead into showView, which picks the adapter and page, and from there into
 * refreshTitle and the external CalendarCallback. setCalendarConfig must run before any other
 * public method, because only it inflates and binds the child views.
 */
package com.milelio.shanpao.widget.calendar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.widget.calendar.adapter.AbstractCalendarPagerAdapter;
import com.milelio.shanpao.widget.calendar.adapter.AllPagerAdapter;
import com.milelio.shanpao.widget.calendar.adapter.MonthPagerAdapter;
import com.milelio.shanpao.widget.calendar.adapter.WeekPagerAdapter;
import com.milelio.shanpao.widget.calendar.adapter.YearPagerAdapter;
import com.milelio.shanpao.widget.calendar.bean.AdapterDateBean;
import com.milelio.shanpao.widget.calendar.bean.DataBean;
import com.milelio.shanpao.widget.calendar.bean.DateBean;

import java.util.List;

/**
 * View types: 0 week, 1 month, 2 year, 3 all.
 */
public class CalendarView extends LinearLayout implements View.OnClickListener {

    /**
     * Minimum gap in milliseconds between handled onPageSelected events; a selection within 200 ms
     * of the last handled one is dropped.
     */
    private static final long TIME_INTERVAL = 200;

    private CalendarCallback mCalendarCallback;
    private CalendarConfiguration mCalendarConfiguration;
    private TextView           mLeftTitleTextView;
    private TextView           mCenterTitleTextView;
    private TextView           mRightTitleTextView;
    private ImageButton        mSwitchImageButton;
    private FrameLayout        mContainerLayout;
    private ViewPager          mViewPager;
    private LinearLayout       mWeekTitleContainer;
    private View               mExternalView;
    private RelativeLayout mTitleHead;
    private View         mDividerView;
    private ChooseTimeDialog   mChooseTimeDialog;
    private long               mOnPageSelectedTime;
    private AbstractCalendarPagerAdapter mPagerAdapter;
    /**
     * The page adapters receive this callback and report the user's picks through it;
     * onViewChanged is left empty.
     */
    private CalendarInnerCallback        mInnerCalendarCallback = new CalendarInnerCallback() {
        @Override
        public void onViewChanged(int viewType, int lastViewType) {
        }

        @Override
        public void onYearChanged(int year) {

            // Picking a year stores it and shows the year view. The post defers the adapter swap
            // until the adapter's own callback has returned.
            mCalendarConfiguration.mDisplayDateBean.year = year;
            post(new Runnable() {
                @Override
                public void run() {
                    showView(2);
                }
            });

        }

        @Override
        public void onMonthChanged(int month) {

            // Stores the picked month and shows the month view, again deferred by a post.
            mCalendarConfiguration.mDisplayDateBean.month = month;
            post(new Runnable() {
                @Override
                public void run() {
                    showView(1);

                }
            });

        }

        @Override
        public void onDayChanged(int year, int month, int day) {
            // A single-day tap updates the date and the title and reports through onlyDayChanged
            // only; it neither moves the pager nor fires onTimeChanged.
            mCalendarConfiguration.mDisplayDateBean.year = year;
            mCalendarConfiguration.mDisplayDateBean.month = month;
            mCalendarConfiguration.mDisplayDateBean.day = day;
            refreshTitle();
            if (mCalendarCallback != null) {
                mCalendarCallback
                        .onlyDayChanged(mCalendarConfiguration.mCurrentViewType, year, month, day);
            }
        }

        @Override
        public void onDateChanged(int year, int month, int day) {
            // If the date is already displayed, nothing happens: no title refresh, no
            // onTimeChanged and no re-show.
            if (mCalendarConfiguration.mDisplayDateBean.year == year && mCalendarConfiguration.mDisplayDateBean.month == month
                    && mCalendarConfiguration.mDisplayDateBean.day == day) {
                return;
            }
            mCalendarConfiguration.mDisplayDateBean.year = year;
            mCalendarConfiguration.mDisplayDateBean.month = month;
            mCalendarConfiguration.mDisplayDateBean.day = day;
            refreshTitle();

            notifyTimeChanged();

            // The week view stays the week view; any other type, including the year and all views,
            // lands in the month view for the new date.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mCalendarConfiguration.mCurrentViewType == 0) {
                        showView(0);
                    } else {
                        showView(1);
                    }
                }
            });
        }
    };

    /**
     * None of the constructors call init, so the view stays empty until setCalendarConfig.
     */
    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    /**
     * The layout is inflated only on the first call, while mViewPager is still null. Later calls
     * only rebind the views and reapply the visibilities from the current configuration.
     */
    private void init() {
        if (mViewPager == null) {
            inflate(getContext(), R.layout.layout_calendar, this);
        }

        mLeftTitleTextView = (TextView) findViewById(R.id.tv_calendar_title_left);
        mCenterTitleTextView = (TextView) findViewById(R.id.tv_calendar_title_center);
        mRightTitleTextView = (TextView) findViewById(R.id.tv_calendar_title_right);
        mWeekTitleContainer = (LinearLayout) findViewById(R.id.ll_calendar_title_week_container);
        mTitleHead = (RelativeLayout) findViewById(R.id.rl_calendar_title_head);
        mTitleHead.setVisibility(mCalendarConfiguration.isShowHead() ? VISIBLE : GONE);
        initWeekTitle();
        mViewPager = (ViewPager) findViewById(R.id.vp_calendar);
        mSwitchImageButton = (ImageButton) findViewById(R.id.ib_calendar_switch);
        mSwitchImageButton.setVisibility(mCalendarConfiguration.isShowSwitchButton() ? VISIBLE : GONE);
        mContainerLayout = (FrameLayout) findViewById(R.id.fl_calendar_container);
        mDividerView = findViewById(R.id.calendar_view_divider);
        mDividerView.setVisibility(mCalendarConfiguration.isShowDivider() ? VISIBLE : GONE);
        mLeftTitleTextView.setOnClickListener(this);
        mCenterTitleTextView.setOnClickListener(this);
        mRightTitleTextView.setOnClickListener(this);
        mSwitchImageButton.setOnClickListener(this);
        // Clearing the listeners first stops repeated init calls from stacking duplicate page
        // listeners.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                if (System.currentTimeMillis() - mOnPageSelectedTime < TIME_INTERVAL) {
                    return;
                }
                mOnPageSelectedTime = System.currentTimeMillis();
                // The adapter updates its own date first and the title is refreshed at once. The
                // posted runnable then copies that page's date into the displayed date and
                // notifies. If getDateBean returns null, the displayed date is kept but
                // onTimeChanged still fires.
                mPagerAdapter.changeDate(position);
                refreshTitle();
                post(new Runnable() {
                    @Override
                    public void run() {
                        DateBean dateBean = mPagerAdapter.getDateBean(position);
                        if (dateBean != null) {
                            mCalendarConfiguration.mDisplayDateBean.year = dateBean.year;
                            mCalendarConfiguration.mDisplayDateBean.month = dateBean.month;
                            mCalendarConfiguration.mDisplayDateBean.day = dateBean.day;
                        }
                        refreshTitle();
                        notifyTimeChanged();
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Reports the current view type together with the displayed year, month and day.
     */
    private void notifyTimeChanged() {
        if (mCalendarCallback != null) {
            DateBean dateBean = mCalendarConfiguration.mDisplayDateBean;
            mCalendarCallback.onTimeChanged(mCalendarConfiguration.mCurrentViewType, dateBean.year, dateBean.month, dateBean.day);
        }
    }

    /**
     * An adapter of the right class is reused; otherwise a new one is built and set, which resets
     * the pager. The page position is then derived from the displayed date relative to the
     * configured start date.
     */
    private void showView(int viewType) {

        int lastViewType = mCalendarConfiguration.mCurrentViewType;
        mCalendarConfiguration.mCurrentViewType = viewType;
        refreshTitle();
        int position = 0;
        switch (viewType) {
            case 0:
                if (!(mPagerAdapter instanceof WeekPagerAdapter)) {
                    mPagerAdapter = new WeekPagerAdapter(getContext(), mCalendarConfiguration, mInnerCalendarCallback);
                    ((WeekPagerAdapter) mPagerAdapter).setAdapterDateBean(new AdapterDateBean(position, mCalendarConfiguration.mDisplayDateBean));
                    mViewPager.setAdapter(mPagerAdapter);
                }
                position = CalendarUtils.getWeekViewPosition(mCalendarConfiguration.mDisplayDateBean, mCalendarConfiguration.getStartDate().first, mCalendarConfiguration.getStartDate().second);
                ((WeekPagerAdapter) mPagerAdapter).setAdapterDateBean(new AdapterDateBean(position, mCalendarConfiguration.mDisplayDateBean));
                break;
            case 1:

                if (!(mPagerAdapter instanceof MonthPagerAdapter)) {
                    mPagerAdapter = new MonthPagerAdapter(getContext(), mCalendarConfiguration, mInnerCalendarCallback);
                    ((MonthPagerAdapter) mPagerAdapter).setAdapterDateBean(new AdapterDateBean(position, mCalendarConfiguration.mDisplayDateBean));
                    mViewPager.setAdapter(mPagerAdapter);
                }
                position = CalendarUtils.getMonthViewPosition(mCalendarConfiguration.mDisplayDateBean, mCalendarConfiguration.getStartDate().first, mCalendarConfiguration.getStartDate().second);
                ((MonthPagerAdapter) mPagerAdapter).setAdapterDateBean(new AdapterDateBean(position, mCalendarConfiguration.mDisplayDateBean));
                break;
            case 2:
                if (!(mPagerAdapter instanceof YearPagerAdapter)) {
                    mPagerAdapter = new YearPagerAdapter(getContext(), mCalendarConfiguration, mInnerCalendarCallback);
                    mViewPager.setAdapter(mPagerAdapter);
                }
                // One page per year counted from the start year: with a start year of 2015 and a
                // displayed year of 2018, this gives page 3.
                position = mCalendarConfiguration.mDisplayDateBean.year - mCalendarConfiguration.getStartDate().first;
                break;
            case 3:
                if (!(mPagerAdapter instanceof AllPagerAdapter)) {
                    mPagerAdapter = new AllPagerAdapter(getContext(), mCalendarConfiguration, mInnerCalendarCallback);
                    mViewPager.setAdapter(mPagerAdapter);
                }
                // The all view always uses page 0, and the adapter is told so directly.
                mPagerAdapter.changeDate(position);
                break;
        }
        // 如果两次刷新的是同一页，将不会触发onPageSelected
        if (mViewPager.getCurrentItem() == position) {
            mPagerAdapter.refreshCurrentPage(position);
        } else {
            mViewPager.setCurrentItem(position);
        }

        // onTimeChanged is sent here only when the position is 0. For other positions, reporting
        // relies on setCurrentItem triggering onPageSelected, which does not happen when the pager
        // is already on that page.
        if (viewType != lastViewType) {
            if (mCalendarCallback != null) {
                mCalendarCallback.onViewChanged(viewType);
                if (position == 0) {
                    DateBean dateBean = mCalendarConfiguration.mDisplayDateBean;
                    mCalendarCallback.onTimeChanged(viewType, dateBean.year, dateBean.month, dateBean.day);
                }
            }
        }
    }

    /**
     * Public way to force the month view.
     */
    public void shareShowMonthView() {
        showView(1);
    }

    public void hideSwitchImageButton() {
        mSwitchImageButton.setVisibility(GONE);
    }

    public void showSwitchImageButton() {
        mSwitchImageButton.setVisibility(VISIBLE);
    }

    /**
     * Formats a string resource with the given arguments.
     */
    private String getString(int resId, Object... obj) {
        return getContext().getResources().getString(resId, obj);
    }

    private void refreshTitle() {
        // The right title jumps to today, so it is hidden when today is already displayed.
        if (CalendarUtils.isCurrentDay(mCalendarConfiguration.mDisplayDateBean)) {
            mRightTitleTextView.setVisibility(GONE);
        } else {
            mRightTitleTextView.setVisibility(VISIBLE);
        }

        switch (mCalendarConfiguration.mCurrentViewType) {
            case 0:
                mLeftTitleTextView.setVisibility(VISIBLE);
                mLeftTitleTextView.setText(getString(R.string.calendar_year, mCalendarConfiguration.mDisplayDateBean.year));
                mCenterTitleTextView.setText(getString(R.string.calendar_month, mCalendarConfiguration.mDisplayDateBean.month));
                mWeekTitleContainer.setVisibility(VISIBLE);
                // The switch button appears only when week view is enabled and the configuration
                // shows the button. The icon differs between the week view (drop) and the month
                // view (pull).
                if (mCalendarConfiguration.isWeekViewEnable() && mCalendarConfiguration.isShowSwitchButton()) {
                    mSwitchImageButton.setVisibility(VISIBLE);
                    mSwitchImageButton.setImageResource(R.drawable.calendar_drop);
                } else {
                    mSwitchImageButton.setVisibility(GONE);
                }
                break;
            case 1:
                mLeftTitleTextView.setVisibility(VISIBLE);
                mLeftTitleTextView.setText(getString(R.string.calendar_year, mCalendarConfiguration.mDisplayDateBean.year));
                mCenterTitleTextView.setText(getString(R.string.calendar_month, mCalendarConfiguration.mDisplayDateBean.month));
                mWeekTitleContainer.setVisibility(VISIBLE);
                if (mCalendarConfiguration.isWeekViewEnable() && mCalendarConfiguration.isShowSwitchButton()) {
                    mSwitchImageButton.setVisibility(VISIBLE);
                    mSwitchImageButton.setImageResource(R.drawable.calendar_pull);
                } else {
                    mSwitchImageButton.setVisibility(GONE);
                }
                break;
            case 2:
                // The left title leads to the all view, so it is shown only when that view is
                // enabled. This matches onClick, where left in the year view opens the all view.
                if (mCalendarConfiguration.isAllViewEnable()) {
                    mLeftTitleTextView.setVisibility(VISIBLE);
                    mLeftTitleTextView.setText(R.string.calendar_all);
                } else {
                    mLeftTitleTextView.setVisibility(GONE);
                }
                mCenterTitleTextView.setText(getString(R.string.calendar_year, mCalendarConfiguration.mDisplayDateBean.year));
                mWeekTitleContainer.setVisibility(GONE);
                mSwitchImageButton.setVisibility(GONE);
                break;
            case 3:
                mLeftTitleTextView.setVisibility(GONE);
                mCenterTitleTextView.setText(R.string.calendar_all);
                mWeekTitleContainer.setVisibility(GONE);
                mSwitchImageButton.setVisibility(GONE);
                break;
        }
    }

    /**
     * The switch button toggles between month and week; from any type other than month, it goes to
     * month.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_calendar_switch:
                if (mCalendarConfiguration.mCurrentViewType == 1) {
                    showView(0);
                } else {
                    showView(1);
                }
                break;
            case R.id.tv_calendar_title_left:
                // The left title goes up one level: week or month to year, year to all. In the all
                // view it does nothing.
                if (mCalendarConfiguration.mCurrentViewType == 1 || mCalendarConfiguration.mCurrentViewType == 0) {
                    showView(2);
                } else if (mCalendarConfiguration.mCurrentViewType == 2) {
                    showView(3);
                }
                break;
            case R.id.tv_calendar_title_center:
                // The dialog is built lazily and set to null after confirming, so the next open
                // builds a fresh one. Its year range is the configured start year through the end
                // year.
                if (mChooseTimeDialog == null) {
                    mChooseTimeDialog = new ChooseTimeDialog(getContext(), 2, mCalendarConfiguration.getStartDate().first, mCalendarConfiguration.getEndDate().first);
                    mChooseTimeDialog.setCallBack(new Item_Address.CallBack() {
                        @Override
                        public void sure() {
                            // A confirmed pick goes through onDateChanged, so picking the
                            // displayed date is a no-op.
                            mInnerCalendarCallback.onDateChanged(mChooseTimeDialog.getYear(), mChooseTimeDialog.getMonth(), mChooseTimeDialog.getDay());
                            mChooseTimeDialog = null;
                        }
                    });
                }

                // Presets the dialog to the displayed date on every open.
                mChooseTimeDialog.setTime(CalendarUtils.getTimeMillis(mCalendarConfiguration.mDisplayDateBean));
                mChooseTimeDialog.show();
                break;
            case R.id.tv_calendar_title_right:
                // Jumps to today's date, staying in week view if it is active and otherwise using
                // month view. If the type and page are unchanged, onPageSelected does not fire, so
                // the change is reported explicitly.
                int lastItem = mViewPager.getCurrentItem();
                int lastViewType = mCalendarConfiguration.mCurrentViewType;
                mCalendarConfiguration.mDisplayDateBean = mCalendarConfiguration.getCurrentDateBean();
                if (mCalendarConfiguration.mCurrentViewType == 0) {
                    showView(0);

                } else {
                    showView(1);

                }
                if (mCalendarConfiguration.mCurrentViewType == lastViewType && mViewPager.getCurrentItem() == lastItem) {
                    notifyTimeChanged();
                }
                break;
        }
    }

    /**
     * Rebuilds the weekday header from a string array. Clearing the header first keeps repeated
     * init calls from duplicating the labels.
     */
    public void initWeekTitle() {
        LinearLayout weekTitleLayout = (LinearLayout) findViewById(R.id.ll_calendar_title_week);
        String[] weekArray = getResources().getStringArray(R.array.calendar_week_array);
        weekTitleLayout.removeAllViews();
        for (String str : weekArray) {
            weekTitleLayout.addView(createWeekTitleTextView(str));
        }
    }

    public TextView createWeekTitleTextView(String str) {
        TextView tv = new TextView(getContext());
        tv.setText(str);
        tv.setTextSize(14);
        tv.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
        tv.setGravity(Gravity.CENTER);
        // A weight of 1 with MATCH_PARENT in a horizontal layout gives each weekday label an equal
        // share of the width; the height is 40 dp.
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(40), 1));
        return tv;
    }

    public void setCalendarConfig(@NonNull CalendarConfiguration calendarConfiguration) {
        mCalendarConfiguration = calendarConfiguration;
        init();
        // Drops the old adapter so that showView builds a new one bound to the new configuration,
        // even when the view type is unchanged.
        if (mPagerAdapter != null) {
            mViewPager.setAdapter(null);
            mPagerAdapter = null;
        }

        if (mCalendarCallback != null) {
            // showView sees no type change on this path, so this is the only onViewChanged for the
            // initial view, and its position-0 onTimeChanged branch is skipped.
            mCalendarCallback.onViewChanged(mCalendarConfiguration.mCurrentViewType);
        }
        showView(mCalendarConfiguration.mCurrentViewType);
    }

    public void setCalendarCallback(CalendarCallback calendarCallback) {
        this.mCalendarCallback = calendarCallback;
    }

    public void setExternalView(View externalView) {
        // Any view already in the container is replaced by the new one.
        mExternalView = externalView;

        mContainerLayout.removeAllViews();
        mContainerLayout.addView(externalView);
    }

    public void showViewDown() {
        mContainerLayout.setVisibility(VISIBLE);
    }

    public void hideViewDown() {
        mContainerLayout.setVisibility(GONE);
    }

    public View getExternalView() {
        return mExternalView;
    }

    public void removeExternalView() {
        mContainerLayout.removeAllViews();
    }

    public void changeDate(int year, int month, int day) {
        // Takes the same path as a dialog pick: the title updates, onTimeChanged fires and the
        // view is re-shown, unless the date is already displayed.
        mInnerCalendarCallback.onDateChanged(year, month, day);
    }

    public int getCurrentViewType() {
        return mCalendarConfiguration.mCurrentViewType;
    }

    public void setData(int viewType, List<DataBean> dataBeanList) {
        // The data is ignored unless viewType matches the current type and the adapter is a week
        // or month one. It is applied to the page the pager is currently showing.
        if (viewType == mCalendarConfiguration.mCurrentViewType) {
            if (mPagerAdapter instanceof WeekPagerAdapter) {
                ((WeekPagerAdapter) mPagerAdapter).setData(mViewPager.getCurrentItem(), dataBeanList);
            } else if (mPagerAdapter instanceof MonthPagerAdapter) {
                ((MonthPagerAdapter) mPagerAdapter).setData(mViewPager.getCurrentItem(), dataBeanList);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, every touch is intercepted, so the pager and title views receive none.
        if (!isEnabled()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
