/*
 * Pairs a day_of_week number with one int value as plain fields behind getters and setters, with
 * no range check on the day.
 */
package com.milelio.shanpao.ui.motion.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class WeekValueBean implements SPSerializable {
    private int day_of_week;
    private int value;

    public int getDay_of_week() {
        return day_of_week;
    }

    public void setDay_of_week(int day_of_week) {
        this.day_of_week = day_of_week;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }


}
