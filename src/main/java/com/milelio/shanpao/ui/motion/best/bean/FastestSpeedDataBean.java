/*
 * Holds the fastest-speed record: its type, record id, finish time and average speed.
 * MotionBestBean carries it as one of its three single records.
 */
package com.milelio.shanpao.ui.motion.best.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 配速
 */

public class FastestSpeedDataBean implements SPSerializable {

    /**
     * type : 50
     * motion_id : 66960501018356538
     * finish_time : 1509333457
     * average_speed : 1624
     */

    private int type;
    private long  motion_id;
    private long finish_time;
    /**
     * Stored as a double, so fractional values survive deserialization.
     */
    private  double average_speed;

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

    public double getAverage_speed() {
        return average_speed;
    }

    public void setAverage_speed(double average_speed) {
        this.average_speed = average_speed;
    }

}
