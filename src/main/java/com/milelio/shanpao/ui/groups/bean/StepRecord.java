package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * One day's steps of a user. is_month_max marks the month's best day; step_change is the
 * difference to the day before, worked out by the list.
 */
public class StepRecord implements SPSerializable {

    private int year;
    private int month;
    private int day;
    private int week;
    private int user_id;
    private int step_num;
    private int is_month_max;
    private int step_change;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getStep_num() {
        return step_num;
    }

    public void setStep_num(int step_num) {
        this.step_num = step_num;
    }

    public int getIs_month_max() {
        return is_month_max;
    }

    public void setIs_month_max(int is_month_max) {
        this.is_month_max = is_month_max;
    }

    public int getStep_change() {
        return step_change;
    }

    public void setStep_change(int step_change) {
        this.step_change = step_change;
    }
}
