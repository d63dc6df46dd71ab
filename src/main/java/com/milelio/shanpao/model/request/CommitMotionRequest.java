/*
 * Builds a run-record upload whose service and operation the class does not fix. Because
 * initAPIName is empty, cmd and opt come either from the two-argument constructor or from setCmd
 * and setOpt. That constructor also copies the current user's id and token from UserInfo. Workout
 * values go in through public fields or the bean getters and setters, and each is serialized under
 * its @SerializedName key. Some fields start with defaults: is_android_build 1, taskuuid an empty
 * string, is_guest_record "0" and targetType -1.
 */
package com.milelio.shanpao.model.request;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.model.bean.HeartRate;

import java.io.Serializable;
import java.util.List;

public class CommitMotionRequest extends AbstractRequest {

    /**
     * Leaves cmd and opt untouched, so without the two-argument constructor they get values only
     * from setCmd and setOpt.
     */
    @Override
    protected void initAPIName() {
    }

    /**
     * The caller sets cmd, opt, user_id and user_token through the setters.
     */
    public CommitMotionRequest() {
    }

    /**
     * Calls UserInfo.get() twice and captures the id and token held at construction time; a later
     * change of user does not update this request.
     */
    public CommitMotionRequest(String cmd, String opt) {
        this.cmd = cmd;
        this.opt = opt;
        this.userId = UserInfo.get().getUser_id();
        this.userToken = UserInfo.get().getUser_token();
    }

    /**
     * 0为正常记录,1为补圈记录.
     */
    @SerializedName("is_android_build")
    public int is_android_build = 1;

    /**
     * md5(本地数据库ID)：补圈必传字段，其它运动为null
     */
    @SerializedName("taskuuid")
    public String taskuuid = "";

    /**
     * 是否是匿名记录：0不是(null的时候就是非匿名)；1是.
     */
    @SerializedName("is_guest_record")
    public String is_guest_record = "0";

    /**
     * 步数.
     */
    @SerializedName("steps_number")
    public long steps_number;

    /**
     * 运动时间.
     */
    @SerializedName("time_use")
    public double time_use;

    /**
     * Types differ from AsyncMotionRequest: run_mileage and time_use are double here, use_calorie
     * is int and steps_number is a primitive long.
     */
    @SerializedName("run_mileage")
    public double run_mileage;
    @SerializedName("start_time")
    public long start_time;
    @SerializedName("use_calorie")
    public int use_calorie;
    /**
     * Has a getter but no setter, so callers assign it through the field; altitude below has both.
     */
    @SerializedName("average_altitude")
    public double average_altitude;
    @SerializedName("finish_time")
    public long finish_time;
    /**
     * Plain int with getter and setter, sent as 0 unless set.
     */
    @SerializedName("is_sign")
    public int is_sign;
    @SerializedName("average_speed")
    public double average_speed;
    @SerializedName("fastest_speed")
    public double fastest_speed;
    @SerializedName("slowest_speed")
    public double slowest_speed;
    /**
     * item_id, item_title and content stay null until their setters run.
     */
    @SerializedName("item_id")
    public String item_id;
    @SerializedName("item_title")
    public String item_title;
    @SerializedName("content")
    public String content;
    @SerializedName("only_num")
    public String only_num;
    @SerializedName("kms")
    public List<Kilometer> kms;
    @SerializedName("path")
    public List<RunPaths> path;
    @SerializedName("emoji_id")
    public int emoji_id;
    @SerializedName("group_share")
    public int group_share;
    @SerializedName("hrArray")
    public List<HeartRate> hrArray;
    @SerializedName("avg_hr")
    public double avg_hr;
    @SerializedName("max_hr")
    public double max_hr;
    @SerializedName("altitude")
    public double altitude;

    /**
     * The JSON key target_key is stored in targetType, which starts at -1; the matching amount
     * goes in targetValue under target_value. Neither has accessors.
     */
    @SerializedName("target_key")
    public int targetType = -1;
    @SerializedName("target_value")
    public long targetValue;


