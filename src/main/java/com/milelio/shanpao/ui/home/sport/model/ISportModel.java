/*
 * Contract for the sport home page's data source. Each fetch method takes a Context and returns
 * nothing, delivering its result through a single-method callback interface declared beside it.
 * The interface also covers per-type targets and the chosen sport type, with a register/unregister
 * pair for SportTargetObserver. It also holds default targets and the cmd/opt string pairs that
 * name remote operations.
 */
package com.milelio.shanpao.ui.home.sport.model;

import android.content.Context;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.home.sport.common.FollowRankInfo;
import com.milelio.shanpao.ui.home.sport.common.HomeSportTrainInfo;
import com.milelio.shanpao.ui.home.sport.common.LoveRankInfo;
import com.milelio.shanpao.ui.home.sport.common.MedalInfo;
import com.milelio.shanpao.ui.home.sport.common.RaceInfo;
import com.milelio.shanpao.ui.home.sport.common.RankPraiseInfo;
import com.milelio.shanpao.ui.home.sport.common.RecentRecordInfo;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.common.SportInfo;
import com.milelio.shanpao.ui.home.sport.common.StepRankPraiseInfo;
import com.milelio.shanpao.ui.home.sport.common.TrainCourseInfo;
import com.milelio.shanpao.ui.person.bean.CityCodeBean;

public interface ISportModel extends SPSerializable {

    /**
     * The result arrives in BasicSportInfo as a SportContentinfo, the same type that
     * getSportContentInfo delivers.
     */
    void getBasicSportInfo(Context context, BasicSportInfo callback);
    
    interface BasicSportInfo {
        void onBasicSportInfoLoaded(SportContentinfo sportContentinfo) ;
    }
    /**
     * 获取运动需要的相关信息
     * @param context
     * @param callback
     */
    void getSportInfo(Context context, int contentFlag, SportInfoCallback callback);
    interface SportInfoCallback {
        void onSportInfoLoaded(SportInfo sportInfo);
    }

    /**
     * 获取最近运动纪录
     * @param context
     * @param callback
     */
    void getRecentRecordInfo(Context context, int pageSize, RecentRecordCallback callback);
    interface RecentRecordCallback {
        void onRecentRecordCallback(RecentRecordInfo info);
    }

    /**
     * 获取首页 运动内容
     * @param context
     * @param callback
     */
    void getSportContentInfo(Context context, int reqType, String userid ,SportContentCallback callback);
    interface SportContentCallback {
        void onSportContentCallback(SportContentinfo info);
    }

    /**
     * 获取主页面 关注排行信息
     * @param context
     * @param callback
     */
    void getFollowRankInfo(Context context, int followType, long userId, int pageIndex, int pageSize, FollowRankCallback callback);
    interface FollowRankCallback {
        void onFollowRankCallback(FollowRankInfo info);
    }

    /**
     * 获取主页面 点赞排行榜
     * @param context
     * @param userId
     * @param page
     * @param callback
     */
    void getRankPraiseInfo(Context context, long userId, int page,int pageSize, RankPraiseCallback callback);

    interface RankPraiseCallback {
        void onRankPraiseCallback(RankPraiseInfo info);
    }

    /**
     * 获取主页面 计步点赞排行榜
     * @param context
     * @param userId
     * @param page
     * @param callback
     */
    void getStepRankPraiseInfo(Context context, long userId, int page, StepRankPraiseCallback callback);

    interface StepRankPraiseCallback {
        void onStepRankPraiseCallback(StepRankPraiseInfo info);
    }

    /**
     * 获取主页面 我的爱好跑
     * @param context
     * @param motionId
     * @param motionType
     * @param callback
     */
    void getLoveRankInfo(Context context, long motionId, long motionType, LoveRankCallback callback);

    interface LoveRankCallback {
        void onLoveRankCallback(LoveRankInfo info);
    }

    /**
     * Declared ahead of its method; getComingMedalInfo below takes it together with an event id.
     */
    interface ComingMedalCallback {
        void onComingMedalInfoLoaded(MedalInfo medalInfo);
    }

    /**
     * 获取赛事信息
     * @param context
     * @param raceId
     * @param callback
     */
    void getRaceInfo(Context context, String raceId,  RaceCallback callback);
    interface RaceCallback {
        void onRaceInfoLoaded(RaceInfo raceInfo);
    }
    /**
     * 获取即将领取的勋章信息
     * @param context
     * @param callback
     */
    void getComingMedalInfo(Context context,  long eventId, ComingMedalCallback callback);

    /**
     * 获取推荐列表信息
     * @param context
     */
    void getRecomListInfo(Context context, RecomNearByCallback callback);
    interface RecomNearByCallback {
        void onRecomNearByInfoLoaded(CityCodeBean cityCodeBean);
    }
    //运动设置
    String KEY_HOME_SPORT_TYPE = "home_sport_type";
    //运动目标
    void setTarget(int type, int data);
    int getSportType();

    void saveSportType(int type);

    //运动内容默认目标
    int DEFAULT_TARGET_RUN = 5000;
    /**
     * Run and ride share a default of 5000, while step defaults to 8000; no units are stated here.
     */
    int DEFAULT_TARGET_RIDE = 5000;
    int DEFAULT_TARGET_STEP = 8000;

    //接口请求cmd常量
    String CMD_GET_FOLLOW_RANK_INFO = "followRankService"; //关注列表
    /**
     * Each CMD constant pairs with the OPT constant of the same suffix below, e.g. recordService
     * with getRecentSportRecordList for the record list.
     */
    String CMD_GET_RECORD_LIST_INFO = "recordService"; //我的记录
    String CMD_GET_SPORT_CONTENT_INFO = "userCenterService"; //运动内容
    String CMD_GET_SPORT_INFO = "UserCenter"; //主页运动卡片

    //接口请求opt常量
    String OPT_GET_FOLLOW_RANK_INFO = "getFollowRank"; //关注列表
    String OPT_GET_RECORD_LIST_INFO = "getRecentSportRecordList"; //我的记录
    String OPT_GET_SPORT_CONTENT_INFO = "getSportIndex"; //运动内容
    String OPT_GET_SPORT_INFO = "getIndexInfo"; //主页运动卡片

    //运动内容管理

    interface TrainCourseCallback {
        void onTrainCourseInfoLoaded(TrainCourseInfo sportInfo);
    }
    /**
     * Delivers a plain String result rather than a bean.
     */
    interface delTrainCallback {
        void delTrainInfoLoaded(String sportInfo);
    }
    interface HomeSportTrainCallback{
        void onHomeSportTrainInfoLoaded(HomeSportTrainInfo sportInfo);
    }

    //注册及反注册
    void registerSportTargetChangedObserver(SportTargetObserver observer);
    /**
     * Takes the same observer type that was passed to register.
     */
    void unregisterSportTargetChangedObserver(SportTargetObserver observer);

    //观察者接口
    interface SportTargetObserver {
        /**
         * Receives the sport type and its new target value together in one call.
         */
        void onSportTargetChanged(int type, int target);
    }

}
