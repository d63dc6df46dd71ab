/*
 * A LinearLayout overlay holding the running screen's controls, stats readouts, photo thumbnail
 * and lock screen. It handles its own lock, music and book buttons, while setOtherLintener hands
 * every other button to the host. changeRunState is the central rendering step: it stores the
 * status and posts a pass to the main thread that hides all state-dependent controls, shows those
 * for the status, then lays the lock state on top. That pass reads isLocked and mGpsState when it
 * runs, so setHasGps and lock toggles must come before a render for it to show them. scale and
 * getOffsetY switch and measure the expanded and minimized panels.
 */
package com.milelio.shanpao.ui.run.run;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.run.calculateUtil;
import com.milelio.shanpao.core.sport.utils.RunCameraPicDir;
import com.milelio.shanpao.widget.DotProgressView;
import com.milelio.shanpao.widget.LockView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

public class NewRunningControlView extends LinearLayout implements View.OnClickListener {

	View mBtnMyLock, mBtnMyMusic, mBtnMyBook, mBtnMyCamera, mBtnMyLocation, mBtnMySetting;
	ImageView mBtnScale, mImgPhotoIcon;
	TextView mTitle;
	View mLayoutPhoto, mLayoutRunning, mLayoutSearch, mLayoutControlTitle;
	View mBtnCancel, mBtnStartRunning, mBtnPause, mBtnRecovery, mBtnStop, mLayoutMin;
	LockView mLockView;
	TextView mTxtPhotoNumber, mTxtDistance, mTxtSpeed, mTxtTime, mTxtCalorie, mTxtTimeMin, mTxtDistanceMin;
	Context mContext;
	boolean isLocked;
	int mRunType, mGpsState;
	/**
	 * Bound to the main looper so changeRunState may be called from any thread and still touch
	 * views on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	DotProgressView mGpsProgressView;
	/**
	 * Starting status, re-rendered as-is when the lock view is unlocked before any changeRunState
	 * call.
	 */
	NewRunningActivity.RunActStatus mStatus = NewRunningActivity.RunActStatus.GPS_SEARCH;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public NewRunningControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public NewRunningControlView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NewRunningControlView(Context context) {
		this(context, null);
	}

