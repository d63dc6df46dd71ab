/*
 * Runs a live running session: a configurable countdown, then two chronometers, GPS fixes from
 * MHLocationManager and step counts from a bound StepService that together decide whether each fix
 * extends the route, breaks it, pauses the run or resumes it. Each accepted fix is written as a
 * RunPaths row, drawn on the map as a polyline, folded into the Runs record (distance, average
 * speed, calories, climbing) and checked against per-kilometre voice prompts. A 10-second Timer
 * compares step counts to auto-pause when steps stall and auto-resume when they rise again. The
 * user can also pause, resume, or hold the finish button until a progress ring fills. Finishing
 * builds a CommitMotionRequest from the Runs state and then, depending on the stored item id and
 * the network, opens SportUpdateDialog, uploads directly or just closes.
 */
package com.milelio.shanpao.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.SqlManage.Dao.Manage.RunsDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.bean.RunnerBean;
import com.milelio.shanpao.ui.motion.bean.SimpleCoodinates;
import com.milelio.shanpao.model.bean.UserJoinItemBean;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.motiondetector.MHLocationManager;
import com.milelio.shanpao.StepDetector;
import com.milelio.shanpao.core.motiondetector.pedometer.StepService;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.map.AMapUtil;
import cn.zendarel.library.image.BitmapTool;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.common.map.EvilTransform;
import com.milelio.shanpao.tool.LocationUtil;
import com.milelio.shanpao.tool.MediaPlayerManager;
import com.milelio.shanpao.tool.NetCheckUtil;
import com.milelio.shanpao.util.PhoneUtil;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.tool.run.VoiceUtil;
import com.milelio.shanpao.common.tools.run.calculateUtil;
import com.milelio.shanpao.ui.activity.my.MySetActivity;
import com.milelio.shanpao.widget.Dialog.SportUpdateDialog;
import com.milelio.shanpao.common.ui.RoundProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RunActivity extends BaseActivity implements
		LocationSource, View.OnClickListener, AdapterView.OnItemClickListener,
		View.OnTouchListener {

	/**
	 * Message codes for mStepCountHandler. The timer also tags its messages with STEPS_MSG, but
	 * timeStepCountCheckHandler never reads the what field.
	 */
	private static final int STEPS_MSG = 1;
	private static final int STEPS_STOP = 2;
	static final Logger logger = LoggerFactory.getLogger(RunActivity.class);
	private static final String TAG = RunActivity.class.getSimpleName();
	// 实例化组件
	// top
	private ImageView back, sound_onoff;
	private ImageView mylocation;
	private TextView takephoto;
	private RelativeLayout tutorial;
	private TextView tv_unattend;

	private Bitmap bm;
	// head
	private View mHeadView;
	/**
	 * Speeds are in metres per second, as returned by Location.getSpeed. A speed from minSpeed to
	 * maxSpeed inclusive counts as a usable running fix. maxWalkSpeed splits walking from running
	 * for the step-rate check and the step detector limit.
	 */
	private static double maxSpeed = 6.5;
	private static double minSpeed = 0.3;
	private static double maxWalkSpeed = 1.9;
	/**
	 * Created lazily in setStepCountCheckTimer and cancelled in onDestroy; timeforchange is its
	 * period in milliseconds.
	 */
	private Timer timer = null;
	private long timeforchange = 10 * 1000;

	private enum SportStatus {
		PRE_START, RUNNING, AUTO_STOP, MANUAL_STOP
	}

	/**
	 * Moves PRE_START -> RUNNING when the countdown ends. It goes to AUTO_STOP from autoStopRun,
	 * to MANUAL_STOP from manualStopRun, and back to RUNNING from either resume path. Almost every
	 * GPS and step handler branches on it.
	 */
	private SportStatus mSportStatus = SportStatus.PRE_START;

	private UiSettings mUiSettings;

	private Chronometer chronometer, chronometer2;
	/**
	 * Runs on every chronometer tick while the chronometer is started. In RUNNING it seeds
	 * lastGPSTime on the first tick after a reset. Later ticks start a new path segment if no fix
	 * has arrived for more than 80 seconds, then copy the displayed time into runs. A tick in any
	 * other status calls autoStopRun, which stops both chronometers, so that branch stops further
	 * ticks.
	 */
	private Chronometer.OnChronometerTickListener trickListener = new Chronometer.OnChronometerTickListener() {

		@Override
		public void onChronometerTick(Chronometer chronometer) {
			if (runs != null && SportStatus.RUNNING == mSportStatus) {
				// A negative lastGPSTime means startNewPath cleared it or no fix has arrived yet.
				// This tick only records the current second, so the 80-second gap is measured from
				// here.
				if (lastGPSTime < 0) {
					lastGPSTime = System.currentTimeMillis() / 1000;
					logInfo("onChronometerTick lastGPSTime < 0, return");
				} else {
					// 长时间没有gps，重新开始一段路径
					if (System.currentTimeMillis() / 1000 - lastGPSTime > 80) {
						logInfo("intr > Constant.Intr_NOGPS autoStopRun");
						startNewPath();
					}
					runs.setRun_duration(LocationUtil
							.getSecondsFromDurationString((String) chronometer.getText()));
				}
			} else {
				logInfo("null == runs || SportStatus.RUNNING != mSportStatus");
				autoStopRun();
			}
		}
	};

	private CommitMotionRequest trackBean;
	private List<Integer> soundResources;
	/**
	 * target_mile_voice is the next distance threshold in metres. It starts at 1000 and grows by
	 * 1000 after each announcement, while target_koilmile_voice counts which kilometre is being
	 * announced. The two remind times hold convertStrTimeToLong values of the chronometer text at
	 * the current and previous announcement.
	 */
	private int target_mile_voice = 1000;
	private int target_koilmile_voice = 1;
	private double curVoiceRemindTime;
	private double preVoiceRemindTime;
	/**
	 * Taken from ShanPaoApplication.sUserInfo. initData tolerates null, but finishAndSave
	 * dereferences it, so a signed-in user is a precondition for finishing.
	 */
	protected UserInfo xUserInfo;
	private int run_type = 1;

	private ImageView running;
	private ImageView runStop;
	private ImageView finishRun;
	private TextView time_number;
	private RelativeLayout rl_count;
	private RelativeLayout layout_display;
	private Animation animation, animation1, animation2, animation3;

	private String shanpaoItemId;
	private String shanpao_id = "";
	private String shanpao_title = "";

	private RoundProgressBar roundProgress;// 圆形进度条
	/**
	 * Shared between the touch handler on the UI thread and the ring-filling thread, and guarded
	 * by synchronized on the activity. roundAnimationRun is a generation token: bumping it makes a
	 * running fill thread exit and its queued UI posts do nothing.
	 */
	private volatile int progress;
	private volatile int roundAnimationRun;
	private TextView textView_mileage, textView_mileage2, calorie,
			textView_speed;
	private TextView textView_speed2;
	// 底部
	private TextView submit, moreTask;
	private LinearLayout layout_chooseTask;
	private List<UserJoinItemBean> list = null;
	private List<UserJoinItemBean> tempList;
	private RelativeLayout layout_hide;
	private ImageButton hide, display;
	/**
	 * mIseconds is the countdown counter. time1 is the countdown length in milliseconds and
	 * nowTime1 is when it began. time2 is the time elapsed since then, and the back handlers
	 * compare it with time1 to choose between closing at once and asking to save.
	 */
	private int mIseconds = 3;
	private long time1, time2, nowTime1;
	private String run_id;
	private double weight;
	private Runs runs;
	/**
	 * Makes saveRun insert the Runs row only once. All later writes go through updateRun, which
	 * updates by run_id.
	 */
	private boolean runsAlreadSaveToDB = false;
	/**
	 * Both fields hold epoch seconds, and -1 means unset. lastValidGPSTime is refreshed only by
	 * fixes inside the speed band and drives shouldAutoStopRun. lastGPSTime is refreshed by every
	 * fix and is read by the tick listener and the step check.
	 */
	private long lastValidGPSTime = -1L;
	private long lastGPSTime = -1L;
	private long preStepLocationTime;
	/**
	 * Seconds without a valid fix before shouldAutoStopRun reports true. It starts at 15, drops to
	 * 4 after an accepted fix or an automatic resume, and goes back to 15 on a manual resume.
	 */
	private long pauseDetectTimeIntr = 15L;
	private Location currentBestLocation = null;

	private MapView mapView;
	private AMap aMap;

	/**
	 * One Polyline per continuous segment, in order. Appending always extends the last entry, and
	 * the grey connector lines are not kept here.
	 */
	private List<Polyline> polyliePaths;

	private MediaPlayerManager meManager;
	private LocationSource.OnLocationChangedListener mListener;

	/**
	 * Every recorded fix, kept in memory for the upload request and the debug screen in addition
	 * to the database rows.
	 */
	private ArrayList<RunPaths> path;
	private String chronometerText;
	private List<Kilometer> kms;
	private String soundStatus;
	private Marker startMarker;
	private ImageView gps;
	/**
	 * Anchor of the current segment: the last accepted fix. Null means no segment is open, so the
	 * next in-band fix opens one instead of adding distance.
	 */
	private Location preStepLocation;
	private RunnerBean runnerBean;
	private float mPosX;
	private float mPosY;
	private float mCurrentPosX;
	private float mCurrentPosY;
	private float mDelY;
	private ImageView stop_continue_Run;
	private String result;
	/**
	 * Drives the countdown with what 77 once a second. Example with a stored value of 3: countdown
	 * sets mIseconds to 4 and posts after 500 ms. The counter then shows 3, 2 and 1 a second
	 * apart, and the next message (value 0) hides the overlay and calls finishCountDown, about 3.5
	 * s after start.
	 */
	private Handler handlerCountDown = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 77:
				mIseconds -= 1;
				if (mIseconds > 0) {
					time_number.setText(String.format("%d", mIseconds));
					handlerCountDown.sendEmptyMessageDelayed(77, 1000);
					StartAnimation();
				} else {
					rl_count.setVisibility(View.GONE);
					finishCountDown();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * preSteps starts at -1, so the first timer tick always sees a rise. The status is already
	 * RUNNING then, so neither branch fires and the tick only seeds the count.
	 */
	private int preSteps = -1;
	private int currSteps = 0;
	/**
	 * Receives currSteps every 10 seconds in arg1 and compares it with the previous tick's count.
	 * Steps rising during AUTO_STOP lead to a resume check 3 s later. Steps unchanged during
	 * RUNNING pause the run unless GPS still shows running speed.
	 */
	Handler timeStepCountCheckHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			int steps = msg.arg1;
			if (steps > preSteps
					&& mSportStatus == SportStatus.AUTO_STOP) {
				if (preUsedStepSpeed >= maxSpeed) {
					logInfo("速度过快先不开始 " + preUsedStepSpeed + " total: " + currSteps);
					// A last speed at or above maxSpeed suggests motion other than running, so no
					// resume is scheduled. This return skips the update at the end, so the next
					// tick compares against the older count.
					return;
				}
				logInfo("timeStepCountCheckHandler  postDelayed checkAutoContinueRun: "
						+ preUsedStepSpeed
						+ " total: "
						+ currSteps);
				Log.e("run", "timeStepCountCheckHandler  postDelayed checkAutoContinueRun: "
						+ preUsedStepSpeed
						+ " total: "
						+ currSteps);
				// Snapshot of the count now. checkAutoContinueRun compares it with the live count
				// 3 s later, so a single stray step cannot resume the run.
				final int csteps = currSteps;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						checkAutoContinueRun(csteps);
					}
				}, 3 * 1000L);
			} else if (steps == preSteps
					&& mSportStatus == SportStatus.RUNNING) {

				// Seconds since the last fix of any kind. A fresh in-band speed within 4 s keeps
				// the run going even with no new steps; this return also leaves preSteps
				// unchanged.
				double intr = System.currentTimeMillis() / 1000 - lastGPSTime;
				if (preUsedStepSpeed > minSpeed && preUsedStepSpeed < maxSpeed && intr < 4) {
					logInfo("gps仍然获取到 且有效 暂时先不停止 " + preUsedStepSpeed + " total: " + currSteps);
					return;
				}
				logInfo("timeStepCountCheckHandler  autoStopRun: "
						+ preUsedStepSpeed
						+ "preSteps: "
						+ preSteps
						+ " total: "
						+ currSteps);
				Log.e("run", "timeStepCountCheckHandler  autoStopRun: "
						+ preUsedStepSpeed
						+ "preSteps: "
						+ preSteps
						+ " total: "
						+ currSteps);
				autoStopRun();
			}
			preSteps = steps;
		};
	};

	/**
	 * Moves step values from the service callback into currSteps. Both codes simply store arg1,
	 * the latest total.
	 */
	private Handler mStepCountHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STEPS_MSG:
				currSteps = msg.arg1;
				break;
			case STEPS_STOP:
				currSteps = msg.arg1;
				break;
			default:
				super.handleMessage(msg);
			}
		}

	};



	private StepService mService;
	/**
	 * Routes each value through mStepCountHandler instead of writing currSteps directly, so the
	 * field is written on the thread that owns that handler.
	 */
	private StepService.ICallback mCallback = new StepService.ICallback() {

		@Override
		public void stepsChanged(int value) {
			mStepCountHandler.sendMessage(mStepCountHandler.obtainMessage(
					STEPS_MSG, value, 0));
		}

		@Override
		public void stepStoped(int value) {
			mStepCountHandler.sendMessage(mStepCountHandler.obtainMessage(
					STEPS_STOP, value, 0));
		}

	};

	/**
	 * Stops bindStepService from binding twice. unbindStepService calls unbindService only after
	 * the connection has delivered mService, and it always clears the flag.
	 */
	private boolean serviceIsBind = false;
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = ((StepService.StepBinder) service).getService();
			mService.registerCallback(mCallback);
		}

		public void onServiceDisconnected(ComponentName className) {
			mService = null;
		}
	};

	/**
	 * Status and provider callbacks only show toasts. Every fix goes to doRunLocationChange.
	 */
	private MHLocationManager.MHLocationListener gpsListener = new MHLocationManager.MHLocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			switch (status) {
			case LocationProvider.AVAILABLE:
				// 当前GPS状态为可见状态
				Toast.makeText(RunActivity.this, "当前GPS状态为可见", Toast.LENGTH_SHORT).show();

				break;
			case LocationProvider.OUT_OF_SERVICE:
				Log.i(TAG, "当前GPS状态为服务区外状态" + provider);
				// 当前GPS状态为服务区外状态
				Toast.makeText(RunActivity.this, "当前GPS状态为不可见", Toast.LENGTH_SHORT)
						.show();
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				Log.i(TAG, "当前GPS状态为暂停服务状态" + provider);
				// 当前GPS状态为暂停服务状态
				Toast.makeText(RunActivity.this, "当前GPS暂停服务", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}

		@Override
		public void onProviderEnabled(String provider) {
			// GPS开启时
			Toast.makeText(RunActivity.this, "当前GPS启用", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onProviderDisabled(String provider) {
			// GPS关闭时
			Toast.makeText(RunActivity.this, "当前GPS关闭", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onLocationChanged(Location location) {
			doRunLocationChange(location);
		}
	};

	private Location lastGPSLocation;

	/**
	 * The message content is ignored. Each message copies the current runs totals into both sets
	 * of speed, distance and calorie labels.
	 */
	Handler updateUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			textView_speed.setText(LocationUtil.convertSpeed(runs.getRun_ava_speed()));
			textView_speed2.setText(LocationUtil.convertSpeed(runs.getRun_ava_speed()));
			calorie.setText(runs.getUse_calorie() + " Kcal");
			textView_mileage.setText(LocationUtil.meterTokilometre(runs.getRun_distance()) + "");
			textView_mileage2.setText(LocationUtil.meterTokilometre(runs.getRun_distance()) + "");
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时必须调用mMapView. onResume ()，实现地图生命周期管理
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时必须调用mMapView. onPause ()，实现地图生命周期管理
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState
		// (outState)，实现地图生命周期管理
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	/**
	 * Releases the map, then bm, which refers only to the last bitmap getBackground decoded. It
	 * then removes the GPS listener, pending countdown messages, the step service binding and
	 * service, GPS detection and the step-check timer.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时必须调用mapView .onDestroy()，实现地图生命周期管理
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
			System.gc();
		}
		if (bm != null && !bm.isRecycled()) {
			bm.recycle();
			bm = null;
		}
		unregisterGPSDetect();
		if (handlerCountDown != null) {
			handlerCountDown.removeMessages(77);
		}
		unbindStepService();
		stopStepService();
		MHLocationManager.getInstances(ShanPaoApplication.getInstance())
				.stopGPSDetect();
		if (timer != null) {
			timer.cancel();
		}
	}

	private Location currLocationForMap;

	/**
	 * Order matters. The MapView must be created before initView, because initMap reads its map.
	 * initView must come before initData (sound icon) and countdown (time_number, animation1).
	 * Fixes that arrive during the countdown only move the location marker, because the status is
	 * PRE_START.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multy_location2);
		mapView = (MapView) findViewById(R.id.map);// 获取地图控件引用
		mapView.onCreate(savedInstanceState);// 创建地图
		initView();
		bindListener();
		initData();
		countdown();
		StepDetector.setMotionDectectLimit(10);
		startStepService();
		MHLocationManager.getInstances(ShanPaoApplication.getInstance())
		.startGPSDetect();
		registerGPSDetect();
	}

	@SuppressWarnings("deprecation")
	private Drawable getBackground(Context context, int id) {
		bm = BitmapTool.decodeSampleBitmap(context, id);
		return new BitmapDrawable(context.getResources(), bm);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initView() {
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		chronometer2 = (Chronometer) findViewById(R.id.chronometer2);
		chronometer.setOnChronometerTickListener(trickListener);

		time_number = (TextView) findViewById(R.id.time_number);
		animation1 = AnimationUtils.loadAnimation(this,
				R.anim.countdown_animation);
		animation2 = AnimationUtils.loadAnimation(this,
				R.anim.countdown_animation_two);
		animation3 = AnimationUtils.loadAnimation(this,
				R.anim.countdown_animation_three);
		animation = AnimationUtils.loadAnimation(this,
				R.anim.running_drop_down);
		rl_count = (RelativeLayout) findViewById(R.id.rl_countdown);
		animation = AnimationUtils.loadAnimation(this,
				R.anim.running_drop_down);
		tutorial = (RelativeLayout) findViewById(R.id.tutorial);
		Drawable tutorialDrawable = getBackground(context,
				R.drawable.break_ground);
		tutorial.setBackground(tutorialDrawable);
		tv_unattend = (TextView) findViewById(R.id.tv_unattend);
		back = (ImageView) findViewById(R.id.back);
		sound_onoff = (ImageView) findViewById(R.id.sound_onoff);
		mylocation = (ImageView) findViewById(R.id.mylocation);
		mHeadView = LayoutInflater.from(this).inflate(
				R.layout.activity_title_nulty_location_list, null);
		textView_mileage = (TextView) findViewById(R.id.textView_mileage);
		textView_mileage2 = (TextView) findViewById(R.id.textView_mileage_two);
		calorie = (TextView) findViewById(R.id.textView_calorie);
		running = (ImageView) findViewById(R.id.imageView_running);
		runStop = (ImageView) findViewById(R.id.imageView_runStop);
		finishRun = (ImageView) findViewById(R.id.imageView_finishRun);
		roundProgress = (RoundProgressBar) findViewById(R.id.round_image);
		textView_speed = (TextView) findViewById(R.id.textView_speed);
		textView_speed2 = (TextView) findViewById(R.id.textView_speed2);
		submit = (TextView) findViewById(R.id.textView_submit);
		moreTask = (TextView) findViewById(R.id.textView_moreTask);
		hide = (ImageButton) findViewById(R.id.imageView_hide);
		display = (ImageButton) findViewById(R.id.imageView_display);

		gps = (ImageView) findViewById(R.id.img_location_gps);
		layout_hide = (RelativeLayout) findViewById(R.id.layout_hidden);
		Drawable layout_bg = getBackground(context,
				R.drawable.break_location_background);
		layout_hide.setBackground(layout_bg);
		layout_display = (RelativeLayout) findViewById(R.id.layout_display);
		layout_display.setBackground(layout_bg);
		layout_chooseTask = (LinearLayout) findViewById(R.id.layout_chooseTask);
		initMap();
	}

	@Override
	protected void bindListener() {
		back.setOnClickListener(this);
		sound_onoff.setOnClickListener(this);
		mylocation.setOnClickListener(this);
		mylocation.setOnClickListener(this);
		running.setOnClickListener(this);
		finishRun.setOnClickListener(this);
		runStop.setOnClickListener(this);
		finishRun.setOnTouchListener(this);
		layout_display.setOnTouchListener(this);
		layout_hide.setOnTouchListener(this);
		hide.setOnClickListener(this);
		display.setOnClickListener(this);
		submit.setOnClickListener(this);
		moreTask.setOnClickListener(this);
		tutorial.setOnClickListener(this);
		rl_count.setOnClickListener(this);
	}

	/**
	 * Runs once, while aMap is unset. Setting this activity as the LocationSource means the map's
	 * location layer gets points only from updateView through mListener, not from its own
	 * locating.
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();

			mUiSettings = aMap.getUiSettings();
			mUiSettings.setZoomControlsEnabled(false);
			mUiSettings.setScaleControlsEnabled(true);

			aMap.setLocationSource(this); // 设置定位监听
			mUiSettings.setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
			aMap.setMyLocationEnabled(true);

			aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
			MyLocationStyle myLocationStyle = new MyLocationStyle();
			myLocationStyle.myLocationIcon(BitmapDescriptorFactory
					.fromResource(R.drawable.running));// 设置小蓝点的图标
			myLocationStyle.strokeColor(Color.WHITE);// 设置圆形的边框颜色
			myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
			myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
			aMap.setMyLocationStyle(myLocationStyle);
			aMap.setLocationSource(this);// 设置定位监听
			aMap.getUiSettings().setMyLocationButtonEnabled(false);

			aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

			aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
			startMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.beginrun)));
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		mListener = null;
	}

	@Override
	protected void initData() {
		xUserInfo = ShanPaoApplication.sUserInfo;
		shanpaoItemId = SharedPreferencesUtils.getSharedPreferences(this,
				"shanpaoItemId", "-1");
		soundStatus = SharedPreferencesUtils.getSharedPreferences(this,
				"soundstatus", "soundon");
		if ("soundon".equalsIgnoreCase(soundStatus)) {
			sound_onoff.setImageResource(R.drawable.sound_on);
		} else {
			sound_onoff.setImageResource(R.drawable.sound_off);
		}
		list = new ArrayList<UserJoinItemBean>();
		meManager = MediaPlayerManager.getInstances(this);
		soundResources = new ArrayList<Integer>();
		if (xUserInfo != null)
			weight = xUserInfo.getWeight();
		trackBean = new CommitMotionRequest();
		path = new ArrayList<RunPaths>();
		kms = new ArrayList<Kilometer>();
		polyliePaths = new ArrayList<Polyline>();

		run_id = PhoneUtil.getTid(this);

		runs = new Runs();
		runs.setRun_type(run_type);
		runs.setUpload_status(0);
		runs.setRun_starttime(System.currentTimeMillis() / 1000);
		runs.setRun_id(run_id);
		if (xUserInfo != null)
			runs.setUser_id(xUserInfo.getUser_id());
		
		mSportStatus = SportStatus.PRE_START;
		if (!MHLocationManager.getInstances(ShanPaoApplication.getInstance())
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Toast.makeText(this, "请开启GPS导航...", Toast.LENGTH_LONG).show();
			// 返回开启GPS导航设置界面
			Intent intent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * The stored value goes through MySetActivity.parseInt and then Integer.valueOf, and one is
	 * added because the handler decrements before showing. A stored 3 gives mIseconds 4 and time1
	 * 4000 ms.
	 */
	protected void countdown() {
		String storedCountdown = SharedPreferencesUtils.getSharedPreferences(this,
				"countdown", "3");
		String res = MySetActivity.parseInt(storedCountdown);
		mIseconds = Integer.valueOf(res);
		mIseconds = mIseconds + 1;
		time1 = mIseconds * 1000;
		time_number.startAnimation(animation1);
		nowTime1 = System.currentTimeMillis();
		handlerCountDown.sendEmptyMessageDelayed(77, 500);
	}

	/**
	 * The status becomes RUNNING before the timer is scheduled, so the timer's first run, which
	 * fires at once, already sees RUNNING. Both chronometers are rebased on "00:00" so the run
	 * time excludes the countdown.
	 */
	private void finishCountDown() {
		mSportStatus = SportStatus.RUNNING;
		chronometer.setBase(LocationUtil.getBaseTime("00:00"));
		chronometer2.setBase(LocationUtil.getBaseTime("00:00"));
		chronometer.start();
		chronometer2.start();
		if ("soundon".equalsIgnoreCase(soundStatus)) {
			soundResources.clear();
			soundResources.add(R.raw.sport_start);
			meManager.setSoundResources(soundResources);
			meManager.startPlay();
		}

		registerGPSDetect();
		setStepCountCheckTimer();
		bindStepService();
	}
	
	/**
	 * Scheduled with no delay and a timeforchange period. The task runs on the Timer thread and
	 * only posts currSteps, so all comparisons happen on the handler's thread.
	 */
	private void setStepCountCheckTimer(){
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timeStepCountCheckHandler.sendMessage(timeStepCountCheckHandler
						.obtainMessage(STEPS_MSG, currSteps, 0));
			}
		}, 0, timeforchange);
	}
	
	/**
	 * The parameter is the snapshot taken 3 s earlier and hides the field of the same name. The
	 * run resumes only if at least two more steps arrived: a snapshot of 500 resumes at 502 but
	 * not at 501.
	 */
	private void checkAutoContinueRun(int preSteps){
		logInfo("checkAutoContinueRun  preSteps" + preSteps + " currSteps: " + currSteps);
		Log.e("run", "checkAutoContinueRun  preSteps" + preSteps + " currSteps: " + currSteps);
		if(currSteps - preSteps > 1){
			autoContinueRun();
		}
	}

	/**
	 * Started in onCreate so counting begins during the countdown. Binding, which brings
	 * callbacks, waits until finishCountDown.
	 */
	private void startStepService() {
		startService(new Intent(this, StepService.class));
	}

	private void bindStepService() {
		Log.i(TAG, "[SERVICE] Bind");
		if (!serviceIsBind) {
			bindService(new Intent(this, StepService.class), mConnection,
					Context.BIND_AUTO_CREATE);
			serviceIsBind = true;
		}
	}

	private void unbindStepService() {
		Log.i(TAG, "[SERVICE] Unbind");
		if (serviceIsBind && mService != null) {
			unbindService(mConnection);
		}
		serviceIsBind = false;
	}

	private void stopStepService() {
		Log.i(TAG, "[SERVICE] Stop");
		stopService(new Intent(this, StepService.class));
	}

	private void registerGPSDetect() {
		logInfo("registerGPSDetect");
		MHLocationManager.getInstances(ShanPaoApplication.getInstance())
				.addGPSListener(gpsListener);
	}

	private void unregisterGPSDetect() {
		logInfo("unregisterGPSDetect");
		MHLocationManager.getInstances(ShanPaoApplication.getInstance())
				.removeGPSListener(gpsListener);
	}

	/**
	 * Returns true once the seconds since the last in-band fix reach timeIntr. A first call with
	 * no recorded time only starts the clock and returns false. Example: last valid fix at 100 s,
	 * now 104 s, threshold 4 gives true.
	 */
	private boolean shouldAutoStopRun(double timeIntr) {
		boolean needStop = false;
		if (lastValidGPSTime < 0) {
			lastValidGPSTime = System.currentTimeMillis() / 1000;
		} else {
			long now = System.currentTimeMillis() / 1000;
			if (now - lastValidGPSTime >= timeIntr) {
				needStop = true;
			}
		}
		logInfo("shouldAutoStopRun  return "
				+ (needStop ? "YES" : "NO")
				+ " lastValidGPSTime =" + lastGPSTime + " inter =" + timeIntr);
		return needStop;

	}

	/**
	 * gps变化时触发
	 * 
	 * @param location
	 */
	private void doRunLocationChange(Location location) {

		
		// A fix whose accuracy radius is above 138 metres shows the gps image view; a more precise
		// fix hides it.
		if (location.getAccuracy() > 138){
			gps.setVisibility(View.VISIBLE);
		}
		else{
			gps.setVisibility(View.GONE);
		}
		// Called before the status check, so the marker follows the user even during the
		// countdown.
		updateView(location);

		lastGPSTime = System.currentTimeMillis() / 1000;
		if (mSportStatus == SportStatus.AUTO_STOP
				|| mSportStatus == SportStatus.RUNNING) {
			// go on
		} else {
			logInfo("非运动｜｜自动暂停状态 ，不处理 mSportStatus ＝ " + mSportStatus);
			return;
		}

		double speed = location.getSpeed();
		preUsedStepSpeed = speed;
		// Despite its name, invalid is true when the speed lies inside [minSpeed, maxSpeed], which
		// is the usable case. Later branches follow that meaning.
		boolean invalid = ((speed < minSpeed) || (speed > maxSpeed)) ? false : true;
		// When the fix is out of band and has no positive speed, a speed is derived from distance
		// over whole seconds between fix times. The first such fix is only stored for comparison.
		// Fixes less than a second apart make the divisor zero, so the result is infinite or NaN
		// and never in band.
		if (!invalid && speed <= 0) {
			if(lastGPSLocation == null){
				lastGPSLocation = location;
				return;
			}
			if (preStepLocation == null) {
				double dis = location.distanceTo(lastGPSLocation);
				// Example: 12 m between fixes 4000 ms apart gives 12 / 4 = 3 m/s, which is in
				// band.
				double speed2 = dis / ((location.getTime() - lastGPSLocation.getTime()) / 1000);
				logInfo(" 手动计算speed ＝ " + speed2);
				preUsedStepSpeed = speed2;
				invalid = ((speed2 < minSpeed) || (speed2 > maxSpeed)) ? false
						: true;
			} else {
				// With a segment open, the derived speed waits until at least 10 s have passed
				// since the anchor, which keeps short noisy hops out of the estimate.
				long intr = (System.currentTimeMillis() / 1000 - preStepLocationTime);
				if (intr < 10) {
					logInfo("速度太慢 距离太短  return " + intr);
					return;
				}
				float dis = location.distanceTo(preStepLocation);
				double speed2 = dis
						/ ((location.getTime() - preStepLocation.getTime()) / 1000);
				preUsedStepSpeed = speed2;
				invalid = ((speed2 < minSpeed) || (speed2 > maxSpeed)) ? false
						: true;
			}

		}

		// Raises the step detector limit with speed. At 1.9 m/s or below it stays 10; otherwise it
		// is 10 + (v - 1.9) / 6.2 * 23, cut to an int. Example: 4 m/s gives 10 + 7.79 = 17, and
		// 6.5 m/s gives 27.
		if (preUsedStepSpeed <= maxWalkSpeed) {
			StepDetector.setMotionDectectLimit(10);
		} else {
			double l = 10 + (preUsedStepSpeed - maxWalkSpeed)
					/ (maxSpeed - minSpeed) * 23;
			StepDetector.setMotionDectectLimit((int) l);
		}

		// 第一次获取到有效gps 开始 autoStop， 后续gps 有效开始
		logInfo("doRunLocationChange mSportStatus ＝ " + mSportStatus
				+ " gpsspeed = " + speed + " invalid:" + (invalid ? "YES" : "NO") + "motionlimit:" + StepDetector.motionDetectLimit() +" steps:" + currSteps);

		// 未运动状态,重新统计
		if (preStepLocation == null) {
			logInfo(" 第一次获取gps mSportStatus ＝ " + mSportStatus);
			if (!invalid) {
				if (mSportStatus == SportStatus.RUNNING && shouldAutoStopRun(pauseDetectTimeIntr)) {
					logInfo("第一次获取到gps后无效，开启新的step");
					startNewPath();
				}
			} else {
				preStepLocation = location;
				preStepLocationTime = System.currentTimeMillis() / 1000;
				preStepStepCounts = currSteps;
				recordRunPaths(1, location);
				// The start marker moves only before the first saveRun, which sets
				// runsAlreadSaveToDB, so it stays on the first segment's first point.
				if (!runsAlreadSaveToDB) {
					SimpleCoodinates coord = EvilTransform.wgs84ToGcj02(
							location.getLatitude(), location.getLongitude());
					LatLonPoint startPoint = new LatLonPoint(coord.latitude,
							coord.longitude);
					startMarker.setPosition(AMapUtil
							.convertToLatLng(startPoint));
				}
				saveRun();
				addNewPolyline(location, false);
				logInfo("第一次获取、记录");
			}
		} else {
			// Out-of-band fixes here are ignored apart from the pause check. An in-band fix
			// resumes an automatic pause before the distance checks.
			lastGPSLocation = location;
			if (!invalid) {
				if (mSportStatus == SportStatus.RUNNING
						&& shouldAutoStopRun(pauseDetectTimeIntr)) {
					logInfo("后续gps无效 进入startNewPath");
					startNewPath();
				}
			} else {
				// invalid = true 进入后续逻辑处理
				if (mSportStatus == SportStatus.AUTO_STOP) {
					logInfo("后续gps有效 自动开始");
					autoContinueRun();
				}
				
				// Keeps the anchor when the fix is too soon or too close, while still counting as
				// valid time. Short hops then add up into one measured step. Example: anchor at
				// 100 s and fix at 106 s returns; a fix at 112 s that is 35 m away goes on.
				long intr = (System.currentTimeMillis() / 1000 - preStepLocationTime);
				if (intr < 10) {
					logInfo("后续gps有效 时间太短  return" + intr);
					lastValidGPSTime = System.currentTimeMillis() / 1000;
					return;
				}
				float distance = location.distanceTo(preStepLocation);
				if(distance < 10){
					logInfo("后续gps有效 距离太短  return" + distance);
					lastValidGPSTime = System.currentTimeMillis() / 1000;
					return;
				}
				// Average speed since the anchor, using wall-clock seconds rather than fix times:
				// 35 m over 12 s is about 2.9 m/s.
				float calSpeed = distance / (intr);
				// Too fast to be running: the fix is dropped, and the segment is reset only if the
				// pause threshold has also passed.
				if (calSpeed > maxSpeed) {
					if (shouldAutoStopRun(pauseDetectTimeIntr)) {
						logInfo("后续gps有效 速度过快  return （m/s）" + calSpeed);
						startNewPath();
					}
					return;
				} else if (calSpeed > maxWalkSpeed) {
					int steps = currSteps - preStepStepCounts;
					float nsteps = (float)intr / 2;

					if (steps < nsteps) {
						logInfo("计步不正常  return （m/s）" + calSpeed
								+ " 记步间隔" + steps + " total:" + currSteps);
						startNewPath();
						return;
					}
				}
				
				// Climbing only adds rises between consecutive accepted fixes; descents are
				// ignored.
				if (location.getAltitude() > preStepLocation.getAltitude()) {
					runs.setClimbing((runs.getClimbing() + (location
							.getAltitude() - preStepLocation.getAltitude())));
				}

				lastValidGPSTime = System.currentTimeMillis() / 1000;
				pauseDetectTimeIntr = 4;
				logInfo("后续gps有效 recordRunPaths");
				// 保存到路径
				recordRunPaths(0, location);
				// 画地图
				addNewPolyline(location, true);
				// 计算里程等
				calculateAndUpdateBasicData(distance);
				preStepLocation = location;

				preStepLocationTime = System.currentTimeMillis() / 1000;
				preStepStepCounts = currSteps;

				// 语音播报及更新界面
				playSoundHint(location);
				updateUIHandler.sendMessage(new Message()); // 更新界面
			}

		}
	}

	/**
	 * Keeps the raw fix for the my-location button. The map listener gets a copy with coordinates
	 * converted by EvilTransform.wgs84ToGcj02, so the stored original keeps the raw values.
	 */
	private void updateView(Location alocation) {
		SimpleCoodinates coord = null;
		if(alocation != null){
			coord = EvilTransform.wgs84ToGcj02(alocation.getLatitude(),
					alocation.getLongitude());
			currLocationForMap = alocation;
			
			if (mListener != null && currLocationForMap != null) {
				Location location = new Location(currLocationForMap);
				location.setLatitude(coord.latitude);
				location.setLongitude(coord.longitude);
				mListener.onLocationChanged(location);// 显示系统小蓝点
			}	
		}
	}

	/**
	 * Adds a converted point to the track. With append and an existing segment it copies the last
	 * polyline's points, adds one, and sets them back. Otherwise it starts a new red polyline; if
	 * a previous segment has points, a grey dotted line joins its last point to the new one. That
	 * connector is not tracked, so later appends extend the new segment.
	 */
	private void addNewPolyline(Location alocation, boolean append) {
		SimpleCoodinates coord = EvilTransform.wgs84ToGcj02(
				alocation.getLatitude(), alocation.getLongitude());

		if (aMap != null) {
			if (append && polyliePaths.size() > 0) {
				Polyline last = polyliePaths.get(polyliePaths.size() - 1);
				ArrayList<LatLng> points = new ArrayList<LatLng>();
				points.addAll(last.getPoints());
				points.add(new LatLng(coord.latitude, coord.longitude));
				last.setPoints(points);
			} else {
				PolylineOptions polylineOptions = new PolylineOptions().
						add(new LatLng(coord.latitude, coord.longitude)).
						color(Color.argb(255, 252, 84, 87)).width(15);
				
				Polyline polyline = aMap.addPolyline(polylineOptions);
				
				//绘制虚线,倒数第二个点和此次的点
	            if (polyliePaths.size() > 0 ){
	               	Polyline last = polyliePaths.get(polyliePaths.size() - 1);
	            	List<LatLng> polypoints = last.getPoints();
	            	if (polypoints.size() > 0){
	            		LatLng lastLatLng = polypoints.get(polypoints.size() - 1);
		            	LatLng nowLatLng = new LatLng(coord.latitude, coord.longitude);
		            	PolylineOptions polylineOptions2 = new PolylineOptions().
		            			add(lastLatLng, nowLatLng).
		            			color(Color.argb(255, 124, 124, 124)).setDottedLine(true).width(10);
		            	aMap.addPolyline(polylineOptions2);
		            	logInfo("绘制虚线 " + lastLatLng.toString() + " " + nowLatLng.toString());
	            	}
	            }
	            
				polyliePaths.add(polyline);
			}
		}
	}

	private void drawMultiyPointsPolyline(List<AMapLocation> loctions) {
	}

	/**
	 * Closes the current segment without changing the status or the chronometers. The next in-band
	 * fix opens a new segment, and the next tick reseeds lastGPSTime.
	 */
	private void startNewPath() {
		logInfo("startNewPath mSportStatus ＝ " + mSportStatus + " total:" + currSteps);
		preStepLocation = null;
		preStepLocationTime = -1;
		lastValidGPSTime = -1L;
		lastGPSTime = -1L;
	}

	/**
	 * 产生speed, gps轨迹问题，自动结束
	 */
	private void autoStopRun() {
		logInfo("autoStopRun mSportStatus ＝ " + mSportStatus + " total:" + currSteps);
		mSportStatus = SportStatus.AUTO_STOP;
		logInfo("autoStopRun mSportStatus ＝ " + mSportStatus);
		// 切换界面状态
		running.setVisibility(View.GONE);
		runStop.setVisibility(View.VISIBLE);
		finishRun.setVisibility(View.VISIBLE);
		roundProgress.setVisibility(View.VISIBLE);

		if ("soundon".equalsIgnoreCase(soundStatus)) {
			soundResources.clear();
			soundResources.add(R.raw.sport_pause);// 屏幕关闭以后，播放
			meManager.setSoundResources(soundResources);
			meManager.startPlay();
		}
		chronometer.stop();
		chronometer2.stop();
		startNewPath();// 重置数据
	}

	/**
	 * Only acts from AUTO_STOP. Rebasing both chronometers on their frozen text continues the
	 * count from the shown value, so paused time is not counted.
	 */
	private void autoContinueRun() {
		logInfo("autoContinueRun mSportStatus ＝ " + mSportStatus + " total:" + currSteps);
		pauseDetectTimeIntr = 4;
		if (mSportStatus == SportStatus.AUTO_STOP) {
			chronometerText = chronometer.getText().toString().trim();
			mSportStatus = SportStatus.RUNNING;
			// 重置地图，计时器开始计时
			running.setVisibility(View.VISIBLE);
			runStop.setVisibility(View.GONE);
			finishRun.setVisibility(View.GONE);
			roundProgress.setVisibility(View.GONE);

			if ("soundon".equalsIgnoreCase(soundStatus)) {
				soundResources.clear();
				soundResources.add(R.raw.sport_continue);// 屏幕关闭以后，播放
				meManager.setSoundResources(soundResources);
				meManager.startPlay();
			}

			chronometer.setBase(LocationUtil.getBaseTime(chronometerText));
			chronometer2.setBase(LocationUtil.getBaseTime(chronometerText));
			chronometer.start();
			chronometer2.start();
		}
	}

	/**
	 * Unlike the automatic pause, this removes the GPS listener and unbinds the step service. The
	 * timer keeps ticking, but its branches need AUTO_STOP or RUNNING, so only manualContinueRun
	 * can resume.
	 */
	private void manualStopRun() {

		logInfo("手动 stopRun mSportStatus ＝ " + mSportStatus);
		mSportStatus = SportStatus.MANUAL_STOP;
		// 切换界面状态
		running.setVisibility(View.GONE);
		runStop.setVisibility(View.VISIBLE);
		finishRun.setVisibility(View.VISIBLE);
		roundProgress.setVisibility(View.VISIBLE);

		if ("soundon".equalsIgnoreCase(soundStatus)) {
			soundResources.clear();
			soundResources.add(R.raw.sport_pause);// 屏幕关闭以后，播放
			meManager.setSoundResources(soundResources);
			meManager.startPlay();
		}
		chronometer.stop();
		chronometer2.stop();
		unregisterGPSDetect();
		unbindStepService();

		preStepLocation = null;
		preStepLocationTime = -1;
		lastValidGPSTime = -1L;
		lastGPSTime = -1L;
	}

	/**
	 * Does not check the status. It restores the 15-second pause threshold, rebases the
	 * chronometers on the frozen text, and re-registers GPS and the step binding that
	 * manualStopRun dropped.
	 */
	private void manualContinueRun() {
		logInfo("手动 continueRun mSportStatus ＝ " + mSportStatus);
		pauseDetectTimeIntr = 15l;
		chronometerText = chronometer.getText().toString().trim();
		mSportStatus = SportStatus.RUNNING;
		// 重置地图，计时器开始计时
		running.setVisibility(View.VISIBLE);
		runStop.setVisibility(View.GONE);
		finishRun.setVisibility(View.GONE);
		roundProgress.setVisibility(View.GONE);
		if ("soundon".equalsIgnoreCase(soundStatus)) {
			soundResources.clear();
			soundResources.add(R.raw.sport_continue);// 屏幕关闭以后，播放
			meManager.setSoundResources(soundResources);
			meManager.startPlay();
		}

		chronometer.setBase(LocationUtil.getBaseTime(chronometerText));
		chronometer2.setBase(LocationUtil.getBaseTime(chronometerText));
		chronometer.start();
		chronometer2.start();

		registerGPSDetect();
		bindStepService();
	}

	/**
	 * 记录
	 * 
	 * @param s
	 *            0 位置更新，1 第一次定位，2，监听到运动
	 * @param location
	 */
	private void recordRunPaths(int s, Location location) {
		RunPaths runPaths = new RunPaths();
		runPaths.setRun_id(run_id);
		runPaths.setLat(location.getLatitude());
		runPaths.setLon(location.getLongitude());
		runPaths.setSpeed(location.getSpeed());
		runPaths.setTime(System.currentTimeMillis() / 1000);
		runPaths.setA(location.getAltitude());
		runPaths.setS(s);
		RunPathsDBManage.shareManage(this).insert(runPaths);
		path.add(runPaths);
	}

	/**
	 * 计算，并且更新 speed, duration, calorie, mileage
	 * 
	 * @param distance
	 */
	private void calculateAndUpdateBasicData(double distance) {

		chronometerText = chronometer.getText().toString().trim();
		double use_time = LocationUtil.convertStrTimeToLong(chronometerText) / 1000;
		runs.setRun_duration(use_time);
		runs.setRun_distance(runs.getRun_distance() + distance);
		runs.setRun_ava_speed(runs.getRun_distance() / use_time);
		runs.setUse_calorie(calculateUtil.CalcuCalorie(weight, (use_time / 60), runs.getRun_ava_speed()));
		updateRun(System.currentTimeMillis() / 1000, runs.getRun_distance(),
				runs.getRun_ava_speed(), runs.getRun_max_speed(),
				runs.getRun_min_speed(), use_time, runs.getClimbing(),
				runs.getUse_calorie());

	}

	/**
	 * 语音播报
	 * 
	 * @param location
	 */
	private void playSoundHint(Location location) {
		chronometerText = chronometer.getText().toString().trim();
		if (runs.getRun_distance() > target_mile_voice) {
			Kilometer kilometreBean = new Kilometer();
			kilometreBean.setRun_id(run_id);

			if (target_mile_voice == 1000) {
				curVoiceRemindTime = LocationUtil
						.convertStrTimeToLong(chronometerText);
				kilometreBean.setKm(target_koilmile_voice);
				kilometreBean.setT(System.currentTimeMillis() / 1000);
				kilometreBean.setD(curVoiceRemindTime / 1000);
				kilometreBean.setLat(location.getLatitude());
				kilometreBean.setLon(location.getLongitude());
				if ("soundon".equalsIgnoreCase(soundStatus)) {
					soundResources.clear();
					soundResources.addAll(VoiceUtil.playVoiceRemind2(target_koilmile_voice,
							chronometerText, runs.getUse_calorie() + ""));
					meManager.setSoundResources(soundResources);
					meManager.startPlay();
				}
			} else {
				preVoiceRemindTime = curVoiceRemindTime;
				curVoiceRemindTime = LocationUtil
						.convertStrTimeToLong(chronometerText);
				int duration = (int) (curVoiceRemindTime - preVoiceRemindTime);
				kilometreBean.setKm(target_koilmile_voice);
				kilometreBean.setT(System.currentTimeMillis() / 1000);
				kilometreBean.setD(duration / 1000);
				kilometreBean.setLat(location.getLatitude());
				kilometreBean.setLon(location.getLongitude());
				String recent_usetime = DateUtil
						.convertSecToTime(duration / 1000);
				if ("soundon".equalsIgnoreCase(soundStatus)) {
					soundResources.clear();
					soundResources.addAll(VoiceUtil.playVoiceRemind(target_koilmile_voice,
							chronometerText, recent_usetime));
					meManager.setSoundResources(soundResources);
					meManager.startPlay();
				}
			}

			KilometerDBManage.shareManage(this).insert(kilometreBean);

			kms.add(kilometreBean);
			target_mile_voice = target_mile_voice + 1000;
			target_koilmile_voice = target_koilmile_voice + 1;

		}
		// Split speeds are 1000 / D in m/s, e.g. 300 s gives 3.33. The minimum starts at 7, and
		// with no splits both values are 0.
		double max_speed = 0;
		double min_speed = 7;

		if (kms.size() == 0) {
			max_speed = 0;
			min_speed = 0;
		}
		for (int i = 0; i < kms.size(); i++) {
			double speed = 1000 / kms.get(i).getD();
			if (max_speed < speed) {
				max_speed = speed;
			}
			if (min_speed > speed) {
				min_speed = speed;
			}
		}
		runs.setRun_max_speed(max_speed);
		runs.setRun_min_speed(min_speed);

	}

	/**
	 * Stops timing and sensors, then copies the Runs totals, path and splits into trackBean. Under
	 * 10 m it only closes; the database rows stay. With item id "-1" it opens SportUpdateDialog
	 * when online. Otherwise it uploads with the stored item id; offline it simply closes in
	 * either case.
	 */
	private void finishAndSave() {

		logInfo("finishAndSave mSportStatus ＝ " + mSportStatus);
		chronometer.stop();
		chronometer2.stop();
		unregisterGPSDetect();
		unbindStepService();
		deactivate();

		trackBean.setCmd("UserMotionRecord");
		trackBean.setOpt("addUserRecord");
		trackBean.setUser_id(xUserInfo.getUser_id());
		trackBean.setUser_token(xUserInfo.getUser_token() + "");
		trackBean.setItem_id(shanpao_id);
		trackBean.setItem_title(shanpao_title);
		trackBean.setOnly_num(runs.getRun_id());
		trackBean.setStart_time(runs.getRun_starttime());
		trackBean.setFinish_time(runs.getRun_stoptime());
		trackBean.setRun_mileage(runs.getRun_distance());
		trackBean.setAverage_speed(runs.getRun_ava_speed());
		trackBean.setFastest_speed(runs.getRun_max_speed());
		trackBean.setSlowest_speed(runs.getRun_min_speed());
		trackBean.setAltitude(runs.getClimbing());
		trackBean.setTime_use(runs.getRun_duration());
		trackBean.setUse_calorie(runs.getUse_calorie());
		trackBean.setPath(path);
		trackBean.setKms(kms);
		if (trackBean.getRun_mileage() < 10) {// 跑步距离太短
			Toast.makeText(RunActivity.this, "您的跑步距离太短！", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			if ("soundon".equalsIgnoreCase(soundStatus)) {
				soundResources.clear();
				soundResources.add(R.raw.relax);// 屏幕关闭以后，播放
				meManager.setSoundResources(soundResources);
				meManager.startPlay();
			}
			if (shanpaoItemId.equalsIgnoreCase("-1")) {
				if (NetCheckUtil.isNetLive()) {
					Intent intent = new Intent(this, SportUpdateDialog.class);
					intent.putExtra("trackbean", trackBean);
					intent.putExtra("fromwhere", "RunActivity");
					startActivityForResult(intent, SportUpdateDialog.finishCode);

				} else {
					finish();
				}

			} else {
				trackBean.setItem_id(shanpaoItemId);
				if (NetCheckUtil.isNetLive()) {
					upload();
				} else {
					finish();
				}
			}
		}

	}

	/**
	 * Request code 11 comes back as arg1 in handlerMsg, which also closes the progress dialog.
	 */
	private void upload() {
		HashMap<String, String> title = RequestDataCreate
				.creataTitleMap(RunActivity.this);
		HashMap<String, String> datas = RequestDataCreate
				.creataBodyMap(trackBean);
		Request.getInstance().sendRequest(handler, title, datas, 11);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}

	/**
	 * Inserts the Runs row once, at the first anchored fix, with zeroed metrics and the current
	 * stop time. Later accepted fixes overwrite it through updateRun.
	 */
	private void saveRun() {
		if (runsAlreadSaveToDB) {
			logInfo("已经保存到数据库，不再处理");
			return;
		}
		chronometerText = chronometer.getText().toString().trim();

		runs.setShapao_id(shanpao_id);
		runs.setRun_stoptime(System.currentTimeMillis() / 1000);
		runs.setRun_distance(0);
		runs.setRun_ava_speed(0);
		runs.setRun_max_speed(0);
		runs.setRun_min_speed(0);
		runs.setRun_duration(LocationUtil.convertStrTimeToLong(chronometerText) / 1000);
		runs.setClimbing(0);
		RunsDBManage.shareManage(this).insert(runs);
		runsAlreadSaveToDB = true;

		logInfo("保存到数据库，不再处理");
	}

	/**
	 * Updates the in-memory Runs first, then the database row matched by run_id, so the two stay
	 * in step.
	 */
	private void updateRun(long run_stoptime, double run_distance,
			double run_ava_speed, double run_max_speed, double run_min_speed,
			double run_duration, double climbing, int use_calorie) {
		runs.setShapao_id(shanpao_id);
		runs.setRun_stoptime(run_stoptime);
		runs.setRun_distance(run_distance);
		runs.setRun_ava_speed(run_ava_speed);
		runs.setRun_max_speed(run_max_speed);
		runs.setRun_min_speed(run_min_speed);
		runs.setRun_duration(run_duration);
		runs.setClimbing(climbing);
		runs.setUse_calorie(use_calorie);

		RunsDBManage.shareManage(this).updateFromRunId(run_stoptime,
				run_distance, run_ava_speed, run_max_speed, run_min_speed,
				run_duration, climbing, use_calorie, run_id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imageView_display:
			display.setClickable(false);		
			display();
			break;

		case R.id.sound_onoff:// 打开声音，关闭声音
			
			MobclickAgent.onEvent(this, "fun_run_share_p_wechat_timeline");
			if ("soundon".equalsIgnoreCase(soundStatus)) {
				soundStatus = "soundoff";
				sound_onoff.setImageResource(R.drawable.sound_off);
				SharedPreferencesUtils.saveSharedPreferences(this,
						"soundstatus", "soundoff");
			} else if ("soundoff".equalsIgnoreCase(soundStatus)) {
				soundStatus = "soundon";
				sound_onoff.setImageResource(R.drawable.sound_on);
				SharedPreferencesUtils.saveSharedPreferences(this,
						"soundstatus", "soundon");
			}
			break;

		case R.id.back:// 返回键
			// Within the countdown window (time1 milliseconds from its start) back closes at once;
			// after that it asks about saving. With a countdown of 3 the window is 4000 ms.
			time2 = (System.currentTimeMillis()) - nowTime1;
			if (time2 > time1) {
				showDialog();
			} else {
				finish();
			}
			break;

		case R.id.imageView_runStop:
			manualContinueRun();
			break;

		case R.id.imageView_running:
			// The tutorial overlay shows on each manual pause until it has been dismissed once,
			// which stores "00" under this key.
			result = getSharedPreferences("person", MODE_PRIVATE).getString("stuats",
					"");
			if (result.trim().equals("")) {
				tutorial.setVisibility(View.VISIBLE);
			}
			manualStopRun();
			
			break;

		case R.id.imageView_hide:// 向下滑动
			MobclickAgent.onEvent(this, "sport_running_hidden_text");
			hide.setClickable(false);
			hide();
			break;

		case R.id.textView_moreTask:
			Intent intent = new Intent(this, HomeActivity.class);
			intent.putExtra("fromwhere", "RunActivity");
			startActivity(intent);
			finish();
			break;

		case R.id.textView_submit:
			// Requires a chosen item. A run under 100 m deletes its Runs row and closes; otherwise
			// the result screen opens.
			if (!"".equalsIgnoreCase(shanpao_id)) {
				if (runs.getRun_distance() < 100) {// 跑步距离太短
					Toast.makeText(RunActivity.this, "您的跑步里程太短！", Toast.LENGTH_SHORT).show();
					RunsDBManage.shareManage(this).deleteRunsByRunid(run_id);
					finish();
				} else {
					jumpToRunResultActivity();
				}
			} else {
				Toast.makeText(RunActivity.this, "您未选择善跑项目", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.mylocation:
			// Recentres the map at zoom 16 on the last fix, converted the same way as the drawn
			// track.
			if (currLocationForMap != null) {
				AMapLocation ll = new AMapLocation(currLocationForMap);
				SimpleCoodinates coord = EvilTransform.wgs84ToGcj02(ll.getLatitude(), ll.getLongitude());
				LatLng latLng = new LatLng(coord.latitude, coord.longitude);
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
			}
			break;
			
		case R.id.tutorial:
			tutorial.setVisibility(View.GONE);
			SharedPreferences pre = getSharedPreferences("person", MODE_PRIVATE);// 前一个参数 指定文件的名称
			SharedPreferences.Editor edit = pre.edit();
			edit.putString("stuats", "00");
			edit.commit();
			break;
		
		case R.id.debug:
			Bundle b1 = new Bundle();
			b1.putSerializable("path", path);
			jumpToPage(DebugTraceActivity.class, b1, false);
			break;

		default:
			break;
		}
	}

	/**
	 * runnerBean may still be null here if SportUpdateDialog returned none.
	 */
	private void jumpToRunResultActivity() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("trackBean", trackBean);
		bundle.putSerializable("RunnerBean", runnerBean);
		bundle.putString("fromwhere", "RunActivity");
		jumpToPage(RunResultActivity.class, bundle, true);
	}

	
	/**
	 * Chains animation1 into animation2 and then animation3 on the countdown number. The listener
	 * is attached again on each call, and only the last stage keeps its final frame.
	 */
	private void StartAnimation() {
		animation1.reset();
		time_number.startAnimation(animation1);
		animation1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				StartAnimationtwo();

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
		});

	}

	private void StartAnimationtwo() {
		animation2.reset();
		time_number.startAnimation(animation2);
		animation2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				StartAnimationfree();

			}
		});

	}

	private void StartAnimationfree() {
		animation3.reset();
		animation3.setFillAfter(true);
		time_number.startAnimation(animation3);

	}

	/**
	 * Any message closes the progress dialog. A response with result "10000" to request 11 parses
	 * a RunnerBean, marks the run uploaded on a background thread, and opens the result screen
	 * after 1520 ms. Other results show the text from Codes. Codes 600 and 601 report network
	 * failure and close.
	 */
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:// 数据返回
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			if (responseBean.getResult()
					.equalsIgnoreCase("10000")) {
				switch (msg.arg1) {
				case 11:

					final RunnerBean bean = Parser.parseCommitMotion(responseBean
							.getData());
					new Thread(new Runnable() {
						@Override
						public void run() {
							RunsDBManage.shareManage(RunActivity.this)
									.updateUploadStatusFromOnlyNum(
											trackBean.getOnly_num());
						}
					}).start();
					new Handler() {
						public void handleMessage(Message msg) {
							switch (msg.what) {
							case 1:
								Bundle bundle = new Bundle();
								bundle.putSerializable("RunnerBean", bean);
								bundle.putSerializable("trackBean", trackBean);
								bundle.putString("fromwhere", "RunActivity");
								jumpToPage(RunResultActivity.class, bundle, true);
								break;

							default:
								break;
							}
						}
					}.sendEmptyMessageDelayed(1, 1520);
					Toast.makeText(RunActivity.this, "上传数据成功",
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			} else {
				Codes codes = new Codes(this);
				String res = codes.getCodes(responseBean.getResult());
				// 请求失败
				Toast.makeText(RunActivity.this, res, Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case 77:
			mIseconds--;
			if (mIseconds > 0) {
				time_number.setText(String.format("%d", mIseconds));
				handler.sendEmptyMessageDelayed(77, 1000);
				StartAnimation();
			}
			break;
		case 600:
			// 网络错误
			Toast.makeText(RunActivity.this, "网络错误,请检查网络！", Toast.LENGTH_SHORT)
					.show();
			finish();
			break;
		case 601:
			// 网络超时
			Toast.makeText(RunActivity.this, "网络超时,请检查网络！", Toast.LENGTH_SHORT)
					.show();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 在方形相片上画圆形
	 */
	@SuppressLint("NewApi")
	private void drawCycle() {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		Canvas canvas = new Canvas();
		canvas.drawCircle(stop_continue_Run.getPivotX(),
				stop_continue_Run.getPivotY(), stop_continue_Run.getWidth() / 2,
				paint);
	}

	/**
	 * 选择任务
	 */
	private void displayChooseTask() {
		layout_chooseTask.setVisibility(View.VISIBLE);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 10f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		translateAnimation.setDuration(500);
		layout_chooseTask.startAnimation(translateAnimation);
	}

	/**
	 * 显示底部信息
	 */
	private void display() {
		animation.reset();
		layout_display.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				layout_hide.setEnabled(false);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				layout_display.setVisibility(View.VISIBLE);
				layout_display.setEnabled(true);
				hide.setClickable(true);

			}
		});
	}

	/**
	 * 隐藏底部信息
	 */
	private void hide() {
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -10f);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				layout_display.setEnabled(false);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				layout_display.setVisibility(View.GONE);
				display.setClickable(true);
				layout_hide.setEnabled(true);

			}
		});
		translateAnimation.setDuration(500);
		layout_display.startAnimation(translateAnimation);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.layout_hidden:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPosY = (int) event.getY();
				System.err.println("ACTION_DOWN=" + mPosY);
				break;
			case MotionEvent.ACTION_UP:
				mCurrentPosY = (int) event.getY();
				mDelY = mCurrentPosY - mPosY;
				if (mDelY > 0 && Math.abs(mDelY) > 10) {
					display();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				mCurrentPosY = (int) event.getY();
				System.err.println("ACTION_MOVE=" + mCurrentPosY);
				mDelY = mCurrentPosY - mPosY;
				if (mDelY > 10) {
					int i = (int) Math.abs(mDelY);
				}
				System.err.println("-------------  " + mDelY);
				break;
			}
			break;
		case R.id.layout_display:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPosY = (int) event.getY();
				System.err.println("ACTION_DOWN=" + mPosY);
				break;
			case MotionEvent.ACTION_UP:
				mCurrentPosY = (int) event.getY();
				mDelY = mCurrentPosY - mPosY;
				if (mDelY < 0 && Math.abs(mDelY) > 10) {
					hide();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				mCurrentPosY = (int) event.getY();
				mDelY = mCurrentPosY - mPosY;
				if (mDelY < 10) {
					int i = (int) Math.abs(mDelY);
				}
				System.err.println("-------------  " + mDelY);
				break;
			}
			break;
		case R.id.imageView_finishRun:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				progress = 0;
				startRoundAniamtion();
				mPosX = event.getX();
				mPosY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				mCurrentPosX = event.getX();
				mCurrentPosY = event.getY();
				if (mCurrentPosX - mPosX > 30
						&& (Math.abs(mCurrentPosY - mPosY) < 10)) {
					Log.e("", "向右");
				} else if (((mCurrentPosX - mPosX) < 0)
						&& (Math.abs(mCurrentPosY - mPosY) < 10)) {
					Log.e("", "向左");

				} else if ((mCurrentPosY - mPosY) > 0
						&& (Math.abs(mCurrentPosX - mPosX)) < 10) {
					Log.e("", "向下");
				} else if ((mCurrentPosY - mPosY) < 0
						&& (Math.abs(mCurrentPosX - mPosX)) < 10) {
					Log.e("", "向上");
				}
				break;

			case MotionEvent.ACTION_UP:
				// The ring reaches 100 about 500 + 100 * 15 ms (roughly 2 s) after the press. The
				// stop time is refreshed before finishAndSave copies it into the request.
				if (progress >= 100) {
					chronometerText = chronometer.getText().toString().trim();
					updateRun(System.currentTimeMillis() / 1000, runs.getRun_distance(),
							runs.getRun_ava_speed(), runs.getRun_max_speed(),
							runs.getRun_min_speed(), runs.getRun_duration(),
							runs.getClimbing(), runs.getUse_calorie());
					finishAndSave();
					ShanPaoApplication.uploadDebugFile();
				} else {
					synchronized (this) {
						progress = 110;
						roundAnimationRun++;
					}
					roundProgress.setProgress(0);
				}
				break;
			default:
				break;
			}
			break;
		}
		return true;
	}

	// 线程控制progress
	private void startRoundAniamtion() {
		final int token;
		synchronized (this) {
			progress = 0;
			token = ++roundAnimationRun;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {

					e1.printStackTrace();
				}
				while (true) {
					final int value;
					synchronized (RunActivity.this) {
						if (progress > 100 || token != roundAnimationRun) {
							break;
						}
						progress = progress + 1;
						value = progress;
					}
					System.out.println(value);
					roundProgress.post(new Runnable() {
						@Override
						public void run() {
							if (token == roundAnimationRun) {
								roundProgress.setProgress(value);
							}
						}
					});
					try {
						Thread.sleep(15);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * 屏蔽实体键
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// 返回键
				time2 = (System.currentTimeMillis()) - nowTime1;
				if (time2 > time1) {
					showDialog();
				} else {
					finish();
				}
				return true;
			default:
				break;
			}
			break;
		case KeyEvent.ACTION_UP:
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
				// 确认键enter
				break;
			default:
				break;
			}
		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 退出时提醒用户保存数据
	 */
	private void showDialog() {

		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口里的内容
		window.setContentView(R.layout.finishrun_savedata_dialog);
		RelativeLayout cancel = (RelativeLayout) window
				.findViewById(R.id.layout_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();

			}
		});
		RelativeLayout goopen = (RelativeLayout) window
				.findViewById(R.id.layout_goopen);
		goopen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				calculateAndUpdateBasicData(0);
				dlg.dismiss();
				deactivate();
				finish();

			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (int b = 0; b < parent.getChildCount(); b++)
			parent.getChildAt(b).setBackgroundResource(R.color.white);
		((LinearLayout) view).setBackgroundResource(R.color.choosed_item);

		if (position == 2) {
			shanpao_id = "0";
			shanpao_title = "不计入善跑任务";
			trackBean.setItem_id(shanpao_id);
		} else {
			shanpao_id = list.get(position - 3).getItem_id() + "";
			shanpao_title = list.get(position - 3).getTitle() + "";
			trackBean.setItem_id(shanpao_id);
			trackBean.setItem_title(shanpao_title);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == SportUpdateDialog.finishCode) {
			if (data.getExtras().containsKey("isreturn")
					&& data.getExtras().getBoolean("isreturn")) {
				finish();
			} else {

				if (data.getExtras().containsKey("RunnerBean")) {
					runnerBean = (RunnerBean) data.getExtras().getSerializable(
							"RunnerBean");
					trackBean.setItem_id(runnerBean.getItem_id() + "");
				}

				jumpToRunResultActivity();
			}
		}
	}
	/**
	 * preStepStepCounts is the step total when the anchor was set, used for the step-rate check.
	 * preUsedStepSpeed is the last reported or derived speed, also read by the step-count check.
	 */
	private int preStepStepCounts = 0;
	private double preUsedStepSpeed = 0;
	private void logInfo(String debugInfo) {
		if (logger != null)
			logger.info(debugInfo);
	}
}
