/*
 * Runs a timed headset check inside a LinearLayout: it first waits for a nonzero heart rate, then
 * moves to a voice stage, and finally asks the presenter to refresh the view. Heart-rate callbacks
 * from EquipManager become handler messages, and a one-second MSG_REFRESH_NULL_DATA tick that
 * re-posts itself drives the timeouts. mTestSort marks the stage, mWaitingTime counts ticks, and
 * VoiceManager calling this view's onPlayComplete opens the voice stage. Attaching to a window
 * starts a run; detaching unregisters the callback and drops pending ticks.
 */
package com.milelio.shanpao.ui.equip.miguheadset.view.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.core.voice.VoiceManager;
import com.milelio.shanpao.core.voice.VoicePlayerBack;
import com.milelio.shanpao.ui.equip.EquipDataCallback;
import com.milelio.shanpao.ui.equip.EquipManager;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.MiguHsPresenter;

public class MiguHsTestFrame extends LinearLayout implements VoicePlayerBack {
	/**
	 * Carries a reading in arg2; arg1 holds the reading type, which the handler never reads.
	 */
	public static final int	MSG_REFRESH_HEART_RATE_DATA	= 0;
	public static final int	MSG_REFRESH_NULL_DATA		= 1;

	/**
	 * At 40 ticks, about 40 seconds, the heart stage ends without a reading; half of it, 20,
	 * triggers a spoken reminder and also bounds the voice stage.
	 */
	private static final int	WAITING_TEST_OVER_TIME	= 40;

	private Context			mContext;
	private MiguHsPresenter	mPresenter;
	private EquipManager	mEquipManager;
	private int				mWaitingTime			= 0;
	/**
	 * 0 while waiting for a heart rate, 1 once a reading arrived or the wait timed out.
	 */
	private int				mTestSort				= 0;
	/**
	 * Set once the voice stage starts, so later playback completions don't start it again.
	 */
	private boolean			mIsTestVoice			= false;
	/**
	 * True once a reading is accepted; blocks further readings and picks the voice-stage prompt.
	 */
	private boolean			mTestSuccess			= false;

	private TextView		mTestText;
	private TextView		mTestHeartValue;

	private LinearLayout	mHeartTestLayout;
	private LinearLayout	mVoiceTestLayout;

	/**
	 * Built with no looper argument, so messages run on the looper of the thread that constructs
	 * the view.
	 */
	private Handler			mHandler				= new Handler() {
														@Override
														public void handleMessage(Message msg) {
															switch (msg.what) {
																case MSG_REFRESH_HEART_RATE_DATA:
																	if (mTestSort == 0) {
																		// Cancels the pending tick so the heart stage cannot
																		// also time out.
																		mHandler.removeMessages(MSG_REFRESH_NULL_DATA);
																		mTestHeartValue.setText(String.valueOf(msg.arg2));
																		// Passing this view as listener means the end of
																		// this announcement calls onPlayComplete, which
																		// opens the voice stage.
																		VoiceManager.getInstance().playProVoice(SportUtils.format(R.string.sport_equip_test_heart_rate_tag, msg.arg2), 0, 0, MiguHsTestFrame.this);
																		mTestSort++;
																		mWaitingTime = 0;
																		mTestSuccess = true;
																	}
																	break;
																case MSG_REFRESH_NULL_DATA:
																	if (mTestSort == 0) {
																		// At tick 20 a reminder is spoken with no listener,
																		// and ticking goes on.
																		if (mWaitingTime == WAITING_TEST_OVER_TIME / 2) {
																			VoiceManager.getInstance().playProVoice(mContext.getString(R.string.sport_equip_test_no_heart_rate), 0, 0, null);
																			Message msg0 = new Message();
																			msg0.what = MSG_REFRESH_NULL_DATA;
																			mHandler.sendMessageDelayed(msg0, 1000);
																			mWaitingTime++;
																		} else if (mWaitingTime == WAITING_TEST_OVER_TIME) {
																			mTestSort = 1;
																			VoiceManager.getInstance().playProVoice(mContext.getString(R.string.sport_equip_test_no_heart_rate), 0, 0, MiguHsTestFrame.this);
																		} else {
																			Message msg0 = new Message();
																			msg0.what = MSG_REFRESH_NULL_DATA;
																			mHandler.sendMessageDelayed(msg0, 1000);
																			mWaitingTime++;
																		}
																	} else {
																		// mWaitingTime restarts at 0 for this stage, so the
																		// tick that sees 21, about 22 seconds in, hands off
																		// to the presenter.
																		if (mWaitingTime > WAITING_TEST_OVER_TIME / 2) {
																			mPresenter.refreshView(MiguHsTestFrame.this);
																		} else {
																			Message msg0 = new Message();
																			msg0.what = MSG_REFRESH_NULL_DATA;
																			mHandler.sendMessageDelayed(msg0, 1000);
																			mWaitingTime++;
																		}
																	}
																	break;
																default:
																	break;
															}

														}
													};

