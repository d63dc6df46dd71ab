/*
 * Keeps the state of a run in progress in two private SharedPreferences files so it survives
 * process restarts. "run_collect_info" holds plain values such as ids, run state, steps, distance,
 * timers and settings, while "run_collect_info_data" holds Serializable objects stored as Base64
 * text. Scalar setters stage values on one shared editor and write to disk only when isCommit is
 * true, when commit() is called, or when a self-committing setter runs. Average speed and calories
 * are computed on read from the stored distance, time and run type. One shared instance is
 * obtained through getRunCollectPreferences.
 */
package com.milelio.shanpao.core.sport;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.PreferencesObjUtil;
import com.milelio.shanpao.common.tools.run.calculateUtil;
import com.milelio.shanpao.core.sport.bean.KilometreRecordBean;
import com.milelio.shanpao.core.sport.bean.RunActControlInfo;
import com.milelio.shanpao.core.sport.bean.SportRecordPoint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class RunCollectPreferences {
	private SharedPreferences mSharedPreferences;
	/**
	 * One editor shared by every scalar setter. A setter called with isCommit false leaves its
	 * value pending here, and the next commit from any method writes all pending values together.
	 */
	private SharedPreferences.Editor mEditor;
	/**
	 * Separate file for serialized objects. Writes to it use their own editor and commit at once,
	 * independent of mEditor.
	 */
	private SharedPreferences mSharedPreferData;
	private static RunCollectPreferences mRunCollectPreferences;
	/**
	 * Loaded once from the voicetype string array; its first entry is the default for
	 * getVoicePlayType.
	 */
	private String [] VOICE_TYPE = null;
	private RunCollectPreferences(Context context) {
		mSharedPreferences = context.getSharedPreferences("run_collect_info", Context.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
		mSharedPreferData = context.getSharedPreferences("run_collect_info_data", Context.MODE_PRIVATE);
		VOICE_TYPE = context.getResources().getStringArray(R.array.voicetype);
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards, so the
	 * context passed on later calls is not used.
	 */
	public static RunCollectPreferences getRunCollectPreferences(Context context) {
		if(mRunCollectPreferences == null) {
			mRunCollectPreferences = new RunCollectPreferences(context);
		}
		
		return mRunCollectPreferences;
	}
	
	/**
	 * 获取 用户跑步唯一id
	 * @return
	 */
	public String getShanpanItemId() {
		return mSharedPreferences.getString("shan_pao_item_id", "");
	}
	
	public boolean setShanpanItemId(String pao_item_id, boolean isCommit) {
		// A null id writes nothing and returns false. Otherwise it returns true when the value is
		// only staged, or the commit result when isCommit is true.
		boolean isSave = false;
		if(pao_item_id != null) {
			mEditor.putString("shan_pao_item_id", pao_item_id);
			isSave = true;
			
			if(isCommit) {
				isSave = mEditor.commit();
			}
		}
		
		return isSave;
	}
	/**
	 * 获取  服务器生成的 跑步唯一id
	 * @return
	 */
	public String getShanpanRunId() {
		return mSharedPreferences.getString("shan_pao_run_id", "");
	}
	
	/**
	 * 存储服务返回 跑步 id
	 * @param pao_run_id
	 * @return
	 */
	public boolean setShanpanRunId(String pao_run_id, boolean isCommit) {
		// Same rules as setShanpanItemId: null is ignored and reports false.
		boolean isSave = false;
		if(pao_run_id != null) {
			mEditor.putString("shan_pao_run_id", pao_run_id);
			isSave = true;
			
			if(isCommit) {
				isSave = mEditor.commit();
			}
		}
		
		return isSave;
	}
	
	/**
	 * 获取跑步 状态
	 * @return
	 */
	public SportStateEnum getRunState() {
		// The state is stored as the enum ordinal and mapped back by position in
		// SportStateEnum.values(), so reordering the enum changes the meaning of stored values.
		int state = mSharedPreferences.getInt("shan_pao_run_state", SportStateEnum.READY.ordinal());
		return SportStateEnum.values()[state];
	}
	
	/**
	 * 获取当前服务 是否还在跑步
	 * @return
	 */
	public boolean getCurrIsRun() {
		// A run counts as active only when a server run id is stored and the stored state ordinal
		// is 1, 2 or 3. With no run id the state is not read at all.
		boolean isRun = false;
		if(TextUtils.isEmpty(getShanpanRunId()) == false) {
			int state = mSharedPreferences.getInt("shan_pao_run_state", SportStateEnum.READY.ordinal());
			// 状态序号 1、2、3 视为跑步中
			if(state == 1
				|| state == 2
				|| state == 3) {
				isRun = true;
			}
		}
		
		return isRun;
	}
	
	/**
	 * 设置跑步状态
	 * @param state
	 * @return
	 */
	public boolean setRunState(SportStateEnum state, boolean isCommit) {
		// Stored as the ordinal that getRunState and getCurrIsRun read back.
		mEditor.putInt("shan_pao_run_state", state.ordinal());
		boolean isSave = true;
		if(isCommit) {
			isSave = mEditor.commit();
		}
		
		return isSave;
	}
	
	
	/**
	 * 获取上一次的步数
	 * @return
	 */
	public int getLastStep() {
		return mSharedPreferences.getInt("shan_pao_last_step", 0);
	}
	
	/**
	 * 保存最后 步数
	 * @param currStep
	 * @param isCommit
	 * @return
	 */
	public boolean setLastStep(int currStep, boolean isCommit) {
		mEditor.putInt("shan_pao_last_step", currStep);
		boolean isSuccess = true;
		if(isCommit) {
			isSuccess = mEditor.commit();
		}
		return isSuccess;
	}
	
	/**
	 * 获取上一次 定位地址, 跳动记录
	 * @return
	 */
	public SportRecordPoint getCurrLocation() {
		// Null when nothing was saved or the stored data cannot be deserialized.
		SportRecordPoint loc = getPreferncesObject("shan_pao_curr_location", SportRecordPoint.class);
		return loc;
	}
	
	public boolean setCurrLocation(SportRecordPoint currLocation) {
		// Commits immediately to the object file, unlike the scalar setters.
		return savePrefernceObject("shan_pao_curr_location", currLocation);
	}
	
	/**
	 * 获取总共跑了多少米
	 * @return
	 */
	public long getSumMeter() {
		return mSharedPreferences.getLong("shan_pao_sum_meter", 0);
	}
	
	
	public boolean setSumMeter(long sumMeter, boolean isCommit) {
		
		mEditor.putLong("shan_pao_sum_meter", sumMeter);
		boolean isSave = true;
		if(isCommit) {
			isSave = mEditor.commit();
		}
		
		return isSave;
	}
	/**
	 * 获取总共时间
	 * @return
	 */
	public long getSumTimer() {
		// Read as milliseconds by getAvaSpeed and getUserCalorie.
		return mSharedPreferences.getLong("shan_pan_sum_timer", 0);
	}
	
	public boolean setSumTimer(long sumTimerm, boolean isCommit) {
		
		mEditor.putLong("shan_pan_sum_timer", sumTimerm);
		boolean isSave = true;
		if(isCommit) {
			isSave = mEditor.commit();
		}
		
		return isSave;
	}
	
	/**
	 * 设置上一次计时时间
	 * @return
	 */
	public boolean setCurrTimer(long preTimer, boolean isCommit) {
		mEditor.putLong("shan_pao_curr_timestamp", preTimer);
		boolean isSave = true;
		if(isCommit) {
			isSave = mEditor.commit();
		}
		
		return isSave;
	}
	/**
	 * 上一次计时时间
	 * @return
	 */
	public long getCurrTimer() {
		return mSharedPreferences.getLong("shan_pao_curr_timestamp", 0);
	}
	
	public boolean isPlayVoice() {
		// Voice prompts default to on when never set.
		return mSharedPreferences.getBoolean("shan_pan_is_play_voice", true);
	}
	
	public boolean setPlayVoice(boolean isPlayVoice, boolean isCommit) {
		mEditor.putBoolean("shan_pan_is_play_voice", isPlayVoice);
		boolean isSave = true;
		if(isCommit) {
			isSave = mEditor.commit();
		}
		
		return isSave;
	}
	public String getVoicePlayType() {
		// Falls back to the first voicetype entry when unset.
		return mSharedPreferences.getString("shan_pan_play_voice_type", VOICE_TYPE[0]);
	}
	public boolean setVoicePlayType(String type, boolean isCommit) {
		mEditor.putString("shan_pan_play_voice_type", type);
		boolean isSave = true;
		if(isCommit) {
			isSave = mEditor.commit();
		}
		
		return isSave;
	}
	
	/**
	 * 获取自动暂停设置
	 * @return
	 */
	public boolean getAutoPause() {
		return mSharedPreferences.getBoolean("shan_pao_auto_pause", false);
	}
	
	/**
	 * 设置自动暂停
	 * @param autoPause
	 * @param isCommit
	 * @return
	 */
	public boolean setAutoPause(boolean autoPause, boolean isCommit) {
		mEditor.putBoolean("shan_pao_auto_pause", autoPause);
		boolean isSave = true;
		if(isCommit) {
			isSave = mEditor.commit();
		}
		
		return isSave;
		
	}
	
	public long getStartTimestamp() {
		return mSharedPreferences.getLong("shan_pao_start_timestamp", 0);
	}
	public boolean setStartTimestamp(long startTimestamp, boolean isCommit) {
		mEditor.putLong("shan_pao_start_timestamp", startTimestamp);
		boolean isSave = true;
		if(isCommit) {
			isSave = mEditor.commit();
		}
		
		return isSave;
	}
	
	/**
	 * 获取上一次 公里记录
	 * @return
	 */
	public KilometreRecordBean getCurrKilomterBean() {
		KilometreRecordBean bean = getPreferncesObject("shan_pao_kilomter_info", KilometreRecordBean.class);
		return bean;
	}
	
	/**
	 * 保存跑步 信息
	 * @param bean
	 * @return
	 */
	public boolean setCurrKilomterBean(KilometreRecordBean bean) {
		return savePrefernceObject("shan_pao_kilomter_info", bean);
	}
	
	/**
	 * 获取保存的体重
	 * @return
	 */
	public float getWeight() {
		// Falls back to SportConstant.DEF_PEOPLE_WEIGHT when unset.
		return mSharedPreferences.getFloat("shan_pao_people_weight", SportConstant.DEF_PEOPLE_WEIGHT);
	}
	
	public boolean setWeight(float weight, boolean isCommit) {
		mEditor.putFloat("shan_pao_people_weight", weight);
		boolean isSave = true;
		if(isCommit) {
			isSave = mEditor.commit();
		}
		
		return isSave;
	}
	
	public float getRunClimbing() {
		float climbing = 0;
		// Any exception while reading yields 0. For example, getFloat throws ClassCastException
		// when another value type is stored under this key.
		try{
			climbing = mSharedPreferences.getFloat("shan_pao_climbing", 0);
		} catch (Exception e) {
			
		}
		return climbing;
	}
	
	/**
	 * 设置攀升数据
	 * @param climbing
	 * @param isCommit
	 * @return
	 */
	public boolean setRunClimbing(float climbing, boolean isCommit) {
		mEditor.putFloat("shan_pao_climbing", climbing);
		boolean isSave = true;
		if(isCommit) {
			isSave = mEditor.commit();
		}
		
		return isSave;
	}
	
	public int getRunType() {
		// 0 when unset; getUserCalorie treats 2 as the cycling case.
		return mSharedPreferences.getInt("shan_pao_run_type", 0);
	}
	public boolean setRunType(int runType, boolean isCommit) {
		mEditor.putInt("shan_pao_run_type", runType);
		boolean isSave = true;
		if(isCommit) {
			isSave = mEditor.commit();
		}
		
		return isSave;
	}
	
	/**
	 * 从xml 文件中 获取 严格对象
	 * @param pre_key
	 * @param cls
	 * @return
	 */
	public <T extends Serializable> T getPreferncesObject(String pre_key, Class<T> cls) {
		// Returns null when the key is absent (empty default) or when decoding or deserialization
		// throws; the exception is only printed.
		T pre_value = null;
		String base64Data = mSharedPreferData.getString(pre_key, "");
		try {
			if(base64Data.equals("") == false) {
				// Reverses savePrefernceObject: Base64 text to bytes, then Java deserialization.
				byte[] base64Bytes = Base64.decode(base64Data.getBytes(), Base64.DEFAULT);
				ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
				ObjectInputStream ois = new ObjectInputStream(bais);
				pre_value = (T) ois.readObject(); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return pre_value;
	}
	
	/**
	 * 保存严格对象到Sharedpreference， xml文件中
	 * 
	 * @param pre_key
	 * @param pre_value
	 */
	public boolean savePrefernceObject(String pre_key, Serializable pre_value) {
		boolean isSuccess = false;
		try {
		    // Serializes with ObjectOutputStream, Base64-encodes with DEFAULT flags and commits
		    // the text under pre_key. Returns false if serialization throws, otherwise the commit
		    // result.
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    ObjectOutputStream oos = new ObjectOutputStream(baos);
		    oos.writeObject(pre_value);
		    byte[] productBytes = baos.toByteArray();
		    String productBase64 = new String(Base64.encode(productBytes, Base64.DEFAULT));
		    SharedPreferences.Editor editor = mSharedPreferData.edit();
		    editor.putString(pre_key, productBase64);
		    isSuccess = editor.commit();
		    
		} catch (Exception e) {
		    e.printStackTrace();
		}    
		
		return isSuccess;
	}
		
	
	/**
	 * 获取平均速度
	 * @return
	 */
	public double getAvaSpeed() {
		double speed = 0;
		// Time is truncated to whole seconds before dividing. For example, 90500 ms and 450 m give
		// 450 / 90 = 5.0 m/s, while anything under 1000 ms returns 0.
		int sumTimeSecond = (int) (getSumTimer() / 1000);
		if(sumTimeSecond > 0) {
			double meterPerSecond = getSumMeter() / ((double)sumTimeSecond); 
			speed = meterPerSecond;
		}
		
		return speed;
	}
	/**
	 * 计算卡路里
	 * @param weight
	 * @return
	 */
	public int getUserCalorie(double weight) {
		// Minutes keep the fraction, so 90000 ms gives 1.5.
		double minutes = getSumTimer() / 60000.0;
		
		
		int calorie = 0;
		// Run type 2 selects the cycling formula and every other type uses CalcuCalorie; both
		// receive the average speed in metres per second.
		if(getRunType() == 2) {
			calorie = calculateUtil.CyclingCalcuCalorie(weight, minutes, getAvaSpeed());
		} else {
			calorie = calculateUtil.CalcuCalorie(weight, minutes, getAvaSpeed());
		}
		
		return calorie;
	}
	
	/***
	 * 获取上一次 结束任务 数据
	 * @return
	 */
	public RunActControlInfo getRunActInfo() {
		// Read from the object file through PreferencesObjUtil rather than this class's own
		// helpers.
		RunActControlInfo controlInfo = PreferencesObjUtil.getPreferencesObject(mSharedPreferData, "run_act_control_info", RunActControlInfo.class);
		return controlInfo;
	}
	
	/**
	 * 保存 上一次结束任务， 数据
	 * @param controlInfo
	 * @return
	 */
	public boolean setRunActInfo(RunActControlInfo controlInfo) {
		return PreferencesObjUtil.savePreferencesObject(mSharedPreferData, "run_act_control_info", controlInfo);
	}
	
	/**
	 * 设置 跑步 地图类型
	 * @param map_type
	 * @return
	 */
	public boolean setMapType(int map_type) {
		mEditor.putInt("shan_pao_map_type", map_type);
		// Commits at once, which also writes any values other setters left pending on the shared
		// editor.
		return mEditor.commit();
	}
	
	/**
	 * 获取 跑步 地图类型
	 * @return
	 * 
	 */
	public int getMapType() {
		// Clamps to 1..3: a stored 0 reads as 1, a stored 5 as 3, and an unset value reads 1.
		int map = mSharedPreferences.getInt("shan_pao_map_type", 1);
		if(map < 1) {
			map = 1;
		} else if(map > 3) {
			map = 3;
		}
		
		return map;
	}
	
	/**
	 * 设置 定位模式
	 * @param locaiton
	 * @return
	 */
	public boolean setLoactionType(int locaiton) {
		mEditor.putInt("shan_pao_location_type", locaiton);
		return mEditor.commit();
	}
	
	/**
	 * 获取 定位模式
	 * @return
	 * 
	 */
	public int getLoactionType() {
		// Unlike getMapType, the stored value is returned unclamped; defaults to 1.
		int type = mSharedPreferences.getInt("shan_pao_location_type", 1);
		return type;
	}
	
	/**
	 * 获取 运动提示配置
	 * @return
	 */
	public boolean IsSportTips() {
		// Defaults to true when unset.
		return mSharedPreferences.getBoolean("shan_pan_is_sport_tips", true);
	}
	
	public boolean setSportTips(boolean isOpen) {
		mEditor.putBoolean("shan_pan_is_sport_tips", isOpen);
		return mEditor.commit();
	}
	
	
	public void commit() {
		// Writes every value staged by setters called with isCommit false.
		mEditor.commit();
	}
}
