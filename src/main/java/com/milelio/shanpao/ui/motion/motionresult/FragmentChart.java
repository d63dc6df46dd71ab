/*
 * Renders the result page's charts for a finished run: pace, altitude, cadence and stride from
 * per-minute samples, plus a heart-rate curve averaged into one-minute buckets. Data comes from a
 * SportDetailResponse passed to disPlayMotionDetail, which may arrive before or after
 * onCreateView; the response and run type are cached in fields so whichever step runs second does
 * the drawing. generateData builds all four series in one pass, tracking per-series min/max to
 * pick a Y label count, then styles each chart through initChartSettings. When data is missing or
 * covers one minute or less, showNullDataChart draws a single zero point and shows the "no data"
 * tips.
 */
package com.milelio.shanpao.ui.motion.motionresult;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.run.tool.util.RunUtils;
import cn.zendarel.library.base.util.FloatUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.model.bean.HeartRate;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//运动结果页图表页面
public class FragmentChart extends BaseFragment implements View.OnClickListener {
    /**
     * Both stride and frequency containers are hidden when runType is 2 and shown otherwise, by
     * initChartSettings and disPlayMotionDetail alike.
     */
    private RelativeLayout layout_frequency;
    private RelativeLayout layout_stride;
    /**
     * The average cadence and stride texts are hidden by showNullDataChart and made visible again
     * only when the response carries a non-null stepsNumber.
     */
    private TextView avgCadence_title, avgCadence, avgStepLong_title, avgStepLong;
    /**
     * Cached so onCreateView can replay a response delivered before the views existed.
     */
    private SportDetailResponse sportDetailResponse;

    /**
     * Each tip becomes visible with the placeholder chart and is hidden once two or more minutes
     * of samples are plotted.
     */
    private TextView tvTip1, tvTip2, tvTip3, tvTip4;
    /**
     * Overwritten with the sample count whenever disPlayMotionDetail receives a non-null cadence
     * list.
     */
    private int numberOfPoints = 12;

    /**
     * From generateData's wiring, chart 1 plots speed on an inverted axis, chart 2 altitude, chart
     * 3 cadence (steps) and chart 4 stride length.
     */
    private LineChart mChart1 = null;
    private LineChart mChart2 = null;
    private LineChart mChart3 = null;
    private LineChart mChart4 = null;
    private LineChart mHeartRateChart;
    /**
     * Parent of the heart-rate chart; hiding it removes the whole heart-rate block when the
     * response has no heart-rate samples.
     */
    private View mHeartRateLayout;
    private TextView mHeartRateLeftTitleTv;
    private TextView mHeartRateTip;

    /**
     * Threshold used with the min/max pairs: a series whose minimum equals its maximum and stays
     * below 1.0 gets two Y labels instead of six.
     */
    private double YAxisGranularity = 1.0f;
    /**
     * Shared by the altitude, cadence, stride and heart-rate sets; the speed set always fills
     * regardless of isFilled.
     */
    private boolean isFilled = true;
    private boolean isCubic = true;
    /**
     * A tracks altitude, B cadence, C stride and D speed; generateData reseeds all eight from the
     * first sample, so these initial values only matter before any data is processed.
     */
    private double maxA = 50;
    private double maxB = 250;
    private double maxC = 2;
    private double maxD = 3;
    private double minA = 0;
    private double minB = 0;
    private double minC = 0;

    private double minD = 0;

