/*
 * Records a run in the background for a host Android Service. GPS fixes come in through the
 * location listener and are filtered into distance, while a one-second Timer adds up running time,
 * writes one row per minute and switches to step-based distance when fixes stop. Control intents
 * reach onStartCommand and setControlFromAct, and changeRunState then starts or stops location,
 * the wake lock and the timer. Progress is kept in RunCollectPreferences and the database and
 * broadcast to the activity. onCreate must run first: it builds the helpers and restores a saved
 * run, so a restarted service carries on with it.
 */
package com.milelio.shanpao.run;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import com.milelio.shanpao.db.SPCDBHelper;
import com.milelio.shanpao.motiondetector.MHLocationManager.MHLocationListener;
import com.milelio.shanpao.location.MHLocatoinManager;
import com.milelio.shanpao.model.SPCUserInfo;
import com.milelio.shanpao.util.LogUtil;
import com.milelio.shanpao.util.MotionMediaPlayerManger;
import com.milelio.shanpao.util.PhoneUtil;
import com.milelio.shanpao.util.RunUtil;
import com.myrunners.motionkit.StepService;
import com.myrunners.motionkit.model.SPCMotionKM;
import com.myrunners.motionkit.model.SPCMotionMin;
import com.myrunners.motionkit.model.SPCMotionPathPoint;
import com.myrunners.motionkit.model.SPCMotionStateEnum;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Not a Service itself: it holds the host Service and offers onCreate, onStartCommand, onBind and
 * onDestroy with the same signatures, so the host can pass its lifecycle calls through.
 */
public class RunCollectDetectorDefault{
	
	public static final String CONTROL_SERVICE = "control_service_work";
	
	public static final String CONTROL_FROM_ACT = "control_from_act";

	/**
	 * Timer period in milliseconds, and also the least time credited for one tick.
	 */
	private static final long TIMER_PER = 1 * 1000;
	
	/**
	 * Period of the repeating wake-up alarm that restarts the host service with a START intent.
	 */
	private static final long REVICE_TIME_PER			= 1 * 60 * 1000;
	
	/**
	 * Latest total step count read from StepService. It is static, so every instance shares it,
	 * and it is stamped into each new path point.
	 */
	protected static int mLastStep 										= 0;
	
	private static final long RUN_MAX_TIMER_INTERVAL 					= 10 * 60;
	
	private static final double RUN_MAX_DISTANCE 						= 1260;
	
	/**
	 * Kilometre and minute markers: distance and running time at the last split, plus the lowest
	 * and highest split speed. The object is saved to preferences after every change.
	 */
	protected KilometreRecordBean mKilomterBean							= null;
	
	/**
	 * False while the first fixes are coarse (accuracy of 30 m or more); in that state dealRunData
	 * may swap the reference point without adding any distance.
	 */
	private boolean mGpsIsStabilize 									= true;
	
	private double mPreStepTimestamp 									= 0;
	
	/**
	 * Wall-clock time of the last fix the listener kept; updateTime measures GPS silence from it.
	 */
	private double mPreLocationTimestamp 								= 0;
	
	public Service mContext;
	
	/**
	 * Count of too-fast fixes in a row; a valid fix resets it to 0.
	 */
	private int mInvalidCount 											= 0;
	
	/**
	 * Running sum and count of a value gathered per accepted fix, averaged into each minute row.
	 */
	private double mPreMinuteClimbing 									= 0;
	
	private double mPreMinuteClimbingCount 								= 0;
	
	/**
	 * Distance, steps and running time at the start of the current minute; each minute row stores
	 * the difference from these.
	 */
	private double mPreMinuteMeter 										= 0;
	
	private int mPreMinuteStep 											= 0;
	
	private long mPreMinuteTime 										= 0;
	
	private Timer mCountTimer 											= null;

	/**
	 * Wall-clock time of the previous timer tick, used to credit the real time between ticks.
	 */
	private long mTimerPre 												= 0;
	/**
	 * Last whole minute handled; -1 means none yet, so the first tick only sets the minute
	 * baselines and writes no row.
	 */
	private long mMinutePre 											= -1;
	
	private AlarmManager mLocalAlarmManager  							= null;

	/**
	 * Volatile because reviveService builds it on the timer thread and exitService clears it on
	 * the main looper.
	 */
	private volatile PendingIntent mLocalPendingIntent 					= null;

	/**
	 * True while distance comes from steps because no fix has been kept for over 15 s; it is
	 * cleared by the next valid GPS fix.
	 */
	private boolean isStepAddMeter										= false;

	protected String mShanpaoItemId 									= "";
	protected String mShanpaoRunId 										= "";
	protected float mPeopleWeight 										= 0;
	protected long mStartTimestamp 										= 0;
	
	protected SPCMotionStateEnum mRunState 								= SPCMotionStateEnum.STOP;
	/**
	 * Total distance in meters and total running time in milliseconds; time grows only while
	 * RUNNING.
	 */
	protected double mSumMeter 											= 0;
	protected long mSumTimer 											= 0;
	
	protected boolean mIsPlayVoice 										= true;
	/**
	 * 0 plays an announcement at each kilometre (addSumMeter), 1 plays one each minute
	 * (updateTime).
	 */
	protected int mVoiceTypeCtl 										= 0;
	
	protected float mClimbing											= 0;

	
	/**
	 * Step total at the previous tick; 0 makes the next running tick take a new baseline instead
	 * of counting steps.
	 */
	protected long mPreStep = 0;
	
