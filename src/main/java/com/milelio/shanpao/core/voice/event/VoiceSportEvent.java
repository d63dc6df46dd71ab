/*
 * Defines the event object used to carry a voice sport command, plus the integer codes that
 * identify each command. A sender builds an event with a command code in index and, when needed, a
 * type value, an untyped payload and a string. Receivers read the code through getI and pick the
 * optional parts out through the getters. Fields that a constructor does not set keep Java
 * defaults: 0 for type, null for obj and string.
 */
package com.milelio.shanpao.core.voice.event;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class VoiceSportEvent implements SPSerializable {

    /** 开户外 */
    public static final int VOICE_EVENT_SPORT_START_OUTRUNNING = 0;
    /** 停止跑步 */
    public static final int VOICE_EVENT_SPORT_STOP_RUNNING = 1;
    /** 暂停跑步 */
    public static final int VOICE_EVENT_SPORT_SUSPEND_RUNNING = 2;
    /** 继续跑步 */
    public static final int VOICE_EVENT_SPORT_CONTINUE_RUNNING = 3;

    /** 开室内 */
    public static final int VOICE_EVENT_SPORT_START_INNERRUNNING = 4;
    /** 推荐路线 */
    public static final int VOICE_EVENT_SPORT_GET_RUNNED_ROUTE = 5;
    /**
     * Codes 6 to 9 have no description here and keep the running sequence after 5.
     */
    public static final int VOICE_EVENT_SPORT_CONTROLLER_SKIP = 6;
    public static final int VOICE_EVENT_SPORT_CONTROLLER_CONFIRM = 7;
    public static final int VOICE_EVENT_SPORT_CONTROLLER_REFUSE = 8;
    public static final int VOICE_EVENT_SPORT_CONTROLLER_REGAIN = 9;

    /** 最后10s倒计时(准备) */
    public static final int VOICE_EVENT_SPORT_LAST_COUNT_ONE = 18;
    /** 最后10s倒计时(暂停) */
    public static final int VOICE_EVENT_SPORT_LAST_COUNT_TWO = 19;

    /** 播报心率 */
    public static final int VOICE_EVENT_SPORT_GET_HEART_RATE = 10;
    /** 播报圈速 */
    public static final int VOICE_EVENT_SPORT_GET_RUNNED_MILES = 11;
    /** 播报已用时间 */
    public static final int VOICE_EVENT_SPORT_GET_RUNNED_TIME = 12;

    /** 播报速度 */
    public static final int VOICE_EVENT_SPORT_GET_RUNNED_SPEED = 13;
    /** 播报剩余公里 */
    public static final int VOICE_EVENT_SPORT_GET_REST_MILES = 14;
    /** 播报当前卡路里 */
    public static final int VOICE_EVENT_SPORT_GET_RUNNED_ENERGY = 15;

    /** 播报综合信息 */
    public static final int VOICE_EVENT_SPORT_GET_RUNNED_ALL = 16;

    /** 进行心率设置 */
    public static final int VOICE_EVENT_SPORT_SET_HEART_RATE = 17;
    /** 目标公里数 */
    public static final int VOICE_EVENT_SPORT_EVE_KILOMETER = 98;
    /** 目标心率数 */
    public static final int VOICE_EVENT_SPORT_GET_SET_HEART_RATE = 99;
    /**
     * These three codes sit apart from the 0–19 command range.
     */
    public static final int VOICE_EVENT_SPORT_AIUI_UPDATE_SCENE = 100;
    // 设置语音运动项目
    public static final int VOICE_EVENT_SPORT_INSTRUCTION_TYPE = 1;
    /**
     * QUERIED is 3 and SET is 2, so the declaration order does not follow numeric order.
     */
    public static final int VOICE_EVENT_SPORT_QUERIED_TYPE = 3;
    public static final int VOICE_EVENT_SPORT_SET_TYPE = 2;

    /**
     * The command code, one of the VOICE_EVENT_SPORT_ values above, exposed through getI.
     */
    private int index;
    private int type;
    /**
     * Untyped payload. Receivers must cast it to whatever the sender put in for the given code.
     */
    private Object obj;
    private String string;

    public VoiceSportEvent(int index) {
        super();
        this.index = index;
    }

    public VoiceSportEvent(int index, Object obj) {
        super();
        this.index = index;
        this.obj = obj;
    }

    /**
     * No type constant is 0, so a type of 0 from the other constructors stays apart from every
     * declared type value.
     */
    public VoiceSportEvent(int index, int type) {
        super();
        this.index = index;
        this.type = type;
    }

    public VoiceSportEvent(int index, Object obj, String string) {
        super();
        this.index = index;
        this.obj = obj;
        this.string = string;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public int getI() {
        return index;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
