/*
 * Describes one recorded run: who made it, distance, duration, calories, start and finish times,
 * status and appeal flags, and a map image. A second, optimized set of map URL, distance and time
 * is kept beside the raw values. It extends Zan, so it carries whatever Zan defines as well. Each
 * accessor stores or returns its field unchanged; nothing here derives the optimized values from
 * the raw ones or checks that the two sets agree. isLocale starts false and only setLocale changes
 * it, and cmr keeps the CommitMotionRequest attached to a record.
 */
package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.ui.groups.company.Zan;

public class SportRecord extends Zan implements SPSerializable {

    // 记录ID
    private long motion_id;
    private String h5_url;

    public String getOnly_num() {
        return only_num;
    }

    public void setOnly_num(String only_num) {
        this.only_num = only_num;
    }

    private String only_num;
    //是否用作本地数据使用
    private boolean isLocale = false;

    public boolean isLocale() {
        return isLocale;
    }

    /**
     * Follows the isX/setX pattern for the boolean isLocale; the parameter is named locale, so no
     * this prefix is needed.
     */
    public void setLocale(boolean locale) {
        isLocale = locale;
    }


    public long getMotion_id() {
        return motion_id;
    }

    public void setMotion_id(long motion_id) {
        this.motion_id = motion_id;
    }

    // 打卡会员ID
    private int record_user_id;

    public int getRecord_user_id() {
        return record_user_id;
    }

    public void setRecord_user_id(int record_user_id) {
        this.record_user_id = record_user_id;
    }

    // 打卡会员姓名
    private String record_user_name;

    public String getRecord_user_name() {
        return record_user_name;
    }

    public void setRecord_user_name(String record_user_name) {
        this.record_user_name = record_user_name;
    }

    // 会员头像ID
    private int avatar_id;

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    // 头像URL
    private String avatar_src;

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    // 里程数
    private int run_mileage;

    public int getRun_mileage() {
        return run_mileage;
    }

    public void setRun_mileage(int run_mileage) {
        this.run_mileage = run_mileage;
    }

    /**
     * time_use is stored separately and is not checked against finish_time minus start_time.
     */
    public int getTime_use() {
        return time_use;
    }

    public void setTime_use(int time_use) {
        this.time_use = time_use;
    }

    private int time_use;
    // 卡路里消耗
    private int use_calorie;

    public int getUse_calorie() {
        return use_calorie;
    }

    public void setUse_calorie(int use_calorie) {
        this.use_calorie = use_calorie;
    }

    // 有效距离
    private double valid_distance;

    /**
     * A double, while run_mileage and optimizedRecordDistance are ints, so comparing them mixes
     * types.
     */
    public double getValid_distance() {
        return valid_distance;
    }

    public void setValid_distance(double valid_distance) {
        this.valid_distance = valid_distance;
    }

    private int start_time;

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

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public int getIs_today() {
        return is_today;
    }

    public void setIs_today(int is_today) {
        this.is_today = is_today;
    }

    private int finish_time;
    // 是否今天跑步 0-否 1-是
    private int is_today;

    /**
     * Status 0 means normal, and an unset record also reads 0, so it looks normal by default.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_appeal() {
        return is_appeal;
    }

    public void setIs_appeal(int is_appeal) {
        this.is_appeal = is_appeal;
    }

    //是否申诉0：不申诉，1：申诉
    private int is_appeal;
    // 0：正常，1:异常，2:已结
    private int status;

    // 地图ID
    private int motion_map_id;
    // 地图SRC
    private String motion_map_src;

    /**
     * Map id and source are set separately; nothing keeps them pointing at the same map.
     */
    public int getMotion_map_id() {
        return motion_map_id;
    }

    public void setMotion_map_id(int motion_map_id) {
        this.motion_map_id = motion_map_id;
    }

    public String getMotion_map_src() {
        return motion_map_src;
    }

    public void setMotion_map_src(String motion_map_src) {
        this.motion_map_src = motion_map_src;
    }

    //用来删除非法纪录用
    private CommitMotionRequest cmr;
    /**
     * Stores the request reference as given; it stays null for records where it was never set.
     */
    public void setCmr(CommitMotionRequest cmr) {
        this.cmr = cmr;
    }
    public CommitMotionRequest getCmr() {
        return cmr;
    }

    //优化后的图片地址
    private String optimizedRecordMapUrl;
    //优化后的距离
    private int optimizedRecordDistance;
    //优化后的时间
    private int optimizedRecordTime;

    /**
     * Optimized values start at null and 0 and are only filled by their setters, so check them
     * before preferring them over the raw fields.
     */
    public String getOptimizedRecordMapUrl() {
        return optimizedRecordMapUrl;
    }

    public void setOptimizedRecordMapUrl(String optimizedRecordMapUrl) {
        this.optimizedRecordMapUrl = optimizedRecordMapUrl;
    }

    public int getOptimizedRecordDistance() {
        return optimizedRecordDistance;
    }

    public void setOptimizedRecordDistance(int optimizedRecordDistance) {
        this.optimizedRecordDistance = optimizedRecordDistance;
    }

    public int getOptimizedRecordTime() {
        return optimizedRecordTime;
    }

    public void setOptimizedRecordTime(int optimizedRecordTime) {
        this.optimizedRecordTime = optimizedRecordTime;
    }


}
