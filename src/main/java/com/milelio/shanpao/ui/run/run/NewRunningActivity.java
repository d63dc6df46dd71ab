/*
 * Drives the running or cycling screen. It coordinates a pager of map, pace and optional task
 * fragments, a bottom control view and the background RunCollectService. The service is driven
 * through startService intents that carry a SportStateEnum ordinal, and its progress comes back as
 * broadcasts; the receiver checks the run id and folds those values into mControlInfo, which is
 * persisted through RunActPreferences and the run database. The activity status steps through GPS
 * search, a start countdown, running or paused, and finally the submit screen or home. Elapsed
 * time and distance only ever grow from broadcast values, so a late or stale message cannot roll
 * the display back.
 */
package com.milelio.shanpao.ui.run.run;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.library.base.util.NetUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.activity.ImgsActivity2;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.logger.Logger;
import com.milelio.shanpao.common.map.EvilTransform;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.util.PhoneUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;
import com.milelio.shanpao.core.sport.RunActPreferences;
import com.milelio.shanpao.core.sport.RunCollectService;
import com.milelio.shanpao.core.sport.SportStateEnum;
import com.milelio.shanpao.core.sport.bean.RunActControlInfo;
import com.milelio.shanpao.core.sport.bean.SportRecordPoint;
import com.milelio.shanpao.core.sport.utils.RunCameraPicDir;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.bean.FileTraversal;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.motion.bean.SimpleCoodinates;
import com.milelio.shanpao.ui.motion.camera.CameraActivity;
import com.milelio.shanpao.ui.run.submit.RunSubmitActivity;
import com.milelio.shanpao.ui.setting.SportSetActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.OperationCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * One activity instance serves both running and cycling. mRunType selects the analytics event
 * names, the dialog texts and whether the task page exists.
 */
public class NewRunningActivity extends BaseFragmentActivity implements OnClickListener {

	private final String TAG = this.getClass().getSimpleName();
	public static final String ACTION = "com.milelio.shanpao.sport.run.activity.intent.action.START";

	public static final int REQ_ACT_RUN_SETTING = 2;
	public static final int REQ_ACT_CAMERA_PIC = 3;
	public static final int REQ_EDIT_PIC = 4;

	// 1：表示室内跑步
	public static final int RUN_INDOOR_TYPE = 1;

	// 2：骑行跑步
	public static final int RUN_CYCLING_TYPE = 2;

	// 0: 表示日常跑步
	public static final int RUN_NORMAL_TYPE = 0;

	/**
	 * Filled from R.array.voicetype in onCreate before sendSettingParameter reads its first
	 * element, so that call must come after this assignment.
	 */
	private String[] VOICE_TYPE = null;
	
	/**
	 * UI-side state; changeSportState maps service states onto it, and mapLocationChanged only
	 * reacts while it is one of the three GPS search values.
	 */
	private RunActStatus mActStatus = RunActStatus.GPS_SEARCH;

	NewRunningMapFragment mRunMapFragement;

	NewRunningPaceFragment mRunPaceFragement;

	// 任务
	NewRunningTaskFragment mRunTaskFragement;

	private FragmentPagerAdapter mAdapter;

	private String mAddress = "--";

	ViewPager mViewPager;

	NewRunningControlView mContinueView;

	View mArrowLeft;

	View mArrowRight;

	/**
	 * Accumulated totals for the current run (time, meters, speeds, altitude, task id); shared
	 * with the service through mPreferences and replaced wholesale by clearActControlInfo.
	 */
	RunActControlInfo mControlInfo;
	private RunActPreferences mPreferences;

	private Timer mCountTimer = null;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set before launching the camera, settings or photo activity and cleared in onResume, so
	 * onStop can tell leaving for one of these screens apart from other reasons for stopping.
	 */
	private boolean showOtherActivity = false;
	/**
	 * 默认是日常跑步界面
	 */
	int mRunType;
	/**
	 * Read by updateRunItemToDb: 0 maps to "normal", 1 to "kill", 2 to "nohasgps", 3 to
	 * "kill|nohasgps"; any other value keeps "normal".
	 */
	public static int LOG_STATE;

	protected UserInfo xUserInfo;
	double weight;

	public String mRunId;

	/**
	 * 相机产生的文件
	 */
	private RunCameraPicDir mPicMger;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	/**
	 * Delay in milliseconds (10 s) between GPS-enabled checks.
	 */
	private long GPS_CHECK_PRE = 10000;
	/**
	 * Re-posts itself every GPS_CHECK_PRE while GPS is off; once GPS is found on it resets the
	 * prompt flag and stops rescheduling, so a later shutdown is not noticed by this loop.
	 */
	private Runnable mCheckGpsStateRunnable = new Runnable() {
		@Override
		public void run() {
			if (!PhoneUtil.isGpsOpen(getApplicationContext())) {
				showGPSisClosedDialog();
				handler.postDelayed(this, GPS_CHECK_PRE);
			} else {
				mIsShowGpsPromptDialog = false;
			}
		}
	};

