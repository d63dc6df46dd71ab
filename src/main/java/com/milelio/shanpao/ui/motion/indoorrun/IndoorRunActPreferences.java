/*
 * Keeps indoor-run settings and session state in two private preference files. Simple flags, ids
 * and strings go to the first file through one shared editor. The running data object and the run
 * control info object go to the second file through PreferencesObjUtil. Every setter writes with
 * commit, so it blocks the calling thread and returns whether the write succeeded. The run state
 * is stored as an enum ordinal, and the running check is derived from that state.
 */
package com.milelio.shanpao.ui.motion.indoorrun;

import android.content.Context;
import android.content.SharedPreferences;

import com.milelio.shanpao.common.tools.PreferencesObjUtil;
import com.milelio.shanpao.core.sport.bean.RunActControlInfo;

public class IndoorRunActPreferences {
    private SharedPreferences mSharedPreferences;
    /**
     * Created once and reused by every simple setter; each put is followed at once by commit, so
     * no edit stays pending between calls.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * Object entries live in this file, apart from the simple keys in mSharedPreferences.
     */
    private SharedPreferences mSharedPrefData;

    public IndoorRunActPreferences(Context context) {
        mSharedPreferences = context.getSharedPreferences("indoor_run_act_control_info",
                Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mSharedPrefData = context.getSharedPreferences("indoor_run_act_control_info_data",
                Context.MODE_PRIVATE);
    }

    /**
     * 是否跑步状态
     * @return
     */
    public boolean getCurrIsRun() {
        // Running means the stored sport state equals RUNNING; the boolean key that setCurrIsRun
        // writes is not read here.
        return getSportState() == IndoorRunStateEnum.RUNNING;
    }

    /**
     * 当前是否是跑步状态
     */
    public boolean setCurrIsRun(boolean currIsRun) {
        mEditor.putBoolean("shan_pao_curr_is_run", currIsRun);
        return mEditor.commit();
    }

    /**
     * 获取用户跑步ID
     * @return
     */
    public String getShanpanItemId() {
        return mSharedPreferences.getString("shan_pao_item_id", "");
    }

    /**
     * 设置用户跑步上一条ID
     */
    public boolean setShanpanItemId(String shanpanItemId) {
        // 保存用户最后一次的ID
        boolean result = false;
        // A null id writes nothing and returns false, so the previously saved id stays in place.
        if (shanpanItemId != null) {
            mEditor.putString("shan_pao_item_id", shanpanItemId);
            result = mEditor.commit();
        }
        return result;
    }

    /**
     * 获取用户跑步上一条ID
     * @return
     */
    public String getRunId() {
        return mSharedPreferences.getString("shan_pao_run_id", "");
    }

    /**
     * 设置用户跑步上一条ID
     */
    public boolean setRunId(String shanpanItemId) {
        // 保存用户最后一次的ID
        boolean result = false;
        // Same rule as setShanpanItemId: null is ignored and reported as false.
        if (shanpanItemId != null) {
            mEditor.putString("shan_pao_run_id", shanpanItemId);
            result = mEditor.commit();
        }
        return result;
    }

    /**
     * 获取跑步的状态
     * @return
     */
    public IndoorRunStateEnum getSportState() {
        // With nothing stored the state is STOP. The value is an ordinal index, so reordering or
        // removing IndoorRunStateEnum constants changes what saved values mean. A saved index
        // outside the current constants makes the array lookup throw.
        int runState = mSharedPreferences.getInt(
                "shan_pao_run_state",
                IndoorRunStateEnum.STOP.ordinal());
        return IndoorRunStateEnum.values()[runState];
    }

    /**
     * 设置跑动的状态
     * @param runState
     */
    public boolean setSportState(IndoorRunStateEnum runState) {
        // Saves the ordinal, not the name; a null runState throws here before anything is written.
        mEditor.putInt("shan_pao_run_state", runState.ordinal());
        return mEditor.commit();
    }

    /**
     * 是否播放声音
     * ture播放 false不播放
     */
    public boolean getIsPlayVoice() {
        // Voice playback counts as on until a value has been saved.
        return mSharedPreferences.getBoolean("shan_pan_is_play_voice", true);
    }

    /**
     * 是否播放声音
     * ture播放 false不播放
     */
    public boolean setPlayVoice(boolean isPlay) {
        mEditor.putBoolean("shan_pan_is_play_voice", isPlay);
        return mEditor.commit();
    }

    /**
     * 获取是否自动暂停
     * @return
     */
    public boolean getAutoPause() {
        // Auto pause counts as off until a value has been saved.
        return mSharedPreferences.getBoolean("shan_pao_auto_pause", false);
    }

    /**
     * 保存是否自动暂停
     */
    public boolean setAutoPause(boolean isAutoPause) {
        mEditor.putBoolean("shan_pao_auto_pause", isAutoPause);
        return mEditor.commit();
    }

    /**
     * 获取跑步中数据
     */
    public IndoorRunningData getIndoorRunningData() {
        IndoorRunningData indoorRunningData = PreferencesObjUtil.getPreferencesObject(
                mSharedPrefData,"indoor_running_data",
                IndoorRunningData.class
        );
        return indoorRunningData;
    }

    /**
     * 保存跑步中数据
     * @param indoorRunningData
     * @return
     */
    public boolean setIndoorRunningData(IndoorRunningData indoorRunningData) {
        boolean result = false;
        // A null object is not saved and the call returns false, leaving any earlier running data
        // untouched.
        if (indoorRunningData != null) {
            result = PreferencesObjUtil.savePreferencesObject(mSharedPrefData,"indoor_running_data", indoorRunningData);
        }
        return result;
    }

    public RunActControlInfo getRunActInfo() {
        // This key has the same text as the first file's name, but it is read from the data file,
        // so it does not collide with the simple keys.
        RunActControlInfo runActInfo = PreferencesObjUtil.getPreferencesObject(
                mSharedPrefData,"indoor_run_act_control_info",
                RunActControlInfo.class);
        return runActInfo;
    }

    public boolean setRunActInfo(RunActControlInfo runActInfo) {
        boolean result = false;
        if (runActInfo != null) {
            result = PreferencesObjUtil.savePreferencesObject(mSharedPrefData,"indoor_run_act_control_info", runActInfo);
        }
        return result;
    }

    /**
     * 跑步前是否弹出提示框默认true
     */
    public boolean IsSportTips() {
        // Defaults to true, so the tip shows until the user turns it off.
        return mSharedPreferences.getBoolean("shan_pan_is_sport_tips", true);
    }

    /**
     * 设置跑步前弹出提示框的值
     */
    public boolean setSportTips(boolean isOpen) {
        mEditor.putBoolean("shan_pan_is_sport_tips", isOpen);
        return mEditor.commit();
    }

    /**
     * 获取室内跑倒计时
     */
    public String getIndoorCountDown() {
        // The countdown is stored and returned as text with default "3"; nothing here parses or
        // checks it.
        return mSharedPreferences.getString("shan_pan_indoor_count_down", "3");
    }

    /**
     * 设置室内跑倒计时
     */
    public boolean setIndoorCountDown(String val) {
        // Unlike the id setters, this passes the value to putString with no null check.
        mEditor.putString("shan_pan_indoor_count_down", val);
        return mEditor.commit();
    }

    /**
     * 获取播报频率
     * @return
     */
    public String getBroadcastFreq() {
        // Returns a fixed default label when no frequency has been saved.
        return mSharedPreferences.getString("shan_pao_indoor_broadcast_freq", "每公里播报");
    }

    /**
     * 保存播报频率
     */
    public boolean setBroadcastFreq(String freq) {
        mEditor.putString("shan_pao_indoor_broadcast_freq", freq);
        return mEditor.commit();
    }
}
