/*
 * Carries a voice command for a training session: the command code in index, an optional type, an
 * optional action name and a resume flag. The codes run 0 to 7. START is 0 and is declared last,
 * so declaration order does not follow value order.
 */
package com.milelio.shanpao.core.voice.event;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class VoiceTrainEvent implements SPSerializable {
    public static final int VOICE_TRAIN_EVENT_PAUSE = 1;// 暂停
    public static final int VOICE_TRAIN_EVENT_RESUME = 2;// 继续
    public static final int VOICE_TRAIN_EVENT_OVER = 3; // 结束
    public static final int VOICE_TRAIN_EVENT_CONFIRM = 4;// 完训滑动过程中确认
    public static final int VOICE_TRAIN_EVENT_SKIP = 5;// 跳过
    public static final int VOICE_TRAIN_EVENT_NEXT = 6;// 下一个
    public static final int VOICE_TRAIN_EVENT_PRE = 7;// 上一个
    public static final int VOICE_TRAIN_EVENT_START = 0;// 开始
    /**
     * Shares the value 1 with VOICE_TRAIN_EVENT_PAUSE and tells apart only through the type field.
     */
    public static final int VOICE_EVENT_TRAIN_INSTRUCTION_TYPE = 1;

    private int type;

    private int index;
    /**
     * Defaults to false and changes only through setNeedResume.
     */
    private boolean isNeedResume;

    public VoiceTrainEvent(int index) {
        super();
        this.index = index;
    }

    public VoiceTrainEvent(int index, int type) {
        super();
        this.index = index;
        this.type = type;
    }

    public int getI() {
        return index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Set only by the String constructor. Events built with the other constructors leave it null.
     */
    private String trainName;// 动作名称

    public VoiceTrainEvent(int index, String trainName) {
        super();
        this.index = index;
        this.trainName = trainName;
    }

    public boolean isNeedResume() {
        return isNeedResume;
    }

    public void setNeedResume(boolean needResume) {
        isNeedResume = needResume;
    }
}
