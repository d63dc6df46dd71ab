/*
 * One daily step record, with update time, motion id, step date and step count, all held as boxed
 * Long. A missing value therefore stays null, and unboxing it, as in arithmetic or in a comparison
 * with a long, throws NullPointerException.
 */
package com.milelio.shanpao.ui.motion.bean.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class StepRecordBean implements SPSerializable{
    private Long update_time;
    private Long motion_id;
    private Long step_date;
    private Long step_num;

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public Long getMotion_id() {
        return motion_id;
    }

    public void setMotion_id(Long motion_id) {
        this.motion_id = motion_id;
    }

    public Long getStep_date() {
        return step_date;
    }

    public void setStep_date(Long step_date) {
        this.step_date = step_date;
    }

    public Long getStep_num() {
        return step_num;
    }

    public void setStep_num(Long step_num) {
        this.step_num = step_num;
    }
}
