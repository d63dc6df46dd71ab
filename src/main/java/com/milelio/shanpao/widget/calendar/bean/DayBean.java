/*
 * Extends a date with display state for one calendar cell: month membership, today flag, a boxed
 * primary flag and a colour.
 */
package com.milelio.shanpao.widget.calendar.bean;

public class DayBean extends DateBean {


    /**
     * 是否当前显示的月份
     */
    public boolean isCurrentDisplayMonth;

    /**
     * 是否是今天
     */
    public boolean isCurrentDay;

    public Boolean isPrimary;

    /**
     * 背景颜色
     */
    public int backgroundColor;


}
