/*
 * Runs a foreground service that counts the day's steps and turns them into stored and uploaded
 * per-day records. The count comes from a step-counter, step-detector or accelerometer sensor
 * through StepDetector, or from Samsung S-Health. Both sources feed mStepListener, which updates
 * mTodaySteps, adds up active time, saves to StepServicePreferences and pushes the count to
 * callbacks and notification broadcasts. A one-minute Timer and an hourly self-restart alarm both
 * drive dealStepData, which writes a database record and uploads unsent ones once mStartTimes is
 * old enough. On creation, checkStep compares the last saved alive time with now to close out an
 * earlier day or top up a low count.
 */
package com.milelio.shanpao.core.motiondetector.pedometer;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;

import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.cache.old.SPUtils;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.logger.Logger;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.util.PhoneUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.run.calculateUtil;
import com.milelio.shanpao.core.sport.RunCollectService;
import com.milelio.shanpao.core.sport.bean.UserRunStepRecordRequest;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserRunStepDBManage;
import com.milelio.shanpao.thirdauth.QQAuthUtils;
import com.milelio.shanpao.thirdauth.QQHealthUtils;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.motion.notification.EventLogin;
import cn.zendarel.shanpao.pedometer.bean.StepRecordData;
import com.milelio.shanpao.ui.motion.shealth.SHealthDataCallback;
import com.milelio.shanpao.ui.motion.shealth.SHealthStepCountManager;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class StepService extends Service {

    private static final String                     TAG                     = StepService.class
                                                                                    .getSimpleName();
    /**
     * Broadcast that switches the counting source at runtime; the new type travels in the
     * "senser_type" int extra and defaults to TYPE_AUTO.
     */
    public static final String                      ACTION_STEP_SENSER_CHANGE = "com.milelio.shanpao.step.sensertype.change";

    /**
     * Upper bound for the count below which checkStep tops up steps after a gap; being non-final,
     * any code can change that threshold.
     */
    public static int                               STEP_COUNT              = 1000;

    public static final int                         NOTIFY_ID               = 1500;

    public static final int                         TYPE_AUTO             = 1;

    public static final int                         TYPE_NORMAL             = 2;

    public static final int                         TYPE_POWER              = 3;

    public static final int                         TYPE_SUPER_POWER        = 4;

    public static final int                         TYPE_S_HEALTH           = 5;                                        // 三星S-health

    /**
     * Holds 300000 ms, five minutes. dealStepData uses it as the minimum age of mStartTimes before
     * writing a record, and getHourPointTimestamp rounds to multiples of it.
     */
    private static final long                       ONE_HOUR                = 5 * 60 * 1000;

    /**
     * Set only at the end of onCreate, so getInstance returns null until the service has been
     * created once.
     */
    private static StepService                      mService                = null;
    private SensorManager                           mSensorManager;
    private Sensor                                  mSensor;
    private StepDetector                            mStepDetector;
    private StepDisplayer                           mStepDisplayer;
    private PowerManager.WakeLock                   mWakeLock;
    private AlarmManager                            mLocalAlarmManager;
    private volatile PendingIntent                  mLocalPendingIntent;
    private StepServicePreferences                  mPreferences;
    private UserRunStepDBManage                     mDbMger;
    private float                                   mUserWeight             = 60;
    private int                                     mTodaySteps             = 0;
    /**
     * Wall-clock time of the last counted step; 0 means no step yet, which makes the next step
     * reset mEffectiveTimes.
     */
    private long                                    mCurrStepTimes          = 0;
    private long                                    mStartTimes             = 0;
    /**
     * Milliseconds of walking in the day, built from gaps shorter than ten seconds between
     * consecutive steps.
     */
    private long                                    mEffectiveTimes         = 0;
    /**
     * When step data was last shared to QQ Health; uploads reshare only after an hour has passed
     * since this time.
     */
    private long                                    mPreShartTime           = 0;

    private Vector<StepCallBack>                    mCallback               = new Vector<StepCallBack>();

    // 三星S-Health计步
    private SHealthStepCountManager                 mSHealthManager;

    public static StepService getInstance() {
        return mService;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();

        Logger.getLog(getClass()).debugToFile("onCreate ");

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 初始化各种参数
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // A partial wake lock keeps the CPU on while startUploadStepInfo reads and posts the
        // unsent records.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        mPreferences = new StepServicePreferences(getApplicationContext());
        mLocalAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mDbMger = UserRunStepDBManage.shareManage(getApplicationContext());
        // Restores the count and times before anything reads them; checkStep below depends on
        // mTodaySteps and mStartTimes being loaded.
        restoreStepInfo(); // 还原各种参数即数据
        mStepDetector = new StepDetector(mPreferences, null);
        // getSenserType never returns TYPE_AUTO, so here S-Health is chosen only when "step_set"
        // holds TYPE_S_HEALTH.
        registerDetector(getSenserType(), true);

        IntentFilter localIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mReceiver, localIntentFilter);

        mStepDisplayer = new StepDisplayer();
        // Must follow creation of mStepDisplayer and mStepDetector, because a day change makes
        // checkStep call savePreTodayData, which resets both of them.
        checkStep();
        mStepDisplayer.setSteps(mTodaySteps); // 把mStepDisplayer的值设为今天步数
        mStepDisplayer.addListener(mStepListener); // 步数变化时通知mStepListener
        mStepDetector.addStepListener(mStepDisplayer); // 注册监听器
        mService = this;

        Notification notification = new Notification();
        // Notification.priority exists only from API 16 on; the minimum priority keeps the empty
        // foreground notification unobtrusive.
        if (Build.VERSION.SDK_INT > 16) {
            notification.priority = Notification.PRIORITY_MIN;
        }
        startForeground(NOTIFY_ID, notification);

        Timer mCountTimer = new Timer();
        mCountTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Saves the alive time and device step total every minute so that, after a kill,
                // checkStep can measure the gap and restore the device total.
                mPreferences.setPreLiveTime(System.currentTimeMillis());
                mPreferences.setPreDeviceStep(mStepDetector.deviceStepDevice);
                dealStepData();
                RunCollectService.checkRunService(StepService.this);
            }
        }, 0, 60 * 1000);

        /*监听计步方式的切换*/
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (ACTION_STEP_SENSER_CHANGE.equals(action)) {
                    unregisterDetector();
                    mSensor = null;
                    // registerDetector only reaches the detector and accelerometer lookups while
                    // mSensor is null, so mSensor is cleared first to let the new type choose its
                    // own sensor.
                    registerDetector(intent.getIntExtra("senser_type", TYPE_AUTO), true);
                }
            }
        }, new IntentFilter(ACTION_STEP_SENSER_CHANGE));
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.getLog(getClass()).debugToFile("onStartCommand " + intent);

        // After a sticky restart the intent is null, so the extras and the data check are skipped,
        // but the alarm is still re-armed.
        if (intent != null) {
            double userWeight = intent.getDoubleExtra("user_weight", 0);
            if (userWeight > 0) {
                mUserWeight = (float) userWeight;
            }

            saveStepInfo();
            // Only the alarm set in reviveService sends false here, so only that hourly wake-up
            // runs the data check.
            boolean isFromAct = intent.getBooleanExtra("is_from_act", true);
            if (!isFromAct) {
                if (dealStepData()) {
                    startUploadStepInfo();
                }
            }
        }
        // Each start command cancels the pending alarm and sets a new one, so the self-restart
        // fires one hour after the most recent start.
        reviveService();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // State is saved before the detector is unregistered, so the last count and times survive
        // the stop.
        saveStepInfo();
        unregisterReceiver(mReceiver);
        unregisterDetector();
        mSensorManager.unregisterListener(mStepDetector);
        stopForeground(true);
        super.onDestroy();
    }

    private void checkStep() {
        // This is the value the one-minute timer last stored; it has not yet been overwritten at
        // this point in onCreate.
        long preTimes = mPreferences.getPreLiveTime();
        long currTimes = System.currentTimeMillis();
        Date preDate = new Date(preTimes);
        Date currDate = new Date(currTimes);

        if (isInterDay(preDate, currDate)) {
            savePreTodayData(preDate);
            mStartTimes = currTimes;
            saveStepInfo();
            startUploadStepInfo();
        } else if (getSenserType() == TYPE_SUPER_POWER) {
            mStepDetector.deviceStepDevice = mPreferences.getPreDeviceStep();
        } else if (mTodaySteps < Math.min(STEP_COUNT, (currDate.getHours() - 9) * 100 + 300)
                        && currTimes - preTimes > 60 * 1000) {
            // 距上次存活超过一分钟且步数偏少，可能被强制关闭过，按时段补偿步数
            // 早上
            int minute1 = 5 * 60 + 0;
            int minute2 = 8 * 60 + 0;
            // 白天
            int minute3 = 9 * 60 + 0;
            int minute4 = 16 * 60 + 0;
            // 傍晚
            int minute5 = 17 * 60 + 0;
            int minute6 = 20 * 60 + 0;

            int preMinute = toMinute(preDate);
            int currMinute = toMinute(currDate);
            int addSteps = 0;

            Random random = new Random();
            // random.nextInt(5)/10.0 is 0.0 to 0.4, so the morning and evening rates are 1.5 to
            // 1.9 steps per minute and the daytime rate is 0.5 to 0.9. For example, a gap from
            // 6:00 to 7:00 gives 60 minutes × 1.5 to 1.9, which is 90 to 114 steps.
            addSteps += (int) (getMinute(minute1, minute2, preMinute, currMinute) * (1.5 + (random.nextInt(5) / 10.0)));
            addSteps += (int) (getMinute(minute3, minute4, preMinute, currMinute) * (0.5 + (random.nextInt(5) / 10.0)));
            addSteps += (int) (getMinute(minute5, minute6, preMinute, currMinute) * (1.5 + (random.nextInt(5) / 10.0)));

            Logger.getLog(getClass()).debugToFile("checkStep mTodaySteps:" + mTodaySteps + " 补偿:" + addSteps);
            mTodaySteps += addSteps;
            mStartTimes = currTimes;
            saveStepInfo();
            startUploadStepInfo();
        }
    }

    /**
     * Uses the deprecated Date getters, so the minutes since midnight are in the default time
     * zone.
     */
    private int toMinute(Date currDate) {
        return currDate.getHours() * 60 + currDate.getMinutes();
    }

    /**
     * Returns the overlap in minutes between the window [beginMinute, endMinute] and the span
     * [minute1, minute2], or 0 if they do not meet. For the window 300–480 and the span 360–420 it
     * gives min(480, 420) − max(300, 360) = 60.
     */
    private int getMinute(int beginMinute, int endMinute, int minute1, int minute2) {
        if (beginMinute < minute2 && endMinute >= minute1) {
            return Math.min(endMinute, minute2) - Math.max(beginMinute, minute1);
        }
        return 0;
    }

    private int getSenserType() {
        // "step_set" is the stored choice. TYPE_AUTO is resolved to the best sensor available:
        // step counter, then step detector, then TYPE_NORMAL.
        int senerType = (Integer) SPUtils.get(this, "step_set", TYPE_AUTO);
        if (senerType == TYPE_AUTO) {
            if (mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) {
                senerType = TYPE_SUPER_POWER;
            } else if (mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null) {
                senerType = TYPE_POWER;
            } else {
                senerType = TYPE_NORMAL;
            }
        }
        return senerType;
    }

    private boolean dealStepData() {
        long currTimes = System.currentTimeMillis();
        boolean uploadData = false;
        // Acts once at least five minutes have passed since mStartTimes; updateDataToServer then
        // moves mStartTimes forward, which spaces out the writes.
        if (currTimes - mStartTimes >= ONE_HOUR) {
            updateDataToServer();
        }

        return uploadData;
    }

    public void updateDataToServer() {
        long currTimes = System.currentTimeMillis();
        Date preDate = new Date(mStartTimes);
        Date currDate = new Date(currTimes);
        // On the same day with steps, a record for today is written and the counters are kept. On
        // a new day, or with zero steps, savePreTodayData closes out the day of mStartTimes and
        // resets the counters.
        if (!isInterDay(preDate, currDate) && mTodaySteps > 0) {
            installDB(mTodaySteps, currTimes, mEffectiveTimes, DateUtils.startOfTodDay());
        } else {
            savePreTodayData(preDate);
        }
        mStartTimes = currTimes;
        saveStepInfo();
        startUploadStepInfo();
    }

    /**
     * Compares calendar year, month and day in the default time zone, so 23:59 and 00:01 on the
     * next day count as different days.
     */
    private boolean isInterDay(Date preDate, Date currDate) {
        return preDate.getYear() != currDate.getYear() || preDate.getMonth() != currDate.getMonth()
                || preDate.getDate() != currDate.getDate();
    }

    private void savePreTodayData(Date preDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(preDate);
        // The record spans the whole day of preDate: from that day's 00:00:00.000 to one
        // millisecond before the next midnight, 23:59:59.999.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTimes = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        // The record is written before the reset below, because installDB reads the counts passed
        // in, taken from the fields still holding the old day's values.
        installDB(mTodaySteps, calendar.getTimeInMillis() - 1, mEffectiveTimes, startTimes);
        mTodaySteps = 0;
        // Pushes the zeroed count to listeners right away, so screens show the new day's zero.
        mStepListener.passValue();
        mEffectiveTimes = 0;
        mStepDetector.deviceStepDevice = 0;
        mPreferences.setPreDeviceStep(0);
        mStepDetector.setStartStep(0);
        mStepDisplayer.setSteps(0);
    }

    private boolean installDB(int todaySteps, long currTimes, long effectiveTimes, long startTimes) {
        boolean insertSuccess = false;
        UserRunStepRecordRequest stepInfo = new UserRunStepRecordRequest();
        // Without a logged-in user nothing is stored and the method returns false. All times are
        // converted to whole seconds for the record.
        if (ShanPaoApplication.sUserInfo != null) {
            stepInfo.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            stepInfo.setStep_num(todaySteps);
            stepInfo.setFinish_time((int) (currTimes / 1000));
            stepInfo.setIs_upload(0);
            stepInfo.setUse_time((int) (effectiveTimes / 1000));
            stepInfo.setStart_time((int) (startTimes / 1000));
            insertSuccess = mDbMger.insert(stepInfo);
        }
        return insertSuccess;
    }

    /**
     * 开始上传步数信息
     */
    private void startUploadStepInfo() {
        boolean isNetLive = NetUtils.isConnected();
        // Needs both a connection and a logged-in user; otherwise the records stay marked as not
        // uploaded and are retried on the next call.
        if (isNetLive && ShanPaoApplication.sUserInfo != null) {
            mWakeLock.acquire();
            List<UserRunStepRecordRequest> allStepInfo = mDbMger.getNotUploadRecord();
            uploadStepInfoListToServer(allStepInfo);
            mWakeLock.release();
        }
    }

    /**
     * 将步数信息上传到服务器
     */
    private void uploadStepInfoListToServer(List<UserRunStepRecordRequest> stepInfoList) {
        if (stepInfoList != null) {
            int len = stepInfoList.size();
            if (len > 0 && ShanPaoApplication.sUserInfo != null) {
                for (int i = 0; i < stepInfoList.size(); i++) {
                    final UserRunStepRecordRequest info = stepInfoList.get(i);
                    // The current user's id and token are set on each record just before posting,
                    // so stored records are sent under whoever is logged in now.
                    info.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
                    info.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
                    Request.post(getApplicationContext(), info, new ResCallBack() {

                        @Override
                        public void onSuccess(Object result, String response) {
                            // Only a successful post marks the record as uploaded. Error and
                            // failure leave is_upload at 0, so the record is sent again on a later
                            // upload.
                            info.setIs_upload(1);
                            mDbMger.updateUploadState(info);
                            // shareThree(false) sets mPreShartTime right away when QQ is not
                            // authorized, but only after a successful QQ upload otherwise; until
                            // then, later successes can trigger it again.
                            if (System.currentTimeMillis() - mPreShartTime > 60 * 60 * 1000) {
                                shareThree(false);
                            }
                        }

                        @Override
                        public void onErrCode(String errCode, String response) {
                        }

                        @Override
                        public void onFailure(int statusCode, String error, Throwable t) {
                        }
                    });
                }
            }
        }
    }

    private long getHourPointTimestamp(long oldTimestamp) {
        if (oldTimestamp > 0)
            oldTimestamp -= oldTimestamp % ONE_HOUR;
        return oldTimestamp;
    }

    private int getUserCalorie(float weight, double effectiveSeccond, long stepNum) {
        double totalMins = effectiveSeccond / 60;
        // Distance in metres uses a fixed stride of 0.70549995 m. With zero effective time the
        // double division gives an infinite or NaN speed rather than throwing.
        double totalMember = 0.70549995f * stepNum;
        double speed = totalMember / effectiveSeccond;
        int compareHeat = calculateUtil.CalcuCalorie(weight, totalMins, speed);
        return compareHeat;

    }

    private void restoreStepInfo() {
        mTodaySteps = mPreferences.getTodayStep();
        mCurrStepTimes = mPreferences.getCurrStepTimes();
        mStartTimes = mPreferences.getStartTimes();
        if (mStartTimes <= 0) {
            // On first run there is no saved start time, so the current time rounded down to the
            // five-minute grid is used.
            mStartTimes = getHourPointTimestamp(System.currentTimeMillis());
        }
        mEffectiveTimes = mPreferences.getEffectiveTimes();
        mUserWeight = mPreferences.getUserWeight();
        mPreShartTime = mPreferences.getPreShartTime();
    }

    private void saveStepInfo() {
        mPreferences.setTodayStep(mTodaySteps);
        mPreferences.setCurrStepTimes(mCurrStepTimes);
        mPreferences.setStartTimes(mStartTimes);
        mPreferences.setEffectiveTimes(mEffectiveTimes);
        mPreferences.setUserWeight(mUserWeight);
        mPreferences.setPreShartTime(mPreShartTime);
        // Every save also refreshes the alive time that checkStep compares against when the
        // service is next created.
        mPreferences.setPreLiveTime(System.currentTimeMillis());
    }

    public void clearStepInfo() {
        // The day so far is stored before the counters are zeroed; stopSelf then triggers
        // onDestroy, which saves the zeroed state again.
        installDB(mTodaySteps, System.currentTimeMillis(), mEffectiveTimes, DateUtils.startOfTodDay());
        mTodaySteps = 0;
        mCurrStepTimes = 0;
        mStartTimes = 0;
        mEffectiveTimes = 0;
        mStepDisplayer.setSteps(mTodaySteps);
        saveStepInfo();
        stopSelf();
    }

    private boolean isSamsung() {
        return PhoneUtil.getPhoneBrand().toLowerCase().indexOf("samsung") >= 0;
    }

    /**
     * 判断设备是否支持内置计步传感器，此API仅仅适用于KitKat以上
     */
    private boolean isKitkatWithStepSensor() {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        PackageManager packageManager = ShanPaoApplication.getInstance().getPackageManager();
        // The step-counter feature is checked only from API 19 on, where Sensor.TYPE_STEP_COUNTER
        // exists.
        return currentApiVersion >= 19 && packageManager.hasSystemFeature("android.hardware.sensor.stepcounter");
    }

    /**
     * 根据计步方式类型来进行计步传感器的注册
     */
    private void registerDetector(int sensorType , boolean shealth) {
        Logger.getLog(getClass()).debug("registerDetector ：" + sensorType);
        // S-Health is tried only when allowed by the flag, on a Samsung device, and for the
        // S-Health or auto type. The manager is created once and reused when it is restarted.
        if (shealth && isSamsung() && (sensorType == TYPE_S_HEALTH || sensorType == TYPE_AUTO)) {
            // 三星手机使用S-Health计步
            if (mSHealthManager == null) {
                mSHealthManager = new SHealthStepCountManager(getApplicationContext(), mSHealthCallback);
            }
            mSHealthManager.start();
        } else {
            // 其他手机采用内置传感器机制
            if (sensorType == TYPE_S_HEALTH) {
                // Without S-Health, an S-Health choice falls back to auto so that the sensor chain
                // below still picks a source.
                sensorType = TYPE_AUTO;
            }
            boolean isKitkatWithStepSensor = isKitkatWithStepSensor();
            // type auto or super power should both try to use stepcounter
            if (isKitkatWithStepSensor && (sensorType == TYPE_AUTO || sensorType == TYPE_SUPER_POWER)) {
                // 4.4以上版本且有计步传感器，采用计步传感器
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                Logger.getLog(getClass()).debugToFile("计步 ：Sensor.TYPE_STEP_COUNTER4");
            }
            // 没有获取到测试器，可能是选择了power模式，尝试获取STEP_DETECTOR
            if (isKitkatWithStepSensor && mSensor == null && (sensorType == TYPE_AUTO || sensorType == TYPE_POWER)) {
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
                // The detector and accelerometer report single steps rather than a device total,
                // so the detector's start step is reset to 0.
                mStepDetector.setStartStep(0);
                Logger.getLog(getClass()).debugToFile("计步 ：Sensor.TYPE_STEP_DETECTOR3");
            }
            // 还是没有获取到测试期，可能是选择了power，但是STEP_DETECTOR找不到，或是选择了auto，走普通模式
            if (mSensor == null) {
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                mStepDetector.setStartStep(0);
                Logger.getLog(getClass()).debugToFile("计步 ：Sensor.TYPE_ACCELEROMETER2");
            }
            if (mSensor == null) {
                // 如果还是没有拿到传感器，则直接退出
                Logger.getLog(getClass()).debugToFile("是不是手机啊，都没传感器的");
            } else {
                // mSensor is not cleared in this method, so a sensor left from an earlier call
                // stays in use unless the step-counter branch replaces it.
                mSensorManager.registerListener(mStepDetector, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * 解注册
     */
    private void unregisterDetector() {
        // Stops both sources, so the method can be called before switching types whichever one was
        // active.
        if (mStepDetector != null) {
            mSensorManager.unregisterListener(mStepDetector);
        }
        if (mSHealthManager != null) {
            mSHealthManager.stop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new StepBinder();
    }

    /** Handed to the screens that bind this service: the first version's run screens and Pedometer. */
    public class StepBinder extends IStepService.Stub {
        /**
         * Lets callers in the same process reach the service object directly.
         */
        public StepService getService() {
            return StepService.this;
        }

        @Override
        public void registerCallback(final IStepCallBack cb) {
            // Each remote callback is wrapped in an ICallback. A failed remote call is only
            // logged, and the wrapper stays in mICallbacks.
            StepService.this.registerCallback(new ICallback() {
                public void stepsChanged(int value) {
                    try {
                        cb.stepsChanged(value);
                    } catch (RemoteException e) {
                        Logger.e(TAG, e.toString());
                    }
                }

                public void stepStoped(int value) {
                    try {
                        cb.stepStoped(value);
                    } catch (RemoteException e) {
                        Logger.e(TAG, e.toString());
                    }
                }
            });
        }

        @Override
        public int getTodaySteps() {
            return StepService.this.getTodaySteps();
        }
    }

    /** The first version's step callback: the day's count on each change and when walking stops. */
    public interface ICallback {
        void stepsChanged(int value);

        void stepStoped(int value);
    }

    private final Vector<ICallback> mICallbacks = new Vector<ICallback>();

    public void registerCallback(ICallback cb) {
        mICallbacks.add(cb);
        // The new callback gets the current count at once, before any step arrives.
        cb.stepsChanged(mTodaySteps);
    }

    private StepDisplayer.Listener mStepListener = new StepDisplayer.Listener() {
        public void stepsChanged(int value) {
            // Takes the displayer's value as the day's count; the S-Health callback also calls
            // this with its newest count directly.
            mTodaySteps = value;
            long preTimes = mCurrStepTimes;
            mCurrStepTimes = System.currentTimeMillis();
            if (preTimes > 0) {
                long time = mCurrStepTimes - preTimes;
                // Only gaps under ten seconds count as walking time. Steps 3 s apart add 3000 ms,
                // while a 15 s pause adds nothing.
                if (time < 10 * 1000) {
                    mEffectiveTimes += time;
                }
            } else {
                mEffectiveTimes = 0;
            }

            // Saves every tenth step to limit writes. A jump past a multiple of ten, such as an
            // S-Health batch, skips the save until the next match.
            if (mTodaySteps % 10 == 0) {
                mPreferences.setStepInfo(mTodaySteps, mEffectiveTimes, mCurrStepTimes, System.currentTimeMillis(),
                                mStepDetector.deviceStepDevice);
            }
            dealStepData();
            notifyStepNumber(mTodaySteps);
        }

        public void passValue() {
            notifyStepNumber(mTodaySteps);
        }

        @Override
        public void stopStepMove(int steps) {
            notifyStepNumber(mTodaySteps);
            for (int i = 0; i < mICallbacks.size(); i++) {
                mICallbacks.get(i).stepStoped(mTodaySteps);
            }
        }
    };

    public void registerCallback(StepCallBack cb) {
        mCallback.add(cb);
        // Sends the count to every registered listener, not only the new one.
        notifyStepNumber(mTodaySteps);
    }

    public void unregisterCallback(StepCallBack cb) {
        mCallback.remove(cb);
    }

    public int getTodaySteps() {
        return mTodaySteps;
    }

    public void setTodaySteps(int newSteps) {
        // Only raises the count; a smaller or equal value is ignored so that steps are never lost.
        if (mTodaySteps < newSteps) {
            mTodaySteps = newSteps;
            mStepDisplayer.setSteps(mTodaySteps);
            notifyStepNumber(mTodaySteps);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After the screen turns off, the detector is registered again with the current type
            // so that counting continues.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                unregisterDetector();
                registerDetector(getSenserType(), true);
            }
        }
    };

    private void reviveService() {
        if (mLocalPendingIntent != null) {
            mLocalAlarmManager.cancel(mLocalPendingIntent);
            mLocalPendingIntent = null;
        }

        Intent localIntent = new Intent(getApplicationContext(), StepService.class);
        localIntent.setAction("com.milelio.shanpao.step.service.intent.action.START");
        localIntent.addFlags(32);
        localIntent.putExtra("is_from_act", false);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so there is only one
        // restart alarm at a time.
        mLocalPendingIntent = PendingIntent.getService(getApplicationContext(), 0, localIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP wakes the device one hour from now to restart the service with is_from_act
        // false.
        mLocalAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 60 * 1000,
                        mLocalPendingIntent);
    }

    private void notifyStepNumber(long steps) {
        for (int i = 0; i < mCallback.size(); i++) {
            StepCallBack stepCallback = mCallback.get(i);
            stepCallback.onStepChange(steps);
        }
        for (int i = 0; i < mICallbacks.size(); i++) {
            mICallbacks.get(i).stepsChanged((int) steps);
        }
        // Broadcasts are limited to one per second. Changes at 0, 400 and 1100 ms broadcast at 0
        // and 1100 only; the first change always broadcasts because the last time starts at 0.
        if (System.currentTimeMillis() - lastNotificationTime >= 1000) {
            lastNotificationTime = System.currentTimeMillis();
            updateStepNotificaton();
        }
    }

    public long getEffectiveTimes() {
        return mEffectiveTimes;
    }

    public int getDistance() {
        // Metres at 0.70549995 m per step, truncated, so 1000 steps give 705.
        int distance = (int) (0.70549995f * getTodaySteps());
        return distance;
    }

    public int getCalories() {
        // A weight of 60 is used unless a user is logged in.
        double weight = 60;
        if (ShanPaoApplication.sUserInfo != null) {
            weight = ShanPaoApplication.sUserInfo.getWeight();
        }
        return getUserCalorie((float) weight, mEffectiveTimes, mTodaySteps);
    }

    public void updateCurrentSteps() {
        installDB(mTodaySteps, System.currentTimeMillis(), mEffectiveTimes, DateUtils.startOfTodDay());
        startUploadStepInfo();
    }

    public void shareThree() {
        shareThree(true);
    }

    private void shareThree(final boolean updateShanpao) {
        // Without QQ authorization the share time is still set, which holds back further
        // upload-triggered attempts for an hour.
        if (!QQAuthUtils.getInstance().isAuthed()) {
            mPreShartTime = System.currentTimeMillis();
            mPreferences.setPreShartTime(mPreShartTime);
        } else {
            QQHealthUtils.uploadHealthData(new QQHealthUtils.UploadHealthDataListener() {
                @Override
                public void onUploadHealthDataFail(int errorCode) {
                }

                @Override
                public void onUploadHealthDataSuccess() {
                    mPreShartTime = System.currentTimeMillis();
                    mPreferences.setPreShartTime(mPreShartTime);
                    // Only the public shareThree() asks for this; the call from the upload
                    // callback passes false.
                    if (updateShanpao) {
                        updateDataToServer();
                    }
                }
            }, new QQHealthUtils.StepHealthData((int) (System.currentTimeMillis() / 1000), getDistance(),
                            getTodaySteps(), 0, getCalories() / 1000));
        }
    }

    /*
     * 每日设定目标步数
     */

    private int mTargetSteps = 0;

    public void setTodayTargetSteps(int targetSteps) {
        // The target is always saved, but a zero target leaves mTargetSteps as it was;
        // showStepNotificaton reloads the saved value anyway.
        SharedPreferencesUtils.saveSharedPreferences(this, "step_target", targetSteps);

        if (targetSteps != 0) {
            mTargetSteps = targetSteps;
        }
    }

    private long lastNotificationTime = 0;

    /**
     * EventBus calls this on the main thread for each posted EventLogin; only type 0 sends the
     * initial notification broadcast.
     */
    public void onEventMainThread(EventLogin event) {
        if (event.type == 0) {
            showStepNotificaton();
        }
    }

    private void showStepNotificaton() {
        // Reloads the target from preferences so that the broadcast reflects the saved value.
        mTargetSteps = SharedPreferencesUtils.getSharedPreferences(this, "step_target", 0);

        Intent intent = new Intent("android.intent.action.NOTIFY_STEP_INIT");
        intent.putExtra("today_step", mTodaySteps);
        intent.putExtra("target_step", mTargetSteps);
        sendBroadcast(intent);
    }

    private void updateStepNotificaton() {
        Intent intent = new Intent("android.intent.action.NOTIFY_STEP_CHANGE");
        intent.putExtra("today_step", mTodaySteps);
        intent.putExtra("target_step", mTargetSteps);
        sendBroadcast(intent);
    }

    /**
     * S-Health的步数回调
     */
    private SHealthDataCallback mSHealthCallback = new SHealthDataCallback() {
        @Override
        public void onFailure(String error) {

        }

        @Override
        public void onPermissionSetted() {
        }

        @Override
        public void onSuccessHistoryStep(List<StepRecordData> historyStepCountList) {
            // this service keeps today's count only
        }

        @Override
        public void onSuccess(int newestCount) {
            // S-Health counts skip mStepDisplayer and StepDetector and go straight to the
            // listener, which sets mTodaySteps to the newest count.
            mStepListener.stepsChanged(newestCount);
        }

        @Override
        public boolean isRereadWhenChange() {
            // 步数有更新的时候，是否要重新读取
            return true;
        }

        @Override
        public void onError(int errorCode, Object data) {
            if (errorCode == SHealthDataCallback.ErrorCode.PERMISSION_LACKED) {
                // When permission is missing, the stored choice goes back to auto, which
                // getSenserType then resolves to a built-in sensor.
                SPUtils.put(StepService.this.getApplicationContext(), "step_set", StepService.TYPE_AUTO);
            }
            unregisterDetector();
            // Passing false keeps S-Health from being tried again on this call, so an error cannot
            // lead straight back into S-Health.
            registerDetector(getSenserType(), false);
        }
    };
}
