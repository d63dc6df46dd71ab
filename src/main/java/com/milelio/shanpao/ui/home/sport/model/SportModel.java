/*
 * Loads the home sport screen's data and keeps the sport targets for a single shared model
 * instance. Each getter posts a request through Request.post and passes the parsed result to the
 * caller's callback, or null on a transport failure or a server error code. Several getters check
 * a shared CacheUtil first, under string keys such as "SportInfo3" or "RaceInfo" plus an id, and
 * skip the network when an entry exists until resetCache runs. getSportInfo also reconciles
 * today's step count between the server reply and StepManager, tracks which user the cache belongs
 * to, and can be forced to refetch with RequestServerFlag. Target changes confirmed by the server
 * flow through setTarget into the cache and out to the registered observers.
 */
package com.milelio.shanpao.ui.home.sport.model;

import android.content.Context;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.shanpao.pedometer.StepService;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.core.service.StepManager;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.groups.group.step.set.SportPostedResponse;
import com.milelio.shanpao.ui.groups.group.step.set.StepSettingGetRequest;
import com.milelio.shanpao.ui.groups.group.step.set.StepSettingGetResponse;
import com.milelio.shanpao.ui.groups.group.step.set.StepSettingSetRequest;
import com.milelio.shanpao.ui.home.sport.common.BaseSportRequest;
import com.milelio.shanpao.ui.home.sport.common.ComingMedalRequest;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.home.sport.common.FollowRankInfo;
import com.milelio.shanpao.ui.home.sport.common.FollowRankRequest;
import com.milelio.shanpao.ui.home.sport.common.HomeSportContentRequest;
import com.milelio.shanpao.ui.home.sport.common.LoveRankInfo;
import com.milelio.shanpao.ui.home.sport.common.LoveRankPraiseRequset;
import com.milelio.shanpao.ui.home.sport.common.MedalInfo;
import com.milelio.shanpao.ui.home.sport.common.RaceInfo;
import com.milelio.shanpao.ui.home.sport.common.RaceRequest;
import com.milelio.shanpao.ui.home.sport.common.RankPraiseInfo;
import com.milelio.shanpao.ui.home.sport.common.RankPraiseRequest;
import com.milelio.shanpao.ui.home.sport.common.RecentRecordInfo;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.common.SportInfo;
import com.milelio.shanpao.ui.home.sport.common.StepRankPraiseInfo;
import com.milelio.shanpao.ui.home.sport.common.StepRankPraiseRequest;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;
import com.milelio.shanpao.ui.home.sport.ui4.request.GetSportIndexRequest;
import com.milelio.shanpao.ui.person.bean.CityCodeBean;
import com.milelio.shanpao.ui.person.help.GetCityorProvinceCode;

import java.util.Vector;

/**
 * Implements ISportModel with a private constructor, so getInstance is the only way to reach it
 * and every caller shares the cache, flags and observer list below.
 */
public class SportModel implements ISportModel {
    /**
     * Set by RequestServerFlag and cleared only inside a successful getIndexInfo reply. While it
     * is true, getSportInfo ignores any cached SportInfo, so a failed request leaves it set and
     * the next call tries again.
     */
    private boolean needRequestServer = false;

    /**
     * One cache shared by every getter in this class. Keys are built by plain string
     * concatenation, for example "SportInfo" + 3 gives "SportInfo3".
     */
    private CacheUtil mCacheUtil= new CacheUtil();

    /**
     * Vector methods are synchronized. Registration checks contains first, so the list holds each
     * observer at most once.
     */
    private Vector<SportTargetObserver> mSportTargetObservers = new Vector<SportTargetObserver>();
    /**
     * Holder idiom: the instance is built when getInstance first touches InnerModel, and JVM class
     * initialization makes that happen exactly once.
     */
    private static class InnerModel {
        private static final SportModel instance = new SportModel();
    }

    public static SportModel getInstance() {
        return InnerModel.instance;
    }

    /**
     * User id recorded after the last successful getIndexInfo. It starts at 0, which getSportInfo
     * reads as "no owner yet", so the first load is never treated as an account switch.
     */
    private int cacheUserId;
    /**
     * Written by both branches of getSportInfo. It tells whether the step record's today timestamp
     * falls on the same day as the device clock.
     */
    private boolean isSameDay;

    private SportModel() {
    }



