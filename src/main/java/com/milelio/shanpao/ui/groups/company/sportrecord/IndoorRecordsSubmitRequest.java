/*
 * Holds the fields of an indoor sport submit request. These are the cmd and opt pair, the caller's
 * token and user id, a motion id, a list of Kilometer entries, and the record's times, mileage,
 * speeds, calories, altitude and step count. Every field is private and reached only through its
 * getter and setter, which store and return values unchanged.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.db.SqlManage.Model.Kilometer;

import java.util.List;

public class IndoorRecordsSubmitRequest implements SPSerializable {
    /**
     * cmd and opt default to "indoor" and "subMotion", and their setters can overwrite these
     * defaults.
     */
    private String cmd = "indoor";
    private String opt = "subMotion";
    private String user_token;
    private int user_id;
    private int motion_id;
    
    /**
     * motion_id reads 0 until setMotion_id is called.
     */
    public int getMotion_id() {
        return motion_id;
    }

    public void setMotion_id(int motion_id) {
        this.motion_id = motion_id;
    }
    
    /**
     * kms stays null until setKms runs, and setKms stores the caller's list reference as given, so
     * later changes to that list show up here.
     */
    public List<Kilometer> getKms() {
        return kms;
    }

    public void setKms(List<Kilometer> kms) {
        this.kms = kms;
    }
    private List<Kilometer> kms;
    
    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
    
    /**
     * Times, mileage, time used, calories and steps are ints, while the three speeds and altitude
     * are doubles. No setter converts or checks its value, so out-of-range or negative numbers
     * pass straight through.
     */
    private int start_time;
    private int finish_time;
    private int run_mileage;
    private int time_use;
    private double average_speed;
    private double slowest_speed;
    private double fastest_speed;
    private int use_calorie;
    private double altitude;
    private int steps_number;
    
    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(int finish_time) {
        this.finish_time = finish_time;
    }

    public int getRun_mileage() {
        return run_mileage;
    }

    public void setRun_mileage(int run_mileage) {
        this.run_mileage = run_mileage;
    }

    public int getTime_use() {
        return time_use;
    }

    public void setTime_use(int time_use) {
        this.time_use = time_use;
    }

    public double getAverage_speed() {
        return average_speed;
    }

    public void setAverage_speed(double average_speed) {
        this.average_speed = average_speed;
    }

    public double getSlowest_speed() {
        return slowest_speed;
    }

    public void setSlowest_speed(double slowest_speed) {
        this.slowest_speed = slowest_speed;
    }

    public int getUse_calorie() {
        return use_calorie;
    }

    public void setUse_calorie(int use_calorie) {
        this.use_calorie = use_calorie;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public int getSteps_number() {
        return steps_number;
    }

    public void setSteps_number(int steps_number) {
        this.steps_number = steps_number;
    }

    public double getFastest_speed() {
        return fastest_speed;
    }

    public void setFastest_speed(double fastest_speed) {
        this.fastest_speed = fastest_speed;
    }
    
}
