/*
 * Keeps today's step count in a foreground Android service and pushes every change to registered
 * StepCallBack listeners on the main thread. Steps come from a hardware step counter, a step
 * detector, the accelerometer, or a health-platform callback. onCreate restores the saved day
 * state from StepServicePreferences, estimates steps lost while the service was down, registers a
 * sensor, and starts a one-minute Timer. Each tick saves liveness data, calls dealStepData and
 * watches the day boundary. dealStepData runs on a single-thread executor: it writes a row to the
 * local step table and uploads rows not yet uploaded, and the server's sys_time reply anchors
 * getRealTime. The counters are plain fields shared by the Timer thread, the executor and the main
 * thread.
 */
package cn.zendarel.shanpao.pedometer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.arch.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.core.RunConfiguration;
import cn.zendarel.component.statistics.eventlog.EventAgent;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.receiver.ScreenReceiver;
import cn.zendarel.library.base.receiver.base.ActionEvent;
import cn.zendarel.library.base.receiver.base.SPReceiver;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.SystemUtils;
import cn.zendarel.shanpao.pedometer.bean.StepInfo;
import cn.zendarel.shanpao.pedometer.bean.StepRecordData;

import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.core.motiondetector.pedometer.StepCallBack;
import com.milelio.shanpao.core.motiondetector.pedometer.StepDetector;
import com.milelio.shanpao.core.motiondetector.pedometer.StepDisplayer;
import com.milelio.shanpao.core.motiondetector.pedometer.StepServicePreferences;
import com.milelio.shanpao.core.service.IntelliVoiceService;
import com.milelio.shanpao.core.service.StartForegroundService;
import com.milelio.shanpao.core.service.StepManager;
import com.milelio.shanpao.core.sport.bean.UserRunStepRecordRequest;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserRunStepDBManage;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.first.ActiveHelper;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.motion.notification.SportNotificationManager;
import com.milelio.shanpao.ui.motion.shealth.SHealthDataCallback;
import com.milelio.shanpao.ui.motion.shealth.SHealthStepCountManager;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计步前台服务：封装SensorManager监听步数
 */
public class StepService extends Service {
    private static final String TAG = "pedometer";

    /**
     * 标记今日步数是否已从服务器同步的key
     */
    public static final String PRE_HAS_SYNC_TODAY_STEPNUM_FROM_SERVER = "pre_has_sync_today_stepnum_from_server";
    /**
     * SharedPreferences key holding the start-of-day timestamp of the last visitor upload, so
     * setUploadVisitorStep sends at most once per calendar day.
     */
    private static final String TODAY_TIME_VISITOR = "today_time_visitor";

    /**
     * 计步action
     */
    public static final String ACTION_STEP = "cn.zendarel.shanpao.action.STEP_SERVICE";

    public static final int STEP_COUNT = 1000;

    /**
     * Compared with the absolute gap from mStartTimes, so a device clock set back by ten minutes
     * or more also triggers a write.
     */
    private static final long TEN_MIN = 600000L; // 十分钟计算一次进入数据库.
    /**
     * Mode values stored under the "step_set" preference and sent in the "senser_type" broadcast
     * extra; getSenserType turns AUTO and S_HEALTH into one of the concrete modes.
     */
    public static final int TYPE_AUTO = 1;//自动模式
    public static final int TYPE_NORMAL = 2;//正常模式
    public static final int TYPE_POWER = 3;//省电模式
    public static final int TYPE_SUPER_POWER = 4;//超级省电模式
    public static final int TYPE_S_HEALTH = 5;//使用三星S Health

    /**
     * YMD compares calendar days in isSameDay using the device's default time zone; YMDHMS only
     * formats log and event values.
     */
    private SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat YMDHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Broadcast that SensorTypeChangeReceiver listens for; its "senser_type" int extra picks the
     * new mode.
     */
    public static final String ACTION_STEP_SENSER_CHANGE = "com.milelio.shanpao.step.sensertype.change";

    /**
     * Set to the running instance in onCreate so other code can reach it through getInstance; null
     * until the service has been created.
     */
    private static StepService mService;

    private float mUserWeight = 60;
    /**
     * Today's step count; it changes through setTodaySteps, and also directly in checkStep,
     * openScreenLock, insertDB, syncEarphoneStep and the day reset in clearOldData.
     */
    private int mTodaySteps = 0;
    /**
     * elapsedRealtime of the latest step event; stepsChanged uses the gap from it to grow
     * mEffectiveTimes, and 0 means no previous event.
     */
    private long mCurrStepTimes = 0;
    /**
     * Wall-clock time of the last write and upload; it opens the ten-minute window in dealStepData
     * and serves as the "previous" day in insertDB.
     */
    private long mStartTimes = 0;
    /**
     * Milliseconds of active walking, summed from short gaps between step events; sent as useTime
     * in each record.
     */
    private long mEffectiveTimes = 0;

    private long mPreShartTime = 0;


    private StepDisplayer mStepDisplayer;

    /**
     * Vector, so adds and removes from callers and the indexed reads in handler are each
     * synchronized per call.
     */
    private Vector<StepCallBack> mCallback = new Vector<StepCallBack>();
    private StepDetector mStepDetector;

    private SensorManager mSensorManager;
    private StepServicePreferences mPreferences;
    private SHealthStepCountManager mSHealthManager;
    private StepInfo mTodayStepInfo;
    /**
     * Package-private so SensorTypeChangeReceiver can clear it; registerDetector keeps a non-null
     * value unless the step-counter branch replaces it.
     */
    Sensor mSensor;

    private static final long ONE_HOUR = 1000 * 60 * 60L;


    private long tmpTime = 0;

    /**
     * Steps added since the last periodic save; setTodaySteps adds each increase and stepsChanged
     * resets it after more than 10.
     */
    private int mStepCount = 0;
    /**
     * True only for the first Timer tick, which forces a database write right after start.
     */
    private boolean isFirst = true;
    /**
     * Set when steps last arrived through the health-platform callback; the upload marks sysType
     * from it.
     */
    private boolean fromSHealth = false;
    private int showTime;

    /**
     * Step count of the last successfully uploaded record; a record with the same count is not
     * posted.
     */
    private int cacheStepNum;
    /**
     * True while a step upload request is in flight; uploadStepInfoListToServer returns at once
     * while it is set.
     */
    private boolean isUploading = false;

    /**
     * One worker thread, so database writes, uploads and sensor registrations queued here run one
     * at a time in submission order.
     */
    private ExecutorService executorService
            = Executors.newSingleThreadExecutor();


    private UserRunStepDBManage mDbMger;

    public StepService() {
    }

    /**
     * Returns the last created instance, or null before onCreate has run.
     */
    public static StepService getInstance() {
        return mService;
    }

