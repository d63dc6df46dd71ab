/*
 * Stores the step service's user, timing and step-count values in the private SharedPreferences
 * file "step_service_info". Getters fall back to 0, 0f or an empty string when a key is missing.
 * Setters put through one shared editor and commit synchronously, and setStepInfo writes five of
 * the keys in a single commit. StepDetector saves its latest step-counter reading here through
 * setPreDeviceStep.
 */
package com.milelio.shanpao.core.motiondetector.pedometer;

import android.content.Context;
import android.content.SharedPreferences;

public class StepServicePreferences {

    // 用Pref记录数据
    private SharedPreferences mSharedPreferences; // 跑步UI数据
    /**
     * Created once and reused by every setter; commit() writes all pending puts before returning
     * its success flag.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * These strings are the keys on disk. Renaming one leaves values saved under the old key
     * unread, so its getter returns the default.
     */
    private static final String USER_ID = "user_id";// 用户ID
    private static final String USER_TOKEN = "user_token";// 用户令牌
    private static final String START_TIMES = "start_times";// 系统上一次启动的时间
    private static final String START_STEP_NUM = "start_step_num";// 上一次关机时手机传感器记录的步数
    private static final String TODAY_STEP_NUM = "today_step_num"; // 总跑步步数记录，是从当日开机时开始
    private static final String EFFECTIVE_TIMES = "effective_times"; // 有效时间
    private static final String CURR_STEP_TIMES = "curr_step_times"; // 计步开始时间
    private static final String USER_WEIGHT = "user_weight"; // 用户的体重
    private static final String DEVICE_STEP_NUM = "device_step_num"; // 手机传感器步数
    private static final String PRE_FORGED_TIME = "pre_forged_time"; // 上次服务伪造时间
    private static final String PRE_LIVE_TIME = "pre_live_time";  // 上次服务更新时间
    private static final String PRE_SHART_TIME = "pre_shart_time"; // 保留时间

    // 保留数据
    private SharedPreferences mSharedPreferData;

