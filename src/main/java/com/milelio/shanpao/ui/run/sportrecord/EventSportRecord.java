/*
 * Event carrying only_num; CyclingRecordActivity removes matching records when type is 1, which is
 * the default.
 */
package com.milelio.shanpao.ui.run.sportrecord;

public class EventSportRecord {
    public String only_num;
    public int type = 1;
    public EventSportRecord(String only_num) {
        this.only_num = only_num;
    }
}
