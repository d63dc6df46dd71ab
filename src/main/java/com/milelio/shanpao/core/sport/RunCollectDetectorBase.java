/*
 * Keeps the shared state and common work of a run-recording service, with subclasses supplying
 * lifecycle and control reactions. Intents reaching onStartCommand either change voice and
 * auto-pause settings or pass a new run state to setControlFromAct. Run totals, voice settings and
 * the current kilometre record live in protected fields that saveCollectInfo copies into
 * RunCollectPreferences and readCollectInfo restores. As distance grows, addSumMeter writes a
 * database row at each whole kilometre, tracks the fastest and slowest split and may play a voice
 * report. Progress reaches the UI through package-scoped broadcasts, most of them sent only while
 * a display is on.
 */
package com.milelio.shanpao.core.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.Display;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.common.logger.Logger;
import com.milelio.shanpao.core.sport.bean.KilometreRecordBean;
import com.milelio.shanpao.core.sport.bean.RunActControlInfo;
import com.milelio.shanpao.core.sport.bean.SportRecordPoint;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import cn.zendarel.component.communication.user.entity.UserInfo;

/**
 * 功能描述 跑步记录公共收集器
 * 
 */
public abstract class RunCollectDetectorBase {

	protected Logger mLogger = Logger.getLog(RunCollectService.class, "RunLog");
	public static final String BROADCAT_CONTROL_SETTING_ACTION = "com.milelio.shanpao.run.control.setting.ACTION";
	public static final String BROADCAT_CONTROL_STAT_ACTION = "com.milelio.shanpao.run.control.stat.ACTION";
	public static final String BROADCAT_CONTROL_HIDE_ACTION = "com.milelio.shanpao.run.control.hide.ACTION";
	public static final String BROADCAT_CONTROL_SHOW_ACTION = "com.milelio.shanpao.run.control.show.ACTION";

	public static final String BROADCAT_UPDATA_TIME_ACTION = "com.milelio.shanpao.run.update.time.ACTION";
	public static final String BROADCAT_UPDATA_RUN_INFO_ACTION = "com.milelio.shanpao.run.update.runinfo.ACTION";
	public static final String BROADCAT_UPDATA_LOCATION_ACTION = "com.milelio.shanpao.run.update.location.ACTION";
	public static final String BROADCAT_UPDATE_STAT_INFO_ACTION = "com.milelio.shanpao.run.update.stat.ACTION";
	public static final String CONTROL_FROM_ACT = "control_from_act";
	public static final String CONTROL_SERVICE = "control_service_work";
	public static final String BROADCAT_UPDATE_GPS_INFO_ACTION = "com.milelio.shanpao.run.update.gps.ACTION";
	public static final String BROADCAT_UPDATE_MINUTES_INFO_ACTION = "com.milelio.shanpao.run.update.minutes.ACTION";
	
	/**
	 * Not assigned in this class, yet onStartCommand, saveCollectInfo, readCollectInfo,
	 * addSumMeter and saveMotionToDb all use it, so a subclass must set it before any of them
	 * runs.
	 */
	protected RunCollectPreferences mPreferences;//参数
	protected UserInfo mUserInfo;
	protected String mShanpaoItemId = "";
	protected String mShanpaoRunId = "";
	protected float mPeopleWeight = 0.0f;
	protected long mStartTimestamp = 0;
	protected SportStateEnum mRunState = SportStateEnum.STOP;
	/**
	 * Static, so one value is shared by every instance; readCollectInfo restores it and copies it
	 * into mPreStep.
	 */
	protected static int mLastStep = 0;
	/**
	 * Kept as a double in memory but saved as whole metres, so the fraction is cut off on each
	 * save (1234.7 is stored as 1234).
	 */
	protected double mSumMeter = 0; 
	/**
	 * Milliseconds: addSumMeter divides it by 1000 to get seconds for the kilometre row.
	 */
	protected long mSumTimer = 0;
	protected boolean mIsPlayVoice = true;
	protected boolean mAutoPause = false;//是否自动暂停
	protected String mVoiceTypeCtl = null;
	protected float mClimbing = 0.0f; //爬升


	protected long mPreStep = 0; //步数
	protected double mStepMeter = 0; //里程
	/**
	 * addSumMeter compares element 0 with mVoiceTypeCtl to decide whether a kilometre voice report
	 * plays.
	 */
	protected String[] VOICE_TYPE = null;//语音类型

