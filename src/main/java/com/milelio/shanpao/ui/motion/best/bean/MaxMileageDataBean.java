/*
 * Holds the longest-distance record: its type, record id, finish time and mileage. It is nested
 * inside MotionBestBean.
 */
package com.milelio.shanpao.ui.motion.best.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 最长距离
 */

public class MaxMileageDataBean implements SPSerializable {

    /**
     * type : 260
     * motion_id : 66960501018356536
     * finish_time : 1509333661
     * mileage : 1016530
     */

    private int type;
    private long motion_id;
    private long finish_time;
    /**
     * A long, so values beyond the int range fit.
     */
    private long mileage;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getMotion_id() {
        return motion_id;
    }

    public void setMotion_id(long motion_id) {
        this.motion_id = motion_id;
    }

    public long getFinish_time() {
        return finish_time;
    }

    /**
     * Takes an int, which is widened into the long field.
     */
    public void setFinish_time(int finish_time) {
        this.finish_time = finish_time;
    }

    public long getMileage() {
        return mileage;
    }

    public void setMileage(long mileage) {
        this.mileage = mileage;
    }

}