	/**
	 * Meters added from steps since GPS went quiet; they are subtracted from the first GPS
	 * distance after recovery, so the same stretch is not counted twice.
	 */
	protected long mStepMeter = 0;
	
	/**
	 * Type 2 turns off the speed limit in checkSpeed and is passed to the voice as a ride.
	 */
	protected int mRunType;
	
	private MHLocatoinManager mLocationMananger;
	
	/**
	 * Last accepted point and the reference for the next distance; it is saved so a restarted
	 * service resumes from it.
	 */
	protected SPCMotionPathPoint mCurrLocation;
	
	/**
	 * Newest fix that passed the listener filter; dealRunData compares it with mCurrLocation.
	 */
	private SPCMotionPathPoint mLastLocation;
	
	
	protected String[] VOICE_TYPE = null;
	
	protected MotionMediaPlayerManger mSportMedia;
	
	protected RunCollectPreferences mPreferences;
	
	KeepaliveInterface mKeepalive;
	
	protected SPCUserInfo mUserInfo;
	
	private MHLocationListener mGpsListener = new MHLocationListener() {
		
		@Override
		public void onStatusChanged(String provide, int status, Bundle extras) {
			
			switch(status) { 
	            case LocationProvider.OUT_OF_SERVICE: 
	            	LogUtil.debugToFile("current GPS state: out service area, provide=" + provide); 
	                    break; 
	             case LocationProvider.TEMPORARILY_UNAVAILABLE: 
		            	LogUtil.debugToFile("current GPS state: pause service, provide=" + provide); 
		                    break; 
	             case LocationProvider.AVAILABLE: 
	            	 LogUtil.debugToFile("current GPS state: AVAILABLE, provide=" + provide); 
	                    break; 
	         } 
			
		}
		
		@Override
		public void onProviderEnabled(String provide) {
			LogUtil.debugToFile("current GPS onProviderEnabled =" + provide);
		}
		
		@Override
		public void onProviderDisabled(String provide) {
			LogUtil.debugToFile("current GPS onProviderDisabled =" + provide);
		}
		
		@Override
		public void onLocationChanged(Location location) {

			// Refresh the step total so the new point carries the current count.
			if (null != StepService.getInstance()) {
				mLastStep = (int) StepService.getInstance().getTodayStep();
			}
			
			SPCMotionPathPoint temp = new SPCMotionPathPoint(location, mLastStep);
			// Jitter filter: drop fixes within 5 m of the reference, and coarse fixes (accuracy
			// over 30 m) whose move is no larger than their accuracy. For example, accuracy 40
			// with a 25 m move is dropped, but a 50 m move is kept.
			if (mCurrLocation != null) {
				double distance = temp.distanceTo(mCurrLocation);
				if(distance < 5) {
					return;
				}
				if(temp.point_loc_accuracy > 30 && distance < temp.point_loc_accuracy ) {
					return;
				}
			}
			
			// Set only for kept fixes, so standing still also counts as silence in updateTime and
			// turns on step distance after 15 s.
			mPreLocationTimestamp = System.currentTimeMillis();
			
			mLastLocation = temp;
			
			
			dealRunData();
			if (mCurrLocation != null) {
				sendLocationToAct(mCurrLocation);
				// Once a reference exists, network positioning is switched off.
				mLocationMananger.stopNetLocation();
			}

		}
	};
	
	private BroadcastReceiver mBatteryReceiver;
	
	public RunCollectDetectorDefault(Service context) {
		this.mContext = context;
	}
	
	public IBinder onBind(Intent intent) {
		return null;
	}

	public String runStart(final Context context) {
		return "";
	}

	 public void runPause(Context context) {
     }

	public void runStop(Context context) {
	}
		
	public String getCurrentRunID(Context context) {
		return mPreferences.getShanpanRunId();
	}
	
	/**
	 * The helpers must exist before readCollectInfo runs, because it reads from mPreferences.
	 */
	public void onCreate() {
		mLocationMananger = new MHLocatoinManager(mContext.getApplicationContext());
		mSportMedia = new MotionMediaPlayerManger(mContext);
		mPreferences =  new RunCollectPreferences(mContext);
		mLocalAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		mKeepalive = new KeepaliveInterface(mContext);
		readCollectInfo();
		// A non-empty saved run ID at creation means an unfinished run from an earlier process;
		// the log shows the time since its last saved point.
		if(!TextUtils.isEmpty(mShanpaoRunId)) {
			if(mCurrLocation != null) {
				LogUtil.debugToFile("被杀死，重启时间为:" + (System.currentTimeMillis() - mCurrLocation.point_time));
			}else{
				LogUtil.debugToFile("被杀死，重启时间为未知:" );
			}
		}
		LogUtil.debugToFile("onCreate" + ", app version V" + PhoneUtil.getAppVersion(mContext) + ",Device :" + PhoneUtil.getPhoneBarndAndProduct() + "  mShanpaoRunId = " + mShanpaoRunId);
		mSportMedia.setPlay(mIsPlayVoice);
		// Restores hardware for the saved state. Only RUNNING restarts the timer, and any other
		// state (STOP, READY) returns early.
		switch(mRunState) {
			case RUNNING:
				wakeUpHardware();
				acquireWakeLock();
				startCountTimer();
				// 启动time
		 		break;
			case MANUAL_PAUSE:
			case AUTO_PAUSE:
				wakeUpHardware();
				acquireWakeLock();
				break;
			default:
				return;
		}
		
		rebootRepairStepNum();
	}
	
