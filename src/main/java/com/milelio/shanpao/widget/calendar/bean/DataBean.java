/*
 * Holds per-date display data: whether the sport is standard, a background colour, and a time in
 * milliseconds.
 */
package com.milelio.shanpao.widget.calendar.bean;

public class DataBean {


    /**
     * 标准运动还是普通运动
     */
    public Boolean isStandard;
    /**
     * 背景颜色
     */
    public int backgroundColor;
    public long timeMillis;

}