    /**
     * 构造函数
     *
     * @param context
     */
    public StepServicePreferences(Context context) {

        // 跑步信息
        mSharedPreferences = context.getSharedPreferences("step_service_info", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();

        // 保存部分数据
        mSharedPreferData = context.getSharedPreferences("step_service_info_data", Context.MODE_PRIVATE);

    }

    /**
     * 取得跑步用户的ID值
     *
     * @return
     */
    public int getUserId() {
        // 0 when no ID has been saved.
        return mSharedPreferences.getInt(USER_ID, 0);
    }


    /**
     * 设置用户的ID值
     *
     * @param userId
     */
    public void setUserId(int userId) {
        mEditor.putInt(USER_ID, userId);
        // Unlike setUserToken, this setter does not pass the commit result on.
        mEditor.commit();
    }

    /**
     * 取得跑步用户的TOKEN值
     *
     * @return
     */
    public String getUserToken() {
        return mSharedPreferences.getString(USER_TOKEN, "");
    }


    /**
     * 设置用户的TOKEN值
     *
     * @param userToken
     * @return
     */
    public boolean setUserToken(String userToken) {

        // A null token writes nothing and returns false; otherwise the result is commit()'s
        // success flag.
        if (userToken != null) {
            mEditor.putString(USER_TOKEN, userToken);
            return mEditor.commit();
        }

        return false;
    }

    /**
     * 取得上次启动系统的时间
     *
     * @return
     */
    public long getStartTimes() {
        // 0 until setStartTimes has been called.
        return mSharedPreferences.getLong(START_TIMES, 0);
    }

    /**
     * 写入当前的时间
     *
     * @param startTimes
     */
    public void setStartTimes(long startTimes) {
        mEditor.putLong(START_TIMES, startTimes);
        mEditor.commit();
    }

    /**
     * 上一次关机时手机传感器记录的步数
     *
     * @return
     */
    public int getStartStep() {
        // Uses START_STEP_NUM, a different key from the DEVICE_STEP_NUM reading that StepDetector
        // saves.
        return mSharedPreferences.getInt(START_STEP_NUM, 0);
    }

    /**
     * 写入手机记录步数
     *
     * @param startStep
     */
    public void setStartStep(int startStep) {
        mEditor.putInt(START_STEP_NUM, startStep);
        mEditor.commit();
    }

    /**
     * 从当前开机时算起 最后一次关机前的运动步数
     *
     * @return
     */
    public int getTodayStep() {
        // setStepInfo also writes this key.
        return mSharedPreferences.getInt(TODAY_STEP_NUM, 0);
    }

    /**
     * 设置当前跑步步数
     *
     * @param todayStep
     */
    public void setTodayStep(int todayStep) {
        mEditor.putInt(TODAY_STEP_NUM, todayStep);
        mEditor.commit();
    }


    /**
     * 总跑步时长
     *
     * @return
     */
    public long getEffectiveTimes() {
        // setStepInfo also writes this key.
        return mSharedPreferences.getLong(EFFECTIVE_TIMES, 0);
    }

    public void setEffectiveTimes(long effectiveTimes) {
        mEditor.putLong(EFFECTIVE_TIMES, effectiveTimes);
        mEditor.commit();
    }


    /**
     * 跑步开始时间
     *
     * @return
     */
    public long getCurrStepTimes() {
        // setStepInfo also writes this key; 0 when unset.
        return mSharedPreferences.getLong(CURR_STEP_TIMES, 0);
    }

    public void setCurrStepTimes(long currStepTimes) {
        mEditor.putLong(CURR_STEP_TIMES, currStepTimes);
        mEditor.commit();
    }


    /**
     * 取得用户的体重
     *
     * @return
     */
    public float getUserWeight() {
        // 0f when no weight has been saved.
        return mSharedPreferences.getFloat(USER_WEIGHT, 0);
    }

    /**
     * 设置用户的体重
     *
     * @param userWeight
     */
    public void setUserWeight(float userWeight) {
        mEditor.putFloat(USER_WEIGHT, userWeight);
        mEditor.commit();
    }

    /**
     * 取得手机传感器的记录值
     *
     * @return
     */
    public int getPreDeviceStep() {
        // Returns the last step-counter reading saved by StepDetector or setStepInfo, or 0 if
        // there is none.
        return mSharedPreferences.getInt(DEVICE_STEP_NUM, 0);
    }

    /**
     * 设置手机传感的的步数
     *
     * @param stepDevice
     */
    public void setPreDeviceStep(int stepDevice) {
        // StepDetector calls this after every step-counter event, so each reading is committed to
        // disk as it arrives.
        mEditor.putInt(DEVICE_STEP_NUM, stepDevice);
        mEditor.commit();
    }



    /**
     * 取得上次服务伪造时间
     *
     * @return
     */
    public long getPreFrorgedTime() {
        return mSharedPreferences.getLong(PRE_FORGED_TIME, 0);
    }

    /**
     * 设置上次服务伪造时间
     *
     * @param preFrorgedTime
     */
    public void setPreFrorgedTime(long preFrorgedTime) {
        mEditor.putLong(PRE_FORGED_TIME, preFrorgedTime);
        mEditor.commit();
    }


    /**
     * 取得上次服务更新时间
     *
     * @return
     */
    public long getPreLiveTime() {
        // Reads the same PRE_LIVE_TIME key that setStepInfo writes.
        return mSharedPreferences.getLong(PRE_LIVE_TIME, 0);
    }

    /**
     * 设置上次服务更新时间
     *
     * @param preLiveTime
     */
    public void setPreLiveTime(long preLiveTime) {
        mEditor.putLong(PRE_LIVE_TIME, preLiveTime);
        mEditor.commit();
    }

    /**
     * 保存时间
     *
     * @param preShartTime
     */
    public void setPreShartTime(long preShartTime) {
        mEditor.putLong(PRE_SHART_TIME, preShartTime);
        mEditor.commit();
    }

    /**
     * 取得保存的时间
     *
     * @return
     */
    public long getPreShartTime() {
        // 0 until setPreShartTime has been called.
        return mSharedPreferences.getLong(PRE_SHART_TIME, 0);
    }


    /**
     * 设置步数信息(需要保存的)
     *
     * @param todayStep
     * @param effectiveTimes
     * @param currStepTimes
     * @param preLiveTime
     * @param stepDevice
     */
    public void setStepInfo(int todayStep, long effectiveTimes,
                            long currStepTimes, long preLiveTime, int stepDevice) {

        // All five puts go into one commit, so the values are written together. The keys match
        // those read by the single-value getters.
        mEditor.putInt(TODAY_STEP_NUM, todayStep);
        mEditor.putLong(EFFECTIVE_TIMES, effectiveTimes);
        mEditor.putLong(CURR_STEP_TIMES, currStepTimes);
        mEditor.putLong(PRE_LIVE_TIME, preLiveTime);
        mEditor.putInt(DEVICE_STEP_NUM, stepDevice);
        mEditor.commit();
    }

}
