/*
 * Connects an outdoor run or ride screen with the background RunCollectService. It sends control
 * and settings intents through startService, and receives the service's update broadcasts. It
 * keeps one RunActControlInfo of running totals, stored in RunCollectPreferences, and a screen
 * status that decides how each location fix is shown. startOrResumeMotion reads the stored run
 * state and picks a path. A new run shows the GPS prepare view and starts the service. A run
 * already underway reloads its path from the database on a worker thread and sends the stored
 * state back to the service. Updates arrive only between registerRunRideEvents and
 * unregisterRunRideEvents, and all are handled on the handler's thread.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.map;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ShanPaoGlobalDatas;
import com.milelio.shanpao.common.logger.Logger;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.core.sport.RunCollectPreferences;
import com.milelio.shanpao.core.sport.RunCollectService;
import com.milelio.shanpao.core.sport.SportStateEnum;
import com.milelio.shanpao.core.sport.bean.RunActControlInfo;
import com.milelio.shanpao.core.sport.bean.SportRecordPoint;
import com.milelio.shanpao.core.sport.utils.RunUtil;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.Runs;

import java.util.List;

public class RunRidePresenter {

    /**
     * Tag for the android.util.Log calls in dealLocationInfo and dealTimeInfo; other debug output
     * goes through Logger.
     */
    private static final String LOG_TAG = "runlogic_p";
    private final Activity mContext;
    private final RunRideContract.MotionView mMotionView;
    /**
     * A Handler built with no Looper argument binds to the thread that builds the presenter.
     * Broadcast handling and restored database results are posted here, so view calls and field
     * updates run on that one thread.
     */
    private final Handler mMainHandler = new Handler();
    /**
     * Null while no receiver is registered; register and unregister test this to avoid registering
     * twice or unregistering an absent receiver.
     */
    private RunBBroadcastReceiver mBroadcastReceiver;
    private RunCollectPreferences mPreferences;
    /**
     * Running totals for the current run (time in milliseconds, metres, speeds, altitude). It is
     * set by the constructor and never null afterwards, and it is written back to preferences
     * after each broadcast update.
     */
    private RunActControlInfo mControlInfo;
    /**
     * Body weight, used for the calorie figure in saveMotionToDb and sent to the service as a
     * float.
     */
    private double weight = 60.0f;
    /**
     * Screen status; every location fix is routed by it, and run-info broadcasts and
     * clearCurrMotion change it.
     */
    private MotionViewStatus mActStatus = MotionViewStatus.VSTATUS_GPS_SEARCH;

    public RunRidePresenter(Activity context, RunRideContract.MotionView motionView,
                            double weight, int runType) {
        this.mContext = context;
        this.mMotionView = motionView;
        // The caller passes 0 when no user is loaded; the 60 kg default stays then.
        if (weight > 0) this.weight = weight;
        mPreferences = RunCollectPreferences.getRunCollectPreferences(mContext);
        mControlInfo = mPreferences.getRunActInfo();
        if(mControlInfo != null) {
            // Stored totals are kept only while preferences mark a run as in progress. If stored
            // info exists but getCurrIsRun is false, it is dropped and replaced below, so old
            // totals never carry into a new run.
            if(!mPreferences.getCurrIsRun()) {
                mControlInfo = null;
            }
        }
        if(mControlInfo == null) {
            mControlInfo = new RunActControlInfo();
            mControlInfo.setRunType(runType);
            // Persists the fresh info at once, so a later restart finds it through getRunActInfo.
            mPreferences.setRunActInfo(mControlInfo);
        }
    }

    public MotionViewStatus getActStatus() {
        return mActStatus;
    }

    public void setActStatus(MotionViewStatus mActStatus) {
        this.mActStatus = mActStatus;
    }

    public RunActControlInfo getControlInfo() {
        return mControlInfo;
    }

    public RunCollectPreferences getPreferences(){
        return mPreferences;
    }
    /**
     * 重置运动记录数据
     */
    public void resetMotionInfos() {

        // Resets the totals and sets the start time to now. It inserts a zeroed database row for
        // the stored run id, then tells the service to switch to RUNNING.
        mControlInfo.setStartTimestamp(System.currentTimeMillis());
        mControlInfo.setAltitude(0f);
        mControlInfo.setMaxSpeed(0f);
        mControlInfo.setMinSpeed(0f);
        mControlInfo.setSumMeter(0);
        mControlInfo.setSumTimer(0);
        mControlInfo.setAltitude(0);
        insertNewRunInfoToDB(0);
        changeMotionService(SportStateEnum.RUNNING);
    }

    public void startOrResumeMotion() {
        // Replaces whatever weight the constructor set with the logged-in user's weight, or 60
        // when no user is loaded.
        if(ShanPaoApplication.sUserInfo != null)
            weight = ShanPaoApplication.sUserInfo.getWeight();
        else
            weight = 60.0f;

        String runID = mPreferences.getShanpanRunId();
        if(TextUtils.isEmpty(runID)) {
        }

        boolean isNewMotion = false;
        SportStateEnum state = mPreferences.getRunState();
        // READY or STOP means no run is underway, so a new one starts. Any other state, such as
        // RUNNING or a pause, resumes the stored run.
        if(state.equals(SportStateEnum.READY) || state.equals(SportStateEnum.STOP)) {
            isNewMotion = true;
        }
        if(isNewMotion) { // 之前没有运动过程
            mActStatus = MotionViewStatus.VSTATUS_GPS_SEARCH;
            this.mMotionView.showPrepareGPSView();

        }
        else {
            // Both pause kinds show the paused screen here. In dealRunInfo an AUTO_PAUSE broadcast
            // shows the running screen instead.
            if(state == SportStateEnum.AUTO_PAUSE || state == SportStateEnum.MANUAL_PAUSE) {
                mActStatus = MotionViewStatus.VSTATUS_PAUSE;
            }
            else {
                mActStatus = MotionViewStatus.VSTATUS_RUNNING;
            }
            this.mMotionView.showMotionStartedView();

            // Reloads the stored path and totals in the background so the map can redraw the route
            // covered so far.
            resumeMotionRecords();
        }

        if(!isNewMotion) {
            // Sends the stored state back, so the service carries on the same run in the same
            // state.
            changeMotionService(mPreferences.getRunState());
        }
        else {
            // A new run sends the settings first and then the READY state.
            startMotionService();
        }
    }

    /**
     * 恢复之前的运动数据
     * */
    public void resumeMotionRecords() {
        // A plain thread keeps the three database reads and the recount off the handler's thread.
        // Only the view update is posted back to mMainHandler.
        new Thread() {
            @Override
            public void run() {
                // Path points are read ordered by their time column. Kilometre splits and the run
                // row are read with the same run id.
                String run_id = mPreferences.getShanpanRunId();

                //读运动路径
                final List<RunPaths> runpaths = RunPathsDBManage
                        .shareManage(mContext).find(
                                null,"run_id=?",new String[]{run_id},null,null,"time",null);

                //读每KM 配速
                List<Kilometer> kms = KilometerDBManage.
                        shareManage(mContext).find(
                                null,"run_id=?",new String[]{run_id},null,null,null,null);
                //读本次运动总数据
                Runs runInfo = RunInfoDBHelper.getRunInfo(run_id);
                //重新计算运动数据
                RunUtil.recoverRunsInfoByPath(runInfo, runpaths, kms, weight);

                // If no path points are stored, nothing is posted, and the view and totals stay as
                // they were.
                if(runpaths!=null && runpaths.size()>0){
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mMotionView.reShowMotionPath(runpaths);
                            if (runInfo!=null){
                                // The stored duration is in seconds and the totals use
                                // milliseconds, so 125.0 s becomes 125000 ms.
                                long sumTimer = (long) runInfo.getRun_duration() * 1000;
                                // Totals only ever rise, so a restored value cannot roll back
                                // figures the service has already broadcast. With 3000 m in memory
                                // and 3200.7 m stored, the cast keeps 3200. With 3500 m in memory,
                                // 3500 stays.
                                if(runInfo.getRun_distance() > mControlInfo.getSumMeter()) {
                                    mControlInfo.setSumMeter((long) runInfo.getRun_distance());
                                }
                                if(sumTimer > mControlInfo.getSumTimer()) {
                                    mControlInfo.setSumTimer(sumTimer);
                                }
                                mMotionView.showMotionTimeInfo(mControlInfo.getSumTimer(), mControlInfo.getSumMeter());
                            }
                        }
                    });
                }
                super.run();
            }
        }.start();
    }

    /**
     * Resets only the screen status to GPS search; totals, preferences and the database row are
     * left alone.
     */
    public void clearCurrMotion() {
        mActStatus = MotionViewStatus.VSTATUS_GPS_SEARCH;
    }

    public void saveMotionToDb(int exitCallback){
        String exitStr = "normal";
        // Exit codes map to text: 1 gives "kill", 2 gives "nohasgps", 3 gives both joined by "|",
        // and 0 or any other value gives "normal".
        switch(exitCallback){
            case 1:
                exitStr = "kill";
                break;
            case 2:
                exitStr = "nohasgps";
                break;
            case 3:
                exitStr = "kill|nohasgps";
                break;
            case 0:
            default:
                exitStr = "normal";
                break;
        }
        // Stop time is written in epoch seconds, and the millisecond timer is divided by 1000, so
        // 125000 ms is stored as 125. Calories are computed from the current weight.
        RunInfoDBHelper.updateFromRunId(mPreferences.getShanpanRunId(), mControlInfo.getRunType(),
                System.currentTimeMillis() / 1000,
                mControlInfo.getSumMeter(), mControlInfo.getAvaSpeed(),
                mControlInfo.getMaxSpeed(), mControlInfo.getMinSpeed(), mControlInfo.getSumTimer()/1000,
                mControlInfo.getAltitude(), mControlInfo.getUserCalorie(weight),
                " ",null, exitStr, mControlInfo.getTaskID() );
    }

    /**
     * 设置运动服务状态
     */
    public void changeMotionService(SportStateEnum runSate) {
        Intent intent = new Intent("com.milelio.shanpao.run.control.stat.ACTION");
        intent.setClass(mContext, RunCollectService.class);
        intent.putExtra("control_from_act", true);
        intent.putExtra("shan_pao_run_type", mControlInfo.getRunType()); // 运动类型
        intent.putExtra("shan_pao_run_id", mPreferences.getShanpanRunId());
        // The state travels as its ordinal, and getRunStatFormIntent decodes broadcasts the same
        // way. Reordering SportStateEnum therefore changes what the numbers sent between screen
        // and service mean.
        intent.putExtra("shan_pao_run_state", runSate.ordinal());
        intent.putExtra("shan_pao_people_weight", (float) weight);
        intent.putExtra("shan_pao_run_user", ShanPaoApplication.sUserInfo);
        mContext.startService(intent);
    }

    /**
     * 设置服务属性
     */
    public void changeMotionSettings(){
        // With no stored voice choice, the first entry of R.array.voicetype is used.
        String default_type = mContext.getResources().getStringArray(R.array.voicetype)[0];
        String voicetype = SharedPreferencesUtils.getSharedPreferences(mContext, "voicetype", default_type);
        // Sends the same settings extras as startMotionService but no follow-up state change, so
        // it can update a service that is already running.
        Intent intent = new Intent("com.milelio.shanpao.run.control.setting.ACTION");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(mContext, RunCollectService.class);
        intent.putExtra("control_from_act", true);
        intent.putExtra("shan_pao_run_id", mPreferences.getShanpanRunId());
        intent.putExtra("shan_pan_is_play_voice",mPreferences.isPlayVoice());
        intent.putExtra("shan_pan_play_voice_type",voicetype);
        intent.putExtra("shan_pao_auto_pause",mPreferences.getAutoPause());
        intent.putExtra("shan_pao_people_weight", (float) weight);
        mContext.startService(intent);
    }

    /**
     * 注册广播接收器
     */
    public void registerRunRideEvents() {
        // Repeated calls register only one receiver.
        if(mBroadcastReceiver == null) {
            mBroadcastReceiver = new RunBBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.milelio.shanpao.run.update.time.ACTION");
            filter.addAction("com.milelio.shanpao.run.update.runinfo.ACTION");
            filter.addAction("com.milelio.shanpao.run.update.location.ACTION");
            filter.addAction("com.milelio.shanpao.run.update.stat.ACTION");
            filter.addAction("com.milelio.shanpao.run.update.minutes.ACTION");
            filter.addAction("com.milelio.shanpao.run.update.gps.ACTION");
            // Screen-off is also heard, so the screen can close itself while a run is active.
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            mContext.registerReceiver(mBroadcastReceiver, filter);
        }
    }

    /**
     * 取消注册广播接收器
     */
    public void unregisterRunRideEvents() {
        if(mBroadcastReceiver != null) {
            mContext.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    private class RunBBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if(intent != null) {
                // Every action is handled on mMainHandler's thread, so it never overlaps view
                // calls or other updates to mActStatus and mControlInfo.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String action = intent.getAction();
                        Logger.getLog(RunRidePresenter.class).debug("action:"+action);
                        if(action != null) {
                            if(action.equals(Intent.ACTION_SCREEN_OFF)){
                                SportStateEnum runState = mPreferences.getRunState();
                                // When the screen turns off during RUNNING, the receiver is
                                // removed and the activity finishes. In a paused or any other
                                // state, the screen stays open.
                                if(runState==SportStateEnum.RUNNING){
                                    unregisterRunRideEvents();
                                    mContext.finish();
                                }
                            }else {
                                // Location updates are handled before the run-id check, so they
                                // are processed even when the broadcast carries no run id or a
                                // different one.
                                if(action.equals("com.milelio.shanpao.run.update.location.ACTION")) {
                                    dealLocationInfo(intent);
                                }

                                String runid = null;
                                    // A failure while reading the extra is ignored, which leaves
                                    // runid null, so the broadcast is dropped below.
                                    try {
                                        runid = intent.getStringExtra("shan_pao_run_id");
                                    }
                                    catch (Exception e) {

                                    }

                                // Only broadcasts whose run id matches the stored one reach the
                                // handlers below. Those without an id, or for another run, are
                                // ignored.
                                if(runid != null && !runid.equals("")){
                                    if(runid.equals(mPreferences.getShanpanRunId())) {
                                        if(action.equals("com.milelio.shanpao.run.update.time.ACTION")){
                                            dealTimeInfo(intent);
                                        }
                                        else if(action.equals("com.milelio.shanpao.run.update.runinfo.ACTION")) {
                                            dealRunInfo(intent);

                                        }
                                        else if(action.equals("com.milelio.shanpao.run.update.stat.ACTION")){
                                            dealStatInfo(intent);
                                        }
                                        else if(action.equals("com.milelio.shanpao.run.update.minutes.ACTION")){
                                            dealMinutesInfo(intent);
                                        }else if(action.equals("com.milelio.shanpao.run.update.gps.ACTION")){
                                            dealGpsSignal(intent);
                                        }
                                    }
                                }
                            }

                        }
                    }
                });
            }
        }
    }

    /**
     * Decodes a state ordinal from the intent. If the extra is missing, or the value is below 0 or
     * not less than values().length, the state stored in preferences is returned.
     */
    private SportStateEnum getRunStatFormIntent(Intent intent) {
        SportStateEnum  runState= mPreferences.getRunState();
        if(intent != null) {
            int state = intent.getIntExtra("shan_pao_run_state", runState.ordinal());
            SportStateEnum[] states = SportStateEnum.values();
            if(state >= 0 && state < states.length) {
                runState = states[state];
            }
        }
        return runState;
    }

    /**
     * 处理当前位置信息
     */
    private void dealLocationInfo(Intent intent) {
        Log.d(LOG_TAG, "dealLocationInfo" + intent);
        if(intent.getExtras() == null) {
            return;
        }
        // The point is copied into a Location holding only the provider, latitude, longitude and
        // accuracy, and saved in ShanPaoGlobalDatas.currLocation.
        SportRecordPoint point = (SportRecordPoint) intent.getExtras().getParcelable(
                "shan_pao_curr_location");
        if(point != null) {
            Location location = new Location(point.getProvider());
            location.setLatitude(point.getLatitude());
            location.setLongitude(point.getLongitude());
            location.setAccuracy(point.getAccuracy());
            ShanPaoGlobalDatas.currLocation = location;
            // The first fix while searching moves the status to search-over and centres the map on
            // it. Each fix after that, searching done, running or paused, is drawn as a sport
            // point.
            if (mActStatus == MotionViewStatus.VSTATUS_GPS_SEARCH || mActStatus == MotionViewStatus.VSTATUS_GPS_SEARCH_ING) {
                mActStatus = MotionViewStatus.VSTATUS_GPS_SEARCH_OVER;
                if (mMotionView != null) {
                    mMotionView.showGPSSearchFinishedView(location);
                    mMotionView.showMapViewToCenter(location);
                }
            } else if (mActStatus == MotionViewStatus.VSTATUS_GPS_SEARCH_OVER) {
                if (mMotionView != null) {
                    mMotionView.showMotionSportPoint(point);
                }
            } else if (mActStatus == MotionViewStatus.VSTATUS_RUNNING) {
                if (mMotionView != null) {
                    mMotionView.showMotionSportPoint(point);
                }
            } else if (mActStatus == MotionViewStatus.VSTATUS_PAUSE) {
                if (mMotionView != null) {
                    mMotionView.showMotionSportPoint(point);
                }
            }
        }
    }

    /**
     * 处理最大及最小配速
     * @param intent
     */
    private void dealStatInfo(Intent intent){
        // A missing extra keeps the current value. Unlike the totals in dealRunInfo, these replace
        // the stored speeds even when lower, and they are persisted.
        double maxSpeed = intent.getDoubleExtra("shan_pao_max_speed",mControlInfo.getMaxSpeed());
        double minSpeed = intent.getDoubleExtra("shan_pao_min_speed",mControlInfo.getMinSpeed());
        mControlInfo.setMaxSpeed(maxSpeed);
        mControlInfo.setMinSpeed(minSpeed);
        mPreferences.setRunActInfo(mControlInfo);
        if (mMotionView != null) {
            mMotionView.showMotionStatInfo(maxSpeed, minSpeed);
        }
    }

    private void dealMinutesInfo(Intent intent){
        String run_id = null;
        try{
            // A failure while reading the run id leaves it null, and the null is still passed to
            // the view.
            run_id = intent.getStringExtra("shan_pao_run_id");
        }catch (Exception e){}
        if (mMotionView != null) {
            mMotionView.reMinutesList(run_id);
        }
    }

    private void dealGpsSignal(Intent intent){
        // A missing extra gives GPS state 0.
        int state = intent.getIntExtra("shan_pao_gps_state",0);
        mMotionView.updateGpsState(state);
    }

    /**
     * 处理时间显示信息
     */
    private void dealTimeInfo(Intent intent) {
        Log.d(LOG_TAG, "dealTimeInfo" + intent);
        if(mMotionView != null) {
            // Time and distance are shown but not stored. A missing extra falls back to the
            // current totals.
            long sumTimer = intent.getLongExtra("shan_pan_sum_timer", mControlInfo.getSumTimer());
            long sumMeter = intent.getLongExtra("shan_pao_sum_meter", mControlInfo.getSumMeter());

            mMotionView.showMotionTimeInfo(sumTimer, sumMeter);
        }
    }

    /**
     * 处理接受intent传来的跑步的基本数据
     */
    private void dealRunInfo(Intent intent) {
        Logger.getLog(getClass()).debug("dealRunInfo"+intent);
        RunActControlInfo ctrInfo = mControlInfo;
        if(ctrInfo != null) {
            long sumTimer = intent.getLongExtra("shan_pan_sum_timer", mControlInfo.getSumTimer());
            long sumMeter = intent.getLongExtra("shan_pao_sum_meter", ctrInfo.getSumMeter());
            float climbing = intent.getFloatExtra("shan_pao_climbing", (float)ctrInfo.getAltitude());

            SportStateEnum state = getRunStatFormIntent(intent);
            // AUTO_PAUSE keeps the running screen, MANUAL_PAUSE shows the paused screen, and STOP
            // resets to GPS search. Any other state leaves the status unchanged.
            switch (state) {
                case AUTO_PAUSE:
                case RUNNING:
                    setActStatus(MotionViewStatus.VSTATUS_RUNNING);
                    break;
                case MANUAL_PAUSE:
                    setActStatus(MotionViewStatus.VSTATUS_PAUSE);
                    break;
                case STOP:
                    clearCurrMotion();
                    break;
                default:
                    break;
            }
            // The totals only rise. If 5000 m is stored and a broadcast says 4900 m, 5000 stays.
            // The climbing extra is compared with the altitude field in the same way.
            if(sumTimer > ctrInfo.getSumTimer()) {
                ctrInfo.setSumTimer(sumTimer);
            }
            if(sumMeter > ctrInfo.getSumMeter()) {
                ctrInfo.setSumMeter(sumMeter);
            }
            if( climbing > ctrInfo.getAltitude()) {
                ctrInfo.setAltitude(climbing);
            }
            // Persisting after each update lets the constructor restore the latest totals if the
            // screen is rebuilt during the run.
            mPreferences.setRunActInfo(mControlInfo);
            if (mMotionView != null) {
                mMotionView.showMotionDetailInfos(intent);
            }
        }
    }

    /**
     * 写新的任务记录到数据库
     */
    private void insertNewRunInfoToDB(int exitCallback) {
        // Builds a zeroed row for the stored run id with start and stop both set to now in epoch
        // seconds, the current run type and upload status 0. The user id is set only when a user
        // is loaded.
        Runs runData = new Runs();
        runData.setShapao_id(mPreferences.getShanpanItemId());
        runData.setRun_starttime(System.currentTimeMillis() / 1000);
        runData.setRun_id(mPreferences.getShanpanRunId());
        if(ShanPaoApplication.sUserInfo != null)
            runData.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        runData.setRun_stoptime(System.currentTimeMillis() / 1000);
        runData.setRun_distance(0.0f);
        runData.setRun_ava_speed(0.0f);
        runData.setRun_max_speed(0.0f);
        runData.setRun_min_speed(0.0f);
        runData.setRun_duration(0.0f);
        runData.setClimbing(0);
        runData.setRun_type(mControlInfo.getRunType());
        runData.setUpload_status(0);

        RunInfoDBHelper.insertOrUpdateRun(runData);
    }

    /**
     * Deletes the run row for the given id through RunInfoDBHelper.
     */
    public void removeRuninfoToDB(String runID){
        RunInfoDBHelper.deleteRunInfo(runID);
    }

    private void startMotionService() {
        //设置继续服务后加载运动配置
        String default_type = mContext.getResources().getStringArray(R.array.voicetype)[0];
        String voicetype = SharedPreferencesUtils.getSharedPreferences(mContext,"voicetype",default_type);
        Intent intent = new Intent("com.milelio.shanpao.run.control.setting.ACTION");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(mContext, RunCollectService.class);
        intent.putExtra("control_from_act", true);
        intent.putExtra("shan_pao_run_id", mPreferences.getShanpanRunId());
        intent.putExtra("shan_pan_is_play_voice",mPreferences.isPlayVoice());
        intent.putExtra("shan_pan_play_voice_type",voicetype);
        intent.putExtra("shan_pao_auto_pause",mPreferences.getAutoPause());
        intent.putExtra("shan_pao_people_weight", (float)weight);
        mContext.startService(intent);

        // The settings intent is sent before the READY state intent, so the service holds voice,
        // auto-pause and weight settings for the new run id before being set to READY.
        changeMotionService(SportStateEnum.READY);
    }
}
