/*
 * Callback methods that report a change of the whole date, the day, month or year, or the view
 * type and status.
 */
package com.milelio.shanpao.widget.calendar;

public interface CalendarInnerCallback {
    void onDateChanged(int year, int month, int day);

    void onViewChanged(int viewType, int status);

    void onDayChanged(int year, int month, int day);

    void onMonthChanged(int month);

    void onYearChanged(int year);
}
