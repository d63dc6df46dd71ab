// Stand-in for the Cling band SDK's PERIPHERAL_USER_REMINDER_CONTEXT (not in this tree): one reminder (alarm) kept on the band.
package com.tortavia.clingsdk.devicemodel;

public class PERIPHERAL_USER_REMINDER_CONTEXT {
    public int hour;
    public int minute;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PERIPHERAL_USER_REMINDER_CONTEXT)) {
            return false;
        }
        PERIPHERAL_USER_REMINDER_CONTEXT r = (PERIPHERAL_USER_REMINDER_CONTEXT) o;
        return r.hour == hour && r.minute == minute;
    }

    @Override
    public int hashCode() {
        return hour * 60 + minute;
    }
}