    /**
     * Both cadence lists hold SecondsData, but only cadence has a getter and setter, so
     * ten_seconds_cadence is set through the field.
     */
    @SerializedName("ten_seconds_cadence")
    public List<SecondsData> ten_seconds_cadence;
    @SerializedName("cadence")
    public List<SecondsData> cadence;


    /**
     * Implements java.io.Serializable rather than SPSerializable, and writes its one field under
     * the key featrue_run, spelled as it stands.
     */
    public static class Extra implements Serializable {
        /*
         * 是否是专业跑者
         */
        @SerializedName("featrue_run")
        public String featrue_run;

    }

    /**
     * The getters from here on return their fields unchanged; none computes a value.
     */
    public String getItem_id() {
        return item_id;
    }

    public String getItem_title() {
        return item_title;
    }

    public String getContent() {
        return content;
    }

    public String getOnly_num() {
        return only_num;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getFinish_time() {
        return finish_time;
    }

    public double getRun_mileage() {
        return run_mileage;
    }

    public double getAverage_speed() {
        return average_speed;
    }

    public double getFastest_speed() {
        return fastest_speed;
    }

    public double getSlowest_speed() {
        return slowest_speed;
    }

    public double getAverage_altitude() {
        return average_altitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public int getEmoji_id() {
        return emoji_id;
    }

    public long getSteps_number() {
        return steps_number;
    }

    public int getIs_android_build() {
        return is_android_build;
    }

    public String getTaskuuid() {
        return taskuuid;
    }

    public List<RunPaths> getPath() {
        return path;
    }

    public List<Kilometer> getKms() {
        return kms;
    }

    public List<SecondsData> getCadence() {
        return cadence;
    }

    /**
     * Returns the double field as is, so fractional values pass through.
     */
    public double getTime_use() {
        return time_use;
    }

    /**
     * Returns int, narrower than the long use_calorie in AsyncMotionRequest.
     */
    public int getUse_calorie() {
        return use_calorie;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setOnly_num(String only_num) {
        this.only_num = only_num;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setFinish_time(long finish_time) {
        this.finish_time = finish_time;
    }

    public void setRun_mileage(double run_mileage) {
        this.run_mileage = run_mileage;
    }

    public void setAverage_speed(double average_speed) {
        this.average_speed = average_speed;
    }

    public void setFastest_speed(double fastest_speed) {
        this.fastest_speed = fastest_speed;
    }

    public void setSlowest_speed(double slowest_speed) {
        this.slowest_speed = slowest_speed;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setTime_use(double time_use) {
        this.time_use = time_use;
    }

    public void setUse_calorie(int use_calorie) {
        this.use_calorie = use_calorie;
    }

    public void setPath(List<RunPaths> path) {
        this.path = path;
    }

    public void setKms(List<Kilometer> kms) {
        this.kms = kms;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public void setSteps_number(long steps_number) {
        this.steps_number = steps_number;
    }

    public void setCadence(List<SecondsData> cadence) {
        this.cadence = cadence;
    }

    public void setEmoji_id(int emoji_id) {
        this.emoji_id = emoji_id;
    }

    /**
     * Replaces the empty-string default; passing null leaves the field null.
     */
    public void setTaskuuid(String taskuuid) {
        this.taskuuid = taskuuid;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * These accessors exist because initAPIName never assigns cmd or opt; there is no getOpt, so
     * opt can only be written.
     */
    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    /**
     * The (int) cast keeps only the low 32 bits of the long userId, so an id of 2147483648 comes
     * back as -2147483648.
     */
    public int getUser_id() {
        return (int) userId;
    }

    /**
     * Takes a long, so the stored id keeps its full range even though getUser_id narrows it.
     */
    public void setUser_id(long user_id) {
        this.userId = user_id;
    }

    public String getUser_token() {
        return userToken;
    }

    /**
     * Overwrites any token that the two-argument constructor copied from UserInfo.
     */
    public void setUser_token(String user_token) {
        this.userToken = user_token;
    }
}
