/*
 * Event object carrying a single only_num string, set by the constructor.
 */
package com.milelio.shanpao.ui.run.sportrecord;

public class EventIndoorRecord {
    public String only_num;

    public EventIndoorRecord(String only_num) {
        this.only_num = only_num;
    }
}
