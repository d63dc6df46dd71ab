/*
 * Lists each run setting with its base preference key and default value. Switches use a Boolean
 * default and numeric settings an Integer. RunPreferenceHelper casts getValue to the type its
 * getter reads, so each default's type must match that getter.
 */
package cn.zendarel.component.run.model.preference;

/**
 * 跑步设置
 */
public enum RunSettings {

    /**
     * 语音提示
     */
    VOICE_TIP("voice_tip", true),
    /**
     * 语音合成
     */
    SYNTHETIC_SPEECH("synthetic_speech", true),
    /**
     * 激励
     */
    SUPPLEMENT("supplement", false),
    /**
     * 播报昵称
     */
    NICK_NAME("nick_name", false),
    /**
     * 播报里程
     */
    MILEAGE("mileage", true),
    /**
     * 播报时长
     */
    DURATION("duration", true),
    /**
     * 播报能耗
     */
    CALORIE("calorie", true),
    /**
     * 播报上一里程
     */
    LAST_KM("last_km", true),
    /**
     * 鼓励
     */
    ENCOURAGE("encourage", true),
    /**
     * 播放频率
     */
    VOICE_TIP_FREQUENCY("frequency", 257),
    /**
     * 倒计时
     */
    COUNT_DOWN("count_down", 3),
    /**
     * 节拍器 0--关闭  130~220--步频值
     */
    METRONOME("metronome", 0),
    /**
     * 播放音乐时是否启动跑步
     */
    PLAY_MUSIC_AND_START_RUN("play_music_and_start_run", false),
    /**
     * 地图类型
     */
    MAP_TYPE("map_type", 0),
    /**
     * 地图
     */
    MAP("map", 0),

    /**
     * 单一目标
     */
    SINGLE_TARGET("single_target", true),

    /**
     * 心率预警
     */
    HEART_RATE_ALERT("heart_rate_alert", false);

    private final String mKey;
    private final Object mValue;

    RunSettings(String key, Object value) {
        this.mKey = key;
        this.mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public Object getValue() {
        return mValue;
    }

    /**
     * Linear search on the bare key, so a type-suffixed key such as voice_tip1 matches nothing;
     * returns null when no constant matches, including for a null key.
     */
    public static RunSettings fromKey(String key) {
        for (RunSettings item : RunSettings.values()) {
            if (item.mKey.equals(key)) {
                return item;
            }
        }
        return null;
    }

}
