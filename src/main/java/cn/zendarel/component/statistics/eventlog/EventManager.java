/*
 * Collects, stores and uploads analytics records through one process-wide instance. init must run
 * first: on the worker thread it deletes uploaded and expired rows, sets isInit, then records a
 * daily device snapshot and starts a Wi-Fi-only upload. Every save or send call before that does
 * nothing. create fills an EventModel from the action code and the current user, run and app
 * state; saveAsync inserts it through the DAO. The send methods read rows back, post them in
 * encrypted batches and mark each acknowledged batch uploaded.
 */
package cn.zendarel.component.statistics.eventlog;

import android.content.Context;
import android.os.Build;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.eventlog.EventModel;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net2.TestHttp;
import cn.zendarel.component.network.util.GZipUtils;
import cn.zendarel.component.statistics.eventlog.bean.EventBean;
import cn.zendarel.component.statistics.eventlog.db.EventDao;
import cn.zendarel.component.statistics.eventlog.db.EventDaoImpl;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.DevicesUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.PermissionUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.SDCardUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.SensorUtils;

import com.google.gson.reflect.TypeToken;
import com.milelio.jni.des.DESUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 事件管理器
 */

public class EventManager {

    //返回状态码 成功返回码
    public static final String STATIC_CODE_SUCCESS = "10000";
    /**
     * Copied into every record's log_version field by create.
     */
    private static final String LOG_VERSION = "0.3";
    /**
     * Volatile because init's task writes it on the executor thread while save and send read it on
     * callers' threads; until it is true, events are discarded, not held back.
     */
    private volatile boolean isInit;
    private EventDao mEventDao;
    /**
     * Generated once per instance, so every record created during this process run shares the same
     * 12-character start_id.
     */
    private String mRandomIndex;
    /**
     * A single thread, so inserts, queries and batch uploads queued here never overlap and run in
     * the order they were submitted.
     */
    private ExecutorService mExecutorService;

    public static EventManager get() {
        return EventManagerHolder.instance;
    }

