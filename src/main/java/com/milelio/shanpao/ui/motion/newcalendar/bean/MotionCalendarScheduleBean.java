package com.milelio.shanpao.ui.motion.newcalendar.bean;

/**
 * 运动日历某一天的日程（赛事、活动、训练计划任务等）
 */
public class MotionCalendarScheduleBean {

    private long id;
    private String name;
    private String icon_url;
    private String link_url;
    private long start_time; // 秒
    private long end_time; // 秒
    private int type; // 1-5：日程类型，4 为跑步计划任务
    private int status; // 0-4，4 为已结束
    private int is_show; // 1 显示，0 隐藏
    public long uplan_id; // 跑步计划任务所属的计划

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }
}
