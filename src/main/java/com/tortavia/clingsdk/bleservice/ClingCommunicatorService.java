/*
 * Acts as the SDK's central service between the app, the wearable's control layer (bleControl),
 * the network service and the minute-data database. Phone broadcasts for calls, SMS and Bluetooth
 * state reach actionReceiver, which turns them into smart notifications on the band. Results
 * reported through the jres* methods update ClingDataCenter, the database and preferences, then
 * post ids to uiHandler, which sends broadcast intents or starts uploads. Registration runs in a
 * chain: performRegisteration starts binding, jresSendBindingInfo sends the binding data to the
 * server, the server's answer goes to cwsFinishBinding, and jresBindingCompleted stores the device
 * id. Most state is static and is set up in onCreate, so nearly every other method needs onCreate
 * to have completed, with initialize() returning true.
 */
package com.tortavia.clingsdk.bleservice;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.tortavia.clingsdk.database.ClingDatabase;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_ACCOUNT_BINDING_DATA;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DAILY_ACTIVITY_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_CONFIG_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_STREAMING_DATA;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_STREAMING_DAY_TOTAL;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_REMINDER_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_WEATHER_DATA;
import com.tortavia.clingsdk.model.ClingCallSmsModel;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.DeviceConfiguration;
import com.tortavia.clingsdk.model.DeviceNotification;
import com.tortavia.clingsdk.model.MinuteData;
import com.tortavia.clingsdk.model.UserProfileModel;
import com.tortavia.clingsdk.network.ClingNetWorkService;
import com.tortavia.clingsdk.network.NetworkListener;
import com.tortavia.clingsdk.network.NetworkRequest;
import com.tortavia.clingsdk.notification.NotificationActions;
import com.tortavia.clingsdk.util.ClingDataCenter;
import com.tortavia.clingsdk.util.ClingPreferences;
import com.tortavia.clingsdk.util.DateUtils2;
import com.tortavia.clingsdk.util.Logger2;
import com.tortavia.clingsdk.util.MapValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * This service is the facade of this Cling SDK plus a JNI wrapper
 * </p>
 */

public final class ClingCommunicatorService extends BleBaseService {

    /**
     * @brief Key string to be passed by the intent extra
     */
    public final static String KEY_FOR_ACTION_CLING_MINUTE_DATA_DBG_DATA_SIZE = "key.com.tortavia.cling.bleservice.KEY_FOR_ACTION_CLING_MINUTE_DATA_DBG_DATA_SIZE";

    /**
     * @brief Key string to be passed by the intent extra
     */
    public static final String KEY_FOR_ACTION_CLING_MINUTE_DATA_DBG_ALL_DATA_SIZE = "key.com.tortavia.cling.bleservice.KEY_FOR_ACTION_CLING_MINUTE_DATA_DBG_ALL_DATA_SIZE";

    /**
     * @brief Cling device has been found
     */
    public static final String ACTION_CLING_SCAN_DEVICE_FOUND = "com.tortavia.cling.bleservice.ACTION_CLING_SCAN_DEVICE_FOUND";

    /**
     * @brief Cling device is de-registered
     */
    public static final String ACTION_CLING_DEREGISTER = "com.tortavia.cling.bleservice.ACTION_CLING_DEREGISTER";

    /**
     * @brief Real-time activity info from Cling is updated
     */
    public static final String ACTION_CLING_ACTIVITY_UPDATE_RT = "com.tortavia.cling.bleservice.ACTION_CLING_ACTIVITY_UPDATE_RT";

    /**
     * @brief Streaming progress is updated
     */
    public static final String ACTION_CLING_STREAMING_PROGRESS = "com.tortavia.cling.bleservice.ACTION_CLING_STREAMING_PROGRESS";

    /**
     * @brief Debug string to let the UI know the status of the minute data update.
     */
    public final static String ACTION_CLING_MINUTE_DATA_DBG = "com.tortavia.cling.bleservice.ACTION_CLING_MINUTE_DATA_DBG";

    /**
     * Debug action paired with KEY_FOR_ACTION_CLING_MINUTE_DATA_DBG_ALL_DATA_SIZE, in the same way
     * ACTION_CLING_MINUTE_DATA_DBG is paired with its DATA_SIZE key in commitFailedMinData.
     */
    public final static String ACTION_CLING_MINUTE_DATA_DBG_ALL = "com.tortavia.cling.bleservice.ACTION_CLING_MINUTE_DATA_DBG_ALL";

    /**
     * @brief Daily activity info in the device is available
     */
    public final static String ACTION_CLING_DAILY_INFO_AVAILABLE = "com.tortavia.cling.bleservice.ACTION_CLING_DAILY_INFO_AVAILABLE";

    /**
     * @brief Unbinding the device on the server failed
     */
    public final static String ACTION_CLING_SERVER_UNBIND_DEVICE_FAILED = "com.tortavia.cling.bleservice.ACTION_CLING_SERVER_UNBIND_DEVICE_FAILED";

    /**
     * @brief Data commit completed
     */
    public final static String ACTION_CLING_MINUTE_DATA_COMMITED = "com.tortavia.cling.bleservice.ACTION_CLING_MINUTE_DATA_COMMITED";

    /**
     * @brief Day total has been updated
     */
    public final static String ACTION_CLING_DAY_TOTAL_UPDATE = "com.tortavia.cling.bleservice.ACTION_CLING_DAY_TOTAL_UPDATE";

    /**
     * @brief The app has come back from the background
     */
    public final static String ACTION_CLING_APP_IS_BACK_FROM_BACKGOUND = "com.tortavia.cling.bleservice.ACTION_CLING_APP_IS_BACK_FROM_BACKGOUND";

    /**
     * @brief SOS message has been received from the device
     */
    public final static String ACTION_CLING_SOS_MESSAGE_RECEIVED = "com.tortavia.cling.bleservice.ACTION_CLING_SOS_MESSAGE_RECEIVED";

    /**
     * Notification category ids. The receiver passes the same values as literals to
     * cwsTrySmartNotification: 1 for an incoming call, 2 for a missed call and 4 for SMS/SNS.
     */
    final static public int ID_SYSTEM_INCOMING_CALL = 1;
    final static public int ID_SYSTEM_MISSED_CALL = 2;
    final static public int ID_SYSTEM_VOICE_MAIL = 3;
    final static public int ID_SYSTEM_SNS = 4;
    final static public int ID_SYSTEM_CALENDAR = 5;
    final static public int ID_SYSTEM_EMAIL = 6;
    final static public int ID_SYSTEM_NEWS = 7;
    final static public int ID_SYSTEM_FITNESS_HEALTH = 8;
    final static public int ID_SYSTEM_FINANCE = 9;
    final static public int ID_SYSTEM_LOCATION = 10;
    final static public int ID_SYSTEM_ENTERTAINMENT = 11;

    // UI handler message ids
    private static final int uiMsg_CLING_DAY_TOTAL_UPDATE = 1000;
    /**
     * Each id selects one case in uiHandler.handleMessage; ids with no case are dropped silently
     * by the default branch, so a new id needs a matching case.
     */
    private static final int uiMsg_CLING_SCAN_DEVICE_FOUND = 1001;
    private static final int uiMsg_CLING_DEREGISTER = 1002;
    private static final int uiMsg_CLING_ACTIVITY_RT_UPDATE = 1003;
    private static final int uiMsg_CLING_STREAMING_PROGRESS_UPDATED = 1004;
    private static final int uiMsg_CLING_DAILY_INFO_AVAILABLE = 1005;
    private static final int uiMsg_CLING_NETWORK_UNBIND_DEVICE = 1006;
    private static final int uiMsg_CLING_NETWORK_UNBIND_DEVICE_FAILED = 1007;
    private static final int uiMsg_CLING_NETWORK_MINUTE_DATA_COMMITED_COMPLETED = 1008;
    private static final int uiMsg_CLING_NETWORK_MINUTE_DATA_UPLOAD = 1009;
    private static final int uiMsg_CLING_NETWORK_DAY_TOTAL_DATA_UPLOAD = 1010;
    private static final int uiMsg_CLING_NETWORK_SPORTS_DATA_UPLOAD = 1011;
    private static final int uiMsg_CLING_NETWORK_SEND_BINDING_INFO = 1012;
    private static final int uiMsg_CLING_SOS_MESSAGE_RECEIVED = 1013;
    private static final int uiMsg_CLING_FIND_DEV_WITH_MAC = 1014;

    /**
     * @brief Logger tag
     */
    final static String logTag = ClingCommunicatorService.class.getSimpleName();

    /**
     * @brief Text string to store the device id to communicate
     */
    private static String registeredDeviceID;

    /**
     * @brief Minute data storage
     */
    private static ClingDatabase minuteDataStore;

    /**
     * @brief If the log should be enabled or not
     */
    private static boolean logEnabled = false;

    /**
     * Static, so every instance shares it; updateDeviceInfo and setmRegDeviceInfo replace the
     * object, and getmRegDeviceInfo returns it.
     */
    private static PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfo = new PERIPHERAL_DEVICE_INFO_CONTEXT();
    /**
     * Replaced by jresSendBindingInfo, then read by bindDeviceWithServer (id, version, token) and
     * by jresBindingCompleted to save the device id.
     */
    private static PERIPHERAL_ACCOUNT_BINDING_DATA bindingData = new PERIPHERAL_ACCOUNT_BINDING_DATA();

    /**
     * Running counts shown on the device. Incoming is raised per call and lowered, never below 0,
     * on off-hook or missed call; missed is only raised here.
     */
    static int incomingCallCount = 0;
    static int missedCallCount = 0;

    /**
     * @brief Indicate if the communicator service has been started (actually onStartCommand() has been executed.)
     */
    public static boolean mbClingCommServiceStarted = false;

    /**
     * @brief Indicate if the registration has been successfully completed.
     */
    private static boolean registrationDone = false;

    /**
     * @brief Native BLE control
     */
    static ClingBleControl bleControl = null;

    /**
     * @brief UI handler
     */
    private static Handler uiHandler = null;
    /**
     * @brief deregister handler
     */
    private static Handler deregisterHandler = null;

    /**
     * @brief Bind with server retry handler
     */
    static Handler bindRetryHandler = null;
    /**
     * Posts the delayed commit retries scheduled by commitMinDataWithRetry.
     */
    private static Handler commitHandler = null;
    /**
     * Static, so one callback serves every instance; each use checks it for null, so a null
     * callback just turns the notifications off.
     */
    static ClingCommCallback commCallback = null;