	private void rebootRepairStepNum() {
	}


	/*
	 * 来自于runActivity的状态和ID修改请求
	 */
	public void setControlFromAct(String runID, int state) {
		// A new, non-empty ID that differs from the current one resets all totals; an empty ID
		// keeps the current run.
		if(!runID.equals("") && !runID.equals(mShanpaoRunId)) {
			mShanpaoRunId = runID;
			initNewSport();
			LogUtil.debugToFile("start a new sport, runId:"+runID);
		}
		// state is an ordinal of SPCMotionStateEnum; a value out of range throws
		// ArrayIndexOutOfBoundsException.
		changeRunState(SPCMotionStateEnum.values()[state]);
		sendRunInfoToAct();
		if (mCurrLocation != null) {
			// Resends the current position with point_first set, so the activity gets the position
			// right after each control request.
			mCurrLocation.point_first = 1;
			sendLocationToAct(mCurrLocation);
		}
	}
	
	/**
	 * Clears totals and saves the empty state, then nulls mLastLocation and mPreStep so the next
	 * fix and tick start fresh baselines.
	 */
	private void initNewSport() {
		startNewShanpao();
		saveCollectInfo();
		mPreferences.setCurrLocation(mCurrLocation);
		mLastLocation = null;
		mPreStep = 0;
		mGpsIsStabilize = true;
	}
	
	/*
	 * broadcast
	 */	
	public void onBroadcatControlShowAction() {}

	private void registerDetector() {
		bindStepService();
	}
	

	/**
	 * mCurrLocation is set to null so the next fix becomes the first reference, and mMinutePre is
	 * set to -1 so minute rows start over.
	 */
	private void startNewShanpao() {
		mRunState = SPCMotionStateEnum.STOP;
		mStartTimestamp = System.currentTimeMillis();
		mLastStep = 0;
		mSumMeter = 0;
		mSumTimer = 0;
		mClimbing = 0;
		mMinutePre = -1;
		mCurrLocation = null;
		mKilomterBean = new KilometreRecordBean();
	}
	
	/**
	 * mPreStep is reset so step distance takes a new baseline after a restart; the broadcast sends
	 * the activity the final time.
	 */
	private void stopCountTimer() {
		if (mCountTimer != null) {
			mCountTimer.cancel();
		}
		mPreStep = 0;
		sendTimeToAct();
	}
	
