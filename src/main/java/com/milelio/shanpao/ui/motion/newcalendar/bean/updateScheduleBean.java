package com.milelio.shanpao.ui.motion.newcalendar.bean;

/**
 * 要提交的日程显示/隐藏修改
 */
public class updateScheduleBean {

    private long day; // 秒
    private long id;
    private int status; // 新的 is_show 值
    private int type;

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
