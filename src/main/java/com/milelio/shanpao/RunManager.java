/*
 * Connects a hosting Service to a run-tracking service. Commands go out as Intents passed to
 * startService and carry the run id held in mCurrentRunId. Progress comes back as broadcasts,
 * which onReceive filters by that id and forwards to the registered RunCallBack. init must run
 * first: it creates the detector, restores the saved run id and registers the receiver. onCreate,
 * onStartCommand and onDestroy then delegate to the detector, and onDestroy also unregisters the
 * receiver.
 */
package com.milelio.shanpao;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.milelio.shanpao.run.RunCollectDetectorDefault;
import com.milelio.shanpao.run.RunCollectPreferences;
import com.myrunners.motionkit.RunCallBack;
import com.myrunners.motionkit.model.SPCMotionPathPoint;
import com.myrunners.motionkit.model.SPCMotionStateEnum;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.Random;

public class RunManager extends BroadcastReceiver{
	
	RunCollectDetectorDefault runCollectDetectorDefault;
	Service					  mService;		
	/**
	 * runStart overwrites this. runPause, runStop and setRunSoundSetting send whatever it holds,
	 * and onReceive drops run-data broadcasts carrying any other id.
	 */
	String					  mCurrentRunId;//一个service， 只保留一个字段来处理当前运动。
	RunCallBack				  mCallback;
	
	/**
	 * The service argument is not used; init must already have created the detector, or this call
	 * throws NullPointerException.
	 */
	public void onCreate(Service service) {
		runCollectDetectorDefault.onCreate();
	}
	
	public int onStartCommand(Intent intent, int flags, int startId) {
		return runCollectDetectorDefault.onStartCommand(intent, flags, startId);
	}
	
	public void onDestroy() {
		// Unregistering a receiver that init never registered throws, so init must have run.
		mService.unregisterReceiver(this);
		runCollectDetectorDefault.onDestroy();
	}
	
	public void init(Service service) {
		mService = service;
		runCollectDetectorDefault = new RunCollectDetectorDefault(mService);
		
		RunCollectPreferences preferences = new RunCollectPreferences(service);
		// Restores the stored run id so that broadcasts for that run still match after the manager
		// is recreated.
		mCurrentRunId = preferences.getShanpanRunId();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.milelio.shanpao.run.update.time.ACTION");//走步时间
		intentFilter.addAction("com.milelio.shanpao.run.update.runinfo.ACTION");//里程，状态
		intentFilter.addAction("com.milelio.shanpao.run.update.location.ACTION");//运动中Gps位置
		intentFilter.addAction("com.milelio.shanpao.run.update.stat.ACTION");//运动状态
		
		// The receiver stays registered on the service context until onDestroy.
		mService.registerReceiver(this, intentFilter);
	}
	
	public String getCurrentRunID(Service service) {
		return mCurrentRunId;
	}
	
	/**
	 * Only the start intent carries run_type and weight; the pause and stop intents send just the
	 * id and the state code.
	 */
	public String runStart(Service service, int run_type, double weight) {
		Intent intent = new Intent("com.milelio.shanpao.sport.run.activity.intent.action.START");
		String runID = RunManager.getTid(service);
		mCurrentRunId = runID;
		intent.putExtra("shan_pao_run_id", runID);
		intent.putExtra("shan_pao_people_weight", weight);
		intent.putExtra("shan_pao_run_type", run_type);
		intent.putExtra("shan_pao_run_state", SPCMotionStateEnum.RUNNING.getCode());
		service.startService(intent);
		
		return runID;
	}
	
	public void runPause(Service service) {
		Intent intent = new Intent("com.milelio.shanpao.sport.run.activity.intent.action.START");
		intent.putExtra("shan_pao_run_id", mCurrentRunId);
		intent.putExtra("shan_pao_run_state", SPCMotionStateEnum.MANUAL_PAUSE.getCode());
		service.startService(intent);
	}
	
	public void runStop(Service service) {
		Intent intent = new Intent("com.milelio.shanpao.sport.run.activity.intent.action.START");
		intent.putExtra("shan_pao_run_id", mCurrentRunId);
		intent.putExtra("shan_pao_run_state", SPCMotionStateEnum.STOP.getCode());
		service.startService(intent);
	}
	
