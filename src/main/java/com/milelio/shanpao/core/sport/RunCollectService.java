/*
 * Foreground Android service that forwards its lifecycle callbacks to one
 * RunCollectDetectorDefault held in a static field, so the detector is shared across service
 * objects until onDestroy clears it. Whichever of onCreate, onStartCommand or onBind runs first
 * creates the detector. checkRunService treats a null detector combined with a running state in
 * RunCollectPreferences as the signal to start the service again.
 */
package com.milelio.shanpao.core.sport;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 跑步采集服务
 *
 */
public class RunCollectService extends Service {
	public static final int NOTIFY_ID = 0x578;
	
	/**
	 * Null means no service instance is collecting; checkRunService relies on this.
	 */
	static RunCollectDetectorBase detector;
	
	/**
	 * 设置当前步数
	 * @param step
	 */
	public static void mCurrentStep(int step) {
		RunCollectDetectorBase.mLastStep = step;
	}
	
	@Override
	public void onCreate() {
		Notification notification = new Notification();
		startForeground(NOTIFY_ID, notification);
		super.onCreate();
		if (detector == null) {
			// Only this path calls the detector's onCreate.
			detector = new RunCollectDetectorDefault(this);
			detector.onCreate();
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(detector == null){
			detector = new RunCollectDetectorDefault(this);
		}
		
		detector.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service after it is killed.
		return Service.START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopForeground(true);
		if(detector != null){
			detector.onDestroy();
		}
		
		// Cleared so the next start builds a fresh detector.
		detector = null;
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if(detector != null){
			detector.onLowMemory();
		}
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		if(detector != null){
			detector.onTrimMemory(level);
		}
	}
	
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		if(detector == null){
			detector = new RunCollectDetectorDefault(this);
		}
		
		return detector.onBind(intent);
	}
	
	/**
	 * 检测服务，如果出现异常重新开启
	 * @param context
	 */
	public static void checkRunService(Context context) {
		// Starts the service only when no detector exists and the preferences report a run id with
		// a running state.
		if(detector == null) {
			RunCollectPreferences preferences = RunCollectPreferences.getRunCollectPreferences(context);
			if(preferences.getCurrIsRun()) {
				context.startService(new Intent(context, RunCollectService.class));
			}
		}
	}
}
