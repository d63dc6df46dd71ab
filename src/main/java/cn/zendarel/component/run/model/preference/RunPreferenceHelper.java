/*
 * Stores run settings in the preference file run_settings, keeping a separate copy of each setting
 * per run type by appending the type number to the setting's key. Every getter and setter passes
 * its RunSettings constant through getRunSettingsKey. Getters read with the constant's default as
 * fallback, and setters write one entry through savePreference. Type 6 is folded into type 1 by
 * both the constructor and setRunType, so the two share one set of values. The map key is the only
 * one left without a suffix and is shared by every type. Voice frequency is packed into one int
 * that getFrequencyValue, isPlayByDistance and isPlayByTime unpack.
 */
package cn.zendarel.component.run.model.preference;

import android.support.v4.util.ArrayMap;

import cn.zendarel.library.base.general.AbstractPreferenceHelper;
import cn.zendarel.library.base.util.SLog;

import java.io.InvalidClassException;
import java.util.Map;

/**
 * 跑步设置
 */
public final class RunPreferenceHelper extends AbstractPreferenceHelper<RunSettings> {

    /**
     * 文件名
     */
    private static final String FILENAME_RUN_SETTINGS = "run_settings";
    /**
     * 运动类型，拼接在设置键后区分各类型的设置；类型 6 按类型 1 处理
     */
    private int mRunType = 1;

    /**
     * Type 6 becomes 1 here and in setRunType; any other value, including 0 or a negative number,
     * is used as given in the key suffix.
     */
    public RunPreferenceHelper(int runType) {
        super(FILENAME_RUN_SETTINGS);
        if (6 == runType) {
            mRunType = 1;
        } else {
            mRunType = runType;
        }
    }

    public RunPreferenceHelper(){
        this(1);
    }

    /**
     * Changing the type redirects all later reads and writes to that type's keys; values already
     * stored under the old suffix stay where they are.
     */
    public void setRunType(int runType){
        if(6 == runType){
            mRunType = 1;
        }else {
            mRunType = runType;
        }
    }

    /**
     * Writes the default of every RunSettings constant under the current type's keys in a single
     * savePreferences call; any exception is logged and dropped instead of reaching the caller.
     */
    @Override
    public void loadDefaults() {
        try {
            final Map<String, Object> map = new ArrayMap<>();
            for (RunSettings settings : RunSettings.values()) {
                map.put(getRunSettingsKey(settings.getKey()), settings.getValue());
            }
            savePreferences(map, true);
        } catch (Exception e) {
            SLog.e(e);
        }
    }

    /**
     * Wraps one key and value in a map for savePreferences with the flag false, where loadDefaults
     * passes true; an InvalidClassException from savePreferences is only logged.
     */
    public void savePreference(RunSettings setting, Object value) {
        final Map<String, Object> map = new ArrayMap<>();
        map.put(getRunSettingsKey(setting.getKey()), value);
        try {
            savePreferences(map, false);
        } catch (InvalidClassException e) {
            SLog.e(e);
        }
    }

    @Override
    protected void notifyDataChanged(String key) {
        //noop
    }

    /**
     * 获取语音播放频率配置
     * @return 高字节为播放方式，低字节为频率值
     */
    public int getFrequency() {
        // The default 257 is 0x0101, which is mode byte 0x01 (by distance) and value byte 1.
        return getInt(getRunSettingsKey(RunSettings.VOICE_TIP_FREQUENCY.getKey()), (Integer) RunSettings.VOICE_TIP_FREQUENCY.getValue());
    }

    /**
     * mode must already sit in the high byte (256 or 512) and value in 0 to 255, because the two
     * are joined with OR without shifting or masking; mode 512 with value 5 stores 517.
     */
    public void setFrequency(int mode, int value) {
        savePreference(RunSettings.VOICE_TIP_FREQUENCY, mode | value);
    }

    public boolean isPlayVoiceTip() {
        return getBoolean(getRunSettingsKey(RunSettings.VOICE_TIP.getKey()), (Boolean) RunSettings.VOICE_TIP.getValue());
    }

    public void setPlayVoiceTip(boolean isPlayVoiceTip) {
        savePreference(RunSettings.VOICE_TIP, isPlayVoiceTip);
    }

    public boolean isSyntheticSpeech() {
        return getBoolean(getRunSettingsKey(RunSettings.SYNTHETIC_SPEECH.getKey()), (Boolean) RunSettings.SYNTHETIC_SPEECH.getValue());
    }

    public void setSyntheticSpeech(boolean isSyntheticSpeech) {
        savePreference(RunSettings.SYNTHETIC_SPEECH, isSyntheticSpeech);
    }

    public boolean isPlaySupplement() {
        return getBoolean(getRunSettingsKey(RunSettings.SUPPLEMENT.getKey()), (Boolean) RunSettings.SUPPLEMENT.getValue());
    }

    public void setPlaySupplement(boolean isPlaySupplement) {
        savePreference(RunSettings.SUPPLEMENT, isPlaySupplement);
    }

    public boolean isPlayNickName() {
        return getBoolean(getRunSettingsKey(RunSettings.NICK_NAME.getKey()), (Boolean) RunSettings.NICK_NAME.getValue());
    }

    public void setPlayNickName(boolean isPlayNickName) {
        savePreference(RunSettings.NICK_NAME, isPlayNickName);
    }