	/**
	 * A java.util.Timer cannot be reused once cancelled, so a new one is made on every start.
	 */
	private void startCountTimer() {
		if (mCountTimer != null) {
			mCountTimer.cancel();
			mCountTimer = null;
		}
		if (mCountTimer == null) {
			mCountTimer = new Timer();
		}
		mTimerPre = System.currentTimeMillis();
		mCountTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				long oldTime = mSumTimer;
				long addTime = TIMER_PER;
				long time = System.currentTimeMillis();
				if (mTimerPre > 0) {
					
					// Credits the real time since the last tick, but at least 1000 ms. A tick
					// delayed to 2300 ms adds 2300; an early one at 800 ms adds 1000.
					addTime = time - mTimerPre;
					
					addTime = Math.max(addTime, TIMER_PER);
					mTimerPre = time;
				}
				
				if(null != StepService.getInstance() ){
					mLastStep = (int) StepService.getInstance().getTodayStep();
				}

				if (mRunState == SPCMotionStateEnum.RUNNING) {
					mSumTimer += addTime;
					
					mKeepalive.checkAppOnForeground();
					// Runs updateTime only when a whole-second boundary was crossed, e.g. 4900 to
					// 5900 ms crosses 5 s.
					if(((mSumTimer/1000) - (oldTime/1000) > 0)) {
						updateTime();
					}
					
					// Minute rows: at 120500 ms the minute is 2; if mMinutePre is 1, a row is
					// written with steps, meters and time since the stored baselines, and the
					// baselines move forward.
					int minute = (int)(mSumTimer / 60000);
					if (minute > mMinutePre) {
						if (mMinutePre < 0) {
							mPreMinuteTime = mSumTimer;
							mMinutePre = minute;
							mPreMinuteStep = mLastStep;
							mPreMinuteMeter = mSumMeter;
						}else {
							saveMinuteToDB(mPreMinuteClimbingCount > 0 ? mPreMinuteClimbing / mPreMinuteClimbingCount : 0,
										   mLastStep - mPreMinuteStep,
										   mSumMeter - mPreMinuteMeter,
										   minute, mSumTimer - mPreMinuteTime);
							mPreMinuteTime = mSumTimer;
							mMinutePre = minute;
							mPreMinuteStep = mLastStep;
							mPreMinuteMeter = mSumMeter;
							mPreMinuteClimbing = 0;
							mPreMinuteClimbingCount = 0;
						}
					}
					// While GPS is quiet, steps since the last tick are turned into meters. The
					// divisor is whole seconds since the previous tick, at least 1 because each
					// tick adds at least 1000 ms, e.g. 4 m over 1 s is a speed of 4.
					if (isStepAddMeter) {
						if (mPreStep == 0) {
							mPreStep = mLastStep;
						}
						long step = mLastStep - mPreStep;
						mPreStep = mLastStep;
						double mater = mUserInfo == null ? 0 : RunUtil.step2meter(step, mUserInfo.isMan, mUserInfo.height);
						if (mater > 0 && (checkSpeed(mater / ((mSumTimer - oldTime) / 1000)))) {
							// Locks the same monitor as the synchronized dealRunData, so the timer
							// thread and location callbacks do not update mSumMeter at once.
							synchronized (RunCollectDetectorDefault.this) {
								mStepMeter += mater;
								addSumMeter(mater);
							}
							sendRunInfoToAct();
						}

					}
					
					// Re-arms the alarm one minute ahead on every running tick; the same
					// PendingIntent replaces the earlier alarm, so it fires only if ticks stop for
					// a minute.
					reviveService();
				}
			}
		}, TIMER_PER, TIMER_PER);
	}
	
	private boolean checkRunState() {
		return true;
	}

	/**
	 * Turns the newest fix into distance against the reference, or moves the reference without
	 * distance, depending on run state and checks.
	 */
	private synchronized void dealRunData() {
			long curTime = System.currentTimeMillis();
			// The first fix becomes the reference and adds no distance; accuracy under 30 m marks
			// GPS as stable.
			if(mCurrLocation == null) {
				mCurrLocation = mLastLocation;
				mCurrLocation.point_first = 1;
				if(mCurrLocation.point_loc_accuracy < 30) {
					mGpsIsStabilize = true;
				}else{
					mGpsIsStabilize = false;
				}
				LogUtil.debugToFile("First Location:" + mCurrLocation.toString());
				return;
			}
			double distance = mLastLocation.distanceTo(mCurrLocation);
			long stepStance = mLastLocation.point_steps - mCurrLocation.point_steps;
			// Speed stays -1 when the fixes are 100 ms apart or less, and -1 always passes
			// checkSpeed.
			double speed = -1;
			long timeIntervel = mLastLocation.timeIntervalTo(mCurrLocation);
			if (timeIntervel / 1000.0 > 0.1)
				speed = distance / (timeIntervel / 1000.0);
			// Until GPS is stable, a too-fast jump to a more accurate fix moves the reference
			// there; any other fix marks GPS stable and goes on to normal handling.
			if (!mGpsIsStabilize) {
				if (!checkSpeed(speed) && mCurrLocation.point_loc_accuracy > mLastLocation.point_loc_accuracy) {
						mCurrLocation = mLastLocation;
						mCurrLocation.point_first = 1;
						LogUtil.debugToFile("GPS move to:" + mCurrLocation.point_lat + "," + mCurrLocation.point_lon);
						mCurrLocation.point_first = 1;
						mPreferences.setCurrLocation(mCurrLocation);
					return;
				}
				mPreferences.setCurrLocation(mCurrLocation);
				mGpsIsStabilize = true;
			}
			
			if(mRunState == SPCMotionStateEnum.STOP) {
				
			}else{
				// Only fixes from the "gps" provider that differ from the reference can add
				// distance; network fixes never do.
				if(mLastLocation != null && "gps".equals(mLastLocation.point_loc_provider) && mCurrLocation != mLastLocation && (mLastLocation == null || !mLastLocation.isSameLocation(mCurrLocation))) {
					// In READY the reference only moves to whichever fix is more accurate, so the
					// start point improves before running.
					if(mRunState == SPCMotionStateEnum.READY) {
						
						if(mCurrLocation.point_loc_accuracy > mLastLocation.point_loc_accuracy){
							mCurrLocation = mLastLocation;
						}
						
						return;
					}
					
					// In MANUAL_PAUSE the reference follows the user without adding distance, so
					// ground covered while paused is not counted on resume.
					if(mRunState == SPCMotionStateEnum.MANUAL_PAUSE) {
						mLastLocation.point_first = 0;
						mCurrLocation = mLastLocation;
						mPreferences.setCurrLocation(mCurrLocation);
						return;
					}else{
						
						// A jump over 3000 m or a gap over 1800 s moves the reference without
						// adding distance.
						if (distance > 3000 || timeIntervel / 1000.0 > 1800) {
							mLastLocation.point_first = 0;
							mLastLocation.point_first = 1;
							mCurrLocation = mLastLocation;
							LogUtil.debugToFile("mInvalidCount = " + mInvalidCount + " distance =  " + distance + " timeSeconds = " + (timeIntervel / 1000.0) + "  " + mSumMeter + ":" + mSumTimer);
						} else if(!checkSpeed(speed)) {
							if (mInvalidCount >= 10) {
								mLastLocation.point_first = 0;
								mLastLocation.point_first = 1;
								mCurrLocation = mLastLocation;
							}else{
								mInvalidCount ++;
							}
							LogUtil.debugToFile("mInvalidCount = " + mInvalidCount + " distance =  " + distance + " timeSeconds = " + (timeIntervel / 1000.0) + "  " + mSumMeter + ":" + mSumTimer);
						}else{
							mInvalidCount = 0;
							if(mCurrLocation.point_first != 1) {
								mCurrLocation.point_first = 1;
							}
							
							// After a step-distance stretch, only the GPS distance beyond the step
							// meters is added. GPS 120 m with 100 step meters adds 20; with 150
							// step meters it adds 0.
							if (isStepAddMeter) {
								LogUtil.debugToFile("恢复GPS点:" +mLastLocation  +"  stepMeter = " + mStepMeter + "   distance = " + distance );
								distance = Math.max(0, distance - mStepMeter);
								isStepAddMeter = false;
								mPreStep = 0;
								mStepMeter = 0;
								addSumMeter(distance);
							}else{
								addSumMeter(adjustDistance(timeIntervel / 1000.0, distance));
							}
							
							// Saves the old reference, the start of this segment, before the new
							// fix takes its place.
							saveRecordToDB(mCurrLocation);
							if(mLastLocation.point_loc_accuracy > mCurrLocation.point_loc_accuracy) {
								mClimbing += mLastLocation.point_loc_accuracy - mCurrLocation.point_loc_accuracy;
								mPreferences.setRunClimbing(mClimbing, true);
							}
							mLastLocation.point_first = 0;
							mCurrLocation = mLastLocation;
							
							mPreMinuteClimbing += mCurrLocation.point_loc_accuracy;
							mPreMinuteClimbingCount++;
							
							saveCollectInfo();
							sendRunInfoToAct();
						}
					}
				}
			}
			
		
	}

	/**
	 * Run type 2 always passes; otherwise speed in m/s must not exceed RunUtil.MAX_SPEED.
	 */
	private boolean checkSpeed(double speed) {
		return mRunType == 2 || speed <= RunUtil.MAX_SPEED;
	}

	/**
	 * Pads gaps of 60 to 600 s up to the run's average speed. For 3000 m in 1200 s (2.5 m/s), a
	 * 100 s gap measured at 150 m counts as 250 m. The mSumTimer check avoids dividing by zero.
	 */
	private double adjustDistance(double timeSeconds, double distance) {
		if (timeSeconds > 60 && timeSeconds < 600 && mSumTimer != 0) {
			double aveSpeed = mSumMeter / (mSumTimer / 1000.0);
			if (distance < aveSpeed * timeSeconds) {// 距离偏短时按平均速度补足
				distance = aveSpeed * timeSeconds;
			}
		}
		return distance;
	}
	
	private void adjustLocationTimes(){
		long maxInterval = RUN_MAX_TIMER_INTERVAL;

		long sysTime = System.currentTimeMillis();
		if(mCurrLocation != null && sysTime - mCurrLocation.point_time > maxInterval) {
			mCurrLocation.point_time = sysTime - maxInterval;
			mPreferences.setCurrLocation(mCurrLocation);
		}
	}
	
	/**
	 * Starts the step service and location updates; RUNNING and READY both call it.
	 */
	private void wakeUpHardware() {
		registerDetector();
		registerGPSDetect();
	}
	
	private void sleepHardware() {
		unregisterGPSDetect();
	}

	private void registerGPSDetect() {
		LogUtil.debugToFile("register gps detect");
		mLocationMananger.startLocation(mGpsListener);
		LogUtil.debugToFile("register gps detect end");
	}
	
	private void unregisterGPSDetect() {
		LogUtil.debugToFile("unregister gps detect");
		mLocationMananger.stopLocation();
	}


	/**
	 * The RUNNING branch reads the old state to pick the continue or start voice, so mRunState is
	 * overwritten only after the switch.
	 */
	private void changeRunState(SPCMotionStateEnum state) {
		switch(state) {
			case READY:
				wakeUpHardware();
				
				break;
			case RUNNING:
				wakeUpHardware();
				acquireWakeLock();
				if (mRunState == SPCMotionStateEnum.MANUAL_PAUSE) {
					mSportMedia.playRunContinue();
				}else {
					mSportMedia.playRunStart();
				}
				
				mRunState = SPCMotionStateEnum.RUNNING;
                startCountTimer();
				break;
			case AUTO_PAUSE:
				stopCountTimer();
				mSportMedia.playRunPause();
				break;
			case MANUAL_PAUSE:
				stopCountTimer();
				mSportMedia.playRunPause();
				// On manual pause the newest running fix becomes the reference and is stored, so
				// the path ends where the user stopped.
				if (mLastLocation != null && mLastLocation.isCurrIsRun()) {
					mLastLocation.point_first = 0;
					mCurrLocation = mLastLocation;
					mPreferences.setCurrLocation(mCurrLocation);
					saveRecordToDB(mCurrLocation);
				}
				break;
			case STOP:
				runFinish();
				break;
			default:
				
				break;
			
		}
		LogUtil.debugToFile("Change Run State2 : currState is " + mRunState + ", new control " + state);
		// The new state is saved and passed to the keepalive helper.
		mRunState = state;
		mPreferences.setRunState(state, true);
		mKeepalive.setRunState(mRunState);
		if(state == mRunState) {
			return;
		}
		sendRunInfoToAct();
		
	}
	
	
	/**
	 * Cleanup is posted to the main looper 100 ms later. Run totals are broadcast before the IDs
	 * are cleared, then everything is reset, saved, and the service stops.
	 */
	private void runFinish() {
		mRunState = SPCMotionStateEnum.STOP;
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mLastLocation != null && mCurrLocation != null && mLastLocation != mCurrLocation) {
					LogUtil.debugToFile("没有记录最后一个点，距离 :" + mLastLocation.distanceTo(mCurrLocation) + "  时间 :" + (mLastLocation.point_time - mCurrLocation.point_time));
				}
                releaseWakeLock();
				sleepHardware();
				stopCountTimer();
				mSportMedia.playRunStop();
				sendRunInfoToAct();
				
				mShanpaoItemId = "";
				mShanpaoRunId  = "";
				
				startNewShanpao();
				saveCollectInfo();
				mPreferences.setCurrLocation(mCurrLocation);
				
				if(null != mBatteryReceiver) {
					mContext.unregisterReceiver(mBatteryReceiver);
					mBatteryReceiver = null;
				}
				
				exitService();
			}
		}, 100);

	}
	
	/**
	 * Saves the reference, sends the point to the activity, and adds it to the path table.
	 */
	private void saveRecordToDB(SPCMotionPathPoint point) {
		mPreferences.setCurrLocation(mCurrLocation);
		sendLocationToAct(point);
		LogUtil.debugToFile("save record to db:" + point.toString());
		SPCDBHelper.getInstance(mContext).insertSPMotionPoint(point);
	}
	
	/**
	 * Step length is meters per step, 0 when there were no steps; speed is in m/s, so 180 m over
	 * 60000 ms gives 3.0.
	 */
	private void saveMinuteToDB(double a, int step, double meter, int minute, long time) {
		SPCMotionMin data = new SPCMotionMin(mShanpaoRunId);
		data.min_ava_altitude = a;
		data.min_step_num = step;
		data.min_sum_step_num = mLastStep;
		data.min_step_long = step > 0 ? meter / step : 0;
		data.min_num = minute;
		data.min_speed = (meter / (double)time) * 1000.0;
		SPCDBHelper.getInstance(mContext).insertSPMotionMin(data);
	}

	/**
	 * Builds the same intent and request code as reviveService, so cancel matches the repeating
	 * alarm, then stops the host service.
	 */
	private void exitService() {
		LogUtil.debugToFile("pre exit service");
		if(mLocalPendingIntent == null) {
			Intent localIntent = new Intent(mContext.getApplicationContext(), mContext.getClass());
			localIntent.setAction("com.milelio.shanpao.sport.service.intent.action.START");
			localIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        	localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		localIntent.putExtra(CONTROL_FROM_ACT, false);
    		mLocalPendingIntent = PendingIntent.getService(mContext.getApplicationContext(), 0, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		AlarmManager manager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(mLocalPendingIntent);
		mLocalPendingIntent = null;
		mContext.stopSelf();
	}
	
    /**
     * Exceptions during hardware cleanup are caught, so stopCountTimer still runs.
     */
    public void onDestroy() {
    	LogUtil.debugToFile("onDestroy");
    	if(mKeepalive != null) {
    		mKeepalive.end();
    	}
    	try{
	        sleepHardware();
	
	    	releaseWakeLock();
	    	
	    	if(null != mBatteryReceiver) {
	    		mContext.unregisterReceiver(mBatteryReceiver);
	    		mBatteryReceiver = null;
	    	}
    	} catch(Exception e) {
    	    e.printStackTrace();
    	}
    	stopCountTimer();
    }
	
	/**
	 * Builds the restart intent once and reuses it. CONTROL_FROM_ACT=false marks starts that come
	 * from the alarm.
	 */
	private void reviveService() {
		if(mLocalPendingIntent == null) {
			Intent localIntent = new Intent(mContext.getApplicationContext(), mContext.getClass());
			localIntent.setAction("com.milelio.shanpao.sport.service.intent.action.START");
			localIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        	localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		localIntent.putExtra(CONTROL_FROM_ACT, false);
    		mLocalPendingIntent = PendingIntent.getService(mContext.getApplicationContext(), 0, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		AlarmManager mgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		mgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + REVICE_TIME_PER, REVICE_TIME_PER, mLocalPendingIntent);
	}
	
	private void bindStepService(){
		Intent intent = new Intent(mContext, StepService.class);
		mContext.startService(intent);
	}
	
	public void dealTimer() {
		long timestamp = System.currentTimeMillis();
		reviveService();
	}
	
	/**
	 * Runs on the timer thread. Total time is saved once it is 5 s or more ahead of the saved
	 * value, e.g. 65000 vs 60000.
	 */
	public void updateTime() {
		int diff = (int)((mSumTimer - mPreferences.getSumTimer()) / 1000);
		if (diff  >= 5) {
			mPreferences.setSumTimer(mSumTimer, false);
		}

		// play audio every 1 minute.
		boolean b = mSumTimer - mKilomterBean.getPreMinuteTimes() >= (1 * 60 * 1000);
		if (b) {
			long curMeter = (long)mSumMeter;
			long addMeter = curMeter - mKilomterBean.getPreMinuteMeter();
			mKilomterBean.setPreMinuteMeter(curMeter);
			mKilomterBean.setPreMinuteTimes(mSumTimer);
			mPreferences.setCurrKilomterBean(mKilomterBean);
			boolean isRide = mRunType == 2;
			if (mVoiceTypeCtl == 1) {
				mSportMedia.playPreMinute(mSumTimer, curMeter, addMeter, mPeopleWeight, isRide);
			}
			
		}
		mPreferences.commit();
		sendTimeToAct();
		
		// After 15 s with no kept fix, steps take over distance. After 2 min, GPS is restarted on
		// the main looper, and the timestamp reset spaces further restarts 2 min apart.
		long currentTime = System.currentTimeMillis();
		if (mPreLocationTimestamp > 0) {
			if (currentTime - mPreLocationTimestamp > 15000 && !isStepAddMeter) {
				LogUtil.debugToFile("开启传感器记录里程");
				isStepAddMeter = true;
				printlnGpsSatellite();
				PackageManager packMag = mContext.getPackageManager();
				if (packMag.checkPermission("android.permission.ACCESS_FIND_LOCATION",
						mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
					
				}
				if (packMag.checkPermission("android.permission.ACCESS_FINE_LOCATION", mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
				}

			}
			if (currentTime - mPreLocationTimestamp > 2 * 60 * 1000) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						LogUtil.debugToFile("超时重启GPS：");
						printlnGpsSatellite();
						unregisterGPSDetect();
						registerGPSDetect();
					}
				});
				mPreLocationTimestamp = currentTime;
			}
		}
	}
	
	/**
	 * Logs GPS status: maximum satellites, time to first fix, and each satellite's azimuth,
	 * elevation, PRN, SNR and almanac flag.
	 */
	private void printlnGpsSatellite() {
		 LocationManager locationManger = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE); 
		 GpsStatus gpsStatus = locationManger.getGpsStatus(null); 
		 int maxSatellites = gpsStatus.getMaxSatellites();
		 int costTime = gpsStatus.getTimeToFirstFix();
		 Iterable<GpsSatellite> iterable = gpsStatus.getSatellites(); 
		 Iterator<GpsSatellite> itrator = iterable.iterator(); 
		 StringBuffer buffer = new StringBuffer();
		 buffer.append("GPS卫星状态:最大卫星数:" + maxSatellites + " 第一次定位时间:" + costTime);
		 while(itrator.hasNext()){ 
			 GpsSatellite satellite = itrator.next();
			  float azimuth = satellite.getAzimuth();
			  float elevation = satellite.getElevation();
			  int prn_int = satellite.getPrn();
			  float snrFloat = satellite.getSnr();
			  boolean hasAlmanac = satellite.hasAlmanac();
			  buffer.append("    方位角:"+azimuth+",高度:"+elevation+",伪随机噪声码:"+prn_int+",信噪比:"+snrFloat+",修正:"+hasAlmanac);
		 }
		 LogUtil.debugToFile(buffer.toString());
	}
	
    
    private PowerManager.WakeLock wakeLock;
        
    /**
     * Holds at most one partial wake lock, so the CPU and the timer keep running with the screen
     * off; repeat calls do nothing.
     */
    private void acquireWakeLock()
    {
    	if (wakeLock == null)
        {
        	PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getSimpleName());
            wakeLock.acquire();
        }
    }
    
    private void releaseWakeLock() {
        if (wakeLock != null) {
            if(wakeLock.isHeld())
            	wakeLock.release();
            wakeLock = null;
        }
    }
    
    
	/**
	 * The settings action updates voice and weight only. The state action defaults to the current
	 * state and replaces user info only when one is sent. START_STICKY has the system recreate the
	 * service after a kill, and the null-intent check covers that restart.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			if("com.milelio.shanpao.run.control.setting.ACTION".equals(action)){
				mIsPlayVoice = intent.getBooleanExtra("shan_pan_is_play_voice", true);
				mVoiceTypeCtl = intent.getIntExtra("shan_pan_play_voice_type", 0);
				mPeopleWeight = intent.getFloatExtra("shan_pao_people_weight", mPeopleWeight);
				mSportMedia.setPlay(mIsPlayVoice);
				saveCollectInfo();
			}else if("com.milelio.shanpao.run.control.stat.ACTION".equals(action)){
				String runID = intent.getStringExtra("shan_pao_run_id");
				int state = intent.getIntExtra("shan_pao_run_state", mRunState.ordinal());
				mPeopleWeight = intent.getFloatExtra("shan_pao_people_weight", mPeopleWeight);
				mRunType = intent.getIntExtra("shan_pao_run_type", 0);
				SPCUserInfo userInfo = (SPCUserInfo) intent.getSerializableExtra("shan_pao_run_user");
				if (null != userInfo) {
					mUserInfo = userInfo;
				}
				setControlFromAct(runID, state);
			}else if ("com.milelio.shanpao.run.control.hide.ACTION".equals(action)) {
				mKeepalive.onBroadcatControlHideAction();
			}else if ("com.milelio.shanpao.run.control.show.ACTION".equals(action)) {
				onBroadcatControlShowAction();
			}
			
				 
		}
		return Service.START_STICKY;
	}
	
	/**
	 * Saves every field that readCollectInfo restores, so a recreated service resumes the same
	 * run.
	 */
	protected void saveCollectInfo() {
		mPreferences.setShanpanRunId(mShanpaoRunId, false);
		mPreferences.setWeight(mPeopleWeight, false);
		mPreferences.setStartTimestamp(mStartTimestamp, false);
		mPreferences.setLastStep(mLastStep, false);
		mPreferences.setSumMeter((long)mSumMeter, false);
		mPreferences.setSumTimer(mSumTimer, false);
		mPreferences.setRunState(mRunState, false);
		mPreferences.setPlayVoice(mIsPlayVoice, false);
		mPreferences.setVoicePlayType(mVoiceTypeCtl, false);
		mPreferences.setRunType(mRunType, false);
		mPreferences.setCurrKilomterBean(mKilomterBean);
		mPreferences.setRunClimbing(mClimbing, true);
			
	}
	
	/**
	 * mPreStep starts from the saved step total, and a missing kilometre bean is replaced with a
	 * new saved one.
	 */
	protected void readCollectInfo() {
		mShanpaoRunId = mPreferences.getShanpanRunId();
		mPeopleWeight = mPreferences.getWeight();
		mStartTimestamp = mPreferences.getStartTimestamp();
		mRunState = mPreferences.getRunState();
		mLastStep = mPreferences.getLastStep();
		mSumMeter = mPreferences.getSumMeter();
		mSumTimer = mPreferences.getSumTimer();
		mIsPlayVoice = mPreferences.isPlayVoice();
		mVoiceTypeCtl = mPreferences.getVoicePlayType();
		mCurrLocation = mPreferences.getCurrLocation();
		mKilomterBean = mPreferences.getCurrKilomterBean();
		mClimbing = mPreferences.getRunClimbing();
		
		mPreStep = mLastStep;
		mRunType = mPreferences.getRunType();
		
		if(null == mKilomterBean) {
			mKilomterBean = new KilometreRecordBean();
			mPreferences.setCurrKilomterBean(mKilomterBean);
		}
	}
	
	/**
	 * When distance passes the next whole kilometre, a split is written. Speed is meters since the
	 * last split's exact distance over seconds since its time; km_duration is seconds per
	 * kilometre, so 1003 m in 300 s gives about 3.34 m/s and 299 s.
	 */
	protected void addSumMeter(double meter) {
		mSumMeter += meter;
		if (mSumMeter - mKilomterBean.getPreKilometerMeter() >= 1000) {
			long sportMilliSecond = mSumTimer - mKilomterBean.getPreKilometerTimes();
			
			long currTimestamp = System.currentTimeMillis();
			
			SPCMotionKM bean = new SPCMotionKM(mShanpaoRunId);
			bean.km_num = (int) (mSumMeter / 1000);
			bean.km_time = currTimestamp / 1000;
			bean.km_sum_duration = (int) (mSumTimer / 1000);
			double distance = mSumMeter - mKilomterBean.getPreMeter();
			double speed = distance / (sportMilliSecond / 1000.0);
			bean.km_duration = (long)(1000.0 / speed);
			if(mCurrLocation != null) {
				bean.km_lat = mCurrLocation.point_lat;
				bean.km_lon = mCurrLocation.point_lon;
			}
			LogUtil.debugToFile("Kilometer bean "+ bean.toString() +"   mSumMeter = " + mSumMeter + "   mSumTimer = " + mSumTimer);
			SPCDBHelper.getInstance(mContext).insertSPMotionKM(bean);
			
			
			if(mKilomterBean.getMaxSpeed() < speed) {
				mKilomterBean.setMaxSpeed(speed);
			}
			
			if(mKilomterBean.getMinSpeed() > speed) {
				mKilomterBean.setMinSpeed(speed);
			}

			// The marker rounds down to a whole kilometre (2003 to 2000), while the exact sum is
			// kept for the next speed.
			long preMeter = (long) mSumMeter;
			preMeter -= preMeter % 1000;
			mKilomterBean.setPreKilometerMeter(preMeter);
			mKilomterBean.setPreMeter(mSumMeter);
			mKilomterBean.setPreKilometerTimes(mSumTimer);
			mPreferences.setCurrKilomterBean(mKilomterBean);
			if (mVoiceTypeCtl == 0) {
				mSportMedia.playKilometer((long)mSumMeter, mSumTimer, sportMilliSecond, mPeopleWeight, mRunType == 2);
			}
			sendStatInfoToAct();
		}
		mPreferences.setSumTimer(mSumTimer, false);
		mPreferences.setSumMeter((long)mSumMeter, true);
	}

	/**
	 * Distance is sent truncated to whole meters and time in milliseconds.
	 */
	protected void sendTimeToAct() {		
		Intent intent = new Intent("com.milelio.shanpao.run.update.time.ACTION");
		intent.putExtra("shan_pao_run_id", mShanpaoRunId);
		intent.putExtra("shan_pao_run_state", mRunState.ordinal());
		intent.putExtra("shan_pao_sum_meter", (long)mSumMeter);
		intent.putExtra("shan_pan_sum_timer", mSumTimer);
		mContext.sendBroadcast(intent);
	}

	protected void sendRunInfoToAct() {		
		Intent intent = new Intent("com.milelio.shanpao.run.update.runinfo.ACTION");
		intent.putExtra("shan_pao_run_id", mShanpaoRunId);
		intent.putExtra("shan_pao_run_state", mRunState.ordinal());
		intent.putExtra("shan_pao_sum_meter", (long)mSumMeter);
		intent.putExtra("shan_pan_sum_timer", mSumTimer);
		intent.putExtra("shan_pao_climbing", mClimbing);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * A null point is ignored.
	 */
	protected void sendLocationToAct(SPCMotionPathPoint location) {
		if(location == null) return;
		Intent intent = new Intent("com.milelio.shanpao.run.update.location.ACTION");
		Bundle b = new Bundle();
		b.putSerializable("shan_pao_curr_location", location);
		intent.putExtras(b);
		intent.putExtra("shan_pao_run_id", mShanpaoRunId);
		mContext.sendBroadcast(intent);
		LogUtil.debugToFile("send location to activity, location:" + location.toString());
	}
	
	/**
	 * Sends the lowest and highest split speeds held in the kilometre bean.
	 */
	protected void sendStatInfoToAct() {
		Intent intent = new Intent("com.milelio.shanpao.run.update.stat.ACTION");
		intent.putExtra("shan_pao_run_id", mShanpaoRunId);
		intent.putExtra("shan_pao_min_speed", mKilomterBean.getMinSpeed());
		intent.putExtra("shan_pao_max_speed", mKilomterBean.getMaxSpeed());
		mContext.sendBroadcast(intent);
		LogUtil.debugToFile("sendStatInfoToAct, runId:" + mShanpaoRunId+",maxSpeed:"+mKilomterBean.getMaxSpeed()+",minSpeed:"+mKilomterBean.getMinSpeed());
	}
}
