// Stand-in for the MotionKit run/step SDK (com.myrunners.motionkit): the states of a run.
package com.myrunners.motionkit.model;

public enum SPCMotionStateEnum {
    READY, RUNNING, MANUAL_PAUSE, AUTO_PAUSE, STOP;

    public int getCode() {
        return ordinal();
    }
}