    @Override
    public int getSportType() {
        // Falls back to type 1 when nothing has been saved under "home_sport_type" yet.
        return SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "home_sport_type", 1);
    }

    @Override
    public void saveSportType(int type){
        SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "home_sport_type", type);
    }

    /**
     * The order matters. The per-type target is stored first, then the cached SportInfo objects
     * are patched, and only then are observers told. A listener that reads back through
     * getTargetByType therefore already sees the new value.
     */
    @Override
    public void setTarget(int type, int target) {
        saveTargetByType(type, target);
        updateSportTartByType(type,target);
        if(mSportTargetObservers.isEmpty()){
            return;
        }
        // Observers should not register or unregister from inside onSportTargetChanged, because
        // the Vector's for-each iterator would throw ConcurrentModificationException.
        for(SportTargetObserver observer:mSportTargetObservers){
            observer.onSportTargetChanged(type,target);
        }
    }

    @Override
    public void registerSportTargetChangedObserver(SportTargetObserver observer) {
        // A duplicate registration is ignored, so each observer is notified once per change.
        if(mSportTargetObservers.contains(observer)){
            return;
        }
        mSportTargetObservers.add(observer);
    }

    @Override
    public void unregisterSportTargetChangedObserver(SportTargetObserver observer) {
        // Unregistering an observer that was never added does nothing.
        if(mSportTargetObservers.contains(observer)){
            mSportTargetObservers.remove(observer);
        }
    }

    /**
     * Copies the weight type into every SportInfo variant that getSportInfo can cache: the plain
     * "SportInfo" key and "SportInfo1" to "SportInfo4". Missing entries are skipped, and found
     * objects are changed in place without a saveCache call.
     */
    public void updateCacheWeightType(int weightType){

        SportInfo sportInfo = (SportInfo)mCacheUtil.getCache("SportInfo");
        if (sportInfo != null){
            sportInfo.weightType = weightType;
        }

        sportInfo = (SportInfo)mCacheUtil.getCache("SportInfo"+"1");
        if (sportInfo != null){
            sportInfo.weightType = weightType;
        }

        sportInfo = (SportInfo)mCacheUtil.getCache("SportInfo"+"2");
        if (sportInfo != null){
            sportInfo.weightType = weightType;
        }

        sportInfo = (SportInfo)mCacheUtil.getCache("SportInfo"+"3");
        if (sportInfo != null){
            sportInfo.weightType = weightType;
        }

        sportInfo = (SportInfo)mCacheUtil.getCache("SportInfo"+"4");
        if (sportInfo != null){
            sportInfo.weightType = weightType;
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////
    // SportIndex Business                                                                 //
    ////////////////////////////////////////////////////////////////////////////////////////

    public void RequestServerFlag() {
        // Makes the next getSportInfo call go to the server whatever the cache holds. The flag
        // stays set until a request succeeds.
        needRequestServer = true;
    }

    @Override
    public void getSportInfo(Context context, final int type, final SportInfoCallback callback) {
        // Types 1 to 4 each get their own entry, for example type 3 uses "SportInfo3". Any other
        // type, such as 0 or 7, shares the plain "SportInfo" entry.
        String cacheKey;
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                cacheKey = "SportInfo" + type;
                break;
            default:
                cacheKey = "SportInfo";
                break;
        }
        final String cacheKeyDef = cacheKey;

        SportInfo sportInfo = (SportInfo) mCacheUtil.getCache(cacheKey);
        // True only when an earlier load recorded a user and the current user differs. For
        // example, cacheUserId 0 gives false, while 101 cached against a current 202 gives true.
        final boolean finalIsSwitchAccount = (cacheUserId != 0)
                && (cacheUserId != UserInfo.get().getUser_id());

        // The server is asked when there is no cached entry, when a refresh was requested, or when
        // the account changed. Otherwise the cached object is reconciled locally and returned
        // without any network call.
        if (sportInfo == null
                || needRequestServer
                || finalIsSwitchAccount) {
            CpaHelper.onApiCall("UserCenter", "getIndexInfo");
            Request.post(context, new BaseSportRequest("UserCenter", "getIndexInfo", type), new ResCallBack<SportInfo>() {

                @Override
                public void onSuccess(SportInfo sportInfo, String msg) {
                    // 从服务器上获取到信息后才将needRequestServer设置为false
                    needRequestServer = false;
                    SLog.d("getIndexInfo.success:"+msg);
                    // 从服务器上返回的今天时间
                    if (sportInfo.step != null) {
                        // Compares the server's today stamp with the device clock and keeps the
                        // result in the isSameDay field for the branches below.
                        isSameDay = DateUtil.isSameDayOfMillis(System.currentTimeMillis() / 1000, sportInfo.step.today / 1000);
                        SLog.d("getIndexInfoServer time and local time isSameDay=:" + isSameDay);

                        // 从服务器上获取到的今天走的步数
                        int stepNum = sportInfo.step.todayValue;
                        SLog.d("getIndexInfo Server stepNum=:" + stepNum);
                        SLog.d("getIndexInfo local stepNum=:" + StepManager.getTodaySteps());
                        SLog.d("getIndexInfo isSwitchAccount=:" + finalIsSwitchAccount);

                        // 本地步数不少于服务器且未切换账号、服务器步数超出上限或不是同一天时，以本地步数为准
                        if (StepManager.getTodaySteps() >= stepNum && !finalIsSwitchAccount
                                || stepNum >= DateUtils.getStepInSecond()
                                || !isSameDay) {
                            // 不是同一天时将步数清零
                            if (!isSameDay && NetUtils.isConnected()) {
                                // This runs only when the day differs and a network is available.
                                // StepManager is then synced with 0 and the server's today stamp,
                                // which resets the count as the comment above says. Offline, no
                                // reset happens and the local count is simply copied.
                                StepManager.syncStepNumFromServer(0, finalIsSwitchAccount, sportInfo.step.today);
                            }
                            // && binds tighter than ||, so the account-switch check guards only
                            // the first comparison. A server count at or above
                            // DateUtils.getStepInSecond(), or a different day, picks the local
                            // count even after a switch. Example: same user, same day, local 5200
                            // and server 4800 gives todayValue 5200 with no sync.
                            sportInfo.step.todayValue = StepManager.getTodaySteps();
                        } else {
                            // 其他情况下，以服务器上的为准
                            StepManager.syncStepNumFromServer(stepNum, finalIsSwitchAccount, sportInfo.step.today);
                        }
                        // Both branches reach this point. In the server branch todayValue keeps
                        // the server count, so local 3000 against server 4800 on the same day puts
                        // 4800 into both StepManager and the delivered object. A target of 0 or
                        // less leaves the pedometer's target unchanged.
                        if (sportInfo.step.target > 0) {
                            StepService.getInstance().setTodayTargetSteps(sportInfo.step.target);
                        }
                    }
                    // The callback receives the same object that is then cached. Any later change
                    // to it by the caller is therefore visible to the next cache hit.
                    callback.onSportInfoLoaded(sportInfo);
                    mCacheUtil.saveCache(cacheKeyDef, sportInfo);
                    // Records the owner so the next call can detect an account switch.
                    cacheUserId = UserInfo.get().getUser_id();

                    // These values are copied into the default SharedPreferencesCache on every
                    // successful load, overwriting the previous values.
                    SharedPreferencesCache.getDefault().putInt("sport_home_available_mileage", sportInfo.availableMileage);

                    SharedPreferencesCache.getDefault().putString("music_local_cover", sportInfo.localMusic);
                    SharedPreferencesCache.getDefault().putString("music_online_cover", sportInfo.miguMusic);
                    SharedPreferencesCache.getDefault().putString("music_radio_cover", sportInfo.listenBook);

                }

                @Override
                public void onFailure(int statusCode, String msg, Throwable err) {
                    SLog.d("getIndexInfo.fail:" + msg);
                    // On failure the callback gets null. The cache entry and needRequestServer are
                    // left as they were, so the next call retries the server.
                    callback.onSportInfoLoaded(null);
                }

                @Override
                public void onErrCode(String code, String message) {
                    SLog.d("getIndexInfo.err:" + code + ":" + message);
                    // A server error code is handled like a transport failure: the callback gets
                    // null and nothing is cached.
                    callback.onSportInfoLoaded(null);
                }
            });
        } else {
            // Cache path. A cached object whose step is null is delivered unchanged.
            if (sportInfo.step != null) {
                int stepNum = sportInfo.step.todayValue;
                isSameDay = DateUtil.isSameDayOfMillis(System.currentTimeMillis() / 1000, sportInfo.step.today / 1000);
                // 本地步数少于缓存的服务器步数且是同一天时，使用服务器步数
                if (StepManager.getTodaySteps() < stepNum && isSameDay) {
                    // Example: cached 6000 against local 5500 on the same day pulls StepManager up
                    // to 6000. The cached object already holds 6000, so it is not saved again.
                    StepManager.syncStepNumFromServer(stepNum, false, sportInfo.step.today);
                } else {
                    // Example: local 6200 against cached 6000 writes 6200 back into the cache. On
                    // a different day the local count wins even when it is smaller.
                    sportInfo.step.todayValue = StepManager.getTodaySteps();
                    mCacheUtil.saveCache(cacheKeyDef, sportInfo);
                }
                // As in the server path, only a positive target is pushed to the step service.
                if (sportInfo.step.target > 0) {
                    StepService.getInstance().setTodayTargetSteps(sportInfo.step.target);
                }
            }
            callback.onSportInfoLoaded(sportInfo);
        }
    }

    /**
     * Patches cached SportInfo targets without any network call. The nested records touched here
     * are used without null checks, so every cached entry that is found must have them.
     */
    public void updateSportTartByType(int type, int target){
        String KEY = "SportInfo";
        SportInfo normalSportInfo = (SportInfo) mCacheUtil.getCache(KEY);
        // Type 2 fans out. The plain entry gets the target on run, indoor and outdoor, while key 2
        // updates indoor, key 4 outdoor and key 5 run.
        if(type == 2){
            String key2 = KEY + 2;
            String key4 = KEY + 4;
            String key5 = KEY + 5;
            SportInfo typeSportInfo2 = (SportInfo) mCacheUtil.getCache(key2);
            SportInfo typeSportInfo4 = (SportInfo) mCacheUtil.getCache(key4);
            SportInfo typeSportInfo5 = (SportInfo) mCacheUtil.getCache(key5);
            if (normalSportInfo != null) {
                normalSportInfo.run.target = target;
                normalSportInfo.indoor.target = target;
                normalSportInfo.outdoor.target = target;
                mCacheUtil.saveCache(KEY, normalSportInfo);
            }

            if (typeSportInfo2 != null) {
                typeSportInfo2.indoor.target = target;
                mCacheUtil.saveCache(key2, typeSportInfo2);
            }
            if (typeSportInfo4 != null) {
                typeSportInfo4.outdoor.target = target;
                mCacheUtil.saveCache(key4, typeSportInfo4);
            }
            if (typeSportInfo5 != null) {
                typeSportInfo5.run.target = target;
                mCacheUtil.saveCache(key5, typeSportInfo5);
            }
        }else {
            String cacheKey = KEY + type;
            SportInfo typeSportInfo = (SportInfo) mCacheUtil.getCache(cacheKey);
            // Type 1 updates the step target on both the plain entry and "SportInfo1".
            if(type == 1){
                if(normalSportInfo != null){
                    normalSportInfo.step.target = target;
                    mCacheUtil.saveCache(KEY, normalSportInfo);
                }
                if(typeSportInfo != null){
                    typeSportInfo.step.target = target;
                    mCacheUtil.saveCache(cacheKey, typeSportInfo);
                }
            }else{
                // Any other type, for example 3, updates the riding target on the plain entry and
                // on "SportInfo" plus that type.
                if(normalSportInfo != null){
                    normalSportInfo.riding.target = target;
                    mCacheUtil.saveCache(KEY, normalSportInfo);
                }
                if(typeSportInfo != null){
                    typeSportInfo.riding.target = target;
                    mCacheUtil.saveCache(cacheKey, typeSportInfo);
                }
            }
        }
    }

    @Override
    public void getRecentRecordInfo(Context context, int type, final RecentRecordCallback cb) {
        // Nothing is cached here, so every call posts a new request. Failures and error codes both
        // deliver null.
        BaseSportRequest request = new BaseSportRequest("recordService",
                "getRecentSportRecordList", type);
        Request.post(context, request,
                new ResCallBack<RecentRecordInfo>() {
                    @Override
                    public void onSuccess(RecentRecordInfo recentRecordInfo, String msg) {
                        SLog.d("getRecentSportRecordList.success:" + msg);
                        cb.onRecentRecordCallback(recentRecordInfo);
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg, Throwable err) {
                        SLog.d("getRecentSportRecordList.fail:" + errMsg);
                        cb.onRecentRecordCallback(null);
                    }

                    @Override
                    public void onErrCode(String code, String errMsg) {
                        SLog.d("getRecentSportRecordList.err:" + code + ":" + errMsg);
                        cb.onRecentRecordCallback(null);
                    }
                });

    }


    @Override
    public void getSportContentInfo(Context context, int type, String module, final SportContentCallback cb){
        // Location is optional. With a fix, longitude and latitude are sent as strings, and
        // without one the request carries only the type.
        RichLocation richLocation = RichLocationManager.get().getRichLocation();
        GetSportIndexRequest request;
        if (richLocation!=null)
        {
            request = new GetSportIndexRequest(type,String.valueOf(richLocation.longitude),String.valueOf(richLocation.latitude));
        }
        else
        {
            request = new  GetSportIndexRequest(type);
        }
        Request.post(context, request,
                new ResCallBack<SportContentinfo>() {
                    @Override
                    public void onSuccess(SportContentinfo sportContentinfo, String msg) {
                        SLog.d("getSportIndex.success:" + msg);
                        cb.onSportContentCallback(sportContentinfo);
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg, Throwable err) {
                        SLog.d("getSportIndex.fail:" + errMsg);
                        cb.onSportContentCallback(null);
                    }

                    @Override
                    public void onErrCode(String code, String errMsg) {
                        SLog.d("getSportIndex.err:" + code + ":" + errMsg);
                        cb.onSportContentCallback(null);
                    }
                });
    }

    @Override
    public void getBasicSportInfo(Context context, final BasicSportInfo cb) {
        // Built from fixed arguments rather than from any caller input. The result is not cached.
        HomeSportContentRequest request = new HomeSportContentRequest("userCenterService",
                "getSportIndex", -1, "8,9,10,11,12");
        Request.post(context, request,
                new ResCallBack<SportContentinfo>() {
                    @Override
                    public void onSuccess(SportContentinfo sportContentinfo, String msg) {
                        SLog.d("getSportIndex.success:" + msg);
                        cb.onBasicSportInfoLoaded(sportContentinfo);
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg, Throwable err) {
                        SLog.d("getSportIndex.fail:" + errMsg);
                        cb.onBasicSportInfoLoaded(null);
                    }

                    @Override
                    public void onErrCode(String code, String errMsg) {
                        SLog.d("getSportIndex.err:" + code + ":" + errMsg);
                        cb.onBasicSportInfoLoaded(null);
                    }
                });
    }

    @Override
    public void getFollowRankInfo(Context context, int type, long rank_time, int perpage, int page, final FollowRankCallback cb) {
        // The paging arguments are passed through unchanged, and each page is fetched fresh
        // because nothing is cached.
        FollowRankRequest followRankRequest = new FollowRankRequest("followRankService",
                "getFollowRank", type, rank_time, perpage, page);

        Request.post(context, followRankRequest,
                new ResCallBack<FollowRankInfo>() {
                    @Override
                    public void onSuccess(FollowRankInfo followRankInfo, String msg) {
                        SLog.d("getFollowRank.success:" + msg);
                        cb.onFollowRankCallback(followRankInfo);
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg, Throwable err) {
                        SLog.d("getFollowRank.fail:" + errMsg);
                        cb.onFollowRankCallback(null);
                    }

                    @Override
                    public void onErrCode(String code, String errMsg) {
                        SLog.d("getFollowRank.err:" + code + ":" + errMsg);
                        cb.onFollowRankCallback(null);
                    }
                });
    }

    @Override
    public void getRankPraiseInfo(Context context, long main_id, int sport_type, int rank_type, final RankPraiseCallback cb) {
        // A direct pass-through to the server. The callback gets the parsed reply or null.
        RankPraiseRequest request = new RankPraiseRequest(main_id, sport_type, rank_type);
        Request.post(context, request,
                new ResCallBack<RankPraiseInfo>() {
                    @Override
                    public void onSuccess(RankPraiseInfo rankPraiseInfo, String msg) {
                        SLog.d("praiseTimeOutStatistics.success:" + msg);
                        cb.onRankPraiseCallback(rankPraiseInfo);
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg, Throwable err) {
                        SLog.d("praiseTimeOutStatistics.fail:" + errMsg);
                        cb.onRankPraiseCallback(null);
                    }

                    @Override
                    public void onErrCode(String code, String errMsg) {
                        SLog.d("praiseTimeOutStatistics.err:" + code + ":" + errMsg);
                        cb.onRankPraiseCallback(null);
                    }
                });
    }

    @Override
    public void getStepRankPraiseInfo(Context context, long rank_id, int rank_type, final StepRankPraiseCallback cb) {
        // Same pattern as getRankPraiseInfo: no cache, and null on either kind of failure.
        StepRankPraiseRequest request = new StepRankPraiseRequest(rank_id, rank_type);
        Request.post(context, request,
                new ResCallBack<StepRankPraiseInfo>() {
                    @Override
                    public void onSuccess(StepRankPraiseInfo stepRankPraiseInfo, String msg) {
                        SLog.d("clickPraise.success:" + msg);
                        cb.onStepRankPraiseCallback(stepRankPraiseInfo);
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg, Throwable err) {
                        SLog.d("clickPraise.fail:" + errMsg);
                        cb.onStepRankPraiseCallback(null);
                    }

                    @Override
                    public void onErrCode(String code, String errMsg) {
                        SLog.d("clickPraise.err:" + code + ":" + errMsg);
                        cb.onStepRankPraiseCallback(null);
                    }
                });
    }

    @Override
    public void getLoveRankInfo(Context context, long rank_user_id, long type, final LoveRankCallback cb) {
        CacheDBHelper.getDB("LoveRankInfo");
        // Example: rank_user_id 42 with type 1 uses the key "LoveRankInfo42_1".
        String cacheKey = "LoveRankInfo" + rank_user_id + "_" + type;
        // Cache-first: once an entry exists for this user and type, the server is not asked again
        // until resetCache runs.
        final LoveRankInfo loveRankInfo = (LoveRankInfo) mCacheUtil.getCache(cacheKey);
        if (loveRankInfo != null) {
            cb.onLoveRankCallback(loveRankInfo);
        } else {
            LoveRankPraiseRequset requset = new LoveRankPraiseRequset(rank_user_id, type);
            Request.post(context, requset,
                    new ResCallBack<LoveRankInfo>() {
                        @Override
                        public void onSuccess(LoveRankInfo loveRank, String msg) {
                            SLog.d("praiseRank.success:" + msg);
                            cb.onLoveRankCallback(loveRank);
                            // The caller is notified before caching. Only successful replies are
                            // stored, so a failed lookup is retried on the next call.
                            mCacheUtil.saveCache(cacheKey,loveRank);
                        }

                        @Override
                        public void onFailure(int statusCode, String errMsg, Throwable err) {
                            SLog.d("praiseRank.fail:" + errMsg);
                            cb.onLoveRankCallback(null);
                        }

                        @Override
                        public void onErrCode(String code, String errMsg) {
                            SLog.d("praiseRank.err:" + code + ":" + errMsg);
                            cb.onLoveRankCallback(null);
                        }
                    });
        }
    }

    @Override
    public void getRaceInfo(Context context, String race_id, final RaceCallback cb) {
        // Cache-first per race id until resetCache runs. A null race_id still forms a key, through
        // ordinary string concatenation.
        String cacheKey =  "RaceInfo" + race_id;
        final RaceInfo raceInfo = (RaceInfo) mCacheUtil.getCache(cacheKey);
        if (raceInfo != null) {
            cb.onRaceInfoLoaded(raceInfo);
        } else {
            RaceRequest request = new RaceRequest(race_id);
            Request.post(context, request,
                    new ResCallBack<RaceInfo>() {
                        @Override
                        public void onSuccess(RaceInfo post, String msg) {
                            SLog.d("getRaceInfo.success:" + msg);
                            cb.onRaceInfoLoaded(post);
                            // Only a successful reply is cached. Failures leave no entry, so the
                            // next call asks the server again.
                            mCacheUtil.saveCache(cacheKey,post);
                        }

                        @Override
                        public void onFailure(int statusCode, String errMsg, Throwable err) {
                            SLog.d("getRaceInfo.fail:" + errMsg);
                            cb.onRaceInfoLoaded(null);
                        }

                        @Override
                        public void onErrCode(String code, String errMsg) {
                            SLog.d("getRaceInfo.err:" + code + ":" + errMsg);
                            cb.onRaceInfoLoaded(null);
                        }
                    });
        }
    }

    @Override
    public void getComingMedalInfo(Context context, long category_id, final ComingMedalCallback cb) {
        // Cache-first per category id, following the same pattern as getRaceInfo.
        String cacheKey = "MedalInfo" + category_id;
        final MedalInfo medalInfo = (MedalInfo) mCacheUtil.getCache(cacheKey);
        if (medalInfo != null) {
            cb.onComingMedalInfoLoaded(medalInfo);
        } else {
            ComingMedalRequest request = new ComingMedalRequest(category_id);
            Request.post(context, request,
                    new ResCallBack<MedalInfo>() {
                        @Override
                        public void onSuccess(MedalInfo medal, String msg) {
                            SLog.d("getComingMedal.success:" + msg);
                            cb.onComingMedalInfoLoaded(medal);
                            // Stored after the callback. A later call for the same category
                            // returns this object without a request.
                            mCacheUtil.saveCache(cacheKey,medal);
                        }

                        @Override
                        public void onFailure(int statusCode, String errMsg, Throwable err) {
                            SLog.d("getComingMedal.fail:" + errMsg);
                            cb.onComingMedalInfoLoaded(null);
                        }

                        @Override
                        public void onErrCode(String code, String errMsg) {
                            SLog.d("getComingMedal.err:" + code + ":" + errMsg);
                            cb.onComingMedalInfoLoaded(null);
                        }
                    });
        }
    }

    @Override
    public void getRecomListInfo(final Context context, final RecomNearByCallback cb) {
        // This method does not post a request itself. It forwards the bean from
        // GetCityorProvinceCode, or null when the lookup fails.
        GetCityorProvinceCode.getLocation(context, new GetCityorProvinceCode.QueryCallback() {

            @Override
            public void success(CityCodeBean cityCodeModel) {
                cb.onRecomNearByInfoLoaded(cityCodeModel);
            }

            @Override
            public void failed(String errorMsg) {
                cb.onRecomNearByInfoLoaded(null);
            }
        });
    }

    /**
     * Sends the current user's id and token, and the caller's callback handles the reply directly.
     * The model's cache and observers are not touched here.
     */
    public void getSportTargetInfo(final ResCallBack<StepSettingGetResponse> callBack) {
        StepSettingGetRequest request = new StepSettingGetRequest();
        request.setUser_id(UserInfo.get().getUser_id());
        request.setUser_token(UserInfo.get().getUser_token());
        Request.postNoCache(AppUtils.getContext(), request, callBack);
    }

    /**
     * Local targets change only after the server answers with a non-null response. A failure or an
     * error code changes nothing and shows no message.
     */
    public void postSportTargetInfo(int type, int value) {
        StepSettingSetRequest request = new StepSettingSetRequest();
        request.setUser_id(UserInfo.get().getUser_id());
        request.setUser_token(UserInfo.get().getUser_token());
        request.setSet_type(type);
        request.setSet_value(value);
        Request.postNoCache(ShanPaoApplication.getInstance(), request, new ResCallBack<SportPostedResponse>() {
            @Override
            public void onSuccess(SportPostedResponse response, String msg) {
                if (response != null){
                    ToastUtils.show(R.string.target_sett_finish);
                    dispatchChanged(response);
                }
            }
            @Override
            public void onFailure(int statusCode, String errMsg, Throwable err) {
        }

            @Override
            public void onErrCode(String code, String errMsg) {
                //目标设置失败
            }

            // The response's type and value are used, not the method arguments. Type 1 also
            // updates StepManager's daily target before setTarget patches the cache and notifies
            // observers.
            private void dispatchChanged(SportPostedResponse response){
                if(response.type == 1){
                    StepManager.setTodayTargetSteps(response.value);
                }
                SportModel.getInstance().setTarget(response.type,response.value);
            }
        });
    }

    public void resetCache(){
        // Empties every cached entry, so all cache-first getters, including getSportInfo, go back
        // to the server on their next call.
        mCacheUtil.resetAll();
    }

    public boolean isAllTargetsExits(){
        // Delegates to CacheUtil, which keeps the per-type targets written through
        // saveTargetByType.
        return mCacheUtil.isAllTargetsExist();
    }

    public void saveTargetByType(int type,int target){
        // setTarget writes here first, before it patches any SportInfo objects.
        mCacheUtil.saveTargetByType(type,target);
    }

    public int getTargetByType(int type){
        return mCacheUtil.getTargetByType(type);
    }
}
