package com.milelio.shanpao.widget.calendar;

/**
 * Public listener of the calendar; while scrolling, onlyDayChanged arrives before onTimeChanged,
 * as the notes below describe.
 */
public interface CalendarCallback {
    void onViewChanged(int viewStatus);

    /**
     * 用户手指松开或者是滚动text操作的最终回调,该回调返回当前选中的参数,
     * 即year,month,day三个参数,可以直接更新数据.
     * 如果是月视图或者是年视图，day的参数为1
     */
    void onTimeChanged(int year, int month, int day, int viewType);

    /**
     * 该回调只会在滚动时时候触发,而且这个的回调比{@link #onTimeChanged(int, int, int, int)}先回调,
     * 也就是说当month,year改变,本回调会先回调,并且只有day有变化,{@link #onTimeChanged(int, int, int, int)}
     * 不会回调.
     * 该方法的操作应该是效率较高的,因此无法更新数据时,可以在此处无死角操作.
     * 如果是年视图和月视图，day的参数无用
     */
    void onlyDayChanged(int year, int month, int day, int viewType);
}
