package com.milelio.shanpao.db.SqlManage.Model;

import android.graphics.Color;
import android.location.Location;

import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹点: one GPS point of a run. The columns and JSON keys use the server's short names
 * (lat, lon, time, a, s, speed).
 */
@TABLE(name = "RunPaths")
public class RunPaths implements SPSerializable {

    /** Track colour hue (in turns) at and below the slow speed, and at and above the fast one. */
    private static final double COLOR_MIN = 0.32;
    private static final double COLOR_MAX = 0.09;
    /** Speeds in m/s that the colours span. */
    private static final double SPEED_SLOW = 0.0;
    private static final double SPEED_FAST = 7.0;

    @ID
    @COLUMN(name = "id")
    @SerializedName("id")
    public int id;

    @COLUMN(name = "run_id")
    @SerializedName("run_id")
    public String runId;

    @COLUMN(name = "lat")
    @SerializedName("lat")
    public double latitude;

    @COLUMN(name = "lon")
    @SerializedName("lon")
    public double longitude;

    /** In seconds. */
    @COLUMN(name = "time")
    @SerializedName("time")
    public long time;

    /** 海拔 */
    @COLUMN(name = "a")
    @SerializedName("a")
    public double altitude;

    /** 1 when the point starts a new segment (after a pause or a signal loss), else 0. */
    @COLUMN(name = "s")
    @SerializedName("s")
    public int isFirst;

    @COLUMN(name = "speed")
    @SerializedName("speed")
    public double speed;

    @COLUMN(name = "accuracy")
    @SerializedName("accuracy")
    public float accuracy;

    public static TrackPointModel toTrackPointModel(RunPaths runPaths) {
        TrackPointModel trackPointModel = new TrackPointModel();
        trackPointModel.runId = runPaths.runId;
        trackPointModel.latitude = runPaths.latitude;
        trackPointModel.longitude = runPaths.longitude;
        trackPointModel.time = runPaths.time * 1000L;
        trackPointModel.altitude = runPaths.altitude;
        trackPointModel.isFirst = runPaths.isFirst == 1;
        trackPointModel.speed = (float) runPaths.speed;
        trackPointModel.accuracy = runPaths.accuracy;
        return trackPointModel;
    }

    /**
     * Converts the track points of the sport database (times in milliseconds) into RunPaths
     * (times in seconds).
     */
    public static List<RunPaths> fromList(List<TrackPointModel> models) {
        List<RunPaths> list = new ArrayList<>();
        if (models == null) {
            return list;
        }
        for (TrackPointModel model : models) {
            RunPaths runPaths = new RunPaths();
            runPaths.runId = model.runId;
            runPaths.latitude = model.latitude;
            runPaths.longitude = model.longitude;
            runPaths.time = model.time / 1000L;
            runPaths.altitude = model.altitude;
            runPaths.isFirst = model.isFirst ? 1 : 0;
            runPaths.speed = model.speed;
            runPaths.accuracy = model.accuracy;
            list.add(runPaths);
        }
        return list;
    }

    /**
     * Speed in m/s from the point last to this one; 0 when no time passed between them.
     */
    public double getSpeed(RunPaths last) {
        long seconds = time - last.time;
        if (seconds <= 0) {
            return 0;
        }
        float[] results = new float[1];
        Location.distanceBetween(last.latitude, last.longitude, latitude, longitude, results);
        return results[0] / seconds;
    }

    /**
     * Track colour of the segment from last to this point: green when slow, through yellow, to
     * orange when fast.
     */
    public int getColor(RunPaths last) {
        double speed = getSpeed(last);
        double hue;
        if (speed <= SPEED_SLOW) {
            hue = COLOR_MIN;
        } else if (speed <= SPEED_FAST) {
            hue = COLOR_MIN - (COLOR_MIN - COLOR_MAX) * (speed - SPEED_SLOW) / (SPEED_FAST - SPEED_SLOW);
        } else {
            hue = COLOR_MAX;
        }
        return Color.HSVToColor(new float[]{(float) hue * 360.0f, 1.0f, 1.0f});
    }

    public void setRun_id(String run_id) {
        this.runId = run_id;
    }

    public double getLat() {
        return latitude;
    }

    public void setLat(double lat) {
        this.latitude = lat;
    }

    public double getLon() {
        return longitude;
    }

    public void setLon(double lon) {
        this.longitude = lon;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getA() {
        return altitude;
    }

    public void setA(double a) {
        this.altitude = a;
    }

    public int getS() {
        return isFirst;
    }

    public void setS(int s) {
        this.isFirst = s;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }
}
