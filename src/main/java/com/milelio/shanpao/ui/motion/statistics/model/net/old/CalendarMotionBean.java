/*
 * Serializable record of one sport session or step entry for a calendar day. DayAdapter reads it
 * to fill either a detail row or a step row.
 */
package com.milelio.shanpao.ui.motion.statistics.model.net.old;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CalendarMotionBean implements SPSerializable {

    private long motion_id;
    /**
     * Mileage, time and speed are stored raw; DayAdapter converts them through SportUtils for
     * display.
     */
    private int run_mileage;
    private int time_use;
    private float average_speed;
    /**
     * 运动结束时间
     */
    private long finish_time;
    /**
     * Suunto , garmin, 等
     */
    private String sys_type;

    /**
     * Read only for step rows, that is when DayAdapter's sport type is neither 0 nor 1.
     */
    private long step_num;
    private long step_sync_time;

    public long getStep_sync_time() {
        return step_sync_time;
    }

    public void setStep_sync_time(long step_sync_time) {
        this.step_sync_time = step_sync_time;
    }

    public long getMotion_id() {
        return motion_id;
    }

    public void setMotion_id(long motion_id) {
        this.motion_id = motion_id;
    }

    /**
     * 运动类型
     * 户外跑步 = 1
     * 骑行 = 2
     * 室内跑步 = 3
     */
    private int type;

    /**
     * Here 3 means indoor running, whereas MotionRequest uses 3 for walking.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRun_mileage() {
        return run_mileage;
    }

    public void setRun_mileage(int run_mileage) {
        this.run_mileage = run_mileage;
    }

    public int getTime_use() {
        return time_use;
    }

    public void setTime_use(int time_use) {
        this.time_use = time_use;
    }

    public long getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(long finish_time) {
        this.finish_time = finish_time;
    }

    public float getAverage_speed() {
        return average_speed;
    }

    public void setAverage_speed(float average_speed) {
        this.average_speed = average_speed;
    }

    public String getSys_type() {
        return sys_type;
    }

    public void setSys_type(String sys_type) {
        this.sys_type = sys_type;
    }

    public long getStep_num() {
        return step_num;
    }

    public void setStep_num(long step_num) {
        this.step_num = step_num;
    }

}