	private EquipDataCallback	mEquipCallback			= new EquipDataCallback() {

															@Override
															public void onStepChanged(int type, int runState) {
															}

															@Override
															public void onHeartRateChanged(int type, int value) {
																// Zero readings are skipped, and nothing is sent
																// once a reading has been accepted.
																if (value != 0 && !mTestSuccess) {
																	// Keeps only the newest pending reading.
																	mHandler.removeMessages(MSG_REFRESH_HEART_RATE_DATA);
																	Message msg = new Message();
																	msg.what = MSG_REFRESH_HEART_RATE_DATA;
																	msg.arg1 = type;
																	msg.arg2 = value;
																	mHandler.sendMessage(msg);
																}
															}

															@Override
															public void onDevStatusChanged(int value) {
															}

															@Override
															public void onHeartRateServiceChanged(int value) {
															}

															@Override
															public void onStepServiceChanged(int value) {
															}

															@Override
															public void onBatteryServiceChanged(int left_value, int right_value) {
															}

															@Override
															public void onStepFreqChanged(int type, int runState) {

															}
														};

	public MiguHsTestFrame(Context context, AttributeSet attrs, int defStyle, MiguHsPresenter presenter) {
		super(context, attrs, defStyle);
		init(context, presenter);

	}

	public MiguHsTestFrame(Context context, AttributeSet attrs, MiguHsPresenter presenter) {
		super(context, attrs);
		init(context, presenter);
	}

	public MiguHsTestFrame(Context context, MiguHsPresenter presenter) {
		super(context);
		init(context, presenter);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mEquipManager = EquipManager.getInstance();
		mEquipManager.registerEquipCallback(mEquipCallback);
		mTestSort = 0;
		// No listener here, so the end of the opening prompt does not advance the test.
		VoiceManager.getInstance().playProVoice(mContext.getString(R.string.sport_equip_test_tag_1), 0, 0, null);
		Message msg0 = new Message();
		msg0.what = MSG_REFRESH_NULL_DATA;
		mHandler.sendMessageDelayed(msg0, 1000);
		// Counts the posted tick, so on a fresh view tick n sees mWaitingTime equal to n.
		mWaitingTime++;

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Needs onAttachedToWindow to have run, since mEquipManager is only set there.
		mEquipManager.unregisterEquipCallback(mEquipCallback);
		mEquipManager = null;
		// drop pending test ticks so they don't run against the cleared fields
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		mPresenter = null;
		mContext = null;
	}

	private void init(Context context, MiguHsPresenter presenter) {
		mContext = context;
		mPresenter = presenter;
		// Inflates into this view itself; the heart section is made visible, the voice section
		// keeps its layout visibility.
		View.inflate(context, R.layout.layout_headset_test, this);
		mTestText = (TextView) findViewById(R.id.tv_test_tag0);
		mTestHeartValue = (TextView) findViewById(R.id.tv_test_tag1);
		mHeartTestLayout = (LinearLayout) findViewById(R.id.ll_heart_test);
		mHeartTestLayout.setVisibility(View.VISIBLE);
		mVoiceTestLayout = (LinearLayout) findViewById(R.id.ll_voice_test);

	}

	@Override
	public void onPlayStart() {

	}

	@Override
	public void onPlayStop() {

	}

	@Override
	public void onPlayComplete() {
		// The null check keeps a completion arriving after detach away from the cleared fields.
		if (mTestSort == 1 && mHandler != null) {
			if (!mIsTestVoice) {

				// Both prompts pass this view as listener, but mIsTestVoice turns their completion
				// into a no-op.
				if (mTestSuccess) {
					mTestText.setText(R.string.sport_equip_test_tag_2);
					VoiceManager.getInstance().playProVoice(mContext.getString(R.string.sport_equip_test_tag_2), 0, 0, MiguHsTestFrame.this);
				} else {
					mTestText.setText(R.string.sport_equip_test_tag_4);
					VoiceManager.getInstance().playProVoice(mContext.getString(R.string.sport_equip_test_tag_4), 0, 0, MiguHsTestFrame.this);
				}
				mHeartTestLayout.setVisibility(View.GONE);
				mVoiceTestLayout.setVisibility(View.VISIBLE);
				Message msg = new Message();
				msg.what = MSG_REFRESH_NULL_DATA;
				mHandler.sendMessageDelayed(msg, 1000);
				// Restarts the count for the voice stage, timed in the handler's mTestSort != 0
				// branch.
				mWaitingTime = 0;
				mIsTestVoice = true;
			}
		}
	}

	@Override
	public void onPlayPause() {

	}

	@Override
	public void onPlayResume() {

	}

	@Override
	public void onPlayProgress(int pos) {

	}

	@Override
	public void onPlayError(int code) {

	}

}
