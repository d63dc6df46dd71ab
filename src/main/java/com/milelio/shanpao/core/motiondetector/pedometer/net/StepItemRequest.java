/*
 * Carries one step record as six fields with plain getters and setters, named the same as the
 * fields. Nothing here checks values or links fields, so use_time is whatever the caller sets and
 * is not derived from start_time and finish_time. Each setter stores its argument unchanged, and
 * only_num may be null.
 */
package com.milelio.shanpao.core.motiondetector.pedometer.net;

public class StepItemRequest {

    private long step_num;              // 步数

    private int use_calorie;            // 消耗的卡路里

    private long start_time;            // 开始时间

    private long finish_time;           // 结束时间

    private long use_time;              // 花费时间

    private String only_num;            // 唯一标识

    public long getStep_num() {
        return step_num;
    }

    public void setStep_num(long step_num) {
        this.step_num = step_num;
    }

    public int getUse_calorie() {
        return use_calorie;
    }

    public void setUse_calorie(int use_calorie) {
        this.use_calorie = use_calorie;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(long finish_time) {
        this.finish_time = finish_time;
    }

    public long getUse_time() {
        return use_time;
    }

    public void setUse_time(long use_time) {
        this.use_time = use_time;
    }

    public String getOnly_num() {
        return only_num;
    }

    public void setOnly_num(String only_num) {
        this.only_num = only_num;
    }
}
