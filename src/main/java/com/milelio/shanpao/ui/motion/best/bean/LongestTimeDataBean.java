/*
 * Holds the record for longest duration: its type, record id, finish time and time used. Unlike
 * the sibling beans, its finish time is an int and its time used is a long.
 */
package com.milelio.shanpao.ui.motion.best.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 *  持续时间的bean
 */

public class LongestTimeDataBean implements SPSerializable {

    /**
     * type : 270
     * motion_id : 66960501018356537
     * finish_time : 1509333783
     * time_use : 129976
     */

    private int type;
    private long  motion_id;
    /**
     * An int field, so the getter returns an int, while the other beans return long here.
     */
    private int finish_time;
    /**
     * Whole numbers only, unlike the double time_use in BestListBean.
     */
    private  long time_use;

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

    public int getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(int finish_time) {
        this.finish_time = finish_time;
    }

    public long getTime_use() {
        return time_use;
    }

    public void setTime_use(long time_use) {
        this.time_use = time_use;
    }

}