    /**
     * Per-minute samples taken from the response; null sends generateData straight to the
     * placeholder charts.
     */
    private List<SecondsData> cadence;
    /**
     * Compared only against 2, which hides the frequency and stride sections.
     */
    private int runType;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_line_chart, container, false);
        layout_frequency = (RelativeLayout) rootView.findViewById(R.id.layout_frequency2);
        layout_stride = (RelativeLayout) rootView.findViewById(R.id.layout_stride2);
        mChart1 = (LineChart) rootView.findViewById(R.id.mchart1);

        mChart2 = (LineChart) rootView.findViewById(R.id.mchart2);
        mChart3 = (LineChart) rootView.findViewById(R.id.mchart3);
        mChart4 = (LineChart) rootView.findViewById(R.id.mchart4);
        mHeartRateChart = (LineChart) rootView.findViewById(R.id.heartRateChart);
        // Taking the parent lets the code hide the chart together with its title and tip rather
        // than the chart alone.
        mHeartRateLayout = (View) mHeartRateChart.getParent();
        mHeartRateLeftTitleTv = (TextView) rootView.findViewById(R.id.tv_heart_rate_left_title);
        tvTip1 = (TextView) rootView.findViewById(R.id.tip1);
        tvTip2 = (TextView) rootView.findViewById(R.id.tip2);
        tvTip3 = (TextView) rootView.findViewById(R.id.tip3);
        tvTip4 = (TextView) rootView.findViewById(R.id.tip4);
        mHeartRateTip = (TextView) rootView.findViewById(R.id.tv_heart_rate_no_data);

        avgCadence_title = (TextView) rootView.findViewById(R.id.tv_chart_avgcadence_title);
        avgCadence = (TextView) rootView.findViewById(R.id.tv_chart_avgcadence);
        avgStepLong_title = (TextView) rootView.findViewById(R.id.tv_chart_avgsteplong_title);
        avgStepLong = (TextView) rootView.findViewById(R.id.tv_chart_avgsteplong);

        // Without a response, every chart gets the placeholder. The heart rate chart is then left
        // without data.
        if (sportDetailResponse == null) {
            initChartSettings();
            showNullDataChart();
        } else {
            // Goes through the public entry point so visibility rules and data generation are
            // identical to a later external call.
            disPlayMotionDetail(sportDetailResponse, runType);
        }

        return rootView;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void bindListener() {

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Applies the same static, non-interactive look to all five charts: no legend, description,
     * drag, zoom, touch, grid or right axis, and a left axis starting at 0. Each chart is
     * null-checked, but the final visibility block is not, so this must run after onCreateView has
     * bound the layouts.
     */
    private void initChartSettings() {
        if (mChart1 != null) {
            mChart1.getLegend().setEnabled(false);
            mChart1.setDescription("");
            mChart1.setDragEnabled(false);// 禁止拖拽
            mChart1.setScaleEnabled(false);// 禁止缩放
            mChart1.setPinchZoom(false);
            mChart1.setHighlightPerDragEnabled(false);// 不让活动点跟着拖拽点跑
            mChart1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);// 设置X轴的位置
            mChart1.getXAxis().setTextColor(Color.parseColor("#6E6E6E"));
            mChart1.getXAxis().setDrawGridLines(false);// 取消x轴方向的格网线
            mChart1.getAxisLeft().setDrawGridLines(false);// 取消y轴方向的格网线
            mChart1.getAxisLeft().setTextColor(Color.parseColor("#6E6E6E"));
            // Chart 1 is the only one that formats its axis as pace (minutes and seconds per
            // kilometre) instead of one decimal.
            mChart1.getAxisLeft().setValueFormatter(new speedValueFormatter());
            mChart1.getAxisLeft().setAxisMinValue(0);
            mChart1.getAxisRight().setEnabled(false);// 右侧设为不可见
            mChart1.getAxisRight().setDrawGridLines(false);// 取消右侧y轴方向的格网线
            mChart1.setDrawGridBackground(false); // 不显示图表的背景
            mChart1.setTouchEnabled(false);
            // Inverting puts larger speeds lower, so faster pace, which is a smaller
            // minutes-per-kilometre label, reads toward the top.
            mChart1.getAxisLeft().setInverted(true);
        }
        if (mHeartRateChart != null) {
            mHeartRateChart.getLegend().setEnabled(false);
            mHeartRateChart.setDescription("");
            mHeartRateChart.setDragEnabled(false);// 禁止拖拽
            mHeartRateChart.setScaleEnabled(false);// 禁止缩放
            mHeartRateChart.setPinchZoom(false);
            mHeartRateChart.setHighlightPerDragEnabled(false);// 不让活动点跟着拖拽点跑
            mHeartRateChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);// 设置X轴的位置
            mHeartRateChart.getXAxis().setTextColor(Color.parseColor("#6E6E6E"));
            mHeartRateChart.getXAxis().setDrawGridLines(false);// 取消x轴方向的格网线
            mHeartRateChart.getAxisLeft().setDrawGridLines(false);// 取消y轴方向的格网线
            mHeartRateChart.getAxisLeft().setTextColor(Color.parseColor("#6E6E6E"));
            mHeartRateChart.getAxisLeft().setValueFormatter(new floatValueFormatter());
            mHeartRateChart.getAxisLeft().setAxisMinValue(0);
            mHeartRateChart.getAxisRight().setEnabled(false);// 右侧设为不可见
            mHeartRateChart.getAxisRight().setDrawGridLines(false);// 取消右侧y轴方向的格网线
            mHeartRateChart.setDrawGridBackground(false); // 不显示图表的背景
            mHeartRateChart.setTouchEnabled(false);
        }
        if (mChart2 != null) {
            mChart2.getLegend().setEnabled(false);
            mChart2.setDescription("");
            mChart2.setDragEnabled(false);// 禁止拖拽
            mChart2.setScaleEnabled(false);// 禁止缩放
            mChart2.setPinchZoom(false);
            mChart2.setHighlightPerDragEnabled(false);// 不让活动点跟着拖拽点跑
            mChart2.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);// 设置X轴的位置
            mChart2.getXAxis().setTextColor(Color.parseColor("#6E6E6E"));
            mChart2.getXAxis().setDrawGridLines(false);// 取消x轴方向的格网线
            mChart2.getAxisLeft().setValueFormatter(new floatValueFormatter());
            mChart2.getAxisLeft().setDrawGridLines(false);// 取消y轴方向的格网线
            mChart2.getAxisLeft().setTextColor(Color.parseColor("#6E6E6E"));
            mChart2.getAxisLeft().setAxisMinValue(0);
            mChart2.getAxisRight().setEnabled(false);// 右侧设为不可见
            mChart2.getAxisRight().setDrawGridLines(false);// 取消右侧y轴方向的格网线
            mChart2.setDrawGridBackground(false); // 不显示图表的背景
            mChart2.setTouchEnabled(false);
        }
        if (mChart3 != null) {
            mChart3.getLegend().setEnabled(false);
            mChart3.setDescription("");
            mChart3.setDragEnabled(false);// 禁止拖拽
            mChart3.setScaleEnabled(false);// 禁止缩放
            mChart3.setPinchZoom(false);
            mChart3.setHighlightPerDragEnabled(false);// 不让活动点跟着拖拽点跑
            mChart3.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);// 设置X轴的位置
            mChart3.getXAxis().setTextColor(Color.parseColor("#6E6E6E"));
            mChart3.getXAxis().setDrawGridLines(false);// 取消x轴方向的格网线
            mChart3.getAxisLeft().setDrawGridLines(false);// 取消y轴方向的格网线
            mChart3.getAxisLeft().setValueFormatter(new floatValueFormatter());
            mChart3.getAxisLeft().setTextColor(Color.parseColor("#6E6E6E"));
            mChart3.getAxisLeft().setAxisMinValue(0);
            mChart3.getAxisRight().setEnabled(false);// 右侧设为不可见
            mChart3.getAxisRight().setDrawGridLines(false);// 取消右侧y轴方向的格网线
            mChart3.setDrawGridBackground(false); // 不显示图表的背景
            mChart3.setTouchEnabled(false);

        }

        if (mChart4 != null) {
            mChart4.getLegend().setEnabled(false);
            mChart4.setDescription("");
            mChart4.setDragEnabled(false);// 禁止拖拽
            mChart4.setScaleEnabled(false);// 禁止缩放
            mChart4.setPinchZoom(false);
            mChart4.setHighlightPerDragEnabled(false);// 不让活动点跟着拖拽点跑
            mChart4.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);// 设置X轴的位置
            mChart4.getXAxis().setTextColor(Color.parseColor("#6E6E6E"));
            mChart4.getXAxis().setDrawGridLines(false);// 取消x轴方向的格网线
            mChart4.getAxisLeft().setDrawGridLines(false);// 取消y轴方向的格网线
            mChart4.getAxisLeft().setValueFormatter(new floatValueFormatter());
            mChart4.getAxisLeft().setTextColor(Color.parseColor("#6E6E6E"));
            mChart4.getAxisLeft().setAxisMinValue(0);
            mChart4.getAxisRight().setEnabled(false);// 右侧设为不可见
            mChart4.getAxisRight().setDrawGridLines(false);// 取消右侧y轴方向的格网线
            mChart4.setDrawGridBackground(false); // 不显示图表的背景
            mChart4.setTouchEnabled(false);
        }

        // Repeats disPlayMotionDetail's check so placeholder-only paths that never reach it still
        // hide the sections for runType 2.
        if (runType == 2) {
            layout_frequency.setVisibility(View.GONE);
            layout_stride.setVisibility(View.GONE);
        } else {
            layout_frequency.setVisibility(View.VISIBLE);
            layout_stride.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws a single point at value 0 with x label "0" on the four data charts, shows their tips
     * and hides the cadence and stride averages; the heart-rate chart is not touched here.
     */
    private void showNullDataChart() {
        ArrayList<String> xVal = new ArrayList<>();
        ArrayList<Entry> yVal = new ArrayList<>();
        xVal.add("0");
        yVal.add(new Entry(0.0f, 0));

        LineDataSet set = new LineDataSet(yVal, "");

        set.setDrawCircles(false);
        set.setDrawValues(false);
        // One LineData instance is shared by all four charts; it is never changed afterwards, so
        // sharing it does not couple their contents.
        LineData data = new LineData(xVal, set);
        if (mChart1 != null) {
            // With only two labels the axis over a flat zero series shows just its end values.
            mChart1.getAxisLeft().setLabelCount(2, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
            mChart1.setData(data);
            tvTip1.setVisibility(View.VISIBLE);
        }
        if (mChart2 != null) {
            mChart2.getAxisLeft().setLabelCount(2, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
            mChart2.setData(data);
            tvTip2.setVisibility(View.VISIBLE);
        }
        if (mChart3 != null) {
            mChart3.getAxisLeft().setLabelCount(2, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
            mChart3.setData(data);
            tvTip3.setVisibility(View.VISIBLE);
            // The averages are hidden together with chart 3 and 4 because they would describe data
            // that is not plotted.
            avgCadence_title.setVisibility(View.GONE);
            avgCadence.setVisibility(View.GONE);
        }
        if (mChart4 != null) {
            mChart4.getAxisLeft().setLabelCount(2, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
            mChart4.setData(data);
            tvTip4.setVisibility(View.VISIBLE);
            avgStepLong_title.setVisibility(View.GONE);
            avgStepLong.setVisibility(View.GONE);
        }

    }

    /**
     * Buckets heart-rate samples into one-minute averages. A minute closes at the first sample
     * whose time is at least 60 past the bucket start; that sample is included in the average and
     * becomes the next bucket's start. Samples after the last closed bucket produce no point.
     * Fewer than two buckets give a placeholder and tip, and a null or empty list hides the whole
     * heart-rate block.
     */
    private void showHeartRateChart() {
        List<HeartRate> heartRateList = null;
        if (null != sportDetailResponse) {
            heartRateList = sportDetailResponse.hrArray;
        }
        if (heartRateList != null && !heartRateList.isEmpty()) {
            mHeartRateTip.setVisibility(View.GONE);
            ArrayList<String> xVals = new ArrayList<>(); // x轴坐标集合
            ArrayList<Entry> yHeartRate = new ArrayList<>(); //  y 点的值(心率)
            int minute = 0;
            // The first sample's time anchors the first bucket; the empty check above guarantees
            // get(0) exists.
            long tempTime = heartRateList.get(0).time; // 心率开始的时间
            long tempHeartRate = 0; // 循环时用缓存变量保存心率每一秒时的值
            int tempCount = 0;  // 循环时用缓存变量保存数量
            for (HeartRate heartRate : heartRateList) {
                tempHeartRate += heartRate.hr;
                tempCount++;
                // Example: hr 100, 110, 120 at times 0, 30, 60 close a bucket at 60 with average
                // 330 / 3 = 110, plotted at x index 0 with label "1".
                if (heartRate.time - tempTime >= 60) { // 每过一分钟取一次平均心率
                    xVals.add(String.valueOf(++minute));
                    // The x index is minute - 1 because minute was already pre-incremented for the
                    // label, keeping indices 0-based and in step with xVals.
                    yHeartRate.add(new Entry((float) tempHeartRate / tempCount, minute - 1));
                    // The whole elapsed gap is truncated to whole minutes; a gap of 200 gives n =
                    // 3, a gap of 150 gives n = 2.
                    int n = (int) (heartRate.time - tempTime) / 60;
                    // Only gaps of three or more minutes get padding: n = 3 adds two zero points
                    // after the real average, so the curve drops to 0 over the missing time; n = 2
                    // adds nothing.
                    if (n > 2) { // 如果相差分钟大于2分钟，多余间隔填0
                        for (int i = 0; i < n - 1; i++) {
                            xVals.add(String.valueOf(++minute));
                            yHeartRate.add(new Entry(0, minute - 1));
                        }
                    }
                    // 一分钟数据结束，重置心率缓存变量和计数
                    tempHeartRate = 0;
                    tempCount = 0;
                    // The next bucket starts at the closing sample, not at tempTime + 60, so
                    // bucket boundaries drift with sampling times.
                    tempTime = heartRate.time;
                }
            }
            // Zero or one closed bucket cannot form a line, so the chart gets the same single zero
            // point used elsewhere and the no-data tip.
            if (xVals.size() < 2) { // 时间小于2分钟，显示无数据
                ArrayList<String> xValss = new ArrayList<>();
                xValss.add("0");
                ArrayList<Entry> yVals = new ArrayList<>();
                yVals.add(new Entry(0.0f, 0));

                LineDataSet set = new LineDataSet(yVals, "");
                set.setDrawCircles(false);
                set.setDrawValues(false);
                LineData data = new LineData(xValss, set);
                mHeartRateChart.getAxisLeft().setLabelCount(2, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
                mHeartRateChart.setData(data);
                mHeartRateTip.setVisibility(View.VISIBLE);
            } else { // 有数据，显示曲线
                LineDataSet set = new LineDataSet(yHeartRate, "");
                set.setDrawCubic(isCubic);  // 曲线是否平滑
                set.setCubicIntensity(0.2f);  // 平滑弧度
                set.setDrawFilled(isFilled);
                set.setLineWidth(1f);
                // Gradient drawables as fill are used only on API 18 and above; older devices get
                // a flat colour of the line's hue.
                if (Utils.getSDKInt() >= 18) {
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_heart_rate_chart);
                    set.setFillDrawable(drawable);
                } else {
                    set.setFillColor(Color.parseColor("#fd454e"));
                }
                set.setColor(Color.parseColor("#fd454e"));
                set.setDrawCircles(false);
                set.setDrawValues(false);
                mHeartRateChart.setData(new LineData(xVals, set));
            }
        } else {
            //没有心率数据就隐藏心率折线图
            if (null != mHeartRateLayout) {
                // The heart-rate block is hidden rather than shown empty; nothing in this class
                // makes it visible again.
                mHeartRateLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据每分钟数据生成配速、海拔、步频、步长四个图表
     */
    private void generateData() {
        // Heart rate is drawn first and independently, so it still appears when the cadence list
        // is null and the other charts fall back to placeholders.
        showHeartRateChart();

        // initChartSettings must run before the placeholder because it applies the axis styling
        // and the runType visibility.
        if (cadence == null) {
            initChartSettings();
            showNullDataChart();
            return;
        }
        ArrayList<String> xVal = new ArrayList<>(); // x轴坐标集合
        ArrayList<Entry> yVal1 = new ArrayList<>(); // y 点的值(配速)
        ArrayList<Entry> yVal2 = new ArrayList<>(); // y 点的值(海拔高度)
        ArrayList<Entry> yVal3 = new ArrayList<>(); // y 点的值(步频)
        ArrayList<Entry> yVal4 = new ArrayList<>(); // y 点的值(步长)
        for (int i = 0; i < cadence.size(); i++) {
            int step;
            double stepLong, distance;
            SecondsData minutesData = cadence.get(i);

            step = minutesData.cadence;   // 步频
            stepLong = minutesData.strideLength;     // 步长
            distance = minutesData.incrementDistance;       // 增加的距离
            double speed = minutesData.speed; // 速度

            // With no recorded cadence but a distance between 0 and 285 for the minute, steps are
            // derived from the distance and stride is taken as distance per step. If the derived
            // step is 0, distance / 0 gives Infinity, and the clamp to 2 below catches it.
            if (step == 0 && distance < 5 * 57 && distance > 0) {
                // Example: if the estimate for 100 m is 125 steps, stride becomes 100 / 125 = 0.8;
                // the step count is truncated to int before that division.
                double estimatedSteps = RunUtils.meter2Step(distance);
                step = (int) estimatedSteps;
                stepLong = distance / step;
            } else if (step > 240) {       // 假如步频大于240 最大值设为240
                step = 240;
            }

            if (Float.isNaN(step)) {
                step = 0;
            }
            if (Double.isNaN(stepLong)) {
                stepLong = 0;
            }
            // Minimums and maximums are both seeded from the first sample.
            if (i == 0) {//取第一个所有指标的值
                // Seeding both min and max from the first sample means a one-sample list yields
                // min == max for every series.
                minA = minutesData.averageAltitude;
                minB = step;
                minC = stepLong;
                minD = speed;
                maxA = minutesData.averageAltitude;
                maxB = step;
                maxC = stepLong;
                maxD = speed;
            }

            // Altitude is tracked unmodified; only cadence and stride are clamped or estimated.
            if (maxA < minutesData.averageAltitude) {
                maxA = minutesData.averageAltitude;
            }
            if (minA > minutesData.averageAltitude) {
                minA = minutesData.averageAltitude;
            }

            // The cadence min/max are taken after the clamp to 240, so maxB never exceeds 240 from
            // a recorded value.
            if (maxB < step) {
                maxB = step;
            }
            if (minB > step) {
                minB = step;
            }
            // Stride is capped at 2 for plotting and for the min/max comparisons that follow,
            // which also absorbs Infinity from a zero-step estimate.
            if (stepLong > 2) {
                stepLong = 2;
            }
            if (maxC < stepLong) {
                maxC = stepLong;
            }
            if (minC > stepLong) {
                minC = stepLong;
            }

            if (maxD < speed) {
                maxD = speed;
            }
            if (minD > speed) {
                minD = speed;
            }

            // Labels are 1-based minute numbers while Entry x indices are 0-based positions in the
            // same list, so label i + 1 sits over index i.
            xVal.add(String.valueOf(i + 1));
            yVal1.add(new Entry((float) speed, i));
            yVal2.add(new Entry((float) minutesData.averageAltitude, i));
            yVal3.add(new Entry(step, i));
            yVal4.add(new Entry((float) stepLong, i));
        }

        // Styling is reapplied on every generation so a changed runType also updates the section
        // visibility.
        initChartSettings();
        // An empty sample list gets one placeholder point, which makes the size-1 branch below
        // catch it.
        if (xVal.size() == 0) {
            xVal.add("0");
            yVal1.add(new Entry(0.0f, 0));
        }
        // Zero or one minute of data is treated as no data: the four charts get two Y labels and
        // the shared placeholder, and the averages stay hidden.
        if (xVal.size() == 1) {
            mChart1.getAxisLeft().setLabelCount(2, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
            mChart2.getAxisLeft().setLabelCount(2, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
            mChart3.getAxisLeft().setLabelCount(2, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
            mChart4.getAxisLeft().setLabelCount(2, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
            showNullDataChart();
            return;
        } else {
            // Two or more points mean a real curve, so every tip is hidden.
            tvTip1.setVisibility(View.GONE);
            tvTip2.setVisibility(View.GONE);
            tvTip3.setVisibility(View.GONE);
            tvTip4.setVisibility(View.GONE);
        }
        // The averages are derived from the response totals, not from the per-minute samples.
        if (sportDetailResponse.stepsNumber != null) {
            // Steps per minute from total steps and timeUse divided by 60; example: 3000 steps
            // over 1200 gives 3000 / 20 = 150, truncated to int.
            int avgDence = (int) (sportDetailResponse.stepsNumber / ((float) sportDetailResponse.timeUse / 60));

            double stride = 0;
            // A zero step count takes stride 10, which exceeds the display limit of 5 and so shows
            // as "--".
            if (sportDetailResponse.stepsNumber == 0) {
                stride = 10;
            } else {
                // Example: 4000 over 3000 steps gives 1.333..., which the scaling below truncates
                // to 1.3.
                stride = (double) sportDetailResponse.runMileage / sportDetailResponse.stepsNumber;
            }

            // ROUND_DOWN truncates toward zero to one decimal, so 1.39 displays as 1.3, not 1.4.
            BigDecimal bigDecimal = BigDecimal.valueOf(stride).setScale(1, BigDecimal.ROUND_DOWN);
            float avergePaceFloat = bigDecimal.floatValue();
            avgCadence_title.setVisibility(View.VISIBLE);
            avgCadence.setVisibility(View.VISIBLE);
            avgStepLong_title.setVisibility(View.VISIBLE);
            avgStepLong.setVisibility(View.VISIBLE);
            avgCadence.setText(String.valueOf(avgDence));
            // Any truncated stride above 5 is shown as "--" instead of a number.
            avgStepLong.setText(avergePaceFloat > 5 ? "--" : String.valueOf(avergePaceFloat));
        }
        // A flat series below 1.0 (for example constant speed 0) gets two labels; anything else,
        // including a flat series at 1.0 or above, gets six automatically spaced labels.
        if (FloatUtils.isEquals(maxD, minD) && maxD < YAxisGranularity) {
            mChart1.getAxisLeft().setLabelCount(2, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
        } else {
            mChart1.getAxisLeft().setLabelCount(6, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
        }

        if (FloatUtils.isEquals(maxA, minA) && maxA < YAxisGranularity) {
            mChart2.getAxisLeft().setLabelCount(2, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
        } else {
            mChart2.getAxisLeft().setLabelCount(6, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
        }
        if (FloatUtils.isEquals(maxB, minB) && maxB < YAxisGranularity) {
            mChart3.getAxisLeft().setLabelCount(2, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
        } else {
            mChart3.getAxisLeft().setLabelCount(6, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
        }
        // Stride is compared with a fixed tolerance of 1e-7 instead of FloatUtils, with the same
        // 2-or-6 label outcome.
        if (Math.abs(maxC - minC) < 0.0000001 && maxC < YAxisGranularity) {
            mChart4.getAxisLeft().setLabelCount(2, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
        } else {
            mChart4.getAxisLeft().setLabelCount(6, false);//设置labelcount后会自动运算间隔，产生需要的大小，禁止被强制
        }
        LineDataSet set1 = new LineDataSet(yVal1, "");
        set1.setDrawCubic(isCubic);  // 曲线是否平滑
        set1.setCubicIntensity(0.2f);  // 平滑弧度
        set1.setDrawCircles(false);
        set1.setDrawFilled(true);
        set1.setLineWidth(1f);
        set1.setDrawValues(false);
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_speed_chart);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.parseColor("#f8652b"));
        }
        set1.setColor(Color.parseColor("#f8652b"));
        // The fill is bounded by the chart's top Y value instead of the default baseline.
        set1.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // With the left axis inverted, the data maximum sits at the bottom edge, so the
                // fill runs from the speed curve down to the bottom of the chart.
                return dataProvider.getYChartMax();
            }
        });
        // create a data object with the datasets
        mChart1.setData(new LineData(xVal, set1));


        // Only the altitude set sets a fill alpha of 65 out of 255; the other sets use the library
        // default.
        LineDataSet set2 = new LineDataSet(yVal2, "");
        set2.setDrawCubic(isCubic);  // 曲线是否平滑
        set2.setCubicIntensity(0.2f);  // 平滑弧度
        set2.setDrawCircles(false);
        set2.setDrawFilled(isFilled);
        set2.setFillAlpha(65);
        set2.setLineWidth(1f);
        set2.setDrawValues(false);
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_altitude_chart);
            set2.setFillDrawable(drawable);
        } else {
            set2.setFillColor(Color.parseColor("#face15"));
        }
        set2.setColor(Color.parseColor("#face15"));
        mChart2.setData(new LineData(xVal, set2));


        LineDataSet set3 = new LineDataSet(yVal3, "");
        set3.setDrawCubic(isCubic);  // 曲线是否平滑
        set3.setCubicIntensity(0.2f);  // 平滑弧度
        set3.setDrawCircles(false);
        set3.setDrawFilled(isFilled);
        set3.setLineWidth(1f);
        set3.setDrawValues(false);
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_cadence_chart);
            set3.setFillDrawable(drawable);
        } else {
            set3.setFillColor(Color.parseColor("#12D573"));
        }
        set3.setColor(Color.parseColor("#12D573"));
        mChart3.setData(new LineData(xVal, set3));


        LineDataSet set4 = new LineDataSet(yVal4, "");
        set4.setDrawCubic(isCubic);  // 曲线是否平滑
        set4.setCubicIntensity(0.2f);  // 平滑弧度
        set4.setDrawCircles(false);
        set4.setDrawFilled(isFilled);
        set4.setLineWidth(1f);
        set4.setDrawValues(false);
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_steplong_chart);
            set4.setFillDrawable(drawable);
        } else {
            set4.setFillColor(Color.parseColor("#079bf1"));
        }
        set4.setColor(Color.parseColor("#079bf1"));
        mChart4.setData(new LineData(xVal, set4));
    }

    /**
     * Public entry point. It caches both arguments first, then returns early if the views are not
     * yet bound (onCreateView will call it again) or the response is null. Otherwise it applies
     * the runType visibility and redraws every chart, so repeated calls replace the previous data.
     */
    public void disPlayMotionDetail(SportDetailResponse sportDetailResponse, int runType) {
        this.sportDetailResponse = sportDetailResponse;
        this.runType = runType;
        // layout_frequency is set only in onCreateView, so null here means the fragment's view has
        // not been created yet.
        if (layout_frequency == null) {
            return;
        }

        if (this.sportDetailResponse == null) {
            return;
        }

        if (runType == 2) {
            layout_frequency.setVisibility(View.GONE);
            layout_stride.setVisibility(View.GONE);
        } else {
            layout_frequency.setVisibility(View.VISIBLE);
            layout_stride.setVisibility(View.VISIBLE);
        }

        // cadence is replaced on each call, possibly with null, which generateData turns into
        // placeholder charts.
        cadence = this.sportDetailResponse.cadence;
        if (cadence != null) {
            numberOfPoints = cadence.size();
        }

        generateData();
    }

    /**
     * Formats both point values and Y-axis labels with one decimal place, keeping at least one
     * integer digit; for example 12.34 shows as "12.3" and 0.5 as "0.5".
     */
    public class floatValueFormatter implements ValueFormatter, YAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // A new DecimalFormat is built on every call, so no formatter instance is shared
            // between calls.
            DecimalFormat df = new DecimalFormat("#0.0");
            return df.format(value);
        }

        // y轴
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            DecimalFormat df = new DecimalFormat("#0.0");
            return df.format(value);
        }
    }

    /**
     * Turns a speed value into a minutes'seconds" per-kilometre label by treating 1000 / value as
     * seconds per kilometre; both overloads compute the same text.
     */
    public class speedValueFormatter implements ValueFormatter, YAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            double distance = 1000;
            double time = 60;
            // Example: value 4.0 gives pace 250, so minute 4 and second 10, returned as 04'10";
            // value 0.5 gives pace 2000, returned as 33'20".
            double pace = distance / value;
            final int minute = (int) (pace / time);
            final int second = (int) (pace % time);
            // Zero speed stringifies as "0.0" and returns an empty label; the division above
            // yields Infinity for it, but that result is never used.
            if ("0.0".equalsIgnoreCase("" + value)) {
                return "";
            } else {
                String min = "";
                String sec = "";
                // Values 0 to 9 divide by 10 to 0 and get a leading zero, so minutes and seconds
                // always have at least two digits.
                if (minute / 10 == 0) {
                    min = 0 + "" + minute;
                } else {
                    min = minute + "";
                }
                if (second / 10 == 0) {
                    sec = 0 + "" + second;
                } else {
                    sec = second + "";
                }
                return min + "'" + sec + "\"";
            }
        }

        // y轴
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            // Same pace arithmetic as the point formatter, used for the inverted left axis of the
            // speed chart.
            double distance = 1000;
            double time = 60;
            double pace = distance / value;
            final int minute = (int) (pace / time);
            final int second = (int) (pace % time);
            if ("0.0".equalsIgnoreCase("" + value)) {
                return "";
            } else {
                String min = "";
                String sec = "";
                if (minute / 10 == 0) {
                    min = 0 + "" + minute;
                } else {
                    min = minute + "";
                }
                if (second / 10 == 0) {
                    sec = 0 + "" + second;
                } else {
                    sec = second + "";
                }
                return min + "'" + sec + "\"";
            }
        }
    }

}
