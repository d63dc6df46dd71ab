/*
 * Holds the summary of one indoor run: times, distance, speeds, altitude, climbing, calories,
 * address, coordinates and step count, with table and column names given through annotations.
 * Besides plain getters and setters, it sorts runs by stop time so that later runs come first.
 * Some accessor names differ from the stored names. The address lives in use_address under column
 * run_address, and the coordinates in run_lon and run_lat.
 */
package com.milelio.shanpao.db.SqlManage.Model;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

@TABLE(name = "RunsIndoor")
public class RunsIndoor implements Serializable,
        Comparable<RunsIndoor> {

    /**
     * Marked as the identifier column. The full constructor takes it as given.
     */
    @ID
    @COLUMN(name = "id")
    private int id;

    /**
     * String run key, kept separate from the numeric id.
     */
    @COLUMN(name = "run_id")
    private String run_id;
    @COLUMN(name = "user_id")
    private int user_id;
    /**
     * Plain int. This class assigns it no particular values.
     */
    @COLUMN(name = "upload_status")
    private int upload_status;
    // 最普通运动:1(普通鞋子)
    // 运动等级1: 2(神奇运动鞋)
    // 运动等级2: 3(永远运动鞋)
    // 运动等级3: 4(豪华版永远运动鞋)
    @COLUMN(name = "run_type")
    private int run_type;
    /**
     * Kept as a string under the column name shapao_id.
     */
    @COLUMN(name = "shapao_id")
    private String shapao_id;
    @COLUMN(name = "run_starttime")
    private long run_starttime;
    @COLUMN(name = "run_stoptime")
    private long run_stoptime;
    @COLUMN(name = "run_duration")
    private double run_duration;
    @COLUMN(name = "run_distance")
    private double run_distance;
    @COLUMN(name = "run_ava_speed")
    private double run_ava_speed;
    @COLUMN(name = "run_max_speed")
    private double run_max_speed;
    @COLUMN(name = "run_min_speed")
    private double run_min_speed;
    @COLUMN(name = "run_ava_altitude")
    private double run_ava_altitude;
    @COLUMN(name = "climbing")
    private double climbing;
    @COLUMN(name = "use_calorie")
    private int use_calorie;
    /**
     * The field name differs from its column run_address. getAddress and setAddress are its only
     * accessors.
     */
    @COLUMN(name = "run_address")
    private String use_address;
    /**
     * The coordinates are declared longitude first, matching the constructor's longitude, latitude
     * parameter order.
     */
    @COLUMN(name = "run_lon")
    private double run_lon;
    @COLUMN(name = "run_lat")
    private double run_lat;
    @COLUMN(name = "step")
    private int step;

    public RunsIndoor() {

    }

    /**
     * Copies each argument to its field. The address has no parameter and stays null until
     * setAddress is called. Note that longitude comes before latitude.
     */
    public RunsIndoor(int id, String run_id, int user_id,
                      int upload_status, int run_type, String shapao_id,
                      long run_starttime, long run_stoptime, double run_duration,
                      double run_distance, double run_ava_speed,
                      double run_max_speed, double run_min_speed,
                      double run_ava_altitude, double climbing, int use_calorie, double longitude, double latitude, int step
    ) {
        this.id = id;
        this.run_id = run_id;
        this.user_id = user_id;
        this.upload_status = upload_status;
        this.run_type = run_type;
        this.shapao_id = shapao_id;
        this.run_starttime = run_starttime;
        this.run_stoptime = run_stoptime;
        this.run_duration = run_duration;
        this.run_distance = run_distance;
        this.run_ava_speed = run_ava_speed;
        this.run_max_speed = run_max_speed;
        this.run_min_speed = run_min_speed;
        this.run_ava_altitude = run_ava_altitude;
        this.climbing = climbing;
        this.use_calorie = use_calorie;

        this.run_lon = longitude;
        this.run_lat = latitude;

        this.step = step;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRun_type() {
        return run_type;
    }

    public void setRun_type(int run_type) {
        this.run_type = run_type;
    }

    public String getRun_id() {
        return run_id;
    }

    public void setRun_id(String run_id) {
        this.run_id = run_id;
    }

    public String getShapao_id() {
        return shapao_id;
    }

    public void setShapao_id(String shapao_id) {
        this.shapao_id = shapao_id;
    }

    public long getRun_starttime() {
        return run_starttime;
    }

    public int getUse_calorie() {
        return use_calorie;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }

    public void setUse_calorie(int use_calorie) {
        this.use_calorie = use_calorie;
    }

    public void setRun_starttime(long run_starttime) {
        this.run_starttime = run_starttime;
    }

    public long getRun_stoptime() {
        return run_stoptime;
    }

    public void setRun_stoptime(long run_stoptime) {
        this.run_stoptime = run_stoptime;
    }

    public double getRun_distance() {
        return run_distance;
    }

    public void setRun_distance(double run_distance) {
        this.run_distance = run_distance;
    }

    public double getRun_ava_speed() {
        return run_ava_speed;
    }

    public void setRun_ava_speed(double run_ava_speed) {
        this.run_ava_speed = run_ava_speed;
    }

    public double getRun_max_speed() {
        return run_max_speed;
    }

    public void setRun_max_speed(double run_max_speed) {
        this.run_max_speed = run_max_speed;
    }

    public double getRun_duration() {
        return run_duration;
    }

    public void setRun_duration(double run_duration) {
        this.run_duration = run_duration;
    }

    public double getRun_ava_altitude() {
        return run_ava_altitude;
    }

    public double getClimbing() {
        return climbing;
    }

    public void setClimbing(double climbing) {
        this.climbing = climbing;
    }

    public void setRun_ava_altitude(double run_ava_altitude) {
        this.run_ava_altitude = run_ava_altitude;
    }

    public double getRun_min_speed() {
        return run_min_speed;
    }

    public void setRun_min_speed(double run_min_speed) {
        this.run_min_speed = run_min_speed;
    }

    /**
     * Returns use_address, the value mapped to the run_address column.
     */
    public String getAddress() {
        return use_address;
    }

    public void setAddress(String address) {
        this.use_address = address;
    }

    /**
     * setLongitude writes run_lon and setLatitude writes run_lat. Both take plain doubles, so a
     * swapped pair is not caught.
     */
    public void setLongitude(double lon) {
        this.run_lon = lon;
    }

    public void setLatitude(double lat) {
        this.run_lat = lat;
    }

    public double getLongitude() {
        return this.run_lon;
    }

    public double getLatitude() {
        return this.run_lat;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Sorts newest first. For stop times 200 and 100 the difference is positive, so -1 is returned
     * and the run stopping at 200 comes first. Equal stop times, or a null argument, give 0.
     */
    @Override
    public int compareTo(RunsIndoor another) {
        if (another != null) {
            long date = this.run_stoptime
                    - another.run_stoptime;
            if (date > 0) {
                return -1;
            } else if (date == 0) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;
    }
}
