// Stand-in for the MotionKit run/step SDK (com.myrunners.motionkit): one kilometre of a motion (table SPC_MotionKM).
package com.myrunners.motionkit.model;

public class SPCMotionKM {
    public String motion_id;
    public long km_id;
    public int km_num;
    public long km_time;
    public long km_duration;
    public long km_sum_duration;
    public double km_lat;
    public double km_lon;

    public SPCMotionKM(String motionId) {
        motion_id = motionId;
    }
}
