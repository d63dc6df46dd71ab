/*
 * Defines the integer codes used by the smart-voice feature, grouped into four nested interfaces:
 * FirstLevel, SecondLevel, ThirdLevel and BaseEventType. Fields declared in an interface are
 * implicitly public, static and final, so each code is a compile-time constant. The same number
 * appears in several groups (1 is in the first three), so a value only has meaning together with
 * the interface it comes from.
 */
package com.milelio.shanpao.common.smartvoice.utils;

public class VoiceConstant {

    /**
     * Three codes, 1 to 3, with no zero value.
     */
    public interface FirstLevel {
        /**
         * 运动
         */
        int SPORT = 1;
        /**
         * 天气
         */
        int WEATHER = 2;
        /**
         * 训练
         */
        int TRAINING = 3;
    }

    /**
     * Seven codes, 1 to 7, which overlap the numbers in FirstLevel and ThirdLevel, so a bare int
     * does not say which group it belongs to.
     */
    public interface SecondLevel {
        /**
         * 1 -- 户外跑
         */
        int OUTRUN = 1;

        /**
         * 2 -- 室内跑
         */
        int STEP = 2;

        /**
         * 3 --  跑步机
         */
        int INDOORRUN = 3;

        /**
         * 4 --  骑行
         */
        int RIDE = 4;

        /**
         * 5 -- training
         */
        int RUNPLAN = 5;

        /**
         * 6 -- 路线导航
         */
        int ROUTE_NAVI = 6;

        /**
         * 7 -- walk
         */
        int RUN_WALK = 7;

    }

    /**
     * Sixteen codes with no gaps from 1 to 16; the run-state codes come first (1 to 6), followed
     * by the ask, plan and route codes.
     */
    public interface ThirdLevel {
        /**
         * 跑步状态：倒计时
         */
        int RUN_START_COUNT_DOWN = 1;
        /**
         * 跑步状态：正式开始
         */
        int RUN_REAL_START = 2;
        /**
         * 跑步状态：运动中
         */
        int RUN_PROCESS = 3;
        /**
         * 跑步状态：暂停
         */
        int RUN_PAUSE = 4;
        /**
         * 跑步状态：继续
         */
        int RUN_RESUME = 5;
        /**
         * 跑步状态：停止
         */
        int RUN_STOP = 6;
        /**
         * 训练提醒语：是
         */
        int ASK_OK = 7;
        /**
         * 训练提醒语：否
         */
        int ASK_CANCEL = 8;
        /**
         * 训练计划
         */
        int RUNPLAN_TASK_START = 9;
        /**
         * 中间训练
         */
        int RUNPLAN_INTERMEDIATE_TASK = 10;
        /**
         * 最后一个训练
         */
        int RUNPLAN_LAST_TASK = 11;
        /**
         * 训练完成
         */
        int RUNPLAN_TASK_COMPLETE = 12;


        /**
         * 路线导航gps信号弱
         */
        int ROUTE_NAVI_GPS_WEAK = 13;

        /**
         * 路线导航偏移路线
         */
        int ROUTE_NAVI_REZONE = 14;

        /**
         * 训练未完成
         */
        int RUNPLAN_TASK_IMCOMPLETE = 15;

        /**
         * 路线导航完成
         */
        int ROUTE_NAVI_FINISH = 16;
    }
    /**
     * Unlike the other groups, these codes start at 0 and are not contiguous: 0 to 8, then 12,
     * then 23 to 25, leaving 9 to 11 and 13 to 22 unused here, so code must not treat them as a
     * dense index.
     */
    public interface BaseEventType{
        /** 24小时补跑 */
        int TWENTY_4_HOURS_SUPPLEMENT =  0;
        /** 20分钟补跑 */
        int TWENTY_MINUTES_SUPPLEMENT =  1;
        /**  使用昵称* */
        int NICK_NAME =  2;
        /**  总里程* */
        int TOTAL_DISTANCE =  3;
        /**  总时长* */
        int TOTAL_TIME = 4;
        /**  总热量* */
        int TOTAL_CALORIE = 5;
        /**  近一公里时间 */
        int RECENT_ONE_KILOMITER = 6;
        /**  鼓励语 */
        int ENCOURAGE = 7;
        /**  倒计时 */
        int COUNT_DOWN = 8;
        /**  其他 */
        int OTHER = 12;
        /**  训练 */
        int TARGET_START = 23;
        /**
         * TARGET_START, TARGET_MIDDLE and TARGET_END take the consecutive values 23, 24 and 25.
         */
        int TARGET_MIDDLE = 24;
        int TARGET_END = 25;
    }

}