    private EventManager() {
        mEventDao = new EventDaoImpl();
        mRandomIndex = getRandomNum(12);
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    /**
     * The instance is built the first time get() touches this class, and JVM class initialization
     * guarantees that happens once.
     */
    private static class EventManagerHolder {
        static EventManager instance = new EventManager();
    }


    /**
     * Cleanup finishes before isInit is set, so no record is inserted or uploaded until the old
     * uploaded and expired rows are gone.
     */
    public void init() {
        mExecutorService.execute(() -> {
            mEventDao.deleteUploaded();
            mEventDao.deleteExpired();
            isInit = true;
            // This runs on the executor thread, so the device event it saves is queued behind this
            // task and inserted before the sendEvent(false) it queues afterwards reads the table.
            sendStartAppEvent();
        });
    }

    /**
     * Returns null when no application context is available. The action is split by position:
     * "003002" gives event_type "003" and event_id "002".
     */
    protected EventModel create(String eventString) {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        EventModel eventModel = new EventModel();
        eventModel.event_type = eventString.substring(0, 3);
        eventModel.event_id = eventString.substring(3, 6);
        eventModel.start_id = mRandomIndex;
        eventModel.user_id = UserInfo.get().getUser_id();
        eventModel.device_id = DevicesUtils.getDeviceId();
        // run_id is set only while a run is active, and it is the value sendEventByRunId later
        // passes to the DAO.
        eventModel.run_id = SPService.getRunService().isRunning() ? SPService.getRunService().getRunId() : null;
        eventModel.event_time = System.currentTimeMillis();
        eventModel.app_version = String.valueOf(AppUtils.getVersionCode());
        eventModel.log_version = LOG_VERSION;
        eventModel.status = 0;
        eventModel.priority = dealPriority(eventString);

        return eventModel;
    }

    //设置事件的优先级
    private int dealPriority(String eventModel) {
        // While a run with an id is active, every event gets 100 whatever its code, so the table
        // below applies only outside a run.
        if (SPService.getRunService().isRunning() && SPService.getRunService().getRunId() != null) {
            //当处于运动过程中 优先级最高
            return 100;
        }

        // Whole codes are compared. Outside a run, BATTERY "002004" gets 50 and DEVICE "001001"
        // gets 90, and any unlisted code, such as a voice code, falls through to 0.
        if (eventModel.equals(EventAgent.APPLICATION_EXCEPTION) || eventModel.equals(EventAgent.STEP_SERVICE_EXCEPTION)
                || eventModel.equals(EventAgent.CRASH_LOG) || eventModel.equals(EventAgent.STEP_MAX)
                || eventModel.equals(EventAgent.LOG_EXCEPTION) || eventModel.equals(EventAgent.GPS_EXCEPTION)
                || eventModel.equals(EventAgent.BE_KILLED)) {
            //当异常或者crash的时候，优先级最高
            return 100;
        } else if (eventModel.equals(EventAgent.DEVICE)) {
            //游客设备信息
            return 90;
        } else if (eventModel.equals(EventAgent.RUN_CONTROL) || eventModel.equals(EventAgent.RUN_GPS_UNUSUAL)) {
            //运动时数据优先级
            return 80;
        } else if (eventModel.equals(EventAgent.GPS_STATUS)) {
            //GPS状态
            return 70;
        } else if (eventModel.equals(EventAgent.SCREEN) || eventModel.equals(EventAgent.BATTERY) || eventModel.equals(EventAgent.MEMORY)) {
            return 50;
        }
        return 0;
    }

    /**
     * Draws numLength characters uniformly from the 62 digits and letters; with 12 characters
     * there are 62^12 possible values.
     */
    private String getRandomNum(int numLength) {
        final char[] CHAR_TABLE_62 =
                "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

        Random random = new Random();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < numLength; i++) {
            int rand = random.nextInt(62);
            String randNum = String.valueOf(CHAR_TABLE_62[rand]);
            result.append(randNum);
        }
        return result.toString();
    }

    /**
     * Inserts on the caller's thread instead of the executor, and silently does nothing before
     * init.
     */
    void save(EventModel eventModel) {
        if (!isInit) {
            return;
        }
        mEventDao.insert(eventModel);
    }

    void saveAsync(EventModel eventModel) {
        if (!isInit) {
            return;
        }
        // Queuing the insert serializes it with uploads, so a later sendEvent on the same executor
        // sees the row.
        mExecutorService.execute(() -> mEventDao.insert(eventModel));
    }

    /**
     * Runs on a new thread outside the executor, so it can overlap a batch upload already in
     * progress. The model's own save() is called before the one-element list is posted.
     */
    public void send(EventModel eventModel) {
        if (!isInit) {
            return;
        }
        //异步执行发送
        new Thread() {
            @Override
            public void run() {
                List<EventModel> list = new ArrayList<>();
                list.add(eventModel);
                SLog.d("sendEvent");
                eventModel.save();
                sendRequest(list);
            }
        }.start();

    }

    /**
     * When isOpponent is true, rows upload on any network; when false, only on Wi-Fi. Rows are
     * read in priority order, so high-priority events fill the first batches.
     */
    public void sendEvent(boolean isOpponent) {
        if (!isInit) {
            return;
        }
        mExecutorService.execute(() -> {

            //判断网络情况
            if (!isOpponent) {
                if (!NetUtils.isWifi(AppUtils.getContext())) {//非WiFi网络时不执行发送
                    return;
                }
            }

            List<EventModel> list = mEventDao.getEventsOrderByPriority();
            SLog.d("sendEvent count: " + list.size());
            sendRequest(list);
        });
    }

    /**
     * Uploads the rows whose run_id matches, whatever the network type.
     */
    public void sendEventByRunId(String runId) {
        if (!isInit) {
            return;
        }
        mExecutorService.execute(() -> {
            List<EventModel> eventModelList = mEventDao.getEventsByRunId(runId);
            SLog.d("sendEventByRunId count: " + eventModelList.size());
            sendRequest(eventModelList);
        });
    }

