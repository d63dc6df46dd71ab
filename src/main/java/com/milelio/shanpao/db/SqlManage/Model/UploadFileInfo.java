/*
 * Entity for the UploadFileInfo table, whose private fields are mapped by @COLUMN to columns of
 * the same name. Each field is exposed through a plain getter and setter, with no validation or
 * derived values. compareTo ranks every pair as equal.
 */
package com.milelio.shanpao.db.SqlManage.Model;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

@TABLE(name = "UploadFileInfo")
public class UploadFileInfo implements SPSerializable, Comparable<UploadFileInfo> {
    @COLUMN(name = "id")
    @ID
    private int id;

    /**
     * photo_id and motion_photo_id are doubles, not ints like id, so their setters and getters
     * pass floating-point values.
     */
    @COLUMN(name = "photo_id")
    private double photo_id;

    @COLUMN(name = "only_num")
    private String only_num;

    @COLUMN(name = "motion_photo_id")
    private double motion_photo_id;

    @COLUMN(name = "run_id")
    private String run_id;

    @COLUMN(name = "photo_src")
    private String photo_src;

    /**
     * lat and lon are plain doubles with no range check and a default of 0.0 until set.
     */
    @COLUMN(name = "lat")
    private double lat;

    @COLUMN(name = "lon")
    private double lon;

    @COLUMN(name = "pic_path")
    private String pic_path;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRun_id() {
        return run_id;
    }

    public void setRun_id(String run_id) {
        this.run_id = run_id;
    }


    public String getOnly_num() {
        return only_num;
    }

    public void setOnly_num(String only_num) {
        this.only_num = only_num;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(double photo_id) {
        this.photo_id = photo_id;
    }

    public double getMotion_photo_id() {
        return motion_photo_id;
    }

    public void setMotion_photo_id(double motion_photo_id) {
        this.motion_photo_id = motion_photo_id;
    }

    public String getPhoto_src() {
        return photo_src;
    }

    public void setPhoto_src(String photo_src) {
        this.photo_src = photo_src;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    @Override
    public int compareTo(UploadFileInfo another) {
        // Returns 0 for every pair, so a stable sort of these objects leaves their order
        // unchanged.
        return 0;
    }

}
