/*
 * Holds one week's step totals: start and finish times as strings, calories, time used, distance,
 * step count and week number, each behind a getter and setter. Distance can be set from either a
 * double or an int.
 */
package com.milelio.shanpao.ui.motion.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class StepWeekBean implements SPSerializable {

    private String finish_time;
    private String start_time;
    private int calorie;
    private int time_use;
    private double total_distance;
    private int total_steps;
    /**
     * A plain int; nothing here checks its range.
     */
    private int week;

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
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

    public int getTotal_steps() {
        return total_steps;
    }

    public void setTotal_steps(int total_steps) {
        this.total_steps = total_steps;
    }

    public double getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(double total_distance) {
        this.total_distance = total_distance;
    }
    /**
     * An int overload of the distance setter. Java widens the value to double, so
     * setTotal_distance(5) stores 5.0. An int argument picks this overload, while long, float or
     * double arguments go to the double setter.
     */
    public void setTotal_distance(int total_distance) {
        this.total_distance = total_distance;
    }
    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