    /**
     * Takes the three-character event_type, such as "005", not the full six-character code.
     */
    public void sendEventByType(String event_type) {
        if (!isInit) {
            return;
        }
        SLog.d("sendEventByType ");
        mExecutorService.execute(() -> {
            List<EventModel> eventModelList = mEventDao.getEventsByType(event_type);
            SLog.d("sendEventByType count: " + eventModelList.size());
            sendRequest(eventModelList);
        });

    }

    /**
     * Uploads in batches and stops at the first batch the server rejects. Earlier acknowledged
     * batches stay marked uploaded; the rejected batch and every later one are never passed to
     * updateUploaded.
     */
    private void sendRequest(List<EventModel> array) {
        if (!isInit) {
            return;
        }
        if (array == null || array.isEmpty()) {
            return;
        }

        /* 发送规则 */
        int len = 10;   //每len条上传一次

        // The two lists grow in step, so updateUploaded receives exactly the models of the beans
        // just acknowledged.
        ArrayList<EventBean> tempList = new ArrayList<>();
        ArrayList<EventModel> tempSourceList = new ArrayList<>();
        try {
            for (int i = 0; i < array.size(); i++) {
                EventBean eventBean = new EventBean();
                EventModel eventModel = array.get(i);
                eventBean.appVersion = eventModel.app_version;
                eventBean.deviceId = eventModel.device_id;
                eventBean.eventId = eventModel.event_id;
                eventBean.eventTime = eventModel.event_time;
                eventBean.eventType = eventModel.event_type;
                eventBean.logVersion = eventModel.log_version;
                eventBean.priority = eventModel.priority;
                eventBean.runId = eventModel.run_id;
                eventBean.startId = eventModel.start_id;
                eventBean.status = eventModel.status;
                eventBean.userId = eventModel.user_id;
                // Parses the [{"k","v"}] string that EventAgent stored back into EventBean.Data
                // items.
                eventBean.extra = GsonUtils.toList(eventModel.extra, new TypeToken<List<EventBean.Data>>() {
                });

                // List
                tempList.add(eventBean);
                tempSourceList.add(eventModel);

                // A batch is flushed when i is a nonzero multiple of 10 or is the last index. With
                // 25 rows, the first batch holds indices 0–10 (11 rows), the next 11–20 (10 rows),
                // and the last 21–24 (4 rows); a single row is flushed at i = 0.
                if ((i != 0 && i % len == 0)||(array.size() - i == 1)) {
                    // Json
                    String jsonString = GsonUtils.toString(tempList);
                    SLog.d("@log jsonString : " + jsonString);
                    // DES + gzip
                    RequestBody requestBody = RequestBody.create(TestHttp.JSON_TYPE, DESUtils.encryptDES(GZipUtils.compress(jsonString)));

                    Request request = new Request.Builder()
                            .url(NetworkConfig.getEventLogUrl())
                            .post(requestBody)
                            .build();
                    Call call = TestHttp.get().getPrivateOkHttpClient().newCall(request);

                    Response response = call.execute();

                    // The body is read and logged before the status is checked, so a non-200 reply
                    // is logged too.
                    String result = response.body().string();
                    SLog.d("Success：" + result);

                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(result);
                        // Success needs both HTTP 200 and a JSON code equal to
                        // STATIC_CODE_SUCCESS. code is compared as a string, so a numeric 10000
                        // also matches.
                        if (String.valueOf(jsonObject.get("code")).equals(STATIC_CODE_SUCCESS)) {
                            mEventDao.updateUploaded(tempSourceList);
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }

                    SLog.d(" remaining count：" + (array.size() - i - 1));
                    // Clearing after each acknowledged batch makes the next batch start empty.
                    tempList.clear();
                    tempSourceList.clear();
                }
            }

        } catch (Exception e) {
            // Any network, JSON or encryption error ends the whole upload, and rows not yet
            // acknowledged stay unmarked.
            SLog.e(e);
        }

    }

