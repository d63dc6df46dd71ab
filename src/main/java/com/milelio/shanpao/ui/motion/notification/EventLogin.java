/*
 * Holds an int type code, with EVENT_LOGIN_OK as 0, and an optional event string that only the
 * second constructor sets.
 */
package com.milelio.shanpao.ui.motion.notification;

public class EventLogin {
    public static final int EVENT_LOGIN_OK = 0;
    public int type;
    public String event;

    public EventLogin(int modeType) {
        this.type = modeType;
    }

    public EventLogin(int modeType, String extra) {
        this.type = modeType;
        this.event = extra;
    }
}
