package com.milelio.shanpao.db.SqlManage.Model;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

/**
 * 运动照片: a photo of a run kept until it is uploaded (type 1) or after it came down (type 0).
 */
@TABLE(name = "MotionPhoto")
public class MotionPhoto {

    @ID
    @COLUMN(name = "id")
    private int id;

    @COLUMN(name = "run_id")
    private String runId;

    @COLUMN(name = "photo_id")
    private int photo_id;

    @COLUMN(name = "lat")
    private double lat;

    @COLUMN(name = "lon")
    private double lon;

    @COLUMN(name = "time")
    private long time;

    @COLUMN(name = "type")
    private int type;

    @COLUMN(name = "photo_src")
    private String photo_src;

    public void setRunId(String runId) {
        this.runId = runId;
    }

    public void setPhoto_id(int photo_id) {
        this.photo_id = photo_id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPhoto_src(String photo_src) {
        this.photo_src = photo_src;
    }
}
