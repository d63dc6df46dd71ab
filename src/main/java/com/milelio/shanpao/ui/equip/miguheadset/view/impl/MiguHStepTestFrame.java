/*
 * Runs a step test on the headset and plots cadence live. While the frame is attached, it
 * registers with the shared equipment manager. Step-frequency and step-count callbacks are
 * accepted only during a run and before 60 step updates have arrived; they are posted to a
 * Handler, so the chart and counter change on the Handler's thread. The start button cycles
 * through running, a confirmed stop and a reset for a new run. The sixtieth step update ends the
 * test with a dialog that shows the total and leads back to the settings page.
 */
package com.milelio.shanpao.ui.equip.miguheadset.view.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.AutoAlert;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.EquipDataCallback;
import com.milelio.shanpao.ui.equip.EquipManager;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.MiguHsPresenter;

public class MiguHStepTestFrame extends LinearLayout implements View.OnClickListener {

    private Context context;
    /**
     * Message codes for mHandler: MSG_REFRESH_STEP_TXT carries a step frequency that becomes a
     * chart point, and MSG_REFRESH_STEP_DATA carries a step increment that is added to the total.
     */
    static final int MSG_REFRESH_STEP_DATA = 0;
    static final int MSG_REFRESH_STEP_TXT = 1;

    private MiguHsPresenter mPresenter;

    /**
     * Gates incoming data, so both callbacks drop everything while this is false. It is toggled by
     * the start button and set back to true if the stop dialog is cancelled.
     */
    private boolean mStart = false;

