/*
 * Holds one best-result entry from the server: the type, the record id, the finish time, a
 * distance value and the time used. RunBestAdapter reads motion_id to decide whether the entry
 * counts as a record, and reads finish_time and time_use to show it.
 */
package com.milelio.shanpao.ui.motion.best.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 最佳成绩和最好成绩成员列表的bean
 */

public class BestListBean implements SPSerializable {


    /**
     * type : 1
     * motion_id : 66960501018356534
     * finish_time : 1509331200
     * km : 3000
     * time_use : 1118.957
     */

    private int type;
    /**
     * RunBestAdapter shows data only when this is positive.
     */
    private long motion_id;
    /**
     * Seconds; the adapter multiplies it by 1000 to build a Date.
     */
    private long finish_time;
    private int km;
    private double time_use;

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

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public double getTime_use() {
        return time_use;
    }

    public void setTime_use(double time_use) {
        this.time_use = time_use;
    }
}
