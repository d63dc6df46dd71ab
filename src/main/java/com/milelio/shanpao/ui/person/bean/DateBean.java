/*
 * Plain holder of way, year, month and day as strings, marked SPSerializable.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class DateBean implements SPSerializable {
    public String way;
    public String year;
    public String month;
    public String day;
}
