/*
 * Drives an outdoor run or ride from inside a Service: it restores saved progress, starts location
 * updates and the step service, and turns fixes and step counts into distance, climb, per-minute
 * summaries and database rows. Fixes arrive in mGpsListener and are screened there. dealRunData
 * then compares the newest point (mLastLocation) with the current anchor (mCurrLocation) to add
 * distance or reject the point. A one-second count timer adds run time and step-based distance,
 * while an eight-second timer and the RunHandler thread persist time and re-arm a restart alarm.
 * Control requests go through changeRunState, and runFinish tears everything down and stops the
 * service.
 */
package com.milelio.shanpao.core.sport;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.util.PhoneUtil;
import com.milelio.shanpao.motiondetector.MHLocationManager;
import com.milelio.shanpao.core.motiondetector.pedometer.StepService;
import com.milelio.shanpao.core.sport.bean.KilometreRecordBean;
import com.milelio.shanpao.core.sport.bean.SportRecordPoint;
import com.milelio.shanpao.core.sport.utils.RunUtil;
import com.milelio.shanpao.core.sport.utils.SportFilter;
import com.milelio.shanpao.core.sport.utils.SportMonitor;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.MinutesDataDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsExtDBManage;
import com.milelio.shanpao.db.SqlManage.Model.MinutesData;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.ui.motion.outdoorrunandride.RunningAndRidingScreenLockActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RunCollectDetectorDefault extends RunCollectDetectorBase {

    private double mPreStepTimestamp = 0;//记录上一次步数变化时的时间戳
    /**
     * Wall-clock millis of the last fix whose provider passed isCheckProvider; 0 means none yet,
     * so the count timer skips its GPS-loss checks until the first accepted fix.
     */
    private double mPreLocationTimestamp = 0;// 记录GPS 的时间戳
    /**
     * Newest point handed to dealRunData; it is compared against mCurrLocation, which is the
     * anchor that distance is measured from.
     */
    private SportRecordPoint mLastLocation;//最新收到的定位点
    /**
     * While false, dealRunData lets a more accurate point that implies an impossible speed replace
     * the anchor instead of counting it; it is set true on the first point and whenever the
     * anchor's provider is "gps".
     */
    private boolean mGpsIsStabilize = true;
    private volatile long mPreStepValueTimestamp = System.currentTimeMillis();//上一步计步改变的时间戳
    /**
     * Run time, in millis, at which updateTime last wrote mSumTimer to preferences; used to
     * throttle those writes to one per five seconds of run time.
     */
    private long mPreHandlerTimes = 0;// 记录上一次更新时间的时间值
    /**
     * The mPreMinute* fields are baselines taken at the last minute boundary, so each saved minute
     * summary is the difference between current totals and these values.
     */
    private int mPreMinuteStep;
    private double mPreMinuteMeter;
    private long mPreMinuteTime;
    private double mPreMinuteClimbing;
    private double mPreMinuteClimbingCount;

    KeepaliveInterface mKeepalive;

    private static final String[] PHONE_WHITE_LIST = {"Huawei"};
    private static final String[] WAKE_LOCK_WHITE_LIST = {"Huawei-PE-TL00M", "Huawei-H60-L02"};
    private static final double RUN_MAX_DISTANCE = 1260;// 判断最长距离
    private static final long RUN_MAX_TIMER_INTERVAL = 600;// 判断时间间隔，用于修正跑步事件间隔
    private static final long RUN_DEAR_MIN_TIMER = 10000;// 跑步允许最小更新时间
    /**
     * Delay in millis between reposts of mNoticeActRunnable.
     */
    private static long NOTICE_PRE = 2000;//通知拉间隔

    private static final boolean GPS_DEBUG = false;

    /**
     * Cached PendingIntent for the restart alarm; reviveService and exitService build it the same
     * way so the cancel in exitService matches the alarm set by reviveService.
     */
    private volatile PendingIntent mLocalPendingIntent;
    /**
     * Period of the repeating restart alarm, in millis.
     */
    private static final long REVICE_TIME_PER = 60000;//保证进程的轮询时间定时器
    /**
     * Period of the data-deal timer; each tick posts MSG_DATA_DEAL, which re-arms the restart
     * alarm.
     */
    private static final long RUN_STATE_CHECK_PRE = 8000;//数据处理定时器间隔

    /**
     * Message codes handled by the RunHandler thread created in createHandler.
     */
    private static final int MSG_DATA_DEAL = 1;
    private static final int MSG_UPDATE_TIME = 2;
    private static final long TIMER_PER = 1000;

    private IRunCollectLintener mRunLintener;
    private AlarmManager mLocalAlarmManager;// 用于定时拉起服务
    /**
     * Created in the field initializer, so the background HandlerThread is already running before
     * onCreate; onDestroy quits its looper.
     */
    private Handler mHandler = createHandler();// 在后台线程处理数据和时间更新
    private Timer mCountTimer = null;
    private Timer mDealTimer = null;
    private AMapLocate mAMapLocate;
    /**
     * Last whole minute of run time that was summarised; -1 means no baseline yet, so the first
     * count-timer tick only records baselines.
     */
    private long mMinutePre = -1;
    /**
     * True while distance comes from the step counter rather than GPS. The count timer sets it
     * after fifteen seconds without an accepted fix, and dealRunData clears it once a usable fix
     * arrives.
     */
    private boolean isStepAddMeter = true;
    private GpsStatus gpsStatus;
    /**
     * Back-off level for restarting location with the screen briefly woken; -1 disables further
     * restarts until a new accepted fix resets it to 0.
     */
    private int mBrightCount = 0; // 用于gps阻断后多久开手机gps 定位
    /**
     * Consecutive points rejected for excess speed; at 10 the next too-fast point is adopted as a
     * non-running anchor so tracking can recover from a real jump.
     */
    private int mInvalidCount = 0;
    /**
     * Number of "gps" points seen while waiting for the first anchor; reset whenever location is
     * restarted.
     */
    int firstLocationCount = 0;

    /**
     * Registered only in onCreate when a run is active or paused, and unregistered and nulled in
     * runFinish or onDestroy.
     */
    private BroadcastReceiver mBatteryReceiver;

    /**
     * 屏幕广播接收器
     */
    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        //在BroadcastReceiver里面不可以初始化view控件，不可以对控件修改，否则导致出错,在BroadcastReceiver执行onReceive函数的时候会对这个广播启动一个线程来处理，如果超过10秒还没有处理完成就会导致程序无响应
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();//获得广播的action
            // On screen off during an active or paused run, the wake lock is dropped and taken
            // again so a partial lock is held and the keyguard is disabled, then the lock-screen
            // activity is reopened if running.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (mRunState != SportStateEnum.STOP && mRunState != SportStateEnum.READY) {
                    mLogger.debugToFile("Receiver screen off");
                    releaseWakeLock();
                    acquireWakeLock();
                    againOpenRunAct(context);
                }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                mLogger.debugToFile("Receiver screen on");
                // Pushes the current time to the UI as soon as the screen comes back on.
                sendTimeToAct();
            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {

            } else if (action.equals("android.intent.action.NOTIFY_LOGOUT")) {//登出广播
                // A logout broadcast ends the run as if the user stopped it.
                runFinish();
            }
        }
    };


    public RunCollectDetectorDefault(Service context) {
        super(context);
    }

    /***************************************************************Create********************************************************************************/
    @Override
    public void onCreate() {
        // VOICE_TYPE comes from a resource array; index 0 is the default and updateTime compares
        // against index 1 to choose per-minute voice prompts.
        VOICE_TYPE = mContext.getResources().getStringArray(R.array.voicetype);
        mVoiceTypeCtl = VOICE_TYPE[0];
        mAMapLocate = new AMapLocate(mContext.getApplicationContext());
        mSportMedia = new SportMediaPlayerManger(mContext);
        mPreferences = RunCollectPreferences.getRunCollectPreferences(mContext);
        mLocalAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        mKeepalive = new KeepaliveInterface();
        mKeepalive.start(mContext);
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenFilter.addAction("android.intent.action.NOTIFY_LOGOUT");
        // The screen receiver is registered on every create, even when no run is active, and is
        // unregistered in onDestroy.
        mContext.registerReceiver(mScreenOffReceiver, screenFilter);

        // Restores run id, state, totals and the anchor point from preferences, so a process
        // killed mid-run resumes with its earlier values.
        readCollectInfo();//从preference中读取保存的一些中间状态
        try {
            if (!TextUtils.isEmpty(mShanpaoRunId)) {
                if (mCurrLocation != null) {
                    mLogger.debugToFile("被杀死，重启时间为:" + (System.currentTimeMillis() - mCurrLocation.getCurrTimestamp()));
                } else {
                    mLogger.debugToFile("被杀死，重启时间为未知:");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLogger.debugToFile("onCreate, app version V" + PhoneUtil.getAppVersion(mContext) + ":" + PhoneUtil.getVersionCode(mContext) + ",Device :" + PhoneUtil.getPhoneBarndAndProduct() + "  mShanpaoRunId = " + mShanpaoRunId + " pid = " + android.os.Process.myPid());
        mSportMedia.setPlay(mIsPlayVoice);
        wakeUpHardware();// 启动硬件设备， 根据状态等
        acquireWakeLock();// 唤醒
        // Timers are restarted only for a restored active or paused run; a running state gets both
        // timers, a paused one only the data-deal timer that keeps the restart alarm alive.
        if (mRunState == SportStateEnum.RUNNING) {
            startCountTimer();
            startDataDealTimer();
        } else if (mRunState == SportStateEnum.MANUAL_PAUSE || mRunState == SportStateEnum.AUTO_PAUSE) {
            startDataDealTimer();
        } else {
            // With no run in progress the method ends here, so the battery receiver is not
            // registered.
            return;
        }
        rebootRepairStepNum();
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mBatteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();//获得广播的action
                if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                    // 这里系统返回一个 电池剩余电量的等级 用整数保存
                    int level = intent.getIntExtra("level", 0);
                    // 最大百分比值，一般情况下为100%
                    int scale = intent.getIntExtra("scale", 100);
                    // Level is scaled to a percentage with integer math; for example level 45 with
                    // scale 50 logs 90%.
                    mLogger.debugToFile("电池电量为" + level * 100 / scale + "%");
                }
            }
        };

// 注册电量广播
        mContext.registerReceiver(mBatteryReceiver, batteryFilter);
    }

    /***************************************************************Start********************************************************************************/

    private void initNewSport() {
        // Totals are zeroed first and then persisted, so a restart after this point cannot bring
        // back the previous run's values.
        startNewShanpao();
        saveCollectInfo();
        mPreferences.setCurrLocation(mCurrLocation);
        mLastLocation = null;
        mPreStep = 0;
        mGpsIsStabilize = true;
        mMinutePre = -1;
        mPreMinuteClimbing = 0;
        mPreMinuteClimbingCount = 0;
    }

    private void rebootRepairStepNum() {
    }

    @Override
    public void setControlFromAct(final String runID, final int state) {
        // A new sport begins only for a non-empty run id that differs from the current one and a
        // state other than stop; the same id only changes state.
        if (!runID.equals("") && (!runID.equals(mShanpaoRunId))) {
            if (state != SportStateEnum.STOP.getCode()) {
                mShanpaoRunId = runID;
                initNewSport();
                mLogger.debugToFile("start a new sport, runId:" + runID);
            }
        }
        // state is used as an index into SportStateEnum.values(), so a value outside that range
        // throws.
        changeRunState(SportStateEnum.values()[state]);
        sendRunInfoToAct();
        if (mCurrLocation != null) {
            mCurrLocation.setJustLocation(true);
            sendLocationToAct(mCurrLocation);
        }
    }

    /***************************************************************反向控制********************************************************************************/
    @Override
    public void onBroadcatControlHideAction() {
        // Only reopens the run screen when isAppOnForeground reports false; see that method for
        // which cases count as foreground.
        if (!isAppOnForeground()) {
            againOpenRunAct(mContext);
        }
    }

    @Override
    public void onBroadcatControlShowAction() {

    }

    /***************************************************************Resume********************************************************************************/
    @Override
    public void onChangeSetting() {
        int type = mPreferences.getLoactionType();
        // Location is restarted only when the stored location type differs from the one currently
        // in use.
        if (type != mAMapLocate.getLocationType()) {
            unregisterGPSDetect();
            registerGPSDetect(false);
        }
    }


    /***************************************************************硬件设备********************************************************************************/
    private void registerDetector() {
        // Starts the step service and the sport monitor; the step count is later read through
        // StepService.getInstance().
        bindStepService();
        SportMonitor.getInstance(mContext).startMoniter();
    }

    private void unregisterDetector() {
        unbindStepService();
    }

    /***************************************************************Run********************************************************************************/


    private synchronized void startNewShanpao() {
        // Resets the run totals and the anchor point but does not touch timers or location;
        // callers persist the result with saveCollectInfo.
        mRunState = SportStateEnum.STOP;
        mStartTimestamp = System.currentTimeMillis();
        mLastStep = 0;
        mSumMeter = 0;
        mSumTimer = 0;
        mClimbing = 0;
        mCurrLocation = null;
        mKilomterBean = new KilometreRecordBean();
    }

    /***************************************************************数据处理********************************************************************************/
    private void stopCountTimer() {
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
        // Clearing mTimerPre and mPreStep makes the next count-timer tick restart its time and
        // step baselines instead of adding a gap.
        mTimerPre = 0;
        mPreStep = 0;
        sendTimeToAct();
    }

    /**
     * Any existing timer is cancelled first, so repeated calls leave exactly one count timer
     * ticking every second.
     */
    private void startCountTimer() {
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
        if (mCountTimer == null) {
            mCountTimer = new Timer();
        }
        mCountTimer.schedule(new TimerTask() {
            public void run() {
                long oldSumTimer = mSumTimer;
                // Each tick adds at least 1000 ms of run time. If ticks arrive late, the real gap
                // is used instead, for example a 1300 ms gap adds 1300 while a 900 ms gap still
                // adds 1000.
                long tempSumTimer = 1000;
                long currTime = System.currentTimeMillis();
                // mTimerPre of 0 or less means the baseline was cleared (start, pause or stop), so
                // this tick only sets it.
                if (mTimerPre <= 0) {
                    mTimerPre = System.currentTimeMillis();
                } else {
                    long temp = currTime - mTimerPre;
                    tempSumTimer = Math.max(temp, tempSumTimer);//对前后两条数据时间间隔进行时间平滑处理
                    mTimerPre = currTime;
                }
                // Loss-of-fix handling: after fifteen seconds without an accepted fix, distance
                // switches to steps and the UI is told the GPS state is 0.
                if (mPreLocationTimestamp > 0) {
                    if (currTime - mPreLocationTimestamp > 15 * 1000) {
                        if (!isStepAddMeter) {
                            mLogger.debugToFile("开启传感器记录里程");
                            isStepAddMeter = true;
                            getGpsSatelliteCount();
                            sendGpsStateToAct(0);
                        }
                        // Location is restarted with a screen wake after gaps of 15 s times 2 to
                        // the mBrightCount power: 15 s at level 0, then 30 s, 60 s and 120 s.
                        // Passing level 4 sets it to -1, which stops these restarts until a fix
                        // arrives.
                        if (mBrightCount >= 0 && currTime - mPreLocationTimestamp > 15 * 1000 * Math.pow(2, mBrightCount)) {
                            mBrightCount++;
                            if (mBrightCount > 4) {
                                mBrightCount = -1;
                            }
                            registerGPSDetect(true);
                        }
                    }
                    // After 120 s without a fix, the satellite count is logged and
                    // mPreLocationTimestamp is moved to now, so the gaps measured above start
                    // again from zero.
                    if (currTime - mPreLocationTimestamp > 120 * 1000) {
                        mLogger.debugToFile("GPS没有：" + mAMapLocate.isLocationing());
                        getGpsSatelliteCount();
                        mPreLocationTimestamp = currTime;
                    }
                }
                // Time, minute summaries and step distance only accumulate while running; in the
                // paused states each tick just moves mTimerPre forward, so pause time is not
                // counted.
                if (mRunState == SportStateEnum.RUNNING) {
                    mSumTimer += tempSumTimer;
                    if (!isAppOnForeground()) {
                        againOpenRunAct(mContext);
                    }

                    // MSG_UPDATE_TIME is posted only when the total crosses a whole second, so the
                    // UI and voice logic on the handler thread run about once per second.
                    if (mSumTimer / 1000 - oldSumTimer / 1000 > 0) {
                        mHandler.sendEmptyMessage(MSG_UPDATE_TIME);// 更新UI
                    }
                    if (StepService.getInstance() != null){
                        mLastStep = StepService.getInstance().getTodaySteps();
                    }

                    // Minute index from run time. For example, with mMinutePre at 0 and mSumTimer
                    // reaching 61000, curMinute becomes 1, and a summary is saved covering the
                    // steps, meters and time since the baselines.
                    int curMinute = (int) (mSumTimer / (1000 * 60));
                    if (curMinute > mMinutePre) {
                        if (mMinutePre < 0) {
                            mPreMinuteTime = mSumTimer;
                            mMinutePre = curMinute;
                            mPreMinuteStep = mLastStep;
                            mPreMinuteMeter = mSumMeter;

                        } else {
                            // Climb argument is the mean altitude of the fixes counted in this
                            // minute by dealRunData, or 0 when none arrived.
                            saveMinuteToDB(mPreMinuteClimbingCount > 0 ? mPreMinuteClimbing / mPreMinuteClimbingCount : 0, mLastStep - mPreMinuteStep,
                                    mSumMeter - mPreMinuteMeter, curMinute, mSumTimer - mPreMinuteTime);

                            mPreMinuteTime = mSumTimer;
                            mMinutePre = curMinute;
                            mPreMinuteStep = mLastStep;
                            mPreMinuteMeter = mSumMeter;
                            mPreMinuteClimbing = 0;
                            mPreMinuteClimbingCount = 0;
                        }
                    }
                    // Run time and the tick baseline are written out every second so a killed
                    // process can resume with them.
                    mPreferences.setSumTimer(mSumTimer, false);// 保存时间到配置文件，在服务被系统杀死时候，不丢失数据
                    mPreferences.setCurrTimer(mTimerPre, true);
                    // Locks on the detector, the same monitor used by the synchronized dealRunData
                    // and startNewShanpao, so step distance and GPS distance do not update the
                    // totals at the same time.
                    synchronized (RunCollectDetectorDefault.this) {
                    if (isStepAddMeter) {
                        // A zero mPreStep means the step baseline was cleared, so the first
                        // reading becomes the baseline and adds no distance.
                        if (mPreStep == 0) {
                            mPreStep = mLastStep;
                        }
                        long stepChange = mLastStep - mPreStep;
                        mPreStep = mLastStep;
                        double tempMeter = RunUtil.step2meter(stepChange, mUserInfo);
                        if (tempMeter > 0) {
                            // Speed in m/s over the time just added. The divisor is integer
                            // seconds of at least 1 because each tick adds at least 1000 ms, so
                            // 2.4 m over a 1000 ms tick gives 2.4 m/s.
                            double calcSpeed = tempMeter / ((mSumTimer - oldSumTimer) / 1000);
                            if (checkSpeed(calcSpeed)) {
                                mStepMeter += tempMeter;
                                addSumMeter(tempMeter);
                                sendRunInfoToAct();
                            }
                        }
                    }
                    }

                }

            }
        }, 1000, 1000);
    }

    private void stopDataDealTimer() {
        if (mDealTimer != null) {
            mDealTimer.cancel();
        }
    }

    private void startDataDealTimer() {
        if (mDealTimer != null) {
            mDealTimer.cancel();
            mDealTimer = null;
        }
        if (mDealTimer == null) {
            mDealTimer = new Timer();
        }
        // First fires after one period, then every RUN_STATE_CHECK_PRE millis; the work itself
        // runs on the handler thread.
        mDealTimer.schedule(new TimerTask() {
            public void run() {
                mHandler.sendEmptyMessage(MSG_DATA_DEAL);// 设置定时器去处理数据
            }
        }, RUN_STATE_CHECK_PRE, RUN_STATE_CHECK_PRE);
    }

    private boolean checkRunState() {
        return true;
    }

    /**
     * Classifies mLastLocation against the anchor mCurrLocation and, when accepted, stores the
     * previous anchor, advances the anchor and adds distance. Each reject or skip branch stores a
     * side record with its own code through saveExtRecordToDB. Synchronized with startNewShanpao
     * and the step-distance block of the count timer.
     */
    private synchronized SportRecordPoint.SportPointState dealRunData() {
        SportRecordPoint.SportPointState state = SportRecordPoint.SportPointState.NORMAL_NOT_RECORD;

        // In GPS-only mode a non-"gps" point is ignored entirely; otherwise every point passes.
        if (!isCheckProvider(mLastLocation)) {
            state = SportRecordPoint.SportPointState.NORMAL_NOT_RECORD;
        } else {
            long currTimestamp = System.currentTimeMillis();
            // No anchor yet: a "gps" point becomes the first anchor once more than 3 satellites
            // are reported or after the sixth such point.
            if (mCurrLocation == null) {//第一个点
                getGpsSatelliteCount();
                if ("gps".equals(mLastLocation.getProvider())) {
                    firstLocationCount++;
                    if (getGpsSatelliteCount() > 3 || firstLocationCount > 5) {
                        mCurrLocation = mLastLocation;
                        mCurrLocation.setFirst(true);
                        mGpsIsStabilize = true;
                        mCurrLocation.setJustLocation(true);
                        mLogger.debugToFile("First Location:" + mCurrLocation.toString());
                        saveExtRecordToDB(mCurrLocation, 5);
                    }
                }
                // The incoming point is stored as a side record whether or not it became the
                // anchor, and no distance is added for a first point.
                saveExtRecordToDB(mLastLocation, 15);
                return state;
            } else {
                double distance = mLastLocation.distanceTo(mCurrLocation);
                int stepDiff = mLastLocation.getCurrStep() - mCurrLocation.getCurrStep();
                long timeSpace = mLastLocation.timeIntervalTo(mCurrLocation);
                // Speed stays -1 when the points are 0.1 s apart or less, which checkSpeed
                // accepts, so near-simultaneous points are not rejected for speed.
                double seconds = timeSpace / 1000.0;
                double speed = -1.0f;
                double climbing = mLastLocation.getAltitude() - mCurrLocation.getAltitude();
                if (seconds > 0.1) {
                    speed = distance / seconds;
                }
                mLastLocation.setSpeed((float) speed);
                if (!mGpsIsStabilize) {
                    // Before GPS is stable, a point that implies an impossible speed but has
                    // better accuracy than the anchor moves the anchor there without adding
                    // distance.
                    if (!checkSpeed(speed) && mCurrLocation.getAccuracy() > mLastLocation.getAccuracy()) {
                        mCurrLocation = mLastLocation;
                        mCurrLocation.setFirst(true);
                        mLogger.debugToFile("GPS move to:" + mCurrLocation.getLatitude() + "," + mCurrLocation.getLongitude());
                        mCurrLocation.setJustLocation(true);
                        mPreferences.setCurrLocation(mCurrLocation);
                        saveExtRecordToDB(mCurrLocation, 14);
                        return state;
                    } else {
                        mPreferences.setCurrLocation(mCurrLocation);
                        // Otherwise stability is taken from the anchor's provider, so a network
                        // anchor keeps this check active.
                        mGpsIsStabilize = "gps".equals(mCurrLocation.getProvider());
                    }
                }
                if (mRunState == SportStateEnum.STOP || mLastLocation == null) {
                    saveExtRecordToDB(mCurrLocation, 8);
                    return state;
                }
                mLogger.debugToFile("distance = " + distance + " time = " + seconds + ";" + mSumMeter);
                // Points that differ from the anchor go through the state and plausibility checks
                // below; a point that isSameLocation says matches the anchor is only logged.
                if (mCurrLocation != mLastLocation && (mLastLocation != null && !mLastLocation.isSameLocation(mCurrLocation))) {
                    // READY and MANUAL_PAUSE move the anchor without distance. AUTO_PAUSE is not
                    // listed here, so it falls through to the normal checks and still records
                    // distance.
                    if (mRunState == SportStateEnum.READY) {// 防止误操作，在准备状态时候， 点一下定位
                        mCurrLocation = mLastLocation;
                        saveExtRecordToDB(mCurrLocation, 9);
                        return state;
                    } else if (mRunState == SportStateEnum.MANUAL_PAUSE) {
                        mLastLocation.setCurrIsRun(false);
                        mCurrLocation = mLastLocation;
                        mPreferences.setCurrLocation(mCurrLocation);
                        saveExtRecordToDB(mCurrLocation, 11);
                        return state;
                    } else if (distance > 3000) {// 移动距离超过3公里
                        mLastLocation.setCurrIsRun(false);
                        mLastLocation.setJustLocation(true);
                        mCurrLocation = mLastLocation;
                        mLogger.debug("mInvalidCount = " + mInvalidCount + " distance =  " + distance + " timeSeconds = " + seconds + "  " + mSumMeter + ":" + mSumTimer);
                        saveExtRecordToDB(mCurrLocation, 12);
                        return SportRecordPoint.SportPointState.INVALID;
                    } else if (seconds > 30 * 60) { // 时间间隔超过半个钟
                        mLastLocation.setCurrIsRun(false);
                        mLastLocation.setJustLocation(true);
                        mCurrLocation = mLastLocation;
                        mLogger.debug("mInvalidCount = " + mInvalidCount + " distance =  " + distance + " timeSeconds = " + seconds + "  " + mSumMeter + ":" + mSumTimer);
                        saveExtRecordToDB(mCurrLocation, 13);
                        return SportRecordPoint.SportPointState.INVALID;
                    } else if (!checkSpeed(speed)) {// 速度超过上限
                        // Up to 10 too-fast points are rejected while the old anchor is kept. When
                        // the count is already 10, the point itself becomes a non-running anchor,
                        // and the count stays at 10 until a normal point resets it.
                        if (mInvalidCount >= 10) {
                            mLastLocation.setCurrIsRun(false);
                            mLastLocation.setJustLocation(true);
                            mCurrLocation = mLastLocation;

                        } else {
                            mInvalidCount++;
                        }
                        mLogger.debugToFile("mInvalidCount = " + mInvalidCount + " distance =  " + distance + " timeSeconds = " + seconds + "  " + mSumMeter + ":" + mSumTimer);
                        saveExtRecordToDB(mCurrLocation, 14);
                        return SportRecordPoint.SportPointState.INVALID;
                    } else {
                        // Accepted point: the previous anchor is written to the path table now,
                        // and the new point is marked as a segment start when the previous anchor
                        // was not running.
                        mInvalidCount = 0;
                        mLastLocation.setFirst(!mCurrLocation.isCurrIsRun());
                        saveRecordToDB(mCurrLocation);//保留上一个点，以便计算各项值
                        // A non-running anchor, for example after a pause or a break, only moves
                        // forward; no distance is added for the gap.
                        if (!mCurrLocation.isCurrIsRun()) {
                            mCurrLocation = mLastLocation;
                            return SportRecordPoint.SportPointState.NORMAL_NOT_RECORD;
                        }
                        mCurrLocation = mLastLocation;
                        // When steps were supplying distance, that distance is already in
                        // mSumMeter, so only the GPS excess is added. For example, with 150 m from
                        // steps and 200 m by GPS, 50 m is added; with 250 m from steps, nothing is
                        // added. Then GPS takes over.
                        if (isStepAddMeter) {//恢复gps数据
                            mLogger.debugToFile("恢复GPS点:" + mLastLocation + "  stepMeter = " + mStepMeter + "   distance = " + distance);
                            if (mStepMeter > distance) {//步数里程多于GPS距离
                                distance = 0;
                            } else {//步数过少，少走路了
                                distance = distance - mStepMeter;
                            }
                            isStepAddMeter = false;
                            mPreStep = 0;
                            mStepMeter = 0;
                            addSumMeter(distance);
                        } else {
                            // Normal GPS distance may be raised to the run's average pace for
                            // longer gaps; see adjustDistance.
                            addSumMeter(adjustDistance(seconds, distance));
                        }
                        // Only altitude gains add to the climb total; descents are ignored.
                        if (climbing > 0) {
                            mClimbing += climbing;
                            mPreferences.setRunClimbing(mClimbing, true);
                        }
                        // Altitudes are summed and counted so the count timer can store the
                        // minute's mean altitude.
                        mPreMinuteClimbing += mCurrLocation.getAltitude();//当前海拔
                        mPreMinuteClimbingCount += 1;
                        sendRunInfoToAct();
                        return SportRecordPoint.SportPointState.NORMAL_NOT_RECORD;
                    }
                } else {
                    saveExtRecordToDB(mCurrLocation, 10);
                    return state;
                }
            }
        }
        return state;
    }

    /**
     * When mRunType is 2 every speed passes; otherwise the speed must not exceed
     * SportConstant.MAX_SPEED.
     */
    private boolean checkSpeed(double calcSpeed) {
        return mRunType == 2 || calcSpeed <= SportConstant.MAX_SPEED;
    }

    private double adjustDistance(double timeSeconds, double distance) {
        // Only for gaps between 60 s and 600 s with some run time, the distance is raised to at
        // least the average-pace distance. For example, 3000 m in 1,200,000 ms is 2.5 m/s, so a
        // 120 s gap with 200 m GPS distance is counted as 300 m.
        if (timeSeconds > 60 && timeSeconds < 4 * 150 && mSumTimer != 0) {
            double aveSpeed = mSumMeter / mSumTimer * 1000;
            if (distance < aveSpeed * timeSeconds) {
                distance = aveSpeed * timeSeconds;
            }
        }
        return distance;
    }

    /***************************************************************服务********************************************************************************/


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request re-arms the restart alarm before the base class handles it.
        reviveService();
        return super.onStartCommand(intent, flags, startId);
    }

    /**************************************************************工具类********************************************************************************/

    private boolean isCheckProvider(SportRecordPoint location) {
        // Location type 1 means GPS-only, where the provider must be "gps" (case-insensitive); any
        // other type accepts all providers.
        return mAMapLocate.getLocationType() == 1 ? location.getProvider().equalsIgnoreCase("gps") : true;
    }

    /**
     * Maps fix accuracy in metres to a signal level 1 to 4 for "gps" fixes and 0 for other
     * providers; for example 50 m gives 3, 120 m gives 2 and 200 m gives 1.
     */
    private void updateGpsSignal(String provider, float accuracy) {
        int gpsSigal = 0;
        if ("gps".equals(provider)) {
            if (accuracy > 148) {
                gpsSigal = 1;
            } else if (accuracy > 100) {
                gpsSigal = 2;
            } else if (accuracy > 30) {
                gpsSigal = 3;
            } else {
                gpsSigal = 4;
            }
        }
        sendGpsStateToAct(gpsSigal);
    }

    /***************************************************************位置修正********************************************************************************/
    private void adjustLocationTimes() {
        // Pulls the anchor's timestamp forward so it is at most RUN_MAX_TIMER_INTERVAL ms old; for
        // example, a point 5000 ms old gets the timestamp now minus 600, and the change is
        // persisted.
        long currTimestamp = System.currentTimeMillis();
        if (mCurrLocation != null && (currTimestamp - mCurrLocation.getCurrTimestamp()) > RUN_MAX_TIMER_INTERVAL) {
            mCurrLocation.setCurrTimestamp(currTimestamp - RUN_MAX_TIMER_INTERVAL);
            mPreferences.setCurrLocation(mCurrLocation);
        }
    }


    private void wakeUpHardware() {
        registerDetector();
        registerGPSDetect(false);
    }

    private void sleepHardware() {
        unregisterDetector();
        unregisterGPSDetect();
    }

    @TargetApi(21)
    private void registerGPSDetect(boolean brightScreen) {
        mLogger.debugToFile("register gps detect :hasBright = " + brightScreen);
        PowerManager.WakeLock brightWakeLock = null;
        if (brightScreen) {
            PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            brightWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, this.getClass().getSimpleName());
            brightWakeLock.acquire();
        }
        // Resetting this counter makes dealRunData wait again for enough satellites or fixes
        // before choosing a first anchor.
        firstLocationCount = 0;
        mAMapLocate.startLocation(mGpsListener, mShanpaoRunId, mPreferences.getLoactionType());
        if (brightWakeLock != null) {
            brightWakeLock.release();
        }
        mLogger.debugToFile("register gps detect end");
    }

    private void unregisterGPSDetect() {
        mLogger.debugToFile("unregister gps detect");
        mAMapLocate.stopLocation();
    }

    /**
     * Runs the side effects for entering newControl, then stores and persists the new state and
     * notifies the UI; requesting the current state does nothing at all.
     */
    private void changeRunState(SportStateEnum newControl) {
        if (newControl == mRunState) {

        } else {
            switch (newControl) {
                // Entering RUNNING restarts the hardware, wake lock and both timers. The voice cue
                // depends on whether the previous state was MANUAL_PAUSE, which is why mRunState
                // is read before it changes.
                case RUNNING://!= mRunState
                    paintAppList();
                    wakeUpHardware();
                    acquireWakeLock();
                    if (mRunState == SportStateEnum.MANUAL_PAUSE){
                        mSportMedia.playRunContinue();
                    }else{
                        mSportMedia.playRunStart();
                    }
                    mRunState = SportStateEnum.RUNNING;
                    startCountTimer();
                    startDataDealTimer();
                    saveMotionToDb(0);
                    break;
                // Auto pause keeps timers and location running and only clears the tick baseline,
                // so paused time is not counted.
                case AUTO_PAUSE:// !=mRunState
                    //维持时间，保留GPS
                    mSportMedia.playRunPause();
                    mTimerPre = 0;
                    break;
                case MANUAL_PAUSE:// !=mRunState
                    //维持时间，保留GPS
                    mSportMedia.playRunPause();
                    // On manual pause the last running point is written out so the segment ends
                    // there; if only mLastLocation is running, it becomes a non-running anchor
                    // before being saved.
                    if (mCurrLocation != null && mCurrLocation.isCurrIsRun()) {
                        mPreferences.setCurrLocation(mCurrLocation);
                        saveRecordToDB(mCurrLocation);
                    } else if (mLastLocation != null && mLastLocation.isCurrIsRun()) {
                        mLastLocation.setCurrIsRun(false);
                        mCurrLocation = mLastLocation;
                        mPreferences.setCurrLocation(mCurrLocation);
                        saveRecordToDB(mCurrLocation);
                    }
                    mTimerPre = 0;
                    mPreferences.setCurrTimer(mTimerPre, true);
                    break;
                case STOP:
                    runFinish();
                    break;
                case READY://初始化状态
                    wakeUpHardware();
                    break;
                default:
                    break;
            }
            mLogger.debugToFile("Change Run State2 : currState is " + mRunState + ", new control " + newControl);
            // mRunState is set here for every case, including STOP, where runFinish has already
            // set it.
            mRunState = newControl;
            mPreferences.setRunState(newControl, true);
            sendRunInfoToAct();
        }
    }

    /**
     * Ends the current run at once and defers teardown by 100 ms on the handler thread; runs
     * shorter than 100 m are deleted from the run table.
     */
    private void runFinish() {
        saveMotionToDb(0);
        if (mSumMeter < 100) {// 小于100米丢弃此次跑步
            RunInfoDBHelper.deleteRunInfo(mShanpaoRunId);
        }
        // Setting STOP immediately stops dealRunData and the count timer from adding more data
        // while teardown is pending.
        mRunState = SportStateEnum.STOP;//立即设置为结束状态，在此之前更新最后一个点的值
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLastLocation != null && mCurrLocation != null && mLastLocation != mCurrLocation) {
                    mLogger.debugToFile("没有记录最后一个点，距离 :" + mLastLocation.distanceTo(mCurrLocation) + "  时间 :" + (mLastLocation.getCurrTimestamp() - mCurrLocation.getCurrTimestamp()));
                }
                releaseWakeLock();
                sleepHardware();
                stopCountTimer();
                stopDataDealTimer();
                if (mSumMeter >= 100) {
                    mSportMedia.playRunStop();
                }
                // The UI is told about the finished run before the ids and totals below are
                // cleared.
                sendRunInfoToAct();//应该先通知上层，再去处理
                mShanpaoItemId = "";
                mShanpaoRunId = "";
                mTimerPre = 0;
                mPreferences.setRunState(SportStateEnum.STOP, false);
                mPreferences.setRunActInfo(null);
                // Totals are zeroed and saved, and the reset anchor is persisted, so a later
                // restart does not resume the finished run.
                startNewShanpao();
                saveCollectInfo();
                mPreferences.setCurrLocation(mCurrLocation);
                mHandler.removeCallbacks(mNoticeActRunnable);
                if (mBatteryReceiver != null) {
                    mContext.unregisterReceiver(mBatteryReceiver);
                    mBatteryReceiver = null;
                }
                // Cancels the restart alarm and stops the service.
                exitService();
            }
        }, 100);
    }

    /***************************************************************数据处理********************************************************************************/
    private void saveRecordToDB(final SportRecordPoint location) {
        // The anchor is persisted, the point is sent to the UI as a recorded point, then written
        // to the path table with its time in seconds, and also to the side table with code 1.
        mPreferences.setCurrLocation(mCurrLocation);
        location.setJustLocation(false);
        sendLocationToAct(location);
        mLogger.debugToFile("save record to db:" + location.toString());
        RunPaths runPaths = new RunPaths();
        runPaths.setRun_id(mShanpaoRunId);
        runPaths.setLat(location.getLatitude());
        runPaths.setLon(location.getLongitude());
        runPaths.setTime(location.getCurrTimestamp() / 1000);//转换为秒
        runPaths.setA(location.getAltitude());
        runPaths.setS(location.isFirst() ? 1 : 0);//s=0 正常 s=1 本段运动的起点
        RunPathsDBManage.shareManage(mContext).insert(runPaths);
        saveExtRecordToDB(location, 1);
    }

    private void saveMinuteToDB(double calmbing, int step, double meter, int currMinute, long sumTimes) {
        // When SportMonitor flags the step count as implausible for the meters and time, a step
        // count is derived from the distance and used only if it is larger.
        if (SportMonitor.getInstance(mContext).isInVailedStep(step, meter, sumTimes)) {
            int tempStep = (int) RunUtil.meter2Step(meter,null);
            if (tempStep > step) {

                step = tempStep;
            }
        }
        MinutesData minutesData = new MinutesData();
        minutesData.setRun_id(mShanpaoRunId);
        minutesData.setA(calmbing);
        minutesData.setB(step);
        // Guards against zero steps when computing distance per step.
        minutesData.setC(step > 0 ? meter / step : 0);
        minutesData.setD(currMinute);
        minutesData.setM(meter);
        minutesData.setS(meter / sumTimes * 1000);
        MinutesDataDBManage.shareManage(mContext).insert(minutesData);
        sendMinuteInfoToAct();
    }

    /***************************************************************自保********************************************************************************/

    /**
     * 判断应用程序是否在前台
     */
    public boolean isAppOnForeground() {
        // Counts as foreground when the screen is on, a call is active, an app process with the
        // package prefix has importance 100, the process list is null, or any exception occurs;
        // only a non-null list with no such process gives false.
        try {
            if (isScreenOn()) {
                return true;
            }
            TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) { //来电话了
                return true;
            }
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List processList = activityManager.getRunningAppProcesses();
            if (processList != null) {
                Iterator iterator = processList.iterator();
                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                    if ((processInfo.importance == 100) && (processInfo.processName.startsWith("com.milelio.shanpao"))) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Logs each running process with its importance when a run starts; it changes no state.
     */
    private void paintAppList() {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List processList = activityManager.getRunningAppProcesses();
        if (processList != null) {
            Iterator iterator = processList.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                mLogger.debugToFile(processInfo.processName + ":" + processInfo.importance);
            }
        }
    }

    /**
     * Rebuilds the PendingIntent if it is missing so the alarm cancel matches the one set in
     * reviveService, then clears it and the notice runnable before stopping the service.
     */
    private void exitService() {
        mLogger.debugToFile("pre exit service");
        if (mLocalPendingIntent == null) {
            Intent serviceIntent = new Intent(mContext.getApplicationContext(), RunCollectService.class);
            serviceIntent.setAction("com.milelio.shanpao.sport.service.intent.action.START");
            serviceIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            serviceIntent.putExtra("control_from_act", false);
            mLocalPendingIntent = PendingIntent.getService(mContext.getApplicationContext(), 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        mLocalAlarmManager.cancel(mLocalPendingIntent);
        mLocalPendingIntent = null;
        mHandler.removeCallbacks(mNoticeActRunnable);
        mContext.stopSelf();
    }


    /***************************************************************销毁********************************************************************************/
    @Override
    public void onDestroy() {
        // Receivers, hardware, wake lock and timers are released, and then the handler thread's
        // looper is quit; the unregister calls are wrapped because a receiver may not be
        // registered.
        mLogger.debugToFile("onDestroy");
        if (mKeepalive != null) mKeepalive.end(mContext);

        try {
            mContext.unregisterReceiver(mScreenOffReceiver);
            sleepHardware();
            releaseWakeLock();
            unregisterDetector();
            unbindStepService();
            if (mBatteryReceiver != null) {
                mContext.unregisterReceiver(mBatteryReceiver);
                mBatteryReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopCountTimer();
        stopDataDealTimer();
        // Quitting the looper ends the RunHandler thread, so posts made after this are not
        // handled.
        mHandler.getLooper().quit();
    }

    /**
     * 启动服务，保证service不被杀死
     */
    private void reviveService() {
        // Schedules RunCollectService to be started every minute from one minute ahead. Because
        // the same PendingIntent is reused, each call replaces the previous alarm, so while this
        // keeps being called the first trigger keeps moving later.
        if (mLocalPendingIntent == null) {
            Intent serviceIntent = new Intent(mContext.getApplicationContext(), RunCollectService.class);
            serviceIntent.setAction("com.milelio.shanpao.sport.service.intent.action.START");
            serviceIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            serviceIntent.putExtra("control_from_act", false);
            mLocalPendingIntent = PendingIntent.getService(mContext.getApplicationContext(), 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        mLocalAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + REVICE_TIME_PER, REVICE_TIME_PER, mLocalPendingIntent);
    }

    /**************************************************************界面操作********************************************************************************/
    private void againOpenRunAct(Context context) {
        // The lock-screen activity is started only while running and with no phone call active,
        // carrying the elapsed time and the whole metres so far.
        TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (mRunState == SportStateEnum.RUNNING && telManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            Intent lockIntent = new Intent(context, RunningAndRidingScreenLockActivity.class);
            lockIntent.putExtra("shan_pan_sum_timer", mSumTimer);
            lockIntent.putExtra("shan_pao_sum_meter", (long) mSumMeter);
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mLogger.debug("startActivity RunningAndRidingScreenLockActivity = " + lockIntent);
            context.startActivity(lockIntent);
        } else {
            mLogger.debug("mRunState = " + mRunState + "  getCallState = " + telManager.getCallState());
        }
    }

    /**************************************************************步行器操作********************************************************************************/
    private void bindStepService() {
        // Starts StepService; getTodaySteps is later read through its static instance, which may
        // still be null.
        mContext.startService(new Intent(mContext, StepService.class));
    }

    private void unbindStepService() {
    }

    /**
     * The handler runs on its own HandlerThread, so data-deal, time updates and every binder
     * request posted to it run one at a time, off the main thread.
     */
    private Handler createHandler() {
        HandlerThread handlerThread = new HandlerThread("RunHandler");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_DATA_DEAL:
                        dealTimer();
                        break;
                    case MSG_UPDATE_TIME:
                        updateTime();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        return handler;
    }

    /**
     * 定时处理，保证服务存活
     */
    public void dealTimer() {
        // Each eight-second tick re-arms the restart alarm, which keeps pushing it back while the
        // service is alive.
        long currTime = System.currentTimeMillis();
        reviveService();//每8秒保证服务存活
    }

    /**
     * 更新时间
     */
    public void updateTime() {
        // Writes run time to preferences without committing once at least 5 s of run time have
        // passed since the last write; the commit below flushes it.
        if ((int) ((mSumTimer - mPreHandlerTimes) / 1000) >= 5) {
            mPreferences.setSumTimer(mSumTimer, false);
            mPreHandlerTimes = mSumTimer;
        }
        // At each 60 s of run time, the metres covered since the last mark are derived and saved
        // in the kilometre bean. Then the per-minute voice prompt plays when the voice type is the
        // second entry, and the watch prompt plays unless mRunType is 2.
        if (mSumTimer - mKilomterBean.getPreMinuteTimes() >= 60000) {// 每隔60秒保存一次跑步记录
            long totalMeter = (long) (mSumMeter);
            long minuteMeter = totalMeter - mKilomterBean.getPreMinuteMeter();
            mKilomterBean.setPreMinuteMeter(totalMeter);
            mKilomterBean.setPreMinuteTimes(mSumTimer);
            mPreferences.setCurrKilomterBean(mKilomterBean);
            if (mVoiceTypeCtl.equals(VOICE_TYPE[1])) {
                mSportMedia.playPreMinute(mSumTimer, totalMeter, minuteMeter, mPeopleWeight, mRunType == 2);
            }
            if (mRunType != 2) {
                mSportMedia.playWatch(mSumTimer);
            }
        }
        // Commits all pending preference writes once per update.
        mPreferences.commit();
        sendTimeToAct();
    }


    private int getGpsSatelliteCount() {
        int count = mAMapLocate.getGpsSatellitesCount();
        mLogger.debugToFile("当前可用卫星数量:" + count);
        return count;
    }

    KeyguardManager.KeyguardLock keyguardLock;

    /**
     * The partial wake lock is created only once, but the keyguard is disabled on every call.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
            wakeLock.acquire();
        }
        if (keyguardLock == null){
            KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
            keyguardLock =km.newKeyguardLock("unLock");
        }
        keyguardLock.disableKeyguard();
    }

    /**
     * Releases the wake lock only if it is held, re-enables the keyguard, and clears both so the
     * next acquireWakeLock builds new ones.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
        if (keyguardLock != null){
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }

    private PowerManager.WakeLock wakeLock;

    /**
     * Receives location callbacks, screens each fix, and hands survivors to dealRunData through
     * mLastLocation.
     */
    private MHLocationManager.MHLocationListener mGpsListener = new MHLocationManager.MHLocationListener() {

        // One filter instance is kept for the listener's lifetime, so it can see earlier points;
        // it is used only when location is not GPS-only.
        private SportFilter filter = new SportFilter();

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Status codes 0, 1 and 2 are only logged; no state changes.
            switch (status) {
                case 0:
                    mLogger.debugToFile("current GPS state: out service area, provide=" + provider);
                    break;
                case 1:
                    mLogger.debugToFile("current GPS state: pause service, provide=" + provider);
                    break;
                case 2:
                    mLogger.debugToFile("current GPS state: AVAILABLE, provide=" + provider);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            mLogger.debugToFile("current GPS onProviderEnabled =" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            mLogger.debugToFile("current GPS onProviderDisabled =" + provider);
            // A disabled provider is reported to the UI as GPS state -1.
            sendGpsStateToAct(-1);
        }

        @Override
        public void onLocationChanged(Location location) {


            // Each point carries the step count at the time of the fix, which dealRunData uses for
            // step differences.
            if (StepService.getInstance() != null){
                mLastStep = StepService.getInstance().getTodaySteps();
            }
            boolean isGps = mAMapLocate.getLocationType() == 1;
            SportRecordPoint recordPoint = new SportRecordPoint(location, mLastStep);
            // Signal strength is reported from the raw fix, before any filtering.
            updateGpsSignal(recordPoint.getProvider(), recordPoint.getAccuracy());
            if (!isGps) {
                recordPoint = filter.filter(recordPoint);
            }
            // A point removed by the filter is logged as a side record with a null record and goes
            // no further.
            if (recordPoint == null) {//被过滤掉的点
                saveExtRecordToDB(recordPoint, 16);
                return;
            }
            boolean checkGPSPro = (isCheckProvider(recordPoint));
            // In stopped, ready or paused states every point is shown on the map as a location
            // only; with the wrong provider it stops here, otherwise it still goes on to update
            // the anchor.
            if (mRunState == SportStateEnum.STOP || mRunState == SportStateEnum.READY || mRunState == SportStateEnum.MANUAL_PAUSE || mRunState == SportStateEnum.AUTO_PAUSE) {
                recordPoint.setJustLocation(true);
                sendLocationToAct(recordPoint);
                if (!checkGPSPro) {//GPS类型不正确的情况下，只定位不保存
                    saveExtRecordToDB(recordPoint, 7);
                    return;
                }
            }
            // Only fixes of the accepted provider refresh the loss-of-fix timestamp and reset the
            // screen-wake back-off.
            if (checkGPSPro) {
                mPreLocationTimestamp = System.currentTimeMillis();//更新GPS定位更新时间
                mBrightCount = 0;
            }
            if (mCurrLocation != null) {
                double moveDistance = recordPoint.distanceTo(mCurrLocation);
                // Moves under 10 m from the anchor are dropped.
                if (moveDistance < 10) {//移动距离小于10米，丢弃此点
                    saveExtRecordToDB(recordPoint, 3);
                    return;
                } else if (isGps && (recordPoint.getAccuracy() > 30 && moveDistance < recordPoint.getAccuracy())) {//GPS距离过滤
                    saveExtRecordToDB(recordPoint, 4);
                    return;
                }
            }
            mLastLocation = recordPoint;
            dealRunData();
            // Once the new point has become the anchor, network location is stopped.
            if (mCurrLocation != null && mCurrLocation == recordPoint) {
                mAMapLocate.stopNetLocation();
            }
        }
    };//end LocationListener

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder object is built for each bind. Every request except addRunInfoLintener is
        // posted to the handler thread, so it runs in order with the timer work.
        IRunCollectService.Stub runService = new IRunCollectService.Stub() {
            @Override
            public void setSettingParameter(final String runID, final boolean isPlayVoice, final boolean isAutoPause, final String vocieType) throws RemoteException {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Like setControlFromAct, a non-empty, different run id starts a new sport
                        // before the settings are applied; the last preference write commits all
                        // three.
                        if (!runID.equals("") && (!runID.equals(mShanpaoRunId))) {
                            mShanpaoRunId = runID;
                            initNewSport();
                            mLogger.debugToFile("start a new sport, runId:" + runID);
                        }
                        mIsPlayVoice = isPlayVoice;
                        mVoiceTypeCtl = vocieType;
                        mAutoPause = isAutoPause;
                        mPreferences.setPlayVoice(mIsPlayVoice, false);
                        mPreferences.setAutoPause(mAutoPause, false);
                        mPreferences.setVoicePlayType(mVoiceTypeCtl, true);
                    }
                });

            }

            @Override
            public void controlRun(final String runID, final int state) throws RemoteException {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!runID.equals("") && (!runID.equals(mShanpaoRunId))) {
                            mShanpaoRunId = runID;
                            initNewSport();
                            mLogger.debugToFile("start a new sport, runId:" + runID);
                        }
                        // state is an index into SportStateEnum.values(); after the change, the
                        // run info and the current anchor are pushed so the UI can redraw.
                        changeRunState(SportStateEnum.values()[state]);
                        sendRunInfoToAct();
                        if (mCurrLocation != null) {
                            mCurrLocation.setJustLocation(true);
                            sendLocationToAct(mCurrLocation);
                        }
                    }
                });

            }

            @Override
            public void setWeight(final float weight) throws RemoteException {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPeopleWeight = weight;
                        mPreferences.setWeight(mPeopleWeight, true);
                    }
                });
            }


            @Override
            public void over() throws RemoteException {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runFinish();
                    }
                });

            }

            @Override
            public void addRunInfoLintener(IRunCollectLintener lintener) throws RemoteException {
                // Runs on the binder thread and immediately sends the current anchor, which may be
                // null before any fix.
                mRunLintener = lintener;
                sendLocationToAct(mCurrLocation);
            }


        };
        return runService;
    }

    /**
     * 发送实时跑步信息
     */
    private Runnable mNoticeActRunnable = new Runnable() {

        @Override
        public void run() {
            // Sends run info every NOTICE_PRE millis; once mNoticeActCount reaches 10 it removes
            // itself instead of reposting.
            if (mNoticeActCount < 10) {
                sendRunInfoToAct();
                mHandler.postDelayed(this, NOTICE_PRE);
                //GPS,当前状态通知
                mNoticeActCount++;
            } else {
                mHandler.removeCallbacks(mNoticeActRunnable);
            }
        }
    };
    private long mNoticeActCount = 0;

    /**
     * 数据单独存储
     */
    private void saveExtRecordToDB(final SportRecordPoint record, int state) {
        // Side records are tagged with the caller's code and the current run id, so skipped and
        // rejected points are kept apart from the path table.
        RunPathsExtDBManage.saveExtRecordToDB(mContext, mShanpaoRunId, record, state);
    }

}
