/*
 * Holds the summary of one run as plain fields, each with a getter and setter: speeds, times,
 * distances, calories, earnings, donation, achievements, path segments, per-kilometer splits,
 * items and red packets. It computes nothing. time_use, valid_distance and run_mileage are stored
 * as given and are not derived from start_time, finish_time or the kilometer list. List getters
 * return the stored list itself, and setters keep the caller's reference, so a change made on
 * either side is seen by both.
 */
package com.milelio.shanpao.ui.motion.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.model.bean.Achieve;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.ui.redbag.cash.receive.bean.RedBagBean;

import java.util.List;

public class RunnerBean implements SPSerializable {

    private double fastest_speed;//最快速度

    private double average_speed;//平均速度

    /**
     * A single id kept separately from the item list below; nothing here links the two.
     */
    private int item_id;

    /**
     * start_time and finish_time are ints here, while StepWeekBean holds its times as strings.
     */
    private int start_time;

    private int finish_time;

    private List<Achieve> achieves;

    private double earning_money;//跑步赚钱

    private int use_calorie;//卡路里消耗

    private List<RunPaths> path;//运动路段

    /**
     * run_mileage and valid_distance are ints while finish_mileage is a double. Each is set on its
     * own, and nothing here keeps them consistent.
     */
    private int run_mileage;

    private List<ShanPaoItemBean> item;//跑步项目

    private List<Kilometer> kms;//公里数数组

    private int valid_distance;

    /**
     * Stored as given, not computed from finish_time minus start_time.
     */
    private int time_use;

    private long motion_id;

    private String nick_name;

    private double donation;

    private double finish_mileage;//跑步距离

    private String money_msg;
    /** 这次运动得到的红包 */
    private List<RedBagBean> redbaglist;

    public int getValid_distance() {
        return valid_distance;
    }

    public void setValid_distance(int valid_distance) {
        this.valid_distance = valid_distance;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    /**
     * Returns the stored list, not a copy. It is null until setKms is called.
     */
    public List<Kilometer> getKms() {
        return kms;
    }

    public void setKms(List<Kilometer> kms) {
        this.kms = kms;
    }

    public int getRun_mileage() {
        return run_mileage;
    }

    public void setRun_mileage(int run_mileage) {
        this.run_mileage = run_mileage;
    }

    public int getUse_calorie() {
        return use_calorie;
    }

    public void setUse_calorie(int use_calorie) {
        this.use_calorie = use_calorie;
    }

    /**
     * Returns the stored path list itself, so callers that modify it change this bean.
     */
    public List<RunPaths> getPath() {
        return path;
    }

    public void setPath(List<RunPaths> path) {
        this.path = path;
    }

    public double getEarning_money() {
        return earning_money;
    }

    public void setEarning_money(double earning_money) {
        this.earning_money = earning_money;
    }

    public long getMotion_id() {
        return motion_id;
    }

    public void setMotion_id(long motion_id) {
        this.motion_id = motion_id;
    }

    public int getTime_use() {
        return time_use;
    }

    public void setTime_use(int time_use) {
        this.time_use = time_use;
    }

    public double getFastest_speed() {
        return fastest_speed;
    }

    public void setFastest_speed(double fastest_speed) {
        this.fastest_speed = fastest_speed;
    }

    public double getAverage_speed() {
        return average_speed;
    }

    public void setAverage_speed(double average_speed) {
        this.average_speed = average_speed;
    }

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

    public List<Achieve> getAchieves() {
        return achieves;
    }

    public void setAchieves(List<Achieve> achieves) {
        this.achieves = achieves;
    }

    public List<ShanPaoItemBean> getItem() {
        return item;
    }

    public void setItem(List<ShanPaoItemBean> item) {
        this.item = item;
    }
    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public double getDonation() {
        return donation;
    }

    public void setDonation(double donation) {
        this.donation = donation;
    }

    public double getFinish_mileage() {
        return finish_mileage;
    }

    public void setFinish_mileage(double finish_mileage) {
        this.finish_mileage = finish_mileage;
    }

    public String getMoney_msg() {
        return money_msg;
    }

    public void setMoney_msg(String money_msg) {
        this.money_msg = money_msg;
    }

    /**
     * Null until set; an empty run and an unset list are told apart only by the caller.
     */
    public List<RedBagBean> getRedbaglist() {
        return redbaglist;
    }

    public void setRedbaglist(List<RedBagBean> redbaglist) {
        this.redbaglist = redbaglist;
    }
}