	/**
	 * Guards showGPSisClosedDialog so repeated checks do not stack dialogs; it is cleared only
	 * when the periodic check sees GPS enabled again.
	 */
	private boolean mIsShowGpsPromptDialog = false;
	/**
	 * Callback for the one-off city lookup in onCreate. Both a successful address and an error
	 * that still carries an address update mAddress and feed a pre-run map point.
	 */
	private MapLocate.CallBack mLocationCallBack = new MapLocate.CallBack() {
		@Override
		public void gps(double lat, double lon) {
		}

		@Override
		public void error(String error, ShanpaoAddress shanpaoAddress) {
			if (shanpaoAddress != null) {
				mAddress = shanpaoAddress.getCity() + " "
						+ shanpaoAddress.getDistrict();
				shanpaoAddressToLocation(shanpaoAddress);
			}

		}

		@Override
		public void address(ShanpaoAddress shanpaoAddress) {
			mAddress = shanpaoAddress.getCity() + " "
					+ shanpaoAddress.getDistrict();
			shanpaoAddressToLocation(shanpaoAddress);
		}
	};
	private WindowManager mWinMgr;
	private TextView mCountNumTV;
	private Animation mAnimation1;
	private Animation mAnimation2;
	private Animation mAnimation3;
	private RelativeLayout mCountLayout;
	private FileTraversal fileTraversal; // 把文件写入到这个bean里面
	/**
	 * 定位
	 * 
	 * @param addr
	 */
	private void shanpaoAddressToLocation(ShanpaoAddress addr) {
		if (addr != null) {
			Location location = new Location("lbs");
			SimpleCoodinates coord = EvilTransform.gcj02ToWgs84(addr.getLat(),
					addr.getLon());
			location.setLatitude(coord.getLat());
			location.setLongitude(coord.getLon());
			location.setTime(addr.getTimestamps());
			mapLocationChanged(new SportRecordPoint(location, 0));
		}
	}

	/**
	 * Loop condition for the search-animation thread; volatile because mapLocationChanged clears
	 * it on the UI thread while the worker thread polls it.
	 */
	private volatile boolean mRoundAniaRun = false;

	/**
	 * 停止定时器
	 */
	private void stopCountTimer() {

		if (mCountTimer != null) {
			mCountTimer.cancel();
		}
	}

