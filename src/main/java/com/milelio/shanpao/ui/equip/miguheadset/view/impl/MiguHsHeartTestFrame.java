/*
 * A heart-rate test panel. While attached it listens to the equipment manager and drops readings
 * outside 50–130, counting them instead. It plots up to 60 accepted readings on a line chart. The
 * counters and flags are shared between the equipment callback, the button and the dialog
 * callbacks. Text updates and warning dialogs go through a Handler. After the 60th sample a dialog
 * sends the user to the presenter's settings page, and a run of out-of-range readings pauses the
 * test behind a retry dialog.
 */
package com.milelio.shanpao.ui.equip.miguheadset.view.impl;

import android.content.Context;
import android.graphics.Color;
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

public class MiguHsHeartTestFrame extends LinearLayout implements View.OnClickListener{
	
	private Button mBtnAdd;
	private LineChart mChart;
	private TextView mHeartRateText;
	private TextView mTestTag;
	private MiguHsPresenter mPresenter;
	/**
	 * True while readings are accepted. The button toggles it, and the out-of-range warning clears
	 * it until that dialog is answered.
	 */
	private boolean mStart = false;
	/**
	 * Accepted samples in the current run. Collection stops at 60, which matches the chart's
	 * 60-entry visible range.
	 */
	private int mTestCount = 0;
	/**
	 * Shared by the out-of-range filter and the waiting loop below. Each accepted reading and each
	 * dialog button resets it to 0.
	 */
	private int mTestNoDataCount = 0;
	/**
	 * Set once the user confirms a stop. The next button press then starts a fresh run through
	 * goMoreTest.
	 */
	private boolean mMoreTest = false;
	private Context mContext;
	public static final int MSG_REFRESH_HEART_RATE_DATA = 0;
	public static final int MSG_HEAD_SET_WAITING_DATA = 1;
	public static final int MIGU_HEAD_SET_WAITING_DATA = 5;
	public static final int MSG_HEAD_SET_TEST_WARNING = 2;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this view, so work
	 * posted from the equipment callback runs there.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_HEART_RATE_DATA:
				mHeartRateText.setText(String.valueOf(msg.arg2));
				// The count is incremented right after the refresh is posted, so this shows the
				// limit dialog once the 60th accepted value arrives, with that value formatted
				// into the message.
				if(mTestCount >= 60){
					showTestOverWarning(SportUtils.format(R.string.sport_head_set_over_heart_rate, String.valueOf(msg.arg2)));
				}
				break;
			case MSG_HEAD_SET_WAITING_DATA:
				// Self-rescheduling poll. Each tick re-posts itself one second later while the
				// counter is 5 or less. Starting from 0, the dialog appears on the seventh tick,
				// about six seconds after the first.
				if(mTestNoDataCount > 5){
					showGetWarning();
					mTestNoDataCount = 0;
				}else{
					mTestNoDataCount++;
					Message msg0 = new Message();
					msg0.what = MSG_HEAD_SET_WAITING_DATA;
					mHandler.sendMessageDelayed(msg0, 1000);
				}
				break;
			case MSG_HEAD_SET_TEST_WARNING:
				// Pauses collection while the dialog is open. Both of its buttons set the flag
				// back to true.
				mStart = false;
				showMoreTestWarning();
				break;
			default:
				break;
			}
		}
	};

	private EquipManager mEquipManager;
	private EquipDataCallback mEquipCallback = new EquipDataCallback() {
		@Override
		public void onStepServiceChanged(int arg0) {

		}

		@Override
		public void onStepFreqChanged(int arg0, int arg1) {

		}

		@Override
		public void onStepChanged(int arg0, int arg1) {

		}

		@Override
		public void onHeartRateServiceChanged(int arg0) {

		}

		@Override
		public void onHeartRateChanged(int type, int value) {
			
			// Out-of-range readings, including 0, are never plotted. With the counter at 0, the
			// sixth such reading in a row (no accepted one between) resets it and posts the
			// warning. removeMessages keeps at most one warning queued.
			if(mStart && (value < 50 || value > 130)){
				if(mTestNoDataCount >= 5){
					mTestNoDataCount = 0;
					mHandler.removeMessages(MSG_HEAD_SET_TEST_WARNING);
					Message msg = new Message();
					msg.what = MSG_HEAD_SET_TEST_WARNING;
					mHandler.sendMessage(msg);
				}else{
					mTestNoDataCount++;
				}
				return;
			}
			
			// Accepted samples go straight onto the chart. The text refresh goes through the
			// handler, replacing any unhandled refresh so only the newest value is shown.
			if(value != 0 && mStart && mTestCount < 60){
				addEntry(value);
				mHandler.removeMessages(MSG_REFRESH_HEART_RATE_DATA);
				Message msg = new Message();
				msg.what = MSG_REFRESH_HEART_RATE_DATA;
				msg.arg1 = type;
				msg.arg2 = value;
				mHandler.sendMessage(msg);
				mTestNoDataCount = 0;
				mTestCount++;
			}
		}

		@Override
		public void onDevStatusChanged(int arg0) {

		}

		@Override
		public void onBatteryServiceChanged(int arg0, int arg1) {

		}
	};

	public MiguHsHeartTestFrame(Context context,MiguHsPresenter presenter) {
		super(context);
		init(context,presenter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start_test:
			// Toggles first, then branches on the new state. Idle to running changes the labels.
			// Running to paused asks for confirmation. A press after a confirmed stop finds
			// mMoreTest set and restarts.
			mStart = !mStart;
			if (mStart && !mMoreTest){
				mBtnAdd.setText(R.string.sport_equip_stop_test);
				mTestTag.setText(R.string.sport_head_set_rate_testing_tag);
			}
			else if(mMoreTest){
				goMoreTest();
			}else{
				showStopWarning();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * mStart is already true from the toggle in onClick. Clearing the chart and count begins a new
	 * 60-sample run.
	 */
	private void goMoreTest(){
		mBtnAdd.setText(R.string.sport_equip_stop_test);
		mTestTag.setText(R.string.sport_head_set_rate_testing_tag);
		mHeartRateText.setText("0");
		mChart.clearValues();
		mMoreTest = false;
		mTestCount = 0;
	}
	
	private void showStopWarning(){
		AutoAlert.getAlert(mContext, new AutoAlert.OnClick() {
			
			@Override
			public void onConfirm() {
				// Confirming leaves mStart false and arms mMoreTest, so the next press goes to
				// goMoreTest.
				mMoreTest = true;
				mBtnAdd.setText(R.string.sport_equip_more_start_test);
				mTestTag.setText(R.string.sport_head_set_rate_test_tag);
			}
			
			@Override
			public void onCancel() {
				// Cancel undoes the pause that onClick applied before showing this dialog.
				mStart = true;
			}
		}).setContentText(R.string.sport_head_set_stop_test)
        .setConfirmText(R.string.sport_head_set_stop_confirm).setCanceledOnTouchOutside(false)
        .show();
	}
	
	private void showGetWarning(){
		AutoAlert.getAlert(mContext, new AutoAlert.OnClick() {
			@Override
			public void onConfirm() {
				mTestNoDataCount = 0;
			}

			@Override
			public void onCancel() {
				mTestNoDataCount = 0;
			}
		}).setContentText(R.string.sport_head_set_test_error1)
        .setConfirmText(R.string.sport_head_set_test_error_confirm).setMode(1).show();
	}
	
	private void showMoreTestWarning(){
		AutoAlert.getAlert(mContext, new AutoAlert.OnClick() {
			@Override
			public void onConfirm() {
				// Confirm restarts from an empty chart. Cancel resumes and keeps the samples and
				// count already collected.
				mStart = true;
				mChart.clearValues();
				mHeartRateText.setText("0");
				mTestCount = 0;
			}

			@Override
			public void onCancel() {
				mStart = true;
			}
		}).setContentText(R.string.sport_head_set_test_error0)
        .setCancelText(R.string.sport_headset_cancel).setConfirmText(R.string.sport_headset_confirm)
        .setCanceledOnTouchOutside(false).show();
	}
	
	private void showTestOverWarning(String str){
		AutoAlert.getAlert(mContext, new AutoAlert.OnClick() {
			@Override
			public void onConfirm() {
				// Both buttons leave for the presenter's settings page, passing this frame and 0.
				mPresenter.goSettingsPage(MiguHsHeartTestFrame.this, 0);
			}

			@Override
			public void onCancel() {
				mPresenter.goSettingsPage(MiguHsHeartTestFrame.this, 0);
			}
		}).setContentText(str).setMode(1)
                .setConfirmText(R.string.sport_head_set_test_error_confirm).show();
	}
	
	private void init(Context context,MiguHsPresenter presenter) {
		this.mContext = context;
		this.mPresenter = presenter;
		inflate(context, R.layout.layout_headset_heart_rate, this);
		mBtnAdd = (Button) findViewById(R.id.btn_start_test);
		mBtnAdd.setOnClickListener(this);
		mChart = (LineChart) findViewById(R.id.heartrate_chart);
		mHeartRateText = (TextView) findViewById(R.id.tv_heart_rate_data);
		mTestTag = (TextView) findViewById(R.id.tv_rate_test_tag);
		mChart.setDescription("");
		mChart.setNoDataTextDescription("You need to provide data for the chart.");
		// disable touch gestures, scaling and dragging
		mChart.setTouchEnabled(false);
		mChart.setDragEnabled(false);
		mChart.setScaleEnabled(false);
		mChart.setDrawGridBackground(false);
		mChart.setPinchZoom(true);
		mChart.setBackgroundColor(getResources().getColor(R.color.skin_content_background));

		// An empty LineData is installed up front so addEntry always finds data. Its single data
		// set is created on the first sample.
		LineData data = new LineData();
		data.setValueTextColor(Color.WHITE);
		mChart.setData(data);

		XAxis xl = mChart.getXAxis();
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);

		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
		l.setTextColor(Color.WHITE);
		l.setEnabled(false); // 不显示图例

		XAxis x = mChart.getXAxis();
		x.setTextColor(getResources().getColor(R.color.skin_text_primary));
		x.setDrawGridLines(false);
		x.setAvoidFirstLastClipping(true);

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setTextColor(getResources().getColor(R.color.skin_text_primary));
		// The left axis tops out at 180, above the 130 upper bound of accepted readings.
		leftAxis.setAxisMaxValue(180f);
		leftAxis.setDrawGridLines(false);

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);
		rightAxis.setAxisMaxValue(60f);
	}

	private void addEntry(int rate) {
		LineData data = mChart.getData();
		if (data != null) {
			LineDataSet set = (LineDataSet) data.getDataSetByIndex(0);
			if (set == null) {
				set = createSet();
				data.addDataSet(set);
			}
			data.addXValue("");
			// The x-index is the current entry count, so samples land at 0, 1, 2 and so on.
			// addXValue("") keeps one unlabeled x slot per entry.
			data.addEntry(new Entry(rate, set.getEntryCount()), 0);
			// let the chart know it's data has changed
			mChart.notifyDataSetChanged();
			// limit the number of visible entries
			mChart.setVisibleXRange(60f,60f);
			// move to the latest entry
			mChart.moveViewToX(data.getXValCount());
		}
	}

	private LineDataSet createSet() {

		LineDataSet set = new LineDataSet(null, "");
		set.setLineWidth(2f);
		// API 18 and up fills with a drawable, and older versions fall back to a solid colour.
		if(Utils.getSDKInt() >= 18){
			Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.fade_blue);
			set.setFillDrawable(drawable);
		}else
			set.setFillColor(getResources().getColor(R.color.color_314551));
		set.setDrawValues(false);
		set.setDrawCircles(false);

		return set;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The context is restored here because detaching nulls it. The equipment callback is only
		// registered while the view is attached.
		mContext = getContext();
		mEquipManager = EquipManager.getInstance();
		mEquipManager.registerEquipCallback(mEquipCallback);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mContext = null;
		mEquipManager.unregisterEquipCallback(mEquipCallback);
		// Drops queued refresh, poll and warning messages, so no dialog is built with the nulled
		// context after detaching.
		mHandler.removeCallbacksAndMessages(null);
	}
}