	protected int mRunType;
	protected long mTimerPre = 0;//系统在一直计时器预计时
	/**
	 * Time of the last timer broadcast, which sendTimeToAct uses to throttle sends while the
	 * screen is off.
	 */
	protected long mSendTimerPre = 0;//上次给界面发送广播的时间
	/**
	 * Not assigned here; the settings branch of onStartCommand and addSumMeter call it directly.
	 */
	protected SportMediaPlayerManger mSportMedia; //语音播报管理
	

	public Service mContext;
	
	public RunCollectDetectorBase(Service context){
		mContext = context;
	}

	public abstract void onCreate();
	
	public abstract void onDestroy();

	/**
	 * Applies settings or a new run state carried by the intent. Any other action, or a null
	 * intent, changes nothing.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null){
			String action = intent.getAction();
			//设置
			if(BROADCAT_CONTROL_SETTING_ACTION.equals(action)){
				mIsPlayVoice = intent.getBooleanExtra("shan_pan_is_play_voice", true);
				mVoiceTypeCtl = intent.getStringExtra("shan_pan_play_voice_type");
				mAutoPause = intent.getBooleanExtra("shan_pao_auto_pause", false);
				mPeopleWeight = intent.getFloatExtra("shan_pao_people_weight", mPeopleWeight);
				mSportMedia.setPlay(mIsPlayVoice);
				onChangeSetting();
				saveCollectInfo();

			//状态变化
			}else if(BROADCAT_CONTROL_STAT_ACTION.equals(action)){
				String runID = intent.getStringExtra("shan_pao_run_id");
				// If the extra is missing, the current state's ordinal is passed, so the state
				// stays as it was.
				int state = intent.getIntExtra("shan_pao_run_state", mRunState.ordinal());
				mPeopleWeight = intent.getFloatExtra("shan_pao_people_weight", mPeopleWeight);
				// A missing extra resets the run type to 0. A run type of 2 is later passed to the
				// kilometre voice report as a flag.
				mRunType = intent.getIntExtra("shan_pao_run_type", 0);

				// The stored user is replaced only when the intent carries one, so a state change
				// without a user keeps the earlier user.
				UserInfo userInfo = (UserInfo) intent.getSerializableExtra("shan_pao_run_user");
				if(userInfo != null)
					mUserInfo = userInfo;

				// Saving comes before setControlFromAct, so the weight and run type are stored
				// even if the subclass then changes the state.
				saveCollectInfo();
				setControlFromAct(runID, state);

			}else if(BROADCAT_CONTROL_HIDE_ACTION.equals(action)){
				onBroadcatControlHideAction();

			}else if(BROADCAT_CONTROL_SHOW_ACTION.equals(action)){
				onBroadcatControlShowAction();
			}

		}

		// START_STICKY lets the system recreate the service after its process is killed, and it
		// may then deliver a null intent, which the null check above ignores.
		return Service.START_STICKY;
	}

	public abstract void onChangeSetting();

	public abstract void onBroadcatControlHideAction();

	public abstract void onBroadcatControlShowAction();

	public abstract void setControlFromAct(String runID, int state);

	/**
	 * Every setter but the last passes false; the final one passes true, which the code's own note
	 * marks as the commit of the batch.
	 */
	protected void saveCollectInfo(){
		mPreferences.setShanpanItemId(mShanpaoItemId, false);
		//服务端返回的唯一的跑步ID
		mPreferences.setShanpanRunId(mShanpaoRunId, false);
		//跑者重量
		mPreferences.setWeight(mPeopleWeight, false);
		//开始时间戳
		mPreferences.setStartTimestamp(mStartTimestamp, false);
		
		//最后一次步数
		mPreferences.setLastStep(mLastStep, false);
		
		//累计的里程
		mPreferences.setSumMeter((long)mSumMeter, false);
		//运动总时长
		mPreferences.setSumTimer(mSumTimer, false);
		
		//运行状态
		mPreferences.setRunState(mRunState, false);
		
		//是否播放语音
		mPreferences.setPlayVoice(mIsPlayVoice, false);
		mPreferences.setVoicePlayType(mVoiceTypeCtl, false);
		mPreferences.setAutoPause(mAutoPause, false);

		mPreferences.setRunType(mRunType, false);
		mPreferences.setCurrTimer(mTimerPre, false);
		
		mPreferences.setCurrKilomterBean(mKilomterBean);
		mPreferences.setRunClimbing(mClimbing, true);//最后一个提交
		
	}

