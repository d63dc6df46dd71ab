/*
 * Wire form of a sport session's detail. The private snake_case fields match the wire keys by
 * name, and the static convert method reads each value back through the getters into a
 * SportDetailResponse. That target class binds its fields with @SerializedName and holds the track
 * as a parsed List<RunPaths>. Callers therefore deserialize into this class first and call convert
 * before using the detail, and no state is kept between calls.
 */
package com.milelio.shanpao.ui.motion.bean.response;

import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.Photo;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.model.bean.HeartRate;
import com.milelio.shanpao.ui.challenge.bean.ChallengeReward;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动详情Response，path 为 JSON 字符串
 */
public class SportDetailGzipResponse implements SPSerializable {

    /**
     * Copied to onlyNum; a null value passes through convert unchanged.
     */
    private String only_num;                         // 唯一标识
    private List<Kilometer> kms;                        // 配速时间
    /**
     * Its ArrayList type equals that of SportDetailResponse.successTaskList, so convert can assign
     * it without a copy or cast.
     */
    private ArrayList<ChallengeReward> success_task_list;   // 挑战任务


    /**
     * Per-km cadence from the wire, handed unchanged to result.cadence by convert.
     */
    private List<SecondsData> cadence;               // 每Km的步速
    /**
     * getCadence and setCadence sit between field declarations; their position in the class has no
     * effect on behaviour.
     */
    public List<SecondsData> getCadence() {
        return cadence;
    }

    public void setCadence(List<SecondsData> cadence) {
        this.cadence = cadence;
    }
    /**
     * Heart-rate summary values stay double through convert, which copies them to maxHr and avgHr.
     */
    private double max_hr;
    private double avg_hr;
    /**
     * Heart-rate samples as HeartRate objects; convert passes this list on to result.hrArray.
     */
    private List<HeartRate> hrArray; //心率数组

    public double getMax_hr() {
        return max_hr;
    }

    public void setMax_hr(double max_hr) {
        this.max_hr = max_hr;
    }

    public double getAvg_hr() {
        return avg_hr;
    }

    public void setAvg_hr(double avg_hr) {
        this.avg_hr = avg_hr;
    }

    public List<HeartRate> getHrArray() {
        return hrArray;
    }

    public void setHrArray(List<HeartRate> hrArray) {
        this.hrArray = hrArray;
    }

    /**
     * The counts and prices from here to surplus_money are plain ints copied one to one; convert
     * applies no unit or scale change to any of them.
     */
    private int emoji_id;                               // 表情id
    private int donate_price;                           // 公益站价格
    private int exchange_price;                         // 公里兑换价格
    private int grand_total_money;                      // 公益站总价格
    private int is_praise;                              // 是否点过赞
    private int join_num;                               // 参与人数
    private int praise_num;                             // 赞的人数
    private int ranking;                                // 排名
    private int surplus_money;                          // 公益站剩余价格

    /**
     * title, user_icon and user_name are Strings copied as they are, so null or empty values reach
     * the result unchanged.
     */
    private String title;                               // 标题
    private int uicon_id;                               // 奖杯id
    private String user_icon;                           // 用户头像
    private int user_id;                                // 用户id
    private String user_name;                           // 用户昵称

    /**
     * Status, appeal flag and valid distance are copied as raw codes; no value mapping happens in
     * convert.
     */
    private int status;                                 // 运动状态
    private int is_appeal;                              // 保送原因
    private int valid_distance;                         // 有效距离
    /**
     * time_use, run_mileage and use_calorie are int here and in SportDetailResponse, so the values
     * pass across without widening.
     */
    private int time_use;
    private int run_mileage;
    private int use_calorie;
    private int earning_money;
    private int donate_money;

    /**
     * An int id that convert widens into the long SportDetailResponse.motionId; the range that can
     * arrive through this class is therefore that of int.
     */
    private int motion_id;
    private int item_id;
    /**
     * Raw JSON text of the track; it is the one field convert parses instead of copying, turning
     * it into List<RunPaths>.
     */
    private String path;
    /**
     * start_time and finish_time are long on both classes and are copied unchanged.
     */
    private long start_time;
    private List<Photo> photos;
    private long finish_time;
    /**
     * The three speeds and the altitude are doubles copied without rounding.
     */
    private double fastest_speed;
    private double average_speed;
    private double slowest_speed;
    private double altitude;

    /**
     * Plain accessors follow. convert reads the source only through these getters, so a subclass
     * overriding one would change what gets copied.
     */
    public String getOnly_num() {
        return only_num;
    }

