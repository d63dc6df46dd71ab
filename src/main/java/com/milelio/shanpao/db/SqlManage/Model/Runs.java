/*
 * Entity mapped to the Runs table, where each field carries @COLUMN. It holds one run's
 * identifiers, start and stop times, distance, speeds, calories, steps, altitude, location, upload
 * state, task id and a guest flag. Plain getters and setters expose the fields, and compareTo
 * orders runs by descending run_stoptime.
 */
package com.milelio.shanpao.db.SqlManage.Model;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

@TABLE(name = "Runs")
public class Runs implements SPSerializable, Comparable<Runs> {
    @COLUMN(name = "id")
    @ID
    private int id;
    /**
     * run_id and shapao_id are separate String identifiers, and nothing here derives one from the
     * other.
     */
    @COLUMN(name = "run_id")
    private String run_id;
    @COLUMN(name = "shapao_id")
    private String shapao_id;
    @COLUMN(name = "run_type")
    private int run_type;
    @COLUMN(name = "run_starttime")
    private long run_starttime;

    /**
     * user_id is an int column, unlike the String run_id and shapao_id.
     */
    @COLUMN(name = "user_id")
    private int user_id;

    @COLUMN(name = "run_stoptime")
    private long run_stoptime;

    @COLUMN(name = "use_calorie")
    private int use_calorie;

    @COLUMN(name = "run_distance")
    private double run_distance;

    @COLUMN(name = "step")
    private long step;//步数

    @COLUMN(name = "run_ava_speed")
    private double run_ava_speed;

    @COLUMN(name = "run_max_speed")
    private double run_max_speed;

    @COLUMN(name = "run_duration")
    private double run_duration;

    @COLUMN(name = "run_ava_altitude")
    private double run_ava_altitude;

    @COLUMN(name = "climbing")
    private double climbing;

    @COLUMN(name = "run_min_speed")
    private double run_min_speed;

    /**
     * The Java field use_address is stored under the column run_address. Callers reach it through
     * getAddress and setAddress, not through accessors named after the field.
     */
    @COLUMN(name = "run_address")
    private String use_address;

    /**
     * run_lon and run_lat are reached through setLongitude, getLongitude, setLatitude and
     * getLatitude rather than through field-named accessors.
     */
    @COLUMN(name = "run_lon")
    private double run_lon;

    @COLUMN(name = "run_lat")
    private double run_lat;

    /**
     * upload_status is a plain int with no constants defined here, so its values depend on
     * whatever code calls setUpload_status.
     */
    @COLUMN(name = "upload_status")
    private int upload_status;

    /**
     * The camel-case field runLogState is stored under the column run_log_state and is a String,
     * unlike the int upload_status.
     */
    @COLUMN(name = "run_log_state")
    private String runLogState;

    @COLUMN(name = "taskuuid")
    private String taskuuid;

    //是否是游客模式
    @COLUMN(name = "is_guest")
    private String is_guest = "0";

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
     * Returns the value stored in the run_address column.
     */
    public String getAddress() {
        return use_address;
    }

    public void setAddress(String address) {
        this.use_address = address;
    }

    public void setLongitude(double lon) {
        this.run_lon = lon;
    }

    public void setLatitude(double lat) {
        this.run_lat = lat;
    }

    public double getLongitude() {
        return run_lon;
    }

    public double getLatitude() {
        return run_lat;
    }

    public void setRunLogState(String runLogState) {
        this.runLogState = runLogState;
    }

    public String getRunLogState() {

        return runLogState;
    }

    public void setTaskuuid(String taskuuid) {
        this.taskuuid = taskuuid;
    }

    public String getTaskuuid() {
        return taskuuid;
    }

    @Override
    public int compareTo(Runs another) {
        // Subtracts the stop times and returns -1 when this run stopped later, so sorting puts the
        // larger run_stoptime first. For example, stop times 200 and 100 give a difference of 100
        // and a result of -1. Equal times give 0.
        if (another != null) {
            long time = this.run_stoptime - another.run_stoptime;
            return time > 0 ? -1 : (time == 0 ? 0 : 1);
        }
        // A null argument is treated as equal rather than throwing.
        return 0;
    }

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
    }

    /**
     * Returns "0" unless setIs_guest has been called, because the field starts at "0". A row saved
     * without setting it therefore stores "0".
     */
    public String getIs_guest() {
        return is_guest;
    }

    public void setIs_guest(String is_guest) {
        this.is_guest = is_guest;
    }
}
