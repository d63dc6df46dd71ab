// Stand-in for the MotionKit run/step SDK (com.myrunners.motionkit): one track point of a motion (table SPC_MotionPathPoint).
package com.myrunners.motionkit.model;

import android.location.Location;

import java.io.Serializable;

public class SPCMotionPathPoint implements Serializable {
    public long motion_id;
    public long point_id;
    public String point_loc_provider;
    public double point_loc_accuracy;
    public double point_lat;
    public double point_lon;
    public double point_altitude;
    public double point_speed;
    public int point_first;
    /** Milliseconds since the epoch. */
    public long point_time;
    public long point_steps;
    public int point_motion_status;

    public SPCMotionPathPoint(long motionId) {
        motion_id = motionId;
    }

    /** A point from a location fix and the step count at that time. */
    public SPCMotionPathPoint(Location location, long steps) {
        point_loc_provider = location.getProvider();
        point_loc_accuracy = location.getAccuracy();
        point_lat = location.getLatitude();
        point_lon = location.getLongitude();
        point_altitude = location.getAltitude();
        point_speed = location.getSpeed();
        point_time = location.getTime();
        point_steps = steps;
    }

    /** The distance to another point in metres. */
    public double distanceTo(SPCMotionPathPoint other) {
        float[] result = new float[1];
        Location.distanceBetween(point_lat, point_lon, other.point_lat, other.point_lon, result);
        return result[0];
    }

    /** The time between this point and another, in milliseconds. */
    public long timeIntervalTo(SPCMotionPathPoint other) {
        return Math.abs(point_time - other.point_time);
    }

    public boolean isSameLocation(SPCMotionPathPoint other) {
        return other != null && point_lat == other.point_lat && point_lon == other.point_lon;
    }

    /** Whether the run was running when this point was taken. */
    public boolean isCurrIsRun() {
        return point_motion_status == SPCMotionStateEnum.RUNNING.getCode();
    }
}
