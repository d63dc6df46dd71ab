/*
 * Builds an upload request from a CommitMotionRequest and a list of RunPathsExt points. Each path
 * list is turned into JSON by GsonTool and then compressed by GZipUtils into a String. The scalar
 * run figures and the kilometre and cadence lists are carried over from the source bean, while opt
 * is set to addUserRecordGzip instead of being copied. All of this happens once in the
 * constructor; after that, the getters and setters only read and replace the stored values, with
 * no further encoding.
 */
package com.milelio.shanpao.model.request;

import com.milelio.libs.utils.GsonTool;
import cn.zendarel.component.network.util.GZipUtils;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.db.SqlManage.Model.RunPathsExt;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class CommitMotionGzipRequest implements Serializable{
    private String cmd,opt;
    private int user_id;
    private String user_token,item_id,item_title,content,only_num;
    private long start_time,finish_time;
    private double run_mileage,average_speed,fastest_speed,slowest_speed, average_altitude,altitude,time_use;
    /**
     * is_android_build and taskuuid start at 1 and an empty string, but the constructor then
     * overwrites both from the source bean.
     */
    private int use_calorie,is_sign,emoji_id,steps_number,is_android_build = 1;
    private String path,taskuuid = "";
    private List<Kilometer> kms;
    private List<SecondsData> cadence;
    /**
     * GZip-compressed JSON of the full RunPathsExt list passed to the constructor, kept apart from
     * path, which comes from the source bean's own path list.
     */
    private String allPath;

    /**
     * Copies the source bean field by field, so bean must not be null because its getters are
     * called at once. Any IOException thrown during construction propagates and leaves no
     * instance.
     */
    public CommitMotionGzipRequest(CommitMotionRequest bean,  List<RunPathsExt> mRunAllPaths)  throws IOException {
        cmd = bean.getCmd();
        // Fixed here rather than copied, so whatever opt the source bean carried is replaced by
        // this value.
        opt = "addUserRecordGzip";
        user_id = bean.getUser_id();
        user_token = bean.getUser_token();
        item_id = bean.getItem_id();
        item_title = bean.getItem_title();
        content = bean.getContent();
        only_num = bean.getOnly_num();
        start_time = bean.getStart_time();
        finish_time = bean.getFinish_time();
        run_mileage = bean.getRun_mileage();
        average_speed = bean.getAverage_speed();
        fastest_speed = bean.getFastest_speed();
        slowest_speed = bean.getSlowest_speed();
        average_altitude = bean.getAverage_altitude();
         altitude = bean.getAltitude();
        is_sign = bean.getIs_sign();
        emoji_id = bean.getEmoji_id();
        // The cast narrows to int, so any fraction or range that a wider source type allows is not
        // kept.
        steps_number = (int) bean.getSteps_number();
        is_android_build = bean.getIs_android_build();
        taskuuid = bean.getTaskuuid();
        // Serialized to JSON with GsonTool and compressed into a String at this moment, so later
        // edits to the bean's path list do not change this request.
        path = GZipUtils.compress(GsonTool.toString(bean.getPath()));
        // kms and cadence are shared with the source bean, not copied or compressed, so changes to
        // those lists after construction are seen here.
        kms = bean.getKms();
        cadence = bean.getCadence();
        time_use = bean.getTime_use();
        use_calorie = bean.getUse_calorie();
        // mRunAllPaths goes through the same JSON-then-compress step as path, and its contents at
        // this moment are what get stored.
        allPath =  GZipUtils.compress(GsonTool.toString(mRunAllPaths));

    }

    public int getEmoji_id() {
        return emoji_id;
    }

    public void setEmoji_id(int emoji_id) {
        this.emoji_id = emoji_id;
    }

    public int getSteps_number() {
        return steps_number;
    }

    public void setSteps_number(int steps_number) {
        this.steps_number = steps_number;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<SecondsData> getCadence() {
        return cadence;
    }

    public void setCadence(List<SecondsData> cadence) {
        this.cadence = cadence;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public List<Kilometer> getKms() {
        return kms;
    }

    public void setKms(List<Kilometer> kms) {
        this.kms = kms;
    }

    public double getAverage_altitude() {
        return average_altitude;
    }

    public void setAverage_altitude(double average_altitude) {
        this.average_altitude = average_altitude;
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

    public String getOnly_num() {
        return only_num;
    }

    public void setOnly_num(String only_num) {
        this.only_num = only_num;
    }

    public String getPath() {
        return path;
    }

    /**
     * Stores the string as given with no compression, so callers must pass data already in the
     * compressed form the constructor produces.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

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

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public long getStart_time() {
        return start_time;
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

    public double getRun_mileage() {
        return run_mileage;
    }

    public void setRun_mileage(double run_mileage) {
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

    public double getTime_use() {
        return time_use;
    }

    /**
     * time_use is a double here and is filled from the source bean's getTime_use in the
     * constructor.
     */
    public void setTime_use(double time_use) {
        this.time_use = time_use;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public int getIs_android_build() {
        return is_android_build;
    }

    public void setIs_android_build(int is_android_build) {
        this.is_android_build = is_android_build;
    }

    public String getTaskuuid() {
        return taskuuid;
    }

    public void setTaskuuid(String taskuuid) {
        this.taskuuid = taskuuid;
    }

	public String getAllPath() {
		return allPath;
	}

	/**
	 * Like setPath, takes an already compressed string and stores it unchanged.
	 */
	public void setAllPath(String allPath) {
		this.allPath = allPath;
	}
    
}
