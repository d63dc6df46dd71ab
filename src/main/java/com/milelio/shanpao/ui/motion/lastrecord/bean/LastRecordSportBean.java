/*
 * Data holder for one sport record. It has a name, an id and a system type, an int type code, step
 * and mileage counts, and three timing values. All are read and written through plain getters and
 * setters.
 */
package com.milelio.shanpao.ui.motion.lastrecord.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * des: 最近一次运动
 */

public class LastRecordSportBean implements SPSerializable {

    /**
     * Has no description in this class. Like every numeric field here it reads 0 until set, while
     * train_name and sys_type read null.
     */
    private long count_time;
    //锻炼名称
    private String train_name;
    //锻炼id
    private long train_id;
    //系统类型
    private String sys_type;
    //锻炼类别
    private int type;
    //跑步步数
    private long step_num;
    //运动里程
    private long run_mileage;
    //锻炼用时
    private long time_use;
    //完成的运动时间
    private long finish_time;

    public long getCount_time() {
        return count_time;
    }

    public void setCount_time(long count_time) {
        this.count_time = count_time;
    }

    public String getTrain_name() {
        return train_name;
    }

    public void setTrain_name(String train_name) {
        this.train_name = train_name;
    }

    public long getTrain_id() {
        return train_id;
    }

    public void setTrain_id(long train_id) {
        this.train_id = train_id;
    }

    public long getStep_num() {
        return step_num;
    }

    public void setStep_num(long step_num) {
        this.step_num = step_num;
    }

    /**
     * type is an int code, while sys_type is kept as a String.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRun_mileage() {
        return run_mileage;
    }

    public void setRun_mileage(long run_mileage) {
        this.run_mileage = run_mileage;
    }

    public long getTime_use() {
        return time_use;
    }

    public void setTime_use(long time_use) {
        this.time_use = time_use;
    }

    public long getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(long finish_time) {
        this.finish_time = finish_time;
    }

    public String getSys_type() {
        return sys_type;
    }

    public void setSys_type(String sys_type) {
        this.sys_type = sys_type;
    }
}
