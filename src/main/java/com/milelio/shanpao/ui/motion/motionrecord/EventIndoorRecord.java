/*
 * Event carrying one string identifier in a public field.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

public class EventIndoorRecord {
    public String only_num;

    public EventIndoorRecord(String only_num) {
        this.only_num = only_num;
    }
}
