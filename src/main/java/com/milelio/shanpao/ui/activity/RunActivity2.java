/*
 * Records an outdoor run. After a configurable countdown it listens for GPS and network location
 * fixes and filters them by speed, elapsed time and distance. Accepted fixes become track points
 * saved to a local database, polylines drawn on the map, and running totals on a Runs record. The
 * mSportStatus field drives the flow: RUNNING accepts points, AUTO_STOP is entered when valid
 * fixes stop arriving and left when they return, and MANUAL_STOP comes from the pause button and
 * also stops location updates. Holding the finish button until the round bar fills builds a
 * CommitMotionRequest, which is uploaded or passed to a dialog before the result page opens.
 */
package com.milelio.shanpao.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.milelio.shanpao.common.StaticVariable;
import com.milelio.shanpao.model.bean.RunnerBean;
import com.milelio.shanpao.ui.motion.bean.SimpleCoodinates;
import com.milelio.shanpao.model.bean.UserJoinItemBean;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.core.motiondetector.pedometer.StepService;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.PostUtils;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.map.AMapUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.jni.des.DES;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.common.map.EvilTransform;
import com.milelio.shanpao.tool.GsonTools;
import com.milelio.shanpao.tool.LocationUtil;
import com.milelio.shanpao.tool.MediaPlayerManager;
import com.milelio.shanpao.tool.NetCheckUtil;
import com.milelio.shanpao.util.PhoneUtil;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.tool.run.VoiceUtil;
import com.milelio.shanpao.common.tools.run.calculateUtil;
import com.milelio.shanpao.ui.activity.my.MySetActivity;
import com.milelio.shanpao.ui.motion.camera.CameraActivity;
import com.milelio.shanpao.widget.Dialog.SportUpdateDialog;
import com.milelio.shanpao.common.ui.RoundProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RunActivity2 extends BaseActivity implements LocationSource,
		OnClickListener, OnItemClickListener, OnTouchListener {

	/**
	 * Chronometer elapsed values parsed by LocationUtil, taken at the previous and the latest
	 * kilometre prompt. Their difference is the split time of the kilometre just finished.
	 */
	private double preVoiceRemindTime;
	private double curVoiceRemindTime;

	static final Logger logger = LoggerFactory.getLogger(RunActivity2.class);
	private static final String TAG = RunActivity2.class.getSimpleName();

	private MapView mapView;
	/**
	 * Set by the map in activate and cleared in deactivate. updateView pushes each converted fix
	 * to it to move the on-map location dot, so clearing it freezes the dot.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	private UiSettings mUiSettings;
	private AMap aMap;
	/**
	 * One Polyline per continuous recorded segment. addNewPolyline extends the last entry or adds
	 * a new one after a pause.
	 */
	private List<Polyline> polyliePaths;

	/**
	 * animation1 to animation3 play one after another on each countdown digit. The field named
	 * animation is the drop-down used to reveal the detail panel.
	 */
	private Animation animation1;
	private Animation animation2;
	private Animation animation3;
	private Animation animation;

	/** 运动状态 */
	private enum SportStatus {
		/**
		 * START holds only until initData runs. RUNNING accepts track points. AUTO_STOP is set
		 * when valid fixes dry up and is left by autoContinueRun. MANUAL_STOP is set by the pause
		 * button and makes doRunLocationChange ignore fixes.
		 */
		START, RUNNING, AUTO_STOP, MANUAL_STOP,
	};

	protected UserInfo xUserInfo;
	private Chronometer chronometer;
	/**
	 * Kept in step with chronometer: both are rebased, started and stopped together. Only
	 * chronometer has the tick listener, and only its text is read for elapsed time.
	 */
	private Chronometer chronometer2;

	/**
	 * Last text read from chronometer. It is parsed by LocationUtil both to rebase the
	 * chronometers on resume and to derive the elapsed time for speed, calories and kilometre
	 * splits.
	 */
	private String chronometerText;

	private TextView time_number;

	// 倒计时布局
	private RelativeLayout rl_count;

	// 显示 跑步时间 、速度
	private TextView textView_speed;
	private TextView textView_speed2;
	private TextView calorie;// 显示卡路里
	private ImageView back;
	// 继续运动
	private ImageView running;
	// 暂停运动、结束运动
	private ImageView runStop, finishRun;
	private TextView tv_unattend;
	private String result;
	/**
	 * Body weight from the user info, fed to the calorie calculation. It stays 0 when no user info
	 * is available.
	 */
	private double weight;

	private RelativeLayout tutorial;

	private int preSteps = 1;

	/**
	 * Both fields are shared between the UI thread and the progress-counting thread under the
	 * activity's monitor. roundRun acts as a token so that a new press retires older count
	 * threads, and progress 110 marks a press that was released early.
	 */
	private int progress;// 圆环进度 0-100
	private int roundRun;// 当前圆环计数线程的序号
	private RoundProgressBar roundProgress;

	private ImageView mylocation;

	private TextView textView_mileage;
	private TextView textView_mileage2;
	private TextView submit;

	/**
	 * Message code used by the step handlers, with the step count carried in arg1.
	 */
	private static final int STEPS_MSG = 1;

	private Timer timer = null;

	private long timeforchange = 10000;

	private void setTimer() {
		if (timer == null)
			timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = timeHandler.obtainMessage(STEPS_MSG, currSteps, 0);
				timeHandler.sendMessage(msg);
			}
		}, 0, timeforchange);
	}

	Handler timeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			int stepStoped = msg.arg1;
			if (stepStoped > preSteps
					&& mSportStatus == SportStatus.AUTO_STOP
					|| (stepStoped == preSteps && mSportStatus == SportStatus.RUNNING)) {
				
				
			} else if (stepStoped == preSteps) {

			}
			preSteps = msg.arg1;
		}

	};

	/**
	 * Non-null only while bound to the step service. stopStepService issues the stop only in that
	 * state.
	 */
	private StepService mService;

	// ################################### 计步服务
	// ####################################
	private StepService.ICallback mCallback = new StepService.ICallback() {
		// Forwards the count through mHandler, so currSteps is written from the main thread's
		// message queue.
		@Override
		public void stepsChanged(int value) {
			mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG, value, 0));
		}

		@Override
		public void stepStoped(int value) {

		}
	};

	/**
	 * Once bound, the connection registers mCallback with the service. Disconnection only drops
	 * the reference.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = ((StepService.StepBinder) service).getService();
			mService.registerCallback(mCallback);
		}

		public void onServiceDisconnected(ComponentName className) {

			mService = null;
		}
	};

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STEPS_MSG:
				currSteps = msg.arg1;
				break;
			default:
				super.handleMessage(msg);
			}
		}

	};

	private void startStepService() {
		startService(new Intent(RunActivity2.this, StepService.class));
	}

	private void bindStepService() {
		Log.i(TAG, "[SERVICE] Bind");
		// The two flags are distinct bits, so adding them gives the same value as a bitwise OR.
		bindService(new Intent(this, StepService.class), mConnection,
				Context.BIND_AUTO_CREATE + Context.BIND_DEBUG_UNBIND);
	}

	private void unbindStepService() {
		Log.i(TAG, "[SERVICE] Unbind");
		unbindService(mConnection);
	}

	private void stopStepService() {
		Log.i(TAG, "[SERVICE] Stop");
		if (mService != null) {
			Log.i(TAG, "[SERVICE] stopService");
			stopService(new Intent(RunActivity2.this, StepService.class));
		}
	}

	/**
	 * Measured in milliseconds because it is compared with differences of Location.getTime in
	 * isBetterLocation.
	 */
	private static final int TWO_MINUTES = 1000 * 60 * 2;

	/**
	 * Drives the start countdown. Each message 77 decrements mIseconds, shows the digit, queues
	 * the next tick one second later and replays the digit animation. When mIseconds reaches zero,
	 * the overlay is hidden and recording starts in initdateTwo.
	 */
	private Handler handlertwo = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 77:
				mIseconds = mIseconds - 1;
				if (mIseconds > 0) {
					time_number.setText(String.format("%d", mIseconds));
					handlertwo.sendEmptyMessageDelayed(77, 1000);
					StartAnimation();
				} else {
					// 倒计时结束
					rl_count.setVisibility(View.GONE);
					initdateTwo();
				}

				break;

			default:
				break;
			}

		}
	};

	/**
	 * time1 is the countdown length in milliseconds and nowTime1 is when the countdown began. The
	 * back button and back key compare time2, the time elapsed since then, with time1 to choose
	 * between closing at once and asking through the save dialog.
	 */
	private long time1;
	private int mIseconds = 3;
	private long time2;
	private long nowTime1;

	/**
	 * Reads the configured seconds (default "3") and adds one, because handlertwo decrements
	 * before displaying. If the stored value parses to 3, mIseconds becomes 4; ticks at about 0.5,
	 * 1.5 and 2.5 s show 3, 2 and 1, and the tick at about 3.5 s reaches 0 and starts recording.
	 */
	protected void countdown() {

		String storedCountdown = SharedPreferencesUtils.getSharedPreferences(this,
				"countdown", "3");
		String res = MySetActivity.parseInt(storedCountdown);
		mIseconds = Integer.valueOf(res) + 1;
		// For example, 4 × 1000 = 4000 ms, so pressing back within four seconds of the countdown
		// starting simply closes the screen.
		time1 = mIseconds * 1000;
		time_number.startAnimation(animation1);
		nowTime1 = System.currentTimeMillis();
		// The first tick comes after half a second, so the first digit appears while animation1 is
		// running.
		handlertwo.sendEmptyMessageDelayed(77, 500);

	}

	/******************************************* private fields **************************/
	private int currSteps;
	/**
	 * Filled from the SportUpdateDialog result and passed to the result page. It stays null on the
	 * direct-upload path.
	 */
	private RunnerBean runnerBean;
	// 拍照按钮
	private TextView takephoto;

	// 按钮状态判断
	private SportStatus mSportStatus = SportStatus.START;

	/**
	 * Latest raw fix before coordinate conversion. The my-location button recentres the map on it.
	 */
	private Location currLocationForMap;

	private TextView moreTask;

	private ImageView sound_onoff;

	// 默认开启声音
	private String soundStatus;

	/**
	 * Item id saved in preferences, or "-1" when none is stored. finishAndSave chooses between the
	 * dialog path and a direct upload based on it.
	 */
	private String shanpaoItemId;

	private View mHeadView;

	// 音频
	private List<Integer> soundResources;
	private MediaPlayerManager meManager;

	/**
	 * Next distance threshold in metres for a kilometre prompt, raised by 1000 after each prompt.
	 * target_koilmile_voice is the kilometre number announced and stored with it.
	 */
	private int target_mile_voice = 1000;
	private int target_koilmile_voice = 1;

	private int run_type = 1;

	/**
	 * Empty until an item is chosen in onItemClick. The submit button refuses to proceed while it
	 * is empty.
	 */
	private String shanpao_id = "";
	private String shanpao_title = "";
	private List<UserJoinItemBean> list = null;

	/**
	 * The in-memory record that is inserted by saveRun and then kept in sync with its database row
	 * through updateRun.
	 */
	private Runs runs;// 一条运动记录
	private RelativeLayout layout_hide;
	private RelativeLayout layout_display;
	private ImageButton hide;
	private ImageButton display;
	private CommitMotionRequest trackBean;
	private List<UserJoinItemBean> tempList;
	private String run_id;

	/** 一条运动的轨迹 */
	private ArrayList<RunPaths> path;

	/**
	 * Indicator shown when a fix's accuracy radius exceeds 138 m or when a provider is disabled.
	 */
	private ImageView gps;
	private LinearLayout layout_chooseTask;
	/**
	 * The Runs row is inserted on the first accepted fix only. After that, totals are written with
	 * updateFromRunId.
	 */
	private boolean runsAlreadSaveToDB = false;
	/**
	 * One entry per completed kilometre. It is used to derive the fastest and slowest kilometre
	 * speeds.
	 */
	private List<Kilometer> kms;

	/** 允许跳变 24KM/H */
	private static double maxSpeed = 6.5;
	/** 允许速度 0.3 m/s */
	private static double minSpeed = 0.3;

	/**
	 * Created at the map's default position in initMap and moved to the first accepted fix of the
	 * run.
	 */
	private Marker startMarker;

	/**
	 * Previous fix kept so that speed can be computed from distance and time when the device
	 * reports a speed of zero.
	 */
	private Location lastGPSLocation;

	/**
	 * Epoch seconds of the last fix that counted as valid, with -1 meaning the pause clock has not
	 * started. shouldAutoStopRun measures gaps from this value.
	 */
	private long lastValidGPSTime = -1;

	/**
	 * Epoch seconds at which preLocation was recorded, used to enforce the 10-second spacing
	 * between track points.
	 */
	private long preLocationTime;
	private ImageView stop_continue_Run;

	/**
	 * Seconds without a valid fix before an automatic pause. It is 15 at start and after a manual
	 * resume, and drops to 4 once a point is recorded or after an automatic resume.
	 */
	private long pauseDetectTimeIntr = 15;// 15秒后 自动结束

	/**
	 * Epoch seconds of the last fix of any quality. The tick listener pauses the run after more
	 * than 80 s without one.
	 */
	private long lastGPSTime = -1;

	/**
	 * Best fix seen so far according to isBetterLocation. Fixes that do not beat it never reach
	 * doRunLocationChange.
	 */
	private Location currentBestLocation = null;

	/**
	 * Touch start and current coordinates, shared by the swipe handling on both panels and by the
	 * finish button.
	 */
	private float mPosX, mCurrentPosX;
	private float mPosY, mCurrentPosY;
	private float mDelY;

	/**
	 * Order matters here. mapView.onCreate must run before initView reaches initMap and asks for
	 * the map. Views must exist before bindListener and initData use them. initData sets RUNNING
	 * and creates the Runs record before the countdown ends in initdateTwo, which starts location
	 * updates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multy_location2);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		initView();
		bindListener();
		initData();
		countdown();// 先读数
	}

	/**
	 * Looks up all views, loads the animations, and finally configures the map once the MapView
	 * exists.
	 */
	@Override
	protected void initView() {

		takephoto = (TextView) findViewById(R.id.tv_takephoto);
		// 设置倒计时
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		chronometer2 = (Chronometer) findViewById(R.id.chronometer2);
		chronometer.setOnChronometerTickListener(trickListener);
		time_number = (TextView) findViewById(R.id.time_number);
		animation1 = AnimationUtils
				.loadAnimation(this, R.anim.countdown_animation);
		animation2 = AnimationUtils.loadAnimation(this,
				R.anim.countdown_animation_two);
		animation3 = AnimationUtils.loadAnimation(this,
				R.anim.countdown_animation_three);
		animation = AnimationUtils.loadAnimation(this, R.anim.running_drop_down);

		rl_count = (RelativeLayout) findViewById(R.id.rl_countdown);

		animation = AnimationUtils.loadAnimation(this, R.anim.running_drop_down);
		tutorial = (RelativeLayout) findViewById(R.id.tutorial);
		tv_unattend = (TextView) findViewById(R.id.tv_unattend);
		back = (ImageView) findViewById(R.id.back);
		sound_onoff = (ImageView) findViewById(R.id.sound_onoff);
		mylocation = (ImageView) findViewById(R.id.mylocation);
		mHeadView = LayoutInflater.from(RunActivity2.this).inflate(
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
		// 选择项目
		submit = (TextView) findViewById(R.id.textView_submit);
		moreTask = (TextView) findViewById(R.id.textView_moreTask);
		hide = (ImageButton) findViewById(R.id.imageView_hide);
		display = (ImageButton) findViewById(R.id.imageView_display);

		gps = (ImageView) findViewById(R.id.img_location_gps);
		layout_hide = (RelativeLayout) findViewById(R.id.layout_hidden);
		layout_display = (RelativeLayout) findViewById(R.id.layout_display);

		layout_chooseTask = (LinearLayout) findViewById(R.id.layout_chooseTask);
		initMap();
	}

	/**
	 * Runs its body only while aMap is null. The activity registers itself as the location source,
	 * so the location dot moves only when updateView feeds it converted fixes, not from the map's
	 * own positioning.
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			// 隐藏缩放按钮
			mUiSettings.setZoomControlsEnabled(false);
			// 缩放比例尺控件
			mUiSettings.setScaleControlsEnabled(true);

			aMap.setLocationSource(this);// 设置定位监听
			// 设置默认定位按钮是否显示
			mUiSettings.setMyLocationButtonEnabled(true);

			// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
			aMap.setMyLocationEnabled(true);

			aMap.moveCamera(CameraUpdateFactory.zoomTo(16));// 设置地图等级
			MyLocationStyle myLocationStyle = new MyLocationStyle();
			myLocationStyle.myLocationIcon(BitmapDescriptorFactory
					.fromResource(R.drawable.running));
			myLocationStyle.strokeColor(Color.WHITE);// 设置圆形的边框颜色
			// A fully transparent fill together with zero stroke width hides the accuracy circle
			// around the location icon.
			myLocationStyle.radiusFillColor((Color.argb(0, 0, 0, 0)));
			myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
			aMap.setMyLocationStyle(myLocationStyle);

			aMap.setLocationSource(this);// 设置定位监听
			aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
			aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
			aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

			// Added without a position. doRunLocationChange moves it to the first accepted fix.
			startMarker = aMap
					.addMarker(new MarkerOptions()
							.anchor(0.5f, 0.5f)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.beginrun)));

		}
	}

	/**
	 * finishRun is driven by onTouch as a press-and-hold control. layout_display and layout_hide
	 * take vertical swipes, and the remaining views go to onClick.
	 */
	@Override
	protected void bindListener() {
		takephoto.setOnClickListener(this);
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

	}

	/**
	 * Builds the in-memory Runs record with upload status 0 and a start time in seconds. It is
	 * written to the database only when the first valid fix arrives, through saveRun.
	 */
	@Override
	protected void initData() {
		// 获取用户的数据
		xUserInfo = ShanPaoApplication.sUserInfo;

		// 获取项目id号
		shanpaoItemId = SharedPreferencesUtils.getSharedPreferences(this,
				"shanpaoItemId", "-1");

		// 获取声音状态
		soundStatus = SharedPreferencesUtils.getSharedPreferences(this,
				"soundstatus", "soundon");
		if ("soundon".equalsIgnoreCase(soundStatus)) {
			// 默认开启播放
			sound_onoff.setImageResource(R.drawable.sound_on);
		} else {
			sound_onoff.setImageResource(R.drawable.sound_off);
		}
		// 音频
		list = new ArrayList<UserJoinItemBean>();
		meManager = MediaPlayerManager
				.getInstances(RunActivity2.this);// 音频播放


		soundResources = new ArrayList<Integer>();

		if (xUserInfo != null) {
			weight = xUserInfo.getWeight();
		}

		trackBean = new CommitMotionRequest();
		path = new ArrayList<RunPaths>();
		kms = new ArrayList<Kilometer>();

		// 多点之间的线条
		polyliePaths = new ArrayList<Polyline>();

		// This id ties together the Runs row, every RunPaths point and every Kilometer row, and it
		// is later sent as only_num.
		run_id = PhoneUtil.getTid(this);
		runs = new Runs();

		runs.setRun_type(run_type);

		runs.setUpload_status(0);
		runs.setRun_starttime(System.currentTimeMillis() / 1000);
		runs.setRun_id(run_id);
		runs.setUser_id(xUserInfo.getUser_id());

		// Status becomes RUNNING here, before the countdown ends. No fixes are processed until
		// initdateTwo registers the location listener.
		mSportStatus = SportStatus.RUNNING;

		// When GPS is off, this opens the location settings screen. startGPSDetect fetches the
		// network manager later in either case.
		locationManagerGPS = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (!locationManagerGPS
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			Toast.makeText(RunActivity2.this, "请开启GPS导航...", Toast.LENGTH_SHORT)
					.show();
			// 返回开启GPS导航设置界面
			Intent intent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivityForResult(intent, 0);
		} else {
			locationManagerNetwor = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		}
	}

	private LocationManager locationManagerGPS;
	private LocationManager locationManagerNetwor;

	/**
	 * Called when the countdown reaches zero. It starts location updates, sets both chronometers'
	 * base from "00:00", starts them, and plays the start sound when sound is on.
	 */
	private void initdateTwo() {
			// 开始定位
			startGPSDetect();

			chronometer.setBase(LocationUtil.getBaseTime("00:00"));
			chronometer2.setBase(LocationUtil.getBaseTime("00:00"));
			chronometer.start();
			chronometer2.start();
			// 语音播报
			if ("soundon".equalsIgnoreCase(soundStatus)) {
				soundResources.clear();
				soundResources.add(R.raw.sport_start);
				meManager.setSoundResources(soundResources);
				meManager.startPlay();
			}
	}

	/**
	 * Both managers refer to the same system location service. The one listener is registered for
	 * the GPS and network providers, each asking for updates at most every 3000 ms and 2 m, and
	 * only when the provider exists.
	 */
	private void startGPSDetect() {

		if (locationManagerGPS == null) {
			locationManagerGPS = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		}
		if (locationManagerNetwor == null) {
			locationManagerNetwor = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		}

		if (locationManagerGPS.getProvider(LocationManager.GPS_PROVIDER) != null) {
			// 开始定位
			locationManagerGPS.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 3000, 2, locationListener);

		}
		if (locationManagerGPS.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
			// 开始定位
			locationManagerNetwor.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 3000, 2,
					locationListener);

		}
	}

	/**
	 * Removes the listener and nulls both managers, so the next startGPSDetect looks them up
	 * again.
	 */
	private void stopGPSDetect() {

		if (locationManagerGPS != null) {
			// 停止定位
			if (locationListener != null) {
				locationManagerGPS.removeUpdates(locationListener);
			}
			locationManagerGPS = null;
		}
		if (locationManagerNetwor != null) {
			// 停止定位
			if (locationListener != null) {
				locationManagerNetwor.removeUpdates(locationListener);
			}
			locationManagerNetwor = null;
		}
	}

	/**
	 * MapView requires the activity's lifecycle calls to be forwarded to it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	/**
	 * Besides stopping location updates, this removes pending countdown messages so that
	 * handlertwo cannot start recording after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}

		stopGPSDetect();

		handlertwo.removeMessages(77);
	}

	/**
	 * Called by the map when its location layer is enabled. The listener stored here is the one
	 * updateView feeds.
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
	}

	@Override
	public void deactivate() {
		mListener = null;
	}

	/**
	 * The first call after a reset only starts the clock and returns false. Later calls return
	 * true once timeIntr seconds have passed since lastValidGPSTime. For example, with
	 * lastValidGPSTime = 100 and now = 115, an interval of 15 pauses the run, while with an
	 * interval of 4 the pause would already have fired at 104.
	 */
	private boolean shouldAutoStopRun(double timeIntr) {

		boolean isInterrupted = false;

		if (lastValidGPSTime < 0) {
			lastValidGPSTime = System.currentTimeMillis() / 1000;
		} else {

			long now = System.currentTimeMillis() / 1000;

			if ((now - lastValidGPSTime) >= timeIntr) {
				isInterrupted = true;
			}
		}

		logInfo("shouldAutoStopRun  return " + (isInterrupted ? "YES" : "NO")
				+ " lastValidGPSTime =" + lastGPSTime + " inter =" + timeIntr);

		return isInterrupted;
	}

	/**
	 * Shows the paused controls and stops the chronometers but keeps location updates running, so
	 * fixes can resume the run. Clearing preLocation makes the next valid fix start a new segment,
	 * and the valid fix after that calls autoContinueRun. Resetting the timing fields restarts
	 * both the pause clock and the 80-second watchdog.
	 */
	private void autoStopRun() {
		logInfo("autoStopRun mSportStatus ＝ " + mSportStatus);
		mSportStatus = SportStatus.AUTO_STOP;
		logInfo("autoStopRun mSportStatus ＝ " + mSportStatus);
		running.setVisibility(View.GONE);
		runStop.setVisibility(View.VISIBLE);
		finishRun.setVisibility(View.VISIBLE);
			// 语音播报
			if ("soundon".equalsIgnoreCase(soundStatus)) {
				soundResources.clear();
				soundResources.add(R.raw.sport_pause);
				meManager.setSoundResources(soundResources);
				meManager.startPlay();
			}

		chronometer.stop();
		chronometer2.stop();
		preLocation = null;
		preLocationTime = -1;
		lastValidGPSTime = -1;
		lastGPSTime = -1;
	}

	/**
	 * Like autoStopRun but with MANUAL_STOP. It also stops location updates, so nothing is
	 * recorded until continueRun registers them again.
	 */
	private void stopRun() {
		logInfo("手动 stopRun mSportStatus ＝ " + mSportStatus);
		mSportStatus = SportStatus.MANUAL_STOP;
		running.setVisibility(View.GONE);
		runStop.setVisibility(View.VISIBLE);
		finishRun.setVisibility(View.VISIBLE);
		// 语音播报
		if ("soundon".equalsIgnoreCase(soundStatus)) {
			soundResources.clear();
			soundResources.add(R.raw.sport_pause);
			meManager.setSoundResources(soundResources);
			meManager.startPlay();
		}

		chronometer.stop();
		chronometer2.stop();
		stopGPSDetect();
		preLocation = null;
		preLocationTime = -1;
		lastValidGPSTime = -1;
		lastGPSTime = -1;
	}

	/**
	 * Resets the pause interval to 15 s. It then rebases both chronometers on the text they showed
	 * when paused, so paused time is not counted.
	 */
	private void continueRun() {
		logInfo("手动 continueRun mSportStatus ＝ " + mSportStatus);

		pauseDetectTimeIntr = 15;

		chronometerText = chronometer.getText().toString().trim();

		mSportStatus = SportStatus.RUNNING;
		running.setVisibility(View.VISIBLE);
		runStop.setVisibility(View.GONE);
		finishRun.setVisibility(View.GONE);
		// 语音播报
		if ("soundon".equalsIgnoreCase(soundStatus)) {
			soundResources.clear();
			soundResources.add(R.raw.sport_continue);
			meManager.setSoundResources(soundResources);
			meManager.startPlay();
		}

		startGPSDetect();

		chronometer.setBase(LocationUtil.getBaseTime(chronometerText));
		chronometer2.setBase(LocationUtil.getBaseTime(chronometerText));
		chronometer.start();
		chronometer2.start();
	}

	/**
	 * Filters each better-than-previous fix and decides whether it starts a segment, extends it,
	 * or drives an automatic pause or resume. The variable invalid is true when the fix is
	 * accepted.
	 */
	private void doRunLocationChange(Location location) {

		logInfo("Location ＝===== Lat=" + location.getLatitude() + "  Lon="
				+ location.getLongitude());

		// An accuracy radius above 138 m shows the weak-signal indicator.
		if(location.getAccuracy() > 138)
		{
			gps.setVisibility(View.VISIBLE);
		}else
		{
			gps.setVisibility(View.GONE);
		}
		// The map dot and the fix timestamp are updated for every fix, including those arriving
		// while paused or before the status checks below.
		updateView(location);
		lastGPSTime = System.currentTimeMillis() / 1000;

		// Only RUNNING and AUTO_STOP reach the filters. START and MANUAL_STOP fixes stop here.
		if (mSportStatus != SportStatus.AUTO_STOP
				&& mSportStatus != SportStatus.RUNNING) {
			logInfo("非运动｜｜自动暂停状态 ，不处理 mSportStatus ＝ " + mSportStatus);
			return;
		}

		double speed = location.getSpeed();// 每秒米
		// A reported speed must lie between 0.3 and 6.5 m/s to be accepted. For example, 3 m/s
		// passes, while 8 m/s and 0 fail.
		boolean invalid = true;

		if (speed < minSpeed || speed > maxSpeed) {

			invalid = false;
		}

		// When the device reports zero speed, speed is recomputed from the distance to
		// lastGPSLocation over the time gap, which is whole seconds because of the long division.
		// The fix is accepted only between 0.75 and 1.9 m/s; for example, 15 m over 10 s gives 1.5
		// and passes. The very first such fix is only remembered.
		if (!invalid && speed <= 0.0) {

			if (lastGPSLocation == null) {
				lastGPSLocation = location;
				return;
			}

			double dis = location.distanceTo(lastGPSLocation);
			double speed2 = dis
					/ ((location.getTime() - lastGPSLocation.getTime()) / 1000);

			logInfo(" 手动计算speed ＝ " + speed2);

			if (!(speed2 < 0.75) && !(speed2 > 1.9)) {
				invalid = true;
			} else {
				invalid = false;
			}
		}

		logInfo(" mSportStatus ＝ " + mSportStatus + " gpsspeed = " + speed
				+ " invalid:" + (invalid ? "YES" : "NO"));

		// A null preLocation marks the start of a segment: the first fix of the run or the first
		// after any pause.
		if (preLocation == null) {
			logInfo(" 第一次获取gps mSportStatus ＝ " + mSportStatus);

			// Rejected fixes count toward an automatic pause only while RUNNING.
			if (!invalid) {

				if (mSportStatus == SportStatus.RUNNING) {
					if (shouldAutoStopRun(pauseDetectTimeIntr)) {
						logInfo("第一次获取到gps后进入autoStopRun");
						autoStopRun();
					}
				}
			} else {
				// The first accepted fix of a segment becomes the anchor. It is stored with flag
				// 1, and saveRun inserts the Runs row only once per run. A fresh polyline is
				// started, linked to the previous segment by a dashed line.
				preLocation = location;
				preLocationTime = System.currentTimeMillis() / 1000;
				recordRunPaths(1, location);

				// Before the Runs row exists this is the run's first anchor, so only that point
				// moves the start marker.
				if (!runsAlreadSaveToDB) {

					SimpleCoodinates coord = EvilTransform.wgs84ToGcj02(
							location.getLatitude(), location.getLongitude());
					LatLonPoint startPoint = new LatLonPoint(coord.latitude,
							coord.longitude);
					startMarker.setPosition(AMapUtil.convertToLatLng(startPoint));
				}
				saveRun();
				addNewPolyline(location, false);
				logInfo("第一次获取、记录");
			}

		} else {

			// Kept for the computed-speed fallback on the next fix.
			lastGPSLocation = location;

			if (!invalid) {
				if (mSportStatus == SportStatus.RUNNING) {
					if (shouldAutoStopRun(pauseDetectTimeIntr)) {
						logInfo("后续gps无效 进入autoStopRun");
						autoStopRun();
					}
				}

			} else {
				// A valid fix during an automatic pause restarts the chronometers before the point
				// itself is judged.
				if (mSportStatus == SportStatus.AUTO_STOP) {
					logInfo("后续gps有效 自动开始");
					autoContinueRun();
				}

				// A point is recorded only when at least 10 s and 10 m separate it from the last
				// recorded one. Fixes that fail either check still refresh lastValidGPSTime, so
				// they hold off an automatic pause.
				long intr = System.currentTimeMillis() / 1000 - preLocationTime;
				if (intr < 10) {
					logInfo("后续gps有效 时间太短  return" + intr);
					lastValidGPSTime = System.currentTimeMillis() / 1000;
					return;
				}

				float distance = location.distanceTo(preLocation);
				if (distance < 10) {
					logInfo("后续gps有效 距离太短  return" + distance);
					lastValidGPSTime = System.currentTimeMillis() / 1000;
					return;
				}

				// This speed comes from the spacing of recorded points. For example, 60 m over 12
				// s is 5 m/s and is recorded, while 100 m over 10 s is 10 m/s and is dropped and
				// may trigger a pause.
				float calSpeed = distance / intr;

				if (calSpeed > maxSpeed) {
					if (shouldAutoStopRun(pauseDetectTimeIntr)) {
						logInfo("后续gps有效 速度过快  return （m/s）" + calSpeed);
						autoStopRun();
					}
				} else {
					lastValidGPSTime = System.currentTimeMillis() / 1000;
					// After the first recorded segment point, only 4 s without a valid fix are
					// tolerated.
					pauseDetectTimeIntr = 4;
					logInfo("后续gps有效 recordRunPaths");
					recordRunPaths(0, location);

					addNewPolyline(location, true);

					// Only gains in altitude are added to climbing; descents are ignored.
					if (location.getAltitude() > preLocation.getAltitude()) {
						runs.setClimbing(runs.getClimbing()
								+ (location.getAltitude() - preLocation
										.getAltitude()));
					}

					// Totals are updated before preLocation moves, and the kilometre check runs
					// afterwards, so it sees the distance including this step.
					calculateAndUpdateBasicData(distance);

					preLocation = location;
					preLocationTime = System.currentTimeMillis() / 1000;

					playSoundHint(location);

					// Posts an empty message so the readouts are refreshed from the updated Runs
					// values.
					updateUIHandler.sendMessage(new Message());
				}
			}
		}
	}

	/**
	 * Sets the 4-second pause interval and, only when in AUTO_STOP, restores the running controls
	 * and rebases the chronometers on their shown text.
	 */
	private void autoContinueRun() {
		logInfo("autoContinueRun mSportStatus ＝ " + mSportStatus);

		pauseDetectTimeIntr = 4;

		if (mSportStatus == SportStatus.AUTO_STOP) {
			chronometerText = chronometer.getText().toString().trim();

			mSportStatus = SportStatus.RUNNING;
			running.setVisibility(View.VISIBLE);
			runStop.setVisibility(View.GONE);
			finishRun.setVisibility(View.GONE);
				// 语音播报
				if ("soundon".equalsIgnoreCase(soundStatus)) {
					soundResources.clear();
					soundResources.add(R.raw.sport_continue);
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
	 * A fix is kept when there is no current best, or when it is more than two minutes newer. It
	 * is dropped when it is more than two minutes older. Otherwise it must be more accurate, or
	 * newer and no less accurate, or newer, from the same provider and at most 200 m less
	 * accurate. For example, a fix 30 s newer whose accuracy is 20 m against 10 m passes only when
	 * it comes from the same provider.
	 */
	protected boolean isBetterLocation(Location location,
			Location currentBestLocation) {
		boolean z;

		if (currentBestLocation == null) {
			// A new location is always better than no location
			z = true;
		} else {

			// Check whether the new location fix is newer or older
			long timeDelta = location.getTime() - currentBestLocation.getTime();
			boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
			boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
			boolean isNewer = timeDelta > 0;

			// If it's been more than two minutes since the current location, use
			// the new location
			// because the user has likely moved
			if (isSignificantlyNewer) {
				z = true;
				// If the new location is more than two minutes older, it must
				// be worse
			} else if (isSignificantlyOlder) {
				z = false;
			} else {
				// Check whether the new location fix is more or less accurate
				int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
						.getAccuracy());
				boolean isLessAccurate = accuracyDelta > 0;
				boolean isMoreAccurate = accuracyDelta < 0;
				boolean isSignificantlyLessAccurate = accuracyDelta > 200;

				// Check if the old and new location are from the same provider
				boolean isFromSameProvider = isSameProvider(
						location.getProvider(),
						currentBestLocation.getProvider());

				// Determine location quality using a combination of timeliness
				// and accuracy
				z = isMoreAccurate ? true
						: (isNewer && !isLessAccurate) ? true
								: (isNewer && !isSignificantlyLessAccurate && isFromSameProvider);
			}
		}
		return z;
	}

	/**
	 * Checks whether two providers are the same
	 * 
	 * @param provider1
	 *            provider
	 * @param provider2
	 *            provider
	 * @return 是否相同 boolean
	 */
	private boolean isSameProvider(String provider1, String provider2) {
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	/**
	 * Flag s is 1 for the first point of a segment and 0 for later points. Each point is inserted
	 * into the database at once and also kept in path for the upload, and its time is the wall
	 * clock in seconds rather than the fix time.
	 */
	private void recordRunPaths(int s, Location location) {
		RunPaths rp = new RunPaths();
		rp.setRun_id(run_id);
		rp.setLat(location.getLatitude());
		rp.setLon(location.getLongitude());
		rp.setSpeed(location.getSpeed());
		rp.setTime(System.currentTimeMillis()/1000);
		rp.setA(location.getAltitude());
		rp.setS(s);
		RunPathsDBManage.shareManage(this).insert(rp);
		path.add(rp);
	}
	/**
	 * Duration is the chronometer value from LocationUtil divided by 1000. Average speed is total
	 * distance over that duration; for example, 1500 m in 600 s gives 2.5 m/s. Calories use
	 * weight, minutes and that speed, and the whole record is then written back through updateRun.
	 */
	private void calculateAndUpdateBasicData(double distance) {
		chronometerText = chronometer.getText().toString().trim();
		double use_time = LocationUtil.convertStrTimeToLong(chronometerText)
				/ 1000;

		runs.setRun_duration(use_time);
		runs.setRun_distance(runs.getRun_distance() + distance);
		runs.setRun_ava_speed(runs.getRun_distance() / use_time);
		runs.setUse_calorie(calculateUtil.CalcuCalorie(weight, use_time / 60.0,
				runs.getRun_ava_speed()));

		updateRun(System.currentTimeMillis() / 1000, runs.getRun_distance(),
				runs.getRun_ava_speed(), runs.getRun_max_speed(),
				runs.getRun_min_speed(), use_time, runs.getClimbing(),
				runs.getUse_calorie());
	}

	/**
	 * Fires when total distance passes the next 1000 m threshold and handles at most one kilometre
	 * per call. The first kilometre stores the total elapsed seconds, and later ones store the
	 * split since the previous prompt. For example, at 1012 m kilometre 1 is recorded and the
	 * threshold becomes 2000.
	 */
	private void playSoundHint(Location location) {

		chronometerText = chronometer.getText().toString().trim();
		if (runs.getRun_distance() > target_mile_voice) {
			Kilometer kilometreBean = new Kilometer();
			kilometreBean.setRun_id(run_id);
			// 第一公里
			if (target_mile_voice == 1000) {

				curVoiceRemindTime = LocationUtil
						.convertStrTimeToLong(chronometerText);

				kilometreBean.setKm(target_koilmile_voice);
				kilometreBean.setT(System.currentTimeMillis() / 1000);
				kilometreBean.setD(curVoiceRemindTime / 1000.0);
				kilometreBean.setLat(location.getLatitude());
				kilometreBean.setLon(location.getLongitude());


				if ("soundon".equalsIgnoreCase(soundStatus)) {
					soundResources.clear();
					soundResources.addAll(VoiceUtil.playVoiceRemind2(
							target_koilmile_voice, chronometerText, runs
									.getUse_calorie() + ""));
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
				// duration / 1000 is integer division, so splits are stored in whole seconds.
				kilometreBean.setD(duration / 1000);
				kilometreBean.setLat(location.getLatitude());
				kilometreBean.setLon(location.getLongitude());
				
				String recent_usetime = DateUtil.convertSecToTime(duration
						/ 1000);// 距离上公里的用时的语音播报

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

		// 计算 最快最慢速度
		double max_speed = 0.0;
		// Each kilometre's speed is 1000 / D. For example, splits of 300 s and 360 s give a
		// maximum of 3.33 and a minimum of 2.78 m/s. The minimum starts at 7.0, and both values
		// are 0 until a kilometre is complete.
		double min_speed = 7.0;
		if (kms.size() == 0) {// 第一次进来 ,还没有满公里
			max_speed = 0.0;
			min_speed = 0.0;
		}

		for (int i = 0; i < kms.size(); i++) {
			double speed = (1000 * 1.0) / kms.get(i).getD();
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

	private void uploadLog() {
		HashMap<String, String> params = new HashMap<String, String>();
		final HashMap<String, File> files = new HashMap<String, File>();
		params.put("cmd", "Public");
		params.put("opt", "uploadFile");
		if (xUserInfo != null) {
			params.put("user_id", xUserInfo.getUser_id() + "");
		}
		String data = null;
		try {
			data = DES.encryptDES(GsonTools.getJson(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		final HashMap<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("APIDATA", data);
		File file = new File(StaticVariable.LOG_FILE);
		if (file.exists()) {
			files.put("file_res[]", file);
		}
		// 有用户且日志文件存在时才上传
		if (xUserInfo != null && file.exists()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					PostUtils.postUploadFile(bodyMap, files);
				}
			}).start();
		}
	}

	private void deleLog() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(StaticVariable.LOG_FILE);
				if (file.isFile() && file.exists()) {
					file.delete();
				}
			}
		}).start();
	}

	/**
	 * Location of the last recorded point, null at the start of each segment.
	 */
	private Location preLocation = null;

	/**
	 * Writes the same values into both text views of each pair, converting speed and distance
	 * through LocationUtil.
	 */
	Handler updateUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			textView_speed.setText(LocationUtil.convertSpeed(runs
					.getRun_ava_speed()));// 平均速度
			textView_speed2.setText(LocationUtil.convertSpeed(runs
					.getRun_ava_speed()));// 平均速度
			calorie.setText(runs.getUse_calorie() + " CAL");
			textView_mileage.setText(LocationUtil
					.meterTokilometre(runs.getRun_distance()) + "");
			textView_mileage2.setText(LocationUtil
					.meterTokilometre(runs.getRun_distance()) + "");
		}
	};

	/**
	 * Inserts the row for this run_id once, with zeroed totals. All later changes go through
	 * updateRun.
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
		runs.setRun_max_speed(0.0);
		runs.setRun_min_speed(0.0);
		runs.setRun_duration(LocationUtil
				.convertStrTimeToLong(chronometerText) / 1000);
		runs.setClimbing(0);

		RunsDBManage.shareManage(this).insert(runs);

		runsAlreadSaveToDB = true;
		logInfo("保存到数据库，不再处理");
	}

	/**
	 * Mirrors the values into the in-memory record and into the database row matched by run_id, so
	 * both stay the same.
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

	/**
	 * On each tick, any status other than RUNNING forces the paused state and stops the
	 * chronometers. The first tick only starts the no-fix watchdog. Later ticks pause after more
	 * than 80 s without any fix and store the elapsed duration.
	 */
	private Chronometer.OnChronometerTickListener trickListener = new Chronometer.OnChronometerTickListener() {

		@Override
		public void onChronometerTick(Chronometer chronometer) {

				if (null == runs
						|| SportStatus.RUNNING != mSportStatus) {
					logInfo("null == runs || SportStatus.RUNNING != mSportStatus");
					autoStopRun();
					return;
				}

				if (lastGPSTime < 0) {
					lastGPSTime = System.currentTimeMillis() / 1000;
					logInfo("onChronometerTick lastGPSTime < 0, return");
					return;
				}

				long intr = System.currentTimeMillis() / 1000 - lastGPSTime;

				// 超过 80 秒没有定位则自动暂停
				if (intr > 80) {
					logInfo("intr > Constant.Intr_NOGPS autoStopRun");
					autoStopRun();
				}

				runs.setRun_duration(LocationUtil
						.getSecondsFromDurationString((String) chronometer
								.getText()));
		}
	};

	/******************** 定位监听 *************************/
	private LocationListener locationListener = new LocationListener() {
		/**
		 * 位置信息变化时触发
		 */
		public void onLocationChanged(Location location) {
			// For example, a fix that is less accurate and comes from another provider within two
			// minutes is dropped here, so it never updates the map or the run.
			if (isBetterLocation(location, currentBestLocation)) {
				currentBestLocation = location;
				logInfo("currentBestLocation provider"
						+ currentBestLocation.getProvider());
			} else {
				return;
			}

			doRunLocationChange(location);
		}

		/**
		 * GPS状态变化时触发
		 */
		public void onStatusChanged(String provider, int status, Bundle extras) {
			switch (status) {
			case LocationProvider.AVAILABLE:
				logInfo("当前GPS状态为可见状态 " + provider);

				break;
			case LocationProvider.OUT_OF_SERVICE:
				logInfo("当前GPS状态为服务区外状态" + provider);

				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				logInfo("当前GPS状态为暂停服务状态" + provider);

				break;
			}
		}

		/**
		 * GPS开启时触发
		 */
		public void onProviderEnabled(String provider) {

		}

		/**
		 * GPS禁用时触发
		 */
		public void onProviderDisabled(String provider) {
			// A disabled provider shows the weak-signal indicator. It is hidden again by the next
			// fix whose accuracy is 138 m or better.
			if(gps != null)
			{
				gps.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * 绘制多个点连成的线
	 */
	private void drawMultiyPointsPolyline(List<AMapLocation> loctions) {

	}

	/**
	 * Copies the fix and replaces its coordinates with the values from EvilTransform.wgs84ToGcj02
	 * before handing it to the map. The raw fix is kept in currLocationForMap.
	 */
	private void updateView(Location alocation) {

		if (alocation != null) {

			SimpleCoodinates coord = EvilTransform.wgs84ToGcj02(
					alocation.getLatitude(), alocation.getLongitude());
			currLocationForMap = alocation;
			if (mListener != null && currLocationForMap != null) {

				Location location = new Location(currLocationForMap);

				location.setLatitude(coord.latitude);
				location.setLongitude(coord.longitude);

				mListener.onLocationChanged(location);// 显示系统小蓝点
			}
		}
	}

	// 绘制点之间的线
	private void addNewPolyline(Location alocation, boolean append) {

		// With append set and a segment present, the last polyline is extended by copying its
		// points and adding the new one. Otherwise a new red polyline starts at this point, and
		// when an earlier segment has points, a grey dashed line joins its last point to the new
		// start, so pauses show as dashes.
		SimpleCoodinates coord = EvilTransform.wgs84ToGcj02(
				alocation.getLatitude(), alocation.getLongitude());
		if (aMap != null) {

			if (append && polyliePaths.size() > 0) {

				Polyline lastPolyline = polyliePaths
						.get(polyliePaths.size() - 1);

				ArrayList<LatLng> pathPoints = new ArrayList<LatLng>();
				pathPoints.addAll(lastPolyline.getPoints());

				pathPoints.add(new LatLng(coord.latitude, coord.longitude));

				lastPolyline.setPoints(pathPoints);
			} else {
				PolylineOptions polylineOptions = new PolylineOptions()
						.add(new LatLng(coord.latitude, coord.longitude))
						.color(Color.argb(255, 252, 84, 87)).width(15);
				Polyline polyline = aMap.addPolyline(polylineOptions);

				if (polyliePaths.size() > 0) {

					Polyline lastPolyline = polyliePaths
							.get(polyliePaths.size() - 1);

					List<LatLng> pathPoints = lastPolyline.getPoints();
					if (pathPoints.size() > 0) {

						LatLng lastLatLng = pathPoints.get(pathPoints.size() - 1);

						LatLng nowLatLng = new LatLng(coord.latitude, coord.longitude);

						PolylineOptions polylineOptions2 = new PolylineOptions()
								.add(lastLatLng, nowLatLng)
								.color(Color.argb(255, 124, 124, 124))
								.setDottedLine(true).width(10);

						aMap.addPolyline(polylineOptions2);
						logInfo("绘制虚线 " + lastLatLng.toString() + " "
								+ nowLatLng.toString());
					}
				}

				polyliePaths.add(polyline);
			}
		}
	}

	/************************************* Event items related ********************************************/
	@Override
	public void onClick(View v) {

		// Back during the countdown closes at once, and after it asks through showDialog. The
		// runStop icon resumes and the running icon pauses; the first pause also shows the
		// tutorial until it is tapped and "00" is stored.
		switch (v.getId()) {
		case R.id.imageView_display:
			display.setClickable(false);
			display();
			break;
		case R.id.tv_takephoto:
			jumpToPage(CameraActivity.class, null, false);
			break;
		// 声音开关
		case R.id.sound_onoff:
			MobclickAgent.onEvent(RunActivity2.this,
					"fun_run_share_p_wechat_timeline");
			if ("soundon".equalsIgnoreCase(soundStatus)) {

				soundStatus = "soundoff";
				sound_onoff.setImageResource(R.drawable.sound_off);
				SharedPreferencesUtils.saveSharedPreferences(RunActivity2.this,
						"soundstatus", "soundoff");
			} else if ("soundoff".equalsIgnoreCase(soundStatus)) {

				soundStatus = "soundon";
				sound_onoff.setImageResource(R.drawable.sound_on);
				SharedPreferencesUtils.saveSharedPreferences(RunActivity2.this,
						"soundstatus", "soundon");
			}
			break;
		// 返回
		case R.id.back:
			time2 = System.currentTimeMillis() - nowTime1;
			if (time2 > time1) {
				showDialog();
			} else {
				finish();
			}
			break;
		case R.id.imageView_runStop:
			// 语音播报
			continueRun();
			break;
		case R.id.imageView_running:

			result = getSharedPreferences("person", 0).getString("stuats", "");
			if (result.trim().equals("")) {
				tutorial.setVisibility(View.VISIBLE);
			}
			stopRun();
			break;
		case R.id.imageView_hide:
			MobclickAgent.onEvent(this, "sport_running_hidden_text");
			hide.setClickable(false);
			hide();
			break;
		case R.id.textView_moreTask:
			Intent intent = new Intent(RunActivity2.this, HomeActivity.class);
			intent.putExtra("fromwhere", "RunActivity");
			startActivity(intent);
			finish();
			break;
		case R.id.textView_submit:
			// Submitting requires a chosen item. Runs under 100 m are deleted from the database
			// and the screen closes; otherwise the result page opens.
			if (!"".equalsIgnoreCase(shanpao_id)) {
				if (runs.getRun_distance() < 100) { // 距离过短 不传递了
					Toast.makeText(this,
							"您的跑步里程太短！",
							Toast.LENGTH_SHORT).show();
					RunsDBManage.shareManage(RunActivity2.this)
							.deleteRunsByRunid(run_id);
					finish();
				} else {

					jumpToRunResultActivity();

				}
			} else {

				Toast.makeText(RunActivity2.this, "您未选择善跑项目",
						Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.mylocation:
			if (currLocationForMap != null) {
				AMapLocation mapLocation = new AMapLocation(
						currLocationForMap);
				SimpleCoodinates coord = EvilTransform.wgs84ToGcj02(
						mapLocation.getLatitude(), mapLocation.getLongitude());
				LatLng latLng = new LatLng(coord.latitude, coord.longitude);

				// Recentres on the converted coordinates at zoom 16, matching the level set in
				// initMap.
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));// 设置地图等级

			}
			break;
		case R.id.tutorial:
			tutorial.setVisibility(View.GONE);
			SharedPreferences pre2 = getSharedPreferences("person", 0);
			SharedPreferences.Editor edit = pre2.edit();
			edit.putString("stuats", "00");
			edit.commit();
			break;
		case R.id.debug:
			Bundle bundle = new Bundle();
			bundle.putSerializable("path", path);
			jumpToPage(DebugTraceActivity.class, bundle, false);
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到运动结果页面
	 */
	private void jumpToRunResultActivity() {
		// runnerBean may still be null here when no dialog result supplied one.
		Bundle bundle = new Bundle();
		bundle.putSerializable("trackBean", trackBean);
		bundle.putSerializable("RunnerBean", runnerBean);
		bundle.putString("fromwhere", "RunActivity");
		jumpToPage(RunResultActivity.class, bundle, true);
	}

	/**
	 * Chains the digit animations: animation1 leads to animation2, then animation3, which keeps
	 * its final state because fillAfter is set.
	 */
	private void StartAnimation() {
		animation1.reset();
		time_number.startAnimation(animation1);
		animation1.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				StartAnimationtwo();
			}
		});
	}

	private void StartAnimationtwo() {

		animation2.reset();
		time_number.startAnimation(animation2);
		animation2.setAnimationListener(new AnimationListener() {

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
	 * Handles the reply to upload, which uses request code 11. Result "10000" marks the run as
	 * uploaded by only_num on a background thread and opens the result page 1520 ms later while a
	 * toast shows. Other results show the text from Codes, and codes 600 and 601 close the screen.
	 */
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				if (msg.arg1 == 11) {
					// 解析数据
					 final RunnerBean bean = Parser.parseCommitMotion(responseBean
					 .getData());

					new Thread(new Runnable() {
						
						@Override
						public void run() {
							RunsDBManage.shareManage(RunActivity2.this)
									.updateUploadStatusFromOnlyNum(
											trackBean.getOnly_num());
						}
					}).start();

					// 跳转
					Handler handler = new Handler(){

						@Override
						public void handleMessage(Message msg) {
							if (msg.what == 1) {
								Bundle bundle = new Bundle();
								bundle.putSerializable("RunnerBean", bean);
								bundle.putSerializable("trackBean", trackBean);
								bundle.putString("fromwhere", "RunActivity");
								jumpToPage(RunResultActivity.class, bundle, true);
							}
						}
						
					};
					handler.sendEmptyMessageDelayed(1, 1520);

					Toast.makeText(RunActivity2.this, "上传数据成功", Toast.LENGTH_SHORT)
							.show();

				} 
			} else {
				Codes codes = new Codes(this);
				String res = codes.getCodes(responseBean.getResult());
				Toast.makeText(RunActivity2.this, res, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 600:

			Toast.makeText(RunActivity2.this, "网络错误,请检查网络！", Toast.LENGTH_SHORT)
					.show();
			finish();
			break;
		case 601:
			Toast.makeText(RunActivity2.this, "网络超时,请检查网络！", Toast.LENGTH_SHORT)
					.show();
			finish();
			break;
		case 77:

			mIseconds = mIseconds - 1;
			if (mIseconds > 0) {
				time_number.setText(String.format("%d", mIseconds) + "");
				handler.sendEmptyMessageDelayed(77, 1000);
				StartAnimation();
			}

			break;

		default:
			break;
		}
	}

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
	 * 选择项目显示
	 */
	private void displayChooseTask() {
		layout_chooseTask.setVisibility(View.VISIBLE);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 10.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translateAnimation.setAnimationListener(new AnimationListener() {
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
	 * 运行详情显示
	 */
	private void display() {
		animation.reset();
		layout_display.startAnimation(animation);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {

				layout_display.setVisibility(View.VISIBLE);
				layout_display.setEnabled(true);
				hide.setClickable(true);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
				layout_hide.setEnabled(false);

			}
		});

	}

	/**
	 * 运行详情隐藏
	 */
	private void hide() {
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -10.0f);
		translateAnimation.setAnimationListener(new AnimationListener() {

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

	/**
	 * A downward drag of more than 10 px on layout_hidden shows the panel, and an upward drag of
	 * more than 10 px on layout_display hides it. On the finish button, a press starts a new count
	 * and a release at 100 or more ends the run; for example, the count needs about 0.5 + 100 ×
	 * 0.015 = 2 s of holding. Every event is consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {
		case R.id.layout_hidden:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPosY = (int) event.getY();
				System.err.println("ACTION_DOWN=" + mPosY);
				break;
			case MotionEvent.ACTION_MOVE:
				mCurrentPosY = (int) event.getY();
				System.err.println("ACTION_MOVE=" + mCurrentPosY);
				mDelY = mCurrentPosY - mPosY;
				if (mDelY > 10) {
					Math.abs(mDelY);
				}
				System.err.println("-------------  " + mDelY);
				break;
			case MotionEvent.ACTION_UP:
				mCurrentPosY = (int) event.getY();
				mDelY = mCurrentPosY - mPosY;
				if (mDelY > 0 && Math.abs(mDelY) > 10)
					display();
				break;
			default:
				break;
			}
			break;
		case R.id.layout_display:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPosY = (int) event.getY();
				System.err.println("ACTION_DOWN=" + mPosY);
				break;
			case MotionEvent.ACTION_MOVE:
				mCurrentPosY = (int) event.getY();
				System.err.println("ACTION_MOVE=" + mCurrentPosY);
				mDelY = mCurrentPosY - mPosY;
				if (mDelY < 10) {
					Math.abs(mDelY);
				}
				System.err.println("-------------  " + mDelY);
				break;
			case MotionEvent.ACTION_UP:
				mCurrentPosY = (int) event.getY();
				mDelY = mCurrentPosY - mPosY;
				if (mDelY < 0 && Math.abs(mDelY) > 10)
					hide();
				break;

			default:
				break;
			}
			break;
		case R.id.imageView_finishRun:
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:

				mCurrentPosX = event.getX();
				mCurrentPosY = event.getY();
				if (mCurrentPosX - mPosX > 30
						&& Math.abs(mCurrentPosY - mPosY) < 10) {
					Log.e("", "向右");
				} else if (mCurrentPosX - mPosX < 0
						&& Math.abs(mCurrentPosY - mPosY) < 10) {
					Log.e("", "向左");
				} else if (mCurrentPosY - mPosY > 0
						&& Math.abs(mCurrentPosX - mPosX) < 10) {
					Log.e("", "向下");
				} else if (mCurrentPosY - mPosY < 0
						&& Math.abs(mCurrentPosX - mPosX) < 10) {
					Log.e("", "向上");
				}
				break;
			case MotionEvent.ACTION_DOWN:
				synchronized (this) {
					progress = 0;
					// Incrementing the token makes any count thread from an earlier press stop at
					// its next check.
					roundRun++;
				}
				startRoundAniamtion();
				mPosX = event.getX();
				mPosY = event.getY();
				break;
			case MotionEvent.ACTION_UP:

				synchronized (this) {
					if (progress >= 100) {
						chronometerText = chronometer.getText().toString().trim();
						updateRun(System.currentTimeMillis() / 1000,
								runs.getRun_distance(), runs.getRun_ava_speed(),
								runs.getRun_max_speed(), runs.getRun_min_speed(),
								runs.getRun_duration(), runs.getClimbing(),
								runs.getUse_calorie());

						finishAndSave();
						ShanPaoApplication.uploadDebugFile();
					} else {
						// Setting the value above 100 makes the running count thread exit. The bar
						// is reset to empty.
						progress = 110;
						roundProgress.setProgress(0);
					}
				}

				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Captures the current token, waits 500 ms, then adds one to progress every 15 ms under the
	 * activity's monitor.
	 */
	private void startRoundAniamtion() {
		final int token;
		synchronized (this) {
			token = roundRun;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Stops once progress passes 100, at once if ACTION_UP has already set it to
				// 110, or when a later press has started a newer count.
				while (true) {
					synchronized (RunActivity2.this) {
						if (token != roundRun || progress > 100) {
							break;
						}
						progress++;
						System.out.println(progress);
						roundProgress.setProgress(progress);
					}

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
	 * Stops timing and the map dot, then copies the record, track points and kilometres into
	 * trackBean. Runs under 10 m just close the screen. With no stored item ("-1") the choice goes
	 * to SportUpdateDialog; otherwise the stored id is used and the data is uploaded. Offline, the
	 * screen closes and the row keeps upload status 0.
	 */
	private void finishAndSave() {
		logInfo("finishAndSave mSportStatus ＝ " + mSportStatus);
		chronometer.stop();
		chronometer2.stop();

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

			if (trackBean.getRun_mileage() < 10) {

				Toast.makeText(this, "您的跑步距离太短！", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// 语音提示

				if ("soundon".equalsIgnoreCase(soundStatus)) {
					soundResources.clear();
					soundResources.add(R.raw.relax);
					meManager.setSoundResources(soundResources);
					meManager.startPlay();
				}

				if (shanpaoItemId.equalsIgnoreCase("-1")) {
					if (NetCheckUtil.isNetLive()) {
						Intent intent = new Intent(this, SportUpdateDialog.class);
						intent.putExtra("trackbean", trackBean);
						intent.putExtra("fromwhere", "RunActivity");
						startActivityForResult(intent,
								SportUpdateDialog.finishCode);
					} else {
						finish();
					}
				} else {
					trackBean.setItem_id(shanpaoItemId);
					if (NetCheckUtil.isNetLive()) {
						upload();// 上传数据，并弹出报告页面
					} else {
						finish();
					}
				}
			}
	}

	/**
	 * 上传数据
	 */
	private void upload() {
		// 创建标题
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(trackBean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 11);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}

	/**
	 * Cancel keeps the run going. Confirm writes the latest duration and totals through
	 * calculateAndUpdateBasicData(0) and closes without uploading.
	 */
	private void showDialog() {
		chronometerText = chronometer.getText().toString().trim();
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finishrun_savedata_dialog);
		RelativeLayout cancel = (RelativeLayout) window
				.findViewById(R.id.layout_cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		RelativeLayout goopen = (RelativeLayout) window
				.findViewById(R.id.layout_goopen);
		goopen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				calculateAndUpdateBasicData(0);
				dlg.dismiss();

				deactivate();
				finish();
			}
		});

	}

	// ###########监听########################################
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		boolean isonkeyback = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				isonkeyback = true;
				time2 = System.currentTimeMillis() - nowTime1;
				if (time2 > time1) {
					showDialog();
				} else {
					finish();
				}
				break;
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP) {

		}

		return isonkeyback ? true : super.dispatchKeyEvent(event);
	}

	/**
	 * Highlights the chosen row only. Position 2 is the option with id "0", and positions from 3
	 * map to list index position - 3.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		for (int i = 0; i < parent.getChildCount(); i++) {
			parent.getChildAt(i).setBackgroundResource(R.color.white);
		}

		// 各种的选择事件
		((LinearLayout) view)
				.setBackgroundResource(R.color.choosed_item);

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

	/**
	 * Only results carrying SportUpdateDialog.finishCode are handled. An "isreturn" flag of true
	 * closes the screen. Otherwise the RunnerBean, when present, supplies the item id before the
	 * result page opens.
	 */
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

					trackBean
							.setItem_id(runnerBean.getItem_id() + "");
				}
				jumpToRunResultActivity();

			}
		}
	}

	private Criteria getCriteria() {
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setSpeedRequired(false);
		criteria.setCostAllowed(false);
		criteria.setBearingRequired(false);
		criteria.setAltitudeRequired(false);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		return criteria;
	}

	/**
	 * Routes messages to the class's slf4j logger at info level.
	 */
	private void logInfo(String debugInfo) {
		if (logger != null) {
			logger.info(debugInfo);
		}
	}

}
