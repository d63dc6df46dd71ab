/*
 * Static front for the StepService singleton. Each call first checks
 * verifyStepServiceRunningState. When the instance is null, that check sends a start intent, and
 * the call returns at once with a default value or does nothing; it does not wait for the service.
 * An action attempted while the service is down, such as a set, a register or a sync, is dropped
 * rather than queued. getTodaySteps also copies the live count into GlobalCacheManager, so the
 * fallback path returns the last known count instead of 0.
 */
package com.milelio.shanpao.core.service;

import android.content.Intent;

import cn.zendarel.shanpao.pedometer.StepService;
import cn.zendarel.shanpao.pedometer.bean.StepInfo;

import com.milelio.shanpao.GlobalCacheManager;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.core.motiondetector.pedometer.StepCallBack;

/**
 * 运动步数服务
 */
public class StepManager {

	/**
	 * Shared holder handed out by getStepInfo; it is separate from the StepService state.
	 */
	private static StepInfo stepInfo = new StepInfo();

	/**
	 * 校验运动状态服务对象状态
	 */
	public static boolean verifyStepServiceRunningState(){
		// A non-null instance is the only test of "running".
		if(StepService.getInstance() != null){
			return true;
		}

		Intent intent = new Intent(ShanPaoApplication.getInstance(),StepService.class);
		// Sends the start action on the intent so StepService can tell this kind of start apart.
		intent.setAction("com.milelio.shanpao.step.start");
		ShanPaoApplication.getInstance().startService(intent);
		return false;
	}

	public static void updateCurrentSteps() {
		if(!verifyStepServiceRunningState()){
			return;
		}

		StepService.getInstance().updateCurrentSteps();
	}

	public static int getDistance() {
		if(!verifyStepServiceRunningState()){
			return 0;
		}

		return StepService.getInstance().getDistance();
	}

	public static int getTodaySteps() {
		if(!verifyStepServiceRunningState()){
			// While the service is down, returns the count cached by the last successful call, for
			// example 5320 rather than 0.
			return GlobalCacheManager.getInstance().currentStepNum;
		}

		int todaySteps = StepService.getInstance().getTodaySteps();

		// Refreshes the cache that the fallback branch above reads.
		GlobalCacheManager.getInstance().currentStepNum = todaySteps;
		return todaySteps;
	}

	public static int getTargetSteps() {
		if(!verifyStepServiceRunningState()){
			return 0;
		}

		return StepService.getInstance().getTodayTargetStep();
	}

	public static int getCalories() {
		if(!verifyStepServiceRunningState()){
			return 0;
		}

		return StepService.getInstance().getCalories();
	}


	public static long getUseTime() {
		if(!verifyStepServiceRunningState()){
			return 0;
		}

		return StepService.getInstance().getmEffectiveTimes();
	}

	public static void setTodayTargetSteps(int step) {
		if(!verifyStepServiceRunningState()){
			return;
		}

		StepService.getInstance().setTodayTargetSteps(step);
	}

	public static void setTodaySteps(int step) {
		if(!verifyStepServiceRunningState()){
			return;
		}

		StepService.getInstance().setTodaySteps(step,false);
	}

	public static void registerCallback(StepCallBack callBack) {
		if(!verifyStepServiceRunningState()){
			return;
		}

		// A callback registered while the service is down is lost, so the caller has to register
		// it again later.
		StepService.getInstance().registerCallback(callBack);
	}

	public static void unregisterCallback(StepCallBack callBack) {
		if(!verifyStepServiceRunningState()){
			return;
		}

		StepService.getInstance().unregisterCallback(callBack);
	}

	public static void showStepNotification() {
		if(!verifyStepServiceRunningState()){
			return;
		}

		StepService.getInstance().showStepNotification();
	}

	public static void syncStepNumFromServer(int stepNum, boolean isEquals, long switchTime) {
		if(!verifyStepServiceRunningState()){
			return;
		}

		StepService.getInstance().syncStepNumFromServer(stepNum,isEquals,switchTime);
	}

	public static void unregisterDetector() {
		if(!verifyStepServiceRunningState()){
			return;
		}

		StepService.getInstance().unregisterDetector();
	}

	public static void registerDetector() {
		if(!verifyStepServiceRunningState()){
			return;
		}

		StepService.getInstance().registerDetector();
	}

	public static void notifyVisitorStep() {
		if(!verifyStepServiceRunningState()){
			return;
		}

		StepService.getInstance().setUploadVisitorStep();
	}

	public static void syncEarphoneStep(int phoneStep) {
		if(!verifyStepServiceRunningState()){
			return;
		}

		StepService.getInstance().syncEarphoneStep(phoneStep);
	}

	public static void dealRandomTime() {
		if(!verifyStepServiceRunningState()){
			return;
		}

		StepService.getInstance().dealRandomTime();
	}

	public static void reRegisterDetector() {
		if(!verifyStepServiceRunningState()){
			return;
		}

		// Both calls run after a single running check, which re-registers the detector in one
		// pass.
		StepService.getInstance().unregisterDetector();
		StepService.getInstance().registerDetector();
	}

	public static StepInfo getStepInfo() {
		// Lazily recreates the holder, so every caller gets the same shared instance and sees
		// changes made through it.
		if (stepInfo == null) {
			stepInfo = new StepInfo();
		}
		return stepInfo;
	}
}