    private EquipManager mEquipManager;
    private LineChart mChart;
    private TextView mStepText;
    private TextView mTestTag;
    private Button mBtnAdd;
    private int stepCount = 0;
    /**
     * Counts the step updates handled in the current run; reaching 60 ends the run and makes both
     * callbacks drop further data.
     */
    private int mTestCount = 0;
    /**
     * Set once the user confirms a stop; the next button press then clears the chart and counters
     * before a new run starts.
     */
    private boolean mMoreTest = false;
    // Check EquipManager.registerEquipCallback()
    private EquipDataCallback mEquipCallback = new EquipDataCallback() {

        @Override
        public void onDevStatusChanged(int status) {

        }

        @Override
        public void onHeartRateServiceChanged(int status) {

        }

        @Override
        public void onStepServiceChanged(int status) {

        }

        @Override
        public void onBatteryServiceChanged(int leftValue, int rightValue) {

        }

        @Override
        public void onHeartRateChanged(int value, int frequency) {

        }

        @Override
        public void onStepFreqChanged(int value, int stepFreq) {
            if (stepFreq == 0 || !mStart || mTestCount >= 60) {
                return;
            }
            // Drops any queued frequency message not yet handled, so a backlog collapses to the
            // newest value instead of plotting stale points.
            mHandler.removeMessages(MSG_REFRESH_STEP_TXT);
            Message msg = new Message();
            msg.what = MSG_REFRESH_STEP_TXT;
            msg.arg1 = value;
            msg.arg2 = stepFreq;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onStepChanged(int value, int step) {
            if (step == 0 || !mStart || mTestCount >= 60) {
                return;
            }

            // Same filtering for step updates; every step message is kept, as each adds to the
            // total.
            Message msg = new Message();
            msg.what = MSG_REFRESH_STEP_DATA;
            msg.arg1 = value;
            msg.arg2 = step;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * handler of head set data for UI refrash.
     */
    private Handler mHandler = new Handler() {
        // Runs on the Looper of the thread that built the frame, and is where the chart and step
        // text get updated.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_STEP_TXT:
                    addEntry(msg.arg2);
                    break;
                case MSG_REFRESH_STEP_DATA:
                    // Step messages carry increments, not totals: updates of 3 and then 4 steps
                    // show 7.
                    stepCount += msg.arg2;
                    mStepText.setText(String.valueOf(stepCount));
                    //60后提示测试完成
                    if (mTestCount >= 59) {
                        // The sixtieth message lifts mTestCount from 59 to 60, which also shuts
                        // both callbacks, and the formatted total is then shown in the test-over
                        // dialog.
                        mTestCount++;
                        String content = SportUtils.format(R.string.sport_head_set_all_step_count, stepCount);
                        showTestOverWarning(content);
                    } else {
                        mTestCount++;
                    }
                    break;
            }
        }
    };

    public MiguHStepTestFrame(Context context, MiguHsPresenter presenter) {
        super(context);
        init(context, presenter);
    }

    @Override
    public void onClick(View v) {
        // Each press flips mStart first. From idle, the run starts. While a run is going, mStart
        // becomes false and the stop dialog opens. After a confirmed stop, mMoreTest is set, so
        // the chart, total and update count are cleared before the new run.
        switch (v.getId()) {
            case R.id.btn_start_test:
                mStart = !mStart;
                if (mStart && !mMoreTest) {
                    mBtnAdd.setText(R.string.sport_equip_stop_test);
                    mTestTag.setText(R.string.sport_head_set_step_testing_tag);
                } else if(mMoreTest){
                    mBtnAdd.setText(R.string.sport_equip_stop_test);
                    mTestTag.setText(R.string.sport_head_set_step_testing_tag);
                    mChart.clearValues();
                    mMoreTest = false;
                    stepCount = 0;
                    mStepText.setText("0");
                    mTestCount = 0;
                } else {
                    showStopWarning();
                }
                break;
        }
    }

    /**
     * Cancelling sets mStart back to true, so the run continues with its data kept. Confirming
     * leaves mStart false and relabels the button for another run.
     */
    private void showStopWarning() {
        AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
                mStart = true;
            }

            @Override
            public void onConfirm() {
                mMoreTest = true;
                mBtnAdd.setText(R.string.sport_equip_more_start_test);
                mTestTag.setText(R.string.sport_head_set_step_test_tag);
            }
        }).setContentText(R.string.sport_head_set_stop_test).setConfirmText(R.string.sport_head_set_stop_confirm).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Both buttons lead to the settings page with connect type 0.
     */
    private void showTestOverWarning(String content) {
        AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
                mPresenter.goSettingsPage(MiguHStepTestFrame.this, 0);
            }

            @Override
            public void onConfirm() {
                mPresenter.goSettingsPage(MiguHStepTestFrame.this, 0);
            }
        }).setContentText(content).setConfirmText(R.string.sport_head_set_test_error_confirm).setMode(1).show();
    }

    /**
     * Sets up the chart with touch, drag and scaling turned off, a left axis topped at 300 and no
     * right axis. It also installs an empty LineData, so addEntry finds data and only has to
     * create the data set on the first point.
     */
    private void init(Context context, MiguHsPresenter presenter) {
        this.context = context;
        mPresenter = presenter;
        inflate(context, R.layout.layout_headset_step_test, this);
        mBtnAdd = (Button) findViewById(R.id.btn_start_test);
        mBtnAdd.setOnClickListener(this);

        mChart = (LineChart) findViewById(R.id.step_chart);
        mStepText = (TextView) findViewById(R.id.tv_step_data);
        mTestTag = (TextView) findViewById(R.id.tv_step_test_tag);

        // no description text
        mChart.setDescription("");
        mChart.setNoDataTextDescription("You need to provide data for the chart.");

        // 自定义设置
        mChart.setTouchEnabled(false);

        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);

        mChart.setPinchZoom(true);

        // set an alternative background color
        mChart.setBackgroundColor(getResources().getColor(R.color.skin_content_background));

        LineData data = new LineData();
        data.setValueTextColor(-1);

        // add empty data
        mChart.setData(data);

        // X轴在底部
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        Legend l = mChart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(-1);
        l.setEnabled(false);

        XAxis xl2 = mChart.getXAxis();
        xl2.setTextColor(getResources().getColor(R.color.skin_text_primary));
        xl2.setDrawGridLines(false);
        xl2.setAvoidFirstLastClipping(true);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.skin_text_primary));
        leftAxis.setAxisMaxValue(300f);
        leftAxis.setDrawGridLines(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Appends one point to data set 0, creating that set on the first call. Each point's x index
     * is the current entry count, with an empty x label added alongside. The view then shows a
     * 60-point window and scrolls to the newest point.
     */
    private void addEntry(int rate) {

        LineData data = mChart.getData();

        if (data != null) {

            LineDataSet set = (LineDataSet) data.getDataSetByIndex(0);

            if (set == null) {
                set = createSet();
                data.addDataSet(set);
            }
            data.addXValue("");
            data.addEntry(new Entry(rate, set.getEntryCount()), 0);

            // let the chart know it's data has changed
            mChart.notifyDataSetChanged();

            // limit the number of visible entries
            mChart.setVisibleXRange(60, 60);

            // move to the latest entry
            mChart.moveViewToX(data.getXValCount());
        }
    }

    /**
     * Line style for the cadence series: plotted against the left axis, without values or circles.
     * A drawable fill needs API 18 or later, so older devices get a flat fill color instead.
     */
    private LineDataSet createSet() {

        LineDataSet set = new LineDataSet(null, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setLineWidth(2f);
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.fade_blue);
            set.setFillDrawable(drawable);
        } else {
            set.setFillColor(getResources().getColor(R.color.color_314551));
        }
        set.setDrawValues(false);
        set.setDrawCircles(false);
        return set;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens on attach and is undone on detach, so the frame receives equipment
        // data only while attached to a window; detach uses the manager reference stored here.
        mEquipManager = EquipManager.getInstance();
        mEquipManager.registerEquipCallback(mEquipCallback);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mEquipManager.unregisterEquipCallback(mEquipCallback);
    }
}