	/**
	 * Inflation must come first, because initView finds the inflated children and bindLintener
	 * needs those views to be non-null.
	 */
	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.oof_run_view_continue, this);
		initView();
		bindLintener();
	}

	// Consume every touch event on this view
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// super still runs its default handling; the true result keeps touches from reaching views
		// drawn beneath this overlay.
		super.onTouchEvent(event);
		return true;
	}

	private void initView() {
		mBtnMyLock = findViewById(R.id.btn_my_lock);
		mBtnMyMusic = findViewById(R.id.btn_my_music);
		mBtnMyBook = findViewById(R.id.btn_my_book);
		mBtnMyLocation = findViewById(R.id.btn_my_location);
		mBtnMyCamera = findViewById(R.id.btn_my_camera);
		mBtnScale = (ImageView) findViewById(R.id.btn_scale);
		mImgPhotoIcon = (ImageView) findViewById(R.id.img_photo_icon);
		mBtnCancel = findViewById(R.id.btn_cancel);
		mBtnStartRunning = findViewById(R.id.btn_start_running);
		mBtnPause = findViewById(R.id.btn_pause_running);
		mBtnRecovery = findViewById(R.id.btn_recovery_running);
		mBtnStop = findViewById(R.id.btn_stop_running);
		mTxtPhotoNumber = (TextView) findViewById(R.id.txt_photo_number);
		mTxtDistance = (TextView) findViewById(R.id.txt_distance);
		mTxtSpeed = (TextView) findViewById(R.id.txt_speed);
		mTxtTime = (TextView) findViewById(R.id.txt_time);
		mTxtCalorie = (TextView) findViewById(R.id.txt_calorie);
		mBtnMySetting = findViewById(R.id.btn_setting);
		mLayoutPhoto = findViewById(R.id.layout_photo_icon);
		mLayoutSearch = findViewById(R.id.layout_search);
		mLayoutRunning = findViewById(R.id.layout_running);
		mTitle = (TextView) findViewById(R.id.txt_title);
		mLockView = (LockView) findViewById(R.id.lock_view);
		mTxtDistanceMin = (TextView) findViewById(R.id.txt_distance_min);
		mTxtTimeMin = (TextView) findViewById(R.id.txt_time_min);
		mLayoutMin = findViewById(R.id.layout_min);
		mLayoutControlTitle = findViewById(R.id.layout_control_title);
		mGpsProgressView = (DotProgressView) findViewById(R.id.gps_dot_view);
	}

	private void bindLintener() {
		mBtnMyLock.setOnClickListener(this);
		mBtnMyMusic.setOnClickListener(this);
		mBtnMyBook.setOnClickListener(this);
		// Unlocking clears the flag and re-renders the stored status, so the hidden action buttons
		// come back.
		mLockView.setListener(new LockView.UnlockListener() {
			@Override
			public void onUnlock() {
				if (mRunType == 2)
					Analy.onEvent(mContext, "running_main_ride_unlockscreen");
				else
					Analy.onEvent(mContext, "running_main_run_outdoor_unlockscreen");
				isLocked = false;
				changeRunState(mStatus);
			}
		});
	}

	public boolean isLocked() {
		return isLocked;
	}

	/**
	 * These clicks go to the host; lock, music and book stay with this view's onClick and are not
	 * rebound here.
	 */
	public void setOtherLintener(OnClickListener lintener) {
		mBtnMyCamera.setOnClickListener(lintener);
		mBtnMySetting.setOnClickListener(lintener);
		mBtnMyLocation.setOnClickListener(lintener);
		mBtnStartRunning.setOnClickListener(lintener);
		mBtnStop.setOnClickListener(lintener);
		mBtnRecovery.setOnClickListener(lintener);
		mBtnPause.setOnClickListener(lintener);
		mBtnCancel.setOnClickListener(lintener);
		mImgPhotoIcon.setOnClickListener(lintener);
		mBtnScale.setOnClickListener(lintener);
	}

	private RunCameraPicDir mPicMger;

	/**
	 * The count is the list size, but the thumbnail is the last file: with 3 files whose last one
	 * no longer exists, the layout is hidden despite the count. An empty list also hides it.
	 * INVISIBLE keeps the layout's space.
	 */
	public void updateImgPhoto(ArrayList<File> allFiles) {
		int mPicNuber = allFiles.size();
		String mPicPath = "";
		if (allFiles.size() != 0) {
			File tmpFile = allFiles.get(allFiles.size() - 1);
			if (tmpFile != null && tmpFile.exists()) {
				mPicPath = tmpFile.getAbsolutePath();
			}
		}
		if (mPicNuber > 0 && !mPicPath.equals("")) {
			mTxtPhotoNumber.setText("" + mPicNuber);
			mLayoutPhoto.setVisibility(VISIBLE);
			BitmapCache.display(ImageDownloader.Scheme.FILE.wrap(mPicPath), mImgPhotoIcon);
		} else {
			mLayoutPhoto.setVisibility(INVISIBLE);
		}
	}

	/**
	 * sumTimer is in milliseconds and is truncated to whole seconds for speed, e.g. 90500 ms and
	 * 300 m give 90 s and 3.33 m/s. Under one second the speed stays 0, avoiding a divide by zero.
	 * Calories use unrounded minutes (90500 / 60000 ≈ 1.51) and a weight of 0 when no user info is
	 * loaded.
	 */
	public void updateSpeedInfoView(long sumTimer, long sumMeter) {
		int timer = (int) (sumTimer / 1000);
		double mSpeed = 0.0D;
		if (timer > 0)
			mSpeed = sumMeter * 1.0D / timer;
		mTxtSpeed.setText(SportUtils.toSpeed(mSpeed));

		double weight = 0.0D;
		if (ShanPaoApplication.sUserInfo != null)
			weight = ShanPaoApplication.sUserInfo.getWeight();
		mTxtCalorie.setText("" + calculateUtil.CalcuCalorie(weight, sumTimer * 1.0D / 60000, mSpeed));
		mTxtDistance.setText(SportUtils.toKM(sumMeter));
		String time = SportUtils.toTimer(timer);
		mTxtTime.setText(time);
		// The minimized panel gets the same time and distance, so both panels stay in step
		// whichever one is shown.
		mTxtTimeMin.setText(time);
		mTxtDistanceMin.setText(SportUtils.toKM(sumMeter));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_my_lock:
			if (mRunType == 2)
				Analy.onEvent(mContext, "running_main_ride_lockscreen");
			else
				Analy.onEvent(mContext, "running_main_run_outdoor_lockscreen");
			// Toggles the lock and re-renders the stored status. If the panel is minimized, scale
			// expands it.
			isLocked = !isLocked;
			changeRunState(mStatus);
			if (!isShowFull()) {
				scale();
			}
			break;
		case R.id.btn_my_music:
			// Run type 2 logs no event here but still opens the dialog.
			if (mRunType != 2)
				Analy.onEvent(mContext, "running_main_run_outdoor_migumusic");
			showMusic(mBtnMyMusic);
			break;
		case R.id.btn_my_book:
			if (mRunType != 2)
				Analy.onEvent(mContext, "ruuning_main_run_outdoor_migubook");
			showMusic(mBtnMyBook);
			break;
		default:
			break;
		}

	}

	/**
	 * Only locks, never unlocks. performClick goes through onClick, so the analytics event and the
	 * panel expansion happen too.
	 */
	public void clickLock() {
		if (!isLocked) {
			mBtnMyLock.performClick();
		}
	}

	public boolean isShowFull() {
		return findViewById(R.id.layout_control_main).getVisibility() == VISIBLE;
	}

	public void setRunType(int runType) {
		this.mRunType = runType;
	}

	/**
	 * Flips between the expanded and minimized panels and returns a pixel offset for the new
	 * state: the title height, plus the main panel height when it has just been expanded.
	 * requestLayout only schedules a pass, so these heights are those from the last completed
	 * layout.
	 */
	public int scale() {
		View layout_control_main = findViewById(R.id.layout_control_main);
		boolean isBig = layout_control_main.getVisibility() == VISIBLE;
		if (isBig) {
			mBtnScale.setImageResource(R.drawable.oof_run_scale_big);
			layout_control_main.setVisibility(GONE);
			mLayoutMin.setVisibility(View.VISIBLE);
			mLayoutControlTitle.setVisibility(View.GONE);
			requestLayout();
		} else {
			mBtnScale.setImageResource(R.drawable.oof_run_scale_mini);
			layout_control_main.setVisibility(VISIBLE);
			mLayoutMin.setVisibility(View.GONE);
			mLayoutControlTitle.setVisibility(View.VISIBLE);
			requestLayout();
		}
		int top = findViewById(R.id.layout_control_title).getHeight();
		if (!isBig)
			top += layout_control_main.getHeight();
		return top;
	}

	/**
	 * Same offset formula as scale, read from the current state without toggling it.
	 */
	public int getOffsetY() {
		int top = findViewById(R.id.layout_control_title).getHeight();
		View layout_control_main = findViewById(R.id.layout_control_main);
		boolean isBig = layout_control_main.getVisibility() == VISIBLE;
		if (isBig)
			top += layout_control_main.getHeight();
		return top;
	}

	public void onDestroy() {
		stopMusic();
	}

	/**
	 * Does nothing when no dialog exists. Clearing both references makes the next showMusic build
	 * a fresh dialog.
	 */
	public void stopMusic() {
		if (mMusicDialog != null) {
			mMusicDialog.musicStop();
			mMusicDialog.dismiss();
			if (mPlayVeiw != null) {
				mPlayVeiw.clearAnimation();
			}
			mMusicDialog = null;
			mPlayVeiw = null;
		}
	}

	public void setHasGps(int state) {
		mGpsState = state;
	}

	public void changeRunState(final NewRunningActivity.RunActStatus status) {
		mStatus = status;
		// Posting defers the update to the main thread. The status is captured from the parameter,
		// while isLocked and mGpsState are read when the runnable executes.
		handler.post(new Runnable() {

			public void run() {
				// Reset every state-dependent control first, so only those the matching case turns
				// back on remain visible.
				mBtnCancel.setVisibility(GONE);
				mBtnStartRunning.setVisibility(GONE);
				mLayoutSearch.setVisibility(GONE);
				mLayoutRunning.setVisibility(GONE);
				mBtnRecovery.setVisibility(GONE);
				mBtnPause.setVisibility(GONE);
				mBtnStop.setVisibility(GONE);
				findViewById(R.id.layout_gps_search_success).setVisibility(GONE);
				findViewById(R.id.layout_gps_search_fail).setVisibility(GONE);
				findViewById(R.id.layout_gps_search).setVisibility(GONE);
				switch (status) {
				case GPS_SEARCH:
				case GPS_SEARCH_ING:
				case GPS_SEARCH_OVER: {
					findViewById(R.id.layout_gps_search).setVisibility(VISIBLE);
					mBtnCancel.setVisibility(VISIBLE);
					mBtnStartRunning.setVisibility(VISIBLE);
					mLayoutSearch.setVisibility(VISIBLE);
					mBtnStartRunning.setEnabled(true);
					// Any positive GPS state shows the success layout; zero or a negative value
					// shows the fail layout.
					mGpsProgressView.setNumber(mGpsState);
					if (mGpsState > 0) {
						findViewById(R.id.layout_gps_search_success).setVisibility(VISIBLE);
						findViewById(R.id.layout_gps_search_fail).setVisibility(GONE);
					} else {
						findViewById(R.id.layout_gps_search_success).setVisibility(GONE);
						findViewById(R.id.layout_gps_search_fail).setVisibility(VISIBLE);
					}
					break;
				}
				// A status not listed in this switch leaves all of the reset controls hidden.
				case RUNNING: {
					mBtnPause.setVisibility(VISIBLE);
					mLayoutRunning.setVisibility(VISIBLE);
					break;
				}
				case PAUSE: {
					mBtnRecovery.setVisibility(VISIBLE);
					mBtnStop.setVisibility(VISIBLE);
					mLayoutRunning.setVisibility(VISIBLE);
					break;
				}
				}
				// Applied after the switch so it overrides it. Locked hides every action button
				// and shows the LockView. layout_top becomes INVISIBLE rather than GONE, keeping
				// its space.
				if (isLocked) {
					findViewById(R.id.layout_top).setVisibility(View.INVISIBLE);
					mBtnCancel.setVisibility(GONE);
					mBtnStartRunning.setVisibility(GONE);
					mBtnPause.setVisibility(GONE);
					mBtnRecovery.setVisibility(GONE);
					mBtnStop.setVisibility(GONE);
					mLockView.setVisibility(VISIBLE);
					mBtnMyLock.setVisibility(View.INVISIBLE);
					mBtnMySetting.setVisibility(View.INVISIBLE);
				} else {
					findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
					mLockView.setVisibility(GONE);
					mBtnMyLock.setVisibility(View.VISIBLE);
					mBtnMySetting.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	public void enableStartButton() {
		mBtnStartRunning.setEnabled(true);
	}

	private MusicDialog mMusicDialog;
	View mPlayVeiw;

	public void showMusic(final View view) {
		// Opening from the other button stops and drops the current dialog first. Reopening from
		// the same button reuses the existing dialog.
		if (mPlayVeiw != null && mPlayVeiw != view) {
			mPlayVeiw.clearAnimation();
			stopMusic();
		}
		if (mMusicDialog == null) {
			// The third argument is true only when opened from the music button. The close
			// listener stops, dismisses and clears the dialog and stops the spin, but leaves
			// mPlayVeiw set.
			mMusicDialog = new MusicDialog(mContext, new OnClickListener() {

				@Override
				public void onClick(View v) {
					mMusicDialog.musicStop();
					mMusicDialog.dismiss();
					mMusicDialog = null;
					view.clearAnimation();
				}
			}, view == mBtnMyMusic);
		}
		mPlayVeiw = view;
		// Spins the opening button about its own centre, one full turn every 1600 ms, repeating
		// forever. The linear interpolator keeps the speed constant.
		RotateAnimation animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setRepeatCount(RotateAnimation.INFINITE);
		animation.setDuration(1600);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		mPlayVeiw.startAnimation(animation);
		mMusicDialog.show();
	}

	/**
	 * Indexes 0 to 2 pick the title; any other index leaves the current title unchanged.
	 */
	public void changeFragmentIndex(int index) {
		switch (index) {
		case 0:
			mTitle.setText(R.string.task_title);
			break;
		case 1:
			mTitle.setText(R.string.map_title);
			break;
		case 2:
			mTitle.setText(R.string.speed_title);
			break;
		}

	}

}