    /**
     * Batch that commitFailedMinData tries to insert again before each new streamed record; it is
     * cleared only after an insert succeeds.
     */
    private ArrayList<MinuteData> failedMinuteData = null;

    /**
     * Created lazily by jresActivityUpdated and used as its own lock by both the add there and
     * commitAllMinData, which clears it only after a verified commit.
     */
    private ArrayList<MinuteData> minuteDataList = null;

    DeviceNotification deviceNotification = null;

    // Ble related state
    final int bleStateIdle = 0;
    final int bleStateConnecting = 1;
    final int bleStateConnected = 2;

    /**
     * Retry counter for server binding. It starts at 1, is raised by bindRetryTask after each
     * attempt and goes back to 1 on success or once the limit is passed.
     */
    int bindRetryCount = 1;
    private final int maxRetryLimit = 5;
    static Runnable bindRetryTask;
    /**
     * Set while streaming progress lies between 0 and 99; the upload branches in
     * jresStreamingProgressUpdated and jresCommitActivities run only while it is set and reset it,
     * so the upload runs once per sync.
     */
    private boolean uploadPending = false;

    private final int maxCommitRetries = 10;
    private final int initialCommitRetry = 1;

    // Limit firmware time out count is 1.
    private int firmwareTimeoutCount = 0;

    private Runnable streamingTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    private Thread streamingThread = null;
    /**
     * Gate for startStreamingMode: a thread starts only while this is true, and stopStreamingMode
     * sets it true again.
     */
    boolean streamingIdle = true;

    /**
     * @brief Network control
     */
    static ClingNetWorkService networkService;

    /**
     * Start at -1 so the first poll in getRegistrationPercent sees a change; the log fires only
     * when both the binding state and the registration state differ from the last logged pair.
     */
    private int lastBindingState = -1;
    private int lastRegistrationState = -1;

    /**
     * Treats the cached id as missing when it is null, the literal "null" (what
     * setRegisteredDeviceID stores on clear) or 3 characters or fewer. It then reloads the id from
     * preferences and returns false only when none is stored there either.
     */
    private boolean hasRegisteredDevice() {
        if (registeredDeviceID == null || registeredDeviceID.equalsIgnoreCase("null") || registeredDeviceID.length() <= 3) {
            // The registered device is not valid, let's check the storage
            if (ClingPreferences.getInstance().hasRegisteredDevice()) {
                registeredDeviceID = ClingPreferences.getInstance().getRegisteredDeviceId();
            } else
                return false;
        } else {
            Logger2.debug(logTag, "registeredDeviceID=" + registeredDeviceID);
        }

        return true;
    }

    /**
     * @brief Build a broadcast action filter so it can receive broadcast intent from elsewhere
     * @return Intent filter
     */
    protected static IntentFilter buildIntentFilter() {
        // Registers the phone-event actions, Bluetooth adapter state changes and the
        // back-from-background action, which actionReceiver dispatches on.
        final IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(NotificationActions.ACTION_SMS);
        intentFilter.addAction(NotificationActions.ACTION_INCOMING_CALL);
        intentFilter.addAction(NotificationActions.ACTION_MISSED_CALL);
        intentFilter.addAction(NotificationActions.ACTION_CALL_OFFHOOK);

        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        intentFilter.addAction(NotificationActions.ACTION_VOICE_MAIL);
        intentFilter.addAction(NotificationActions.ACTION_CALENDAR);
        intentFilter.addAction(NotificationActions.ACTION_EMAIL);
        intentFilter.addAction(NotificationActions.ACTION_NEWS);
        intentFilter.addAction(NotificationActions.ACTION_FITNESS_HEALTH);
        intentFilter.addAction(NotificationActions.ACTION_FINANCE);
        intentFilter.addAction(NotificationActions.ACTION_LOCATION);
        intentFilter.addAction(NotificationActions.ACTION_ENTERTAINMENT);
        // Same string as ACTION_CLING_APP_IS_BACK_FROM_BACKGOUND; the receiver compares against
        // this literal, so the two must stay identical.
        intentFilter.addAction("com.tortavia.cling.bleservice.ACTION_CLING_APP_IS_BACK_FROM_BACKGOUND");

        return intentFilter;
    }

    /**
     * 
     * Set Communicate callback to Cling Communicator Service
     * 
     * @param callback
     */
    public void SetCommCallback(final ClingCommCallback callback) {
        // Assigns the static field, so a later call replaces the callback for every instance of
        // the service.
        commCallback = callback;
    }

    private void updateDeviceInfo() {
        // Fetches a fresh info block from the device and publishes it three ways: the static
        // deviceInfo field, the data center's copy (through setDevInfo) and the callback. A
        // missing clingId starts a disconnect, but the method still goes on to publish.
        if (bleControl != null) {
            PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfo = new PERIPHERAL_DEVICE_INFO_CONTEXT();
            PERIPHERAL_DEVICE_INFO_CONTEXT dev = deviceInfo;
            bleControl.cwsGetDeviceInfo(deviceInfo);

            if (deviceInfo.clingId == null) {
                // No cling id so far
                Logger2.debug(logTag, "deviceInfoUpdated: GetDeviceInfo clingid is null");
                disconnectBleDevice();
            }
            ClingCommunicatorService.deviceInfo = deviceInfo;

            ClingDataCenter dataCenter = ClingDataCenter.getInstance();
            PERIPHERAL_DEVICE_INFO_CONTEXT context = dataCenter.getDeviceInfo();
            context.setDevInfo(dev);
            if (commCallback != null) {
                commCallback.onDeviceInfoReceived(context);
            }

            Logger2.debug(logTag, "updated: " + dataCenter.deviceInfo.toString());
        }
    }

    /**
     * Receives each streamed record from jresActivityUpdated after sleepSeconds has been set; its
     * body is empty.
     */
    void updateStreamingData(PERIPHERAL_STREAMING_DATA data) {
    }

    void updateDayTotal(PERIPHERAL_STREAMING_DAY_TOTAL dayTotalRawData) {
        ClingDataCenter dataCenter = ClingDataCenter.getInstance();

        // Only valid for today
        if (dayTotalRawData.epoch >= DateUtils2.getTodayStartTimeStamp()) {
            DayTotalDataModel dayTotal = dataCenter.getCurrentDayTotal();

            // Updates the current day-total in place; fields the raw record lacks (R/W step
            // totals, wake-ups, sleep efficiency, sport and metabolism calories, sports time) keep
            // their old values.
            dayTotal.setDayTotalModel(DateUtils2.getDayStartTimeStamp(dayTotalRawData.epoch), (int) dayTotalRawData.calories,
                    (int) dayTotalRawData.distance, dayTotalRawData.heartRate, dayTotal.mRstepTotal,
                    dayTotalRawData.sleepSeconds, dayTotal.mWstepTotal, dayTotalRawData.steps,
                    (float) dayTotalRawData.skinTemperature, dayTotal.mWakeupTimes, dayTotal.mSleepEfficent,
                    dayTotal.mCaloriesSport, dayTotal.mCaloriesMetablism, dayTotal.mSportsTimeTotal,
                    dayTotalRawData.acttype, dayTotalRawData.uv);
            Logger2.debug(logTag, "dailyActivityInfoUpdated: uv = %d", dayTotal.mnUV);

        }
    }

    private void updateDailyActivityInfo() {
        if (bleControl != null) {
            PERIPHERAL_DAILY_ACTIVITY_INFO_CONTEXT dailyActivityInfo = new PERIPHERAL_DAILY_ACTIVITY_INFO_CONTEXT();
            bleControl.cwsGetDailyActivityInfo(dailyActivityInfo);

            ClingDataCenter dataCenter = ClingDataCenter.getInstance();
            DayTotalDataModel oldDayTotal = dataCenter.getDayTotal();
            long time = DateUtils2.getTodayStartTimeStamp();
            // Builds a new model for today: calories are idle plus active, sleep is light plus REM
            // plus sound seconds, and the skin temperature is in tenths of a degree, so 325
            // becomes 32.5. Fields the device does not report are copied from the previous
            // day-total.
            DayTotalDataModel dayTotal = new DayTotalDataModel(time, dailyActivityInfo.caloriesIdle + dailyActivityInfo.caloriesActive,
                    dailyActivityInfo.distance, dailyActivityInfo.heartRate, oldDayTotal.mRstepTotal,
                    dailyActivityInfo.sleepLightSeconds + dailyActivityInfo.sleepRemSeconds + dailyActivityInfo.sleepSoundSeconds,
                    oldDayTotal.mWstepTotal, dailyActivityInfo.steps, dailyActivityInfo.skinTempeature / 10.0F, oldDayTotal.mWakeupTimes,
                    oldDayTotal.mSleepEfficent, dailyActivityInfo.caloriesActive, dailyActivityInfo.caloriesIdle,
                    oldDayTotal.mSportsTimeTotal, dailyActivityInfo.acttype, dailyActivityInfo.uv);
            // Replaced before the UI message is posted, so broadcast receivers that read the data
            // center see the new totals.
            dataCenter.setDayTotal(dayTotal);
            Logger2.debug(logTag, "dailyActivityInfoUpdated: uv = %d", dayTotal.mnUV);
            sendUiMessage(uiMsg_CLING_DAILY_INFO_AVAILABLE);
        }
    }

    private void checkBindingInfo() {
        // Valid binding data sends the bind request through uiHandler rather than directly;
        // invalid data ends registration at once with a false result.
        if (isBindingDataValid(bindingData)) {
            sendUiMessage(uiMsg_CLING_NETWORK_SEND_BINDING_INFO);
        } else {
            if (commCallback != null) {
                commCallback.onRegistrationResult(false);
            }
        }
    }