	/**
	 * Mirrors saveCollectInfo in reverse and also restores the current location, which
	 * saveCollectInfo does not write.
	 */
	protected void readCollectInfo(){
		mShanpaoItemId = mPreferences.getShanpanItemId();
		mShanpaoRunId = mPreferences.getShanpanRunId();
		mPeopleWeight = mPreferences.getWeight();
		mStartTimestamp = mPreferences.getStartTimestamp();
		mRunState = mPreferences.getRunState();
		mLastStep = mPreferences.getLastStep();
		mSumMeter = mPreferences.getSumMeter();
		mSumTimer = mPreferences.getSumTimer();
		mIsPlayVoice = mPreferences.isPlayVoice();
		mVoiceTypeCtl = mPreferences.getVoicePlayType();
		mAutoPause = mPreferences.getAutoPause();
		mCurrLocation = mPreferences.getCurrLocation();
		mKilomterBean = mPreferences.getCurrKilomterBean();
		mClimbing = mPreferences.getRunClimbing();
		// Starts step counting from the restored last step, so steps already counted before a
		// restart are not added again.
		mPreStep = mLastStep;

		mRunType = mPreferences.getRunType();
		mTimerPre = mPreferences.getCurrTimer();

		// After a first start or cleared preferences there is no kilometre record, so an empty one
		// is created and stored to keep addSumMeter free of a null bean.
		if(mKilomterBean == null){
			mKilomterBean = new KilometreRecordBean();
			mPreferences.setCurrKilomterBean(mKilomterBean);
		}
	}



	protected SportRecordPoint mCurrLocation;
	protected KilometreRecordBean mKilomterBean;

	/**
	 * Adds distance and, when the total passes the next whole kilometre, records the split. For
	 * example, with the last boundary at 1000 m and the total going from 1990 to 2010 m, 2010 -
	 * 1000 >= 1000 fires and a row with km 2 is written.
	 */
	protected void addSumMeter(double addMeter){

		mSumMeter += addMeter;
		
		long preKilometer = mKilomterBean.getPreKilometerMeter(); //先得到

		//到相隔一公里,将一公里数据保存到数据库
		if(mSumMeter - preKilometer >= 1000){
			// Time spent on this split, treating both values as milliseconds.
			long addTime = mSumTimer - mKilomterBean.getPreKilometerTimes();

			long time = System.currentTimeMillis();

			Kilometer bean = new Kilometer();
			bean.setRun_id(mShanpaoRunId);
			bean.setKm((int)(mSumMeter/1000));
			bean.setT(time/1000);
			bean.setSum_timer((int)(mSumTimer/1000));

			// Distance since the exact total at the last split, not since the boundary. With
			// preMeter 1005, total 2010 and addTime 300000 ms, speed is 1005 / 300 = 3.35 m/s and
			// D is 1000 / 3.35, about 298.5 seconds per kilometre.
			double distance = mSumMeter - mKilomterBean.getPreMeter(); 
			double speed =  distance / (addTime / 1000.0);
			bean.setD(1000 / speed);
			
			if(mCurrLocation!=null){
				bean.setLat(mCurrLocation.getLatitude());
				bean.setLon(mCurrLocation.getLongitude());
			}
			
			mLogger.debugToFile("Kilometer bean "+ bean.getKm() +":"+GsonTool.toString(bean)+
				"   mSumMeter = "+mSumMeter +"   mSumTimer = "+mSumTimer + "  preKilometer = "+preKilometer);
			
			KilometerDBManage.shareManage(mContext).insert(bean);
			
			//最大最小配速
			if(mKilomterBean.getMaxSpeed() < speed)
				mKilomterBean.setMaxSpeed(speed);
			if(mKilomterBean.getMinSpeed() > speed)
				mKilomterBean.setMinSpeed(speed);
			
			// Rounds the total down to its kilometre boundary (2010 becomes 2000), so the next
			// split fires at 3000 m however far past 2000 the total went.
			long tmpMeter = (long)mSumMeter;
			tmpMeter = tmpMeter -tmpMeter % 1000l;
			
			//更新慢跑记录信息
			mKilomterBean.setPreKilometerMeter(tmpMeter);
			// The exact total is kept as well, so overshoot past a boundary counts toward the next
			// split's distance.
			mKilomterBean.setPreMeter(mSumMeter);
			mKilomterBean.setPreKilometerTimes(mSumTimer);
			
			// Saved at once so a restart keeps the split, the fastest and the slowest speed.
			mPreferences.setCurrKilomterBean(mKilomterBean);

			
			//播报
			if(mVoiceTypeCtl.equals(VOICE_TYPE[0]))
				mSportMedia.playKilometer((long)mSumMeter, mSumTimer, addTime, mPeopleWeight, mRunType == 2);
			
			//通知界面，更新消息(最大最小配速等)
			sendStatInfoToAct();
		}
		
		//将累计时间和里程保存到配置
		mPreferences.setSumTimer(mSumTimer, false);
		// Totals are saved on every call, crossing or not, with true on the second setter.
		mPreferences.setSumMeter((long)mSumMeter, true);
	}