	/**
	 * 启动一个定时器
	 */
	private void startCountTimer() {
		if (mCountTimer != null) {
			mCountTimer.cancel();
			mCountTimer = null;
		}
		if (mCountTimer == null) {
			mCountTimer = new Timer();
		}
		mCountTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateTimerView();
					}
				});
			}
		}, TIMER_PER, TIMER_PER);
	}

	/**
	 * 更新运动界面的时间
	 */
	protected void updateTimerView() {

	}

	/**
	 * 和activity生命周期同步
	 */
	@Override
	protected void onResume() {
		super.onResume();
		updateView();

		showOtherActivity = false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 把数据保存到数据库
		if (mPreferences.getSportState() != SportStateEnum.STOP) {
			updateRunItemToDb();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mContinueView.onDestroy();
		unbindServer();
		stopCountTimer();
		handler.removeCallbacks(mCheckGpsStateRunnable);
		unregisterRunReceiver();

	}

	/**
	 * What value for mHandlerCountDown; mCountSeconds holds the remaining seconds and is reloaded
	 * from preferences in startCountdown.
	 */
	private static final int MSG_COUNT_DOWN = 1;
	private int mCountSeconds = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		VOICE_TYPE = getResources().getStringArray(R.array.voicetype);
		mWinMgr = (WindowManager) getSystemService(WINDOW_SERVICE);
		mPicMger = new RunCameraPicDir(getApplicationContext());

		setContentView(R.layout.activity_run_new);
		// Preferences must exist before anything below, because run type, run id, control info and
		// the settings intent all read from them.
		mPreferences = new RunActPreferences(this);
		mControlInfo = mPreferences.getRunActInfo();
		if (mControlInfo == null) {
			mControlInfo = new RunActControlInfo();
			mPreferences.setRunActInfo(mControlInfo);
		}
		if (getIntent() != null) {
			String taskID = getIntent().getStringExtra("task");
			if (null != taskID) {
				mControlInfo.setTaskID(taskID);
			}
			Logger.getLog(this.getClass()).debug("taskID = " + taskID);
		}

		// Run type precedence: intent extra, then the stored preference, then RUN_NORMAL_TYPE. -1
		// marks "absent" at each step.
		mRunType = getIntent().getIntExtra("run_type", -1);
		if (mRunType == -1) {
			mRunType = mPreferences.getRunType();
		}
		if (mRunType == -1) {
			mRunType = RUN_NORMAL_TYPE;
		}

		mRunId = mPreferences.getRunId();

		// Sent before initData loads the user, so weight is still 0.0 in this first settings
		// intent; startNewRun sends the settings again once weight is known.
		sendSettingParameter();
		initView();
		bindListener();
		initData();
		registerRunReceiver();
		// 城市经纬度初始化
		MapLocate.locate(getApplicationContext(), mLocationCallBack);
		ShanpaoAddress oldAddress = new MapLocate()
				.getCacheAddress();
		if (oldAddress != null) {
			mAddress = oldAddress.getCity() + " " + oldAddress.getDistrict();
			shanpaoAddressToLocation(oldAddress);
		}

		bindServer();
	}

	/**
	 * 初始化界面
	 */
	@SuppressWarnings("deprecation")
	protected void initView() {
		mViewPager = (ViewPager) findViewById(R.id.viewpage_run);
		Vector<BaseFragment> vec = new Vector<BaseFragment>();
		mRunMapFragement = new NewRunningMapFragment();
		mRunPaceFragement = new NewRunningPaceFragment();
		if (mRunType == RUN_NORMAL_TYPE) {
			mRunTaskFragement = new NewRunningTaskFragment();
			vec.add(mRunTaskFragement);
		}
		vec.add(mRunMapFragement);
		vec.add(mRunPaceFragement);

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return vec.get(position);
			}

			@Override
			public int getCount() {
				return vec.size();

			}

		};
		mViewPager.setAdapter(mAdapter);

		mContinueView = (NewRunningControlView) findViewById(R.id.layout_running_control);
		mContinueView.setRunType(mRunType);
		mArrowLeft = findViewById(R.id.btn_arrow_left);
		mArrowRight = findViewById(R.id.btn_arrow_right);
	}

	/**
	 * 每次!!!焦点变化都回调一次
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Re-applies the control view's vertical offset to every page once layout sizes are known,
		// since the offset depends on the measured control view.
		resetLayout(mContinueView.getOffsetY());
	}

	/**
	 * 绑定所有的控件触发的事件
	 */
	protected void bindListener() {
		mContinueView.setOtherLintener(this);
		
		mArrowLeft.setOnClickListener(this);
		mArrowRight.setOnClickListener(this);
		mViewPager
				.addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
						if (position == 0) {
							mArrowLeft.setVisibility(View.INVISIBLE);
							mArrowRight.setVisibility(View.VISIBLE);
						} else if (position == 2) {
							mArrowRight.setVisibility(View.INVISIBLE);
							mArrowLeft.setVisibility(View.VISIBLE);
						} else {
							mArrowLeft.setVisibility(View.VISIBLE);
							if (mAdapter.getCount() == 3) {
								mArrowRight.setVisibility(View.VISIBLE);
							} else {
								mArrowRight.setVisibility(View.INVISIBLE);
							}
						}

						if (mAdapter.getCount() == 3) {
							mContinueView.changeFragmentIndex(position);
						} else {
							mContinueView.changeFragmentIndex(position + 1);
						}
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
		// Overridden later by initData, which picks page 1 for normal runs (the map after the task
		// page) and page 0 otherwise.
		mViewPager.setCurrentItem(1);
		mViewPager.setFocusable(false);
	}

	/**
	 * 处理控件点击事件
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_arrow_left:
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
			resetLayout(mContinueView.getOffsetY());
			break;
		case R.id.btn_arrow_right:
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			resetLayout(mContinueView.getOffsetY());
			break;
		case R.id.btn_cancel:
			showDialog();
			break;
		case R.id.btn_scale:
			if (mRunType != RUN_CYCLING_TYPE) {
				Analy.onEvent(context, "running_main_run_outdoor_mapfull");
			}
			resetLayout(mContinueView.scale());
			break;
		case R.id.btn_my_location:
			if (mRunType != RUN_CYCLING_TYPE) {
				Analy.onEvent(context, "running_main_run_outdoor_location");
			}
			mRunMapFragement.showCurrentLocationPoint();
			break;
		case R.id.btn_my_camera: {
			if (mRunType != RUN_CYCLING_TYPE) {
				Analy.onEvent(context,
						"running_main_run_outdoor_takephoto_camera");
			}
			// Caps photos per run at 15 files in the run's picture directory; the camera receives
			// the current distance, address, formatted time and speed, calorie estimate, run id
			// and, when known, the last map position.
			if (mPicMger.getAllFils().size() >= 15) {
				Toast.makeText(this, "您已经拍的够多啦（15张）", Toast.LENGTH_SHORT)
						.show();
			} else {
				Bundle bundle = new Bundle();
				bundle.putLong("distance", mControlInfo.getSumMeter());
				bundle.putString("location", mAddress);
				bundle.putString(
						"useTime",
						com.milelio.shanpao.common.tools.SportUtils
								.toDate1(mControlInfo.getSumTimer()));
				// 显示 混合速度
				bundle.putString(
						"speed",
						com.milelio.shanpao.common.tools.SportUtils
								.toSpeed(mControlInfo.getAvaSpeed()));
				/* 应该使用加权卡路里 */
				bundle.putString("useCal",
						"" + mControlInfo.getUserCalorie(weight));
				bundle.putString("run_id", mRunId);
				SportRecordPoint location = mRunMapFragement.getCurrLocation();
				if (location != null) {
					bundle.putDouble("lon", location.getLongitude());
					bundle.putDouble("lat", location.getLatitude());
				}

				Intent intent = new Intent(this, CameraActivity.class);
				intent.putExtras(bundle);
				showOtherActivity = true;
				startActivityForResult(intent,
						NewRunningActivity.REQ_ACT_CAMERA_PIC);
			}
		}
			break;
		case R.id.btn_setting: {
			if (mRunType == RUN_CYCLING_TYPE) {
				Analy.onEvent(context, "running_main_ride_setting");
			} else {
				Analy.onEvent(context, "running_main_run_outdoor_setting");
			}
			Intent intent = new Intent(this, SportSetActivity.class);
			showOtherActivity = true;
			startActivityForResult(intent,
					NewRunningActivity.REQ_ACT_RUN_SETTING);
		}
			break;

		case R.id.img_photo_icon:
			// Photo browsing is ignored while the control view is locked; the current run's files
			// are passed as absolute paths inside a FileTraversal parcel.
			if (!mContinueView.isLocked()) {
				if (mRunType != RUN_CYCLING_TYPE) {
					Analy.onEvent(context,
							"running_main_run_outdoor_takephoto_album");
				}
				FileTraversal fileTraversal = new FileTraversal();
				ArrayList<File> allFiles = mPicMger.getAllFils();
				for (File file : allFiles) {
					fileTraversal.filecontent.add(file.getAbsolutePath());
				}
				Intent intent = new Intent(this, ImgsActivity2.class);
				intent.putExtra("run_id", mRunId);
				Bundle bundle = new Bundle();
				bundle.putParcelable("data", fileTraversal);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.btn_start_running:

			if (mRunType == RUN_CYCLING_TYPE) {
				Analy.onEvent(context, "running_main_ride_start");
			} else {
				Analy.onEvent(context, "running_main_run_outdoor_start");
			}
			// Pressing start only begins the countdown; the service is told RUNNING by startNewRun
			// after the countdown ends.
			mActStatus = RunActStatus.RUNNING;
			updateViewByStatus();
			startCountdown();
			break;
		case R.id.btn_pause_running:
			if (mRunType == RUN_CYCLING_TYPE) {
				Analy.onEvent(context, "running_main_ride_pause");
			} else {
				Analy.onEvent(context, "running_main_run_outdoor_pause");
			}
			controlService(SportStateEnum.MANUAL_PAUSE);
			break;
		case R.id.btn_recovery_running:
			if (mRunType == RUN_CYCLING_TYPE) {
				Analy.onEvent(context, "running_main_ride_resume");
			} else {
				Analy.onEvent(context, "running_main_run_outdoor_resume");
			}
			controlService(SportStateEnum.RUNNING);
			break;
		case R.id.btn_stop_running:
			if (mRunType == RUN_CYCLING_TYPE) {
				Analy.onEvent(context, "running_main_ride_stop");
			} else {
				Analy.onEvent(context, "running_main_run_outdoor_stop");
			}
			// Stop goes straight to settlement without a confirmation dialog, unlike the back key
			// and cancel button.
			gotoRunSubmitAct();
			break;
		}
	}

	/**
	 * Pushes one vertical offset to every page; the task fragment is null for non-normal run
	 * types, hence the check.
	 */
	private void resetLayout(int offsetY) {
		mRunMapFragement.setOffsetY(offsetY);
		mRunPaceFragement.setOffsetY(offsetY);
		if (mRunTaskFragement != null) {
			mRunTaskFragement.setOffsetY(offsetY);
		}
	}

	/**
	 * 根据状态更新按钮图片
	 */
	private void updateViewByStatus() {
		mContinueView.changeRunState(mActStatus);
	}

	/**
	 * 更新相机照片信息
	 */
	private void updatePicView() {
		ArrayList<File> allFiles = mPicMger.getAllFils();
		mContinueView.updateImgPhoto(allFiles);
	}

	/**
	 * 更新界面
	 */
	private void updateView() {
		updatePicView();
		updateViewByStatus();

	}

	/**
	 * 更新运动距离、速度信息
	 * 
	 * @param sumTimer
	 * @param sumMeter
	 */
	protected void updateSpeedInfoView(long sumTimer, long sumMeter) {
		mContinueView.updateSpeedInfoView(sumTimer, sumMeter);

		if (mRunTaskFragement != null) {
			mRunTaskFragement.setDistance(sumMeter);
		}
	}

	/**
	 * 初始化页面数据
	 */
	protected void initData() {
		xUserInfo = ShanPaoApplication.sUserInfo;
		if (xUserInfo != null) {
			weight = xUserInfo.getWeight();
		}

		// Messaging notifications are silenced for the rest of the day while this screen is open;
		// runActFinish removes the quiet hours.
		setIMQuiet();
		if (!TextUtil.isEmpty(mRunId) && mPreferences.getCurrIsRun()) {
			changeSportState(mPreferences.getSportState());
			mRunId = mPreferences.getRunId();
			mPicMger.setRunId(mRunId);
			updateView();
			updateSpeedInfoView(0, 0);
			updateTimerView();
			controlService(mPreferences.getSportState());
		} else {
			mRunId = PhoneUtil.getTid(this);
			mPicMger.setRunId(mRunId);
			mPicMger.clearAllFiles();
			startPreLocation();
			controlService(SportStateEnum.READY);
		}
		Logger.getLog(RunCollectService.class, mRunId);

		if (!PhoneUtil.isGpsOpen(getApplicationContext())) {
			showGPSisClosedDialog();
		}
		// The pace fragment receives the run id as an argument so it can load that run's data.
		Bundle bundle = new Bundle();
		bundle.putString("run_id", mRunId);
		mRunPaceFragement.setArguments(bundle);
		handler.postDelayed(mCheckGpsStateRunnable, GPS_CHECK_PRE);
		mViewPager.setCurrentItem(mRunType == RUN_NORMAL_TYPE ? 1 : 0);
		mViewPager.setFocusable(false);

	}

	public String getCurrentID() {
		return mRunId;
	}

	/**
	 * 开始找GPS信号
	 */
	private void startPreLocation() {

		mActStatus = RunActStatus.GPS_SEARCH;
		updateView();
		startRoundAniamtion();

	}

	/**
	 * 用户开始第一次开始跑步
	 */
	private void startNewRun() {
		mPreferences.setRunId(mRunId);

		mControlInfo.setStartTimestamp(System.currentTimeMillis());
		mPreferences.setSportState(SportStateEnum.RUNNING);

		mControlInfo.setAltitude(0d);
		mControlInfo.setMaxSpeed(0d);
		mControlInfo.setMinSpeed(0d);
		mControlInfo.setSumMeter(0);
		mControlInfo.setSumTimer(0);
		mControlInfo.setAltitude(0);

		insertRunInfoToDB();

		// Registers this activity with the shared activity manager's persistentActivities while
		// the run lasts.
		cn.zendarel.component.base.manager.ActivityManager.get().persistentActivities(this);

		sendSettingParameter();
		controlService(SportStateEnum.RUNNING);

	}

	/**
	 * gps没打开 弹出没打开的dialog
	 */
	private void showGPSisClosedDialog() {

		if (!mIsShowGpsPromptDialog) {
			mIsShowGpsPromptDialog = true;
			AlertDialog dlg = new AlertDialog.Builder(this).create();
			try {
				dlg.show();
				Window window = dlg.getWindow();
				window.setContentView(R.layout.gps_closed_dialog);
				RelativeLayout cancel = (RelativeLayout) window
						.findViewById(R.id.layout_cancel);
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						dlg.dismiss();
					}
				});

				RelativeLayout goopen = (RelativeLayout) window
						.findViewById(R.id.layout_goopen);
				goopen.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
						dlg.dismiss();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 启动停止service
	 * 
	 * @param state
	 */
	private void controlService(SportStateEnum state) {
		Intent intent = new Intent("com.milelio.shanpao.run.control.stat.ACTION");
		intent.setClass(this, RunCollectService.class);
		intent.putExtra("control_from_act", true);
		intent.putExtra("shan_pao_run_type", mRunType);
		intent.putExtra("shan_pao_run_id",
				mPreferences.getRunId());
		intent.putExtra("shan_pao_run_state", state.ordinal());
		intent.putExtra("shan_pao_people_weight",
				(float) weight);
		intent.putExtra("shan_pao_run_user", xUserInfo);
		startService(intent);
	}

	/**
	 * 修改UI
	 * 
	 * @param state
	 */
	private void changeSportState(SportStateEnum state) {
		if (state != mPreferences.getSportState()) {
			if (state == SportStateEnum.RUNNING) {
				startCountTimer();
			} else {
				stopCountTimer();
			}
		}

		RunActStatus status = mActStatus;
		switch (state) {
		case RUNNING:
			status = RunActStatus.RUNNING;
			break;
		case AUTO_PAUSE:
			status = RunActStatus.PAUSE;
			break;
		case MANUAL_PAUSE:
			status = RunActStatus.PAUSE;
			break;
		case STOP:
			status = RunActStatus.GPS_SEARCH;
			break;
		case READY:
			status = RunActStatus.GPS_SEARCH;
			break;
		}

		if (status != mActStatus) {
			mActStatus = status;
			if (status != RunActStatus.GPS_SEARCH) {
				mContinueView.changeRunState(status);
			}
		}

	}

	/**
	 * Sets quiet hours from the current time to 23:59. For example, at 21:30:xx the duration is
	 * (23-21)*60 + 59 - 30 = 149 minutes; an unparsable time leaves the duration at 0.
	 */
	private void setIMQuiet() {
		if (RongIM.getInstance() == null
				|| RongIM.getInstance().getRongIMClient() == null) {
			return;
		}
		int time = 0;
		String strTime = SportUtils.getMileTime("HH:mm:ss");
		if (strTime != null) {
			String[] timeArray = strTime.split(":");
			if (timeArray != null && timeArray.length == 3) {
				int hour = Integer.valueOf(timeArray[0]);
				int min = Integer.valueOf(timeArray[1]);
				time = (23 - hour) * 60 + 59 - min;
			}
		}
		if (strTime != null) {
			RongIM.getInstance().getRongIMClient()
					.setNotificationQuietHours(strTime, time, new OperationCallback() {
						
						@Override
						public void onSuccess() {
							
						}
						
						@Override
						public void onError(ErrorCode errorCode) {
							
						}
					});
		}
	}

	/**
	 * 移除IM免打扰设置，
	 */
	private void removeIMQuiet() {
		if (RongIM.getInstance() == null
				|| RongIM.getInstance().getRongIMClient() == null) {
			return;
		}
		RongIM.getInstance().getRongIMClient().removeNotificationQuietHours(new OperationCallback() {
			
			@Override
			public void onSuccess() {
				
			}
			
			@Override
			public void onError(ErrorCode errorCode) {
				
			}
		});
	}

	/**
	 * 进入结算页面
	 */
	private void gotoRunSubmitAct() {
		updateRunItemToDb();
		stopCountTimer();

		mRunMapFragement.deactivate();

		// 小于10米
		double sumMeter = mControlInfo.getSumMeter();
		// 取消广播监听
		unregisterRunReceiver();

		clearActControlInfo();
		// Below 10 m the run is discarded with its photos. With no network the saved record stays
		// local. Otherwise runActFinish starts home first and the submit screen is started after
		// it, so submit opens on top of home.
		if (sumMeter < 10) {
			if (mRunType == RUN_NORMAL_TYPE) {
				Toast.makeText(this, "您的跑步距离太短！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "您的骑行距离太短！", Toast.LENGTH_SHORT).show();
			}

			mPicMger.clearAllFiles();
			runActFinish();
		} else {
			if (!NetUtils.isConnected()) {
				Toast.makeText(this, "没有网络，无法提交，运动数据已保存到运动记录里。",
						Toast.LENGTH_LONG).show();
				runActFinish();
			} else {
				runActFinish();
				Intent subIntent = new Intent(this, RunSubmitActivity.class);
				subIntent.putExtra("shanpao_item_id", "");
				subIntent.putExtra("run_id", mRunId);
				subIntent.putExtra("run_type", mRunType);
				startActivity(subIntent);
				this.finish();
			}
		}
	}

	/**
	 * 将最初的跑步信息写入到DB中
	 */
	private void insertRunInfoToDB() {
		Runs runData = new Runs();
		runData.setShapao_id(mPreferences.getShanpanItemId());
		runData.setRun_starttime(System.currentTimeMillis() / 1000);
		runData.setRun_id(mPreferences.getRunId());
		if (xUserInfo != null) {
			runData.setUser_id(xUserInfo.getUser_id());
		}
		runData.setRun_stoptime(System.currentTimeMillis() / 1000);
		runData.setRun_distance(0d);
		runData.setRun_ava_speed(0d);
		runData.setRun_max_speed(0d);
		runData.setRun_min_speed(0d);
		runData.setRun_duration(0d);
		runData.setClimbing(0d);
		runData.setRun_type(0);
		runData.setUpload_status(0);
		RunInfoDBHelper.insertOrUpdateRun(runData);

	}

	/**
	 * 更新数据库中的跑步信息
	 */
	private void updateRunItemToDb() {
		// LOG_STATE 在杀死activity后的处理
		String logState = "normal";
		switch (LOG_STATE) {
		case 0:
			logState = "normal";
			break;
		case 1:
			logState = "kill";
			break;
		case 2:
			logState = "nohasgps";
			break;
		case 3:
			logState = "kill|nohasgps";
			break;
		}

		RunInfoDBHelper.updateFromRunId(mPreferences.getRunId(), mRunType,
				System.currentTimeMillis() / 1000, // 结束时间
				mControlInfo.getSumMeter(), // 距离
				mControlInfo.getAvaSpeed(), // 均速（混合速度）
				mControlInfo.getMaxSpeed(), // 最高速度
				mControlInfo.getMinSpeed(), // 最小速度
				mControlInfo.getSumTimer() / 1000, // 运动时间
				mControlInfo.getAltitude(), // 海拔
				mControlInfo.getUserCalorie(weight), // 卡路里
				mAddress, // 地址
				mRunMapFragement.getCurrLocation(), // 最后的维度 ,经度
				logState, mControlInfo.getTaskID());
	}

	/**
	 * 跑步开始前 请求GPS搜索的动画
	 */
	private void startRoundAniamtion() {

		mRoundAniaRun = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				int v = 0;
				while (mRoundAniaRun && v <= 1500) {
					v++;
					int m = v % 100;

					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					if (v == 300) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mContinueView.enableStartButton();
							}
						});
					}
				}

				if (mRoundAniaRun) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mActStatus == RunActStatus.GPS_SEARCH
									|| mActStatus == RunActStatus.GPS_SEARCH_ING) {
								mActStatus = RunActStatus.GPS_SEARCH_OVER;
								updateViewByStatus();
							}

						}
					});
				}

			}
		}).start();

	}

	/**
	 * 跑步结束后，把RunActControlInfo清空
	 */
	private void clearActControlInfo() {
		mPreferences.setCurrIsRun(false);
		mPreferences.setRunId("");
		mPreferences.setShanpanItemId("");
		mPreferences.setSportState(SportStateEnum.STOP);

		mControlInfo = new RunActControlInfo();
		mPreferences.setRunActInfo(mControlInfo);
	}

	/**
	 * 物理键盘事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		int keyCode = event.getKeyCode();
		// 拦截物理返回键
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			if (!mContinueView.isLocked()) {
				showDialog();
			}
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	/**
	 * 物理返回键的对话框 t提醒用户是否放弃这次运动记录
	 */
	private void showDialog() {
		if (mRunType == RUN_CYCLING_TYPE) {
			Analy.onEvent(context, "running_main_ride_cancel");
		} else {
			Analy.onEvent(context, "running_main_run_outdoor_cancel");
		}
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finishrun_savedata_dialog);
		RelativeLayout cancel = (RelativeLayout) window
				.findViewById(R.id.layout_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.dismiss();
			}
		});
		TextView msgTv = (TextView) window.findViewById(R.id.textView_message);
		if (mRunType != RUN_NORMAL_TYPE) {
			msgTv.setText("您确定结束骑行并保存数据，亲！");
		}
		RelativeLayout goopen = (RelativeLayout) window
				.findViewById(R.id.layout_goopen);
		// 暂停和正在跑步，直接进行结算
		if (mActStatus == RunActStatus.RUNNING || mActStatus == RunActStatus.PAUSE) {
			goopen.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					gotoRunSubmitAct();
					dlg.dismiss();
				}
			});
		} else {
			if (mRunType == RUN_NORMAL_TYPE) {
				msgTv.setText(R.string.exit_run_prompt);
			} else {
				msgTv.setText(R.string.exit_run_prompt_cycling);
			}
			goopen.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dlg.dismiss();
					mPicMger.clearAllFiles();
					runActFinish();
				}
			});
		}

	}

	/**
	 * 退出当前activity，跳转到home activity
	 */
	private void runActFinish() {
		mContinueView.onDestroy();
		mActStatus = RunActStatus.GPS_SEARCH;
		mRunMapFragement.setCurrLocation(null);

		removeIMQuiet();

		controlService(SportStateEnum.STOP);
		mHandlerCountDown.removeMessages(MSG_COUNT_DOWN);

		Intent intent = new Intent(NewRunningActivity.this, HomeActivity.class);
		startActivity(intent);

		NewRunningActivity.this.finish();
	}

	/**
	 * 对OnActivityResult Result处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case REQ_ACT_RUN_SETTING:
			// 需要判断是否修改
			sendSettingParameter();
			break;
		case REQ_ACT_CAMERA_PIC:
			// 相机请求后的回调
			updatePicView();
			break;
		case REQ_EDIT_PIC:
			// 在编辑界面编辑照片后的回调
			updatePicView();
			break;
		}

	}

	/**
	 * 发送参数更新
	 */
	private void sendSettingParameter() {

		String defType = VOICE_TYPE[0];
		String voicetype = SharedPreferencesUtils.getSharedPreferences(this,
				"voicetype", defType);

		// 更新设置到RunCollectService
		Intent intent = new Intent("com.milelio.shanpao.run.control.setting.ACTION");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this, RunCollectService.class);
		intent.putExtra("control_from_act", true);
		intent.putExtra("shan_pao_run_id",
				mPreferences.getRunId());

		intent.putExtra("shan_pan_is_play_voice",
				mPreferences.getIsPlayVoice());
		intent.putExtra("shan_pan_play_voice_type", voicetype);
		intent.putExtra("shan_pao_auto_pause",
				mPreferences.getAutoPause());
		intent.putExtra("shan_pao_people_weight",
				(float) weight);
		startService(intent);
	}

	ServiceConnection mRunConnection;

	/**
	 * 绑定服务
	 */
	private void bindServer() {
		if (mRunConnection != null) {
			return;
		}
		mRunConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {

			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		bindService(new Intent(NewRunningActivity.this,
				RunCollectService.class), mRunConnection,
				Intent.FLAG_ACTIVITY_NEW_TASK);

	}

	/**
	 * 取消绑定服务
	 */
	private void unbindServer() {
		if (mRunConnection != null) {
			super.unbindService(mRunConnection);
		}
	}

	/**
	 * 构造发给collection的隐藏消息（当前并未发送）
	 */
	private void sendGetFocal() {
		Intent intent = new Intent("com.milelio.shanpao.run.control.hide.ACTION");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this, RunCollectService.class);
	}

	@Override
	public void onStop() {

		super.onStop();
		// Only when running and not leaving for one of this activity's own screens.
		if (this.mActStatus == RunActStatus.RUNNING && !showOtherActivity) {
			// 运行后, 退出发送消息
			sendGetFocal();
		}

	}

	/**
	 * 判断屏幕是否关闭
	 */
	private boolean isScroolOff() {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		return !pm.isScreenOn();
	}

	/**
	 * 运动状态为： 1. NewRun未开始 地图界面 2. GPS_SEARCH_OVER , GPS_SEARCH_ING
	 * 
	 * @param point
	 */
	private void mapLocationChanged(SportRecordPoint point) {
		if (mActStatus == RunActStatus.GPS_SEARCH
				|| mActStatus == RunActStatus.GPS_SEARCH_ING
				|| mActStatus == RunActStatus.GPS_SEARCH_OVER) {
			mRunMapFragement.showLocationPointInMap(point);
			mRunMapFragement.mapMoveToPoint(point);

			if (point.getProvider().equals(LocationManager.GPS_PROVIDER)) {
				mRoundAniaRun = false;
				mActStatus = RunActStatus.GPS_SEARCH_OVER;

				int gpsState;
				if (point.getAccuracy() > 148) {
					gpsState = 2;
				} else if (point.getAccuracy() > 100) {
					gpsState = 3;
				} else if (point.getAccuracy() > 30) {
					gpsState = 4;
				} else {
					gpsState = 5;
				}

				mContinueView.setHasGps(gpsState);
				updateViewByStatus();

			} else {
				mContinueView.setHasGps(0);
				if (mActStatus == RunActStatus.GPS_SEARCH) {
					mActStatus = RunActStatus.GPS_SEARCH_ING;
				}
				updateViewByStatus();
			}
		}
	}

	/**
	 * Looks the overlay views up and reloads the animations on every countdown; making the overlay
	 * clickable keeps taps from reaching controls underneath.
	 */
	private void initCountDownAnimView() {
		mCountLayout = (RelativeLayout) findViewById(R.id.count_layout);
		mCountLayout.setClickable(true);
		mCountNumTV = (TextView) findViewById(R.id.tv_time_number);
		// 缩放
		mAnimation1 = AnimationUtils.loadAnimation(this,
				R.anim.countdown_animation);
		mAnimation2 = AnimationUtils.loadAnimation(this,
				R.anim.countdown_animation_two);
		mAnimation3 = AnimationUtils.loadAnimation(this,
				R.anim.countdown_animation_three);
	}

	/**
	 * Reads the countdown length from preferences as text, using 3 if it is not an integer, shows
	 * the first number and schedules the first tick one second later.
	 */
	private void startCountdown() {
		initCountDownAnimView();
		mCountLayout.setVisibility(View.VISIBLE);

		String str = SharedPreferencesUtils.getSharedPreferences(this,
				"countdown", "3");
		try {
			mCountSeconds = Integer.valueOf(str);
		} catch (Exception e) {
			mCountSeconds = 3;
		}

		mCountNumTV.setText("" + mCountSeconds);
		mCountNumTV.startAnimation(mAnimation1);
		mHandlerCountDown.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);

	}

	/**
	 * Each tick decrements first. With 3 it shows 3, then 2 after 1 s, then 1 after 2 s, and after
	 * 3 s finishCountDown runs. A stored value of 0 or less finishes on the first tick.
	 */
	private Handler mHandlerCountDown = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_COUNT_DOWN:

				mCountSeconds--;
				if (mCountSeconds > 0) {
					mCountNumTV.setText("" + mCountSeconds);
					mHandlerCountDown.sendEmptyMessageDelayed(MSG_COUNT_DOWN,
							1000);

					startAnimation();

				} else {
					finishCountDown();

				}

				break;
			}

		}
	};

	private void startAnimation() {
		mAnimation1.reset();
		mCountNumTV.startAnimation(mAnimation1);
	}

	/**
	 * Chains into startAnimationThree when this animation ends.
	 */
	private void startAnimationTwo() {
		mAnimation2.reset();
		mCountNumTV.startAnimation(mAnimation2);

		mAnimation2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation2) {

			}

			@Override
			public void onAnimationRepeat(Animation animation2) {

			}

			@Override
			public void onAnimationEnd(Animation animation2) {
				startAnimationThree();
			}
		});
	}

	private void startAnimationThree() {
		mAnimation3.reset();
		// Fill-after keeps the final frame of the third animation on screen.
		mAnimation3.setFillAfter(true);
		mCountNumTV.startAnimation(mAnimation3);
	}

	/**
	 * Period in milliseconds of the count timer's ticks.
	 */
	private static final long TIMER_PER = 200;

	/**
	 * Hides the overlay and switches to RUNNING before startNewRun, so the button state is already
	 * updated when the service is told to start.
	 */
	private void finishCountDown() {
		mCountLayout.setVisibility(View.GONE);
		mCountLayout.clearAnimation();

		mActStatus = RunActStatus.RUNNING;
		updateViewByStatus();
		startNewRun();

	}

	/**
	 * 打开照片页面
	 * 
	 */
	private void openPhotoActivity() {
		FileTraversal fileTraversal = new FileTraversal();
		ArrayList<File> allFiles = mPicMger.getAllFils();
		for (File file : allFiles) {
			fileTraversal.filecontent.add(file.getAbsolutePath());
		}
		showOtherActivity = true;
		Intent intent = new Intent(this, ImgsActivity2.class);
		intent.putExtra("shanpao_item_id", "");
		intent.putExtra("run_id", mRunId);
		Bundle bundle = new Bundle();
		bundle.putParcelable("data", fileTraversal);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private RunBBroadcastReceiver mBroadcastReceiver;

	/**
	 * The three GPS values are pre-run steps (searching, non-GPS fix seen, search finished);
	 * RUNNING and PAUSE apply once the run has started.
	 */
	public enum RunActStatus {
		GPS_SEARCH, GPS_SEARCH_ING, GPS_SEARCH_OVER, RUNNING, PAUSE
	}

	/**
	 * 广播监听
	 */
	private void registerRunReceiver() {
		mBroadcastReceiver = new RunBBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.milelio.shanpao.run.update.time.ACTION");
		filter.addAction("com.milelio.shanpao.run.update.runinfo.ACTION");
		filter.addAction("com.milelio.shanpao.run.update.location.ACTION");
		filter.addAction("com.milelio.shanpao.run.update.stat.ACTION");
		registerReceiver(mBroadcastReceiver, filter);
	}

	/**
	 * 取消广播监听
	 */
	private void unregisterRunReceiver() {
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
	}

	/**
	 * Decodes the state ordinal from a broadcast. A missing or out-of-range value keeps the stored
	 * preference state, for example 99 with five states.
	 */
	private SportStateEnum getRunStatFormIntent(Intent intent) {
		SportStateEnum state = mPreferences.getSportState();
		if (intent != null) {
			int i = intent.getIntExtra("shan_pao_run_state",
					state.ordinal());
			SportStateEnum[] states = SportStateEnum.values();
			if (i >= 0 && i < states.length) {
				state = states[i];
			}
		}
		return state;
	}

	/**
	 * 收到消息
	 * 
	 * 1. 更新时间 2. 状态改变
	 * 
	 * @param intent
	 */
	private void dealTimeInfo(Intent intent) {

		long sumTimer = intent.getLongExtra(
				"shan_pan_sum_timer",
				mControlInfo.getSumTimer());
		long sumMeter = intent.getLongExtra(
				"shan_pao_sum_meter",
				mControlInfo.getSumMeter());
		SportStateEnum state = getRunStatFormIntent(intent);
		if (sumTimer > mControlInfo.getSumTimer()) {
			mControlInfo.setSumTimer(sumTimer);
		}
		if (sumMeter > mControlInfo.getSumMeter()) {
			mControlInfo.setSumMeter(sumMeter);
		}

		updateTimerView();

		changeSportState(state);

		mDealTimeCount++;
		if (mDealTimeCount > 10) {
			mPreferences.setRunActInfo(mControlInfo);
			mDealTimeCount = 0;
		}

		updateSpeedInfoView(mControlInfo.getSumTimer(),
				mControlInfo.getSumMeter());
	}

	private long mDealTimeCount = 0;

	/**
	 * 跑步信息
	 * 
	 * @param intent
	 */
	private void dealRunInfo(Intent intent) {

		RunActControlInfo ctrInfo = mControlInfo;
		long sumTimer = intent.getLongExtra(
				"shan_pan_sum_timer", ctrInfo.getSumTimer());
		long sumMeter = intent.getLongExtra(
				"shan_pao_sum_meter", ctrInfo.getSumMeter());
		float climbing = intent.getFloatExtra(
				"shan_pao_climbing",
				(float) ctrInfo.getAltitude());
		SportStateEnum state = getRunStatFormIntent(intent);

		if (sumTimer > ctrInfo.getSumTimer()) {
			ctrInfo.setSumTimer(sumTimer);
		}
		if (sumMeter > ctrInfo.getSumMeter()) {
			ctrInfo.setSumMeter(sumMeter);
		}
		if (climbing > ctrInfo.getAltitude()) {
			ctrInfo.setAltitude(climbing);
		}

		updateTimerView();

		changeSportState(state);
		mPreferences.setRunActInfo(mControlInfo);

		updateSpeedInfoView(mControlInfo.getSumTimer(),
				mControlInfo.getSumMeter());

	}

	/**
	 * 定位信息
	 * 
	 * @param intent
	 */
	private void dealLocationInfo(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		SportRecordPoint location = extras.getParcelable(
				"shan_pao_curr_location");
		if (location == null) {
			return;
		}

		if (mActStatus == RunActStatus.RUNNING) {
			mRunMapFragement.dealLocationInfo(location);
		} else {
			mapLocationChanged(location);
		}

	}

	/**
	 * 配速信息
	 * 
	 * @param intent
	 */
	private void dealStatInfo(Intent intent) {
		double maxSpeed = intent.getDoubleExtra(
				"shan_pao_max_speed", mControlInfo.getMaxSpeed());
		double minSpeed = intent.getDoubleExtra(
				"shan_pao_min_speed", mControlInfo.getMinSpeed());
		mControlInfo.setMaxSpeed(maxSpeed);
		mControlInfo.setMinSpeed(minSpeed);
		mPreferences.setRunActInfo(mControlInfo);

		if (mRunPaceFragement != null) {
			if (!TextUtil.isEmpty(mRunId)) {
				mRunPaceFragement.refreshView(mRunId);
				resetLayout(mContinueView.getOffsetY());
			}
		}

	}

	/**
	 * 处理跑步数据返回消息
	 */
	private class RunBBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {

				String action = intent.getAction();
				if (action.equals("com.milelio.shanpao.run.update.location.ACTION")) {
					dealLocationInfo(intent);
				}
				String runId = intent
						.getStringExtra("shan_pao_run_id");
				if (runId == null || runId.equals("")
						|| !runId.equals(mPreferences.getRunId())) {
					return;
				}
				if (action.equals("com.milelio.shanpao.run.update.time.ACTION")) {
					dealTimeInfo(intent);
				}

				if (action.equals("com.milelio.shanpao.run.update.runinfo.ACTION")) {
					dealRunInfo(intent);
				}

				if (action.equals("com.milelio.shanpao.run.update.stat.ACTION")) {
					dealStatInfo(intent);
				}

			}
		}
	}

}