    private NetworkListener networkListener = new NetworkListener() {

        @Override
        public boolean onPrepareParams(String url, HashMap<String, Object> params) {
            return false;
        }

        @Override
        public void onResponse(String url, String result) {
            // The bind reply is matched by URL prefix. Only status "200" reads data.authorResult
            // and passes it to serverAuthResponse; any other status, and any JSON error, is logged
            // or ignored, and no retry follows.
            if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "user/device/bind")) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String statusCode = jObject.getString("status_code");
                    if (statusCode.equals("200")) {
                        String data = jObject.getString("data");
                        JSONObject dataObject = new JSONObject(data);
                        String apiResult = dataObject.getString("authorResult");

                        bindRetryCount = 1;
                        serverAuthResponse(apiResult);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "user/device/remove")) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String statusCode = jObject.getString("status_code");
                    if (statusCode.equals("200")) {

                        Logger2.debug(logTag, "unbind device successfully");
                        // The device has been removed from server, delete the stored id.
                        MapValues.setUploadTimeStamp(0);
                        deRegister();
                        sendUiMessage(uiMsg_CLING_NETWORK_UNBIND_DEVICE);
                    } else {
                        sendUiMessage(uiMsg_CLING_NETWORK_UNBIND_DEVICE_FAILED);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean onHttpResponse(String url, HttpResponse response) {
            return false;
        }

        @Override
        public void onRequestComplete(NetworkRequest oneRequest, Object result) {
            // Dispatches on requestName first; requests without a name are matched by URL, which
            // is how the unnamed SOS request sent from jresReceivedSosMsg is recognised.
            if (oneRequest != null) {
                if (oneRequest.requestName != null) {
                    if (oneRequest.requestName.equals("bindDevice")) {

                        // A bind counts as successful only when the result is a non-empty String;
                        // an Exception, null, another type or an empty string falls through to the
                        // retry logic.
                        if (!(result instanceof Exception)) {
                            if (result instanceof String) {
                                String binddev_result = (String) result;
                                if (binddev_result != null && binddev_result.length() > 0) {
                                    bindRetryCount = 1;
                                    return;
                                }
                            }
                        }
                        // Retry binding with a growing delay until the limit is reached
                        if (bindRetryCount <= maxRetryLimit) {
                            // A bindDevice request that completes without a result schedules
                            // bindDeviceWithServer again, with a delay of
                            // bindRetryCount seconds. bindRetryTask increments the count after
                            // each attempt, so the delays run 1, 2, 3, 4 and 5 s (15 s in total).
                            // Once the count reaches 6, a failed registration is reported instead
                            // and the count starts over.
                            bindRetryHandler.postDelayed(bindRetryTask, bindRetryCount * 1000);

                        } else {
                            bindRetryCount = 1;
                            if (commCallback != null) {
                                commCallback.onRegistrationResult(false);
                            }
                        }
                    } else if (oneRequest.requestName.equals("unbindDevice")) {
                        // For unbindDevice this callback posts the unbind-failed message; the
                        // success path is handled in onResponse.
                        sendUiMessage(uiMsg_CLING_NETWORK_UNBIND_DEVICE_FAILED);
                    }

                } else if (oneRequest.url != null) {
                    // SOS api
                    if (oneRequest.url.startsWith(ClingNetWorkService.mServerBaseUrl + "sos/emergency/send?")) {
                        jresReceivedSosMsg();
                    }
                }
            }
        }

        @Override
        public void onRequestUpdate(NetworkRequest oneRequest, Object result) {
        }

    };

    /**
     * Valid only when the object is non-null and deviceID, token and version are all non-null and
     * non-empty; these three values go into the bind request.
     */
    private boolean isBindingDataValid(PERIPHERAL_ACCOUNT_BINDING_DATA dat) {
        if (dat != null) {
            if (!(dat.deviceID != null && dat.deviceID.length() > 0 && dat.token != null && dat.token.length() > 0 && dat.version != null && dat.version.length() > 0)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * @brief Post a message to the UI handler, which sends out the broadcast intent.
     */
    final void sendUiMessage(int msg) {
        // Hands the id to uiHandler, so the work runs on the thread that created the handler in
        // onCreate; calling this before onCreate has set uiHandler throws a NullPointerException.
        uiHandler.sendMessage(uiHandler.obtainMessage(msg));
    }

    private long findMinTimeStamp(ArrayList<MinuteData> lst) {

        // Starts from the current time, so an empty or null list returns now instead of a stored
        // timestamp.
        long minTime = DateUtils2.getCurrentTimeStamp();
        if(lst!=null && lst.size()>0) {
            for (MinuteData d : lst) {
                minTime = minTime > d.minuteTimeStamp ? d.minuteTimeStamp : minTime;
            }
        }
        return minTime;
    }

    private long findMaxTimeStamp(ArrayList<MinuteData> lst) {

        // Starts from 0, so an empty or null list returns 0. Together with findMinTimeStamp this
        // gives the range that commitAllMinData uses to check its insert.
        long maxTime = 0;
        if(lst!=null && lst.size()>0) {

            for (MinuteData d : lst) {
                maxTime = maxTime < d.minuteTimeStamp ? d.minuteTimeStamp : maxTime;
            }
        }
        return maxTime;
    }

    private void commitFailedMinData(int maxTry) {
        // Now here we don't lock and don't clean
        if (failedMinuteData != null && failedMinuteData.size() > 0) {
            boolean saveResult = false;
            int tryNumber = 0;
            Logger2.debug(logTag, "datadbg: commitFailedMinData %d.", failedMinuteData.size());
            Intent intent = new Intent(ACTION_CLING_MINUTE_DATA_DBG);
            intent.putExtra(KEY_FOR_ACTION_CLING_MINUTE_DATA_DBG_DATA_SIZE, failedMinuteData.size());
            sendBroadcast(intent);
            // The do-while makes at most maxTry + 1 insert attempts; with maxTry 1 that is two. A
            // broadcast reports the batch size before the first attempt.
            do {
                saveResult = minuteDataStore.insertMinuteDataList(failedMinuteData);
                tryNumber++;
            } while (saveResult == false && tryNumber <= maxTry);

            if (saveResult) {
                // Clean it up
                failedMinuteData.clear();
            }
        }
    }

    public void commitAllMinData(int maxTry) {
        Logger2.debug(logTag, "commitAllMinData: entered");

        if (minuteDataList != null && minuteDataList.size() > 0) {
            Logger2.debug(logTag, "commitAllMinData: sync arrlist");
            // Holds the list's own lock for the whole commit, so jresActivityUpdated blocks on
            // adding a new record until the insert and verification finish.
            synchronized (minuteDataList) {
                Logger2.debug(logTag, "datadbg: commitAllMinData %d.", minuteDataList.size());

                long minT = findMinTimeStamp(minuteDataList);
                long maxT = findMaxTimeStamp(minuteDataList);
                boolean saveResult = false;
                int tryNumber = 0;
                // Each pass inserts the whole list. Up to maxTry passes then count the rows in the
                // min-max timestamp range and treat zero rows as a failure; the pass after the
                // limit breaks out keeping the insert's own result. With maxTry 10 there can be 11
                // inserts.
                do {
                    saveResult = minuteDataStore.insertMinuteDataList(minuteDataList);
                    tryNumber++;
                    if (tryNumber > maxTry)
                        break;

                    if (saveResult) {
                        // Make sure the rows really landed in the database
                        int rows = minuteDataStore.countMinuteData(minT, maxT);
                        if (rows < 1)
                            saveResult = false;
                    }

                    if (!saveResult) {
                        // If the commit failed, sleep for a while then try again
                        try {
                            // A 5 ms pause between failed attempts, taken while the list lock is
                            // still held.
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } while (saveResult == false);

                if (saveResult) {
                    minuteDataList.clear();
                } else {
                    Logger2.debug(logTag, "datadbg: save minute data failed");
                }
            }
        }
        Logger2.debug(logTag, "commitAllMinData: exit");

    }
    
    /**
     * Commits right away, then schedules another call 5 s later with maxRetry lowered by one, but
     * only when maxRetry is above 0 and hasPendingMinuteData returns false.
     */
    final void commitMinDataWithRetry(final int maxRetry) {
        commitAllMinData(maxRetry);
        if (maxRetry > 0 && !hasPendingMinuteData()) {
            commitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commitMinDataWithRetry(maxRetry - 1);
                }
            }, 5000);
        }

    }
    
    private boolean hasPendingMinuteData() {
        if (minuteDataList != null && minuteDataList.size() > 0) {
        }

        return true;
    }

    /**
     * 
     * 
     * Constructor
     */
    public ClingCommunicatorService() {
        super();
    }

    /**
     * @brief Service lifecycle call back function.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.trace(logTag);

        // Everything below depends on initialize() from the base class; if it fails, no handlers,
        // receiver or network binding exist, and methods such as sendUiMessage cannot work.
        if (initialize()) {
            bleControl = ClingBleControl.getInstance();

            minuteDataStore = ClingDatabase.getInstance();
            deregisterHandler = new Handler();

            binder = new ClingBleBinder(this);

            // / Initialize UI message handler
            uiHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // The context is checked only for the unbind-failed case, so that broadcast is
                    // skipped while MapValues has no context.
                    Context contxt = MapValues.getContext();
                    switch (msg.what) {
                        case uiMsg_CLING_DAY_TOTAL_UPDATE:
                            sendBroadcastAction(ACTION_CLING_DAY_TOTAL_UPDATE);
                            break;
                        case uiMsg_CLING_SCAN_DEVICE_FOUND:
                            sendBroadcastAction(ACTION_CLING_SCAN_DEVICE_FOUND);
                            break;
                        case uiMsg_CLING_DEREGISTER:
                            sendBroadcastAction(ACTION_CLING_DEREGISTER);
                            break;
                        case uiMsg_CLING_ACTIVITY_RT_UPDATE:
                            sendBroadcastAction(ACTION_CLING_ACTIVITY_UPDATE_RT);

                            break;
                        case uiMsg_CLING_STREAMING_PROGRESS_UPDATED:
                            sendBroadcastAction(ACTION_CLING_STREAMING_PROGRESS);
                            break;
                        case uiMsg_CLING_DAILY_INFO_AVAILABLE:
                            sendBroadcastAction(ACTION_CLING_DAILY_INFO_AVAILABLE);
                            break;
                        case uiMsg_CLING_NETWORK_UNBIND_DEVICE_FAILED:
                            if (contxt != null)
                                sendBroadcastAction(ACTION_CLING_SERVER_UNBIND_DEVICE_FAILED);
                            break;

                        case uiMsg_CLING_NETWORK_MINUTE_DATA_COMMITED_COMPLETED:
                            sendBroadcastAction(ACTION_CLING_MINUTE_DATA_COMMITED);
                            break;
                        case uiMsg_CLING_NETWORK_MINUTE_DATA_UPLOAD:

                            if (networkService != null) {
                                networkService.doMinuteDatasUpload();
                            }
                            break;
                        case uiMsg_CLING_NETWORK_DAY_TOTAL_DATA_UPLOAD:

                            if (networkService != null) {
                                Logger2.debug(logTag, "msg_CLING_NETWORK_DAY_TOTAL_DATA_UPLOAD");
                            }
                            break;
                        case uiMsg_CLING_NETWORK_SPORTS_DATA_UPLOAD:

                            if (networkService != null) {
                                Logger2.debug(logTag, "msg_CLING_NETWORK_SPORTS_DATA_UPLOAD");
                                networkService.doSportsDatasUpload();
                            }
                            break;
                        case uiMsg_CLING_NETWORK_SEND_BINDING_INFO:
                            Logger2.debug(logTag, "msg_CLING_NETWORK_SEND_BINDING_INFO");
                            // Server binding runs from this handler rather than in
                            // checkBindingInfo, so it uses networkService on the handler's thread.
                            bindDeviceWithServer();
                            break;
                        case uiMsg_CLING_SOS_MESSAGE_RECEIVED:
                            Logger2.debug(logTag, "msg_CLING_SOS_MESSAGE_RECEIVED");
                            sendBroadcastAction(ACTION_CLING_SOS_MESSAGE_RECEIVED);
                            break;
                        case uiMsg_CLING_FIND_DEV_WITH_MAC:
                            // No known device address, look for the device nearby
                            new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									// The scan starts 500 ms after the message is handled, on a
									// new Handler bound to this handler's thread.
									startScan();
								}

							}, 500);
                            break;

                        default:
                            break;
                    }
                }

            };

            // / Initialize bind with server retry handler...
            bindRetryHandler = new Handler();
            // Calls bindDeviceWithServer before raising the count, so the next failure's delay
            // (count × 1000 ms) is one second longer than the last.
            bindRetryTask = new Runnable() {

                @Override
                public void run() {
                    bindDeviceWithServer();
                    bindRetryCount++;
                }
            };

            commitHandler = new Handler();

            // Must be matched by unregisterReceiver in onDestroy; the filter comes from
            // buildIntentFilter.
            registerReceiver(actionReceiver, buildIntentFilter());

            // Binding is asynchronous: networkService stays null until onServiceConnected runs,
            // and the network paths (bind, unbind, uploads, SOS) skip their requests while it is
            // null.
            bindService(new Intent(this, ClingNetWorkService.class), serviceConnection, BIND_AUTO_CREATE);

            Logger2.debug(logTag, "onCreate() exited");
        }
    }

    void uploadMinuteData() {

        // Marks today's midnight as the upload timestamp before the upload message is posted; the
        // unbind path resets it to 0.
        MapValues.setUploadTimeStamp(DateUtils2.getTodayStartTimeStamp());

        sendUiMessage(uiMsg_CLING_NETWORK_MINUTE_DATA_UPLOAD);

    }

    void uploadSportsData() {
        sendUiMessage(uiMsg_CLING_NETWORK_SPORTS_DATA_UPLOAD);
    }

    final private void sendBroadcastAction(String action) {
        sendBroadcast(new Intent(action));
    }

    /**
     * @brief Filter different types of intents here, including the Bluetooth state change intent so
     *        ClingBleControl knows about it immediately
     */
    protected final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent recvIntent) {
            final String action = recvIntent.getAction();

            if (bleControl != null) {
                // An explicit setting from setDeviceNotification takes priority over the push
                // settings in the user profile; each flag is read as on when it is non-zero.
                DeviceNotification nativeNotification = deviceNotification != null ? deviceNotification : ClingDataCenter.getInstance().getUserProfile().mTagDevicePush;

                if (NotificationActions.ACTION_SMS.equals(action)) {

                    Logger2.debug(logTag, "Got SMS");

                    if (bleControl != null) {
                        if (nativeNotification.social != 0) {

                            ClingCallSmsModel callsms = ClingDataCenter.getInstance().getCallSmsModel();
                            // Plain count notifications are used unless this is a band or watch
                            // with a pending SMS model of type 4 that has a name or number. Only
                            // that case sends the sender and text, after which the model is
                            // cleared so it is not sent again.
                            if ((!MapValues.isBandDevice() && !MapValues.isWatchDevice()) || callsms == null
                                    || (callsms != null && callsms.mnType != 4) || callsms.mstrNameOrPhoneNo == null) {
                                bleControl.cwsTrySmartNotification(true, 0/* remove */, 4/*
                                                                                         * categorical identifier of sns
                                                                                         */, 1/* count */);
                            } else {
                                bleControl.cwsTrySmartNotificationWithContent(true,
                                        0,
                                        4,
                                        1,
                                        callsms.mstrNameOrPhoneNo,
                                        callsms.mstrText);
                                ClingDataCenter.getInstance().setCallSmsModel((ClingCallSmsModel)null);
                            }
                            Logger2.debug(logTag, "set SNS notification");
                        }
                    }

                } else if (NotificationActions.ACTION_INCOMING_CALL.equals(action)) {

                    Logger2.debug(logTag, "Got INCOMING_CALL");

                    // Unlike SMS, incoming calls also require a live BLE connection; the count
                    // goes up before it is sent, so the first call sends 1.
                    if (bleControl != null && isBleConnected() && nativeNotification.incomingcall != 0) {
                        incomingCallCount++;

                        if (!MapValues.isBandDevice() && !MapValues.isWatchDevice()) {
                            bleControl.cwsTrySmartNotification(true, 0/* remove */, 1/* categorical identifier */,
                                    incomingCallCount);
                            Logger2.debug(logTag, "set incoming call notification");
                        } else {
                            // / new cmd protocol
                            ClingCallSmsModel callsms = ClingDataCenter.getInstance().getCallSmsModel();
                            // On a band or watch nothing is sent unless a type-1 caller model with
                            // a name or number is pending, though the count has already been
                            // raised.
                            if (callsms != null && callsms.mnType == 1 && callsms.mstrNameOrPhoneNo != null) {
                                bleControl.cwsTrySmartNotificationWithContent(true,
                                        0,
                                        1,
                                        incomingCallCount,
                                        callsms.mstrNameOrPhoneNo,
                                        callsms.mstrText);

                                ClingDataCenter.getInstance().setCallSmsModel((ClingCallSmsModel)null);
                                Logger2.debug(logTag, "set incoming call notification(band): " + callsms.mstrNameOrPhoneNo);

                            }
                        }

                    }
                } else if (NotificationActions.ACTION_CALL_OFFHOOK.equals(action)) {
                    Logger2.debug(logTag, "Got incoming call offhook");
                    if (bleControl != null && nativeNotification.incomingcall != 0) {
                        incomingCallCount--;
                        if (incomingCallCount < 0)
                            incomingCallCount = 0;

                        Logger2.debug(logTag, "sdk deleting incoming call...");

                        // Arguments 1, 1, 0 remove the incoming-call category, the reverse of the
                        // add calls that pass 0 with a count.
                        bleControl.cwsTrySmartNotification(true, 1, 1, 0);
                    }

                } else if (NotificationActions.ACTION_MISSED_CALL.equals(action)) {
                    Logger2.debug(logTag, "Got MISSED_CALL");

                    if (bleControl != null) {
                        // Delete first than add
                        if (nativeNotification.incomingcall != 0) {
                            incomingCallCount--;
                            if (incomingCallCount < 0)
                                incomingCallCount = 0;
                            bleControl.cwsTrySmartNotification(true, 1, 1, 0);
                            Logger2.debug(logTag, "delete incoming call notification");
                        }

                        if (nativeNotification.missedcall != 0) {
                            missedCallCount++;
                            if (!MapValues.isBandDevice() && !MapValues.isWatchDevice()) {
                                bleControl.cwsTrySmartNotification(true, 0, 2, missedCallCount);
                                Logger2.debug(logTag, "set missed call notification");
                            } else {
                                ClingCallSmsModel callsms = ClingDataCenter.getInstance().getCallSmsModel();
                                if (callsms != null && callsms.mnType == 2 && callsms.mstrNameOrPhoneNo != null) {
                                    bleControl.cwsTrySmartNotificationWithContent(true,
                                            0,
                                            2,
                                            missedCallCount,
                                            callsms.mstrNameOrPhoneNo,
                                            callsms.mstrText);
                                    Logger2.debug(logTag, "set missed call notification(band): " + callsms.mstrNameOrPhoneNo);

                                    ClingDataCenter.getInstance().setCallSmsModel((ClingCallSmsModel)null);

                                }
                            }

                        }

                    }

                } else if (NotificationActions.ACTION_VOICE_MAIL.equals(action)) {

                    Logger2.debug(logTag, "Got Voice mail");
                    if (bleControl != null) {
                    }

                } else if (NotificationActions.ACTION_CALENDAR.equals(action)) {

                    Logger2.debug(logTag, "Got ID_SYSTEM_CALENDAR");
                    if (bleControl != null) {
                    }

                } else if (NotificationActions.ACTION_EMAIL.equals(action)) {

                    Logger2.debug(logTag, "Got ID_SYSTEM_EMAIL");
                    if (bleControl != null) {
                    }

                } else if (NotificationActions.ACTION_NEWS.equals(action)) {

                    Logger2.debug(logTag, "Got ID_SYSTEM_NEWS");
                    if (bleControl != null) {
                    }

                } else if (NotificationActions.ACTION_FITNESS_HEALTH.equals(action)) {

                    Logger2.debug(logTag, "Got ID_SYSTEM_FITNESS_HEALTH");
                    if (bleControl != null) {
                    }

                } else if (NotificationActions.ACTION_FINANCE.equals(action)) {

                    Logger2.debug(logTag, "Got ID_SYSTEM_FINANCE");
                    if (bleControl != null) {
                    }

                } else if (NotificationActions.ACTION_LOCATION.equals(action)) {

                    Logger2.debug(logTag, "Got ID_SYSTEM_LOCATION");
                    if (bleControl != null) {
                    }

                } else if (NotificationActions.ACTION_ENTERTAINMENT.equals(action)) {

                    Logger2.debug(logTag, "Got ID_SYSTEM_ENTERTAINMENT");
                    if (bleControl != null) {
                    }

                } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {

                    // A missing EXTRA_STATE reads as STATE_OFF, and the intermediate
                    // turning-on/turning-off states match neither branch, so they are ignored.
                    if (BluetoothAdapter.STATE_ON == recvIntent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.STATE_OFF)) {
                        // Bluetooth is on now: bring up the connection establishment procedure
                        ClingDataCenter.getInstance().bluetoothEnabled = true;
                        resetBleState();

                        // Connects directly when a device is registered or an address was saved;
                        // otherwise it has to scan to find one.
                        if (ClingPreferences.getInstance().hasRegisteredDevice() || (savedDeviceAddress != null && savedDeviceAddress.length() > 0)) {
                            connectDevice();
                        } else {
                            startScan();

                        }

                    } else if (BluetoothAdapter.STATE_OFF == recvIntent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.STATE_OFF)) {
                        ClingDataCenter.getInstance().bluetoothEnabled = false;

                        // Bluetooth is off, disconnect from the device now
                        disconnectBleDevice();

                    }
                } else if ("com.tortavia.cling.bleservice.ACTION_CLING_APP_IS_BACK_FROM_BACKGOUND".equals(action)) {

                    Logger2.debug(logTag, "got ACTION_CLING_APP_IS_BACK_FROM_BACKGOUND");

                    if (isBleConnected() && bleControl != null) {
                    }

                }
            }
        }

    };

    /**
     * @brief Service connection to the network service
     */
    protected final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder cast fixes which service can be bound here: only ClingNetWorkService,
            // whose binder is a NetworkBinder.
            ClingNetWorkService.NetworkBinder ibinder = (ClingNetWorkService.NetworkBinder) service;
            networkService = ibinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            networkService = null;
        }
    };

    /**
     * @brief onBind() callback
     */
    @Override
    public IBinder onBind(Intent arg0) {
        Logger2.debug(logTag, "onBind() entered.");

        // binder is created in onCreate only when initialize() succeeds; otherwise this returns
        // whatever the base class holds.
        return this.binder;
    }

    /**
     * @brief onStartCommand() callback
     * @param intent
     * @param flags
     * @param startId
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int nRet = super.onStartCommand(intent, flags, startId);

        mbClingCommServiceStarted = true;

        // Auto-connect runs only when not already connected and a device is registered; the id is
        // refreshed from preferences first so hasRegisteredDevice and the bind path see the stored
        // value.
        if (!isBleConnected()) {
            registeredDeviceID = ClingPreferences.getInstance().getRegisteredDeviceId();
            Logger2.debug(logTag, "registeredDeviceID=" + registeredDeviceID);

            if (ClingPreferences.getInstance().hasRegisteredDevice()) {

                getBluetoothAddress();

                tryToConnectDevice();

            }

        }
        return nRet;
    }

    /**
     * @brief onDestroy() callback
     */
    @Override
    public void onDestroy() {
        Logger2.debug(logTag, "onDestroy() entered.");

        // Stops connecting and scanning before release, then undoes the network-service binding
        // and receiver registration made in onCreate.
        stopAutoConnecting();
        stopDeviceLeScan();
        release();
        unbindService(serviceConnection);
        unregisterReceiver(actionReceiver);
    }

    @Override
    protected void onDeviceFound() {
        sendUiMessage(uiMsg_CLING_SCAN_DEVICE_FOUND);
    }

    @Override
    void onBleScanTimeout() {
        if (commCallback != null) {
            commCallback.onScanTimeout();
        }
    }

    @Override
    void onBleDisconnected() {
        Logger2.debug(logTag, "onBleDisconnected: entered");
        // Clearing registrationDone lets jresBindingStateChanged run registration again on the
        // next connection.
        registrationDone = false;
        ClingDataCenter.getInstance().streamingProgress = 0;
        // Buffered minute data is written with up to 10 retries before the SDK is stopped, so
        // records held in memory are kept when the connection drops.
        commitAllMinData(10);
        Logger2.debug(logTag, "onBleDisconnected: stop jni.");
        stopClingSDK();
        if (commCallback != null) {
            Logger2.debug(logTag, "onBleDisconnected: callback SDK onDeviceDisconnected enter.");
            commCallback.onDeviceDisconnected();
            Logger2.debug(logTag, "onBleDisconnected: callback SDK onDeviceDisconnected exit.");
        }
        Logger2.debug(logTag, "onBleDisconnected: exit");
    }

    @Override
    void onBleConnected() {
        Logger2.debug(logTag, "start cling sdk now.");
        // The SDK is initialised before connectToPeripheral pushes settings and connects, because
        // those calls go through bleControl.
        startClingSDK();
        connectToPeripheral();
    }

    public void getBluetoothAddress() {
        // Read the device id stored before and look up its address
        String phoneAddress = ClingPreferences.getInstance().getRegisteredDeviceId();
        // The registered device id is the key for the stored MAC address; without an id,
        // deviceMacAddress keeps its previous value.
        if (phoneAddress != null) {
            deviceMacAddress = ClingPreferences.getInstance().getDeviceMacAddress(phoneAddress);
        }
        Logger2.debug(logTag, "try to find device directly: " + phoneAddress + " " + deviceMacAddress);
    }

    public String getPeripheralMacAddress() {
        // Returns null while disconnected, so a bind request sent without a connection carries no
        // "mac" field.
        return isBleConnected() ? deviceMacAddress : null;
    }

    /**
     * @brief Connect the device with the known address, or look for it first
     */
    public void tryToConnectDevice() {
        // A known address connects straight away; otherwise the find message leads to a scan 500
        // ms later.
        if (deviceMacAddress != null) {
            Logger2.debug(logTag, "Connect device directly: " + deviceMacAddress);
            connectDevice();
        } else {
            uiHandler.sendMessage(uiHandler.obtainMessage(uiMsg_CLING_FIND_DEV_WITH_MAC));
        }
    }

    @SuppressLint("DefaultLocale")
    final void bindDeviceWithServer() {
        Map<String, Object> data = new HashMap<String, Object>();
        UserProfileModel usp = ClingDataCenter.getInstance().getUserProfile();
        data.put("cling_id", bindingData.deviceID);
        data.put("version", bindingData.version);
        data.put("token", bindingData.token);
        data.put("userid", String.format("%d", usp.mMemberId));
        String mac_address = getPeripheralMacAddress();
        if (mac_address != null && mac_address.length() > 0) {
            // Colons are removed and the letters upper-cased in the US locale, so
            // "a1:b2:c3:d4:e5:f6" is sent as "A1B2C3D4E5F6".
            mac_address = mac_address.replace(":", "");
            data.put("mac", mac_address.toUpperCase(Locale.US));
            Logger2.debug(logTag, "bind mac address: %s", mac_address);
        }
        // Set before the request is queued; serverAuthResponse later saves this id when the server
        // answers.
        registeredDeviceID = bindingData.deviceID;
        // With no network service nothing is sent and no retry is scheduled, so the bind waits
        // until it is triggered again.
        if (networkService != null) {
            try {
                Logger2.debug(logTag, "Binding device with server");
                NetworkRequest request = new NetworkRequest("bindDevice", data, networkListener);
                networkService.addRequest(request);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * @brief Forward the characteristic value to the native layer, prefixed with a marker of the characteristic
     *        it was read from.
     */
    @Override
    public void responseForCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int evtType) {
        Logger2.debug(logTag, "responseForCharacteristicRead() entered.");

        byte[] buffer = characteristic.getValue();

        Logger2.dumpBytes(logTag, buffer);

        byte[] oldBuffer = buffer;

        // / Prepare the buffer
        buffer = new byte[buffer.length + 2];

        // Each forwarded packet is the value with two header bytes in front: 0xFF, then a marker
        // of 0xE1 to 0xE4 for characteristics 1 to 4. A 20-byte value becomes a 22-byte packet.
        buffer[0] = -1;

        // / Let's identify which characteristic we have received buffer from
        if (characteristic.getUuid().toString().compareToIgnoreCase(GattUuids.CHARACTERISTIC_UUID_1) == 0) {
            // An unrecognised UUID leaves the second byte at 0, the default value of a new byte
            // array.
            buffer[1] = -31;
        } else if (characteristic.getUuid().toString().compareToIgnoreCase(GattUuids.CHARACTERISTIC_UUID_2) == 0) {
            buffer[1] = -30;
        } else if (characteristic.getUuid().toString().compareToIgnoreCase(GattUuids.CHARACTERISTIC_UUID_3) == 0) {
            buffer[1] = -29;
        } else if (characteristic.getUuid().toString().compareToIgnoreCase(GattUuids.CHARACTERISTIC_UUID_4) == 0) {
            buffer[1] = -28;
        }

        // The original value goes in after the two header bytes, so the packet holds every byte
        // that was read.
        System.arraycopy(oldBuffer, 0, buffer, 2, oldBuffer.length);

        // / Pass it immediately
        bleControl.cwsQueuePacket(buffer, buffer.length);

    }

    /**
     * @brief Confirm if a packet transmission has confirmed successfully
     * @return boolean if OK
     */
    public boolean jresPacketSentConfirmed() {
        boolean ret = false;
        // Reports the base class's packetSentConfirmed result unchanged.
        ret = packetSentConfirmed();

        return ret;
    }

    public PERIPHERAL_DEVICE_INFO_CONTEXT getmRegDeviceInfo() {
        // Returns the shared static object, which updateDeviceInfo replaces on each device-info
        // report.
        return deviceInfo;
    }

    /**
     * @param deviceInfo the deviceInfo to set
     */
    public void setmRegDeviceInfo(PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfo) {
        ClingCommunicatorService.deviceInfo = deviceInfo;
    }

    public int getRegistrationPercent() {
        int ret = 0;
        if (isBleConnected()) {

            int bindingState = bleControl.cwsGetBindingState();
            int regState = bleControl.cwsGgetRegisterationState();

            // Logs only when both states change together; a change in one state alone is not
            // logged and the stored pair is not updated.
            if (lastBindingState != bindingState && lastRegistrationState != regState) {
                Logger2.debug(logTag, String.format("Binding state=%d, reg state=%d", bindingState, regState));
                lastBindingState = bindingState;
                lastRegistrationState = regState;
            }
            // Binding state 3 means the device is already authorized
            if (bindingState != 3) {
                // Maps registration steps to a percentage: state 2 is 10%, 7 is 55% and 15 is
                // 100%. Any other step, or an already authorised device (binding state 3), gives
                // 0, as does being disconnected.
                switch (regState) {
                    case 2: {
                        ret = 10;
                        break;
                    }
                    case 3: {
                        ret = 20;
                        break;
                    }
                    case 4: {
                        ret = 30;
                        break;
                    }
                    case 5: {
                        ret = 40;
                        break;
                    }
                    case 6: {
                        ret = 50;
                        break;
                    }
                    case 7: {
                        ret = 55;
                        break;
                    }
                    case 8: {
                        ret = 60;
                        break;
                    }
                    case 9: {
                        ret = 65;
                        break;
                    }
                    case 10: {
                        ret = 70;
                        break;
                    }
                    case 11: {
                        ret = 80;
                        break;
                    }
                    case 12: {
                        ret = 85;
                        break;
                    }
                    case 13: {
                        ret = 90;
                        break;
                    }
                    case 14: {
                        ret = 95;
                        break;
                    }
                    case 15: {
                        ret = 100;
                        break;
                    }
                    default:
                        break;
                }
            }

            return ret;

        }

        return ret;
    }

    /**
     * @brief Transmit the encoded BLE packets over this android device.
     * @param data The to-be-transmitted byte array
     * @param bytenum Number of bytes in this packet
     */
    public void jresSendPacket(byte[] data, int bytenum) {

        StringBuilder sb = new StringBuilder();

        for (int n = 0; n < bytenum; n++) {
            sb.append(String.format("%x ", data[n]));
        }

        // Sends the packet through the base class's sendPackets.
        sendPackets(data, bytenum);

    }

    public void jresActivityDailyUpdated(PERIPHERAL_STREAMING_DAY_TOTAL dayTotal) {
        Logger2.debug(logTag, "jresActivityDailyUpdated() entered, dayTotal: " + dayTotal.toString());
        // The broadcast goes out even when updateDayTotal skips a record older than today.
        updateDayTotal(dayTotal);
        sendUiMessage(uiMsg_CLING_DAY_TOTAL_UPDATE);
    }

    public void jresActivityUpdateRawData(PERIPHERAL_STREAMING_DATA dat) {
        Logger2.debug(logTag, "jresActivityUpdateRawData() entered, data:[" + dat.toString() + "]");
    }

    /**
     * @brief Receive streaming activity data from the device
     * @param dat The streaming data
     * @param isDelta True for second data, false for minute data
     */
    public void jresActivityUpdated(PERIPHERAL_STREAMING_DATA dat, boolean isDelta) {
        Logger2.debug(logTag, "jresActivityUpdated() entered, datamindbg: " + dat.toString() + ", bSecond=" + isDelta);

        // Tries the earlier failed batch again, with at most two inserts, before the new record is
        // handled.
        commitFailedMinData(1);

        // Sleep states 2, 3 and 4 count the whole minute as sleep
        if (dat.sleepState != 2 && dat.sleepState != 3 && dat.sleepState != 4) {
            dat.sleepSeconds = 0;

        } else {
            dat.sleepSeconds = 60;
        }

        updateStreamingData(dat);

        // Per-second (delta) records only trigger a real-time UI broadcast and are not stored;
        // only minute records reach the list, the database and preferences.
        if (isDelta) {
            sendUiMessage(uiMsg_CLING_ACTIVITY_RT_UPDATE);

        } else {
            // Store the minute data to local db
            MinuteData mdata = new MinuteData(dat);

            if (commCallback != null)
                commCallback.onMinuteDataReceived(mdata);
            
            if (minuteDataList == null) {
                minuteDataList = new ArrayList<MinuteData>();
            }

            // Lock the array list and add data
            synchronized (minuteDataList) {
                // Adding under the list lock keeps the add from running during commitAllMinData,
                // which clears the list once a commit is verified.
                minuteDataList.add(mdata);
            }

            ClingDataCenter.getInstance().getMinuteTimeStamps().add(mdata.minuteTimeStamp);

            // Each minute is also written at once through a single insert, separately from the
            // buffered batch commit.
            SQLiteDatabase db = ClingDatabase.getInstance().getWritableDatabase();

            if (!minuteDataStore.insertMinuteData(db, mdata)) {
            }

            // The latest minute and latest sync times both move to this record's timestamp.
            ClingPreferences.getInstance().setLatestMinuteTimeStamp(mdata.minuteTimeStamp);
            ClingPreferences.getInstance().setLatestSyncTimeStamp(mdata.minuteTimeStamp);
        }

    }

    /**
     * @brief When performing the registration, we need to provide the account blob data to perform the validation
     */
    public void jresSendBindingInfo(PERIPHERAL_ACCOUNT_BINDING_DATA dat) {
        Logger2.debug(logTag, "jresSendBindingInfo() entered, info: " + dat.toString());

        // Replaces the shared binding data that bindDeviceWithServer and jresBindingCompleted
        // read.
        bindingData = dat;

        // Check if the data is valid or not
        checkBindingInfo();
    }

    public void jresDeviceInfoAvailable() {
        Logger2.debug(logTag, "jresDeviceInfoAvailable() entered.");
        updateDeviceInfo();

    }

    public void jresBindingStateChanged() {
        Logger2.debug(logTag, "jresBindingStateChanged() entered.");
        // Runs registration only until jresBindingCompleted sets the flag; onBleDisconnected and
        // deRegister clear it.
        if (!registrationDone) {
            performRegisteration();
        }

        Logger2.debug(logTag, "jresBindingStateChanged() exit.");
    }

    public void jresBindingCompleted() {
        Logger2.debug(logTag, "jresBindingCompleted() entered.");
        // The id comes from the binding data received in jresSendBindingInfo and is saved to
        // preferences and the data center before success is reported.
        setRegisteredDeviceID(bindingData.deviceID);
        endRegistration();
        registrationDone = true;
    }

    public void jresDailyActivityInfoAvailable() {
        Logger2.debug(logTag, "jresDailyActivityInfoAvailable() entered.");
        updateDailyActivityInfo();
    }

    public void jresCommitRawActivities() {
        Logger2.debug(logTag, "jresCommitRawActivities() entered.");

    }

    /**
     * @brief Commit the remaining minute data and start uploading
     */
    public void jresCommitActivities() {
        Logger2.debug(logTag, "jresCommitActivities() entered.");
        ClingDataCenter dataCenter = ClingDataCenter.getInstance();
        dataCenter.streamingProgress = 100;

        // Commits the buffered minutes with up to maxCommitRetries (10) retries before the upload
        // is started.
        commitMinDataWithRetry(maxCommitRetries);

        // Formats the disk only on band or watch devices, at most once a day; formatDisk records
        // the date through markDiskFormatted.
        if ((!MapValues.isBandDevice() && !MapValues.isWatchDevice()) || ClingPreferences.getInstance().isDiskFormattedToday()) {
            Logger2.debug(logTag, "disk is formatted already today");
        } else {
            Logger2.debug(logTag, "jresCommitActivities: send format disk command now");
            formatDisk();
        }
        // Uploads run here only if a progress report below 100 set uploadPending and no later
        // report at 100 has already done the upload.
        if (uploadPending) {
            uploadPending = false;
            MapValues.resetUploadState();
            uploadSportsData();
            uploadMinuteData();
            Logger2.debug(logTag, "uploading day total & min data & bubble committed");
        }
        sendUiMessage(uiMsg_CLING_NETWORK_MINUTE_DATA_COMMITED_COMPLETED);
        if (commCallback != null)
            commCallback.onDataSyncUpdated();
    }

    public void jresDeregisterDone(final boolean result) {
        if (bleControl != null) {
            Logger2.debug(logTag, "unbind peripheral finished");
            // Disconnects 2 s later: stops the peripheral link, stops the SDK, closes GATT if
            // open, and then reports the result.
            deregisterHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleControl.cwsPeripheralDisconnect();
                    stopClingSDK();
                    if (bluetoothGatt != null) {
                        bluetoothGatt.disconnect();
                    }
                    if (commCallback != null) {
                        commCallback.onDeregisterResult(result);
                    }
                }
            }, 2000);
        }
    }

    public void jresFirmwareUpdateCompleted() {
        Logger2.debug(logTag, "jresFirmwareUpdateCompleted() entered.");
        if (commCallback != null) {
            commCallback.onFirmwareUpgradeSucceeded();
        }
    }

    public void jresFirmwareUpdateFailed(int errorCode) {
        Logger2.debug(logTag, "jresFirmwareUpdateFailed() entered.");
        // Error 3 is a time out while loading the file list, retry once by reconnecting
        if (firmwareTimeoutCount < 1 && errorCode == 3) {
            Logger2.debug(logTag, "load file list time out");
            firmwareTimeoutCount++;
            disconnectBleDevice();
        } else if (commCallback != null) {
            commCallback.onFirmwareUpgradeFailed(errorCode);
        }
    }

    public void jresFirmwareUpdateProgress(double progress) {
        if (commCallback != null) {
            commCallback.onFirmwareUpgradeProgress(progress);
        }
    }

    /**
     * @brief Initiate and start the JNI service
     */
    public void startClingSDK() {
        // Logging is chosen before cwsInit, and the DST offset is set after it, so the SDK starts
        // with the phone's current offset.
        if (logEnabled)
            bleControl.cwsEnableLog(1);
        else
            bleControl.cwsEnableLog(0);

        bleControl.cwsInit();
        int daylightStorageOffset = DateUtils2.getDstOffset();
        bleControl.cwsSetDstOffset(daylightStorageOffset);
    }

    public void stopClingSDK() {
        // Also called from onBleDisconnected and the delayed deregister task; bleControl must be
        // set, because it is not checked for null here.
        bleControl.cwsDeinit();
        Logger2.debug(logTag, "JNI thread exits.");
    }

    public void jresInit() {
        Logger2.debug(logTag, "jresInit() entered.");
    }

    public void jresUpdateDebugMsg(String debugmsg) {
    }

    public void endRegistration() {
        Logger2.debug(logTag, "endRegistration() entered.");
        // Only success is reported here; failed registrations are reported from checkBindingInfo
        // and from the bind retry limit.
        if (commCallback != null)
            commCallback.onRegistrationResult(true);

    }

    public void jresReceivedSosMsg() {
        Logger2.debug(logTag, "got sos msg");
        // When the app handles SOS itself only a broadcast is sent; otherwise the SOS text stored
        // in the database is sent to the server with the shared listener.
        if (MapValues.sosHandledByApp) {
            sendUiMessage(uiMsg_CLING_SOS_MESSAGE_RECEIVED);
        } else {
            if (networkService != null) {
                String sosMsg = minuteDataStore.getSosMessage();
                networkService.sendSosMsg(sosMsg, "android sos", networkListener);
            }
        }
    }

    public void deRegister() {
        Logger2.debug(logTag, "--- De-register this device");
        registrationDone = false;
        // Clears every copy of the device identity (saved address, MAC, data-center id and
        // preferences, which are set to "null") so that hasRegisteredDevice returns false.
        savedDeviceAddress = null;
        deviceMacAddress = null;
        ClingDataCenter.getInstance().registeredDeviceId = null;
        setRegisteredDeviceID(null);
        if (bleControl != null) {
            Logger2.debug(logTag, "unbind peripheral now");
            // A non-zero result from cwsUnbindPeripheral reports failure at once; the success
            // report comes from jresDeregisterDone.
            if (bleControl.cwsUnbindPeripheral() != 0 && commCallback != null) {
                commCallback.onDeregisterResult(false);
            }
            sendUiMessage(uiMsg_CLING_DEREGISTER);
        }
        Logger2.debug(logTag, "--- De-register exit");
    }

    public void performRegisteration() {
        Logger2.debug(logTag, "performRegisteration() entered.");
        PERIPHERAL_STREAMING_DATA streamingData = new PERIPHERAL_STREAMING_DATA();
        if (bleControl != null) {
            int memberId = ClingDataCenter.getInstance().getUserProfile().mMemberId;
            // A member id of 0 means no account is signed in, so registration does nothing.
            if (memberId != 0) {
                int bindingState = bleControl.cwsGetBindingState();
                int deviceUserId = (int) bleControl.cwsGetBondAccountUserID();
                Logger2.debug(logTag, "performRegistration: 80, peribindingstate=" + bindingState + ", dev_user_id=" + deviceUserId
                        + ", current user id account=" + memberId);
                PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfo = new PERIPHERAL_DEVICE_INFO_CONTEXT();
                bleControl.cwsGetDeviceInfo(deviceInfo);
                if (deviceInfo.clingId == null) {
                    Logger2.debug(logTag, "performRegisteration: GetDeviceInfo clingid is null");
                    disconnectBleDevice();
                }
                // Binding state 5 (not authorised) starts binding, unless the legacy firmware
                // check is on and the device runs version "1.298" or "1.299"; then
                // onFirmwareTooOld is reported and binding is skipped.
                if (bindingState == 5) {
                    Logger2.debug(logTag, "performRegistration: 100, PERIPHERAL_BINDING_STATE_NOT_AUTHORIZED");
                    if (MapValues.isLegacyFirmwareCheckEnabled() && (deviceInfo.softwareVersion.compareTo("1.298") == 0
                            || deviceInfo.softwareVersion.compareTo("1.299") == 0)) {
                        if (commCallback != null) {
                            commCallback.onFirmwareTooOld();
                        }
                        return;
                    }
                    bleControl.cwsStartBinding(streamingData);
                } else if (bindingState == 4) {
                    Logger2.debug(logTag, "performRegistration: 200, PERIPHERAL_BINDING_STATE_AUTHORIZING");
                } else if (bindingState == 3) {
                    Logger2.debug(logTag, "performRegistration: 300, PERIPHERAL_BINDING_STATE_AUTHORIZED");
                    // Authorised device with no local registration: with autoDeregister set and a
                    // signed-in member, the device is unbound and onDeviceDeregistered is
                    // reported.
                    if (!hasRegisteredDevice()) {
                        if (ClingDataCenter.getInstance().autoDeregister) {
                            UserProfileModel userProfile = ClingDataCenter.getInstance().getUserProfile();
                            if (userProfile != null && userProfile.mMemberId > 0) {
                                Logger2.debug(logTag, "This device doesn't belong to this account or has been previously deregistered, let's deregister this one more time!");
                                deRegister();
                                if (commCallback != null) {
                                    commCallback.onDeviceDeregistered();
                                }
                            }
                        }
                    } else if (deviceUserId != memberId) {
                        if (deviceUserId != Integer.MAX_VALUE) {
                            Logger2.debug(logTag, "performRegistration: 400");
                            bleControl.cwsStartBinding(streamingData);
                            Logger2.debug(logTag, "performRegistration: 500");
                            Logger2.debug(logTag, "performRegistration: 550");
                            return;
                        }
                        bleControl.cwsStartBinding(streamingData);
                    } else if (commCallback != null) {
                        commCallback.onDeviceAlreadyBound();
                    }
                }
                Logger2.debug(logTag, "performRegistration: 600, exit");
            }
        }
    }

    public int getFirmwareUpgradeState() {
        // Returns 0 when bleControl is missing or not connected, so callers cannot tell that from
        // a real state of 0.
        return (bleControl != null && isBleConnected()) == true ? bleControl.cwsGetFirmwareUpgradeState() : 0;
    }

    public void setFirmwareUpgradeState(int updatedState) {
        Logger2.debug(logTag, "setFirmwareUpgradeState: new state = %d", updatedState);
        if (bleControl != null) {
            bleControl.cwsSetFirmwareUpgradeState(updatedState);
        }
    }

    /**
     * @brief Send the trigger of starting the streaming
     */
    public void startStreamingMode() {

        // The flag changes before the thread starts, so repeated calls start only one thread until
        // stopStreamingMode resets it.
        if (streamingIdle) {
            streamingIdle = false;
            streamingThread = new Thread(streamingTask);
            streamingThread.start();
        }
    }

    public void stopStreamingMode() {
        streamingIdle = true;
    }

    public void sendUserReminder() {
        if (isBleConnected()) {
            // Sends nothing while disconnected.
            bleControl.cwsSendUserReminder();
            Logger2.debug(logTag, "update reminder now...");
        }
    }

    @SuppressLint("DefaultLocale")
    public void unbindDeviceWithServer() {
        if (networkService != null) {
            try {

                Logger2.debug(logTag, "unbinding device with server");

                Map<String, Object> data = new HashMap<String, Object>();

                UserProfileModel usp = ClingDataCenter.getInstance().getUserProfile();
                // The unbind request carries only the member id formatted as a decimal string; the
                // success and failure replies are handled in networkListener.
                data.put("userid", String.format("%d", usp.mMemberId));

                NetworkRequest request = new NetworkRequest("unbindDevice", data, networkListener);
                networkService.addRequest(request);
            } catch (Exception ex) {
                ex.printStackTrace();
                sendUiMessage(uiMsg_CLING_NETWORK_UNBIND_DEVICE_FAILED);// tell ui that unbind to server failed
            }
        } else {
            sendUiMessage(uiMsg_CLING_NETWORK_UNBIND_DEVICE_FAILED);// tell ui that unbind to server failed
        }
    }

    public void serverAuthResponse(String result) {

        Logger2.debug(logTag, "serverAuthResponse() entered.");
        if (bleControl != null) {
            // Passes the server's authorResult to the device, then saves the id set in
            // bindDeviceWithServer to preferences and the data center.
            bleControl.cwsFinishBinding(result);
            setRegisteredDeviceID(registeredDeviceID);
        }
    }

    public void setRegisteredDeviceID(String deviceId) {
        registeredDeviceID = deviceId;
        ClingPreferences preferences = ClingPreferences.getInstance();
        if (deviceId != null) {
            preferences.saveRegisteredDeviceId(deviceId);
        } else {
            // Clearing stores the text "null", which hasRegisteredDevice treats as no device.
            preferences.saveRegisteredDeviceId("null");
        }
        ClingDataCenter.getInstance().registeredDeviceId = deviceId;
    }

    /**
     * @brief Trigger the platform to perform the firmware upgrading
     */
    public int updatePeripheralFirmware(byte[] dat, int len) {
        int nRet = 1;

        if (bleControl != null && isBleConnected()) {
        	Logger2.debug(logTag, "start firmware upgrade");
            firmwareTimeoutCount = 0;
            // A new upgrade resets the timeout counter; a non-zero result of 3 is reported as a
            // rejection, and any other non-zero result as failure code 1.
            nRet = bleControl.cwsUpdatePeripheralFirmware(dat, len);
            if(nRet!=0) 
            {
                // Check what error we have met here
                if(3 == nRet) {
                    if (commCallback != null)
                        commCallback.onFirmwareUpgradeRejected();
                } else {
                    if (commCallback != null)
                        commCallback.onFirmwareUpgradeFailed(1);
                }
            }
        } 
        // Returns 1 without any callback when not connected.
        return nRet;

    }

    public int setFirmwareParams(byte[] buffer, int len) {
        int nRet = 1;
        Logger2.debug(logTag, "setFirmwareParams entered. length=%d", len);
        if (bleControl != null) {
            Logger2.debug(logTag, "call cwsSetFirmwareParams");
            // Without bleControl the result stays 1, which is still reported as failure code 1.
            nRet = bleControl.cwsSetFirmwareParams(buffer, len);
        }
        if (nRet != 0) {
            Logger2.debug(logTag, "setFirmwareParams error: %d", nRet);
            if (commCallback != null)
                commCallback.onFirmwareUpgradeFailed(1);
        }
        return nRet;
    }

    public void updateUserProfile(int userHeight, int userWeight, int sleepGoal) {
        // Profile, SMS, caller and language settings are sent only to band or watch devices; other
        // device types ignore these calls.
        if ((MapValues.isBandDevice() || MapValues.isWatchDevice()) && bleControl != null) {
            bleControl.cwsUpdateUserProfile(userHeight, userWeight, sleepGoal);
        }

    }

    public void updateUserProfile() {
        if ((MapValues.isBandDevice() || MapValues.isWatchDevice()) && bleControl != null) {
            UserProfileModel upp = ClingDataCenter.getInstance().getUserProfile();
            // The profile's height, weight and step length fill the three integer arguments that
            // the other overload passes as height, weight and sleep goal.
            bleControl.cwsUpdateUserProfile((int) upp.mMemberHight, (int) upp.mMemberWeight, (int) upp.mStepLength);
        }

    }

    public void updateSmsInfo(String Phone, String contents) {
        if ((MapValues.isBandDevice() || MapValues.isWatchDevice()) && bleControl != null) {
            bleControl.cwsUpdateSmsInfo(Phone, contents);
        }
    }

    public void setUserProfileDirectly() {
        if ((MapValues.isBandDevice() || MapValues.isWatchDevice()) && bleControl != null) {
            bleControl.cwsSetUserProfileDirectly();
        }
    }

    public void updatePhoneCallerInfo(String callname, String callphone) {
        if ((MapValues.isBandDevice() || MapValues.isWatchDevice()) && bleControl != null) {
            bleControl.cwsUpdatePhoneCallerInfo(callname, callphone);
        }
    }

    public void updateLanguageType(int nLang) {
        if ((MapValues.isBandDevice() || MapValues.isWatchDevice()) && bleControl != null) {
            bleControl.cwsSetLanguageType(nLang);
        }
    }

    public void setLanguageTypeDirectly() {
        if ((MapValues.isBandDevice() || MapValues.isWatchDevice()) && bleControl != null) {
            bleControl.cwsSetLanguageTypeDirectly();
        }
    }

    public void setupDeviceDirectly() {
        if (isBleConnected()) {
            // Sends nothing while disconnected.
            bleControl.cwsSetupDevice();
        }
    }

    public void formatDisk() {
        if (bleControl != null) {
            bleControl.cwsFormatDisk();
            // Records today's format so that jresCommitActivities does not format again on the
            // same day.
            ClingPreferences.getInstance().markDiskFormatted();
        }
    }

    public void loadDeviceInfo() {
        if (bleControl != null) {
            bleControl.cwsLoadDeviceInfo();
        }
    }

    public void sendWeatherDirectly() {
        if (bleControl != null) {
            bleControl.cwsSendWeather();
        }
    }

    public void connectToPeripheral() {
        Logger2.debug(logTag, "connectToPeripheral() entered");

        downloadPhoneSetting();

        bleControl.cwsPeripheralConnect();

    }

    public void downloadPhoneSetting() {
        Logger2.debug(logTag, "downloadPhoneSetting() entered.");

        setPeripheralWeatherInfo();
        setPeripheralUserReminderInfo();
        bleControl.cwsEnableStreamingMode(true);
        setOclockAlarm();
        setDeviceCfgCtx(false);
        updateLanguageType(ClingDataCenter.getInstance().getUserProfile().mTagDeviceCFG.language);
        updateUserProfile();

    }

    public void setOclockAlarm() {
    }

    public void setPeripheralWeatherInfo() {
        Logger2.debug(logTag, "setPeripheralWeatherInfo entered.");

        if (bleControl != null && ClingDataCenter.getInstance().weatherForecasts != null && ClingDataCenter.getInstance().weatherForecasts.size() > 0) {
            Logger2.debug(logTag, "setPeripheralWeatherInfo: weather info ready.");
            // Each forecast goes to the slot matching its position in the list, so index 0 is the
            // first entry.
            for (int i = 0; i < ClingDataCenter.getInstance().weatherForecasts.size(); i += 1) {
                PERIPHERAL_WEATHER_DATA context = ClingDataCenter.getInstance().weatherForecasts.get(i);
                bleControl.cwsUpdateWeatherForecast(context, i);

            }
        } else {
            Logger2.debug(logTag, "setPeripheralWeatherInfo: weather info NULL.");
        }
    }

    public void setPeripheralUserReminderInfo() {
        if (bleControl != null || isBleConnected()) {
            // Loads the stored reminders with the true flag; a null or empty set clears the
            // reminders on the device.
            Set<PERIPHERAL_USER_REMINDER_CONTEXT> userRmdSet = ClingPreferences.getInstance().getUserReminders(true);
            if (userRmdSet != null && userRmdSet.size() > 0) {
                int ii = 0;

                for (PERIPHERAL_USER_REMINDER_CONTEXT dat : userRmdSet) {
                    if (dat != null) {
                        // The slot index goes up only for non-null reminders, so slots stay
                        // continuous even when the set holds nulls.
                        bleControl.cwsSetUserReminder(dat, ii, true);
                        ii += 1;
                        Logger2.debug(logTag, "set reminder: %d:%d", dat.hour, dat.minute);
                    }
                }

            } else {
                // No reminders, clear the ones on the device
                bleControl.cwsClearUserReminders();
            }
        }

    }

    public void setDeviceCfgCtx(boolean useTemp) {
        UserProfileModel userProfile = null;
        // true uses the prewrite profile, and false the real profile; both paths send only the
        // device configuration.
        if (useTemp) {
            Logger2.debug(logTag, "Using prewrite profile");
            userProfile = ClingDataCenter.getInstance().getPrewriteUserProfile();
        } else {
            Logger2.debug(logTag, "Using real profile");
            userProfile = ClingDataCenter.getInstance().getUserProfile();
        }
        setDeviceCfgCtx(userProfile.mTagDeviceCFG);
    }

    public void setDeviceCfgCtx(DeviceConfiguration tagDeviceCfg) {
        if (tagDeviceCfg == null || bleControl == null) {
            return;
        }

        PERIPHERAL_DEVICE_CONFIG_CONTEXT context = new PERIPHERAL_DEVICE_CONFIG_CONTEXT();
        // Intervals are stored in minutes and sent in milliseconds: 10 minutes becomes 600000 ms.
        context.PPGDayIntervalMilliSec = tagDeviceCfg.hrDayInterval * 60 * 1000;
        context.PPGNightIntervalMilliSec = tagDeviceCfg.hrNightInterval * 60 * 1000;
        context.SkinTempDayIntervalMilliSec = tagDeviceCfg.tempDayInterval * 60 * 1000;
        context.SkinTempNightIntervalMilliSec = tagDeviceCfg.tempNightInterval * 60 * 1000;
        context.bUIScreenActivateWristFlip = tagDeviceCfg.bActFlipWristEn != 0;
        // Press-and-hold is on only with an interval of exactly 1 or 3 seconds; any other interval
        // turns both hold modes off even when hold is enabled.
        context.bUIScreenActivatePressHold1s = tagDeviceCfg.bActHoldEn != 0 && tagDeviceCfg.nActHoldInterval == 1;
        context.bUIScreenActivatePressHold3s = tagDeviceCfg.bActHoldEn != 0 && tagDeviceCfg.nActHoldInterval == 3;
        context.bUIScreenTapping = tagDeviceCfg.bActTapEn != 0;
        context.bUINavigationTapping = tagDeviceCfg.bNavTapEn != 0;
        context.bUINavigationWristShaking = tagDeviceCfg.bNavShakeWrist != 0;
        // With idle alerts off, the minutes, start and end are all sent as 0.
        if (tagDeviceCfg.bIdleAlertEn != 0) {
            context.idleAlertTimeInMinutes = tagDeviceCfg.idleAlertInterval;
            context.idleAlertTimeStart = tagDeviceCfg.idleAlertHourStart;
            context.idleAlertTimeEnd = tagDeviceCfg.idleAlertHourEnd;
        }
        else {
            context.idleAlertTimeInMinutes = 0;
            context.idleAlertTimeStart = 0;
            context.idleAlertTimeEnd = 0;
        }
        
        context.screenOnTimeGeneral = tagDeviceCfg.nScreenOffNormal;
        context.screenOnTimeHeartRate = tagDeviceCfg.nScreenOffHR;
        context.sleepSensitivity = tagDeviceCfg.nSleepSensitivity;
        context.bReminderOffWeekends = tagDeviceCfg.bWeekendAlarmDisabled != 0;
        
        
        Logger2.debug(
                logTag,
                String.format("set device config: PPGDay:%d, ppgnight:%d, skinday:%d, skinnight:%d, actflipen:%b, actHold1s:%b, acthold3s:%b, acttap:%b, navtap:%b, navshake:%b, idleAlert:%d, idleAlertStart: %d, idleAlertEnd: %d, screenOnGeneral: %d, screenOnHeartRate: %d, sleepSensitivity: %d, reminderOffWeekends: %b",
                                       context.PPGDayIntervalMilliSec, context.PPGNightIntervalMilliSec, context.SkinTempDayIntervalMilliSec,
                                       context.SkinTempNightIntervalMilliSec, context.bUIScreenActivateWristFlip, context.bUIScreenActivatePressHold1s,
                                       context.bUIScreenActivatePressHold3s, context.bUIScreenTapping, context.bUINavigationTapping,
                                       context.bUINavigationWristShaking, context.idleAlertTimeInMinutes,
                                       context.idleAlertTimeStart, context.idleAlertTimeEnd, 
                                       context.screenOnTimeGeneral, context.screenOnTimeHeartRate, context.sleepSensitivity, context.bReminderOffWeekends));

        // Sends the whole configuration in one call.
        bleControl.cwsConfigureDevice(context); 
        

    }

    public void jresStreamingProgressUpdated(int current, int global) {
        Logger2.debug(logTag, "jresStreamingProgressUpdated() entered, current=" + current + ", overall=" + global);
        ClingDataCenter dataCenter = ClingDataCenter.getInstance();

        // A total of 0 or less sets progress to -1, which avoids dividing by zero. Otherwise
        // integer division gives, for example, 37 of 120 as 30%.
        if (global <= 0) {
            dataCenter.streamingProgress = -1;
        } else {
            dataCenter.streamingProgress = (current * 100) / global;
        }

        sendUiMessage(uiMsg_CLING_STREAMING_PROGRESS_UPDATED);

        // Once streaming has finished, commit and upload the collected data
        if (dataCenter.streamingProgress >= 0 && dataCenter.streamingProgress < 100) {
            uploadPending = true;
        } else if (uploadPending) {
            Logger2.debug(logTag, "uploading day total & min data & bubble in progress");
            uploadPending = false;
            // Commits before uploading so the minute upload can include the records just buffered;
            // -1 also reaches this branch, so an empty total finishes a pending sync.
            commitMinDataWithRetry(maxCommitRetries);
            MapValues.resetUploadState();
            uploadSportsData();
            uploadMinuteData();
            sendUiMessage(uiMsg_CLING_NETWORK_MINUTE_DATA_COMMITED_COMPLETED);
        }
        if (commCallback != null)
            commCallback.onDataSyncUpdated();
    }

    public void setDeviceNotification(DeviceNotification note) {
        // The notification flags are pushed to the device straight away.
        deviceNotification = note;

        setSmartNotificationCapability();
    }

    public void setSmartNotificationCapability() {
        DeviceNotification nativeNotification = null;

        nativeNotification = deviceNotification != null ? deviceNotification : ClingDataCenter.getInstance().getUserProfile().mTagDevicePush;
        // Build the capability bit field: incoming call, missed call, then social
        short capFlagsBitField = (short) nativeNotification.incomingcall;
        // With flags of 0 or 1 this gives incoming × 1024 + missed × 512 + social × 128; all three
        // on is 1664, that is bits 10, 9 and 7.
        capFlagsBitField = (short) (capFlagsBitField * 2 + nativeNotification.missedcall);
        capFlagsBitField = (short) (capFlagsBitField * 2);
        capFlagsBitField = (short) (capFlagsBitField * 2);

        // Social
        capFlagsBitField = (short) (capFlagsBitField + nativeNotification.social);
        capFlagsBitField = (short) (capFlagsBitField * 2);
        capFlagsBitField = (short) (capFlagsBitField * 2);
        capFlagsBitField = (short) (capFlagsBitField * 2);
        capFlagsBitField = (short) (capFlagsBitField * 2);
        capFlagsBitField = (short) (capFlagsBitField * 2);
        capFlagsBitField = (short) (capFlagsBitField * 2);
        capFlagsBitField = (short) (capFlagsBitField * 2);

        if (bleControl != null) {
            // Sends the capability mask with the enable flag set to true.
            bleControl.cwsSetANCSCapability(true, capFlagsBitField);
        }

    }

    public void setSmartNotificationDirectly() {
        if (bleControl != null) {
            // Turns on smart-notification mode on the device; the capability mask itself comes
            // from setSmartNotificationCapability.
            bleControl.cwsSetSmartNotificationMode(true);
        }
    }

}
