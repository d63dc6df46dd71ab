/*
 * Shows body-composition statistics for a week, month, year or all-time range. A calendar picks
 * the range, a horizontal indicator row picks one of fourteen measures, and a chart plus average
 * and change figures show the result. A calendar change sets dateTime_type, clears the text views
 * and asks the presenter for data. The list arrives through the view-interface setData, which
 * deduplicates it into dataList and drives the captions, the today panel, the averages and the
 * chart. Every calculator reads the shared dataList and mCurrentType, and getMaxValue must run
 * before getMinValue because the min search is seeded from the maxValue field. A separate request
 * decides whether a link to a monthly health-report web page is shown.
 */
package com.milelio.shanpao.ui.equip.electronic.statistic.view.impl;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.SLog;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.equip.electronic.statistic.bean.EleStatisticsTopItemBean;
import com.milelio.shanpao.ui.equip.electronic.statistic.bean.EntryForChart;
import com.milelio.shanpao.ui.equip.electronic.statistic.bean.EquipStaticsDayDataBean;
import com.milelio.shanpao.ui.equip.electronic.statistic.presenter.IElectronicStatisticsPresenter;
import com.milelio.shanpao.ui.equip.electronic.statistic.presenter.impl.EletronicStatisticsPresenter;
import com.milelio.shanpao.ui.equip.electronic.statistic.view.IElectronicStatisticView;
import com.milelio.shanpao.ui.equip.electronic.statistic.view.utils.DoubleCalcUtils;
import com.milelio.shanpao.ui.equip.electronic.statistic.view.utils.TimeUtils;
import com.milelio.shanpao.ui.equip.request.EquipHealthReport;
import com.milelio.shanpao.ui.equip.response.HealthReportResponse;
import com.milelio.shanpao.widget.calendar.CalendarCallback;
import com.milelio.shanpao.widget.calendar.CalendarConfiguration;
import com.milelio.shanpao.widget.calendar.CalendarUtils;
import com.milelio.shanpao.widget.calendar.CalendarView;
import com.milelio.shanpao.widget.calendar.bean.DataBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Passed to the presenter in onCreate as both its context and its view; the
 * IElectronicStatisticView overrides here (showLoading, hideLoading, setData, setRecordNumber,
 * showWNoDataView, setCalendaBackColor, getmCurrentDataType) are the entry points from that side.
 */
public class ElectronicStatisticsActivity extends SPBaseActivity implements IElectronicStatisticView {

    /**
     * Static join point describing onCreate, filled once in the static initializer and wrapped
     * into a fresh join point on each onCreate call for the permission advice.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Runs at class load so ajc$tjp_0 is already set when the first onCreate builds its join
        // point from it.
        ajc$preClinit();
    }

    /**
     * Deduplicated beans from the last setData call. The chart fillers, min/max search, averages
     * and today panel all read it by index, and the chart fillers only move forward through it, so
     * they rely on ascending num_time order.
     */
    private List<EquipStaticsDayDataBean> dataList = new ArrayList();

    /**
     * Fourteen indicator entries built once by initTopView; the adapter copies them into its own
     * list, so later edits here do not reach the adapter.
     */
    private List<EleStatisticsTopItemBean> mTopList = new ArrayList();

    /**
     * Must exist before initView runs, because initView hands mTopList to it.
     */
    private TopIndicatorAdapter mAdapter;

    /**
     * Created in onCreate; requestDataFromServer returns without doing anything while this is
     * null.
     */
    IElectronicStatisticsPresenter mPresenter;

    LinearLayoutManager mLayoutManager;

    private RecyclerView mRecyclerView;

    private CustomFontTextView averageOfWeight;

    private TextView averageOfWeightName;

    private CustomFontTextView changeOfWeight;

    private TextView changeOfWeightName;

    private ImageView changeOfWeightTag;

    private RelativeLayout name_weight_today_layout;

    private TextView data_time_in_todatweight;

    private CustomFontTextView value_todatweight;

    private TextView BMI_value;

    private TextView fat_rate_value;

    private TextView name_weighter;

    private LinearLayout weight_today_layout;

    /**
     * Firstyear, Firstmonth and Firstday hold the last day picked on the calendar; setData passes
     * them to initTodayWeight so the today panel follows the picked day once new data is set.
     */
    private int Firstyear;

    private int Firstmonth;

    private int Firstday;

    // 当前选中类型
    private int mCurrentType = TYPE_WEIGHT;//初始化为体重设置

    private float mMinWalue = 0f;

    private float mMaxValue = 100f;

