package com.milelio.shanpao.ui.motion.newcalendar.bean;

/**
 * 运动日历一个月中有记录的一天
 */
public class MotionCalendarBean {

    private long day; // 秒
    private int type; // 日历上的标记颜色类型
    private String offline_id;
    private String train_id;
    private String run_id;

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOffline_id() {
        return offline_id;
    }

    public void setOffline_id(String offline_id) {
        this.offline_id = offline_id;
    }

    public String getTrain_id() {
        return train_id;
    }

    public void setTrain_id(String train_id) {
        this.train_id = train_id;
    }

    public String getRun_id() {
        return run_id;
    }

    public void setRun_id(String run_id) {
        this.run_id = run_id;
    }
}