	/**
	 * 向界面发送分钟信息广播
	 */
	protected void sendMinuteInfoToAct(){
		// Skipped entirely while every display is off; no catch-up send happens later.
		if(isScreenOn()){
			Intent intent = new Intent(BROADCAT_UPDATE_MINUTES_INFO_ACTION);
			intent.setPackage(mContext.getPackageName());
			intent.putExtra("shan_pao_run_id", mShanpaoRunId);
			mContext.sendBroadcast(intent);
		}
	}
	
	/**
	 * 向界面发送计时广播，灭屏时一分钟最多发送一次
	 */
	protected void sendTimeToAct(){

		// While the screen is off, a send 30 seconds after the last one returns early and a send
		// 60 seconds after goes out. While it is on, every call sends and resets the throttle
		// time.
		long time = System.currentTimeMillis();
		if(!isScreenOn()){ //灭屏
			if(time - mSendTimerPre < 60000)//不足一分钟
				return;

		}
		
		mSendTimerPre = time;
		
		Intent intent = new Intent(BROADCAT_UPDATA_TIME_ACTION);
		intent.setPackage(mContext.getPackageName());
		intent.putExtra("shan_pao_run_id", mShanpaoRunId);
	
		intent.putExtra("shan_pao_run_state", mRunState.ordinal());	
		intent.putExtra("shan_pao_sum_meter", (long)mSumMeter);
		intent.putExtra("shan_pan_sum_timer", mSumTimer);

		mContext.sendBroadcast(intent);
	}
	
	protected void sendRunInfoToAct(){
		// Sent only while a display is on, unlike the timer broadcast, which still goes out at
		// most once a minute with the screen off.
		if(isScreenOn()){
			Intent intent = new Intent(BROADCAT_UPDATA_RUN_INFO_ACTION);
			intent.setPackage(mContext.getPackageName());
			intent.putExtra("shan_pao_item_id", mShanpaoItemId);
			intent.putExtra("shan_pao_run_id", mShanpaoRunId);
	
			intent.putExtra("shan_pao_run_state", mRunState.ordinal());	
			intent.putExtra("shan_pao_sum_meter", (long)mSumMeter);
			intent.putExtra("shan_pan_sum_timer", mSumTimer);
			intent.putExtra("shan_pao_climbing", mClimbing);
			
			mContext.sendBroadcast(intent);
		}
	}

	protected void sendLocationToAct(SportRecordPoint location){

		// Needs both a display on and a non-null location; otherwise nothing is sent or logged.
		if(isScreenOn()){
			if(location != null){
				Intent intent = new Intent(BROADCAT_UPDATA_LOCATION_ACTION);
				intent.setPackage(mContext.getPackageName());
				Bundle b = new Bundle();
				b.putParcelable("shan_pao_curr_location", location);
				intent.putExtras(b);
				intent.putExtra("shan_pao_run_id", mShanpaoRunId);
				mContext.sendBroadcast(intent);//跑步发送广播

				mLogger.debug("send location to activity, location:"+location.toString() );
				
			}
		}
	}