    public void setOnly_num(String only_num) {
        this.only_num = only_num;
    }

    public List<Kilometer> getKms() {
        return kms;
    }

    public void setKms(List<Kilometer> kms) {
        this.kms = kms;
    }

    public ArrayList<ChallengeReward> getSuccess_task_list() {
        return success_task_list;
    }

    public void setSuccess_task_list(ArrayList<ChallengeReward> success_task_list) {
        this.success_task_list = success_task_list;
    }

    public int getEmoji_id() {
        return emoji_id;
    }

    public void setEmoji_id(int emoji_id) {
        this.emoji_id = emoji_id;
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

    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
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

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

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

    public int getValid_distance() {
        return valid_distance;
    }

    public void setValid_distance(int valid_distance) {
        this.valid_distance = valid_distance;
    }

    public int getTime_use() {
        return time_use;
    }

    public void setTime_use(int time_use) {
        this.time_use = time_use;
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

    public int getEarning_money() {
        return earning_money;
    }

    public void setEarning_money(int earning_money) {
        this.earning_money = earning_money;
    }

    public int getDonate_money() {
        return donate_money;
    }

    public void setDonate_money(int donate_money) {
        this.donate_money = donate_money;
    }

    public int getMotion_id() {
        return motion_id;
    }

    public void setMotion_id(int motion_id) {
        this.motion_id = motion_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public long getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(long finish_time) {
        this.finish_time = finish_time;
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

    /**
     * Builds a SportDetailResponse from the wire object. A null org throws NullPointerException at
     * the first getter. Lists such as kms, photos, cadence and hrArray are assigned by reference.
     * Both objects then share the same list, and a change through one shows in the other. Target
     * fields with no assignment here keep their defaults: appealStatus, circle, donateMile,
     * totalDonateMile, sysType, pcType, stepsNumber, tenSecondsCadence,
     * phootosLocal and runType.
     */
    public static SportDetailResponse convert(SportDetailGzipResponse org) {
        // A fresh target on each call; every field starts at its Java default until assigned
        // below, so two calls never share the result object itself.
        SportDetailResponse result = new SportDetailResponse();
        // The copy order carries no dependency; each line reads one getter and writes one field,
        // so lines can be reordered or added freely.
        result.userId = org.getUser_id();
        result.onlyNum = org.getOnly_num();
        result.uiconId = org.getUicon_id();
        result.userIcon = org.getUser_icon();
        result.userName = org.getUser_name();
        result.status = org.getStatus();
        result.isAppeal = org.getIs_appeal();
        result.validDistance = org.getValid_distance();
        result.kms = org.getKms();
        result.photos = org.getPhotos();
        result.cadence = org.getCadence();
        result.timeUse = org.getTime_use();
        result.runMileage = org.getRun_mileage();
        result.useCalorie = org.getUse_calorie();
        result.earningMoney = org.getEarning_money();
        result.donateMoney = org.getDonate_money();
        // Implicit int to long widening; for example, 123 becomes 123L with no sign or range
        // change.
        result.motionId = org.getMotion_id();
        result.itemId = org.getItem_id();
        // The anonymous TypeToken subclass, created by the trailing braces, keeps the generic
        // element type RunPaths available at runtime so the parser can build List<RunPaths>. What
        // comes back for a null or malformed path string is decided by GsonUtils.toList.
        result.path = GsonUtils.toList(org.getPath(), new TypeToken<List<RunPaths>>() {});
        result.startTime = org.getStart_time();
        result.finishTime = org.getFinish_time();
        result.fastestSpeed = org.getFastest_speed();
        result.averageSpeed = org.getAverage_speed();
        result.slowestSpeed = org.getSlowest_speed();
        result.altitude = org.getAltitude();
        // Display fields for prices, praise, ranking and totals follow; like the others they are
        // copied without checks, so zero stays zero.
        result.donatePrice = org.getDonate_price();
        result.exchangePrice = org.getExchange_price();
        result.emojiId = org.getEmoji_id();
        result.praiseNum = org.getPraise_num();
        result.isPraise = org.getIs_praise();
        result.title = org.getTitle();
        result.ranking = org.getRanking();
        result.joinNum = org.getJoin_num();
        result.grandTotalMoney = org.getGrand_total_money();
        result.surplusMoney = org.getSurplus_money();
        result.maxHr = org.getMax_hr();
        result.avgHr = org.getAvg_hr();
        result.hrArray = org.getHrArray();
        // The task list keeps its ArrayList type end to end, so a null on the wire stays null in
        // the result.
        result.successTaskList = org.getSuccess_task_list();
        return result;
    }

}