    private Context getContext() {
        return AppUtils.getContext();
    }

    /**
     * Records the device snapshot at most once per 24 hours (86,400,000 ms). With no stored
     * timestamp, last is 0, so the first launch always records it.
     */
    private void sendStartAppEvent() {

        long last = SharedPreferencesUtils.getSharedPreferences(getContext()).getLong("last_start_app_date", 0);
        long now = System.currentTimeMillis();
        if (now - last > 24 * 60 * 60 * 1000) {
            // The timestamp is written before the event is built, so the next window counts from
            // this launch even if saving the event fails.
            SharedPreferencesUtils.getSharedPreferences(getContext()).edit().putLong("last_start_app_date", now).apply();
            // 设备信息
            EventAgent.onEvent(EventAgent.DEVICE)
                    //手机生产商
                    .put("manufacturer", Build.MANUFACTURER)
                    //系统定制商
                    .put("brand", Build.BRAND)
                    // 系统版本号
                    .put("sdk", String.valueOf(Build.VERSION.SDK_INT))
                    //手机产品号
                    .put("product", Build.PRODUCT)
                    //手机型号
                    .put("model", Build.MODEL)
                    //硬件
                    .put("hardware", Build.HARDWARE)
                    // 设备IMEI
                    .put("device_id", PhoneUtils.getDeviceIMEI())
                    // 是否root
                    .put("is_rooted", DevicesUtils.isRoot() ? "1" : "0")
                    // 充电类型
                    .put("battery_charging_mode", DevicesUtils.getBatteryChargingMode())
                    // 充电状态
                    .put("battery_status", DevicesUtils.getBatteryStatus())
                    // 显示信息
                    .put("display_metrics", String.valueOf(DisplayUtils.getDisplayMetrics()))
                    //屏幕高度
                    .put("height", String.valueOf(DisplayUtils.getScreenHeight()))
                    //屏幕宽度
                    .put("width", String.valueOf(DisplayUtils.getScreenWidth()))
                    //布局大小
                    .put("layout", String.valueOf(DisplayUtils.getScreenLayout()))
                    //是否是平板
                    .put("is_tablet", String.valueOf(DevicesUtils.isTablet()))
                    //当前屏幕方向
                    .put("orientation", String.valueOf(DisplayUtils.getScreenOrientation()))
                    //外部内存剩余大小
                    .put("available_external_memorySize", SDCardUtils.getAvailableExternalMemorySize())
                    //内部内存剩余大小
                    .put("available_internal_memorySize", SDCardUtils.getAvailableInternalMemorySize())
                    //外部内存总大小
                    .put("total_external_memorySize", SDCardUtils.getTotalExternalMemorySize())
                    //内部内存总大小
                    .put("total_internal_memorySize", SDCardUtils.getTotalInternalMemorySize())
                    //权限允许
                    .put("granted", GsonUtils.toString(PermissionUtils.getGrantedPermissions()))
                    //权限拒绝
                    .put("denied", GsonUtils.toString(PermissionUtils.getDeniedPermissions()))
                    //加速度传感器
                    .put("acclerometer", SensorUtils.getAccelerometer() != null ? SensorUtils.getAccelerometer().toString() : "")
                    //陀螺仪
                    .put("gyroscopr", SensorUtils.getGyroscope() != null ? SensorUtils.getGyroscope().toString() : "")
                    //光线
                    .put("light", SensorUtils.getLight() != null ? SensorUtils.getLight().toString() : "")
                    //计步
                    .put("step_counter", SensorUtils.getStepCounter() != null ? SensorUtils.getStepCounter().toString() : "")
                    //步行检测
                    .put("step_detector", SensorUtils.getStepDetector() != null ? SensorUtils.getStepDetector().toString() : "")
                    .save();
        }
        // Runs on every init, even within the 24-hour window, and uploads pending rows only when
        // the device is on Wi-Fi.
        sendEvent(false);
    }

}
