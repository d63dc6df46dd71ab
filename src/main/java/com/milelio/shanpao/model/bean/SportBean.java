/*
 * Holds one sport record as a mutable JavaBean. It covers run figures such as times, speeds,
 * distance, calories and money amounts, plus optional links to a ShanPaoItemBean and a
 * CommitMotionRequest. A second group of detail fields (user, praise, ranking, kilometre splits,
 * path points and photos) stays at its defaults until a caller sets it. No method computes or
 * checks anything, so every field returns exactly what was last written, and implementing
 * Serializable lets instances be written with Java serialization.
 */
package com.milelio.shanpao.model.bean;

import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.Photo;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.model.request.CommitMotionRequest;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and instances serialized before such a change will no longer
 * read back.
 */
public class SportBean implements Serializable {
    /**
     * Each of these ints reads 0 until set, so a 0 cannot tell an unset value from a recorded
     * zero.
     */
    private int motion_id,item_id,use_calorie,donate_money,earning_money,run_mileage,time_use;
    private long start_time;
    private long finish_time;
    private double average_speed;
    private double fastest_speed;
    private double slowest_speed;
    private double altitude;
    private double valid_distance;
    /**
     * Java serialization of this bean needs ShanPaoItemBean and CommitMotionRequest to be
     * serializable as well, unless these fields are null when the bean is written; otherwise
     * writing throws NotSerializableException.
     */
    private ShanPaoItemBean bean;
    private CommitMotionRequest cmr;
    /**
     * Starts false; setIsLocale and setLocale both write this same field, and isLocale reads it.
     */
    private boolean isLocale =false;
    // motion detail
    private int user_id,donate_price,exchange_price,grand_total_money,is_praise,join_num,praise_num,ranking,surplus_money;
    private String title,user_icon,user_name,date;
    private int uicon_id;
    /**
     * The three lists are null until set, and their Kilometer, RunPaths and Photo elements must
     * also be serializable for the bean to be written.
     */
    private List<Kilometer> kms;
    private List<RunPaths> path;
    private List<Photo> photos;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getDonate_price() {
        return donate_price;
    }

    public void setDonate_price(int donate_price) {
        this.donate_price = donate_price;
    }

    public int getExchange_price() {
        return exchange_price;
    }

    public void setExchange_price(int exchange_price) {
        this.exchange_price = exchange_price;
    }

    public int getGrand_total_money() {
        return grand_total_money;
    }

    public void setGrand_total_money(int grand_total_money) {
        this.grand_total_money = grand_total_money;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    /**
     * Same effect as setLocale below; either can be called.
     */
    public void setIsLocale(boolean isLocale) {
        this.isLocale = isLocale;
    }

    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    public List<Kilometer> getKms() {
        return kms;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up through
     * getKms; setPath and setPhotos behave the same way.
     */
    public void setKms(List<Kilometer> kms) {
        this.kms = kms;
    }

    public List<RunPaths> getPath() {
        return path;
    }

    public void setPath(List<RunPaths> path) {
        this.path = path;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(int surplus_money) {
        this.surplus_money = surplus_money;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUicon_id() {
        return uicon_id;
    }

    public void setUicon_id(int uicon_id) {
        this.uicon_id = uicon_id;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Reads the flag written by setIsLocale or setLocale, and returns false if neither was called.
     */
    public boolean isLocale() {
        return isLocale;
    }

    public void setLocale(boolean isLocale) {
        this.isLocale = isLocale;
    }

    public int getUse_calorie() {
        return use_calorie;
    }

    public void setUse_calorie(int use_calorie) {
        this.use_calorie = use_calorie;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMotion_id() {
        return motion_id;
    }

    public void setMotion_id(int motion_id) {
        this.motion_id = motion_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(long finish_time) {
        this.finish_time = finish_time;
    }

    public int getRun_mileage() {
        return run_mileage;
    }

    public void setRun_mileage(int run_mileage) {
        this.run_mileage = run_mileage;
    }

    public double getAverage_speed() {
        return average_speed;
    }

    public void setAverage_speed(double average_speed) {
        this.average_speed = average_speed;
    }

    public double getFastest_speed() {
        return fastest_speed;
    }

    public void setFastest_speed(double fastest_speed) {
        this.fastest_speed = fastest_speed;
    }

    public int getTime_use() {
        return time_use;
    }

    public void setTime_use(int time_use) {
        this.time_use = time_use;
    }

    public ShanPaoItemBean getBean() {
        return bean;
    }

    /**
     * Stores only the reference, so later changes made to the same ShanPaoItemBean are visible
     * through getBean.
     */
    public void setBean(ShanPaoItemBean bean) {
        this.bean = bean;
    }

    public int getDonate_money() {
        return donate_money;
    }

    public void setDonate_money(int donate_money) {
        this.donate_money = donate_money;
    }

    public int getEarning_money() {
        return earning_money;
    }

    public void setEarning_money(int earning_money) {
        this.earning_money = earning_money;
    }

    public CommitMotionRequest getCmr() {
        return cmr;
    }

    /**
     * Kept by reference like bean, not copied.
     */
    public void setCmr(CommitMotionRequest cmr) {
        this.cmr = cmr;
    }

    public double getSlowest_speed() {
        return slowest_speed;
    }

    public void setSlowest_speed(double slowest_speed) {
        this.slowest_speed = slowest_speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getValid_distance() {
        return valid_distance;
    }

    public void setValid_distance(double valid_distance) {
        this.valid_distance = valid_distance;
    }
}
