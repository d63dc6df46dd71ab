// Stand-in for the MotionKit run/step SDK (com.myrunners.motionkit): one motion record (table SPC_Motion).
package com.myrunners.motionkit.model;

public class SPCMotion {
    public long motion_id;
    public String motion_uuid;
    public long motion_serverid;
    public int moiton_type;
    public double motion_distance;
    public double motion_ava_speed;
    public double motion_max_speed;
    public double motion_min_speed;
    public double motion_climbing;
    public int motion_calorie;
    public long motion_starttime;
    public long motion_stoptime;
    public long motion_duration;
    public int motion_manual_stoped;
    public int motion_upload_status;

    public SPCMotion(SPCMotionTypeEnum type) {
        moiton_type = type.getCode();
    }
}
