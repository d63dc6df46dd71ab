/*
 * Gson-mapped body of the run-assessment response. It holds top-level level, score, timing and
 * page-flag fields, lists of UpPlan entries for upgrade plans and personal tasks, Score entries
 * per level, and a score history map. The nested Score type is SPSerializable like its parent,
 * while UpPlan is not.
 */
package com.milelio.shanpao.ui.motion.runassess.model.net.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

public class GetAssessRecordResponse implements SPSerializable {

    /**
     * Numeric run level id, paired with the display name in levelName.
     */
    @SerializedName("run_level")
    public int      runLevel;
    //跑步等级名称，eg：F1
    @SerializedName("level_name")
    public String   levelName;
    //平均得分
    @SerializedName("avg_score")
    public int      averageScore;
    //最近评估时间
    @SerializedName("assess_time")
    public long     lastAssessTime;

    /**
     * Raw flag from guide_page_view, kept as an int; nothing here turns it into a boolean.
     */
    @SerializedName("guide_page_view")
    public int      needOpenGuide;
    /**
     * 是否有历史记录
     * 是0 否1（这个字段是0时才显示此页面，否则新用户显示引导页，老用户跳原来页面）
     */
    @SerializedName("blankpage_show")
    public int      haveData;
    //近两次跑量对比，只有一条数据时，后面一条置空
    @SerializedName("score_trend_des")
    public String[] runScoreDes;
    /**
     * Server text under the overstep key, stored unchanged.
     */
    @SerializedName("overstep")
    public String   overStep;
    @SerializedName("title")
    public String   title;
    public String   mainTitle;
    //升级计划
    @SerializedName("run_plan_list")
    public List<UpPlan>     upPlanList;
    //当前路跑等级下的，缺少E,F等级的数据
    @SerializedName("list")
    public List<Score> list;
    //分数历史记录
    @SerializedName("score_history")
    public LinkedHashMap<String,String> scoreHistoryMap;

    /**
     * 个性化跑课数据
     */
    @SerializedName("single_task_list")
    public List<UpPlan> singleTaskList;


    public static class UpPlan {

        // 课节名称
        @SerializedName("title")
        public String planName;
        // 推荐背景图
        @SerializedName("background_url")
        public String imgUrl;
        // 推荐跑课主标题
        @SerializedName("recommend_title")
        public String mainTitle;
        // 升级计划子标题
        @SerializedName("up_plan_title")
        public String title;
        // 跳转链接
        @SerializedName("click_url")
        public String clickUrl;
        // 1=视频教程 2=跑课
        @SerializedName("type")
        public int type;
    }

    /**
     * One level entry of list; runType and motionType are plain ints whose codes are noted beside
     * them.
     */
    public static class Score implements SPSerializable {
        //跑步等级id
        @SerializedName("run_level")
        public int runLevel;
        @SerializedName("level_name")
        public String levelName;
        //跑步类，1-速度，2-耐力
        @SerializedName("run_type")
        public int runType;
        //运动方式，指the harder首页用
        @SerializedName("motion_type")
        public int motionType;
        //文案
        @SerializedName("track_field_name")
        public String sportLevel;
        @SerializedName("title")
        public String title;
        //运动ID，指the harder首页用
        @SerializedName("motion_id")
        public long motionId;
        //跑步时长（分钟）
        @SerializedName("run_time")
        public int runTime;
        /**
         * Assessment time as the server sends it; no unit conversion happens here.
         */
        @SerializedName("assess_time")
        public long assessTime;
        //评估得分
        @SerializedName("score")
        public int score;
    }
    
}
