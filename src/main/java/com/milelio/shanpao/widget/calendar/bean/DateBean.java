/*
 * Plain year, month and day holder, which the other calendar beans extend.
 */
package com.milelio.shanpao.widget.calendar.bean;

public class DateBean {
    /**
     * 年
     */
    public int year;

    /**
     * 月
     */
    public int month;

    /**
     * 日
     */
    public int day;
}