    public boolean isPlayMileage() {
        return getBoolean(getRunSettingsKey(RunSettings.MILEAGE.getKey()), (Boolean) RunSettings.MILEAGE.getValue());
    }

    public void setPlayMileage(boolean isPlayMileage) {
        savePreference(RunSettings.MILEAGE, isPlayMileage);
    }

    public boolean isPlayDuration() {
        return getBoolean(getRunSettingsKey(RunSettings.DURATION.getKey()), (Boolean) RunSettings.DURATION.getValue());
    }

    public void setPlayDuration(boolean isPlayDuration) {
        savePreference(RunSettings.DURATION, isPlayDuration);
    }

    public boolean isPlayCalorie() {
        return getBoolean(getRunSettingsKey(RunSettings.CALORIE.getKey()), (Boolean) RunSettings.CALORIE.getValue());
    }

    public void setPlayCalorie(boolean isPlayCalorie) {
        savePreference(RunSettings.CALORIE, isPlayCalorie);
    }

    public boolean isPlayLastKM() {
        return getBoolean(getRunSettingsKey(RunSettings.LAST_KM.getKey()), (Boolean) RunSettings.LAST_KM.getValue());
    }

    public void setPlayLastKM(boolean isPlayLastKM) {
        savePreference(RunSettings.LAST_KM, isPlayLastKM);
    }

    public boolean isPlayEncourage() {
        return getBoolean(getRunSettingsKey(RunSettings.ENCOURAGE.getKey()), (Boolean) RunSettings.ENCOURAGE.getValue());
    }

    public void setPlayEncourage(boolean isPlayEncourage) {
        savePreference(RunSettings.ENCOURAGE, isPlayEncourage);
    }

    /**
     * 获取倒计时
     */
    public int getCountDownTime() {
        return getInt(getRunSettingsKey(RunSettings.COUNT_DOWN.getKey()), (Integer) RunSettings.COUNT_DOWN.getValue());
    }

    public void setCountDownTime(int countDownTime) {
        savePreference(RunSettings.COUNT_DOWN, countDownTime);
    }

    /**
     * 获取自定义步频 默认值0
     * @return 0--关闭  130~220--步频值
     */
    public int getMetronome() {
        return getInt(getRunSettingsKey(RunSettings.METRONOME.getKey()), (Integer) RunSettings.METRONOME.getValue());
    }

    public void setMetronome(int metronome) {
        savePreference(RunSettings.METRONOME, metronome);
    }

    /**
     * 获取地图类型
     */
    public int getMapType() {
        return getInt(getRunSettingsKey(RunSettings.MAP_TYPE.getKey()), (Integer) RunSettings.MAP_TYPE.getValue());
    }

    public void setMapType(int mapType) {
        savePreference(RunSettings.MAP_TYPE, mapType);
    }

    /**
     * 获取播放音乐时是否启动跑步
     */
    public boolean isPlayMusicAndStartRun() {
        return getBoolean(getRunSettingsKey(RunSettings.PLAY_MUSIC_AND_START_RUN.getKey()), (Boolean) RunSettings.PLAY_MUSIC_AND_START_RUN.getValue());
    }

    public void setPlayMusicAndStartRun(boolean playMusicAndStartRun) {
        savePreference(RunSettings.PLAY_MUSIC_AND_START_RUN, playMusicAndStartRun);
    }

    /**
     * 获取地图，不区分运动类型
     */
    public int getMap() {
        return getInt(getRunSettingsKey(RunSettings.MAP.getKey()), (Integer) RunSettings.MAP.getValue());
    }

    public void setMap(int map) {
        savePreference(RunSettings.MAP, map);
    }

    /**
     * Keeps only the low byte, so 517 gives 5.
     */
    public int getFrequencyValue() {
        return getFrequency() & 0x00FF;
    }

    /**
     * True only when the high byte is exactly 0x01, so 257 qualifies; any other bit set in the
     * high byte makes both this and isPlayByTime false.
     */
    public boolean isPlayByDistance() {
        int freq = getFrequency();
        return 256 == (freq & 0xFF00);
    }

    /**
     * True only when the high byte is exactly 0x02; for example 517 & 0xFF00 is 512.
     */
    public boolean isPlayByTime() {
        int freq = getFrequency();
        return 512 == (freq & 0xFF00);
    }

    /**
     * Appends the current type to every key except the map key: with type 3, voice_tip becomes
     * voice_tip3, while map stays map.
     */
    private String getRunSettingsKey(String key){
        return RunSettings.MAP.getKey().equals(key) ? key : key+mRunType;
    }

    public void setSingleTarget(boolean singleTarget){
        savePreference(RunSettings.SINGLE_TARGET, singleTarget);
    }

    public boolean isPlaySingleTarget(){
        return getBoolean(getRunSettingsKey(RunSettings.SINGLE_TARGET.getKey()),(Boolean) RunSettings.SINGLE_TARGET.getValue());
    }

    public void setHeartRateAlert(boolean heartRateAlert){
        savePreference(RunSettings.HEART_RATE_ALERT, heartRateAlert);
    }

    public boolean isPlayHeartRateAlert(){
        return getBoolean(getRunSettingsKey(RunSettings.HEART_RATE_ALERT.getKey()),(Boolean) RunSettings.HEART_RATE_ALERT.getValue());
    }

}