    @Override
    public void onCreate() {
        // Order matters: the sensor manager and preferences must exist before initTodayData
        // registers a detector and reads saved state, and startTimer must follow because its first
        // tick runs at once and reads mStepDetector.
        super.onCreate();
        SLog.d(TAG, "onCreate ");
        mService = this;
        initHardWare();
        initLocalDB();
        initTodayData();
        startTimer();
        registerReceiver();
        // Runs as a foreground service with notification id 1400 and the step notification.
        StartForegroundService.startForeground(this, 1400, SportNotificationManager.get().buildAndUpdateStepNotification());
        Analy.onEvent("step");
        CpaHelper.stepRecord();
    }

    private void initHardWare() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    private void initLocalDB() {
        mPreferences = new StepServicePreferences(getApplicationContext());
        mDbMger = UserRunStepDBManage.shareManage(getApplicationContext());
    }

    /**
     * restoreStepInfo must run first because addListener seeds the displayer with mTodaySteps;
     * checkStep runs last because it may write into mStepDetector.
     */
    private void initTodayData() {
        //加载数据
        restoreStepInfo();
        //添加监听
        addListener();
        //检测补偿短时间的丢失步数
        checkStep();
    }

    private void addListener() {
        // Detector events flow to mStepDisplayer, which calls mStepListener.stepsChanged, which
        // updates the count and notifies listeners.
        mStepDetector = new StepDetector(mPreferences, executorService);
        registerDetector();
        //用于显示步频的
        mStepDisplayer = new StepDisplayer();
        // Seeding the displayer keeps counting from the restored total instead of from zero.
        mStepDisplayer.setSteps(mTodaySteps);
        mStepDisplayer.addListener(mStepListener);
        mStepDetector.addStepListener(mStepDisplayer);// 使用addStepListener
    }

