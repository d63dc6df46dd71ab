/*
 * Detail of one sport session as the app uses it: public fields named in Java style, each bound to
 * a snake_case JSON key by @SerializedName, with path already a List<RunPaths>. It can be filled
 * straight from JSON with those keys, or built by SportDetailGzipResponse.convert.
 */
package com.milelio.shanpao.ui.motion.bean.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.Photo;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.model.bean.HeartRate;
import com.milelio.shanpao.model.bean.sportrecord.Circle;
import com.milelio.shanpao.ui.challenge.bean.ChallengeReward;
import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动详情Response
 */
public class SportDetailResponse implements SPSerializable {

    /**
     * As a static constant it falls under Gson's default exclusion of static fields, so it is not
     * part of any mapped record.
     */
    public static final int WALK_TYPE_IN_RESPONSE = 6;

    @SerializedName("user_id")
    public int userId;
    @SerializedName("uicon_id")
    public int uiconId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_icon")
    public String userIcon;
    @SerializedName("status")
    public int status;
    @SerializedName("appeal_status")
    public int appealStatus;
    @SerializedName("is_appeal")
    public int isAppeal;
    @SerializedName("valid_distance")
    public int validDistance;
    @SerializedName("photos")
    public List<Photo> photos;
    @SerializedName("cadence")
    public List<SecondsData> cadence;
    @SerializedName("time_use")
    public int timeUse;
    @SerializedName("run_mileage")
    public int runMileage;
    @SerializedName("use_calorie")
    public int useCalorie;
    @SerializedName("earning_money")
    public int earningMoney;
    @SerializedName("donate_money")
    public int donateMoney;
    /**
     * long here, wider than the int motion id in SportDetailGzipResponse, so ids from either
     * source fit.
     */
    @SerializedName("motion_id")
    public long motionId;
    @SerializedName("item_id")
    public int itemId;
    /**
     * Already a parsed list; when built by convert it holds whatever GsonUtils.toList returned for
     * the path string.
     */
    @SerializedName("path")
    public List<RunPaths> path;
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("finish_time")
    public long finishTime;
    @SerializedName("fastest_speed")
    public double fastestSpeed;
    @SerializedName("average_speed")
    public double averageSpeed;
    @SerializedName("slowest_speed")
    public double slowestSpeed;
    @SerializedName("altitude")
    public double altitude;
    @SerializedName("circle")
    public List<Circle> circle;
    @SerializedName("donate_price")
    public int donatePrice;
    @SerializedName("exchange_price")
    public int exchangePrice;
    @SerializedName("only_num")
    public String onlyNum;
    @SerializedName("kms")
    public List<Kilometer> kms;
    @SerializedName("emoji_id")
    public int emojiId;
    @SerializedName("praise_num")
    public int praiseNum;
    @SerializedName("is_praise")
    public int isPraise;
    @SerializedName("title")
    public String title;
    @SerializedName("ranking")
    public int ranking;
    @SerializedName("join_num")
    public int joinNum;
    @SerializedName("grand_total_money")
    public int grandTotalMoney;
    @SerializedName("surplus_money")
    public int surplusMoney;
    @SerializedName("donate_mile")
    public int donateMile;
    /**
     * totalDonateMile is long while donateMile is int, so the total field can hold values beyond
     * int range.
     */
    @SerializedName("total_donate_mile")
    public long totalDonateMile;
    @SerializedName("max_hr")
    public double maxHr;
    @SerializedName("avg_hr")
    public double avgHr;
    @SerializedName("sys_type")
    public String sysType;
    @SerializedName("pc_type")
    public String pcType;
    @SerializedName("hrArray")
    public List<HeartRate> hrArray;

    /**
     * Boxed Integer, unlike the other counts, so it stays null when the key is missing or when the
     * object is built by convert; unboxing it without a null check throws NullPointerException.
     */
    @SerializedName("steps_number")
    public Integer stepsNumber;

    /**
     * ArrayList rather than List, matching SportDetailGzipResponse so that convert assigns it
     * directly.
     */
    @SerializedName("success_task_list")
    public ArrayList<ChallengeReward> successTaskList;
    @SerializedName("ten_seconds_cadence")
    public List<SecondsData> tenSecondsCadence;
    /**
     * The key phootos_local must match the wire spelling exactly as written in the annotation;
     * changing it would stop the list from mapping.
     */
    @SerializedName("phootos_local")
    public List<CameraUploadBean> phootosLocal;//上传状态
    @SerializedName("run_type")
    public int runType;
}
