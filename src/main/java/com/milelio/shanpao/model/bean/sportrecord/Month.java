/*
 * Splits a month string like 2017-04 into int year and month for date comparison, and keeps the
 * text for display.
 */
package com.milelio.shanpao.model.bean.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 月份类.
 */
public class Month implements SPSerializable {

    // 分隔月份字符串的长度.
    private static final int SPLIT_LENGTH = 2;

    /**
     * int型的年份, 用于日期比较计算.
     */
    public int year;
    /**
     * int型的月份, 用于日期比较计算.
     */
    public int month;
    /**
     * String型的月份, 用于显示 e.g: 2017-04.
     */
    public String monthString;

    /**
     * @param monthString String型的月份, 用于显示 e.g: 2017-04.
     */
    public Month(String monthString) {
        // On null input every field keeps its default: monthString null, year and month 0.
        if (null == monthString) {
            return;
        }
        this.monthString = monthString;
        String[] split = monthString.split("-");
        // Only a split into exactly two parts is parsed, so 2017-04 gives year 2017 and month 4;
        // any other shape keeps monthString but leaves both ints at 0.
        if (SPLIT_LENGTH == split.length) {
            year = Integer.parseInt(split[0]);
            month = Integer.parseInt(split[1]);
        }
    }
}
