/*
 * Persists the step service's counters and timestamps, one key per value, in the private
 * SharedPreferences file step_service_info. Every setter goes through a single shared Editor and
 * commits synchronously, so a read after a set returns the new value. Getters return 0, or an
 * empty string for the token, when nothing is stored.
 */
package com.milelio.shanpao;

import android.content.Context;
import android.content.SharedPreferences;

public class StepServicePreferences {

	private SharedPreferences mSharedPreferData;

	private SharedPreferences mSharedPreferences ;
	/**
	 * Shared by all setters; each one commits immediately, so no edit waits for a later commit.
	 */
	private SharedPreferences.Editor mEditor;
	
	private static final String USER_ID = "user_id";
	private static final String USER_TOKEN = "user_token";
	
	private static final String START_TIMES = "start_times";
	private static final String START_STEP_NUM = "start_step_num";
	
	private static final String TODAY_STEP_NUM = "today_step_num";
	private static final String EFFECTIVE_TIMES = "effective_times";
	private static final String CURR_STEP_TIMES = "curr_step_times";
	
	private static final String USER_WEIGHT = "user_weight";

	private static final String DEVICE_STEP_NUM = "device_step_num";
	private static final String PRE_LIVE_TIME = "pre_live_time";
	private static final String PRE_FORGED_TIME = "pre_forged_time";
	private static final String PRE_SHART_TIME = "pre_shart_time";

	public StepServicePreferences(Context context){
		mSharedPreferences = context.getSharedPreferences("step_service_info", Context.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
		mSharedPreferData = context
				.getSharedPreferences("step_service_info_data",
						Context.MODE_PRIVATE);
	}
	public int getUserId(){
		return mSharedPreferences.getInt(USER_ID, 0);
	}
	public void setUserId(int userId){
		mEditor.putInt(USER_ID, userId);
		mEditor.commit();
	}

	public String getUserToken(){
		return mSharedPreferences.getString(USER_TOKEN, "");
	}

	/**
	 * Returns the commit result; a null token stores nothing and returns false.
	 */
	public boolean setUserToken(String userToken){
		boolean isSuccess = false;
		if(userToken != null){
		mEditor.putString(USER_TOKEN, userToken);
			 isSuccess = mEditor.commit();
		}
		return isSuccess;
	}
	
	public long getStartTimes() {
		return mSharedPreferences.getLong(START_TIMES, 0);
	}

	/**
	 * StepServer stores local midnight of the day being counted here.
	 */
	public void setStartTimes(long startTimes) {
		mEditor.putLong(START_TIMES, startTimes);
		mEditor.commit();
	}
	
	public int getStartStep() {
		return mSharedPreferences.getInt(START_STEP_NUM, 0);
	}

	public void setStartStep(int startStep) {
		mEditor.putInt(START_STEP_NUM, startStep);
		mEditor.commit();
	}

	public int getTodayStep() {
		return mSharedPreferences.getInt(TODAY_STEP_NUM, 0);
	}

	public void setTodayStep(int todayStep) {
		mEditor.putInt(TODAY_STEP_NUM, todayStep);
		mEditor.commit();
	}
	
	/**
	 * Accumulated walking time in milliseconds.
	 */
	public long getEffectiveTimes() {
		return mSharedPreferences.getLong(EFFECTIVE_TIMES, 0);
	}

	public void setEffectiveTimes(long effectiveTimes) {
		mEditor.putLong(EFFECTIVE_TIMES, effectiveTimes);
		mEditor.commit();
	}
	public long getCurrStepTimes() {
		return mSharedPreferences.getLong(CURR_STEP_TIMES,0);
	}

	/**
	 * StepServer uses 0 here to mean no step has been recorded yet.
	 */
	public void setCurrStepTimes(long preStepTimes) {
		mEditor.putLong(CURR_STEP_TIMES, preStepTimes);
		mEditor.commit();
	}
	
	
	public float getUserWeight() {
		return mSharedPreferences.getFloat(USER_WEIGHT,0);
	}

	public void setUserWeight(float userWeight) {
		mEditor.putFloat(USER_WEIGHT, userWeight);
		mEditor.commit();
	}

	public int getPreDeviceStep() {
		return mSharedPreferences.getInt(DEVICE_STEP_NUM, 0);
	}

	/**
	 * Saved once a minute by StepServer and restored after a restart for the step-counter sensor
	 * type.
	 */
	public void setPreDeviceStep(int deviceStep) {
		mEditor.putInt(DEVICE_STEP_NUM, deviceStep);
		mEditor.commit();
	}
	public long getPreFrorgedTime() {
		return mSharedPreferences.getLong(PRE_FORGED_TIME, 0);
	}

	public void setPreFrorgedTime(long preForgedTime) {
		mEditor.putLong(PRE_FORGED_TIME, preForgedTime);
		mEditor.commit();
	}
	public long getPreLiveTime() {
		return mSharedPreferences.getLong(PRE_LIVE_TIME, 0);
	}

	/**
	 * Written once a minute while the service runs; StepServer compares it with the current time
	 * to detect downtime and day changes.
	 */
	public void setPreLiveTime(long preLiveTime) {
		mEditor.putLong(PRE_LIVE_TIME, preLiveTime);
		mEditor.commit();
	}
	public long getPreShartTime() {
		return mSharedPreferences.getLong(PRE_SHART_TIME, 0);
	}

	public void setPreShartTime(long preShartTime) {
		mEditor.putLong(PRE_SHART_TIME, preShartTime);
		mEditor.commit();
	}
}
