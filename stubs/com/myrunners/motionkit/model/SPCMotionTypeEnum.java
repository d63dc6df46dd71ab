// Stand-in for the MotionKit run/step SDK (com.myrunners.motionkit): the kinds of motion.
package com.myrunners.motionkit.model;

public enum SPCMotionTypeEnum {
    Motion_RUN_OUT;

    public int getCode() {
        return ordinal();
    }
}
