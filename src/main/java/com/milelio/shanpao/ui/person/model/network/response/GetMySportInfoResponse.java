/*
 * Models the sport summary reply: a user id, activity, route and assessment objects, lists of
 * element/value pairs for sport, training and best records, and a list of running groups. Gson
 * fills each field from the key in its SerializedName; keys absent from a reply leave objects and
 * lists null and numbers at 0. The three element/value lists differ only in value type: long for
 * sport and training, double for best.
 */
package com.milelio.shanpao.ui.person.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Project: shanpao
 * @Description: 获取详细的运动信息
 */
public class GetMySportInfoResponse implements SPSerializable {
    /**
     * userId : 0
     * activityInfo : {"activityId":78,"activityName":"2016春季","distance":30320.9,"mileage":200000,"completeTimes":0,"score":0,"assessTime":0,"levelName":"","iconUrl":"","activityBeginTime":""}
     * sportInfo : [{"element":0,"value":0},{"element":1,"value":0},{"element":2,"value":0},{"element":3,"value":0},{"element":4,"value":0},{"element":5,"value":0}]
     * trainInfo : [{"element":0,"value":0},{"element":1,"value":0},{"element":2,"value":0},{"element":3,"value":0},{"element":4,"value":0},{"element":5,"value":0},{"element":6,"value":0},{"element":7,"value":0},{"element":8,"value":0},{"element":9,"value":0},{"element":10,"value":0},{"element":11,"value":0},{"element":12,"value":0},{"element":13,"value":0},{"element":14,"value":0},{"element":15,"value":0},{"element":16,"value":0},{"element":17,"value":0}]
     * bestInfo : [{"element":0,"value":0},{"element":1,"value":0},{"element":2,"value":0},{"element":3,"value":0},{"element":4,"value":0},{"element":5,"value":0},{"element":6,"value":0}]
     * groupList : []
     */


    @SerializedName("userId")
    public long userId;
    /**
     * Only activityId, activityName, activityLogo, url and activityBeginTime are bound into
     * ActivityInfo; other keys in the sample above, such as distance and mileage, are ignored by
     * Gson.
     */
    @SerializedName("activityInfo")
    public ActivityInfo mActivityInfo;
    @SerializedName("sportInfo")
    public List<SportInfo> mSportInfolist;
    @SerializedName("trainInfo")
    public List<TrainInfo> mTrainInfoList;
    @SerializedName("bestInfo")
    public List<BestInfo> mBestInfo;
    @SerializedName("groupList")
    public List<GroupList> mGroupList;
    /**
     * routeInfo and assessInfo do not appear in the sample above; when the server omits them these
     * fields stay null, so readers must check before use.
     */
    @SerializedName("routeInfo")
    public RouteInfo mRouteInfo;
    @SerializedName("assessInfo")
    public AssessInfo mAssessInfo;

    /**
     * @Project: shanpao
     * @Description: 路线数据
     */
    public static class RouteInfo implements SPSerializable{

        @SerializedName("completeTimes")
        public int completeTimes;
        /**
         * distance is a double and mileage a long; the sample shows 30320.9 and 200000, and only
         * the double keeps the decimal part.
         */
        @SerializedName("distance")
        public double distance;
        @SerializedName("mileage")
        public long mileage;
    }

    /**
     * @Project: shanpao
     * @Description: 训练目标
     */
    public static class AssessInfo implements SPSerializable{
        /**
         * "assessInfo": {
         * "score": 1,
         * "assessTime": 1461491959000,
         * "levelName": "新手上路",
         * "iconUrl": "c"
         * }
         */
        @SerializedName("score")
        public int score;
        /**
         * Declared String although the sample shows a number; Gson reads a numeric JSON value into
         * a String field as its text, so 1461491959000 arrives as "1461491959000".
         */
        @SerializedName("assessTime")
        public String assessTime;
        @SerializedName("levelName")
        public String levelName;
        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("overStep")
        public String overStep;
    }
    /**
     * @Project: shanpao
     * @Description: 活动信息
     */
    public static class ActivityInfo  implements SPSerializable{
        /**
         * activityId : 78
         * activityName : 2016春季
         * distance : 30320.9
         * mileage : 200000
         * completeTimes : 0
         * score : 0
         * assessTime : 0
         * levelName :
         * iconUrl :
         * activityBeginTime :
         */

        @SerializedName("activityId")
        public long activityId;
        @SerializedName("activityName")
        public String activityName;
        /**
         * The Java name logo maps to the JSON key activityLogo, so renaming the field is harmless
         * as long as the annotation stays.
         */
        @SerializedName("activityLogo")
        public String logo;
        @SerializedName("url")
        public String url;
        @SerializedName("activityBeginTime")
        public String activityBeginTime;
    }

    /**
     * @Project: shanpao
     * @Description: 运动信息
     */
    public static class SportInfo  implements SPSerializable{
        /**
         * element : 0
         * value : 0
         */

        @SerializedName("element")
        public int element;
        /**
         * value is a long here and in TrainInfo, whereas BestInfo uses a double; a fractional
         * number in this list would make Gson's long parsing fail.
         */
        @SerializedName("value")
        public long value;
    }

    /**
     * @Project: shanpao
     * @Description: 训练信息
     */
    public static class TrainInfo  implements SPSerializable{
        /**
         * element : 0
         * value : 0
         */

        @SerializedName("element")
        public int element;
        @SerializedName("value")
        public long value;
    }

    /**
     * @Project: shanpao
     * @Description: 最佳
     */
    public static class BestInfo  implements SPSerializable{
        /**
         * element : 0
         * value : 0
         */

        @SerializedName("element")
        public int element;
        /**
         * A double, so fractional best values are kept as they arrive.
         */
        @SerializedName("value")
        public double value;
    }

    /**
     * @Project: shanpao
     * @Description: 跑团的数据
     */
    public static class GroupList implements SPSerializable{
        /**
         * circle_id : 1
         * logo_url :
         * circle_name : 跑团名字
         * member_num : 0
         * average_milage : 0
         * group_mark : 0
         * is_official : 1
         */

        @SerializedName("circle_id")
        public int circle_id;
        @SerializedName("logo_url")
        public String logo_url;
        @SerializedName("circle_name")
        public String circle_name;
        @SerializedName("member_num")
        public int member_num;
        @SerializedName("average_milage")
        public long average_milage;
        @SerializedName("group_mark")
        public int group_mark;
        /**
         * Kept as an int, so the 0 or 1 from the server binds directly; Gson would not read a JSON
         * number into a boolean.
         */
        @SerializedName("is_official")
        public int is_official;
    }
}
