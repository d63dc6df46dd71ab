package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.model.bean.weekDate;

import java.util.List;

/**
 * One week of the chart: the seven days in list, the week's totals and its first and last day.
 * week is the page index (0 to 11) that the reply belongs to.
 */
public class BarChartBean implements SPSerializable {
    public int week;
    public List<weekDate> list;
    public long sum_step_num;
    public long sum_valid_distance;
    /** Week start, a timestamp in seconds. */
    public long start_time;
    /** Week end, a timestamp in seconds. */
    public long finish_time;
    /** Today's value of the shown statistic: metres, or steps on the steps tab. */
    public long show_value;
    public int today_time;

    public int getWeek() {
        return week;
    }

    public List<weekDate> getList() {
        return list;
    }

    public void setList(List<weekDate> list) {
        this.list = list;
    }

    public long getSum_step_num() {
        return sum_step_num;
    }

    public long getSum_valid_distance() {
        return sum_valid_distance;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getFinish_time() {
        return finish_time;
    }

    public long getShow_value() {
        return show_value;
    }

    public int getToday_time() {
        return today_time;
    }
}
