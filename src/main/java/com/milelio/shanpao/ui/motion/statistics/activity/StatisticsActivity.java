/*
 * Shows run, ride or step statistics for a chosen week, month, year or all time, as summary
 * numbers and a bar chart. onCreate passes its body as a closure to PermissionAspect's create
 * advice; that body lays out views, reads the sport and period from the intent or shared
 * preferences, requests data from StatisticsRepository and subscribes to its results. Each success
 * callback fills the summary views, maps server bars into fixed slots by calendar field, picks
 * y-axis ticks and a limit line, and draws into whichever of three pager charts mBarChart points
 * at. Arrow taps, swipes, tab picks and bar taps change mCurrentTimeMillis or mStatisticsType and
 * call getData again; onStop saves the selection for the next launch.
 */
package com.milelio.shanpao.ui.motion.statistics.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.DrawableUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.androidkun.xtablayout.XTabLayout;
import com.firefly1126.permissionaspect.PermissionAspect;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.ui.motion.motionrecord.SportRecordActivity;
import com.milelio.shanpao.ui.motion.statistics.model.net.StatisticsRepository;
import com.milelio.shanpao.ui.motion.statistics.model.net.response.SportStatisticsResponse;
import com.milelio.shanpao.ui.motion.statistics.model.net.response.StepStatisticsResponse;
import com.milelio.shanpao.ui.motion.statistics.widget.ClickBarChart;
import com.milelio.shanpao.ui.motion.statistics.widget.ControllableSliidingViewPager;
import com.milelio.shanpao.ui.motion.statistics.widget.chart.ColorsBarDataSet;
import com.milelio.shanpao.ui.motion.statistics.widget.chart.WeekDataModel;
import com.milelio.shanpao.widget.GeneralTopPopupWindow;
import com.milelio.shanpao.widget.calendar.CalendarUtils;
import com.milelio.shanpao.widget.calendar.bean.DateBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class StatisticsActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * These intent keys double as SharedPreferences keys: initData and onStop store the current
     * selection under the same names.
     */
    public static final String EXTRA_TYPE_SPORT = "sport_type";

    public static final String EXTRA_TYPE_STATISTICS = "statistics_type";

    public static final String EXTRA_TIME = "time";

    public static final int TYPE_RUN = 0;
    public static final int TYPE_RIDING = 1;
    public static final int TYPE_STEP = 2;

    /**
     * Multiplier on the tallest bar before the y-axis top is chosen, so bars stay below the chart
     * top; 3000 becomes 4350 in setBarChart.
     */
    private static final float BAR_Y_WEIGHT = 1.45f;
    /**
     * Step between y-axis grid values; setBarChart counts ticks in units of this, so a top of 5000
     * is five steps.
     */
    private static final long INCREMENT_Y_VALUE = 1000;

    /**
     * Static description of the onCreate execution point, built once by ajc$preClinit in the
     * static block and used by onCreate to create each join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    /**
     * Selected sport: 1 run, 2 ride, 3 steps. It indexes mTitleArray one-based and picks the
     * repository call and the bar colours.
     */
    private int mCurrentPosition;
    //2 周, 3 月, 4 年, 5 全部
    private int mStatisticsType;

    /**
     * Reference instant of the shown period in milliseconds; getCurrenTimeMillis derives every
     * period start and int_year, int_month and int_day from it, and requests send it in seconds.
     */
    private long mCurrentTimeMillis;
    /**
     * Chart the next response draws into; it is reassigned to the visible pager page before each
     * arrow or swipe reload.
     */
    private ClickBarChart mBarChart;

    private SharedPreferencesCache mSharedPreferences;

    private TextView mCenterTextView;
    private String[] mTitleArray;
    private GeneralTopPopupWindow mPopupWindow;

    private XTabLayout xTabLayout;

    private TextView mTopIndex1;
    private CustomFontTextView mTopValue1;

    private TextView mTopIndex2;
    private CustomFontTextView mTopValue2;

    private ImageView mBottonValueImage1;
    private CustomFontTextView mBottomValue1;

    private TextView mBottomIndex2;
    private CustomFontTextView mBottomValue2;

    private CustomFontTextView mBottomValue3;

    private TextView mTotalUnitTv;

    private String[] mWeekArray;
    /**
     * Day of month on which the shown week starts; setData adds the slot index to it to label week
     * bars.
     */
    private int mCurrentFirstDay;

    /**
     * Start instants of the shown week, month and year; updateUI compares them with the current
     * period and the 2015 floor to show or hide the arrows.
     */
    private long mShowWeekMinMillis;
    private long mShowMonthMinMillis;
    private long mShowYearMinMillis;

    private StatisticsRepository repository = SPRepository.get(StatisticsRepository.class);

    /**
     * Directions passed to getLastOrNextData.
     */
    private static final int LAST = 1;
    private static final int NEXT = 2;
    private ControllableSliidingViewPager vp_week;
    private LinearLayout llLast;
    private LinearLayout llNext;
    private ImageView iv_target;
    /**
     * Calendar parts of the shown date as DateBean gives them; month and year navigation and
     * bar-tap drill-down edit them and rebuild mCurrentTimeMillis from them.
     */
    private int int_year, int_month, int_day;

    /**
     * Builds the static join point part for onCreate once, when the class is initialized.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("StatisticsActivity.java", StatisticsActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.motion.statistics.activity.StatisticsActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 166);
    }

    @Override
    protected TitleParams getTitleParams() {
        // Title bar has the default back action, an empty title because the center holds
        // mCenterTextView instead, and a record icon on the right.
        return new TitleParams(createDefaultLeftAction(), "", new BaseTitle.BaseAction() {
            @Override
            public View getView(Context context) {
                return BaseTitle.createImageView(context, R.drawable.my_sport_statistics_icon_record);
            }

            @Override
            public void doAction(View view) {
                // The record screen uses its own sport codes: steps (position 3) become 1, ride
                // (position 2) becomes 2, run and anything else become 0.
                int type;
                switch (mCurrentPosition) {
                    case 2:
                        type = 2;
                        break;
                    case 3:
                        type = 1;
                        break;
                    default:
                        type = 0;
                        break;
                }

                // Week mode passes the week's first day as year-month-day so the record list opens
                // on that week; other modes pass only year-month from int_year and int_month.
                if (mStatisticsType == 2) {
                    DateBean dateBean = CalendarUtils.getDate(CalendarUtils.getFirstDayOfWeekMillis(mCurrentTimeMillis));
                    SportRecordActivity.launch(StatisticsActivity.this,
                            type, mStatisticsType, dateBean.year + "-" + dateBean.month + "-" + dateBean.day);
                } else {
                    SportRecordActivity.launch(StatisticsActivity.this,
                            type, mStatisticsType, int_year + "-" + int_month);

                }
            }
        });
    }

    /**
     * Real onCreate body, static so the closure can call it. Order matters: initView creates the
     * tab layout and title view that initData fills, getData needs the time initData restores, and
     * bindListener comes after initData so selecting the starting tab there does not reach the tab
     * listener's getData.
     */
    static final void onCreate_aroundBody0(StatisticsActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.super$onCreate(savedInstanceState);

        activity.setContentView(R.layout.activity_sport_statistics);

        activity.initView();
        activity.initData();
        activity.getData();
        activity.bindListener();
        activity.observerData();
    }

    //onCreate 经由 PermissionAspect 的切面执行
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creates the join point for this call, packs this, the bundle and the join point into the
        // closure state, and lets PermissionAspect's activity-create advice run the closure.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new StatisticsActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked or not, leaves unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    private void initView() {
        mCenterTextView = createCenterTextView();
        getBaseTitle().getCenterContainer().addView(mCenterTextView);
        // Tapping the title center opens the sport picker in onClick.
        getBaseTitle().getCenterContainer().setOnClickListener(this);

        xTabLayout = (XTabLayout) findViewById(R.id.xtab_sport_statistics);

        vp_week = (ControllableSliidingViewPager) findViewById(R.id.bc_sport_statistics_week);

        llLeftRight = (LinearLayout) findViewById(R.id.layout_left_right);
        llLast = (LinearLayout) findViewById(R.id.bc_sport_statistics_last);
        llNext = (LinearLayout) findViewById(R.id.bc_sport_statistics_next);

        mTopValue1 = (CustomFontTextView) findViewById(R.id.cftv_sport_statistics_value_top_1);
        mTopIndex1 = (TextView) findViewById(R.id.tv_sport_statistics_value_top_1);
        mTopValue2 = (CustomFontTextView) findViewById(R.id.cftv_sport_statistics_value_top_2);
        mTopIndex2 = (TextView) findViewById(R.id.tv_sport_statistics_value_top_2);

        mBottonValueImage1 = (ImageView) findViewById(R.id.my_sport_statistics_first_icon);
        mBottomValue1 = (CustomFontTextView) findViewById(R.id.cftv_sport_statistics_value_bottom_1);
        mBottomValue2 = (CustomFontTextView) findViewById(R.id.cftv_sport_statistics_value_bottom_2);
        mBottomIndex2 = (TextView) findViewById(R.id.tv_sport_statistics_value_bottom_2);
        mBottomValue3 = (CustomFontTextView) findViewById(R.id.cftv_sport_statistics_value_bottom_3);

        mTotalUnitTv = (TextView) findViewById(R.id.tv_total_unit);
        iv_target = (ImageView) findViewById(R.id.my_target_image);

        // Weekday names indexed by week slot in setData.
        mWeekArray = getResources().getStringArray(R.array.calendar_week_array);
        // Three charts serve as the pager's pages; the first is the initial draw target and arrows
        // cycle through them.
        mBarChart = new ClickBarChart(this);
        barChartList.add(mBarChart);
        barChartList.add(new ClickBarChart(this));
        barChartList.add(new ClickBarChart(this));
        vp_week.setAdapter(new ViewAdapter());
        // mViewPagerCurrentPosition is still 0 here, since its field initializer ran before
        // onCreate.
        vp_week.setCurrentItem(mViewPagerCurrentPosition);
    }

    private void initData() {
        mSharedPreferences = SharedPreferencesCache.getDefault();

        mTitleArray = getResources().getStringArray(R.array.sport_statistics_title);

        xTabLayout.addTab(xTabLayout.newTab().setText(getResources().getString(R.string.sport_statistics_week)), 0);
        xTabLayout.addTab(xTabLayout.newTab().setText(getResources().getString(R.string.sport_statistics_month)), 1);
        xTabLayout.addTab(xTabLayout.newTab().setText(getResources().getString(R.string.sport_statistics_year)), 2);
        xTabLayout.addTab(xTabLayout.newTab().setText(getResources().getString(R.string.sport_statistics_all)), 3);

        // With an intent sport type the launch values win and are written to preferences; without
        // it the last saved selection is restored, defaulting to run, week and now.
        int sportType = getIntent().getIntExtra(EXTRA_TYPE_SPORT, -1);
        if (sportType != -1) {
            // Intent codes 1, 2 and 4 map to positions 1, 2 and 3; any other value leaves
            // mCurrentPosition as it was.
            switch (sportType) {
                case 1:
                    mCurrentPosition = 1;
                    break;
                case 2:
                    mCurrentPosition = 2;
                    break;
                case 4:
                    mCurrentPosition = 3;
                    break;
            }
            mSharedPreferences.putInt(EXTRA_TYPE_SPORT, mCurrentPosition);

            // The intent's statistics type is zero-based and shifted by 2, so 0 means week and 2
            // gives 4, the year tab.
            mStatisticsType = getIntent().getIntExtra(EXTRA_TYPE_STATISTICS, 0) + 2;
            mSharedPreferences.putInt(EXTRA_TYPE_STATISTICS, mStatisticsType);

            mCurrentTimeMillis = getIntent().getLongExtra(EXTRA_TIME, System.currentTimeMillis());
            mSharedPreferences.putLong(EXTRA_TIME, mCurrentTimeMillis);
        } else {
            mCurrentPosition = mSharedPreferences.getInt(EXTRA_TYPE_SPORT, 1);
            mStatisticsType = mSharedPreferences.getInt(EXTRA_TYPE_STATISTICS, 2);
            mCurrentTimeMillis = mSharedPreferences.getLong(EXTRA_TIME, System.currentTimeMillis());
        }
        // Tab index is mStatisticsType - 2.
        setSelectedTab();
        // Positions are one-based while the title array is zero-based.
        mCenterTextView.setText(mTitleArray[mCurrentPosition - 1]);
    }

    /**
     * Shows the progress dialog, refreshes the derived date fields, then asks the repository for
     * step statistics (position 3) or run or ride statistics (1 or 2). Results arrive through the
     * observers registered in observerData, not as a return value.
     */
    public void getData() {
        showProgressDialog(this, false);

        getCurrenTimeMillis();
        if (mCurrentPosition == 3) {
            // Times go to the repository in seconds.
            repository.getStepStatistics(mCurrentTimeMillis / 1000, mStatisticsType);
        } else if (mCurrentPosition == 2 || mCurrentPosition == 1) {
            repository.getSportStatistics(mCurrentPosition, mCurrentTimeMillis / 1000, mStatisticsType);
        }
    }

    public void bindListener() {
        // Arrow taps move the pager one page, wrapping 2 to 0 and 0 to 2, so three chart views
        // cover any number of periods; the visible chart becomes the draw target before the
        // reload.
        llLast.setOnClickListener(v -> {
            if (mViewPagerCurrentPosition == 0) {
                vp_week.setCurrentItem(2);
            } else {
                vp_week.setCurrentItem(mViewPagerCurrentPosition - 1);
            }
            mViewPagerCurrentPosition = vp_week.getCurrentItem();
            mBarChart = barChartList.get(mViewPagerCurrentPosition);
            getLastOrNextData(LAST);
        });

        llNext.setOnClickListener(v -> {
            if (mViewPagerCurrentPosition == 2) {
                vp_week.setCurrentItem(0);
            } else {
                vp_week.setCurrentItem(mViewPagerCurrentPosition + 1);
            }
            mViewPagerCurrentPosition = vp_week.getCurrentItem();
            mBarChart = barChartList.get(mViewPagerCurrentPosition);
            getLastOrNextData(NEXT);
        });

        xTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Tab position 0..3 becomes type 2..5 and the same date is reloaded for the new
                // period length.
                mStatisticsType = tab.getPosition() + 2;
                getData();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        // Swipes act like the arrows but only while the matching arrow is visible, so they stay
        // within the bounds updateUI sets.
        vp_week.setOnSwipeDirectionListener(new ControllableSliidingViewPager.OnSwipeDirectionListener() {
            @Override
            public void onLeftToRight() {
                if (llLast.getVisibility() == View.VISIBLE) {
                    // At page 0 a left-to-right swipe stays on page 0 while still loading the
                    // earlier period.
                    if (mViewPagerCurrentPosition == 0) {
                        vp_week.setCurrentItem(mViewPagerCurrentPosition);
                    } else {
                        vp_week.setCurrentItem(mViewPagerCurrentPosition - 1);
                    }
                    mViewPagerCurrentPosition = vp_week.getCurrentItem();
                    mBarChart = barChartList.get(mViewPagerCurrentPosition);
                    getLastOrNextData(LAST);
                }
            }

            @Override
            public void onRightToLeft() {
                if (llNext.getVisibility() == View.VISIBLE) {
                    if (mViewPagerCurrentPosition == 2) {
                        vp_week.setCurrentItem(0);
                    } else {
                        vp_week.setCurrentItem(mViewPagerCurrentPosition + 1);
                    }
                    mViewPagerCurrentPosition = vp_week.getCurrentItem();
                    mBarChart = barChartList.get(mViewPagerCurrentPosition);
                    getLastOrNextData(NEXT);
                }

            }
        });
        // Every page chart gets the drill-down listener, since any of them can be the visible one.
        for (ClickBarChart barChart : barChartList) {
            setBarChartListener(barChart);
        }

    }

    private void setBarChartListener(final ClickBarChart barChart) {
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                // Only taps reported by getIsClick drill down. Each case moves one level finer: a
                // month bar opens the week holding that day, a year bar opens that month, an
                // all-time bar opens that year. setSelectedTab moves the tab strip, whose listener
                // recomputes the type and reloads.
                if (barChart.getIsClick()) {
                    switch (mStatisticsType) {
                        case 3:
                            int_day = entry.getXIndex() + 1;
                            mCurrentTimeMillis = CalendarUtils.getTimeInMillis(int_year, int_month, int_day);
                            mStatisticsType = 2;
                            setSelectedTab();
                            break;
                        case 4:
                            int_month = entry.getXIndex() + 1;
                            mCurrentTimeMillis = CalendarUtils.getTimeInMillis(int_year, int_month, 1);
                            mStatisticsType = 3;
                            setSelectedTab();
                            break;
                        case 5:
                            // Bar index 0 is 2015, so index 3 gives 2018; the kept month and day
                            // pick the instant within that year.
                            int_year = entry.getXIndex() + 2015;
                            mCurrentTimeMillis = CalendarUtils.getTimeInMillis(int_year, int_month, int_day);
                            mStatisticsType = 4;
                            setSelectedTab();
                            break;

                    }
                }
            }

            @Override
            public void onNothingSelected() {
            }

        });
    }

    /**
     * Subscribes to both result streams once; sport responses are routed by mCurrentPosition when
     * they arrive.
     */
    public void observerData() {
        observerStepData();
        observerSportData();
    }

    private void setSelectedTab() {
        XTabLayout.Tab tab = xTabLayout.getTabAt(mStatisticsType - 2);
        if (tab != null) {
            tab.select();
        }
    }

    public void observerStepData() {
        NetworkLiveData<SPResponse<StepStatisticsResponse>> response = repository.getMyStatisticsViewModel().getObserverStepStatistics();
        response.observe(this, new NetworkObserver<StepStatisticsResponse>() {
            @Override
            public void onSuccess(@NonNull StepStatisticsResponse stepStatisticsResponse) {
                // The dialog is closed here as well as in onEnd.
                closeProgressDialog();
                setStepStatisticsContent(stepStatisticsResponse);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                // Failures and errors only show the message; the chart keeps what it last drew.
                ToastUtils.show(message);
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onEnd() {
                closeProgressDialog();
            }
        });
    }

    public void observerSportData() {
        NetworkLiveData<SPResponse<SportStatisticsResponse>> response = repository.getMyStatisticsViewModel().getObserverSportStatistics();
        response.observe(this, new NetworkObserver<SportStatisticsResponse>() {
            @Override
            public void onSuccess(@NonNull SportStatisticsResponse sportStatisticsResponse) {
                closeProgressDialog();
                // Run and ride share one response type; the current position decides which layout
                // fills it, and a sport response arriving while steps are selected is not drawn.
                if (mCurrentPosition == 1) {
                    setRunStatisticsContent(sportStatisticsResponse);
                } else if (mCurrentPosition == 2) {
                    setRideStatisticsContent(sportStatisticsResponse);
                }
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onEnd() {
                closeProgressDialog();
            }
        });


    }

    /**
     * Title text with a down arrow on the right, one line, ellipsized at the end.
     */
    private TextView createCenterTextView() {
        TextView textView = new TextView(this);
        textView.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        textView.setCompoundDrawablePadding(DisplayUtils.dp2px(5));
        textView.setCompoundDrawables(null, null, DrawableUtils.getDrawable(R.drawable.arrow_down), null);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    @Override
    public void onClick(View v) {
        if (v == getBaseTitle().getCenterContainer()) {
            // The popup is built lazily once; its item position is zero-based, stored one-based in
            // mCurrentPosition, and the data reloads for the new sport.
            if (mPopupWindow == null) {
                mPopupWindow = new GeneralTopPopupWindow(this);
                mPopupWindow.setContent(mTitleArray);
                mPopupWindow.setOnItemClickListener(position -> {
                    mCurrentPosition = position + 1;
                    mCenterTextView.setText(mTitleArray[position]);
                    getData();
                });
            }
            // Opens under the title center, passing the current sport's zero-based index.
            mPopupWindow.show(getBaseTitle().getCenterContainer(), mCurrentPosition - 1);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved here so a later launch without a sport extra resumes this sport, period and date
        // in initData.
        mSharedPreferences.putInt(EXTRA_TYPE_SPORT, mCurrentPosition);
        mSharedPreferences.putInt(EXTRA_TYPE_STATISTICS, mStatisticsType);
        mSharedPreferences.putLong(EXTRA_TIME, mCurrentTimeMillis);
    }

    /**
     * Must run before each request and draw: the response handlers, updateUI, navigation and bar
     * labels all read the fields it sets from mCurrentTimeMillis.
     */
    public void getCurrenTimeMillis() {
        mCurrentFirstDay = CalendarUtils.getDate(CalendarUtils.getFirstDayTimeOfWeek(mCurrentTimeMillis)).day;

        mShowWeekMinMillis = CalendarUtils.getFirstDayOfWeekMillis(mCurrentTimeMillis);

        mShowMonthMinMillis = CalendarUtils.getFirstDayOfMonthMillis(mCurrentTimeMillis);

        mShowYearMinMillis = CalendarUtils.getFirstDayOfYearMillis(mCurrentTimeMillis);
        DateBean valueDateBean = CalendarUtils.getDate(mCurrentTimeMillis);
        int_year = valueDateBean.year;
        int_month = valueDateBean.month;
        int_day = valueDateBean.day;
    }

    private void getLastOrNextData(int iLastOrNext) {
        // Seven days in milliseconds: 1000 * 60 * 60 * 24 * 7 = 604800000.
        final long aWeek = 1000L * 60 * 60 * 24 * 7;
        switch (mStatisticsType) {
            case 2:
                if (iLastOrNext == LAST) {
                    mCurrentTimeMillis -= aWeek;
                } else {
                    mCurrentTimeMillis += aWeek;
                }
                break;
            // Month and year steps edit the calendar parts and rebuild the instant; month mode
            // pins the day to 1, year mode keeps month and day. Type 5 changes nothing and just
            // reloads.
            case 3:
                if (iLastOrNext == LAST) {
                    int_month--;
                } else {
                    int_month++;
                }

                mCurrentTimeMillis = CalendarUtils.getTimeInMillis(int_year, int_month, 1);
                break;
            case 4:
                if (iLastOrNext == LAST) {
                    int_year--;
                } else {
                    int_year++;
                }
                mCurrentTimeMillis = CalendarUtils.getTimeInMillis(int_year, int_month, int_day);
                break;
        }
        getData();
    }

    /**
     * Fills the summary for running; a null response shows zeros and placeholders. Then it slots
     * the bars, sets the period caption and redraws the chart scaled to the tallest bar.
     */
    public void setRunStatisticsContent(@Nullable SportStatisticsResponse responseBean) {
        // Arrow visibility depends on the period starts getCurrenTimeMillis set in getData.
        updateUI();
        mBottonValueImage1.setImageResource(R.drawable.my_sport_statistics_icon_steps);
        mBottomIndex2.setText(R.string.sport_statistics_unit_step);

        mTotalUnitTv.setText(R.string.KM);
        mTotalUnitTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        if (responseBean == null) {
            mTopValue1.setText(String.valueOf(0));
            setStandardDays(0, 0);
            mBottomValue1.setText(R.string.best_default_time);
            mBottomValue2.setText(R.string.placeholder_duration);
            mBottomValue3.setText(String.valueOf(0));
        } else {


            mTopValue1.setText(SportUtils.toKM(responseBean.run_mileage));
            setStandardDays(responseBean.standardDays, responseBean.totalDays);
            mBottomValue1.setText(SportUtils.toTimeLong(responseBean.timeUse));
            // A missing step count shows a placeholder instead of the text null.
            if (responseBean.stepsNumber == null) {
                mBottomValue2.setText(R.string.placeholder_duration);
            } else {
                mBottomValue2.setText(String.valueOf(responseBean.stepsNumber));
            }
            mBottomValue3.setText(String.valueOf(responseBean.useCalorie));
        }

        // Empty slots come first so days or months without data still get a zero bar.
        List<WeekDataModel> list = createDefaultWeekDataModelList();

        long max = getMaxValueAndSetData(list, responseBean);

        switch (mStatisticsType) {
            case 2:
                setWeekView(mCurrentTimeMillis);
                break;
            case 3:
                setMonthView(mCurrentTimeMillis);
                break;
            case 4:
                setYearView(mCurrentTimeMillis);
                break;
            case 5:
                setAllView();
                break;
        }

        setBarChart(list, max);
    }


    /**
     * Ride version of the run layout: the second bottom value is average pace instead of steps.
     */
    public void setRideStatisticsContent(@Nullable SportStatisticsResponse responseBean) {
        updateUI();
        mBottonValueImage1.setImageResource(R.drawable.my_sport_statistics_icon_speed);
        mBottomIndex2.setText(R.string.aver_speed);
        mTotalUnitTv.setText(R.string.KM);
        mTotalUnitTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        if (responseBean == null) {
            mTopValue1.setText(String.valueOf(0));
            setStandardDays(0, 0);
            mBottomValue1.setText(R.string.best_default_time);
            this.mBottomValue2.setText(R.string.best_default_pace);
            mBottomValue3.setText(String.valueOf(0));
        } else {

            mTopValue1.setText(SportUtils.toKM(responseBean.run_mileage));
            setStandardDays(responseBean.standardDays, responseBean.totalDays);
            mBottomValue1.setText(SportUtils.toTimeLong(responseBean.timeUse));

            // Zero mileage shows the default pace instead of dividing by zero; otherwise pace is
            // 1000 * timeUse / mileage, so 1800 and 6000 give 300.
            if (responseBean.run_mileage == 0) {
                mBottomValue2.setText(R.string.best_default_pace);
            } else {
                mBottomValue2.setText(SportUtils.toPacePerKm(1000 * (double) responseBean.timeUse / (double) responseBean.run_mileage));
            }
            mBottomValue3.setText(String.valueOf(responseBean.useCalorie));
        }
        List<WeekDataModel> list = createDefaultWeekDataModelList();

        long max = getMaxValueAndSetData(list, responseBean);

        switch (mStatisticsType) {
            case 2:
                setWeekView(mCurrentTimeMillis);
                break;
            case 3:
                setMonthView(mCurrentTimeMillis);
                break;
            case 4:
                setYearView(mCurrentTimeMillis);
                break;
            case 5:
                setAllView();
                break;
        }

        setBarChart(list, max);
    }

    /**
     * Step version: totals are step counts, the second bottom value is distance estimated from
     * steps, and the unit label uses a smaller 14sp text.
     */
    public void setStepStatisticsContent(@Nullable StepStatisticsResponse stepStatisticsResponse) {
        updateUI();
        mBottonValueImage1.setImageResource(R.drawable.my_sport_statistics_icon_distance);
        mBottomIndex2.setText(R.string.sport_statistics_average_mileage);
        mTotalUnitTv.setText(R.string.unit_step);
        mTotalUnitTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (stepStatisticsResponse == null) {
            mTopValue1.setText(String.valueOf(0));
            setStandardDays(0, 0);
            mBottomValue1.setText(R.string.best_default_time);
            mBottomValue2.setText(String.valueOf(0));
            mBottomValue3.setText(String.valueOf(0));
        } else {
            mTopValue1.setText(String.valueOf(stepStatisticsResponse.stepsNumber));
            setStandardDays(stepStatisticsResponse.standardDays, stepStatisticsResponse.totalDays);
            mBottomValue1.setText(SportUtils.toTimeLong(stepStatisticsResponse.timeUse));
            mBottomValue2.setText(String.valueOf(SportUtils.toKM(SportUtils.calculateDistaceByStepLong(stepStatisticsResponse.stepsNumber))));
            mBottomValue3.setText(String.valueOf(stepStatisticsResponse.useCalorie));
        }
        List<WeekDataModel> list = createDefaultWeekDataModelList();

        long max = getMaxValueAndSetData(list, stepStatisticsResponse);

        switch (mStatisticsType) {
            case 2:
                setWeekView(mCurrentTimeMillis);
                break;
            case 3:
                setMonthView(mCurrentTimeMillis);
                break;
            case 4:
                setYearView(mCurrentTimeMillis);
                break;
            case 5:
                setAllView();
                break;
        }

        setBarChart(list, max);
    }


    /**
     * Shows or hides the previous and next arrows: next hides on the current week, month or year,
     * previous hides at the 2015 floor, both show in between. All-time mode hides the whole arrow
     * row.
     */
    private void updateUI() {
        long nowWeek = CalendarUtils.getFirstDayOfWeekMillis(System.currentTimeMillis());
        long nowMonth = CalendarUtils.getFirstDayOfMonthMillis(System.currentTimeMillis());
        long nowYear = CalendarUtils.getFirstDayOfYearMillis(System.currentTimeMillis());
        // Earliest date allowed; the week floor is the start of the week containing it.
        long minMillis = CalendarUtils.getTimeInMillis(2015, 1, 1);
        long minWeek = CalendarUtils.getFirstDayOfWeekMillis(minMillis);

        switch (mStatisticsType) {
            case 2:
                llLeftRight.setVisibility(View.VISIBLE);
                if (mShowWeekMinMillis == nowWeek) {
                    llLast.setVisibility(View.VISIBLE);
                    llNext.setVisibility(View.GONE);
                } else if (mShowWeekMinMillis <= minWeek) {
                    llLast.setVisibility(View.GONE);
                    llNext.setVisibility(View.VISIBLE);
                } else if (minWeek < mShowWeekMinMillis && mShowWeekMinMillis < nowWeek) {
                    llLast.setVisibility(View.VISIBLE);
                    llNext.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                llLeftRight.setVisibility(View.VISIBLE);
                if (mShowMonthMinMillis == nowMonth) {
                    llLast.setVisibility(View.VISIBLE);
                    llNext.setVisibility(View.GONE);
                } else if (mShowMonthMinMillis == minMillis) {
                    llLast.setVisibility(View.GONE);
                    llNext.setVisibility(View.VISIBLE);
                } else if (minMillis < mShowMonthMinMillis && mShowMonthMinMillis < nowMonth) {
                    llLast.setVisibility(View.VISIBLE);
                    llNext.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                llLeftRight.setVisibility(View.VISIBLE);
                if (mShowYearMinMillis == nowYear) {
                    llLast.setVisibility(View.VISIBLE);
                    llNext.setVisibility(View.GONE);
                } else if (mShowYearMinMillis == minMillis) {
                    llLast.setVisibility(View.GONE);
                    llNext.setVisibility(View.VISIBLE);
                } else if (minMillis < mShowYearMinMillis && mShowYearMinMillis < nowYear) {
                    llLast.setVisibility(View.VISIBLE);
                    llNext.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                llLeftRight.setVisibility(View.GONE);
                llLast.setVisibility(View.GONE);
                llNext.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * The ratio standardDays/totalDays, rounded half-up to two places, picks one of five target
     * images and text colours; zero totalDays counts as 0. For example 3 of 7 gives 0.43, the
     * second band, and 7 of 7 gives 1.00, the last.
     */
    private void setStandardDays(int standardDays, int totalDays) {
        float p = 0;
        if (totalDays != 0) {
            p = new BigDecimal(String.valueOf(standardDays)).divide(new BigDecimal(String.valueOf(totalDays)), 2, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        if (FloatUtils.isEquals(p, 0)) {//极差
            iv_target.setImageResource(R.drawable.my_sport_statistics_standard_one);
            mTopValue2.setTextColor(getResources().getColor(R.color.black));
            mTopIndex2.setTextColor(getResources().getColor(R.color.black));
        } else if (p > 0 && p < .5F) {//较差
            iv_target.setImageResource(R.drawable.my_sport_statistics_standard_two);
            mTopValue2.setTextColor(getResources().getColor(R.color.black));
            mTopIndex2.setTextColor(getResources().getColor(R.color.black));
        } else if (FloatUtils.isEquals(p, .5f)) {//一般
            iv_target.setImageResource(R.drawable.my_sport_statistics_standard_three);
            mTopValue2.setTextColor(getResources().getColor(R.color.black));
            mTopIndex2.setTextColor(getResources().getColor(R.color.white));
        } else if (p > .5f && p < 1.0f) {//合格
            iv_target.setImageResource(R.drawable.my_sport_statistics_standard_four);
            mTopValue2.setTextColor(getResources().getColor(R.color.white));
            mTopIndex2.setTextColor(getResources().getColor(R.color.white));
        } else if (FloatUtils.isEquals(p, 1.0f)) {//完成及以上
            iv_target.setImageResource(R.drawable.my_sport_statistics_standard_five);
            mTopValue2.setTextColor(getResources().getColor(R.color.white));
            mTopIndex2.setTextColor(getResources().getColor(R.color.white));
        }
        mTopValue2.setText(SportUtils.toString(standardDays,
                "/", totalDays));
    }

    private LinearLayout llLeftRight;

    /**
     * Caption names this week or another week, plus a month-day range from the week's first to
     * last day, both passed to SportUtils in seconds.
     */
    private void setWeekView(long timeMillis) {

        String statisticsTime;
        if (CalendarUtils.isCurrentWeek(timeMillis)) {
            statisticsTime = getString(R.string.sport_statistics_week_current);
        } else {
            statisticsTime = getString(R.string.sport_statistics_week_other);
        }

        String cumulativeTime = SportUtils.toDateMD2(CalendarUtils.getFirstDayTimeOfWeek(timeMillis) / 1000) + "-"
                + SportUtils.toDateMD2(CalendarUtils.getLastDayTimeOfWeek(timeMillis) / 1000);
        mTopIndex1.setText(getString(R.string.sport_statistics_cumulative, statisticsTime, cumulativeTime));
    }

    private void setMonthView(long timeMillis) {

        String statisticsTime;
        if (CalendarUtils.isCurrentMonth(timeMillis)) {
            statisticsTime = getString(R.string.sport_statistics_month_current);
        } else {
            statisticsTime = getString(R.string.sport_statistics_month_other);
        }

        String cumulativeTime = SportUtils.toDateYearMouth(timeMillis);
        mTopIndex1.setText(getString(R.string.sport_statistics_cumulative, statisticsTime, cumulativeTime));
    }

    private void setYearView(long timeMillis) {

        String statisticsTime;
        if (CalendarUtils.isCurrentYear(timeMillis)) {
            statisticsTime = getString(R.string.sport_statistics_year_current);
        } else {
            statisticsTime = getString(R.string.sport_statistics_year_other);
        }

        String cumulativeTime = String.valueOf(CalendarUtils.getDate(timeMillis).year);
        mTopIndex1.setText(getString(R.string.sport_statistics_cumulative, statisticsTime, cumulativeTime));
    }

    private void setAllView() {
        String statisticsTime = getString(R.string.sport_statistics_all);
        mTopIndex1.setText(getString(R.string.cumulative, statisticsTime));
    }

    /**
     * One zero slot per bar: 7 weekdays, the days of the shown month, 12 months, or one per year
     * from 2015 through the current year, so six slots five years after 2015. The
     * getMaxValueAndSetData methods then overwrite slots that have data.
     */
    private List<WeekDataModel> createDefaultWeekDataModelList() {
        List<WeekDataModel> list = new ArrayList<>();
        int count = 0;
        switch (mStatisticsType) {
            case 2:
                count = 7;
                break;
            case 3:
                count = CalendarUtils.getDaysByYearMonth(int_month, int_year);
                break;
            case 4:
                count = 12;
                break;
            case 5:
                int year = CalendarUtils.getDate(System.currentTimeMillis()).year;
                count = year - 2015 + 1;
                break;
        }
        for (int i = 0; i < count; i++) {
            list.add(new WeekDataModel(0L, 0L, 0L));
        }
        return list;
    }

    /**
     * Scales and styles the chart for the tallest value yValue. The top comes from yValue * 1.45
     * in steps of 1000: no data gives 4 ticks to 4000, up to 1000 gives 5 ticks to 1000 with
     * decimals, up to 2000 gives 2 ticks to 2000. Above that the step count is raised until 5, 4
     * or 3 divides it.
     */
    private void setBarChart(List<WeekDataModel> list, long yValue) {
        long yMax;

        boolean showDecimal = false;
        int yLabel;

        double increment;
        increment = yValue * BAR_Y_WEIGHT;

        long targetValue = 0;
        // The limit value comes from the slots only when some bar is non-zero; with all zeros no
        // limit line is drawn.
        if (yValue != 0) {
            targetValue = getLimitValue(list);
        }

        if (FloatUtils.isEquals(increment, 0)) {
            yLabel = 4;
            yMax = (long) yLabel * INCREMENT_Y_VALUE;
        } else if (increment <= 1000) {
            yLabel = 5;
            showDecimal = true;
            yMax = INCREMENT_Y_VALUE;
        } else if (increment <= 2000) {
            yLabel = 2;
            yMax = (long) yLabel * INCREMENT_Y_VALUE;
        } else {
            //找到能被3、4或5整除的刻度数
            int x = (int) (increment / INCREMENT_Y_VALUE);
            while (true) {
                x++;
                int modFive = x % 5;
                int modFour = x % 4;
                int modThree = x % 3;
                int minRemainder = Math.min(modThree, Math.min(modFour, modFive));
                if (minRemainder == 0) {
                    if (minRemainder == modFive) {
                        yLabel = 5;
                    } else if (minRemainder == modFour) {
                        yLabel = 4;
                    } else {
                        yLabel = 3;
                    }
                    break;
                }
            }
            // A limit value above the tallest bar raises the top to that value rounded up at its
            // leading digit, at least 1000, so the line stays on the chart; 3400 gives 4000. The
            // tick count still comes from x.
            if (targetValue > yValue) {
                if (targetValue < INCREMENT_Y_VALUE) {
                    yMax = INCREMENT_Y_VALUE;
                } else {
                    yMax = getNumsIntMax(targetValue);
                }
            } else {
                yMax = INCREMENT_Y_VALUE * x;
            }
        }
        mBarChart.setExtraTopOffset(DisplayUtils.dp2px(10));
        //设置不显示图例Legend
        mBarChart.getLegend().setEnabled(false);

        mBarChart.setTouchEnabled(true);
        mBarChart.setPinchZoom(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setDescription("");
        // Custom renderer thins x labels by period; it is rebuilt on each draw with this chart's
        // handler, axis and transformer.
        mBarChart.setXAxisRenderer(new LinesXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(), mBarChart.getTransformer(YAxis.AxisDependency.LEFT)));

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不显示网格线
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#666666"));
        xAxis.setLabelsToSkip(-1);

        YAxis leftAxis = mBarChart.getAxisLeft();
        //设置最小值
        leftAxis.setAxisMinValue(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#FFFAFAFA"));
        //不显示y轴线
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextSize(9);
        //设置y轴文字的颜色
        leftAxis.setTextColor(Color.parseColor("#666666"));

        leftAxis.setGridColor(Color.parseColor("#FFE4E5E7"));
        leftAxis.enableGridDashedLine(10, 5, 0);
        // Old limit lines are cleared because the chart objects are reused across reloads.
        leftAxis.removeAllLimitLines();

        if (yValue != 0) {
            LimitLine yLimitLine = new LimitLine(targetValue, "");
            yLimitLine.enableDashedLine(10, 5, 0);
            yLimitLine.setLineColor(getResources().getColor(R.color.ui_4_sport_main));
            leftAxis.addLimitLine(yLimitLine);
        }

        // yLabel ticks need yLabel + 1 labels, spaced evenly from 0 to yMax; 5 ticks to 5000 label
        // every 1000.
        leftAxis.setLabelCount(yLabel + 1, true);//设置格子线数量
        leftAxis.setAxisMaxValue(yMax);//设置最大值

        // Run and ride values are shown in km; steps stay whole numbers.
        if ((mCurrentPosition == 1) || (mCurrentPosition == 2)) {
            leftAxis.setValueFormatter(new WeekValueFormatter(showDecimal));
        } else {
            leftAxis.setValueFormatter(new StepValueFormatter());

        }

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);
        setData(list.size(), list);
    }


    /**
     * Copies step bars into slot x - 1, where x is a calendar field of finishTime (in seconds):
     * weekday 1..7, day of month, month 1..12, or years since 2014, so 2015 lands in slot 0.
     * Returns the largest step count, or 0 when there is no list. A later bar in the same slot
     * replaces an earlier one.
     */
    private long getMaxValueAndSetData(List<WeekDataModel> list, StepStatisticsResponse stepStatisticsResponse) {
        long max = 0;
        if (stepStatisticsResponse == null || stepStatisticsResponse.list == null || stepStatisticsResponse.list.size() <= 0) {
            return max;
        }

        int x = 0;
        Calendar instance = Calendar.getInstance();
        for (StepStatisticsResponse.Bar bar : stepStatisticsResponse.list) {
            instance.setTime(new Date(bar.finishTime * 1000L));
            switch (mStatisticsType) {
                case 2:
                    // Calendar.SUNDAY is 1 whatever the locale, so Sunday fills slot 0.
                    x = instance.get(Calendar.DAY_OF_WEEK);
                    break;
                case 3:
                    x = instance.get(Calendar.DAY_OF_MONTH);
                    break;
                case 4:
                    x = instance.get(Calendar.MONTH) + 1;
                    break;
                case 5:
                    x = instance.get(Calendar.YEAR) - 2014;
                    break;
            }

            list.set(x - 1, new WeekDataModel(bar.finishTime, bar.stepNumber, bar.target));

            if (bar.stepNumber > max) {
                max = bar.stepNumber;
            }
        }

        return max;
    }

    /**
     * Same slotting for run and ride bars, with runMileage as the value; returns the largest
     * mileage.
     */
    private long getMaxValueAndSetData(List<WeekDataModel> list, SportStatisticsResponse responseBean) {
        long max = 0;
        if (responseBean == null || responseBean.list == null || responseBean.list.size() <= 0) {
            return max;
        }

        int x = 0;
        Calendar instance = Calendar.getInstance();
        for (SportStatisticsResponse.Bar bar : responseBean.list) {
            instance.setTime(new Date(bar.finishTime * 1000L));
            switch (mStatisticsType) {
                case 2:
                    x = instance.get(Calendar.DAY_OF_WEEK);
                    break;
                case 3:
                    x = instance.get(Calendar.DAY_OF_MONTH);
                    break;
                case 4:
                    x = instance.get(Calendar.MONTH) + 1;
                    break;
                case 5:
                    x = instance.get(Calendar.YEAR) - 2014;
                    break;
            }


            list.set(x - 1, new WeekDataModel(bar.finishTime, bar.runMileage, bar.target));

            if (bar.runMileage > max) {
                max = bar.runMileage;
            }


        }
        return max;
    }

    //按最高位向上取整
    private long getNumsIntMax(long value) {
        // Rounds up at the leading digit: 3400 has unit 1000 and lead 3, giving 4000; exact
        // multiples such as 3000 stay, single digits such as 7 stay, 0 stays 0 and 1 becomes 2.
        if (value == 0) {

            return value;
        } else if (value == 1) {
            return (1 + value);
        }
        Double unitValue = Math.pow(10.0D, String.valueOf(value).length() - 1);
        int unit = unitValue.intValue();
        int leadingDigit = (int) (value / unit);
        int rounded;
        if (value % unit == 0) {
            rounded = (int) value;
        } else {
            rounded = (leadingDigit + 1) * unit;
        }

        return rounded;
    }

    /**
     * Week and month use the last non-zero target found from the end of the slots; year and all
     * time use the mean of non-zero bar values, so 2000, 0 and 4000 give 3000. Returns 0 when
     * nothing qualifies.
     */
    private long getLimitValue(List<WeekDataModel> list) {
        long targetValue = 0;
        if ((mStatisticsType == 2) || (mStatisticsType == 3)) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getStandard() != 0) {
                    targetValue = list.get(i).getStandard();
                    break;
                }
            }
        } else if ((mStatisticsType == 4) || (mStatisticsType == 5)) {
            long sumValue = 0;
            long count = 0;
            for (WeekDataModel weekDataModel : list) {
                if (weekDataModel.getValue() != 0) {
                    sumValue += weekDataModel.getValue();
                    count++;
                }
            }
            if (count > 0) {
                targetValue = sumValue / count;
            }
        }
        return targetValue;
    }


    /**
     * Prints axis values as whole numbers for steps.
     */
    private class StepValueFormatter implements YAxisValueFormatter {

        @Override
        public String getFormattedValue(float v, YAxis yAxis) {
            DecimalFormat df = new DecimalFormat("#0");
            return df.format(v);
        }
    }

    /**
     * Converts axis values to km and appends the km unit; 2000 prints 2 with decimals off, 200
     * prints 0.2 with them on.
     */
    private class WeekValueFormatter implements YAxisValueFormatter {
        private boolean showDecimal;

        WeekValueFormatter(boolean showDecimal) {
            this.showDecimal = showDecimal;
        }

        @Override
        public String getFormattedValue(float v, YAxis yAxis) {
            DecimalFormat df = new DecimalFormat(showDecimal ? "#0.0" : "#0");
            return df.format(v / 1000d) + getString(R.string.unit_km);
        }
    }

    private class LinesXAxisRenderer extends XAxisRenderer {

        LinesXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        @Override
        protected void drawLabel(Canvas c, String formattedLabel, int xIndex, float x, float y, PointF anchor, float angleDegrees) {
            // Week labels hold weekday and day split by a newline, but only the weekday is drawn;
            // month mode draws only indexes 0, 4, 9 up to 29, that is days 1, 5, 10 up to 30; year
            // and all-time draw every label.
            switch (mStatisticsType) {
                case 2:
                    String[] split = formattedLabel.split("\n");
                    Utils.drawXAxisValue(c, split[0], x, y, mAxisLabelPaint, anchor, angleDegrees);
                    break;
                case 3:
                    if (xIndex == 0 || xIndex == 4 || xIndex == 9 || xIndex == 14 || xIndex == 19 || xIndex == 24 || xIndex == 29) {
                        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
                    }
                    break;
                case 4:
                    Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
                    break;
                case 5:
                    Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
                    break;
            }
        }
    }


    /**
     * Builds x labels by period and one bar entry per slot, with the slot object as entry data,
     * then hands both to the current chart and redraws it.
     */
    private void setData(int count, List<WeekDataModel> list) {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<BarEntry> yVals = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            switch (mStatisticsType) {
                case 2:
                    // A first day of 12 gives day labels 12 to 18 under the weekday names.
                    xVals.add(mWeekArray[i] + "\n" + (mCurrentFirstDay + i));
                    break;
                case 3:
                    xVals.add(String.valueOf(i + 1));
                    break;
                case 4:
                    xVals.add(String.valueOf(i + 1));
                    break;
                case 5:
                    // Empty year slots are labelled by position from 2015; filled ones by the year
                    // of their finishTime.
                    if (list.get(i).getTimeMillisLong() == 0) {
                        xVals.add(String.valueOf(i + 2015));
                    } else {
                        int year = CalendarUtils.getDate(list.get(i).getTimeMillisLong() * 1000L).year;
                        xVals.add(String.valueOf(year));
                    }
                    break;
            }
            yVals.add(new BarEntry(list.get(i).getValue(), i, list.get(i)));
        }

        ColorsBarDataSet set;
        set = new ColorsBarDataSet(yVals, null);
        //设置条形图中间的间隙
        set.setBarSpacePercent(45f);
        set.setDrawValues(false);
        set.setLabel(null);
        set.setHighLightAlpha(1);
        // The data set gets the slot list and two colours per sport, the standard shade first and
        // the plain shade second.
        set.setTarget(list);

        switch (mCurrentPosition) {
            case 1:
                set.setColors(new int[]{DisplayUtils.getColor(R.color.my_sport_statistics_run_standard),
                        DisplayUtils.getColor(R.color.my_sport_statistics_run)});
                break;
            case 2:
                set.setColors(new int[]{DisplayUtils.getColor(R.color.my_sport_statistics_ride_standard),
                        DisplayUtils.getColor(R.color.my_sport_statistics_ride)});
                break;
            case 3:
                set.setColors(new int[]{DisplayUtils.getColor(R.color.my_sport_statistics_step_standard),
                        DisplayUtils.getColor(R.color.my_sport_statistics_step)});
                break;
        }


        // create a data object with the datasets
        BarData data = new BarData(xVals, set);

        mBarChart.setData(data);
        mBarChart.notifyDataSetChanged();
        mBarChart.invalidate();
    }

    /**
     * Casting to the type parameter T lets a checked Throwable leave onCreate without a throws
     * clause; the RuntimeException return type only lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreate_aroundBody0 a way to reach the base onCreate, since a static
     * method cannot call super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Pages are the chart views themselves: instantiateItem adds the chart at that index and
     * returns it as the key, so isViewFromObject is identity, and destroyItem removes the same
     * chart so it can be added again.
     */
    class ViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return barChartList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(barChartList.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(barChartList.get(position));
            return barChartList.get(position);
        }

    }


    /**
     * Index of the visible page; arrows and swipes read it to pick the next page and update it
     * after moving.
     */
    private int mViewPagerCurrentPosition = 0;

    /**
     * Holds the three page charts added in initView; nothing else adds or removes entries, so page
     * views persist.
     */
    private List<ClickBarChart> barChartList = new ArrayList<>();

}