	public void setRunSoundSetting(Service service, int voicePlayType, boolean isPlay) {
		Intent intent = new Intent("com.milelio.shanpao.run.control.setting.ACTION");
		intent.putExtra("shan_pao_run_id", mCurrentRunId);
		intent.putExtra("shan_pan_is_play_voice", isPlay);
		intent.putExtra("shan_pan_play_voice_type", voicePlayType);
		service.startService(intent);
	}

	public void registerCallback(RunCallBack callBack) {
		this.mCallback = callBack;
	}
	
	
	/**
	 * Builds the run id by hashing three parts concatenated as text: a signed random int, the
	 * current millis and a number from 100 to 999. For example, -42, 1000 and 512 give
	 * "-421000512", which is then hashed.
	 */
	private static String getTid(Service service) {
		int Min = 100;
		int Max = 999;
		// The range 900 × [0,1) + 100 is truncated to 100..999; for example, 0.5 gives 550.
		int mathRandom = (int)((Max-Min+1)*Math.random() + Min);
		Timestamp ts = new Timestamp(System.currentTimeMillis());    
		Random ran = new Random();
		int rand = ran.nextInt();
		return MD5For32(rand + String.valueOf(ts.getTime())+String.valueOf(mathRandom));
	}
	
	/*
	 * 32位MD5加密
	 */
	private static String MD5For32(String sourceStr) {
		// If MD5 is unavailable, the exception is printed and this empty string is returned.
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(sourceStr.getBytes());
			byte b[] = md.digest();
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Bytes are signed, so adding 256 makes them 0..255; -1 becomes 255 ("ff") and 10
				// becomes "0a" after zero padding. The 16 digest bytes give 32 hex characters.
				int i = b[offset];
				if (i < 0) {
					i += 256;
				}
				if (i < 16) {
					buf.append("0");
				}
				buf.append(Integer.toHexString(i));	
			}
			result = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			System.out.println(e);
		}
		return result;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Location updates are forwarded before the run id is checked, so they reach the callback
		// for any run. registerCallback must have been called first, or this throws
		// NullPointerException.
		if (action.equals("com.milelio.shanpao.run.update.location.ACTION")) {
			SPCMotionPathPoint location = (SPCMotionPathPoint)intent.getSerializableExtra("shan_pao_curr_location");
			mCallback.onGpsPointChange(location);
		}
		String runID = intent.getStringExtra("shan_pao_run_id");
		// A missing or empty id ignores every action except the location update above.
		if (runID == null || runID.equals("")) {
		} else {
			if (runID.equals(this.mCurrentRunId)) {
				if (action.equals("com.milelio.shanpao.run.update.time.ACTION")) {
					long mSumMeter = intent.getLongExtra("shan_pao_sum_meter", 0l);
			        long mSumTimer = intent.getLongExtra("shan_pan_sum_timer", 0l);
					mCallback.onRunDataChange(mSumMeter, mSumTimer);
				}
				if (action.equals("com.milelio.shanpao.run.update.runinfo.ACTION")) {
					// A missing state extra defaults to 0, which stateOf maps to the first enum
					// constant.
					int state = intent.getIntExtra("shan_pao_run_state", 0);
					long mSumMeter = intent.getLongExtra("shan_pao_sum_meter", 0l);
			        long mSumTimer = intent.getLongExtra("shan_pan_sum_timer", 0l);
			        // An out-of-range code skips onStateChange, but the distance and time are
			        // still reported.
			        SPCMotionStateEnum stateEnum = stateOf(state);
			        if (stateEnum != null) {
			        	mCallback.onStateChange(stateEnum);
			        }
			        mCallback.onRunDataChange(mSumMeter, mSumTimer);
				}
				if (action.equals("com.milelio.shanpao.run.update.stat.ACTION")) {
					int state = intent.getIntExtra("shan_pao_run_state", 0);
					SPCMotionStateEnum stateEnum = stateOf(state);
					if (stateEnum != null) {
						mCallback.onStateChange(stateEnum);
					}
				}
			}
		}
	}

	/**
	 * Treats the received int as an index into values() in declaration order. For example, 1 gives
	 * values()[1], and -1 or values().length gives null.
	 */
	private static SPCMotionStateEnum stateOf(int state) {
		SPCMotionStateEnum[] states = SPCMotionStateEnum.values();
		if (state < 0 || state >= states.length) {
			return null;
		}
		return states[state];
	}
}
