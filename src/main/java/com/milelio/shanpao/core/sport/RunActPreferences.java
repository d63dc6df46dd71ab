/*
 * Stores run-control settings in two private SharedPreferences files. The first holds flags and
 * ids (running state, type, item and run ids, and the voice, auto-pause and tips switches), all
 * written through one shared Editor. The second holds a RunActControlInfo object through
 * PreferencesObjUtil. Setters commit synchronously and return commit's result. String and object
 * setters given null return false without writing.
 */
package com.milelio.shanpao.core.sport;

import android.content.Context;
import android.content.SharedPreferences;

import com.milelio.shanpao.common.tools.PreferencesObjUtil;
import com.milelio.shanpao.core.sport.bean.RunActControlInfo;

public class RunActPreferences {
	
	private SharedPreferences mSharedPreferences;//控制相关信息
	/**
	 * One editor is reused by every setter, so each commit writes whatever changes are pending on
	 * it.
	 */
	private SharedPreferences.Editor mEditor;
	
	private SharedPreferences mSharedPrefData;//运动数据
	
	public RunActPreferences(Context context){
		mSharedPreferences = context.getSharedPreferences("run_act_control_info", Context.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
		mSharedPrefData = context.getSharedPreferences("run_act_control_info_data", Context.MODE_PRIVATE);
	}
	
	/**
	 * 当前是否正在运动 - true 表示运动中
	 */
	public boolean getCurrIsRun(){
		// Derived from the stored sport state, not from the boolean key that setCurrIsRun writes.
		return getSportState() == SportStateEnum.RUNNING;
	}
	public boolean setCurrIsRun(boolean isRun){
		mEditor.putBoolean("shan_pao_curr_is_run", isRun);
		return mEditor.commit();
	}
	
	/**
	 * 运动种类
	 */
	public int getRunType(){
		// Returns 0 when no run type has been stored.
		return mSharedPreferences.getInt("shan_pao_run_type", 0);
	}
	public boolean setRunType(int runType){
		mEditor.putInt("shan_pao_run_type", runType);
		return mEditor.commit();
	}
	
	public String getShanpanItemId(){
		// Returns an empty string when no item id has been stored.
		return mSharedPreferences.getString("shan_pao_item_id", "");
	}
	public boolean setShanpanItemId(String shanpanItemId){
		if(shanpanItemId!=null){
			mEditor.putString("shan_pao_item_id", shanpanItemId);
			return mEditor.commit();
		}
		return false;
	}
	
	/**
	 * 运动ID
	 */
	public String getRunId(){
		return mSharedPreferences.getString("shan_pao_run_id", "");
	}
	public boolean setRunId(String runId){
		if(runId!=null){
			mEditor.putString("shan_pao_run_id", runId);
			return mEditor.commit();
		}
		return false;
	}
	
	public SportStateEnum getSportState(){
		// The state is stored as an enum ordinal, defaulting to STOP's ordinal. Reordering
		// SportStateEnum changes what stored values mean, and an out-of-range stored int makes
		// values()[state] throw.
		int state = mSharedPreferences.getInt("shan_pao_run_state", SportStateEnum.STOP.ordinal());
		return SportStateEnum.values()[state];
	}
	public boolean setSportState(SportStateEnum state){
		// A null state throws on ordinal() before anything is written.
		mEditor.putInt("shan_pao_run_state", state.ordinal());
		return mEditor.commit();
	}
	
	/**
	 * 是否打开播放语音开关
	 */
	public boolean getIsPlayVoice(){
		// Voice playback defaults to on when unset.
		return mSharedPreferences.getBoolean("shan_pan_is_play_voice", true);
	}
	public boolean setPlayVoice(boolean isPlay){
		mEditor.putBoolean("shan_pan_is_play_voice", isPlay);
		return mEditor.commit();
	}
	
	/**
	 * 是否自动暂停
	 */
	public boolean getAutoPause(){
		// Auto-pause defaults to off when unset.
		return mSharedPreferences.getBoolean("shan_pao_auto_pause", false);
	}
	public boolean setAutoPause(boolean autoPause){
		mEditor.putBoolean("shan_pao_auto_pause", autoPause);
		return mEditor.commit();
	}
	
	/**
	 * 运动相关信息
	 */
	public RunActControlInfo getRunActInfo(){
		// Reads from the data file, not the control file, under a key equal to the control file's
		// name.
		return PreferencesObjUtil.getPreferencesObject(mSharedPrefData, "run_act_control_info", RunActControlInfo.class);
	}
	public boolean setRunActInfo(RunActControlInfo runActInfo){
		if(runActInfo!=null){
			return PreferencesObjUtil.savePreferencesObject(mSharedPrefData, "run_act_control_info", runActInfo);
		}
		return false;
	}
	
	/**
	 * 是否打开分段提示语音开关
	 */
	public boolean IsSportTips(){
		// Segment tips default to on when unset.
		return mSharedPreferences.getBoolean("shan_pan_is_sport_tips", true);
	}
	public boolean setSportTips(boolean isOpen){
		mEditor.putBoolean("shan_pan_is_sport_tips", isOpen);
		return mEditor.commit();
	}
}