	/**
	 * 通知界面，更新消息(最大最小配速等)
	 */
	protected void sendStatInfoToAct(){
		
		// Speeds come from the kilometre record, so they change only when addSumMeter records a
		// split.
		if(isScreenOn()){
			Intent intent = new Intent(BROADCAT_UPDATE_STAT_INFO_ACTION);
			intent.setPackage(mContext.getPackageName());
			intent.putExtra("shan_pao_run_id", mShanpaoRunId);
			
			intent.putExtra("shan_pao_min_speed", mKilomterBean.getMinSpeed());
			intent.putExtra("shan_pao_max_speed", mKilomterBean.getMaxSpeed());
	
			mContext.sendBroadcast(intent);
			
			mLogger.debug("sendStatInfoToAct, runId:"+mShanpaoRunId + ",maxSpeed:" + mKilomterBean.getMaxSpeed() + ",minSpeed:" + mKilomterBean.getMinSpeed() );
		}
	}
	
	/**
	 * gps状态变化
	 */
	protected void sendGpsStateToAct(int gpsState){
		
		// The GPS state is passed through unchanged from the caller.
		if(isScreenOn()){
			Intent intent = new Intent(BROADCAT_UPDATE_GPS_INFO_ACTION);
			intent.setPackage(mContext.getPackageName());
			intent.putExtra("shan_pao_run_id", mShanpaoRunId);
			intent.putExtra("shan_pao_gps_state", gpsState);
	
			mContext.sendBroadcast(intent);
			
			mLogger.debug("sendGpsStateToAct, runId:"+mShanpaoRunId + ",gpsState:" + gpsState );
		}
	}

	/**
	 * Only logs heap figures from the Java runtime; nothing is released.
	 */
	public void onLowMemory() {

		long free = Runtime.getRuntime().freeMemory();
		long total = Runtime.getRuntime().totalMemory();
		long max = Runtime.getRuntime().maxMemory();

		mLogger.debugToFile("onLowMemory " + " free = "+ free + "  total =" + total + "  max = " 
				+max);
	}

	/**
	 * Logs the level with the same heap figures; no memory is trimmed.
	 */
	public void onTrimMemory (int level){
		long free = Runtime.getRuntime().freeMemory();
		long total = Runtime.getRuntime().totalMemory();
		long max = Runtime.getRuntime().maxMemory();

		mLogger.debugToFile("level = " + level + " onTrimMemory " + " free = "+ free
				+ "  total =" + total + "  max = " 
				+max);
	}

	
	/**
	 * Returning null means clients cannot bind; control arrives only through intents to
	 * onStartCommand.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/** 判断是否灭屏  true 没灭屏*/
	public boolean isScreenOn(){
		// From API 20 the screen counts as on if any display is in a state other than STATE_OFF,
		// so a dozing display also counts as on.
		if(Build.VERSION.SDK_INT>=20){
			DisplayManager dm = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
			for (Display display : dm.getDisplays()) {
				if (display.getState() != Display.STATE_OFF) {
					return true;
				}
			}
			return false;
		}else{
			// Older devices fall back to PowerManager.isScreenOn, which reports on the default
			// screen only.
			PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
			return powerManager.isScreenOn();
		}
		
	}
	
	/**
	 * Maps the error code to a label: 1 is kill, 2 is no GPS, 3 is both, and 0 or any other value
	 * is normal.
	 */
	public void saveMotionToDb(int errorMotion){
		String eMsg = "normal";
		switch(errorMotion)
		{
		case 0:eMsg = "normal";break;
		case 1:eMsg = "kill";break;
		case 2:eMsg = "nohasgps";break;
		case 3:eMsg = "kill|nohasgps";break;
		default:
			eMsg = "normal";
			break;

		}
		
	// Values are read back from preferences rather than from fields. The end time and the sum
	// timer are converted from milliseconds to seconds. A run that NewRunningActivity started
	// keeps its control info in its own preferences, so there is none here and no task.
	RunActControlInfo actInfo = mPreferences.getRunActInfo();
	// The fastest and slowest speeds come from the in-memory kilometre record and the calorie
	// figure uses the weight field, while the other totals come from preferences.
	RunInfoDBHelper.updateFromRunId(
				mPreferences.getShanpanRunId(), mPreferences.getRunType(),
				System.currentTimeMillis() / 1000, mPreferences.getSumMeter(), 
				mPreferences.getAvaSpeed(), mKilomterBean.getMaxSpeed(), mKilomterBean.getMinSpeed(),
				mPreferences.getSumTimer() / 1000, mPreferences.getRunClimbing(), 
				mPreferences.getUserCalorie(mPeopleWeight), " ", null, eMsg, actInfo == null ? null : actInfo.getTaskID());
		
	}

}
