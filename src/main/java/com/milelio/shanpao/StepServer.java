/*
 * Counts the user's daily steps on behalf of an Android Service that owns it. init must run first
 * to supply the Service and its StepServicePreferences. onCreate then picks a step sensor, feeds
 * its events through a StepDetector into a StepDisplayer, and gets totals back in stepsChanged.
 * Today's total, effective walking time and timestamps live in the preferences rather than in
 * fields, so they survive restarts. A 60-second timer, each step callback and onStartCommand all
 * call dealStepData, which periodically writes a row to SQLite and uploads unsent rows; a
 * calendar-day change archives the previous day and zeroes the counters.
 */
package com.milelio.shanpao;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.milelio.shanpao.db.SPCDBHelper;
import com.milelio.shanpao.net.HttpUtil;
import cn.zendarel.library.base.util.NetUtils;
import com.myrunners.motionkit.StepCallBack;
import com.myrunners.motionkit.model.SPCMotionStep;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class StepServer implements StepDisplayer.Listener {
	private static final String TAG = StepServer.class.getSimpleName();
	/** Notification ID */
	private static final int NOTIFY_ID = -1469;
	public static final String ACTION_STEP_SENSER_CHANGE = "com.milelio.shanpao.step.sensertype.change";
	public static final int TYPE_AUTO = 1;
	public static final int TYPE_NORMAL = 2;
	public static final int TYPE_POWER = 3;

	public static final int TYPE_SUPER_POWER = 4;

	/**
	 * Ceiling on today's total below which checkStep adds estimated steps for the time the service
	 * was not running.
	 */
	public static int STEP_COUNT = 1000;

	/**
	 * In-memory time of the last dealStepData pass; it starts at 0, so the first pass after
	 * creation always runs.
	 */
	private long mStartTimes = 0;

	/**
	 * 1000 * 60 * 30 ms, i.e. 30 minutes: the minimum gap between dealStepData archive and upload
	 * passes.
	 */
	private static final long ONE_HOUR = 1000 * 60 * 30;

	/** 上下文 Context */
	private Service mContext;


	/** 传感器管理对象 */
	private SensorManager mSensorManager;

	/** 传感器对象 */
	private Sensor mSensor;

	private StepDetector mStepDetector;

	private StepDisplayer mStepDisplayer;

	/**
	 * Assigned at the end of onCreate, so getInstance returns null until then.
	 */
	private static StepServer mService;

	private StepServicePreferences mPreferences;

	/**
	 * A Vector, so each add, remove and get is synchronized on its own.
	 */
	private Vector<com.myrunners.motionkit.StepCallBack> mCallback = new Vector<com.myrunners.motionkit.StepCallBack>();

	public static StepServer getInstance() {
		return mService;
	}

	/**
	 * Must be called before onCreate, which relies on mContext and mPreferences.
	 */
	public void init(Service context) {
		mContext = context;
		mPreferences = new StepServicePreferences(
				mContext.getApplicationContext());
	}

	Timer mCountTimer = new Timer();

	public void onCreate() {
		mSensorManager = (SensorManager) mContext.getSystemService( mContext.SENSOR_SERVICE);

		PowerManager pm = (PowerManager) mContext
				.getSystemService(mContext.POWER_SERVICE);
		this.mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
		mLocalAlarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		restoreStepInfo();
		// The detector must exist before registerDetector, which calls setStartStep on it and
		// registers it as the sensor listener.
		mStepDetector = new StepDetector(mPreferences);
		registerDetector(getSenserType());

		// The displayer must exist before checkStep, because a day change inside isInterDay resets
		// it through setSteps.
		mStepDisplayer = new StepDisplayer();

		checkStep();

		mStepDisplayer.setSteps(mPreferences.getTodayStep());
		mStepDisplayer.addListener(this);
		mStepDetector.addStepListener(mStepDisplayer);
		mService = this;

		// Runs at once and then every 60000 ms, locking StepServer so it cannot interleave with
		// the synchronized stepsChanged; the stored live time lets checkStep measure downtime on
		// the next start.
		mCountTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				synchronized (StepServer.this) {
					mPreferences.setPreLiveTime(System.currentTimeMillis());
					mPreferences.setPreDeviceStep(mStepDetector.deviceStepDevice);
					dealStepData();
				}
			}
		}, 0, 60000);
		mSenserChangeReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (ACTION_STEP_SENSER_CHANGE.equals(action)) {
					unregisterDetector();
					// registerDetector only picks a sensor while mSensor is null, so without this
					// reset the old sensor would be kept.
					mSensor = null;
					registerDetector(intent.getIntExtra("senser_type",
							TYPE_AUTO));
				}
			}
		};
		mContext.registerReceiver(mSenserChangeReceiver, new IntentFilter(
				ACTION_STEP_SENSER_CHANGE));
	}

	BroadcastReceiver mSenserChangeReceiver;

	public int mUserID;

	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			double userWeight = 0;
			userWeight = intent.getDoubleExtra("user_weight", userWeight);
			if (userWeight > 0) {
				mPreferences.setUserWeight((float) userWeight);
			}
			saveStepInfo();
			// Defaults to true; only the alarm intent built in reviveService sets it false, so
			// only alarm restarts run dealStepData here.
			boolean isFromAct = intent.getBooleanExtra("is_from_act", true);
			if (!isFromAct) {
				if (dealStepData()) {
					startUploadStepInfo();
				}
			}

		}
		reviveService();
		// START_STICKY asks the system to recreate the service after it is killed.
		return mContext.START_STICKY;
	}

	public void close() {
		clearStepInfo();
		mContext.stopSelf();
		mContext.unregisterReceiver(mSenserChangeReceiver);
		mSenserChangeReceiver = null;
		mCountTimer.cancel();
		mSensorManager.unregisterListener(mStepDetector);
	}

	/**
	 * Archives today's total and effective time as a row, then zeroes every counter in the
	 * preferences, detector and displayer.
	 */
	public void clearStepInfo() {
		installDB(mPreferences.getTodayStep(), System.currentTimeMillis(),
				mPreferences.getEffectiveTimes(), startOfTodDay());
		mPreferences.setTodayStep(0);
		mPreferences.setEffectiveTimes(0l);
		this.mStepDetector.deviceStepDevice = 0;
		mPreferences.setPreDeviceStep(0);
		mStepDetector.setStartStep(0);
		mStepDisplayer.setSteps(0);
	}

	public void onDestroy() {
		saveStepInfo();
		unregisterDetector();
		mSensorManager.unregisterListener(mStepDetector);
		mCountTimer.cancel();
		if (mSenserChangeReceiver != null) {
			mContext.unregisterReceiver(mSenserChangeReceiver);
			mSenserChangeReceiver = null;
		}
		mContext.stopForeground(true);
	}

	/**
	 * Runs once per creation. After a day change it archives and uploads. With the counter sensor
	 * type it restores the saved device baseline. Otherwise, if the service was down for more than
	 * a minute and today's total is low, it adds a randomized per-minute estimate over the
	 * morning, daytime and evening windows of the downtime.
	 */
	private void checkStep() {
		long preLiveTime = mPreferences.getPreLiveTime();
		long currTimes = System.currentTimeMillis();
		Date preDate = new Date(preLiveTime);
		Date date = new Date(currTimes);
		if (isInterDay(preDate, date)) {
			saveStepInfo();
			startUploadStepInfo();
		} else {
			if (getSenserType() == TYPE_SUPER_POWER) {
				mStepDetector.deviceStepDevice = mPreferences
						.getPreDeviceStep();
			} else {
				// The ceiling grows by 100 per hour from 300 at 9:00 and stops at STEP_COUNT: at
				// 14:00 it is min(1000, 800) = 800, and before 6:00 it is negative, so nothing is
				// added.
				if (mPreferences.getTodayStep() < Math.min(STEP_COUNT,
						(date.getHours() - 9) * 100 + 300)) {
					if (currTimes - preLiveTime > 1 * 60 * 1000) {
						int preLiveTimeMinute = toMinute(preDate);
						int currTimeMinute = toMinute(date);
						int step = 0;
						Random random = new Random();
						// random.nextInt(5) / 10.0 yields 0.0 to 0.4, so this window adds 1.5 to
						// 1.9 steps per minute and the 9:00 to 16:00 window adds 0.5 to 0.9.
						step += (int) (getMinute(5 * 60, 8 * 60, preLiveTimeMinute,
								currTimeMinute)
								* (random.nextInt(5) / 10.0 + 1.5));
						step += (int) (getMinute(9 * 60, 16 * 60, preLiveTimeMinute,
								currTimeMinute)
								* (random.nextInt(5) / 10.0 + 0.5));
						step += (int) (getMinute(17 * 60, 20 * 60, preLiveTimeMinute,
								currTimeMinute)
								* (random.nextInt(5) / 10.0 + 1.5));
						mPreferences.setTodayStep(mPreferences.getTodayStep()
								+ step);
						mPreferences.setPreLiveTime(currTimes);
						saveStepInfo();
						startUploadStepInfo();
					}
				}
			}
		}

	}

	private int toMinute(Date date) {
		return date.getHours() * 60 + date.getMinutes();
	}

	/**
	 * Returns how many minutes of the window [hourMinute1, hourMinute2] fall inside
	 * [preLiveTimeMinute, currTimeMinute]: for window 540..960 with 480..600 it gives min(960,
	 * 600) - max(540, 480) = 60, and 0 when they do not overlap.
	 */
	private int getMinute(int hourMinute1, int hourMinute2,
			int preLiveTimeMinute, int currTimeMinute) {
		int result = 0;
		if (hourMinute1 < currTimeMinute && hourMinute2 >= preLiveTimeMinute) {
			result = Math.min(hourMinute2, currTimeMinute)
					- Math.max(hourMinute1, preLiveTimeMinute);
		}

		return result;
	}

	/**
	 * TYPE_AUTO resolves to TYPE_POWER when a step detector exists, otherwise to TYPE_SUPER_POWER
	 * when a step counter exists, otherwise to TYPE_NORMAL.
	 */
	private int getSenserType() {
		int senserType = mContext.getSharedPreferences("preference",
				Context.MODE_PRIVATE).getInt("step_set", TYPE_AUTO);
		if (senserType == TYPE_AUTO) {
			if (mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) == null) {
				if (mSensorManager
						.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) == null) {
					senserType = TYPE_NORMAL;
				} else {
					senserType = TYPE_SUPER_POWER;
				}
			} else {
				senserType = TYPE_POWER;
			}
		}
		return senserType;
	}

	/**
	 * Sets the stored start time to midnight the first time. Then, at most once per ONE_HOUR, it
	 * archives a non-zero total when the stored start time is still today and uploads unsent rows.
	 * The isInterDay call here can itself archive and reset the previous day.
	 */
	private boolean dealStepData() {
		boolean ret = false;
		long startTimes = mPreferences.getStartTimes();
		if (startTimes == 0) {
			startTimes = startOfTodDay();
			mPreferences.setStartTimes(startTimes);
		}
		long currTimes = System.currentTimeMillis();
		long addTimes = currTimes - mStartTimes;
		int todaySteps = mPreferences.getTodayStep();
		if (addTimes >= ONE_HOUR) {
			if (!isInterDay(new Date(startTimes), new Date(currTimes))) {

				if (todaySteps > 0) {
					installDB(todaySteps, currTimes,
							mPreferences.getEffectiveTimes(), startOfTodDay());
				}
			}
			mStartTimes = currTimes;
			saveStepInfo();
			startUploadStepInfo();
		}
		return ret;
	}

	/**
	 * Not a pure check: when the two dates fall on different calendar days, it archives the stored
	 * total against the earlier day, zeroes all counters, moves the start time to today's midnight
	 * and pushes 0 to callbacks.
	 */
	private boolean isInterDay(Date preDate, Date date) {
		boolean dayChanged = false;
		if (preDate.getYear() != date.getYear()
				|| preDate.getMonth() != date.getMonth()
				|| preDate.getDate() != date.getDate()) {
			{
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(preDate);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				long startTime = calendar.getTimeInMillis();
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				// The finish time is the last millisecond of preDate's day, and the start is that
				// day's midnight.
				installDB(mPreferences.getTodayStep(),
						calendar.getTimeInMillis() - 1,
						mPreferences.getEffectiveTimes(), startTime);
				mPreferences.setTodayStep(0);
				mPreferences.setEffectiveTimes(0l);
				mStepDetector.deviceStepDevice = 0;
				mPreferences.setPreDeviceStep(0);
				mStepDetector.setStartStep(0);
				mStepDisplayer.setSteps(0);
				mPreferences.setStartTimes(startOfTodDay());
				notifyStepNumber(mPreferences.getTodayStep());
				dayChanged = true;
			}
		}
		return dayChanged;
	}

	/**
	 * Local midnight of the current day in epoch milliseconds.
	 */
	public static long startOfTodDay() {
		Calendar calendar = Calendar.getInstance(); // 得到日历
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		Date date = calendar.getTime();
		return date.getTime();
	}

	/**
	 * Writes one un-uploaded row for mUserID, with the millisecond times cast to whole seconds; a
	 * step count of 0 writes nothing and returns false.
	 */
	private boolean installDB(int todaySteps, long currTimes,
			long effectiveTimes, long start) {
		boolean saved = false;
		if (todaySteps != 0) {
			SPCMotionStep motionStep = new SPCMotionStep();
			motionStep.setUser_id(mUserID);
			motionStep.setStep_num(todaySteps);
			motionStep.setFinish_time((int) (currTimes / 1000));
			motionStep.setIs_upload(0);
			motionStep.setUse_time((int) (effectiveTimes / 1000));
			motionStep.setStart_time((int) (start / 1000));

			SQLiteDatabase db = SPCDBHelper.getInstance(mContext)
					.getWritableDatabase();
			motionStep.saveDB(db);
			saved = true;
		}
		return saved;
	}

	private void startUploadStepInfo() {
		// Does nothing when offline; unsent rows stay in the table and are read again on the next
		// call.
		boolean isNetLive = NetUtils.isConnected();
		if (isNetLive) {
			SQLiteDatabase db = SPCDBHelper.getInstance(mContext)
					.getReadableDatabase();
			List<SPCMotionStep> allStepInfo = SPCMotionStep.getNoUpdateList(db,
					mUserID);
			uploadStepInfoListToServer(allStepInfo);
		}

	}

	private void uploadStepInfoListToServer(List<SPCMotionStep> stepInfoList) {
		if (stepInfoList != null) {
			int len = stepInfoList.size();
			if (len > 0) {
				// Sends each row with its own HttpUtil.updateStep call.
				for (int i = 0; i < stepInfoList.size(); i++) {
					SPCMotionStep spcMotionStep = stepInfoList.get(i);
					HttpUtil.updateStep(mContext,
							spcMotionStep.getStep_num(), spcMotionStep.getUse_time(), spcMotionStep.getUse_calorie());
				}
			}
		}
	}

	private long getHourPointTimestamp(long oldTimestamp) {
		// Rounds a positive epoch timestamp down to a multiple of 30 minutes, so 1,000,000 becomes
		// 0 and 2,000,000 becomes 1,800,000.
		if (oldTimestamp > 0) {
			long hourTime = (1000 * 60 * 30);
			oldTimestamp = oldTimestamp - (oldTimestamp % hourTime);
		}
		return oldTimestamp;
	}

	/***
	 * calcute calorie
	 * 
	 * @param user_weight weight of the user
	 * @param user_cols_time effective time in seconds
	 * @param user_rate number of steps
	 * @return calories
	 */
	private int getUserCalorie(float user_weight, double user_cols_time,
			long user_rate) {
		// distance per step
		double avg_distance = user_rate * 0.70549995F;
		// Steps times 0.7055 m gives metres, and dividing by seconds gives metres per second,
		// which calcuCalorie expects.
		avg_distance = avg_distance / user_cols_time;

		return calcuCalorie(user_weight, user_cols_time / 60, avg_distance);
	}

	/**
	 * Returns 0 for near-zero time or speed. As an example, 70 kg, 30 min and 1.4 m/s give 154.2
	 * lb and 3.13 mph, and 154.2 * (0.0395 + 0.0102 + 0.0014 + 0.0070) * 30 truncates to 269.
	 */
	public static int calcuCalorie(double weight, double timeM, double speedKm) {
		int result = 0;
		if (timeM < 0.000001 || speedKm < 0.00001)
			return result;

		double weightKG = weight, timeMinute = timeM, paceM = speedKm;
		// A weight of zero or less falls back to 67.7 kg.
		if (weight <= 0)
			weightKG = 67.7;
		double weightLbs = weightKG / 0.454;

		// Converts metres per second to miles per hour.
		double speedMileHr = paceM * 60 * 60 / 1000 * 0.621371192;

		double darmA = 0.00701;

		double darmB = 0.00327 * speedMileHr;

		double darmC = 0.000455 * speedMileHr;

		double darmD = 0.0395;

		double darm = darmD + darmB + darmC + darmA;

		double caloMin = weightLbs * darm * timeMinute;

		result = (int) caloMin;
		return result;
	}

	private PowerManager.WakeLock mWakeLock;
	/** 当前本地 */
	private AlarmManager mLocalAlarmManager;
	/** 时钟更新pendingIntent */
	private volatile PendingIntent mLocalPendingIntent;

	private void restoreStepInfo() {
	}

	private void saveStepInfo() {
	}

	/**
	 * TYPE_AUTO and TYPE_SUPER_POWER try the step counter first, and TYPE_AUTO and TYPE_POWER then
	 * try the step detector. Any type falls back to the accelerometer, and nothing is registered
	 * when no sensor exists.
	 */
	private void registerDetector(int type) {

		if (type == TYPE_AUTO || type == TYPE_SUPER_POWER) {
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		}
		if (mSensor == null && (type == TYPE_AUTO || type == TYPE_POWER)) {
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
			mStepDetector.setStartStep(0);
		}
		if (mSensor == null) {
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			mStepDetector.setStartStep(0);
		}
		if (mSensor != null) {
			mSensorManager.registerListener(mStepDetector, mSensor,
					SensorManager.SENSOR_DELAY_UI);
		}
	}

	private void unregisterDetector() {
		if (mStepDetector != null) {
			mSensorManager.unregisterListener(mStepDetector);
		}
	}

	/**
	 * Pushes the current total at once, so a new listener need not wait for the next step.
	 */
	public void registerCallback(com.myrunners.motionkit.StepCallBack cb) {
		mCallback.add(cb);
		notifyStepNumber(mPreferences.getTodayStep());
	}

	public void unregisterCallback(com.myrunners.motionkit.StepCallBack cb) {
		mCallback.remove(cb);
	}

	public long getTodaySteps() {
		return mPreferences == null ? 0 : mPreferences.getTodayStep();
	}

	/**
	 * Only raises the total; a smaller num is ignored.
	 */
	public void setTodaySteps(int num) {
		if (mPreferences.getTodayStep() < (num)) {
			mPreferences.setTodayStep(num);
			mStepDisplayer.setSteps(num);
			notifyStepNumber(num);
		}
	}


	/** Revive this service */
	private void reviveService() {
		// Cancelling the previous intent keeps at most one pending restart alarm.
		if (mLocalPendingIntent != null) {
			mLocalAlarmManager.cancel(mLocalPendingIntent);
			mLocalPendingIntent = null;

		}
		// The time pendingIntent
		Intent localIntent = new Intent(mContext.getApplicationContext(),
				mContext.getClass());
		localIntent.setAction("com.milelio.shanpao.step.service.intent.action.START");
		localIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		localIntent.putExtra("is_from_act", false);
		mLocalPendingIntent = PendingIntent.getService(
				mContext.getApplicationContext(), 0, localIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Schedule the next restart in one hour
		mLocalAlarmManager.set(AlarmManager.RTC_WAKEUP, System
				.currentTimeMillis()
				+ 60 * 60 * 1000, mLocalPendingIntent);
	}

	/**
	 * Change Step Count
	 */
	private void notifyStepNumber(int number) {
		for (int i = 0; i < mCallback.size(); i++) {
			mCallback.get(i).onStepChange(number);
		}
	}

	/**
	 * Stores the total, ignoring values above 86400. It adds the gap since the previous step to
	 * the effective time only when that gap is under 10 s, then runs dealStepData and notifies
	 * callbacks.
	 */
	@Override
	public synchronized void stepsChanged(int value) {
		if (value > 86400)
			return;
		mPreferences.setTodayStep(value);
		long preTimes = mPreferences.getCurrStepTimes();
		long currStepTimes = System.currentTimeMillis();
		mPreferences.setCurrStepTimes(currStepTimes);
		if (preTimes > 0) {
			long addTimes = currStepTimes - preTimes;
			if (addTimes < 10 * 1000) {
				mPreferences.setEffectiveTimes(mPreferences.getEffectiveTimes()
						+ addTimes);
			}
		} else {
			mPreferences.setEffectiveTimes(0l);
		}
		if (mPreferences.getTodayStep() % 10 == 0) {
			saveStepInfo();
		}
		dealStepData();
		notifyStepNumber(mPreferences.getTodayStep());
	}

}
