package com.milelio.shanpao.db.SqlManage.Model;

import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

import java.util.ArrayList;
import java.util.List;

/**
 * 公里数据: one finished kilometre of a run. The columns and JSON keys use the short names of the
 * server (km, t, d, lat, lon, sum_timer).
 */
@TABLE(name = "Kilometer")
public class Kilometer implements SPSerializable {

    @ID
    @COLUMN(name = "id")
    @SerializedName("id")
    public int id;

    @COLUMN(name = "run_id")
    @SerializedName("run_id")
    public String runId;

    /** 第几公里; -1 marks the last, unfinished part. */
    @COLUMN(name = "km")
    @SerializedName("km")
    public int number;

    /** The time of day the kilometre ended, in seconds. */
    @COLUMN(name = "t")
    @SerializedName("t")
    public double currentTime;

    /** 公里用时, in seconds. */
    @COLUMN(name = "d")
    @SerializedName("d")
    public double usedTime;

    /** Time of the run up to the end of this kilometre, in seconds. */
    @COLUMN(name = "sum_timer")
    @SerializedName("sum_timer")
    public int duration;

    @COLUMN(name = "lat")
    @SerializedName("lat")
    public double latitude;

    @COLUMN(name = "lon")
    @SerializedName("lon")
    public double longitude;

    /**
     * Converts the kilometre records of the sport database (times in milliseconds) into
     * Kilometer (times in seconds).
     */
    public static List<Kilometer> fromDistanceModelList(List<DistanceModel> models) {
        List<Kilometer> list = new ArrayList<>();
        if (models == null) {
            return list;
        }
        for (DistanceModel model : models) {
            Kilometer kilometer = new Kilometer();
            kilometer.runId = model.runId;
            kilometer.number = model.number;
            kilometer.currentTime = model.currentTime / 1000.0;
            kilometer.usedTime = model.usedTime;
            kilometer.duration = (int) (model.duration / 1000L);
            kilometer.latitude = model.latitude;
            kilometer.longitude = model.longitude;
            list.add(kilometer);
        }
        return list;
    }

    public int getId() {
        return id;
    }

    public void setRun_id(String run_id) {
        this.runId = run_id;
    }

    public int getKm() {
        return number;
    }

    public void setKm(int km) {
        this.number = km;
    }

    public void setT(double t) {
        this.currentTime = t;
    }

    public double getD() {
        return usedTime;
    }

    public void setD(double d) {
        this.usedTime = d;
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

    public int getSum_timer() {
        return duration;
    }

    public void setSum_timer(int sum_timer) {
        this.duration = sum_timer;
    }
}