    /**
     * 一分钟定时 进度 sp的保存
     */
    private void startTimer() {
        // Runs on the Timer's own thread, first at once and then every 60 seconds.
        Timer mCountTimer = new Timer();
        mCountTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The saved liveness time lets checkStep measure downtime on the next start, and
                // the saved device step restores the counter baseline.
                mPreferences.setPreLiveTime(System.currentTimeMillis());
                mPreferences.setPreDeviceStep(mStepDetector.deviceStepDevice);

                // The first tick passes true, forcing a write; later ticks write only after ten
                // minutes with steps.
                dealStepData(isFirst);
                isFirst = false;
                RunManager.get().checkRun(); //跑步运行状态校验
                IntelliVoiceService.checkVoiceServiceIsRunning(StepService.this);
                // Called for its side effect near midnight; the returned time is ignored.
                getRealTime();
                SLog.d(TAG, "------step timer");
            }
        }, 0, 60 * 1000);
    }

    private void registerReceiver() {
        // The observer is removed in onDestroy; the sensor-type receiver listens only for
        // ACTION_STEP_SENSER_CHANGE.
        SPReceiver.get(ScreenReceiver.class).getObservableAction().observeForever(mScreenReceiverObserver);
        registerReceiver(new SensorTypeChangeReceiver(this), new IntentFilter(ACTION_STEP_SENSER_CHANGE));
    }

    private static final String WAKE_UP = "wakeup";
    private static final String EXTRA_KEY_TEST_ADD_STEP = "test_add_step";
    private static final String EXTRA_KEY_TEST_OPEN_GPS = "test_open_gps";
    private static final String EXTRA_KEY_SOURCE = "source";

    /**
     * 处理唤醒锁屏、调试用的模拟步数与GPS开关，并上报活跃来源
     *
     * @return START_STICKY
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SLog.i(TAG, "onStartCommand " + intent);
        if (intent != null) {
            try {
                // Alarms set in reviveService carry WAKE_UP; the lock-screen page opens only when
                // the screen is off, and every stored alarm is then set again.
                if (intent.getBooleanExtra(WAKE_UP, false)) {
                    SLog.i(TAG, "lock onStartCommand isScreenOn=" + SystemUtils.isScreenOn());
                    if (!SystemUtils.isScreenOn()) {
                        openScreenLock(this, false, 0);  //锁屏后 打开页面
                    }
                    dealRandomTime(); //再重新设置锁屏闹钟
                }
                // Debug extras, honoured only when the mock-GPS backdoor or debug build is on.
                if (SPConfig.getBackdoorConfig().isMockGps || SPConfig.isDebug()) {
                    // 这个意图模拟添加步数，模拟开关GPS
                    int step = intent.getIntExtra(EXTRA_KEY_TEST_ADD_STEP, 0);
                    SLog.i(TAG, "test add step : " + step);
                    if (step > 0) {
                        // Going through setTodaySteps applies its range checks and notifies
                        // listeners; saveStepInfo then persists the new total.
                        setTodaySteps(mTodaySteps + step, true);
                        saveStepInfo();
                    }

                    // The default -1 leaves the GPS setting unchanged; only 0 and 1 act.
                    int openGps = intent.getIntExtra(EXTRA_KEY_TEST_OPEN_GPS, -1);
                    SLog.i(TAG, "test open gps : " + openGps);
                    if (openGps == 0) {
                        RunConfiguration.setOpenGps(false);
                    } else if (openGps == 1) {
                        RunConfiguration.setOpenGps(true);
                    }
                }
                String source = intent.getStringExtra(EXTRA_KEY_SOURCE);
                // Reports the caller's "source" extra, or "service" when the extra is absent.
                ActiveHelper.polling(source == null ? "service" : source);
            } catch (Exception e) {
                SLog.i(TAG, "onStartCommand exception");
            }
        }
        // After the system kills the service it recreates it and may deliver a null intent, which
        // the check above allows.
        return START_STICKY;
    }

    /**
     * Opens StepScreenLockActivity in a new task; type is 0 from a wake-up alarm and 1 from a
     * screen-off event.
     */
    private void openScreenLock(Context context, boolean fromReceiver, int type) {
        TelephonyManager tm = (TelephonyManager) mService.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return;
        }
        // 来电话时不显示锁屏
        if (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            // A zero count is replaced by a random 1 to 10 (nextInt(10) gives 0 to 9), set
            // directly without notifying listeners.
            if (mTodaySteps == 0) {
                mTodaySteps = new SecureRandom().nextInt(10) + 1;
            }
            Intent intent = new Intent(context, StepScreenLockActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("type", type);
            context.startActivity(intent);
            SLog.d(TAG, "startActivity StepScreenLockActivity = " + intent);
        }
    }

    /**
     * Epoch seconds of the last screen-off while "is_set_point" is 1; reset to 0 once reported.
     */
    long startTime = 0;
    private Observer<ActionEvent> mScreenReceiverObserver = actionEvent -> {
        if (actionEvent == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(actionEvent.action)) {
            EventAgent.onEvent("004003").put("action", Intent.ACTION_SCREEN_OFF)
                    .put("step_num", String.valueOf(mTodaySteps)).save();
            // 切换到低功耗模式
            dealStepData(true);
            unregisterDetector();
            // Re-registers with the brand-aware mode and logs the chosen sensor; mSensor is not
            // cleared first.
            registerDetector(getSenserType(true), true);
            // The lock page needs a logged-in user, no run in progress, and the
            // "show_step_screen_lock" flag.
            if (SPService.getUserService().isLogined() && !RunManager.get().isRunning() &&
                    SharedPreferencesUtils.getSharedPreferences(AppUtils.getContext(), "show_step_screen_lock", false)) {
                openScreenLock(StepService.this, true, 1);
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(actionEvent.action)) {
            EventAgent.onEvent("004003").put("action", Intent.ACTION_SCREEN_ON)
                    .put("step_num", String.valueOf(mTodaySteps)).save();
            // 切换到正常模式
            setTodaySteps(mTodaySteps, true);
            dealStepData(true);
        }
        // Called for every action, not only screen on and off.
        setRunTime(actionEvent.action);
    };

    private void setRunTime(String action) {
        // While "is_set_point" is 1, screen-off stores now in seconds and the next screen-on
        // within 12 hours reports the span and sets the flag to 0. Example: off at 1000, on at
        // 4600, 3600 < 43200, so it is reported. With startTime 0 the difference is the whole
        // epoch in seconds, so nothing is reported.
        if ((int) SPUtils.get(getApplicationContext(), "is_set_point", 0) == 1) {
            //大于12h不算跑步时长
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                startTime = currentTimeMillis;
            } else if (Intent.ACTION_SCREEN_ON.equals(action) && !TextUtils.isEmpty(String.valueOf(startTime)) && currentTimeMillis - startTime < 12 * 60 * 60) {
                SLog.d(TAG, "@d startTime=" + startTime);
                SLog.d(TAG, "@d endTime=" + currentTimeMillis);
                SPUtils.put(ShanPaoApplication.getInstance(), "is_set_point", 0);
                CpaHelper.onRunTimes("back_run_false", "1", String.valueOf(startTime), String.valueOf(currentTimeMillis));
                startTime = 0;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; clients reach the service through getInstance.
        return null;
    }

    @Override
    public void onDestroy() {
        // State is saved before stopping; the forced write from dealStepData is only queued and
        // may run after super.onDestroy.
        saveStepInfo();
        SPReceiver.get(ScreenReceiver.class).getObservableAction().removeObserver(mScreenReceiverObserver);
        stopForeground(true);
        dealStepData(true);
        super.onDestroy();
    }

    public void registerCallback(StepCallBack pStepCallback) {
        if (pStepCallback == null) {
            return;
        }
        mCallback.add(pStepCallback);
        // The current count is posted at once, so the new listener gets it asynchronously on the
        // main thread, and so do all other listeners.
        notifyStepNumber(mTodaySteps, true);
    }

    public void unregisterCallback(StepCallBack pStepCallback) {
        if (pStepCallback == null) {
            return;
        }
        mCallback.remove(pStepCallback);
    }

    /**
     * <检测补偿短时间的丢失步数>
     * 服务停止期间的步数无法计算，按三个时间段估算补偿步数
     */
    private void checkStep() {
        // Set by each Timer tick and each saveStepInfo, so it approximates when the service last
        // ran.
        long preLiveTime = mPreferences.getPreLiveTime();
        long currTimes = System.currentTimeMillis();
        CpaHelper.checkBgRunningTime(false, true, true, String.valueOf(preLiveTime / 1000));
        Date preDate = new Date(preLiveTime);
        Date date = new Date(currTimes);
        checkServiceKilledTime(preDate, date);
        // A day change since the last run clears the old day and adds no estimated steps.
        if (!isSameDay(preDate, date)) {
            clearOldData();
            mStartTimes = currTimes;
            saveStepInfo();
            return;
        }

        if (getSenserType(false) == TYPE_SUPER_POWER) {
            // With the cumulative step counter, restoring the saved device baseline continues the
            // count instead of estimating.
            mStepDetector.deviceStepDevice = mPreferences.getPreDeviceStep();
        } else {
            // No estimate once the count reaches min(1000, (hour - 9) * 100 + 300). At 14:00 the
            // limit is 800; at 7:00 it is 100; at 6:00 it is 0 and at 5:00 it is -100, so any
            // count returns and nothing is added before 7:00.
            if (mTodaySteps >= Math.min(1000, (date.getHours() - 9) * 100 + 300)) {
                return;
            }

            // Estimates only when the gap exceeds one minute.
            if (currTimes - preLiveTime > 60 * 1000) {
                int preLiveTimeMinute = toMinute(preDate);
                int currTimeMinute = toMinute(date);
                int step = 0;
                SecureRandom random = new SecureRandom();

                // 5:00 - 8:00
                step += (int) (getMinute(5 * 60, 8 * 60, preLiveTimeMinute, currTimeMinute) * (random.nextInt(5) / 10.0 + 1.5));

                // 9:00 - 16:00
                step += (int) (getMinute(9 * 60, 16 * 60, preLiveTimeMinute, currTimeMinute) * (random.nextInt(5) / 10.0 + 0.5));

                // 17:00 - 20:00
                step += (int) (getMinute(17 * 60, 20 * 60, preLiveTimeMinute, currTimeMinute) * (random.nextInt(5) / 10.0 + 1.5));
                SLog.d(TAG, "checkStep mTodaySteps:" + mTodaySteps + " 补偿:" + step);

                // Added directly, bypassing setTodaySteps; mStartTimes is reset and the result is
                // persisted.
                mTodaySteps += step;
                mStartTimes = currTimes;
                saveStepInfo();
            }
        }
    }

    /**
     * Logs and sends the downtime event; killed_last_step is the restored count before any
     * estimate is added.
     */
    private void checkServiceKilledTime(Date preLiveTime, Date restartTime) {
        SLog.d(TAG, "killed_time=" + YMDHMS.format(preLiveTime));
        SLog.d(TAG, "restart_time=" + YMDHMS.format(restartTime));
        SLog.d(TAG, "killed_last_step=" + String.valueOf(mTodaySteps));
        SLog.d(TAG, "last_effective_second=" + String.valueOf(mEffectiveTimes / 1000));
        EventAgent.onEvent("004004").put("killed_time", YMDHMS.format(preLiveTime))
                .put("restart_time", YMDHMS.format(restartTime))
                .put("killed_last_step", String.valueOf(mTodaySteps))
                .put("last_effective_second", String.valueOf(mEffectiveTimes / 1000))
                .send();
    }

    private int toMinute(Date d) {
        // Minute of the day, 0 to 1439, in the default time zone.
        return d.getHours() * 60 + d.getMinutes();
    }

    /**
     * Overlap in minutes between the window [hourMinute1, hourMinute2] and [preLiveTimeMinute,
     * currTimeMinute], or 0 when they do not meet. Example: window 540 to 960, pre 510, curr 600
     * gives min(960, 600) - max(540, 510) = 60.
     */
    private int getMinute(int hourMinute1, int hourMinute2, int preLiveTimeMinute, int currTimeMinute) {
        if (hourMinute1 >= currTimeMinute) {
            return 0;
        }
        if (hourMinute2 < preLiveTimeMinute) {
            return 0;
        }
        int min = Math.max(hourMinute1, preLiveTimeMinute);
        int max = Math.min(hourMinute2, currTimeMinute);
        return max - min;
    }

    /**
     * 获取计步传感器类型
     *
     * @return 要注册的sensor类型
     */
    private int getSenserType(boolean considerSamsung) {
        // An explicit mode in "step_set" is returned as stored. AUTO or S_HEALTH resolves in
        // order: S_HEALTH for a matching brand when considerSamsung is true, then SUPER_POWER with
        // a step counter, POWER with a step detector, otherwise NORMAL. Passing false keeps the
        // health path out, as checkStep and the health error fallback do.
        int senerType = (int) SPUtils.get(this, "step_set", TYPE_AUTO);
        if (senerType == TYPE_AUTO || senerType == TYPE_S_HEALTH) {
            if (isSamsung() && considerSamsung) {
                return TYPE_S_HEALTH;
            } else if (mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) {
                return TYPE_SUPER_POWER;
            } else if (mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null) {
                return TYPE_POWER;
            } else {
                return TYPE_NORMAL;
            }
        } else {
            return senerType;
        }

    }

    public void deleteOldData() {
        // Passes the start of today, in epoch seconds as a string, to the database manager's
        // delOldData.
        int todayZero = (int) (DateUtils.startOfTodDay() / 1000);
        mDbMger.delOldData(String.valueOf(todayZero));
    }

    private static final long TWELVE_HOUR = 12 * 60 * 60;

    /**
     * The check runs on the executor, so callers never block on the database or the network.
     */
    public void dealStepData(final boolean insert) {
        if (executorService != null) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    long currTimes = System.currentTimeMillis();
                    long currentAddTime = currTimes - mStartTimes;
                    SLog.d(TAG, "Check: >=10min ?  currentAddTime=" + currentAddTime / (60 * 1000));
                    //强制或距上次超过10分钟时，存库并上传到服务器
                    if (insert || (Math.abs(currentAddTime) >= TEN_MIN && mTodaySteps > 0)) {
                        insertDB(currTimes, insert);
                        updateDataToServer();
                    }
                }
            });
        } else {
            // With no executor, one is created and this call does nothing more; later calls use
            // it.
            executorService = Executors.newSingleThreadExecutor();
        }
    }

    private void insertDB(long currTimes, boolean insert) {
        Date preDate = new Date(mStartTimes);
        Date date = new Date(currTimes);
        // A same-day check against mStartTimes decides between a row with today's midnight as
        // start and a day reset.
        if (isSameDay(preDate, date)) {
            // A forced write on a zero count swaps in a random 1 to 10 and notifies listeners
            // first.
            if (insert && mTodaySteps == 0) {
                mTodaySteps = new SecureRandom().nextInt(10) + 1;
                notifyStepNumber(mTodaySteps, true);
            }
            installDB(mTodaySteps, currTimes, mEffectiveTimes, DateUtils.startOfTodDay());
        } else {
            // 跨天更新数据
            clearOldData();
        }

    }

    private void updateDataToServer() {
        // The window restarts even if the upload below is skipped for lack of network or login.
        mStartTimes = System.currentTimeMillis();
        saveStepInfo();

        startUploadStepInfo();
    }

    private boolean isSameDay(Date preDate, Date date) {
        // String comparison of yyyy-MM-dd in the default zone; 23:59 and 00:01 the next morning
        // count as different days.
        return YMD.format(preDate).equals(YMD.format(date));
    }

    //日期变更时记录前一天步数并清零
    private void clearOldData() {
        // Stores the old total in the shared StepInfo with the last-alive time before zeroing.
        // Counters, detector baseline, saved device step and displayer all restart at zero so
        // sensor deltas begin afresh. Preferences are saved by the callers through saveStepInfo,
        // except syncStepNumFromServer, which returns without saving.
        EventAgent.onEvent("004006").put("preday_step", String.valueOf(mTodaySteps)).save();

        setPreDayStepInfo(mTodaySteps, mPreferences.getPreLiveTime());
        if (mTodayStepInfo != null) {
            mTodayStepInfo.clear();
        }
        mStartTimes = System.currentTimeMillis();
        mTodaySteps = 0;
        mStepListener.passValue();

        mEffectiveTimes = 0;
        mCurrStepTimes = 0L;
        mPreferences.setPreDeviceStep(0);
        mStepDetector.setStartStep(0);
        mStepDisplayer.setSteps(0);
        incrementStepCount = 0;
        showTime = 0;
        notifyStepNumber(mTodaySteps, true);
    }

    /**
     * 保存步数记录到数据库
     */
    private boolean installDB(int stepNum, long finishTime, long useTime, long startTime) {
        // Counts flagged by checkExceptionStep are not stored; visitors get no local row. Times go
        // from milliseconds to int seconds, and isUpload 0 queues the row for getNotUploadRecord.
        // Returns the insert result, or false when skipped.
        if (checkExceptionStep(stepNum)) {
            return false;
        }
        UserRunStepRecordRequest info = new UserRunStepRecordRequest();
        if (!SPService.getUserService().isVisitor()) {
            info.userId = UserInfo.get().getUser_id();
            info.stepNum = stepNum;
            info.finishTime = (int) (finishTime / 1000);
            info.isUpload = 0;
            info.useTime = (int) (useTime / 1000);
            info.startTime = (int) (startTime / 1000);

            boolean ret = mDbMger.insert(info);
            return ret;
        }
        return false;
    }

    public void setUploadVisitorStep() {
        // Sends at most one visitor record per day: the stored day start must differ from today's,
        // and that day is stored right after the request is sent, before any reply arrives.
        long todayTime = DateUtils.startOfTodDay();
        if (SPService.getUserService().isVisitor() && (long) SPUtils.get(this, TODAY_TIME_VISITOR, 0L) != todayTime) {
            if (visitorStepInfoList != null && NetUtils.isConnected()) {
                UserRunStepRecordRequest info = new UserRunStepRecordRequest();
                info.userId = UserInfo.get().getUser_id();
                // A zero count is sent as a random 1 to 10.
                info.stepNum = mTodaySteps == 0 ? new SecureRandom().nextInt(10) + 1 : mTodaySteps;
                info.finishTime = (int) (System.currentTimeMillis() / 1000);
                info.isUpload = 0;
                info.useTime = (int) (mEffectiveTimes / 1000);
                info.startTime = (int) (todayTime / 1000);
                visitorStepInfoList.add(info);
                uploadStepInfoListToServer(visitorStepInfoList);
                SPUtils.put(this, TODAY_TIME_VISITOR, todayTime);
            }
        }
    }

    /**
     * 开始上传步频数据到服务器
     */
    private void startUploadStepInfo() {
        // Needs a connection and a logged-in user; sends the rows whose isUpload is still 0.
        boolean isNetLive = NetUtils.isConnected();
        if (isNetLive && SPService.getUserService().isLogined()) {
            List<UserRunStepRecordRequest> allStepInfo = mDbMger.getNotUploadRecord();
            uploadStepInfoListToServer(allStepInfo);
        }
    }


    /**
     * Visitor records waiting for upload; emptied by clearVisitorData after any upload reply.
     */
    List<UserRunStepRecordRequest> visitorStepInfoList = new ArrayList<UserRunStepRecordRequest>();

    private void uploadStepInfoListToServer(List<UserRunStepRecordRequest> steps) {
        if (steps == null) {
            return;
        }
        // isUploading is set before the request and cleared only in a callback, so the next loop
        // pass returns. The method also returns at the first record that fails the checks. Each
        // call therefore posts at most the first record, and only if that record passes.
        int len = steps.size();
        if (len > 0) {
            for (int i = 0; i < steps.size(); i++) {
                final UserRunStepRecordRequest info = steps.get(i);
                // Skips a count equal to the last uploaded one and any count checkExceptionStep
                // flags.
                if (isUploading || info.stepNum == cacheStepNum || checkExceptionStep(info.stepNum)) {
                    return;
                }
                //上传任务:步数、时间、走路时间、是否已经上传标志
                info.userId = UserInfo.get().getUser_id();
                if (!SPService.getUserService().isVisitor()) {
                    info.userToken = UserInfo.get().getUser_token();
                }
                // sysType records whether the latest steps came through the health-platform
                // callback.
                if (fromSHealth) {
                    info.sysType = "samsung";
                } else {
                    info.sysType = "";
                }
                isUploading = true;
                Request.post(getApplicationContext(), NetworkConfig.getStepServerUrl(), info, new ResCallBack() {
                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        // The row keeps isUpload 0, so the next startUploadStepInfo sends it
                        // again.
                        isUploading = false;
                        clearVisitorData();
                    }

                    @Override
                    public void onSuccess(Object info1, String responseString) {
                        try {
                            // sys_time in the reply is epoch seconds; pairing it with
                            // elapsedRealtime at receipt lets getRealTime count forward without
                            // the device clock.
                            JSONObject data = new JSONObject(info1.toString());
                            serverTime = data.getLong("sys_time");
                            SLog.d(TAG, "serverTime = " + YMDHMS.format(new Date(serverTime * 1000)));
                        } catch (JSONException e) {
                            SLog.e(e);
                        }
                        backPointTime = SystemClock.elapsedRealtime();

                        isUploading = false;
                        // Marking isUpload 1 in the database keeps the row out of later
                        // getNotUploadRecord results.
                        cacheStepNum = info.stepNum;
                        info.isUpload = 1;
                        mDbMger.updateUploadState(info);
                        clearVisitorData();
                    }

                    @Override
                    public void onErrCode(String code, String responseString) {
                        isUploading = false;
                        clearVisitorData();
                    }
                });
            }

        }
    }

    private void clearVisitorData() {
        // Only visitors keep a pending list, so only theirs is cleared.
        if (SPService.getUserService().isVisitor() && visitorStepInfoList != null) {
            visitorStepInfoList.clear();
        }
    }

    /**
     * Server epoch seconds from the last successful upload; 0 until one arrives, which makes
     * getRealTime fall back to the device clock.
     */
    private long serverTime;
    private long backPointTime; //获取服务器时间时的开机时长

    private long getRealTime() {
        long currentTimes;
        if (serverTime == 0) {
            currentTimes = System.currentTimeMillis();
        } else {
            // 以服务器时间加上之后经过的开机时长计算当前时间
            currentTimes = serverTime * 1000 + (SystemClock.elapsedRealtime() - backPointTime);
            SLog.d(TAG, "serverTime2 = " + YMDHMS.format(new Date(currentTimes)));
            SLog.d(TAG, "startOfDate = " + YMDHMS.format(new Date(DateUtils.startOfDate(currentTimes))));
            SLog.d(TAG, "endOfDate = " + YMDHMS.format(new Date(DateUtils.endOfDate(currentTimes))));
        }

        long endOfDate = DateUtils.endOfDate(currentTimes);
        // During the last three minutes of the day each Timer tick forces a write. On one phone
        // brand with the screen off, the detector is first re-registered on the main thread.
        if (endOfDate - 3 * 60 * 1000 < currentTimes && currentTimes <= endOfDate) {
            if (handler != null && !SystemUtils.isScreenOn() && "huawei".equalsIgnoreCase(PhoneUtils.getPhoneBrand())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        unregisterDetector();
                        registerDetector();
                    }
                });
            }
            dealStepData(true);
        }
        return currentTimes;
    }

    private boolean checkExceptionStep(int step) {
        // Counts above DateUtils.getStepInSecond() are flagged and logged with the device counter
        // and model; a failure while logging is ignored, and callers then drop the value.
        if (step > DateUtils.getStepInSecond()) {
            try {
                EventAgent.onEvent("004009").put("max_step", String.valueOf(step))
                        .put("step_count", String.valueOf(mStepDetector.deviceStepDevice))
                        .put("phone_model", Build.MODEL).save();
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }

    /*
     * 截断到整点
     */
    private long getHourPointTimestamp(long mTimes) {
        // Truncates to a whole hour of epoch time. Example: 7,265,000 ms minus 7,265,000 %
        // 3,600,000 = 65,000 gives 7,200,000. Zero or negative input is returned unchanged.
        if (mTimes > 0) {
            mTimes = mTimes - (mTimes % ONE_HOUR);
        }
        return mTimes;
    }

    /**
     * 从SharedPreferences还原当日步数数据
     */
    private void restoreStepInfo() {
        // mTodayStepInfo gets the saved count before the range check, so it can keep a value that
        // mTodaySteps then resets to 0.
        mTodaySteps = mPreferences.getTodayStep();
        mTodayStepInfo = StepManager.getStepInfo();
        mTodayStepInfo.step = mTodaySteps;
        mTodayStepInfo.timeStamp = mPreferences.getPreLiveTime();

        if (checkExceptionStep(mTodaySteps)) {
            mTodaySteps = 0;
        }
        mCurrStepTimes = mPreferences.getCurrStepTimes();
        mStartTimes = mPreferences.getStartTimes();
        // With no saved window start, the window opens at the current hour, so the first
        // ten-minute write can come sooner.
        if (mStartTimes <= 0) {
            mStartTimes = getHourPointTimestamp(System.currentTimeMillis());
        }
        mEffectiveTimes = mPreferences.getEffectiveTimes();
        mUserWeight = mPreferences.getUserWeight();
        mPreShartTime = mPreferences.getPreShartTime();
    }

    /**
     * 保存当日步数数据到SharedPreferences
     */
    private void saveStepInfo() {
        // Every save also stamps the liveness time with now.
        mPreferences.setTodayStep(mTodaySteps);
        mPreferences.setCurrStepTimes(mCurrStepTimes);
        mPreferences.setStartTimes(mStartTimes);
        mPreferences.setEffectiveTimes(mEffectiveTimes);
        mPreferences.setUserWeight(mUserWeight);
        mPreferences.setPreShartTime(mPreShartTime);
        mPreferences.setPreLiveTime(System.currentTimeMillis());
    }

    private void setTodayStepInfo() {
        mTodayStepInfo.step = mTodaySteps;
        mTodayStepInfo.timeStamp = System.currentTimeMillis();
    }

    private void setPreDayStepInfo(int step, long time) {
        mTodayStepInfo.preDayStep = step;
        mTodayStepInfo.preDayStepTimeStamp = time;
    }

    //存库后清空步数并停止服务
    private void clearStepInfo() {
        // Writes a final row, zeroes the day counters, persists them and stops the service.
        installDB(mTodaySteps, System.currentTimeMillis(), mEffectiveTimes, DateUtils.startOfTodDay());
        mTodaySteps = 0;
        mCurrStepTimes = 0L;
        mStartTimes = 0L;
        mEffectiveTimes = 0L;
        mStepDisplayer.setSteps(0);
        saveStepInfo();
        stopSelf();
    }

    /**
     * 按类型注册计步传感器：S Health、步数计数器、步数检测器，否则使用加速度传感器
     */
    final void registerDetector(int senserType, boolean recordLog) {
        SLog.d(TAG, "registerDetector ：" + senserType);
        // The health-platform manager is created once and restarted on later calls; that path
        // returns without touching mSensor. S_HEALTH on any other brand falls back to a hardware
        // mode.
        if (isSamsung() && senserType == TYPE_S_HEALTH) {
            if (mSHealthManager == null) {
                mSHealthManager = new SHealthStepCountManager(getApplicationContext(), mSHealthCallback);
            }
            mSHealthManager.start();
            return;
        } else if (senserType == TYPE_S_HEALTH) {
            fromSHealth = false;
            senserType = getSenserType(false);
        }

        boolean isKitkatWithStepSensor = isKitkatWithStepSensor();
        String sensorName = "no sensor";
        // The step counter replaces any earlier mSensor for AUTO or SUPER_POWER; the later
        // branches run only while mSensor is still null.
        if (isKitkatWithStepSensor && (senserType == TYPE_AUTO || senserType == TYPE_SUPER_POWER)) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            SLog.d(TAG, "计步 ：" + "Sensor.TYPE_STEP_COUNTER" + 4);
            sensorName = "STEP_COUNTER";
        }

        if (isKitkatWithStepSensor && mSensor == null && (senserType == TYPE_AUTO || senserType == TYPE_POWER)) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            // A fresh detector or accelerometer source restarts the detector's baseline at zero.
            mStepDetector.setStartStep(0);
            SLog.d(TAG, "计步 ：" + "Sensor.TYPE_STEP_DETECTOR" + 3);
            sensorName = "STEP_DETECTOR";
        }

        if (mSensor == null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mStepDetector.setStartStep(0);
            SLog.d(TAG, "计步 ：" + "Sensor.TYPE_ACCELEROMETER" + 2);
            sensorName = "ACCELEROMETER";
        }

        if (recordLog) {
            EventAgent.onEvent("004001").put("Sensor", sensorName).save();
        }

        // Registration is queued on the executor, so it runs after any database or upload work
        // already queued.
        if (mSensor != null) {
            if (executorService != null) {
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        mSensorManager.registerListener(mStepDetector, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
                    }
                });
            } else {
                mSensorManager.registerListener(mStepDetector, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else {
            SLog.d(TAG, "是不是手机啊，都没传感器的");
        }
    }

    public void unregisterDetector() {
        // Each source is stopped only if it was created, so either may be absent.
        if (mStepDetector != null) {
            mSensorManager.unregisterListener(mStepDetector);
        }
        if (mSHealthManager != null) {
            mSHealthManager.stop();
        }
    }

    public void registerDetector() {
        // Uses the brand-aware mode and skips the sensor event log.
        registerDetector(getSenserType(true), false);
    }


    private void notifyStepNumber(long stepNumber, boolean direct) {
        // Posting to the main-looper handler means listeners always run on the main thread,
        // whichever thread reported the step.
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putBoolean("forceUpdate", direct);
        data.putLong("step", stepNumber);
        msg.setData(data);
        handler.sendMessage(msg);

    }

    //步数监听
    private StepDisplayer.Listener mStepListener = new StepDisplayer.Listener() {
        public void stepsChanged(int value) {
            // setTodaySteps ignores values that do not raise the count, but the timing below still
            // runs.
            setTodaySteps(value, false);
            long tmpTime = mCurrStepTimes;
            // Gaps between 0 and 5000 ms add to active time. Example: events at 10,000 and 12,500
            // add 2,500; a next event at 20,000 adds nothing. The first event after a reset zeroes
            // the total.
            mCurrStepTimes = SystemClock.elapsedRealtime();
            if (tmpTime > 0) {
                long tmp2 = mCurrStepTimes - tmpTime;
                if (tmp2 < 5 * 1000 && tmp2 > 0) {
                    mEffectiveTimes += tmp2;
                }
            } else {
                mEffectiveTimes = 0;
            }

            // More than 10 new steps since the last save trigger a non-forced write check and a
            // preferences snapshot. Example: 100 to 111 gives mStepCount 11.
            if (mStepCount > 10) {
                mStepCount = 0;
                dealStepData(false);
                mPreferences.setStepInfo(mTodaySteps, mEffectiveTimes, mCurrStepTimes, System.currentTimeMillis(), mStepDetector.deviceStepDevice);
            }
        }

        ;

        public void passValue() {
            notifyStepNumber(mTodaySteps, true);
        }

        //停止走动
        public void stopStepMove(int steps) {
            // The same notification as a step change, but with forceUpdate false.
            notifyStepNumber(mTodaySteps, false);
        }
    };

    private boolean isSamsung() {
        // Case-insensitive substring match on the brand from PhoneUtils.getPhoneBrand().
        return PhoneUtils.getPhoneBrand().toLowerCase().indexOf("samsung") >= 0;
    }

    private boolean isKitkatWithStepSensor() {
        int currentApiVersion = Build.VERSION.SDK_INT; //当前手机OS版本
        PackageManager packageManager = ShanPaoApplication.getInstance().getPackageManager();
        // Requires API 19 or later and the step-counter feature; it gates both the counter and the
        // detector branches in registerDetector.
        return currentApiVersion >= Build.VERSION_CODES.KITKAT
                && packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
    }

    /**
     * Offset added to health-platform totals so the shown count does not fall below the count held
     * before the first reading; cleared in clearOldData.
     */
    private int incrementStepCount = 0;
    /**
     * syncStepNumFromServer sets this back to true so the offset is computed again.
     */
    private boolean isSHealthFirst = true;

    /**
     * S Health 步数回调
     */
    private SHealthDataCallback mSHealthCallback = new SHealthDataCallback() {
        @Override
        public void onSuccess(int steps) {
            SLog.d(TAG, "---------mSHealthCallback------" + isSHealthFirst + "--" + mTodaySteps + "--" + steps);
            // Example: count 500 and first reading 300 give offset 200 and report 500; a reading
            // of 320 then reports 520. If a reading is not below the count, the flag stays true
            // and a later reading may set the offset.
            if (isSHealthFirst && mTodaySteps - steps > 0) {
                incrementStepCount = mTodaySteps - steps;
                isSHealthFirst = false;
            }
            mStepListener.stepsChanged(incrementStepCount + steps);
            fromSHealth = true;
        }

        @Override
        public void onSuccessHistoryStep(List<StepRecordData> steps) {
        }

        @Override
        public boolean isRereadWhenChange() {
            return true;
        }

        @Override
        public void onError(int errorCode, Object object) {
            SLog.d(TAG, "S Health onError>> " + errorCode + object);
            // Code 4 resets the stored mode to AUTO; every error then switches to a hardware
            // sensor by passing considerSamsung false.
            if (errorCode == 4) {
                SPUtils.put(getApplicationContext(), "step_set", TYPE_AUTO);
            }
            unregisterDetector();
            registerDetector(getSenserType(false), false);
        }

        @Override
        public void onFailure(String msg) {
        }

        @Override
        public void onPermissionSetted() {
            SPUtils.put(getApplicationContext(), "one_more_show", false);
        }
    };

    /**
     * 计步传感器类型变更，重新注册
     */
    class SensorTypeChangeReceiver extends BroadcastReceiver {
        /**
         * Clears mSensor before registering so registerDetector chooses a sensor afresh; a missing
         * extra means AUTO. The new type is not written to "step_set".
         */
        final StepService service;

        SensorTypeChangeReceiver(StepService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_STEP_SENSER_CHANGE.equals(action)) {
                service.unregisterDetector();
                service.mSensor = null;
                service.registerDetector(intent.getIntExtra("senser_type", TYPE_AUTO), true);
            }
        }
    }


    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The step rate is computed once per message and sent with the count to every
            // listener.
            if (msg != null && msg.getData() != null) {
                Bundle data = msg.getData();
                long stepNumber = data.getLong("step");
                boolean forceUpdate = data.getBoolean("forceUpdate");
                int stepRate = getStepRate(stepNumber);
                for (int i = 0; i < mCallback.size(); i++) {
                    mCallback.get(i).onStepChange(stepNumber);  //步数变化
                    mCallback.get(i).onStepRate(stepRate);      //步频更新
                }
            }

        }
    };


    private long preTimeMillis;
    private long preStep;
    private int preStepRate;

    /**
     * 步频：（当前步数-上次步数）x（每分钟毫秒数/间隔毫秒数），即每分钟步数；异常值时沿用上次步频
     */
    private int getStepRate(long stepNumber) {
        long currentTimeMillis = SystemClock.elapsedRealtime();
        long timeSpan = currentTimeMillis - preTimeMillis;

        if (timeSpan == 0) {
            // A zero span returns 1 without updating the stored step and time.
            return 1;
        }

        long ret = (stepNumber - preStep) * (60 * 1000 / timeSpan);

        preTimeMillis = currentTimeMillis;
        preStep = stepNumber;

        //处理异常情况
        if (ret <= 0 || ret > 300) {
            ret = preStepRate;
        }
        preStepRate = (int) ret;
        return preStepRate;
    }


    /**
     * 计算运动距离
     *
     */
    public int getDistance() {
        // The 0.415f float widens to about 0.41499999. Example: height 170 gives 70.5499..., and
        // 10,000 steps give 7054.999..., truncated to 7054.
        double stepLength = UserInfo.get().getHeight() * (double) 0.415f;  //步长 = 身高 x 0.415
        return (int) (stepLength / 100 * getTodaySteps());
    }

    /**
     * 计算热量消耗
     *
     */
    public int getCalories() {
        UserInfo userInfoBean = UserInfo.get();
        double weight = userInfoBean.getWeight();//体重
        double height = userInfoBean.getHeight();//身高
        int sex = userInfoBean.getSex();//性别
        // The calorie formula lives in SportUtils.getCalFromStep and receives sex, height, weight
        // and today's count.
        return SportUtils.getCalFromStep(sex, height, weight, mTodaySteps);
    }

    public long getmEffectiveTimes() {
        return mEffectiveTimes;
    }

    /**
     * 更新当前步数
     */
    public void updateCurrentSteps() {
        // Runs on the caller's thread, bypassing the executor, and leaves mStartTimes unchanged.
        installDB(mTodaySteps, System.currentTimeMillis(), mEffectiveTimes, DateUtils.startOfTodDay());
        startUploadStepInfo();
    }

    private int mTargetSteps = 0;

    public void setTodayTargetSteps(int TargetSteps) {
        // The value is always stored, but 0 does not replace the cached target, and
        // getTodayTargetStep falls back to 8000 when none is saved.
        SharedPreferencesUtils.saveSharedPreferences(this, "step_target", TargetSteps);
        if (TargetSteps != 0) {
            mTargetSteps = TargetSteps;
        }
    }

    public void showStepNotification() {
        SportNotificationManager.get().initStepNotification();
    }

    public int getTodaySteps() {
        return mTodaySteps;
    }

    public void setTodaySteps(int steps, boolean forceUpdate) {
        // Not an account switch, so a lower value is ignored.
        setTodaySteps(steps, forceUpdate, false);
    }

    /**
     * elapsedRealtime and step total at the previous syncEarphoneStep call.
     */
    private long cachePhoneTime;
    private int baseStep;

    public void syncEarphoneStep(int currentSteps) {
        long phoneTime = SystemClock.elapsedRealtime();
        long tempTime = phoneTime - cachePhoneTime;
        int tempStep = mTodaySteps - baseStep;
        // Accepts a reading above the steps the phone itself added since the last call and below 5
        // per elapsed second. Example: 10 s gap, phone added 8, reading 20 gives 20 > 8 and 20 <
        // 50, so 12 steps are added directly, bypassing setTodaySteps.
        if (currentSteps > tempStep && currentSteps < tempTime / 1000 * 5) {
            if (tempStep == 0 && tempTime < 10 * 1000) {
                mEffectiveTimes += tempTime;
            }
            mTodaySteps += (currentSteps - tempStep);
            notifyStepNumber(mTodaySteps, false);
            dealStepData(false);
        }

        // Baselines move on every call, whether or not the reading was accepted.
        baseStep = mTodaySteps;
        cachePhoneTime = phoneTime;
    }

    // steps 要显示的步数，isSwitchAccount 为 true 时允许步数减少
    private void setTodaySteps(int steps, boolean forceUpdate, boolean isSwitchAccount) {
        // Rejects negative or flagged counts, and decreases unless switching account; the switch
        // case can make mStepCount negative.
        if (steps < 0 || checkExceptionStep(steps) || (!isSwitchAccount && mTodaySteps >= steps)) {
            return;
        }
        mStepCount += steps - mTodaySteps;
        mTodaySteps = steps;
        mStepDisplayer.setSteps(mTodaySteps);
        setTodayStepInfo();
        notifyStepNumber(mTodaySteps, forceUpdate);

    }

    public int getTodayTargetStep() {

        if (mTargetSteps == 0) {
            mTargetSteps = SharedPreferencesUtils.getSharedPreferences(this, "step_target", 8000);
        }
        return mTargetSteps;
    }

    /**
     *
     * @param serverStepNum 服务器步数
     * @param ifSwitchAccount 是否是切换账号时获取步数
     * @param serverSystemTime 服务器时间（毫秒）
     */
    public void syncStepNumFromServer(int serverStepNum, boolean ifSwitchAccount, long serverSystemTime) {
        // Compares days in seconds; a logged-out user or a different day resets the day and
        // returns without saving.
        boolean same_day = DateUtil.isSameDayOfMillis(System.currentTimeMillis() / 1000, serverSystemTime / 1000);
        EventAgent.onEvent("004005").put("server_stepNum", String.valueOf(serverStepNum))
                .put("same_day", String.valueOf(same_day))
                .put("server_time", YMDHMS.format(new Date(serverSystemTime)))
                .put("switch_account", String.valueOf(ifSwitchAccount))
                .save();
        if (!SPService.getUserService().isLogined() || !same_day) {
            clearOldData();
            return;
        }

        SLog.d(TAG, "---------syncStepNumFromServer------" + serverStepNum);
        isSHealthFirst = true;
        // The server count applies only if it raises the total, except on an account switch; the
        // ten-minute window restarts at the server time.
        setTodaySteps(serverStepNum, true, ifSwitchAccount);
        mStartTimes = serverSystemTime;
        saveStepInfo();
    }

    /**
     * 启动计步服务
     */
    public static void startStepService(@NonNull Context context) {
        Intent intent = new Intent(context, StepService.class);
        // Sets ACTION_STEP on the intent and starts the service with context.startService.
        intent.setAction(ACTION_STEP);
        context.startService(intent);
    }

    /**
     * 按保存的时间列表设置锁屏唤醒闹钟
     */
    public void dealRandomTime() {
        // "lock_list" holds minutes of the day as JSON integers. Example: 450 gives 7:30, and each
        // entry gets its own alarm.
        String sp = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "lock_list");
        SLog.i(TAG, "lockJson = " + sp);
        List<Integer> timers = GsonUtils.toList(sp, new TypeToken<List<Integer>>() {
        });
        int size = timers.size();
        for (int i = 0; i < size; i++) {
            int randomTime = timers.get(i);
            int hour = randomTime / 60;
            int mintue = randomTime % 60;
            SLog.i(TAG, "lock randomTime =" + hour + ":" + mintue);
            reviveService(hour, mintue);
        }
    }

    /**
     * Hold the manager and intent from the most recent reviveService call.
     */
    AlarmManager alarmManager;
    PendingIntent pendingIntent;

    private void reviveService(int hour, int minute) {
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        SLog.i(TAG, "lock reviveService hour=" + hour + " minute=" + minute);
        SLog.i(TAG, "lock" + "----service show = " + SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "show_service_sync_lock_screen", false));
        SLog.i(TAG, "lock" + "----setting show = " + SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "show_sync_lock_screen", true));
        // Arms the alarm only when both the service flag and the user setting are on; otherwise
        // any alarm already set for that time is cancelled.
        if (SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "show_service_sync_lock_screen", false) && SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "show_sync_lock_screen", true)) {
            Intent intent = new Intent(getApplicationContext(), StepService.class);
            intent.setAction("com.milelio.shanpao.step.service.intent.action.START");
            intent.putExtra(WAKE_UP, true);
            // Each time of day has its own request code, so one alarm does not replace another.
            pendingIntent = PendingIntent.getService(getApplicationContext(), hour * 60 + minute, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            long system_Time = SystemClock.elapsedRealtime();
            long first_time = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The zone is set before the hour and minute, so they are read in GMT+8 whatever the
            // device zone is.
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // selectTime为闹钟指定时间
            long selectTime = calendar.getTimeInMillis();

            SLog.i(TAG, "lock----selectTime=" + selectTime);

            // 如果系统当前时间大于这个时间,则将时间加一天
            if (first_time > selectTime) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                selectTime = calendar.getTimeInMillis();
            }

            // 换算为开机时长下的触发时间
            long wait_Time = selectTime - first_time;
            long my_Time = system_Time + wait_Time;
            SLog.i(TAG, "lock----sys_Time=" + system_Time / 1000);
            SLog.i(TAG, "lock----my_Time=" + my_Time / 1000);
            SLog.i(TAG, "lock----wait_Time=" + (my_Time / 1000 - system_Time  / 1000));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // setExact fires once, at my_Time. onStartCommand calls dealRandomTime again on each
                // wake-up to set the next alarm.
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, my_Time, pendingIntent);
            } else {
                // Before API 19 one daily repeating alarm per time is used instead.
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, my_Time, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        } else {
            // FLAG_NO_CREATE returns the existing PendingIntent or null. Matching uses component,
            // action and request code and ignores extras, so this finds the alarm armed above.
            pendingIntent = PendingIntent.getService(getApplicationContext(), hour * 60 + minute, new Intent(getApplicationContext(), StepService.class).setAction("com.milelio.shanpao.step.service.intent.action.START"), PendingIntent.FLAG_NO_CREATE);
            if (pendingIntent != null && alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                pendingIntent = null;
            }
        }
    }

}
