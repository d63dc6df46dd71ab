/*
 * One row of the run and ride record list, filled from the entries of RunRideListResponse.list.
 * Fields keep their snake_case wire names, carry no @SerializedName, and are private, so they are
 * read and written only through the paired getters and setters. Ids, times, distance and step
 * count are long, speed is double, and flags such as status, is_guest, conflict_flag and is_show
 * are ints whose values are not interpreted here.
 */
package com.milelio.shanpao.ui.motion.bean.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class RunRideListBean implements SPSerializable{
    /**
     * A long id, the same width as GetMotionDetailResponse.motionId and
     * SportDetailResponse.motionId, so a row's id compares with those without narrowing.
     */
    private long motion_id;
    private int type;
    private long finish_time;
    private long run_mileage;
    private long time_use;
    private double average_speed;
    private String sys_type;
    private int status;
    private int is_guest;
    private long step_num;
    private int conflict_flag;
    /**
     * Conflict ids arrive as one String, not a list, so any splitting into separate ids is left to
     * the caller.
     */
    private String conflict_ids;
    private int is_show;

    public int getConflict_flag() {
        return conflict_flag;
    }

    public void setConflict_flag(int conflict_flag) {
        this.conflict_flag = conflict_flag;
    }

    public String getConflict_ids() {
        return conflict_ids;
    }

    public void setConflict_ids(String conflict_ids) {
        this.conflict_ids = conflict_ids;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getIs_show() {
        return is_show;
    }

    public long getMotion_id() {
        return motion_id;
    }

    public void setMotion_id(long motion_id) {
        this.motion_id = motion_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(long finish_time) {
        this.finish_time = finish_time;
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

    public double getAverage_speed() {
        return average_speed;
    }

    public void setAverage_speed(double average_speed) {
        this.average_speed = average_speed;
    }

    public String getSys_type() {
        return sys_type;
    }

    public void setSys_type(String sys_type) {
        this.sys_type = sys_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_guest() {
        return is_guest;
    }

    public void setIs_guest(int is_guest) {
        this.is_guest = is_guest;
    }

    public long getStep_num() {
        return step_num;
    }

    public void setStep_num(long step_num) {
        this.step_num = step_num;
    }
}
