// Stand-in for the MotionKit run/step SDK (com.myrunners.motionkit): one minute of a motion (table SPC_MotionMin).
package com.myrunners.motionkit.model;

public class SPCMotionMin {
    public String motion_id;
    public long min_id;
    public int min_num;
    public long min_time;
    public double min_ava_altitude;
    public long min_step_num;
    public long min_sum_step_num;
    public double min_step_long;
    public double min_speed;

    public SPCMotionMin(String motionId) {
        motion_id = motionId;
    }
}