    /**
     * Source-only IntDef that lets lint restrict mCurrentType-style ints to the fourteen constants
     * below; it has no effect at run time.
     */
    @IntDef(value = {TYPE_WEIGHT, TYPE_BMI, TYPE_FAT_RATE, TYPE_SUBCUTANEOUS_FAT_RATE, TYPE_VISCERAL_FAT_LEVEL, TYPE_BODY_MOISTURE, TYPE_BMR, TYPE_SKELETAL_MUSCLE_RATE, TYPE_BONE_MASS, TYPE_PROTEIN, TYPE_bodyage, TYPE_quzhitizhong, TYPE_HEART_RATE,TYPE_HEART_INDEX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE_STATISTICS {

    }

    /**
     * Each constant equals the position of its entry in initTopView, so an indicator's adapter
     * position and its type are the same number. A new measure needs a constant here plus cases in
     * initTopView, setValueDependType, getValueWithDataType, initAverageAndSubTitleView and
     * calcAverageValueAndSubValue, and a larger loop count in initTopView.
     */
    public static final int TYPE_WEIGHT = 0;

    public static final int TYPE_BMI = 1;

    public static final int TYPE_FAT_RATE = 2;

    public static final int TYPE_SUBCUTANEOUS_FAT_RATE = 3;

    public static final int TYPE_VISCERAL_FAT_LEVEL = 4;

    public static final int TYPE_BODY_MOISTURE = 5;

    public static final int TYPE_BMR = 6;

    public static final int TYPE_SKELETAL_MUSCLE_RATE = 7;

    public static final int TYPE_BONE_MASS = 8;

    public static final int TYPE_PROTEIN = 9;

    public static final int TYPE_bodyage = 10;

    public static final int TYPE_quzhitizhong = 11;

    public static final int TYPE_HEART_RATE = 12;

    public static final int TYPE_HEART_INDEX = 13;

    /**
     * Chart view that lives inside layoutForChart; it must receive width, height and the x/y
     * lists, then init, before its max and min points are read for the popups.
     */
    BeiserView beiserView;

    /**
     * Container for the chart and the two popups; drawMaxMinPointInChart empties and refills it on
     * every redraw.
     */
    RelativeLayout layoutForChart;

    private RelativeLayout mChartWrapper;

    private CustomFontTextView numberOfRecordDay;

    TextView no_data_text;

    /**
     * Value labels inside the two popups; looked up again each time the popups are re-inflated, so
     * an older reference never points at a popup still on screen.
     */
    TextView textViewMax;

    TextView textViewMin;

    /**
     * Popups marking the highest and lowest chart point, both inflated from the same layout and
     * placed by margins in drawMaxMinPointInChart.
     */
    RelativeLayout ppo_viewMax;

    RelativeLayout ppo_viewMin;

    ImageView point_highlight_img_Max;

    ImageView point_highlight_img_Min;

    ImageView tag_img_Max;

    ImageView tag_img_Min;

    private final double EPSILON = 1E-10;

    private boolean isMiguElectronic = false;

    /**
     * Written by getMaxValue and getMinValue together with maxValueIndex and minValueIndex;
     * calcAverageValueAndSubValue compares the two indices to pick the up or down arrow, and
     * drawMaxMinPointInChart reads the values for the popup text.
     */
    double maxValue = 0;

    double minValue = 0;

    int maxValueIndex = 0;

    int minValueIndex = 0;

    /**
     * Container size taken in setData just before initChartView copies it into beiserView;
     * getWidth and getHeight return 0 until the container has been laid out.
     */
    int WidthForChart = 0, HeightForChart = 0;

    /**
     * Axis labels rebuilt by the *DataForXalix methods for the current range type; cleared only
     * when dataList is non-empty, so an empty response leaves the previous labels.
     */
    List<String> xValueList = new ArrayList<String>();

    /**
     * Chart entries, each tagged with the x slot it belongs to; slots without a value get no
     * entry, so the list can be shorter than xValueList.
     */
    List<EntryForChart> yValueList = new ArrayList<EntryForChart>();

    /**
     * Builds the static join point for onCreate from a Factory tied to this class, once, from the
     * static initializer.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ElectronicStatisticsActivity.java", ElectronicStatisticsActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.equip.electronic.statistic.view.impl.ElectronicStatisticsActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 174);
    }

    /**
     * Routes the whole onCreate body through PermissionAspect's activity-create advice, handing it
     * a closure that carries this activity, the bundle and a join point; anything the advice
     * throws is rethrown unchanged through rethrow$.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            PermissionAspect.aspectOf().adviceOnActivityCreate(new ElectronicStatisticsActivity$AjcClosure1(new Object[]{this, savedInstanceState, Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Real body of onCreate, invoked through the closure; it is static, so the activity arrives as
     * a parameter. The presenter is created before initView, and initView is what installs the
     * calendar callback, so no callback can reach requestDataFromServer without a presenter.
     */
    static final void onCreate_aroundBody0(ElectronicStatisticsActivity electronicStatisticsActivity, Bundle bundle, JoinPoint joinPoint) {
        electronicStatisticsActivity.super$onCreate(bundle);
        electronicStatisticsActivity.setContentView(R.layout.activity_electronic_statistics);
        electronicStatisticsActivity.mAdapter = electronicStatisticsActivity.new TopIndicatorAdapter();
        electronicStatisticsActivity.mPresenter = new EletronicStatisticsPresenter(electronicStatisticsActivity, electronicStatisticsActivity);
        // Boolean intent extra, false when absent, forwarded unchanged to every
        // presenter.requestData call.
        electronicStatisticsActivity.isMiguElectronic = electronicStatisticsActivity.getIntent().getBooleanExtra("ismigu", false);
        electronicStatisticsActivity.initView();
        // Starts in the week range (1), matching the week captions that initAverageName and
        // onTimeChanged use.
        electronicStatisticsActivity.dateTime_type = 1;
        electronicStatisticsActivity.calendar = Calendar.getInstance();
    }

    /**
     * Lets the static onCreate body reach the superclass onCreate, which it cannot call through
     * super itself.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * The unchecked cast lets T be inferred as RuntimeException at the call site while erasure
     * lets any Throwable, checked ones included, pass through undeclared; the method never returns
     * normally, so the throw at the call site is never reached.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Default back action on the left, the statistics title, and a right action whose doAction
     * does nothing.
     */
    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), "体质统计", new BaseTitle.BaseAction() {

            @Override
            public void doAction(View view) {
            }
        });
    }

    /**
     * Looks up the views, fills the indicator row, and builds the chart, the popups, the calendar
     * and the health-report link. The chart is created with the container's size at this moment,
     * which is 0 before layout; initChartView and drawMaxMinPointInChart later set the real size.
     */
    protected void initView() {
        chartTitleLayout_name = (TextView) findViewById(R.id.chartTitleLayout_name);
        mRecyclerView = (RecyclerView) findViewById(R.id.electronic_statistics_top_wrapper);
        averageOfWeight = (CustomFontTextView) findViewById(R.id.averageOfWeight);
        averageOfWeightName = (TextView) findViewById(R.id.averageOfWeightName);
        changeOfWeight = (CustomFontTextView) findViewById(R.id.changeOfWeight);
        changeOfWeightName = (TextView) findViewById(R.id.changeOfWeightName);
        changeOfWeightTag = (ImageView) findViewById(R.id.changeOfWeightTag);
        name_weight_today_layout = (RelativeLayout) findViewById(R.id.name_weight_today_layout);
        weight_today_layout = (LinearLayout) findViewById(R.id.weight_today_layout);
        data_time_in_todatweight = (TextView) findViewById(R.id.data_time_in_todatweight);
        value_todatweight = (CustomFontTextView) findViewById(R.id.value_todatweight);
        BMI_value = (TextView) findViewById(R.id.BMI_value);
        fat_rate_value = (TextView) findViewById(R.id.fat_rate_value);
        name_weighter = (TextView) findViewById(R.id.name_weighter);
        no_data_text = (TextView) findViewById(R.id.no_data_text);

        mChartWrapper = (RelativeLayout) findViewById(R.id.electronic_content_wrapper);

        // Must fill mTopList before the adapter copies it on the next line.
        initTopView();
        mAdapter.setData(mTopList);
        mLayoutManager = new LinearLayoutManager(this);
        // Horizontal so the fourteen indicators scroll sideways in one row.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        numberOfRecordDay = (CustomFontTextView) findViewById(R.id.numberOfRecordDay);
        layoutForChart = (RelativeLayout) findViewById(R.id.drawlayout);
        beiserView = new BeiserView(this, layoutForChart.getWidth(), layoutForChart.getHeight());

        // Inflated with no parent, so their layout params are set by hand before each one is added
        // to the chart container.
        ppo_viewMax = (RelativeLayout) View.inflate(this, R.layout.pop_in_chart, null);
        ppo_viewMin = (RelativeLayout) View.inflate(this, R.layout.pop_in_chart, null);
        textViewMax = (TextView) ppo_viewMax.findViewById(R.id.textValue);
        textViewMin = (TextView) ppo_viewMin.findViewById(R.id.textValue);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        // Needs mCalendarView from the lookup just above.
        initCalendarView();
        healthLayout = (RelativeLayout) findView(R.id.health_report_layout);
        // Opens the health-report page for the month stored by the last calendar change, with that
        // month's time and the user id appended as query parameters.
        healthLayout.setOnClickListener(view -> {
            Uri.Builder builder = Uri.parse(H5Url).buildUpon();

            // The user id is XORed with a fixed constant before it goes into the query; time is
            // the seconds value from getYearMonthSecondDay, which is 0 when no month has been
            // stored yet.
            long userid2 = UserInfo.get().getUser_id() ^ 0x133783b;
            builder.appendQueryParameter("time", "" + getYearMonthSecondDay());
            builder.appendQueryParameter("user_id", "" + userid2);
            String url = builder.build().toString();
            SLog.i("to health report,url: " + url);
            GoTo.toWebNoShareNewActivity(ElectronicStatisticsActivity.this, url);
        });
        tvHealthReportMonth = (TextView) findView(R.id.tv_health_name);
        tvHealthTips=(TextView)findView(R.id.health_report_tips);
    }

    public void showTodayWeightView() {
        weight_today_layout.setVisibility(View.VISIBLE);
    }

    public void hideTodayWeightView() {
        weight_today_layout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the chart container: re-adds beiserView sized to the container and initialised,
     * then adds popups at the highest and lowest points. Nothing happens with no container or no
     * chart entries. beiserView.init must have run with the current lists before getMaxPoint and
     * getMinPoint are read.
     */
    protected void drawMaxMinPointInChart() {
        if (layoutForChart == null)
            return;
        if (yValueList.size() == 0) {
            return;
        }
        // Removing all views drops the old chart and popups before fresh ones are added, so they
        // never stack up across redraws.
        layoutForChart.removeAllViews();

        if (ppo_viewMax == null)
            ppo_viewMax = (RelativeLayout) View.inflate(this, R.layout.pop_in_chart, layoutForChart);

        if (beiserView != null) {
            beiserView.setmScreenWidth(layoutForChart.getWidth());
            beiserView.setmScreenHeight(layoutForChart.getHeight());
            beiserView.init(this);
        } else
            beiserView = new BeiserView(this, layoutForChart.getWidth(), layoutForChart.getHeight());
        layoutForChart.addView(beiserView);

        ppo_viewMax = (RelativeLayout) View.inflate(this, R.layout.pop_in_chart, null);
        ppo_viewMin = (RelativeLayout) View.inflate(this, R.layout.pop_in_chart, null);

        if (layoutForChart == null)
            return;
        if (yValueList.size() == 0) {
            return;
        }
        layoutForChart.removeAllViews();

        if (ppo_viewMax == null)
            ppo_viewMax = (RelativeLayout) View.inflate(this, R.layout.pop_in_chart, layoutForChart);

        if (beiserView != null) {
            beiserView.setmScreenWidth(layoutForChart.getWidth());
            beiserView.setmScreenHeight(layoutForChart.getHeight());
            beiserView.init(this);
        } else
            beiserView = new BeiserView(this, layoutForChart.getWidth(), layoutForChart.getHeight());
        layoutForChart.addView(beiserView);

        ppo_viewMax = (RelativeLayout) View.inflate(this, R.layout.pop_in_chart, null);
        ppo_viewMin = (RelativeLayout) View.inflate(this, R.layout.pop_in_chart, null);

        // Highlight and tag images are looked up on the popups just inflated, because only these
        // instances are added below.
        point_highlight_img_Max = (ImageView) ppo_viewMax.findViewById(R.id.point_highlight_img);
        point_highlight_img_Min = (ImageView) ppo_viewMin.findViewById(R.id.point_highlight_img);
        tag_img_Max = (ImageView) ppo_viewMax.findViewById(R.id.tag_img);
        tag_img_Min = (ImageView) ppo_viewMin.findViewById(R.id.tag_img);

        // Measuring with UNSPECIFIED gives the popup's natural size before it is attached. For a
        // popup measured 120 wide and 85 high, the left margin is pointX - 60 and the top margin
        // pointY - 56 (85 / 10 = 8, times 7), so the popup is centred on the point, which sits
        // about 70% of the way down it.
        RelativeLayout.LayoutParams pop_view_layoutMax = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ppo_viewMax.measure(width, height);
        int width_max_charge = ppo_viewMax.getMeasuredWidth() / 2;
        int height_max_charge = ppo_viewMax.getMeasuredHeight() / 10 * 7;
        pop_view_layoutMax.leftMargin = (int)beiserView.getMaxPointXalix() - width_max_charge;
        pop_view_layoutMax.topMargin = (int)beiserView.getMaxPoint().y - height_max_charge;
        // The max popup is added only with more than one chart entry; the min popup below is added
        // with any non-empty list.
        if (yValueList.size() > 1) {
            ppo_viewMax.setLayoutParams(pop_view_layoutMax);
            point_highlight_img_Max.setImageResource(R.drawable.round_high_tip_in_chart);
            tag_img_Max.setImageResource(R.drawable.high_angle_in_chart);
            layoutForChart.addView(ppo_viewMax);
        }

        RelativeLayout.LayoutParams pop_view_layoutMin = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ppo_viewMin.measure(width, height);
        int width_min_charge = ppo_viewMin.getMeasuredWidth() / 2;
        int height_min_charge = ppo_viewMin.getMeasuredHeight() / 10 * 7;
        pop_view_layoutMin.leftMargin = (int)beiserView.getMinPointXalix() - width_min_charge;
        pop_view_layoutMin.topMargin = (int)beiserView.getMinPoint().y - height_min_charge;
        ppo_viewMin.setLayoutParams(pop_view_layoutMin);
        point_highlight_img_Min.setImageResource(R.drawable.round_low_tip_in_chart);
        tag_img_Min.setImageResource(R.drawable.low_angle_in_chart);
        layoutForChart.addView(ppo_viewMin);

        textViewMax = (TextView) ppo_viewMax.findViewById(R.id.textValue);

        // A zero maximum, meaning no positive value for the measure, leaves the popup with
        // whatever text its layout inflates with.
        maxValue = getMaxValue();
        if (compareDoubleTo(maxValue, 0.0) != 0)
            textViewMax.setText(String.valueOf(getMaxValue()));

        textViewMin = (TextView) ppo_viewMin.findViewById(R.id.textValue);
        minValue = getMinValue();
        // The minimum is printed only above 0.1; for example a minimum of 0.05 or 0 shows "0.0".
        if (compareDoubleTo(minValue, 0.1) == 1)
            textViewMin.setText(String.valueOf(getMinValue()));
        else
            textViewMin.setText(String.valueOf(0.0));
    }

    // 日历控件
    private CalendarView mCalendarView;

    /**
     * Created on the first initCalendarView call and kept, so a later call keeps its date type and
     * only reapplies colours and the callback.
     */
    private CalendarConfiguration mCalendarConfiguration;

    /**
     * Hooks mCalendarCallback to the calendar and applies the colours and the all-range
     * background; the configuration starts with date type 0.
     */
    private void initCalendarView() {
        final int primaryColorResId = R.color.top_indicator_textcolor;
        final int secondaryColorResId = R.color.sport_statistics_run_secondary;
        final int allViewBackgroundColorResId = R.drawable.background_allyear;
        if (mCalendarConfiguration == null) {
            mCalendarConfiguration = CalendarConfiguration.create();
            mCalendarConfiguration.setDateType(0);
        }
        mCalendarView.setCalendarCallback(mCalendarCallback);
        mCalendarView.setCalendarConfig(mCalendarConfiguration.setPrimaryColorResId(primaryColorResId).setSecondaryColorResId(secondaryColorResId).setAllViewBackgroundResId(allViewBackgroundColorResId));
    }

    /**
     * Builds the fourteen indicator entries. Entry i gets the icons for selected and unselected
     * states, the caption, and the type constant whose value is also i; the default branch is
     * never reached while the count stays 14.
     */
    private void initTopView() {
        int count = 14;
        EleStatisticsTopItemBean itemBean;
        for (int i = 0; i < count; i++) {
            itemBean = new EleStatisticsTopItemBean();
            switch (i) {
                case 0:
                    itemBean.icon = R.drawable.tizhong_new;
                    itemBean.iconDefault = R.drawable.tizhong_d_new;
                    itemBean.type = TYPE_WEIGHT;
                    itemBean.text = getResources().getString(R.string.tizhong);
                    break;
                case 1:
                    itemBean.icon = R.drawable.bmi_new;
                    itemBean.iconDefault = R.drawable.bmi_d_new;
                    itemBean.type = TYPE_BMI;
                    itemBean.text = getResources().getString(R.string.bmi);
                    break;
                case 2:
                    itemBean.icon = R.drawable.zhifanglv_new;
                    itemBean.iconDefault = R.drawable.zhifanglv_d_new;
                    itemBean.type = TYPE_FAT_RATE;
                    itemBean.text = getResources().getString(R.string.zhifanglv);
                    break;
                case 3:
                    itemBean.icon = R.drawable.pixiazhifang_new;
                    itemBean.iconDefault = R.drawable.pixiazhifang_d_new;
                    itemBean.type = TYPE_SUBCUTANEOUS_FAT_RATE;
                    itemBean.text = getResources().getString(R.string.pixiazhifanglv);
                    break;
                case 4:
                    itemBean.icon = R.drawable.neizangzhifang_new;
                    itemBean.iconDefault = R.drawable.neizangzhifang_d_new;
                    itemBean.text = getResources().getString(R.string.neizangzhifangdengji);
                    itemBean.type = TYPE_VISCERAL_FAT_LEVEL;
                    break;
                case 5:
                    itemBean.icon = R.drawable.tishuifen_new;
                    itemBean.iconDefault = R.drawable.tishuifen_d_new;
                    itemBean.text = getResources().getString(R.string.tishuifen);
                    itemBean.type = TYPE_BODY_MOISTURE;
                    break;
                case 6:
                    itemBean.icon = R.drawable.bmr_new;
                    itemBean.iconDefault = R.drawable.bmr_d_new;
                    itemBean.text = getResources().getString(R.string.basal_metabolic_rate);
                    itemBean.type = TYPE_BMR;
                    break;
                case 7:
                    itemBean.icon = R.drawable.gugejilv_new;
                    itemBean.iconDefault = R.drawable.gugejilv_d_new;
                    itemBean.text = getResources().getString(R.string.gugejilv);
                    itemBean.type = TYPE_SKELETAL_MUSCLE_RATE;
                    break;
                case 8:
                    itemBean.icon = R.drawable.guliang_new;
                    itemBean.iconDefault = R.drawable.guliang_d_new;
                    itemBean.text = getResources().getString(R.string.guliang);
                    itemBean.type = TYPE_BONE_MASS;
                    break;
                case 9:
                    itemBean.icon = R.drawable.danbaizhi_new;
                    itemBean.iconDefault = R.drawable.danbaizhi_d_new;
                    itemBean.text = getResources().getString(R.string.danbaizhi);
                    itemBean.type = TYPE_PROTEIN;
                    break;
                case 10:
                    itemBean.icon = R.drawable.bodyage_new;
                    itemBean.iconDefault = R.drawable.bodyage_d_new;
                    itemBean.text = getResources().getString(R.string.bodyage);
                    itemBean.type = TYPE_bodyage;
                    break;
                case 11:
                    itemBean.icon = R.drawable.quzhitizhong_new;
                    itemBean.iconDefault = R.drawable.quzhitizhong_d_new;
                    itemBean.text = getResources().getString(R.string.removefat);
                    itemBean.type = TYPE_quzhitizhong;
                    break;
                case 12:
                    itemBean.icon = R.drawable.xinlv_new;
                    itemBean.iconDefault = R.drawable.xinlv_d_new;
                    itemBean.text = getResources().getString(R.string.heartrate);
                    itemBean.type = TYPE_HEART_RATE;
                    break;
                case 13:
                    itemBean.icon = R.drawable.xinzang_new;
                    itemBean.iconDefault = R.drawable.xinzang_d_new;
                    itemBean.text = getResources().getString(R.string.heartindex);
                    itemBean.type = TYPE_HEART_INDEX;
                    break;
                default:
                    break;
            }
            mTopList.add(itemBean);
        }
    }

    /**
     * Turns the picked date into a start and end time for range type 1 to 4 and passes them, with
     * the intent flag, to the presenter. Any other type sends nothing. Times come from yyyy-MM-dd
     * strings parsed by TimeUtils.getStringToDate.
     */
    protected void requestDataFromServer(int dateTime_type, int year, int month, int day) {
        if (mPresenter == null)
            return;
        long endTime = 0;
        long startTime;
        switch (dateTime_type) {
        case 1:
            // Week span: if day is 10 and TimeUtils.dayOfWeek gives 3, the start day is 10 - 3 + 1
            // = 8 and the end day 10 - 3 + 7 = 14. Only the day number is shifted here; year and
            // month go into the string as given.
            int indexOfWeek=TimeUtils.dayOfWeek(TimeUtils.getStringToDate(String.valueOf(year)+"-"+String.valueOf(month)+"-"+String.valueOf(day), "yyyy-MM-dd"));
            startTime=TimeUtils.getStringToDate(String.valueOf(year)+"-"+String.valueOf(month)+"-"+String.valueOf(day-indexOfWeek+1), "yyyy-MM-dd");
            endTime=TimeUtils.getStringToDate(String.valueOf(year)+"-"+String.valueOf(month)+"-"+String.valueOf((day-indexOfWeek+7)),"yyyy-MM-dd");
            mPresenter.requestData(1, isMiguElectronic, startTime, endTime);
            break;
        case 2:
            startTime = TimeUtils.getStringToDate(String.valueOf(year) + "-" + String.valueOf(month) + "-1", "yyyy-MM-dd");
            // The end day is the month's length as reported for the 1st, so a 30-day month ends on
            // day 30; endTime stays 0 if daysOfMonth returns anything outside 28 to 31.
            if (TimeUtils.daysOfMonth(startTime) == 28)
                endTime = TimeUtils.getStringToDate(String.valueOf(year) + "-" + String.valueOf(month) + "-28", "yyyy-MM-dd");
            else if (TimeUtils.daysOfMonth(startTime) == 29)
                endTime = TimeUtils.getStringToDate(String.valueOf(year) + "-" + String.valueOf(month) + "-29", "yyyy-MM-dd");
            else if (TimeUtils.daysOfMonth(startTime) == 30)
                endTime = TimeUtils.getStringToDate(String.valueOf(year) + "-" + String.valueOf(month) + "-30", "yyyy-MM-dd");
            else if (TimeUtils.daysOfMonth(startTime) == 31)
                endTime = TimeUtils.getStringToDate(String.valueOf(year) + "-" + String.valueOf(month) + "-31", "yyyy-MM-dd");
            mPresenter.requestData(2, isMiguElectronic, startTime, endTime);
            break;
        case 3:
            // Year span runs from the first day of month 1 to the 31st of month 12 of the picked
            // year.
            startTime = TimeUtils.getStringToDate(String.valueOf(year) + "-1-1", "yyyy-MM-dd");
            endTime = TimeUtils.getStringToDate(String.valueOf(year) + "-12-31", "yyyy-MM-dd");
            mPresenter.requestData(3, isMiguElectronic, startTime, endTime);
            break;
        case 4:
            startTime = TimeUtils.getStringToDate(String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day), "yyyy-MM-dd");
            // The all-time range sends the picked day as both start and end.
            mPresenter.requestData(4, isMiguElectronic, startTime, startTime);
            break;
        }
    }

    /**
     * Uses the same 1 to 4 range codes as requestDataFromServer; any other code leaves xValueList
     * untouched.
     */
    protected void initXalixData(int date_type) {
        switch (date_type) {
        case 1://周
            weekDataForXalix();
            break;
        case 2://月

            monthDataForXalix();

            break;
        case 3://年
            yearDataForXalix();
            break;
        case 4:
            allYearDataForXalix();
            break;
        default:
            break;
        }
    }

    /**
     * Seven day-of-week labels, Sunday first; slot i pairs with a TimeUtils.dayOfWeek result of i
     * + 1 in weekDataForYalix.
     */
    protected void weekDataForXalix() {
        if (xValueList == null)
            return;
        if (dataList.size() == 0)
            return;

        xValueList.clear();
        xValueList.add("日");
        xValueList.add("一");
        xValueList.add("二");
        xValueList.add("三");
        xValueList.add("四");
        xValueList.add("五");
        xValueList.add("六");
    }

    /**
     * Labels "1" to "28" always, then "29", "30" and "31" as the month of the first bean requires;
     * a 30-day month gives "1" to "30". Returns early if that bean has no num_time.
     */
    protected void monthDataForXalix() {
        int days;
        if (xValueList == null)
            return;
        if (dataList.size() == 0)
            return;
        if (dataList.get(0).num_time == null)
            return;
        xValueList.clear();
        days = TimeUtils.daysOfMonth(dataList.get(0).num_time);
        for (int i = 1; i <= 28; i++) {
            xValueList.add(String.valueOf(i));
        }
        if (days > 28) {
            if (days == 29) {
                xValueList.add("29");
            } else if (days == 30) {
                xValueList.add("29");
                xValueList.add("30");
            } else if (days == 31) {
                xValueList.add("29");
                xValueList.add("30");
                xValueList.add("31");
            }
        }
    }

    /**
     * Labels "1" to "12"; slot i pairs with TimeUtils.monthOfYear equal to i + 1.
     */
    protected void yearDataForXalix() {
        if (xValueList == null)
            return;
        if (dataList.size() == 0)
            return;
        xValueList.clear();
        for (int i = 0; i < 12; i++) {
            xValueList.add(String.valueOf(i + 1));
        }
    }

    /**
     * Labels run from the year of the first bean to the current year inclusive; a first reading in
     * year Y with today in Y + 2 gives Y, Y + 1 and Y + 2.
     */
    protected void allYearDataForXalix() {
        if (xValueList == null && dataList == null)
            return;
        if (dataList.size() == 0)
            return;
        String newestYear = TimeUtils.getCurDate("yyyy-MM-dd").split("-")[0];
        int i, earlistNum, newlistNum;
        i = Integer.valueOf(newestYear) - Integer.valueOf(TimeUtils.getDateToString(dataList.get(0).num_time, "yyyy-MM-dd").split("-")[0]);
        earlistNum = Integer.valueOf(TimeUtils.getDateToString(dataList.get(0).num_time, "yyyy-MM-dd").split("-")[0]);
        newlistNum = Integer.valueOf(newestYear);
        if (xValueList == null)
            return;
        xValueList.clear();
        for (i = earlistNum; i < newlistNum + 1; i++) {
            xValueList.add(String.valueOf(i));
        }
    }

    /**
     * Chooses the y filler for range codes 1 to 4; each filler also tells beiserView whether this
     * is a month chart.
     */
    protected void initYalixData(int date_type) {
        switch (date_type) {
        case 1: {
            weekDataForYalix();
            break;
        }
        case 2: {
            monthDataForYalix();
            break;
        }
        case 3:
            YearDataForYalix();
            break;
        case 4:
            allYearDataForYalix();
            break;
        }
    }

    /**
     * Walks the seven slots and places bean j in slot i only when its day of week equals i + 1,
     * then moves on to the next bean. j advances only on a match, so beans must be ascending with
     * at most one per day, and a bean that never matches holds back every later one.
     */
    protected void weekDataForYalix() {
        if (yValueList == null)
            return;
        if (dataList.size() == 0)
            return;
        yValueList.clear();
        // 过滤后的数据在集合中的下标
        int j = 0;
        // 当前数据在图表中的下标
        int m = 0;
        next: for (int i = 0; i < 7; i++, m++) {
            if (j >= dataList.size())
                continue next;
            if (dataList.get(j).num_time == null)
                continue next;
            long temp_num_time = dataList.get(j).num_time;
            if (TimeUtils.dayOfWeek(temp_num_time) == i + 1) {// 数据和坐标对应
                setValueDependType(m,j,yValueList);
                j++;
            }
        }
        // Month flag off for the week chart; only monthDataForYalix turns it on.
        if (beiserView != null)
            beiserView.setMonthFlag(false);
    }

    /**
     * Places beans in day slots 0 to 27 by day of month, then handles days 29 to 31 one by one
     * according to the month length. Example, 30-day month with readings on days 5, 29 and 30: day
     * 5 goes to slot 4 in the loop, then day 29 to slot 28 and day 30 to slot 29.
     */
    protected void monthDataForYalix() {
        if (yValueList == null)
            return;
        if (dataList.size() == 0)
            return;
        yValueList.clear();
        // 计算月份的天数
        int days = 0;
        // Month length comes from the first bean's num_time, so every bean is taken to be in that
        // same month.
        days = TimeUtils.daysOfMonth(dataList.get(0).num_time);
        // 过滤后的数据在集合中的下标
        int j = 0;
        // 当前数据在图表中的下标
        int m = 0;
        next_28: for (int i = 0, whichday; i < 28; i++, m++) {
            if (j >= dataList.size())
                continue next_28;
            if (dataList.get(j).num_time == null)
                continue next_28;
            String temp_num_time = TimeUtils.getDateToString(dataList.get(j).num_time, "yyyy-MM-dd");
            whichday = Integer.valueOf(temp_num_time.split("-")[2]);
            if (whichday == i + 1) {// 数据和坐标对应
                setValueDependType(m,j,yValueList);
                j++;
            }
        }
        String temp_num_time;
        int whichday;
        // After the loop j points at the first bean not placed; each extra day is checked only if
        // the one before it matched, so a missing day 29 also skips days 30 and 31.
        if (days == 29) {// 特殊处理 29天的情况
            if (!(j >= dataList.size()) && dataList.get(j).num_time != null) {
                temp_num_time = TimeUtils.getDateToString(dataList.get(j).num_time, "yyyy-MM-dd");
                whichday = Integer.valueOf(temp_num_time.split("-")[2]);
                if (whichday == 29) {
                    setValueDependType(28,j,yValueList);
                }
            }
        } else if (days == 30) {
            if (!(j >= dataList.size()) && dataList.get(j).num_time != null) {
                temp_num_time = TimeUtils.getDateToString(dataList.get(j).num_time, "yyyy-MM-dd");
                whichday = Integer.valueOf(temp_num_time.split("-")[2]);
                if (whichday == 29) {
                    setValueDependType(28,j,yValueList);
                    j++;
                }
            }
            if (!(j >= dataList.size()) && dataList.get(j).num_time != null) {
                temp_num_time = TimeUtils.getDateToString(dataList.get(j).num_time, "yyyy-MM-dd");
                whichday = Integer.valueOf(temp_num_time.split("-")[2]);
                if (whichday == 30) {
                    setValueDependType(29,j,yValueList);
                }
            }
        } else if (days == 31) {
            if (!(j >= dataList.size()) && dataList.get(j).num_time != null) {
                temp_num_time = TimeUtils.getDateToString(dataList.get(j).num_time, "yyyy-MM-dd");
                whichday = Integer.valueOf(temp_num_time.split("-")[2]);
                if (whichday == 29) {
                    setValueDependType(28,j,yValueList);
                    j++;
                }
            }
            if (!(j >= dataList.size()) && dataList.get(j).num_time != null) {
                temp_num_time = TimeUtils.getDateToString(dataList.get(j).num_time, "yyyy-MM-dd");
                whichday = Integer.valueOf(temp_num_time.split("-")[2]);
                if (whichday == 30) {
                    setValueDependType(29,j,yValueList);
                    j++;
                }
            }
            if (!(j >= dataList.size()) && dataList.get(j).num_time != null) {
                temp_num_time = TimeUtils.getDateToString(dataList.get(j).num_time, "yyyy-MM-dd");
                whichday = Integer.valueOf(temp_num_time.split("-")[2]);
                if (whichday == 31) {
                    setValueDependType(30,j,yValueList);
                }
            }
        }
        // Month flag on, the only filler that sets it.
        if (beiserView != null)
            beiserView.setMonthFlag(true);
    }

    /**
     * Places bean j in slot i when its month equals i + 1, advancing j only on a match, so beans
     * must be ascending with at most one per month.
     */
    protected void YearDataForYalix() {
        if (yValueList == null)
            return;
        if (dataList.size() == 0)
            return;
        yValueList.clear();
        // 过滤后的数据在集合中的下标
        int j = 0;
        // 当前数据在图表中的下标
        int m = 0;
        next: for (int i = 0; i < 12; i++, m++) {
            if (j >= dataList.size())
                continue next;
            if (dataList.get(j).num_time == null)
                continue next;
            long temp_num_time = dataList.get(j).num_time;
            if (TimeUtils.monthOfYear(temp_num_time) == i + 1) {// 数据和坐标对应
                setValueDependType(m,j,yValueList);
                j++;
            }
        }
        if (beiserView != null)
            beiserView.setMonthFlag(false);
    }

    /**
     * Slot k stands for year eralistYear + k, and count covers the first through last bean years;
     * beans in Y and Y + 2 give three slots, slot 1 left empty. A missing num_time at either end
     * leaves that year at 0 in the count.
     */
    protected void allYearDataForYalix() {
        if (yValueList == null)
            return;
        if (dataList.size() == 0)
            return;
        yValueList.clear();
        int k, j, m, eralistYear = 0, LastYear = 0;
        if (dataList.get(0).num_time != null)
            eralistYear = TimeUtils.whichYear(dataList.get(0).num_time);
        if (dataList.get(dataList.size() - 1).num_time != null)
            LastYear = TimeUtils.whichYear(dataList.get(dataList.size() - 1).num_time);
        int count = LastYear - eralistYear + 1;
        j = 0;
        m = 0;
        for (k = 0; k < count; k++, m++) {
            if (!(j >= dataList.size()) && dataList.get(j).num_time != null) {
                if (TimeUtils.whichYear(dataList.get(j).num_time) == eralistYear + k) {// 数据和坐标对应
                    setValueDependType(m,j,yValueList);
                    j++;
                }
            }
        }

        if (beiserView != null)
            beiserView.setMonthFlag(false);
    }

    /**
     * Appends one entry at x slot i from bean j for the selected measure, rounded per measure: two
     * places for weight, bone mass and fat-free weight; one for BMI, fat rates, muscle, protein
     * and heart index; none for metabolic rate, body age and heart rate. Visceral fat and water go
     * in as stored. A null field adds nothing, leaving a gap.
     */
    protected void setValueDependType(int i,int j,List<EntryForChart> yValueList) {
        switch (mCurrentType) {
        case TYPE_WEIGHT:
            if (dataList.get(j).weight != null)
                yValueList.add(new EntryForChart(i, setDotTwo(dataList.get(j).weight)));
            break;
        case TYPE_BMI:
            if (dataList.get(j).bmi != null)
                yValueList.add(new EntryForChart(i, setDotOne(dataList.get(j).bmi)));
            break;
        case TYPE_FAT_RATE:
            if (dataList.get(j).bodyfat != null)
                yValueList.add(new EntryForChart(i, setDotOne(dataList.get(j).bodyfat)));
            break;
        case TYPE_SUBCUTANEOUS_FAT_RATE:
            if (dataList.get(j).subfat != null)
                yValueList.add(new EntryForChart(i, setDotOne(dataList.get(j).subfat)));
            break;
        case TYPE_VISCERAL_FAT_LEVEL:
            if (dataList.get(j).visfat != null)
                yValueList.add(new EntryForChart(i, dataList.get(j).visfat));
            break;
        case TYPE_BODY_MOISTURE:
            if (dataList.get(j).water != null)
                yValueList.add(new EntryForChart(i, dataList.get(j).water));
            break;
        case TYPE_BMR:
            if (dataList.get(j).bmr != null)
                yValueList.add(new EntryForChart(i, setDotZero(dataList.get(j).bmr)));
            break;
        case TYPE_SKELETAL_MUSCLE_RATE:
            if (dataList.get(j).muscle != null)
                yValueList.add(new EntryForChart(i, setDotOne(dataList.get(j).muscle)));
            break;
        case TYPE_BONE_MASS:
            if (dataList.get(j).bone != null)
                yValueList.add(new EntryForChart(i, setDotTwo(dataList.get(j).bone)));
            break;
        case TYPE_PROTEIN:
            if (dataList.get(j).protein != null)
                yValueList.add(new EntryForChart(i, setDotOne(dataList.get(j).protein)));
            break;
        case TYPE_bodyage:
            if (dataList.get(j).bodyage != null)
                yValueList.add(new EntryForChart(i, setDotZero(dataList.get(j).bodyage)));
            break;
        case TYPE_quzhitizhong:
            if (dataList.get(j).fat_free_weight != null)
                yValueList.add(new EntryForChart(i, setDotTwo(dataList.get(j).fat_free_weight)));
            break;
        case TYPE_HEART_RATE:
        	// Heart rate is added for every matched bean with no presence check, so a zero reading
        	// plots as 0.
        	yValueList.add(new EntryForChart(i, setDotZero(dataList.get(j).heart_rate)));
            break;
        case TYPE_HEART_INDEX:
            if (dataList.get(j).heart_index != null)
                yValueList.add(new EntryForChart(i, setDotOne(dataList.get(j).heart_index)));
            break;

        }
    }

    @Override
    public void showLoading() {
        // Loading indicator uses the base activity's pending dialog.
        showPendingDialog();
    }

    @Override
    public void hideLoading() {
        dismissPendingDialog();
    }

    /**
     * Receives the range's beans and refreshes the whole screen. Order: dedupe, copy into
     * dataList, captions, today panel, then either the no-data text for an empty list or averages
     * followed by the chart.
     */
    @Override
    public void setData(List<EquipStaticsDayDataBean> list) {
        // Dedupes the caller's list in place before copying, so the list passed in is changed as
        // well.
        removeRepeat(list);
        dataList.clear();
        dataList.addAll(list);
        initAverageAndSubTitleView();
        // The today panel is refreshed even for an empty list, which hides it because no bean
        // matches.
        initTodayWeight(Firstyear, Firstmonth, Firstday);
        no_data_text.setVisibility(View.GONE);
        layoutForChart.setVisibility(View.VISIBLE);

        // Captured after the container is made visible, but a container that has not been laid out
        // yet still reports 0.
        WidthForChart = layoutForChart.getWidth();
        HeightForChart = layoutForChart.getHeight();

        if(list.size()== 0) {
            no_data_text.setVisibility(View.VISIBLE);
            layoutForChart.setVisibility(View.GONE);
            return;
        }else {
            no_data_text.setVisibility(View.GONE);
            layoutForChart.setVisibility(View.VISIBLE);
        }

        // calcAverageValueAndSubValue sets maxValue, minValue and their indices for the arrow;
        // drawMaxMinPointInChart, reached through initChartView, recomputes them for the popup
        // text.
        calcAverageValueAndSubValue();
        initChartView();
    }

    /**
     * Keeps the first of each group of beans that are equal by the bean's equals, in their
     * original order, and rewrites the given list with the result. Each contains scans the kept
     * list, so the cost grows with the square of the list size.
     */
    public void removeRepeat(List<EquipStaticsDayDataBean> list) {
        ArrayList<EquipStaticsDayDataBean> equipStaticsDayDataBeanArrayListTemp = new ArrayList();
        for (EquipStaticsDayDataBean bean : list) {
            if (!equipStaticsDayDataBeanArrayListTemp.contains(bean)) {
                equipStaticsDayDataBeanArrayListTemp.add(bean);
            }
        }
        list.clear();
        list.addAll(equipStaticsDayDataBeanArrayListTemp);
    }

    /**
     * Sizes beiserView, rebuilds both axes from dataList for the current range, and either shows
     * the no-data text or initialises the chart and draws the max and min popups.
     */
    public void initChartView() {
        beiserView.setmScreenWidth(WidthForChart);
        beiserView.setmScreenHeight(HeightForChart);

        initXalixData(dateTime_type);

        initYalixData(dateTime_type);
        beiserView.setxValueList(xValueList);
        // A range can have beans yet no entries, for example when the selected measure is null in
        // every bean; the chart is then hidden. The y list is not handed to beiserView in that
        // case.
        if (yValueList.size() == 0) {
            no_data_text.setVisibility(View.VISIBLE);
            layoutForChart.setVisibility(View.GONE);
            return;
        } else
            beiserView.setyValueList(yValueList);
        no_data_text.setVisibility(View.GONE);
        layoutForChart.setVisibility(View.VISIBLE);
        // init must come before drawMaxMinPointInChart, which reads the chart's max and min
        // points.
        beiserView.init(this);
        drawMaxMinPointInChart();
    }

    /**
     * Shows the count when positive, otherwise "--"; a null view is skipped.
     */
    @Override
    public void setRecordNumber(int recordNumber) {
        if (recordNumber > 0 && numberOfRecordDay != null)
            numberOfRecordDay.setText(String.valueOf(recordNumber));
        else {
            if (numberOfRecordDay != null)
                numberOfRecordDay.setText("--");
        }
    }

    /**
     * Sets the average and change captions for mCurrentType, with the average caption prefixed by
     * range through initAverageName, and logs an analytics event for each measure except the two
     * heart measures.
     */
    public void initAverageAndSubTitleView() {
        String tempAverage = "";
        String tempChange = "";
        switch (mCurrentType) {
        case TYPE_WEIGHT:
            tempAverage += "体重（kg）";
            tempAverage = initAverageName(tempAverage);
            tempChange = "体重变化（kg）";

            Analy.onEvent("statistics_weight");
            break;
        case TYPE_BMI:
            tempAverage += "BMI";
            tempAverage = initAverageName(tempAverage);
            tempChange = "BMI变化";

            Analy.onEvent("statistics_BMI");

            break;
        case TYPE_FAT_RATE:
            tempAverage += "脂肪率（%）";
            tempAverage = initAverageName(tempAverage);
            tempChange = "脂肪率变化（%）";

            Analy.onEvent("statistics_fatrate");

            break;
        case TYPE_SUBCUTANEOUS_FAT_RATE:
            tempAverage += "皮下脂肪率（%）";
            tempAverage = initAverageName(tempAverage);
            tempChange = "皮下脂肪率变化（%）";

            Analy.onEvent("statistics_sub_fatrate");

            break;
        case TYPE_VISCERAL_FAT_LEVEL:
            tempAverage += "内脏脂肪等级";
            tempAverage = initAverageName(tempAverage);
            tempChange = "内脏脂肪等级变化";

            Analy.onEvent("statistics_vis_fatrate");

            break;
        case TYPE_BODY_MOISTURE:
            tempAverage += "体水分（%）";
            tempAverage = initAverageName(tempAverage);
            tempChange = "内体水分变化（%）";

            Analy.onEvent("statistics_bodymoisture");

            break;
        case TYPE_BMR:
            tempAverage += "基础代谢量（kcal）";
            tempAverage = initAverageName(tempAverage);
            tempChange = "基础代谢量变化（kcal）";

            Analy.onEvent("statistics_muscle");

            break;
        case TYPE_SKELETAL_MUSCLE_RATE:
            tempAverage += "骨骼肌率（%）";
            tempAverage = initAverageName(tempAverage);
            tempChange = "骨骼肌率变化（%）";

            Analy.onEvent("statistics_muscle");

            break;
        case TYPE_BONE_MASS:
            tempAverage += "骨量（kg）";
            tempAverage = initAverageName(tempAverage);
            tempChange = "骨量变化（kg）";

            Analy.onEvent("statistics_bonemass");

            break;
        case TYPE_PROTEIN:
            tempAverage += "蛋白质（%）";
            tempAverage = initAverageName(tempAverage);
            tempChange = "蛋白质变化（%）";

            Analy.onEvent("statistics_pt");
            break;
        case TYPE_bodyage:
            tempAverage += "身体年龄（岁）";
            tempAverage = initAverageName(tempAverage);
            tempChange = "身体年龄变化（岁）";

            Analy.onEvent("statistics_pt");

            break;
        case TYPE_quzhitizhong:
            tempAverage += "去脂体重（kg）";
            tempAverage = initAverageName(tempAverage);
            tempChange = "去脂体重变化（kg）";

            Analy.onEvent("statistics_pt");

            break;
        case TYPE_HEART_RATE:
            tempAverage += "心率（" + "bpm" + "）";
            tempAverage = initAverageName(tempAverage);
            tempChange = "心率变化（" + "bpm" + "）";

            break;
        case TYPE_HEART_INDEX:
            tempAverage += "心脏指数";
            tempAverage = initAverageName(tempAverage);
            tempChange = "心脏指数变化";

            break;
        }
        averageOfWeightName.setText(tempAverage);
        changeOfWeightName.setText(tempChange);
    }

    /**
     * Prefixes the caption by range code; for example range 2 with "BMI" gives "月均BMI". Codes
     * outside 1 to 4 return the caption unchanged.
     */
    public String initAverageName(String temp) {
        switch (dateTime_type) {
        case 1:
            temp = "周均" + temp;
            break;
        case 2:
            temp = "月均" + temp;
            break;
        case 3:
            temp = "年均" + temp;
            break;
        case 4:
            temp = "年均" + temp;//总统计用年均判断 取值也用年均的
            break;
        default:
            break;
        }
        return temp;
    }

    /**
     * Millisecond time of the date the calendar configuration currently displays, as computed by
     * CalendarUtils.
     */
    private long getTimeMillis() {
        return CalendarUtils.getTimeMillis(mCalendarConfiguration.mDisplayDateBean);
    }

    /**
     * Largest positive value of the selected measure across dataList, stored in maxValue with its
     * index in maxValueIndex. The search starts at 0 and needs a strictly greater value, so ties
     * keep the earliest index; for values 68.2, 70.5, 70.5 the result is 70.5 at index 1.
     */
    protected double getMaxValue() {
        if (dataList.size() == 0)
            return 0;
        maxValue = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (maxValue < getValueWithDataType(i)) {
                maxValue = getValueWithDataType(i);
                maxValueIndex = i;
            }
        }
        return maxValue;
    }

    /**
     * Smallest value, seeded from maxValue, so getMaxValue must run first. With a positive max,
     * zeros (missing readings) are skipped: for 70.5, 0, 68.2 the result is 68.2 at index 2. With
     * no positive value the seed is 1000 and zeros count, giving 0 at index 0.
     */
    protected double getMinValue() {
        if (dataList.size() == 0)
            return 0;
        minValue = 0;
        if (maxValue > 0.0)
            minValue = maxValue;
        else {
            minValue = 1000;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (minValue > getValueWithDataType(i) && (getValueWithDataType(i) > 0.0 || maxValue <= 0.0)) {
                minValue = getValueWithDataType(i);
                minValueIndex = i;
            }
        }
        return minValue;
    }

    /**
     * Selected measure of one bean, rounded like the chart entries; a null or non-positive field
     * returns 0, which the min/max search treats as a missing reading.
     */
    protected double getValueWithDataType(int index) {
        double tempValue = 0;
        switch (mCurrentType) {
        case TYPE_WEIGHT:
            if (dataList.get(index).weight != null && dataList.get(index).weight > 0.0) {
                tempValue = dataList.get(index).weight;
                tempValue = setDotTwo(tempValue);
            }
            break;
        case TYPE_BMI:
            if (dataList.get(index).bmi != null && dataList.get(index).bmi > 0.0) {
                tempValue = setDotOne(dataList.get(index).bmi);
            }
            break;
        case TYPE_FAT_RATE:
            if (dataList.get(index).bodyfat != null && dataList.get(index).bodyfat > 0.0) {
                tempValue = dataList.get(index).bodyfat;
                tempValue = setDotOne(tempValue);
            }
            break;
        case TYPE_SUBCUTANEOUS_FAT_RATE:
            if (dataList.get(index).subfat != null && dataList.get(index).subfat > 0.0) {
                tempValue = dataList.get(index).subfat;
                tempValue = setDotOne(tempValue);
            }
            break;
        case TYPE_VISCERAL_FAT_LEVEL:
            if (dataList.get(index).visfat != null && dataList.get(index).visfat > 0.0) {
                tempValue = dataList.get(index).visfat;
                tempValue = setDotZero(tempValue);
            }
            break;
        case TYPE_BODY_MOISTURE:
            if (dataList.get(index).water != null && dataList.get(index).water > 0.0) {
                tempValue = dataList.get(index).water;
                tempValue = setDotOne(tempValue);
            }
            break;
        case TYPE_BMR:
            if (dataList.get(index).bmr != null && dataList.get(index).bmr > 0.0) {
                tempValue = dataList.get(index).bmr;
                tempValue = setDotZero(tempValue);
            }
            break;
        case TYPE_SKELETAL_MUSCLE_RATE:
            if (dataList.get(index).muscle != null && dataList.get(index).muscle > 0.0) {
                tempValue = dataList.get(index).muscle;
                tempValue = setDotOne(tempValue);
            }
            break;
        case TYPE_BONE_MASS:
            if (dataList.get(index).bone != null && dataList.get(index).bone > 0.0) {
                tempValue = dataList.get(index).bone;
                tempValue = setDotTwo(tempValue);
            }
            break;
        case TYPE_PROTEIN:
            if (dataList.get(index).protein != null && dataList.get(index).protein > 0.0) {
                tempValue = dataList.get(index).protein;
                tempValue = setDotOne(tempValue);
            }
            break;
        case TYPE_bodyage:
            if (dataList.get(index).bodyage != null && dataList.get(index).bodyage > 0.0) {
                tempValue = dataList.get(index).bodyage;
                tempValue = setDotZero(tempValue);
            }
            break;
        case TYPE_quzhitizhong:
            if (dataList.get(index).fat_free_weight != null && dataList.get(index).fat_free_weight > 0.0) {
                tempValue = dataList.get(index).fat_free_weight;
                tempValue = setDotTwo(tempValue);
            }
            break;
        case TYPE_HEART_RATE:
            if (dataList.get(index).heart_rate != 0) {
                tempValue = dataList.get(index).heart_rate;
                tempValue = setDotZero(tempValue);
            }
            break;
        case TYPE_HEART_INDEX:
            if (dataList.get(index).heart_index != null && dataList.get(index).heart_index > 0.0) {
                tempValue = dataList.get(index).heart_index;
                tempValue = setDotOne(tempValue);
            }
            break;
        }
        return tempValue;
    }

    /**
     * Resets the today panel to the given day's label and hides it, then shows it with time,
     * weight, BMI, fat rate and source label for any bean dated that day.
     */
    public void initTodayWeight(int year, int month, int day) {
        data_time_in_todatweight.setText(String.valueOf(month) + "月" + String.valueOf(day) + "日");
        hideTodayWeightView();
        // "#.00" always prints two decimals and "#.0" one, e.g. 65.5 gives "65.50" and 22 gives
        // "22.0"; values below 1 lose the leading zero, e.g. 0.5 gives ".50".
        DecimalFormat df2 = new DecimalFormat("#.00");
        DecimalFormat df1 = new DecimalFormat("#.0");
        // The loop does not stop at a match, so with several beans on the same day the last one
        // fills the panel.
        for (int i = 0; i < dataList.size(); i++) {
            int tempYear = Integer.valueOf(TimeUtils.getDateToString(dataList.get(i).num_time, "yyyy-MM-dd").split("-")[0]);
            int tempMonth = Integer.valueOf(TimeUtils.getDateToString(dataList.get(i).num_time, "yyyy-MM-dd").split("-")[1]);
            int tempDay = Integer.valueOf(TimeUtils.getDateToString(dataList.get(i).num_time, "yyyy-MM-dd").split("-")[2]);

            if (tempYear == year && tempMonth == month && tempDay == day) {
                showTodayWeightView();
                if (dataList.get(i).num_time != null)
                    data_time_in_todatweight.setText(TimeUtils.getDateToString(dataList.get(i).num_time, "MM月dd日 HH:mm"));

                if (dataList.get(i).weight != null)
                    value_todatweight.setText(df2.format(dataList.get(i).weight));

                if (dataList.get(i).bmi != null)
                    BMI_value.setText(df1.format(dataList.get(i).bmi));

                if (dataList.get(i).bodyfat != null)
                    fat_rate_value.setText(dataList.get(i).bodyfat + "%");

                // data_type 1, 2 and 3 each select a different source string; any other value
                // hides the source label.
                if (dataList.get(i).data_type == 2) {//来自体质秤咪咕
                    name_weighter.setVisibility(View.VISIBLE);
                    name_weighter.setText(R.string.body_migu_weighter);
                } else if (dataList.get(i).data_type == 1) {//来自体质秤悦啦
                    name_weighter.setVisibility(View.VISIBLE);
                    name_weighter.setText(R.string.body_yola_weighter);
                } else if (dataList.get(i).data_type == 3) {//来自于手动添加
                    name_weighter.setVisibility(View.VISIBLE);
                    name_weighter.setText(R.string.body_manual_add);
                } else
                    name_weighter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sums and counts every measure in one pass, then fills the average, the max-minus-min change
     * and the trend arrow for the selected measure only. A positive sum implies at least one
     * counted value, so each division by its count is never by zero.
     */
    public void calcAverageValueAndSubValue() {
        if (dataList.size() == 0) {
            averageOfWeight.setText("--");
            changeOfWeight.setText("--");
            changeOfWeightTag.setVisibility(View.GONE);
        }
        double tizhong = 0, BMI = 0, zhifanglv = 0, pixiazhifang = 0, neizangzhifang = 0, tishuifen = 0, bmr = 0, bmr_ngugejilv = 0, guliang = 0, danbaizhi = 0, bodyage = 0, quzhitizhong = 0,xinlv=0,xinzang=0;
        int i, count0 = 0, count1 = 0, count2 = 0, count3 = 0, count4 = 0, count5 = 0, count6 = 0, count7 = 0, count8 = 0, count9 = 0, count10 = 0, count11 = 0, count12 = 0, count13 = 0;

        for (i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).weight != null) {
                tizhong = DoubleCalcUtils.add(tizhong, dataList.get(i).weight);
                count0++;
            }

            if (dataList.get(i).bmi != null) {
                BMI =  DoubleCalcUtils.add(BMI, dataList.get(i).bmi);
                count1++;
            }
            if (dataList.get(i).bodyfat != null) {
                zhifanglv =  DoubleCalcUtils.add(zhifanglv, dataList.get(i).bodyfat);
                count2++;
            }
            if (dataList.get(i).subfat != null) {
                pixiazhifang =  DoubleCalcUtils.add(pixiazhifang, dataList.get(i).subfat);
                count3++;
            }
            if (dataList.get(i).visfat != null) {
                neizangzhifang =  DoubleCalcUtils.add(neizangzhifang, dataList.get(i).visfat);
                count4++;
            }
            if (dataList.get(i).water != null) {
                tishuifen =  DoubleCalcUtils.add(tishuifen, dataList.get(i).water);
                count5++;
            }
            if (dataList.get(i).bmr != null) {
                bmr =  DoubleCalcUtils.add(bmr, dataList.get(i).bmr);
                count6++;
            }
            if (dataList.get(i).muscle != null) {
                bmr_ngugejilv =  DoubleCalcUtils.add(bmr_ngugejilv, dataList.get(i).muscle);
                count7++;
            }
            if (dataList.get(i).bone != null) {
                guliang =  DoubleCalcUtils.add(guliang, dataList.get(i).bone);
                count8++;
            }
            if (dataList.get(i).protein != null) {
                danbaizhi =  DoubleCalcUtils.add(danbaizhi, dataList.get(i).protein);
                count9++;
            }
            if (dataList.get(i).bodyage != null) {
                bodyage =  DoubleCalcUtils.add(bodyage, dataList.get(i).bodyage);
                count10++;
            }
            if (dataList.get(i).fat_free_weight != null) {
                quzhitizhong =  DoubleCalcUtils.add(quzhitizhong, dataList.get(i).fat_free_weight);
                count11++;
            }
            // Heart rate counts only non-zero readings and heart index any non-null one; both sums
            // use plain addition rather than DoubleCalcUtils.add.
            if (dataList.get(i).heart_rate != 0) {
                xinlv += dataList.get(i).heart_rate;
                count12++;
            }
            if (dataList.get(i).heart_index != null) {
                xinzang += dataList.get(i).heart_index;
                count13++;
            }
        }
        // Order matters: getMinValue seeds from the maxValue that getMaxValue has just set, and
        // both write the indices the arrow checks read.
        double MaxVar, MinVar;
        MaxVar = getMaxValue();
        MinVar = getMinValue();
        switch (mCurrentType) {
        case TYPE_WEIGHT:
            // Weights 70.5 and 68.2 give an average of 138.7 / 2 = 69.35 and a change of 2.3.
            if (compareDoubleTo(tizhong, 0.0) == 1) {
                averageOfWeight.setText(String.valueOf(setDotTwo(tizhong / count0)));

                changeOfWeight.setText(String.valueOf(subForDouble(maxValue, minValue)));
                // A max that comes later in dataList than the min shows the rising tag, an earlier
                // max the minus tag; equal indices or equal values hide the arrow.
                if (compareTo(maxValueIndex, minValueIndex) == 1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.tag_in_electronic_statistics);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else if (compareTo(maxValueIndex, minValueIndex) == -1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.jianhao_tizhichen);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else {
                    changeOfWeightTag.setVisibility(View.GONE);
                }
            } else {
                averageOfWeight.setText("--");
                changeOfWeight.setText("--");
                changeOfWeightTag.setVisibility(View.GONE);
            }
            break;

        case TYPE_BMI:
            if (compareDoubleTo(BMI, 0.0) == 1) {
                averageOfWeight.setText(String.valueOf(setDotOne(BMI / count1)));

                changeOfWeight.setText(String.valueOf(subForDouble(MaxVar, MinVar)));
                if (compareTo(maxValueIndex, minValueIndex) == 1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.tag_in_electronic_statistics);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else if (compareTo(maxValueIndex, minValueIndex) == -1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.jianhao_tizhichen);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else {
                    changeOfWeightTag.setVisibility(View.GONE);
                }
            } else {
                averageOfWeight.setText("--");
                changeOfWeight.setText("--");
                changeOfWeightTag.setVisibility(View.GONE);
            }
            break;

        case TYPE_FAT_RATE:
            if (compareDoubleTo(zhifanglv, 0.0) == 1) {
                averageOfWeight.setText(String.valueOf(setDotOne(zhifanglv / count2)));

                changeOfWeight.setText(String.valueOf(subForDouble(MaxVar, MinVar)));
                if (compareTo(maxValueIndex, minValueIndex) == 1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.tag_in_electronic_statistics);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else if (compareTo(maxValueIndex, minValueIndex) == -1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.jianhao_tizhichen);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else {
                    changeOfWeightTag.setVisibility(View.GONE);
                }
            } else {
                averageOfWeight.setText("--");
                changeOfWeight.setText("--");
                changeOfWeightTag.setVisibility(View.GONE);
            }
            break;

        case TYPE_SUBCUTANEOUS_FAT_RATE:
            if (compareDoubleTo(pixiazhifang, 0.0) == 1) {
                averageOfWeight.setText(String.valueOf(setDotOne(pixiazhifang / count3)));

                changeOfWeight.setText(String.valueOf(subForDouble(MaxVar, MinVar)));
                if (compareTo(maxValueIndex, minValueIndex) == 1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.tag_in_electronic_statistics);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else if (compareTo(maxValueIndex, minValueIndex) == -1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.jianhao_tizhichen);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else {
                    changeOfWeightTag.setVisibility(View.GONE);
                }
            } else {
                averageOfWeight.setText("--");
                changeOfWeight.setText("--");
                changeOfWeightTag.setVisibility(View.GONE);
            }
            break;

        case TYPE_VISCERAL_FAT_LEVEL:
            if (compareDoubleTo(neizangzhifang, 0.0) == 1) {
                // Visceral fat is shown as an integer: levels 9 and 10 average 9.5, rounded half
                // up to 10.
                averageOfWeight.setText(String.valueOf((int) div(neizangzhifang, count4, 0)));

                changeOfWeight.setText(String.valueOf((int) div(subForDouble(MaxVar, MinVar), (double) 1, 0)));
                if (compareTo(maxValueIndex, minValueIndex) == 1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.tag_in_electronic_statistics);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else if (compareTo(maxValueIndex, minValueIndex) == -1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.jianhao_tizhichen);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else {
                    changeOfWeightTag.setVisibility(View.GONE);
                }
            } else {
                averageOfWeight.setText("--");
                changeOfWeight.setText("--");
                changeOfWeightTag.setVisibility(View.GONE);
            }
            break;

        case TYPE_BODY_MOISTURE:
            if (compareDoubleTo(tishuifen, 0.0) == 1) {
                averageOfWeight.setText(String.valueOf(setDotOne(tishuifen / count5)));

                changeOfWeight.setText(String.valueOf(subForDouble(MaxVar, MinVar)));
                if (compareTo(maxValueIndex, minValueIndex) == 1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.tag_in_electronic_statistics);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else if (compareTo(maxValueIndex, minValueIndex) == -1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.jianhao_tizhichen);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else {
                    changeOfWeightTag.setVisibility(View.GONE);
                }
            } else {
                averageOfWeight.setText("--");
                changeOfWeight.setText("--");
                changeOfWeightTag.setVisibility(View.GONE);
            }
            break;

        case TYPE_BMR:
            if (compareDoubleTo(bmr, 0.0) == 1) {
                averageOfWeight.setText(String.valueOf((int) div(bmr, count6, 0)));

                // The change is truncated to an int before rounding and printed as a double, so a
                // difference of 12.7 shows "12.0", while the average is rounded and printed as an
                // int, e.g. 3005 over 2 gives "1503".
                changeOfWeight.setText(String.valueOf(div((int) subForDouble(MaxVar, MinVar), (double) 1, 0)));
                if (compareTo(maxValueIndex, minValueIndex) == 1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.tag_in_electronic_statistics);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else if (compareTo(maxValueIndex, minValueIndex) == -1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.jianhao_tizhichen);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else {
                    changeOfWeightTag.setVisibility(View.GONE);
                }
            } else {
                averageOfWeight.setText("--");
                changeOfWeight.setText("--");
                changeOfWeightTag.setVisibility(View.GONE);
            }
            break;

        case TYPE_SKELETAL_MUSCLE_RATE:
            if (compareDoubleTo(bmr_ngugejilv, 0.0) == 1) {
                averageOfWeight.setText(String.valueOf(setDotOne(bmr_ngugejilv / count7)));

                changeOfWeight.setText(String.valueOf(subForDouble(MaxVar, MinVar)));
                if (compareTo(maxValueIndex, minValueIndex) == 1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.tag_in_electronic_statistics);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else if (compareTo(maxValueIndex, minValueIndex) == -1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.jianhao_tizhichen);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else {
                    changeOfWeightTag.setVisibility(View.GONE);
                }
            } else {
                averageOfWeight.setText("--");
                changeOfWeight.setText("--");
                changeOfWeightTag.setVisibility(View.GONE);
            }
            break;

        case TYPE_BONE_MASS:
            if (compareDoubleTo(guliang, 0.0) == 1) {
                averageOfWeight.setText(String.valueOf(setDotTwo(guliang / count8)));

                changeOfWeight.setText(String.valueOf(subForDouble(MaxVar, MinVar)));
                if (compareTo(maxValueIndex, minValueIndex) == 1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.tag_in_electronic_statistics);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else if (compareTo(maxValueIndex, minValueIndex) == -1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.jianhao_tizhichen);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else {
                    changeOfWeightTag.setVisibility(View.GONE);
                }
            } else {
                averageOfWeight.setText("--");
                changeOfWeight.setText("--");
                changeOfWeightTag.setVisibility(View.GONE);
            }
            break;

        case TYPE_PROTEIN:
            if (compareDoubleTo(danbaizhi, 0.0) == 1) {
                averageOfWeight.setText(String.valueOf(setDotOne(danbaizhi / count9)));

                changeOfWeight.setText(String.valueOf(subForDouble(MaxVar, MinVar)));
                if (compareTo(maxValueIndex, minValueIndex) == 1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.tag_in_electronic_statistics);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else if (compareTo(maxValueIndex, minValueIndex) == -1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.jianhao_tizhichen);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else {
                    changeOfWeightTag.setVisibility(View.GONE);
                }
            } else {
                averageOfWeight.setText("--");
                changeOfWeight.setText("--");
                changeOfWeightTag.setVisibility(View.GONE);
            }
            break;
        case TYPE_bodyage:
            if (compareDoubleTo(bodyage, 0.0) == 1) {
                averageOfWeight.setText(String.valueOf((int) div(bodyage, count10, 0)));

                changeOfWeight.setText(String.valueOf(div((int) subForDouble(MaxVar, MinVar), (double) 1, 0)));
                if (compareTo(maxValueIndex, minValueIndex) == 1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.tag_in_electronic_statistics);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else if (compareTo(maxValueIndex, minValueIndex) == -1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.jianhao_tizhichen);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else {
                    changeOfWeightTag.setVisibility(View.GONE);
                }
            } else {
                averageOfWeight.setText("--");
                changeOfWeight.setText("--");
                changeOfWeightTag.setVisibility(View.GONE);
            }
            break;
        case TYPE_quzhitizhong:
            if (compareDoubleTo(quzhitizhong, 0.0) == 1) {
                averageOfWeight.setText(String.valueOf(setDotTwo(quzhitizhong / count11)));

                changeOfWeight.setText(String.valueOf(subForDouble(MaxVar, MinVar)));
                if (compareTo(maxValueIndex, minValueIndex) == 1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.tag_in_electronic_statistics);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else if (compareTo(maxValueIndex, minValueIndex) == -1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.jianhao_tizhichen);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else {
                    changeOfWeightTag.setVisibility(View.GONE);
                }
            } else {
                averageOfWeight.setText("--");
                changeOfWeight.setText("--");
                changeOfWeightTag.setVisibility(View.GONE);
            }
            break;
        case TYPE_HEART_RATE:
            // Heart rate tests the sum for zero rather than for a positive value, and shows the
            // average as a rounded int.
            if (compareDoubleTo(xinlv, 0.0) == 0) {
                averageOfWeight.setText("--");
                changeOfWeight.setText("--");
                changeOfWeightTag.setVisibility(View.GONE);
            }else{
                averageOfWeight.setText(String.valueOf((int) div(xinlv, count12, 0)));
                changeOfWeight.setText(String.valueOf((int) div(subForDouble(MaxVar, MinVar), (double) 1, 0)));
                if (compareTo(maxValueIndex, minValueIndex) == 1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.tag_in_electronic_statistics);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else if (compareTo(maxValueIndex, minValueIndex) == -1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.jianhao_tizhichen);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else {
                    changeOfWeightTag.setVisibility(View.GONE);
                }
            }

            break;
        case TYPE_HEART_INDEX:
            if (compareDoubleTo(xinzang, 0.0) == 1) {
                averageOfWeight.setText(String.valueOf(setDotOne(xinzang / count13)));
                changeOfWeight.setText(String.valueOf(subForDouble(MaxVar, MinVar)));
                if (compareTo(maxValueIndex, minValueIndex) == 1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.tag_in_electronic_statistics);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else if (compareTo(maxValueIndex, minValueIndex) == -1 && compareDoubleTo(maxValue, minValue) != 0) {
                    changeOfWeightTag.setImageResource(R.drawable.jianhao_tizhichen);
                    changeOfWeightTag.setVisibility(View.VISIBLE);
                } else {
                    changeOfWeightTag.setVisibility(View.GONE);
                }
            } else {
                averageOfWeight.setText("--");
                changeOfWeight.setText("--");
                changeOfWeightTag.setVisibility(View.GONE);
            }

            break;
        }
    }

    /**
     * Swaps the chart for the no-data text; nothing changes if either view is null.
     */
    @Override
    public void showWNoDataView() {
        if(no_data_text!=null&&layoutForChart!=null) {
            no_data_text.setVisibility(View.VISIBLE);
            layoutForChart.setVisibility(View.GONE);
        }
    }

    // 四舍五入保留 两位小数
    public double setDotTwo(double value) {
        return DoubleCalcUtils.div(value, 1, 2);
    }

    // 四舍五入保留 一位小数
    public double setDotOne(double value) {
        return DoubleCalcUtils.div(value, 1, 1);
    }

    // 四舍五入保留 整数
    public double setDotZero(double value) {
        return DoubleCalcUtils.div(value, 1, 0);
    }

    /**
     * Puts every statistic back to "--" and hides the arrow, so figures from the previous range do
     * not stay visible after a calendar change.
     */
    public void resetAllTextView() {
        if (changeOfWeightTag != null) changeOfWeightTag.setVisibility(View.GONE);
        if (numberOfRecordDay != null) numberOfRecordDay.setText("--");
        if (averageOfWeight != null) averageOfWeight.setText("--");
        if (changeOfWeight != null) changeOfWeight.setText("--");
        if (data_time_in_todatweight != null) data_time_in_todatweight.setText("--");
        if (value_todatweight != null) value_todatweight.setText("--");
        if (BMI_value != null) BMI_value.setText("--");
        if (fat_rate_value != null) fat_rate_value.setText("--");
    }

    /**
     * Passes the calendar's day marks straight through; onTimeChanged calls it with null for the
     * new view type.
     */
    @Override
    public void setCalendaBackColor(int viewType, List<DataBean> dataBeanList) {
        mCalendarView.setData(viewType, dataBeanList);
    }

    /**
     * Reports the current range code, 1 to 4, as set by onTimeChanged.
     */
    @Override
    public int getmCurrentDataType() {
        return dateTime_type;
    }

    /**
     * Calendar events: a range or date change reloads everything, a day change within the loaded
     * range only refreshes the today panel.
     */
    private CalendarCallback mCalendarCallback = new CalendarCallback() {
        @Override
        public void onViewChanged(int viewType) {

        }

        // Switches range, clears the old figures and hides the chart until data arrives, sets the
        // chart title, refreshes the health-report link, requests the new range, and stores the
        // picked day for the today panel.
        @Override
        public void onTimeChanged(int viewType, int year, int month, int day) {
            SLog.d("onDateChanged" + "viewType : " + viewType + " | " + year + " " + month + " " + day);
            // Calendar view types start at 0 and range codes at 1, so view type 0 becomes the week
            // range 1 and 3 the all-time range 4.
            dateTime_type = viewType + 1;
            resetAllTextView();
            setCalendaBackColor(viewType, null);
            layoutForChart.setVisibility(View.GONE);
            no_data_text.setVisibility(View.VISIBLE);

            if (dateTime_type == 1)
                chartTitleLayout_name.setText("当周统计");
            else if (dateTime_type == 2)
                chartTitleLayout_name.setText("当月统计");
            else if (dateTime_type == 3)
                chartTitleLayout_name.setText("年统计");
            else if (dateTime_type == 4)
                chartTitleLayout_name.setText("总统计");

            if (dateTime_type == 2 && dateTime_type == 3) {
                healthLayout.setVisibility(View.GONE);
                tvHealthTips.setVisibility(View.GONE);
            } else {
                // Stored before checkHasHealthReport runs, because it and the report link read
                // them through getYearMonthSecondDay.
                healthReportMonth = month;
                healthReportYear = year;
                // check if has health report
                checkHasHealthReport();
            }

            requestDataFromServer(dateTime_type, year, month, day);
            // setData passes these to initTodayWeight when it fills the today panel.
            Firstyear = year;
            Firstmonth = month;
            Firstday = day;
            // Captions are refreshed right away so they match the new range while the data is
            // still loading.
            initAverageAndSubTitleView();
        }

        // Refreshes only the today panel from the current dataList; no request is sent.
        @Override
        public void onlyDayChanged(int viewType, int year, int month, int day) {
            SLog.d("onlyDayChanged" + "viewType : " + viewType + " | " + year + " " + month + " " + day);
            Firstyear = year;
            Firstmonth = month;
            Firstday = day;
            initTodayWeight(year, month, day);
        }
    };

    /**
     * Subtracts through BigDecimal built from the decimal strings, so 70.5 - 68.2 gives exactly
     * 2.3, whereas plain double subtraction can leave a long binary tail.
     */
    public double subForDouble(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(value1));
        BigDecimal b2 = new BigDecimal(String.valueOf(value2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Called with int indices, which widen to float; BigDecimal.compareTo returns exactly -1, 0 or
     * 1, e.g. indices 5 and 2 give 1, which the == 1 checks rely on.
     */
    public int compareTo(float value1, float value2) {
        BigDecimal Data1 = BigDecimal.valueOf(value1);
        BigDecimal Data2 = BigDecimal.valueOf(value2);
        return Data1.compareTo(Data2);
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so values compare by their shortest decimal
     * form and the result is exactly -1, 0 or 1.
     */
    public int compareDoubleTo(double value1, double value2) {
        BigDecimal Data1 = BigDecimal.valueOf(value1);
        BigDecimal Data2 = BigDecimal.valueOf(value2);
        return Data1.compareTo(Data2);
    }

    /**
     * Divides with half-up rounding at the given scale; with v2 = 1 it only rounds, e.g. div(9.5,
     * 1, 0) is 10.0 and div(7, 3, 0) is 2.0. A negative scale throws IllegalArgumentException.
     */
    public double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Indicator row: one item per entry, with the selected item showing its coloured icon and text
     * and all others their default icon and grey text; a tap changes mCurrentType and redraws the
     * figures.
     */
    public class TopIndicatorAdapter extends RecyclerView.Adapter<TopIndicatorViewHolder> {
        private List<EleStatisticsTopItemBean> data = new ArrayList<>();
        /**
         * Starts at 0, the weight entry, matching mCurrentType's initial TYPE_WEIGHT.
         */
        private int selectedPosition = 0;

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Redraws all items so the old selection goes back to its default icon.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        /**
         * Copies the list without notifying; it is called before the adapter is attached to the
         * RecyclerView.
         */
        public void setData(List<EleStatisticsTopItemBean> list) {
            data.clear();
            data.addAll(list);
        }

        @Override
        public TopIndicatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.electronic_statistics_top_item_view, parent, false);
            return new TopIndicatorViewHolder(view);
        }

        /**
         * Compares the holder's current adapter position with the selection, and the click
         * listener reads that position again when tapped.
         */
        @Override
        public void onBindViewHolder(final TopIndicatorViewHolder holder, int position) {
            final EleStatisticsTopItemBean itemBean = data.get(position);
            int icon;
            if (holder.getAdapterPosition() == getSelectedPosition()) {
                icon = itemBean.icon;
                holder.mTopText.setTextColor(getResources().getColor(R.color.top_indicator_textcolor));
            } else {
                icon = itemBean.iconDefault;
                holder.mTopText.setTextColor(getResources().getColor(R.color.permission_text_color));
            }
            holder.mTopView.setImageResource(icon);
            holder.mTopText.setText(itemBean.text);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection, type and captions are updated on every tap, but averages and
                    // chart are recomputed only when data is loaded.
                    setSelectedPosition(holder.getAdapterPosition());
                    mCurrentType = itemBean.type;
                    initAverageAndSubTitleView();
                    if (dataList.size() != 0) {
                        calcAverageValueAndSubValue();
                        initChartView();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private TextView tvHealthReportMonth;
    private RelativeLayout healthLayout;
    private TextView tvHealthTips;
    /**
     * Health-report page address built from the shared Urls base; the click handler adds the time
     * and user id parameters.
     */
    private static final String H5Url = Urls.getMotionResultDataH5Url() + "share/tzc/index.php";
    private Calendar calendar;
    /**
     * Range code 1 week, 2 month, 3 year, 4 all time; read by requestDataFromServer, the axis
     * builders and initAverageName.
     */
    private int dateTime_type = 1;
    private TextView chartTitleLayout_name;

    /**
     * 0 means no month stored yet, which makes getYearMonthSecondDay return 0; both fields are set
     * by onTimeChanged.
     */
    private int healthReportMonth = 0;
    private int healthReportYear = 2015;

    /**
     * 获取当月二号，秒数
     *
     * @return
     */
    private long getYearMonthSecondDay() {
        // Builds day 2 of the stored month from a Calendar for now, so time of day and any unset
        // fields come from the current moment; month 3 is set as Calendar.MONTH 2. The result is
        // in seconds, not milliseconds.
        if (healthReportMonth < 1) return 0;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, healthReportYear);
        calendar.set(Calendar.MONTH, healthReportMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 2);

        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Stored month number shown in front of the report caption.
     */
    private int getLastMonthInt() {
        return healthReportMonth;
    }

    /**
     * 判断是否有当前月的健康报告 并显示
     */
    private void checkHasHealthReport() {
        // Asks the server whether a report exists for the stored month and shows or hides the link
        // and tips; failure and error codes hide them.
        EquipHealthReport mEquipHealthReport = new EquipHealthReport();
        mEquipHealthReport.startTime = getYearMonthSecondDay();
        SLog.i("health report start time: " + mEquipHealthReport.startTime);
        mEquipHealthReport.post(new ResCallBack<HealthReportResponse>() {

            @Override
            public void onFailure(int statusCode, String res, Throwable e) {
                SLog.d("reponse failure code : " + statusCode);
                healthLayout.setVisibility(View.GONE);
                tvHealthTips.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(HealthReportResponse data, String json) {
                // Only isShow equal to 1 shows the link; the caption is the month number followed
                // by the health_report string.
                if (data.isShow == 1) {
                    healthLayout.setVisibility(View.VISIBLE);
                    tvHealthTips.setVisibility(View.VISIBLE);
                    String content = getResources().getString(R.string.health_report);
                    int lastMonth = getLastMonthInt();
                    SLog.i("health report,lastmonth: " + lastMonth);
                    content = lastMonth + content;
                    tvHealthReportMonth.setText(content);
                } else {
                    healthLayout.setVisibility(View.GONE);
                    tvHealthTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrCode(String code, String message) {
                healthLayout.setVisibility(View.GONE);
                tvHealthTips.setVisibility(View.GONE);
            }
        });
    }

}
