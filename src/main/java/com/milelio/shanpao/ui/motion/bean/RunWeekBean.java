package com.milelio.shanpao.ui.motion.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * One week's run totals in the record list: the week's first and last day, the time, the valid
 * and the whole distance (m) and the mean speed of its records.
 */
public class RunWeekBean implements SPSerializable {

    private int week;
    private String start_time;
    private String finish_time;
    private int time_use;
    private int valid_distance;
    private int distance;
    private double average_speed;

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public int getTime_use() {
        return time_use;
    }

    public void setTime_use(int time_use) {
        this.time_use = time_use;
    }

    public int getValid_distance() {
        return valid_distance;
    }

    public void setValid_distance(int valid_distance) {
        this.valid_distance = valid_distance;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getAverage_speed() {
        return average_speed;
    }

    public void setAverage_speed(double average_speed) {
        this.average_speed = average_speed;
    }
}
