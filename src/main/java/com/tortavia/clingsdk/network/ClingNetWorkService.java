/*
 * Runs an Android bound service that carries all of the app's HTTP traffic through three bounded
 * queues. The main queue handles JSON POST requests. A queued request is named by a method string,
 * which start() maps to a server path. buildRequestParams wraps the JSON in a signed envelope, and
 * requestRunnable sends it on a new thread and handles the reply. The reply may update tokens, the
 * database or preferences, and the worker then calls start() again for the next entry. The
 * minute-data and day-total upload methods form chains: each successful reply moves a stored
 * cursor forward and queues the next batch, with delayed retries through a main-thread Handler.
 * Two further queues fetch plain URLs with GET and hand the bytes or the raw response to the
 * request's callback.
 */
package com.tortavia.clingsdk.network;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tortavia.clingsdk.db.DatabaseManager;
import com.tortavia.clingsdk.model.ContactInfoModel;
import com.tortavia.clingsdk.model.DailyGoalModel;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.DaysTimenodesForNetworkreq;
import com.tortavia.clingsdk.model.HealthIndexListModel;
import com.tortavia.clingsdk.model.HealthIndexModel;
import com.tortavia.clingsdk.model.MinuteData;
import com.tortavia.clingsdk.model.TimeActivityModel;
import com.tortavia.clingsdk.model.UserProfileModel;
import com.tortavia.clingsdk.util.BaseService;
import com.tortavia.clingsdk.util.ClingAppData;
import com.tortavia.clingsdk.util.CommonUtils;
import com.tortavia.clingsdk.util.DateUtils2;
import com.tortavia.clingsdk.util.FileCache;
import com.tortavia.clingsdk.util.Logger2;
import com.tortavia.clingsdk.util.MinuteDataComparator;
import com.tortavia.clingsdk.util.UserPreferences;
import com.tortavia.clingsdk.util.json.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only one main-queue request is in flight at a time, because the head stays in the queue until
 * its reply is handled. The fields url and requestBody hold that one request's target and body
 * between start() and the worker thread.
 */
@SuppressLint("DefaultLocale")
public class ClingNetWorkService extends BaseService {

    final String logTag = ClingNetWorkService.class.getSimpleName();
    /**
     * Connect and read timeouts in milliseconds. 30000 ms is 30 seconds. The long value of 60000
     * ms is chosen only for picture-upload URLs in requestRunnable.
     */
    public static final int NETWORK_TIMEOUT_SHORT = 30000;
    public static final int NETWORK_TIMEOUT_LONG = 60000;
    /**
     * Set by the data/getsport reply handler: true when the returned list is non-empty, false when
     * it is empty or not a list.
     */
    public boolean DailyDetaildatalengthflag;
    /**
     * Set the same way by the data/chart/get reply handler.
     */
    public boolean DailyTotaldatelengthflag;
    /**
     * Sent when the day-total cursor has passed the newest stored timestamp. Every day has then
     * been uploaded.
     */
    public static final String ACTION_NETWORK_FINISH_UPLOAD_DAYTOTOAL = "com.tortavia.cling.network.CLingNetWorkService.ACTION_NETWORK_FINISH_UPLOAD_DAYTOTOAL"; //完成把所有数据上传
    /**
     * Sent before each single day-total upload. The extra under KEY_BROADCAST_TIMESTAMP is the day
     * cursor in seconds.
     */
    public static final String ACTION_NETWORK_DAYTOTALDATA_UPLOADING = "com.tortavia.cling.network.CLingNetWorkService.ACTION_NETWORK_DAYTOTALDATA_UPLOADING";         //每上传一天的数据会发送一次
    /**
     * Sent when the minute-data chain ends, right after the day-total chain is started. The intent
     * carries an int extra of 1 under a key equal to the action string.
     */
    public static final String ACTION_NETWORK_FINISH_UPLOAD_MINUTEDATA = "com.tortavia.cling.network.CLingNetWorkService.ACTION_NETHELPER_FINISH_UPLOAD_MINUTEDATA";    //完成所有Upload now包括分钟和daytotal，需要注册
    /**
     * Sent before each minute-data batch. The timestamp extra is the batch start in seconds.
     */
    public static final String ACTION_NETWORK_MINUTEDATA_UPLOADING = "com.tortavia.cling.network.CLingNetWorkService.ACTION_NETWORK_MINUTEDATA_UPLOADING";         //每次上传分钟数据时发送，时间放在timestamp
    /**
     * Sent by postLogoutBroadcast after the stored login state and user data are cleared.
     */
    public static final String ACTION_NETWORK_LOGOUT = "com.tortavia.cling.network.CLingNetWorkService.ACTION_NETWORK_POST_LOGOUT";
    /**
     * Sent after most parsed replies, successes and failures alike. The extra is a String array of
     * {url, raw response text}.
     */
    public static final String ACTION_NETWORK_RESPONSE = "com.tortavia.cling.network.ClingNetWorkService.ACTION_NETWORK_RESPONSE";
    public static final String KEY_BROADCAST_TIMESTAMP = "timestamp";
    /**
     * Day-total cursor in seconds. doDayTotalDatasUpload moves it forward before queuing a day.
     * The data/chart/set reply handler writes it, in milliseconds, to preferences. This shared
     * value is how the reply knows which day was just stored.
     */
    static long lastDayTotalUploadTime;
    /**
     * Chosen in onCreate from the SDK and test-server flags. Every path in start() and every URL
     * prefix test in requestRunnable is built on it.
     */
    public static String mServerBaseUrl = null;
    /**
     * Device id from TelephonyManager. A null, empty or "null" value is replaced with defaultUdid
     * before each use.
     */
    private static String udid;
    /**
     * Built in onCreate as "A" + OS release + "_" + versionName + "_" + versionCode. It is
     * "Android" when the package lookup fails.
     */
    private static String clientVersion;
    private static String defaultUdid = "unknown";
    /**
     * End timestamp of the minute batch now in flight. The data/activity reply stores it as the
     * new last-upload time. It is static and shared, so only one minute batch should be
     * outstanding at once.
     */
    static long fetchMaxTime = 0;

    /**
     * Set through registerApp. They are read only when CommonUtils.isSdkMode is on: as the signing
     * secret, as a signature prefix, and as the AppId body field and header.
     */
    private static String appId = null;
    private static String appSecret = null;

    /**
     * Target of the request now being sent. It is written by start(), by the deprecated
     * start(method, params) and by the worker, which swaps spaces for %20.
     */
    String url;
    /**
     * Serialized envelope posted by requestRunnable. The worker keeps it after a reply only for
     * the two retryable upload URLs, so retryRunnable can post the same bytes again.
     */
    String requestBody;
    /**
     * These values are overwritten by requestRunnable before every POST. A value set through
     * setTimeout holds only until the next request starts.
     */
    int connectTimeout = NETWORK_TIMEOUT_SHORT;
    int readTimeout = NETWORK_TIMEOUT_SHORT;

    private final int queueCapacity = 64;
    /**
     * Main queue of JSON and image requests. The head is peeked while in flight and polled only
     * when its reply or failure has been handled.
     */
    ArrayBlockingQueue<NetworkRequest> requestQueue = null;
    /**
     * GET queue whose worker polls an entry before fetching it. addSimpleRequest skips URLs
     * already waiting in it.
     */
    ArrayBlockingQueue<NetworkRequest> simpleRequestQueue = null;
    /**
     * GET queue for file downloads, drained one entry per worker run the same way as the simple
     * queue.
     */
    ArrayBlockingQueue<NetworkRequest> fileDownloadQueue = null;
    /**
     * A value of 5 allows up to six retries per upload chain, because the test is count <= 5
     * before the increment.
     */
    private final int maxRetryTimes = 5;
    /**
     * Retry counter for minute-data posts, reset to 0 when doMinuteDatasUpload queues a new batch.
     */
    private int retryCount = 0;
    /**
     * Retry counter for day-total posts, reset to 0 when doDayTotalDatasUpload queues a new day.
     */
    private int chartRetryCount = 0;
    private MinuteDataComparator minuteDataComparator = new MinuteDataComparator();

    /**
     * Created in onCreate on the service's thread. Delayed retries are posted to it, and each
     * retry then starts a fresh worker thread.
     */
    private Handler handler;
    private Runnable retryRunnable;
    private final String userAgentPrefix = "Cling_android/java 1.4/";
    /**
     * Stays null until setUserAgent or Init is called. It is sent as the User-Agent on POSTs and
     * on both GET queues.
     */
    String userAgent = null;

    /**
     * Accepted values for the type argument of doDayTotalDataDownload.
     */
    public static String mDayTotalType_DAY = "day";
    public static String mDayTotalType_WEEK = "week";
    public static String mDayTotalType_MONTH = "month";
    public static String mDayTotalType_YEAR = "year";

    /**
     * Returned from onBind, so bound clients reach this instance and call its public methods
     * directly.
     */
    private final IBinder binder = new NetworkServiceBinder(this);

    /**
     * Builds the Cling-Pass header value from the device id, the request timestamp and the app
     * version name. It returns null when udid is null. The SDK and app branches build different
     * plain strings before hashing.
     */
    private String createPassToken(String udid, long currentTime, String appVersion) {
        String result = null;

        if (udid != null) {
            if (CommonUtils.isSdkMode) {
                String plain = "udid:" + udid + "#salt:YOUR_PASS_SALT#time:" + currentTime + "#av:" + appVersion;
                // SDK mode: the fields are joined as labelled, '#'-separated pairs, Base64-encoded
                // with flag 2, then hashed.
                result = CommonUtils.hashString(Base64.encodeToString(plain.getBytes(), 2));
            } else {
                // App mode: Base64 of the udid and Base64 of the timestamp digits are joined
                // around the salt text. The hash of that string is Base64-encoded with flag 1 and
                // upper-cased with Locale.US, so the result does not depend on the device locale.
                String plain = Base64.encodeToString(udid.getBytes(), 2) + "-YOUR_PASS_SALT-" + Base64.encodeToString(String.valueOf(currentTime).getBytes(), 2);

                result = Base64.encodeToString(CommonUtils.hashString(plain).getBytes(), 1);
                result = result.toUpperCase(Locale.US);
            }
        }

        return result;
    }

    /**
     * Returns the Base64 (flag 2) HMAC-SHA1 of value under key, both read as UTF-8. Any exception,
     * such as a null key or value, is swallowed and the result is an empty string.
     */
    private static String hmacSha1(String key, String value) {
        String result = "";
        try {
            byte[] keyBytes = key.getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            final byte[] encodeBytes = Base64.encode(mac.doFinal(value.getBytes("UTF-8")), 2);
            result = new String(encodeBytes);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Wraps a JSON request string in the flat envelope the server expects: udid, client version,
     * timestamp, signature, the original JSON as request_body, language and app version. The
     * signature and the timestamp field come from the same timestamp value, so they match. It
     * returns null if the package lookup throws.
     */
    private Map<String, String> buildRequestParams(String requestContent) {
        // Normalizes udid before it goes into the envelope and the signature.
        if (ClingNetWorkService.udid == null || ClingNetWorkService.udid.length() <= 0 || ClingNetWorkService.udid.compareToIgnoreCase("null") == 0) {
            ClingNetWorkService.udid = ClingNetWorkService.defaultUdid;
        }
        PackageManager pm = getPackageManager();
        String appVersion = null;
        String locale = null;
        Map<String, String> params = null;

        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            // The app version is written as name(code). For example, versionName 2.1 and
            // versionCode 45 give "2.1(45)".
            appVersion = pi.versionName + "(" + pi.versionCode + ")";

            String current = CommonUtils.getLanguage();
            // Only zh-CN and zh-TW pass through as the language. Any other result of
            // CommonUtils.getLanguage is sent as "en-us".
            if (!current.equals("zh-CN") && !current.equals("zh-TW")) {
                locale = "en-us";
            } else {
                locale = current;
            }

            String timeStamp = String.valueOf(DateUtils2.getTimestamp());
            params = new HashMap<String, String>();
            params.put("udid", udid);
            params.put("version", clientVersion);
            params.put("timestamp", timeStamp);
            // The signature covers requestContent and this same timeStamp string. Changing either
            // after signing would make the envelope disagree with its signature.
            params.put("signature", createSignatureWithParamString(requestContent, timeStamp));
            params.put("request_body", requestContent);
            params.put("lang", locale);
            params.put("av", appVersion);

            // AppId is added to the body only in SDK mode, and only after registerApp has supplied
            // a non-null id.
            if (CommonUtils.isSdkMode) {
                if (appId != null) {
                    params.put("AppId", appId);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Signs a request as HMAC-SHA1 over '|'-joined fields. SDK mode keys it with appSecret, or an
     * empty string when none is registered, and joins
     * appId|udid|clientVersion|timestamp|vector|body. App mode uses the built-in key and joins
     * clientVersion|Base64(udid)|timestamp|vector|body. The field order must match the server's.
     */
    public static String createSignatureWithParamString(String requestContent, String timeStamp) {
        String secret = "YOUR_SIGNATURE_KEY";
        String vector = "YOUR_SIGNATURE_VECTOR";

        if (CommonUtils.isSdkMode) {
            secret = appSecret;
            vector = "YOUR_SDK_SIGNATURE_VECTOR";
            if (secret == null) {
                secret = "";
            }
        }

        String toBeEncodeString;
        if (CommonUtils.isSdkMode) {
            // A null appId becomes an empty prefix, so the SDK string still starts with "|".
            String emptyPrefix = appId == null ? "" : appId;
            toBeEncodeString = emptyPrefix + "|" + udid + "|" + clientVersion + "|" + timeStamp + "|" + vector + "|" + requestContent;
        } else {
            toBeEncodeString = clientVersion + "|" + new String(Base64.encode(udid.getBytes(), 2)) + "|" + timeStamp + "|" + vector + "|" + requestContent;
        }

        return hmacSha1(secret, toBeEncodeString);
    }

    /**
     * Older signature: the built-in legacy key over udid + clientVersion + body + timestamp,
     * concatenated with no separators. It is not called inside this class.
     */
    public static String createSignatureWithParamStringOld(String requestContent, String timeStamp) {
        String keyString = "YOUR_LEGACY_SIGNATURE_KEY";
        return hmacSha1(keyString, udid + clientVersion + requestContent + timeStamp);
    }

    /**
     * Sends one request outside the queue. The method name is mapped to a path, the params are
     * serialized, the shared url and requestBody fields are overwritten, and requestRunnable runs
     * on a new thread. Only three names are mapped; any other name posts to the bare base URL. The
     * access token is used for token refresh here and by crash reports.
     */
    @Deprecated
    public void start(String method, Map<String, Object> params) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only fields marked with Gson's @Expose annotation are serialized. Map params serialize
        // their entries as usual.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();

        String urlString = "";
        if (method.equals("getAccessToken")) {
            urlString = "auth/token";
        } else if (method.equals("uploadImage")) {
            String accessToken = ClingAppData.getInstance().accessToken;
            urlString = "file/picture/upload?access_token=" + accessToken;
        } else if (method.equals("submitCrashReport")) {
            String accessToken = ClingAppData.getInstance().accessToken;
            urlString = "notice/crashreport?access_token=" + accessToken;
        }

        // This write replaces whatever url a queued request had set. The worker reads this field
        // when it runs.
        url = ClingNetWorkService.mServerBaseUrl + urlString;
        String jsonString = gson.toJson(params);
        if (ClingNetWorkService.udid == null || ClingNetWorkService.udid.length() <= 0 || ClingNetWorkService.udid.compareToIgnoreCase("null") == 0) {
            ClingNetWorkService.udid = ClingNetWorkService.defaultUdid;
        }
        try {
            Map<String, String> map = buildRequestParams(jsonString);
            JSONObject j = new JSONObject(map);
            requestBody = j.toString();
            // No queue entry is involved, so the worker's reply handling still acts on the main
            // queue's head. For token refresh, that head is the request waiting to be re-sent.
            final Thread thread = new Thread(requestRunnable);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the crash-report fields and posts them through the deprecated direct path. That path
     * takes no listener, so the listener argument does not receive the reply.
     */
    public void sendCrashReport(int userId, String emailName, String nickName, long timestamp, String appVersion, String deviceVersion, String osVersion, String crashContent, NetworkResponseListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", userId);
        params.put("name", emailName);
        params.put("nickname", nickName);
        params.put("timestamp", timestamp);
        params.put("appver", appVersion);
        params.put("devver", deviceVersion);
        params.put("iosver", osVersion);
        params.put("content", crashContent);

        String method = "submitCrashReport";
        start(method, params);
    }

    /**
     * Gathers the crash context from app state: profile ids, app version as name(code), device
     * info text and an OS summary. It then forwards the report with a timestamp in seconds. The
     * profile from ClingAppData is dereferenced without a null check.
     */
    public void sendCrashReport(String info) {
        ClingAppData lauData = ClingAppData.getInstance();
        UserProfileModel userProfile = lauData.getUserProfile();

        PackageManager pm = getPackageManager();
        // Stays the literal text "null" when the package lookup fails.
        String appVersion = "null";
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            String versionName = pi.versionName;
            int versionCode = pi.versionCode;
            appVersion = versionName + "(" + versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String deviceData = ClingAppData.getInstance().getDeviceInfo().toString();
        String osVersion = "Android: \n" +
                "Product Model: " + Build.MODEL + ", SDK: " + Build.VERSION.SDK_INT + ", Ver: " + Build.VERSION.RELEASE;
        String crashContent = info;
        sendCrashReport(userProfile.mMemberId, userProfile.mMemberEmail, userProfile.mMemberNickName, DateUtils2.getCurrentTimeMillis() / 1000, appVersion, deviceData, osVersion, crashContent, null);
    }

    /**
     * Each bind receives the same binder, which wraps this service instance.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        Logger2.debug(logTag, logTag + " onBind entered.");
        return binder;
    }

    /**
     * Sets up the static and instance state that every request uses: device id, server base URL,
     * the three queues, client version, and the retry handler and runnable. Requests should only
     * be queued after this method has run, because the queues are null until then.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.registerTag(logTag);
        Logger2.debug(logTag, logTag + " entered");

        // getDeviceId can return null. The check below then replaces it with "unknown".
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        udid = tm.getDeviceId();
        if (ClingNetWorkService.udid == null || ClingNetWorkService.udid.length() <= 0 || ClingNetWorkService.udid.compareToIgnoreCase("null") == 0) {
            ClingNetWorkService.udid = ClingNetWorkService.defaultUdid;
        }

        // SDK mode also unregisters this service's log tag, so its debug logging is silenced in
        // that mode.
        if (CommonUtils.isSdkMode) {
            Logger2.unregisterTag(logTag);
            ClingNetWorkService.mServerBaseUrl = "http://third-party.example:8062/";
        } else if (CommonUtils.useTestServer) {
            ClingNetWorkService.mServerBaseUrl = "http://test.example:8068/";
        } else {
            ClingNetWorkService.mServerBaseUrl = "http://main.example/";
        }

        // All three queues are created with a capacity of 64 entries. When one is full, offer
        // returns false and the add methods drop the new request without any callback.
        if (requestQueue == null) {
            requestQueue = new ArrayBlockingQueue<NetworkRequest>(64);
        }

        if (simpleRequestQueue == null) {
            simpleRequestQueue = new ArrayBlockingQueue<NetworkRequest>(64);
        }

        if (fileDownloadQueue == null) {
            fileDownloadQueue = new ArrayBlockingQueue<NetworkRequest>(64);
        }

        PackageManager pm = getPackageManager();
        try {
            // The version string is built as "A<release>_<name>_<code>". For example, Android 9
            // with name 2.1 and code 45 gives "A9_2.1_45". A null versionName becomes "0".
            PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "0" : pi.versionName;
                int versionCode = pi.versionCode;
                clientVersion = "A" + Build.VERSION.RELEASE + "_" + versionName + "_" + versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (ClingNetWorkService.clientVersion == null || ClingNetWorkService.clientVersion.length() <= 0) {
            ClingNetWorkService.clientVersion = "Android";
        }

        // The Handler binds to the looper of the thread running onCreate. retryRunnable re-runs
        // requestRunnable with the url and requestBody still in the fields.
        handler = new Handler();
        retryRunnable = new Runnable() {

            @Override
            public void run() {
                final Thread thread = new Thread(requestRunnable);
                thread.start();
            }
        };

        Logger2.debug(logTag, "Service onCreate");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debug(logTag, "Service onDestroy");
    }

    @Override
    public boolean onUnbind(Intent arg0) {
        return super.onUnbind(arg0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug(logTag, "Service onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sets the User-Agent suffix to "ClingAndroidApp" and always returns true.
     */
    public boolean Init() {
        setUserAgent("ClingAndroidApp");
        return true;
    }

    /**
     * Sends a broadcast for action with the given seconds value under KEY_BROADCAST_TIMESTAMP.
     */
    private void sendTimestampBroadcast(long lastUpdated, String action) {
        Intent Intent = new Intent(action);
        Intent.putExtra(ClingNetWorkService.KEY_BROADCAST_TIMESTAMP, lastUpdated);
        sendBroadcast(Intent);
    }

    //添加文件下载请求
    public synchronized void addFileDownloadRequest(NetworkRequest request) {
        addFileDownloadRequest(request, true);
    }

    /**
     * A null request only restarts the download worker when entries are waiting. A real request is
     * offered. The worker starts only when that offer made the queue size exactly one; otherwise a
     * worker is assumed to be draining it already.
     */
    public synchronized void addFileDownloadRequest(NetworkRequest request, boolean addOnly) {
        // The monitor on fileDownloadQueue is taken inside the method's own lock on the service
        // instance.
        synchronized (fileDownloadQueue) {
            if (request == null) {
                int size = fileDownloadQueue.size();
                if (size >= 1) {
                    startFileDownload();
                }
            } else {
                boolean ret = fileDownloadQueue.offer(request);
                if (ret) {
                    Logger2.debug(logTag, "requestFileDownloadQueue offer request entered, size=" + fileDownloadQueue.size());
                    if (fileDownloadQueue.size() == 1) {
                        startFileDownload();
                    }
                }
            }

        }
    }

    //添加请求
    public synchronized void addRequest(NetworkRequest request) {
        // Dereferences request.requestName, so a null request throws here before anything is
        // queued.
        Logger2.debug(logTag, "addRequest() entered, request:%s, queue size=%d", request.requestName, requestQueue != null ? requestQueue.size() : 0);

        // A full queue of 64 makes offer return false. The request is then dropped silently and
        // its callback never fires.
        boolean ret = requestQueue.offer(request);
        if (ret) {
            Logger2.debug(logTag, "requestQueue offer request entered, size=" + requestQueue.size());
            // A size of one means the queue was empty and no reply is pending, so this call must
            // start the work. With more entries, the worker calls start() again after each reply.
            if (requestQueue.size() == 1) {
                start();
            }
        }
    }

    // only start the simple queue when it holds exactly one request
    private void startSimpleIfFirst() {
        // A worker is launched only when exactly one simple request is waiting. With more entries,
        // the running worker's own startSimple chain reaches them.
        if (simpleRequestQueue.size() == 1) {
            startSimple();
        }
    }

    //相同url的请求不重复添加
    public synchronized void addSimpleRequest(NetworkRequest request) {

        // A null request only re-kicks the simple queue.
        if (request == null) {
            startSimpleIfFirst();
        } else {
            Logger2.debug(logTag, "addSimpleRequest() entered, request: " + request.requestName);

            // A URL already waiting in the queue, compared case-insensitively, is not added again.
            // A URL being fetched has already been polled, so it does not count. A duplicate still
            // triggers the single-entry start check.
            if (simpleRequestQueue.size() > 0) {
                boolean found = false;
                Iterator<NetworkRequest> itor = simpleRequestQueue.iterator();

                while (itor.hasNext()) {
                    NetworkRequest requestTemp = itor.next();
                    if (requestTemp.url.equalsIgnoreCase(request.url)) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    startSimpleIfFirst();
                    return;
                }
            }

            // The simple worker polls before fetching. A request added while another is
            // downloading therefore finds the queue at size one and starts its own worker thread.
            boolean ret = simpleRequestQueue.offer(request);
            if (ret) {
                Logger2.debug(logTag, "requestSimpleQueue offer request entered, size=" + simpleRequestQueue.size());
                startSimpleIfFirst();
            }
        }
    }

    /**
     * Runs one step of the minute-data upload chain. It reads the last-upload cursor and, if data
     * newer than the cursor exists, queues one batch of up to 700 minutes. The data/activity reply
     * stores fetchMaxTime as the new cursor and calls this method again. When nothing is left, it
     * starts the day-total chain and sends ACTION_NETWORK_FINISH_UPLOAD_MINUTEDATA.
     */
    public void doMinuteDatasUpload() {
        long lastUploadTimeStamp = UserPreferences.getInstance().getLastMinuteUploadTime();

        long maxTime = 0;

        DatabaseManager adb = DatabaseManager.getInstance();
        // The current time in whole seconds, floored to a minute. For example, 1000000123 s
        // becomes 1000000080.
        long currentMillis = (DateUtils2.getCurrentTimeMillis() / 1000) / 60 * 60;

        // The stored cursor is passed through CommonUtils.adjustTimestamp before any comparison.
        lastUploadTimeStamp = CommonUtils.adjustTimestamp(lastUploadTimeStamp);

        maxTime = adb.getMaxTimestamp();
        // A batch is needed only while the cursor is both before the current minute and before the
        // newest minute stored in the database.
        if (lastUploadTimeStamp < currentMillis && lastUploadTimeStamp < maxTime) {
            Logger2.debug(logTag, String.format("minute data: lastUploadTime=%d(%s)", lastUploadTimeStamp, DateUtils2.formatTime(lastUploadTimeStamp)));

            // Fetches up to 700 minute rows starting at the cursor. The rows are sorted below, so
            // the last element is the newest.
            ArrayList<MinuteData> minuteDataToUpload = adb.getMinuteData(lastUploadTimeStamp, 700);
            sendTimestampBroadcast(lastUploadTimeStamp, ACTION_NETWORK_MINUTEDATA_UPLOADING);

            // An empty batch despite the check above also ends the chain, the same way as the
            // final else branch.
            if (minuteDataToUpload.size() > 0) {
                Collections.sort(minuteDataToUpload, minuteDataComparator);
                MinuteData last = minuteDataToUpload.get(minuteDataToUpload.size() - 1);
                MinuteData head = minuteDataToUpload.get(0);

                Logger2.debug(logTag, "minute data: upload %d entries, minute data from %d(%s) to %d(%s)",
                        minuteDataToUpload.size(), head.minuteTimeStamp, DateUtils2.formatTime(head.minuteTimeStamp), last.minuteTimeStamp,
                        DateUtils2.formatTime(last.minuteTimeStamp));

                // The newest row's timestamp becomes the next cursor only when it lies after a
                // fixed lower bound and before now. Otherwise the cursor advances by one minute
                // per row. For example, 700 rows move it 42000 seconds past lastUploadTimeStamp.
                if (last.minuteTimeStamp < DateUtils2.getCurrentTimeMillis() / 1000
                        && last.minuteTimeStamp > 1388505600) {
                    fetchMaxTime = last.minuteTimeStamp;
                } else {
                    fetchMaxTime = lastUploadTimeStamp + 60 * minuteDataToUpload.size();
                }
                Logger2.debug(logTag, "minute data: fetchMaxTime %d(%s)", fetchMaxTime, DateUtils2.formatTime(fetchMaxTime));

                ArrayList<Map<String, Object>> arrMinData = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < minuteDataToUpload.size(); i++) {

                    MinuteData m = minuteDataToUpload.get(i);
                    Map<String, Object> mapMinuteData = m.castMinuteDataToMap();
                    arrMinData.add(mapMinuteData);
                }

                // Request body layout: timedata holds the current time in seconds as a string, a
                // dataversion tag and the list of per-minute maps.
                Map<String, Object> mapTimedata = new HashMap<String, Object>();
                mapTimedata.put("currenttime", new BigDecimal(DateUtils2.getCurrentTimeMillis() / 1000).toString());
                mapTimedata.put("dataversion", "v2.0");
                mapTimedata.put("activityminutedata", arrMinData);

                Map<String, Object> params = new HashMap<>();
                params.put("timedata", mapTimedata);

                String method = "uploadMinuterData";
                // The retry budget for minute posts is restarted for each new batch. Retries in
                // scheduleRetry therefore count per batch, not per chain.
                retryCount = 0;

                // No callback is attached. Progress is driven only by the data/activity reply
                // handler and the broadcasts.
                NetworkRequest request = new NetworkRequest(method, params, null);
                try {
                    // When this runs from the data/activity reply, the previous batch is still the
                    // queue head, so this offer makes the size two and does not call start(). The
                    // reply handler's own poll and start() then send this batch.
                    addRequest(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //finish upload all minute data
                doDayTotalDatasUpload();

                // The day-total chain is queued before this broadcast is sent. Receivers of the
                // broadcast can therefore see day-total uploads still running.
                Intent Intent = new Intent(ACTION_NETWORK_FINISH_UPLOAD_MINUTEDATA);
                Intent.putExtra(ACTION_NETWORK_FINISH_UPLOAD_MINUTEDATA, 1);
                sendBroadcast(Intent);
            }
        } else {
            // The currentMillis value in this log line is not written to preferences here.
            Logger2.debug(logTag, "minute data: finish uploading. update lastUploadTime To %d", currentMillis);

            doDayTotalDatasUpload();

            Intent Intent = new Intent(ACTION_NETWORK_FINISH_UPLOAD_MINUTEDATA);
            Intent.putExtra(ACTION_NETWORK_FINISH_UPLOAD_MINUTEDATA, 1);
            sendBroadcast(Intent);
        }
    }

    /**
     * Runs one step of the day-total upload chain over a day cursor in seconds. It checks the
     * cursor against the oldest and newest database timestamps, queues the total for the cursor's
     * day, and advances the cursor. The data/chart/set reply saves the cursor and calls this
     * method again. The chain ends when the cursor passes the newest timestamp. Nothing happens at
     * all when the oldest stored timestamp is not after a fixed lower bound.
     */
    public void doDayTotalDatasUpload() {
        // Preferences keep this value in milliseconds. It is divided down to seconds here and
        // multiplied back when stored.
        lastDayTotalUploadTime = UserPreferences.getInstance().getLastDayTotalUploadTime() / 1000;
        lastDayTotalUploadTime = CommonUtils.adjustTimestamp(lastDayTotalUploadTime);

        long minTime = 0;
        long maxTime = 0;
        long currentMillis = 0;

        DatabaseManager adb = DatabaseManager.getInstance();

        minTime = adb.getMinTimestamp();
        maxTime = adb.getMaxTimestamp();
        // The current time comes from System.currentTimeMillis here, while the minute chain uses
        // DateUtils2.getCurrentTimeMillis.
        currentMillis = System.currentTimeMillis() / 1000;
        Logger2.debug(logTag, String.format("doDayTotalDatasUpload: lastUploadDaytotal=%s(%d), minTime=%s(%d), maxTime=%s(%d), currentMillis=%s(%d)",
                DateUtils2.formatTime(lastDayTotalUploadTime), lastDayTotalUploadTime, DateUtils2.formatTime(minTime), minTime, DateUtils2.formatTime(maxTime),
                maxTime, DateUtils2.formatTime(currentMillis), currentMillis));

        // An empty or old database fails this test. The method then returns without a request or a
        // broadcast.
        if (minTime > 1388505600) {
            // A cursor at or before the oldest record restarts the upload from that record.
            if (lastDayTotalUploadTime <= minTime) {
                // last upload precedes the stored data, start from the earliest record.
                Logger2.debug(logTag, String.format("doDayTotalDatasUpload: >: lastUploadDaytotal is missing. lastUploadDaytotal=%s(%d), minTime=%s(%d)",
                        DateUtils2.formatTime(lastDayTotalUploadTime), lastDayTotalUploadTime, DateUtils2.formatTime(minTime), minTime));

                lastDayTotalUploadTime = minTime;
            } else if (lastDayTotalUploadTime >= currentMillis + 6 * 24 * 3600) {
                Logger2.debug(logTag, String.format("doDayTotalDatasUpload: >: lastUploadDaytotal overflow.lastUploadDaytotal=%s(%d), currentMillis=%s(%d)",
                        DateUtils2.formatTime(lastDayTotalUploadTime), lastDayTotalUploadTime, DateUtils2.formatTime(currentMillis), currentMillis));

                lastDayTotalUploadTime = maxTime - 6 * 24 * 3600;
                UserPreferences.getInstance().setLastDayTotalUploadTime(DateUtils2.getDayBeginTime(currentMillis) * 1000);
                return;
            } else if (DateUtils2.getDayBeginTime(lastDayTotalUploadTime) > DateUtils2.getDayBeginTime(maxTime)) {
                // maxTime in db is earlier than the last uploaded day.
                Logger2.debug(logTag, String.format("doDayTotalDatasUpload: >: maxTime in database is less than last update time.lastUploadDaytotal=%s(%d), maxTime=%s(%d)",
                        DateUtils2.formatTime(lastDayTotalUploadTime), lastDayTotalUploadTime, DateUtils2.formatTime(maxTime), maxTime));

                return;
            } else {
                // Same day as the newest record but past it: the step after the last day lands
                // here, and the finish broadcast is sent.
                if (lastDayTotalUploadTime > maxTime) {
                    Intent Intent = new Intent(ACTION_NETWORK_FINISH_UPLOAD_DAYTOTOAL);
                    sendBroadcast(Intent);

                    Logger2.debug(logTag, String.format("doDayTotalDatasUpload: >: all data updated. lastUploadDaytotal=%s(%d), maxTime=%s(%d)",
                            DateUtils2.formatTime(lastDayTotalUploadTime), lastDayTotalUploadTime, DateUtils2.formatTime(maxTime), maxTime));

                    return;
                }
            }

            // The total is read for the cursor's day before the cursor moves. The queued request
            // therefore covers the old position.
            DayTotalDataModel dt = CommonUtils.getDayTotalData(lastDayTotalUploadTime);
            sendTimestampBroadcast(lastDayTotalUploadTime, ACTION_NETWORK_DAYTOTALDATA_UPLOADING);

            // Cursor advancement. On the newest record's day, the cursor moves to maxTime + 60 so
            // that the next call reaches the finish case. When maxTime falls in a day's last
            // minute, that value lands on the next day and the next call takes the later-day
            // return instead.
            if (DateUtils2.getDayBeginTime(lastDayTotalUploadTime) == DateUtils2.getDayBeginTime(maxTime)) {
                // last upload is on the same day as maxTime, finish upload.
                Logger2.debug(logTag, String.format("doDayTotalDatasUpload: =: lastUploadDaytotal equals maxTime day begin time."));

                lastDayTotalUploadTime = maxTime + 60;
            } else {
                // Example: cursor at day D 08:00 and newest record at D+2 10:00. The cursor steps
                // to D+1 08:00, then to D+2 08:00, uploads that day, and then jumps to maxTime +
                // 60. When the next whole-day step would pass maxTime, the cursor moves to maxTime
                // itself.
                if (lastDayTotalUploadTime + 24 * 3600 > maxTime) {
                    Logger2.debug(logTag, String.format("doDayTotalDatasUpload: >: lastUploadDaytotal=%s(%d), minTime=%s(%d), maxTime=%s(%d)",
                            DateUtils2.formatTime(lastDayTotalUploadTime), lastDayTotalUploadTime, DateUtils2.formatTime(minTime), minTime, DateUtils2.formatTime(maxTime),
                            maxTime));
                    lastDayTotalUploadTime = maxTime;
                } else {
                    Logger2.debug(logTag, String.format("doDayTotalDatasUpload: <=: lastUploadDaytotal=%s(%d), minTime=%s(%d), maxTime=%s(%d)",
                            DateUtils2.formatTime(lastDayTotalUploadTime), lastDayTotalUploadTime, DateUtils2.formatTime(minTime), minTime, DateUtils2.formatTime(maxTime),
                            maxTime));

                    lastDayTotalUploadTime += 24 * 3600;
                }
            }

            Logger2.debug(logTag, String.format("doDayTotalDatasUpload: updated: lastUploadDaytotal=%s(%d), minTime=%s(%d), maxTime=%s(%d)",
                    DateUtils2.formatTime(lastDayTotalUploadTime), lastDayTotalUploadTime, DateUtils2.formatTime(minTime), minTime, DateUtils2.formatTime(maxTime),
                    maxTime));

            // Each new day gets a fresh retry budget for data/chart/set posts.
            chartRetryCount = 0;

            Logger2.debug(logTag, "doDayTotalDatasUpload: daytotal upload: %s", dt.castToMap().toString());

            String method = "uploadDayTotal";

            // The body is the day-total model as a map, with no callback. As in the minute chain,
            // a request queued from inside the reply handler is sent by that handler's poll and
            // start().
            NetworkRequest request = new NetworkRequest(method, dt.castToMap(), null);
            try {
                addRequest(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //向紧急联系人发送求救信息
    @SuppressWarnings("unchecked")
    public void sendSosMsg(String msgTxt, final String coordinateType, NetworkResponseListener callback) {

        // Builds an SOS message for the emergency contacts stored in the database. It does nothing
        // when there are no contacts or when no enabled contact produces an upload map. In those
        // cases the callback is never called.
        UserPreferences locationData = UserPreferences.getInstance();

        DatabaseManager adb = DatabaseManager.getInstance();
        ArrayList<ContactInfoModel> arrContacts = adb.getContacts();
        Map<String, Object> params = null;

        int nContactNum = 0;
        if (arrContacts != null) {
            nContactNum = arrContacts.size();
        }
        if (nContactNum > 0) {
            params = new HashMap<String, Object>();
            params.put("userid", ClingAppData.getInstance().getUserProfile().mMemberId);
            params.put("name", msgTxt);

            float lng = locationData.getLongitude();
            float lat = locationData.getLatitude();
            String address = locationData.getAddress();
            // A stored address that is null or three characters or shorter is replaced by a
            // reverse lookup of the stored coordinates. A successful lookup is saved back to
            // preferences.
            if (address == null || address.length() <= 3) {
                address = CommonUtils.getAddress(lat, lng);
                if (address != null) {
                    locationData.setAddress(address);
                }
            }
            if (address != null) {
                params.put("address", address);
            }
            // Coordinates are sent only when they are not above 180 for longitude or 90 for
            // latitude. There is no lower bound check.
            if (lng <= 180) {
                params.put("lng", lng);
            }

            if (lat <= 90) {
                params.put("lat", lat);
            }

            ArrayList<Map<String, Object>> arrEmergencyContacts = null;
            // Disabled contacts, and contacts whose toUploadMap returns null, are left out of the
            // contact list.
            for (ContactInfoModel contacts : arrContacts) {

                if (!contacts.mbEnabled)
                    continue;
                Map<String, Object> mapContact = contacts.toUploadMap();

                if (mapContact != null) {

                    if (arrEmergencyContacts == null) {
                        arrEmergencyContacts = new ArrayList<Map<String, Object>>();
                    }
                    arrEmergencyContacts.add(mapContact);
                }
            }
            if (arrEmergencyContacts != null) {
                params.put("contact", arrEmergencyContacts);
            } else {
                return;
            }

            // The callback goes with the request, so the queue worker reports the reply or failure
            // to it.
            NetworkRequest request = new NetworkRequest("sendEmergencySosMsg", params, callback);
            try {
                addRequest(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //获取运动数据
    public void doSportsDatasDownload(DaysTimenodesForNetworkreq dayin, NetworkResponseListener callback) {

        // Requests sports data for the time nodes already built in dayin, tagged with the
        // profile's member id and type "0".
        ClingAppData ld = ClingAppData.getInstance();
        UserProfileModel up = ld.getUserProfile();

        Map<String, Object> mapPutRequest = new HashMap<String, Object>();

        List<Map<String, Object>> listTimePart = dayin.gettimenodes();
        mapPutRequest.put("userid", String.valueOf(up.mMemberId));
        mapPutRequest.put("type", String.valueOf(0));
        mapPutRequest.put("timenodes", listTimePart);

        Logger2.debug(logTag, "doSportsDatasDownload mapDownload is " + mapPutRequest.toString());

        NetworkRequest request = new NetworkRequest("getSportsData", mapPutRequest, callback);
        try {
            Logger2.debug(logTag, "doSportsDatasDownload is added");
            addRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取计步情况
    public void doSportsDatasDownload(long begintime, long endtime, NetworkResponseListener callback) {

        // Splits [begintime, endtime) into consecutive one-day nodes of 86400 seconds, with times
        // given as decimal strings. The do-while always emits at least one node.
        List<Map<String, Object>> timenodesForNetworkrequest = new ArrayList<Map<String, Object>>();

        ClingAppData ld = ClingAppData.getInstance();
        UserProfileModel up = ld.getUserProfile();
        long deltatime = endtime - begintime;
        // Example: begin 0 and end 172800 give the nodes [0,86400] and [86400,172800]. End 90000
        // gives two nodes, the second running past endtime. End equal to begin gives one node.
        do {

            Logger2.debug(logTag, "long begintime is " + begintime);

            Map<String, Object> mapContactLastdaytimeForever = new HashMap<String, Object>();
            mapContactLastdaytimeForever.put("starttime", String.format(Locale.US, "%d", (begintime)));
            mapContactLastdaytimeForever.put("endtime", String.format(Locale.US, "%d", (begintime + 24 * 60 * 60)));
            timenodesForNetworkrequest.add(mapContactLastdaytimeForever);
            begintime = begintime + 24 * 60 * 60;
            deltatime = deltatime - 24 * 60 * 60;

        } while (deltatime > 0);

        Map<String, Object> mapPutRequest = new HashMap<String, Object>();
        mapPutRequest.put("userid", String.valueOf(up.mMemberId));
        mapPutRequest.put("type", String.valueOf(0));
        mapPutRequest.put("timenodes", timenodesForNetworkrequest);

        Logger2.debug(logTag, "doSportsDatasDownload mapDownload is " + mapPutRequest.toString());

        NetworkRequest request = new NetworkRequest("getSportsData", mapPutRequest, callback);
        try {
            Logger2.debug(logTag, "doSportsDatasDownload is added");
            addRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上传运动情况
    public void doSportsDatasUpload() {
        // Uploads the timeline activities from the start of the day holding the last sports-upload
        // time until now. The data/makesport reply sets the stored time to now minus 120 seconds.
        long lastUploadTimeStamp = 0;
        long currentTime = 0;
        lastUploadTimeStamp = UserPreferences.getInstance().getLastSportsUploadTime();
        lastUploadTimeStamp = CommonUtils.adjustTimestamp(lastUploadTimeStamp);

        // upload at most the last seven days
        long weekAgo = DateUtils2.getTodayBeginTime() - 7 * 24 * 60 * 60;
        // The window is clamped to at most seven days before today's start. Older activities are
        // never re-sent.
        if (lastUploadTimeStamp < weekAgo) {
            lastUploadTimeStamp = weekAgo;
        }

        long startTime = DateUtils2.getDayBeginTime(lastUploadTimeStamp);

        currentTime = DateUtils2.getCurrentTimeMillis() / 1000;
        Logger2.debug(logTag, "doSportsDatasUpload() entered, lastUploadTime=%s", DateUtils2.formatTime(lastUploadTimeStamp));

        // A null set and a set with no non-null entries both end the method without a request.
        Set<TimeActivityModel> setToUpload = CommonUtils.getTimeActivities(startTime, currentTime, false);
        if (setToUpload == null) {
            Logger2.debug(logTag, "doSportsDatasUpload() no timeline bubble");
            return;
        }
        ArrayList<Map<String, Object>> arrMap = new ArrayList<Map<String, Object>>();
        for (TimeActivityModel ta : setToUpload) {
            if (ta != null) {
                Map<String, Object> mapTimeActivity = ta.translateToUploadMap();
                arrMap.add(mapTimeActivity);
            }
        }
        if (arrMap.size() <= 0) {
            Logger2.debug(logTag, String.format("doSportsDatasUpload() arrMap is 0, startTime=%d, endTime=%d", startTime, currentTime));
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("sports", arrMap);

        String method = "uploadSportsData";

        NetworkRequest request = new NetworkRequest(method, params, null);
        try {
            addRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //手动拉daytotal
    public void doDayTotalDataDownload(long beginTime, long endTime, String timeType, NetworkResponseListener callback) {
        // Asks for day totals between beginTime and endTime, in seconds, of the given type, using
        // the values in mDayTotalType_*. The data/chart/get reply saves the returned days to the
        // database before the callback runs.
        Map<String, Object> requestParams = new HashMap<String, Object>();
        String method = "downloadDayTotal";
        ClingAppData lauData = ClingAppData.getInstance();

        requestParams.put("userid", String.valueOf(lauData.getUserProfile().mMemberId));
        requestParams.put("beginTime", String.valueOf(beginTime));
        requestParams.put("endTime", String.valueOf(endTime));
        requestParams.put("type", timeType);

        NetworkRequest request = new NetworkRequest(method, requestParams, callback);
        try {
            Logger2.debug(logTag, "doDayTotalDataDownload is added");
            addRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the single day containing currentTime: the day's start is used as both begin and
     * end.
     */
    public void doDayTotalDataDownload(long currentTime, String timeType, NetworkResponseListener callback) {
        long beginTime = DateUtils2.getDayBeginTime(currentTime);
        doDayTotalDataDownload(beginTime, beginTime, timeType, callback);
    }

    /**
     * The first argument is sent as pagesize and the second as pageindex. The data/getHealthFive
     * reply is only logged before the callback gets it.
     */
    public void doHealthFiveDataDownload(int activityid, int UserId, NetworkResponseListener callback) {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        String method = "getHealthFive";

        requestParams.put("pagesize", String.valueOf(activityid));
        requestParams.put("pageindex", String.valueOf(UserId));

        NetworkRequest request = new NetworkRequest(method, requestParams, callback);
        try {
            Logger2.debug(logTag, "doHealthFiveDataDownload is added");
            addRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the head of the main queue without removing it. Type-0 requests become a signed JSON
     * POST on a new thread. Type-1 requests go to the image path. Invalid or unknown heads are
     * polled and the method recurses to the next entry. The worker calls this again after every
     * handled reply, so the queue drains one request at a time.
     */
    public synchronized void start() {
        Logger2.debug(logTag, "start entered, size=" + requestQueue.size());

        if (requestQueue == null || requestQueue.size() < 1) {

            return;
        }

        // The head stays queued while in flight. Reply handlers poll or peek it to find the
        // callback, and token refresh re-sends it by calling start() again.
        NetworkRequest request = requestQueue.peek();
        if (request.requestType == 0) {

            Map<String, Object> params = request.params;
            String method = request.requestName;
            // A head with no method name or no params is dropped and the next one is tried.
            if (method == null || params == null) {

                requestQueue.poll();

                start();

                return;
            }

            String urlTemp = "";
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();

            // These four auth calls are the only ones allowed without tokens. Their paths carry no
            // access_token query parameter.
            if (method.equals("signInRequest")) {
                urlTemp = "auth/email/login";

            } else if (method.equals("getAccessToken")) {
                urlTemp = "auth/token";

            } else if (method.equals("PhoneVeriCodeReq")) {
                urlTemp = "auth/captcha";

            } else if (method.equals("signUpRequest")) {
                urlTemp = "auth/SignUp";
            } else {
                // to check others request.
                if (ClingAppData.getInstance().accessToken == null
                        || ClingAppData.getInstance().accessToken.length() <= 0 || ClingAppData.getInstance().requestToken == null
                        || ClingAppData.getInstance().requestToken.length() <= 0 || !ClingAppData.getInstance().loggedIn) {

                    // Any other request needs an access token, a request token and the logged-in
                    // flag. Without them, the whole queue is cleared and no callback is told.
                    Logger2.debug(logTag, "Access/Request token is null, no network api permitted.");

                    requestQueue.clear();
                    return;
                }

                // Sign-out clears the stored logged-in flag before the request is even sent.
                if (method.equals("signOutRequest")) {
                    UserPreferences.getInstance().setLoggedIn(false);
                    urlTemp = "auth/logout";
                } else if (method.equals("getUserProfile")) {
                    urlTemp = "user/profile/get";
                } else if (method.equals("getFriendProfile")) {
                    urlTemp = "user/friend/detail";
                } else if (method.equals("setUserProfile")) {
                    urlTemp = "user/profile/edit";
                } else if (method.equals("bindDevice")) {
                    urlTemp = "user/device/bind";

                } else if (method.equals("unbindDevice")) {
                    urlTemp = "user/device/remove";
                } else if (method.equals("uploadMinuterData")) {
                    urlTemp = "data/activity";

                } else if (method.equals("fetchMinuterData")) {
                    urlTemp = "data/activityStats";

                } else if (method.equals("uploadImage")) {
                    urlTemp = "file/picture/upload";
                } else if (method.equals("getGoal")) {
                    urlTemp = "data/getgoal";
                } else if (method.equals("getLatestVersion")) {
                    urlTemp = "file/updatecling";
                } else if (method.equals("uploadSportsData")) {
                    urlTemp = "data/makesport";
                } else if (method.equals("getSportsData")) {
                    urlTemp = "data/getsport";
                } else if (method.equals("uploadDayTotal")) {
                    urlTemp = "data/chart/set";
                } else if (method.equals("downloadDayTotal")) {
                    urlTemp = "data/chart/get";
                } else if (method.equals("getNoticeCount")) {
                    urlTemp = "notice/GetCount";
                } else if (method.equals("getFriendsLastInfo")) {
                    urlTemp = "user/friend/lastinfo";
                } else if (method.equals("getHealthFive")) {
                    urlTemp = "social/HealthFive/get";
                } else if (method.equals("getFriendContentList")) {
                    urlTemp = "social/friend/content/list";
                } else if (method.equals("getWorldContent")) {
                    urlTemp = "social/content/all";
                } else if (method.equals("getUserHomepageContent")) {
                    urlTemp = "social/content/list";
                } else if (method.equals("getUserExtInfo")) {
                    urlTemp = "user/extinfo/get";
                } else if (method.equals("sendComment")) {
                    urlTemp = "social/content/submit";
                } else if (method.equals("getactsupersports")) {
                    urlTemp = "act/super/get";
                } else if (method.equals("featureme")) {
                    urlTemp = "user/featureme";
                } else if (method.equals("getactSportDetails")) {
                    urlTemp = "act/super/detail";
                } else if (method.equals("getfeaturemefriendslist")) {
                    urlTemp = "user/featureme/get";
                } else if (method.equals("getFriendsList")) {
                    urlTemp = "user/friend/my";
                } else if (method.equals("findNewFriend")) {
                    urlTemp = "user/search";
                } else if (method.equals("agreeFriendRequest")) {
                    urlTemp = "user/friend/pass";
                } else if (method.equals("rejectFriendRequest")) {
                    urlTemp = "user/friend/deny";
                } else if (method.equals("getAddFriendRequest")) {
                    urlTemp = "user/friend/needpass";
                } else if (method.equals("getFriendNewMsg")) {
                    urlTemp = "user/friend/message/newcount";
                } else if (method.equals("deleteFriend")) {
                    urlTemp = "user/friend/delete";
                } else if (method.equals("addFriend")) {
                    urlTemp = "user/friend/add";
                } else if (method.equals("getFriendsSports")) {
                    urlTemp = "user/friend/activity/total";
                } else if (method.equals("getBlogDetails")) {
                    urlTemp = "blog/article/detail";
                } else if (method.equals("getPlusyouList")) {
                    urlTemp = "user/plusyou";
                } else if (method.equals("getPlusyouNearby")) {
                    urlTemp = "user/location";

                } else if (method.equals("likeSubmit")) {
                    urlTemp = "social/content/praise";

                } else if (method.equals("favoriteSubmit")) {
                    urlTemp = "social/content/collection";

                } else if (method.equals("getContentDetails")) {
                    urlTemp = "social/content/get";

                } else if (method.equals("likeBlogSubmit")) {
                    urlTemp = "blog/article/praise";
                } else if (method.equals("submitBlogComment")) {
                    urlTemp = "social/submit";
                } else if (method.equals("getMsgDlg")) {
                    urlTemp = "msg/dialog";
                } else if (method.equals("sendMessage")) {
                    urlTemp = "msg/send";
                } else if (method.equals("getBlogList")) {
                    urlTemp = "blog/article/list";
                } else if (method.equals("getMyLikeList")) {
                    urlTemp = "social/content/praise/list";
                } else if (method.equals("getMyCommentList")) {
                    urlTemp = "social/content/comment/list";
                } else if (method.equals("getMyFavoriteList")) {
                    urlTemp = "social/content/collection/list";
                } else if (method.equals("getUserPointsList")) {
                    urlTemp = "user/point/list";
                } else if (method.equals("uploadUserLocation")) {
                    urlTemp = "user/position";
                } else if (method.equals("getStatistics")) {
                    urlTemp = "social/statistic/list";

                } else if (method.equals("getTrailList")) {
                    urlTemp = "data/trail";

                } else if (method.equals("mainGetRank")) {
                    urlTemp = "data/extend";

                } else if (method.equals("getMinuteDataCount")) {
                    urlTemp = "data/activity/minute/itemcount";
                } else if (method.equals("sendEmergencySosMsg")) {
                    urlTemp = "sos/emergency/send";
                } else if (method.equals("gethealthevaluationscore")) {
                    urlTemp = "health/research/get";
                } else if (method.equals("sethealthevaluationscore")) {
                    urlTemp = "health/research/set";
                } else if (method.equals("uploadgpsinfo")) {
                    urlTemp = "data/gps/set";
                } else if (method.equals("gettrackrecord")) {
                    urlTemp = "data/trail";
                } else if (method.equals("getGPSDataSet")) {
                    urlTemp = "data/gps/get";
                } else if (method.equals("getContactInfo")) {
                    urlTemp = "sos/emergency/get";
                } else if (method.equals("updateContactInfo")) {
                    urlTemp = "sos/emergency/set";
                } else if (method.equals("removeContactInfo")) {
                    urlTemp = "sos/emergency/remove";
                } else if (method.equals("getHealthIndex")) {
                    urlTemp = "health/index/detail";
                } else if (method.equals("getMonthlyHealthIndex")) {
                    urlTemp = "health/index/calendar";
                } else if (method.equals("getHealthIndexList")) {
                    urlTemp = "health/index/pager";
                } else if (method.equals("deleteTip")) {
                    urlTemp = "social/content/delete";
                } else if (method.equals("sendMacAddress")) {
                    urlTemp = "user/wechat/device";
                } else {

                    // An unknown method name is dropped and the next request starts.
                    requestQueue.poll();

                    start();
                    return;
                }

                // Every token-protected path ends with ?access_token=..., and the reply handlers
                // match on that form. Examples are "data/activity?access_token", which keeps it
                // apart from "data/activityStats?", and "data/chart/set?".
                urlTemp += "?access_token=" + ClingAppData.getInstance().accessToken;
            }

            // The request also keeps its own copy of the url. The worker reads the shared field
            // instead, which start() writes here.
            url = ClingNetWorkService.mServerBaseUrl + urlTemp;
            request.url = url;

            String jsonString = gson.toJson(params);
            Logger2.debug(logTag, "Url: " + url + ", request: " + jsonString);

            try {
                // The JSON body is signed and wrapped, and the envelope's text becomes the posted
                // body.
                Map<String, String> requestParams = buildRequestParams(jsonString);
                JSONObject j = new JSONObject(requestParams);
                requestBody = j.toString();
                final Thread thread = new Thread(requestRunnable);
                thread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (request.requestType == 1) {
            // Type-1 requests carry a bitmap instead of params. Any other type returns without
            // sending anything and without polling the head.
            processImageRequest(request);
        }
    }

    /**
     * Validates and encodes an image request. A missing bitmap or a failed encode drops the head
     * and moves on. Image type 0 is encoded as PNG and every other value as JPEG.
     */
    private void processImageRequest(NetworkRequest request) {
        if (request == null || request.requestType != 1) {
            requestQueue.poll();
            start();
            return;
        }

        Bitmap myBitmap = request.bitmap;
        int imageType = request.imageType;

        if (myBitmap == null) {
            requestQueue.poll();
            start();
            return;
        }

        if (myBitmap != null) {
            Bitmap.CompressFormat format = imageType == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            byte[] bytes = CommonUtils.bitmapToBytes(myBitmap, format);

            if (bytes == null) {
                requestQueue.poll();
                start();
                return;
            }
            uploadImageBytes(imageType, bytes, request);
        }
    }

    /**
     * Hands the bytes to ImageUploader with the device id and client version. Whether the upload
     * returns normally or throws, the head is polled and the next request starts.
     */
    private void uploadImageBytes(int imageType, byte[] bytes, NetworkRequest request) {
        try {
            ImageUploader.upload(imageType, bytes, ClingNetWorkService.udid, ClingNetWorkService.clientVersion, request);
            if (requestQueue != null) {
                requestQueue.poll();
                start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (requestQueue != null) {
                requestQueue.poll();
                start();
            }
        }
    }

    public void startImageUpload() {
    }

    /**
     * Clears only the main queue. The two GET queues keep their entries.
     */
    public void clearRequest() {
        if (requestQueue != null) {
            requestQueue.clear();
        }
    }

    public void setFetchMaxTime(long maxTime) {
        ClingNetWorkService.fetchMaxTime = maxTime;
    }

    public long getFetchMaxTime() {
        return ClingNetWorkService.fetchMaxTime;
    }

    /**
     * Starts one file-download worker when the queue holds entries.
     */
    public void startFileDownload() {
        if (fileDownloadQueue != null) {
            if (fileDownloadQueue.size() < 1) {
                return;
            }
        } else {
            return;
        }

        if (fileDownloadQueue != null) {
            if (fileDownloadQueue.size() < 1) {
                return;
            }
        } else {
            return;
        }

        final Thread thread = new Thread(fileDownloadRunnable);
        thread.start();
    }

    /**
     * Starts one simple-GET worker when the queue holds entries. The worker calls this method
     * again after each fetch, so entries are fetched one after another.
     */
    public synchronized void startSimple() {
        Logger2.debug(logTag, "startSimple entered, size=" + simpleRequestQueue.size());

        if (simpleRequestQueue != null) {
            if (simpleRequestQueue.size() < 1) {
                return;
            }
        } else {
            return;
        }

        if (simpleRequestQueue != null) {
            if (simpleRequestQueue.size() < 1) {
                return;
            }
        } else {
            return;
        }

        final Thread thread = new Thread(simpleRequestRunnable);
        thread.start();
    }

    /**
     * Clears the stored login state and user data, then tells receivers through
     * ACTION_NETWORK_LOGOUT.
     */
    public void postLogoutBroadcast() {
        UserPreferences.getInstance().setLoggedIn(false);
        UserPreferences.getInstance().clearUserData();

        Intent Intent = new Intent(ACTION_NETWORK_LOGOUT);
        sendBroadcast(Intent);
    }

    /**
     * Adds the identity headers to a POST: content type, device id, timestamp, model, app version
     * name, pass token and user agent, plus SDK markers in SDK mode. If the package lookup throws,
     * no headers are set at all.
     */
    private void setRequestHeaders(URLConnection conn) {
        if (ClingNetWorkService.udid == null || ClingNetWorkService.udid.length() <= 0 || ClingNetWorkService.udid.compareToIgnoreCase("null") == 0) {
            ClingNetWorkService.udid = ClingNetWorkService.defaultUdid;
        }

        PackageManager pm = getPackageManager();
        try {
            final PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            String appVersion = pi.versionName;

            // This timestamp is separate from the one signed into the body, so the two can differ.
            long timeStamp = DateUtils2.getTimestamp();
            String passToken = createPassToken(ClingNetWorkService.udid, timeStamp, appVersion);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Cling-MId", ClingNetWorkService.udid);
            conn.setRequestProperty("Cling-Time", String.valueOf(timeStamp));
            conn.setRequestProperty("Cling-M", Build.MODEL);
            conn.setRequestProperty("Cling-AV", appVersion);
            conn.setRequestProperty("Cling-Pass", passToken);
            conn.setRequestProperty("User-Agent", userAgent);

            if (CommonUtils.isSdkMode) {
                conn.setRequestProperty("Cling-Third", "SDK");
                if (appId != null && appId.length() > 0) {
                    conn.setRequestProperty("Cling-AppId", appId);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether a failed POST to the minute-upload or day-total-upload URL gets another try.
     * A retry re-runs the worker after count × 1000 ms, with the head still queued and requestBody
     * unchanged. For example, the first failure waits 1 s and the sixth waits 6 s. On the seventh
     * failure the counter is already 6, so false is returned and the caller fails the request.
     */
    final boolean scheduleRetry() {
        boolean needRetry = false;
        int times = 0;
        // retry uploads of minute data and day totals with an increasing delay.
        if (retryCount <= maxRetryTimes && url.startsWith(ClingNetWorkService.mServerBaseUrl + "data/activity?access_token")) {
            needRetry = true;
            times = ++retryCount;
        } else if (chartRetryCount <= maxRetryTimes && url.startsWith(ClingNetWorkService.mServerBaseUrl + "data/chart/set")) {
            needRetry = true;
            times = ++chartRetryCount;
        }

        if (needRetry) {
            Logger2.debug(logTag, "retry: %s, times:%d", url, times);
            handler.postDelayed(retryRunnable, times * 1000);
        }

        return needRetry;
    }

    /**
     * The stored agent is always the fixed prefix followed by the given name, or by "unknown" when
     * the name is null.
     */
    public void setUserAgent(String userAgent) {
        if (userAgent == null) {
            this.userAgent = userAgentPrefix + "unknown";
        } else {
            this.userAgent = userAgentPrefix + userAgent;
        }
    }

    /**
     * Both values are overwritten by requestRunnable before each POST, so these settings do not
     * carry over to later requests.
     */
    public void setTimeout(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * Static: it affects signatures and headers of every later request in SDK mode.
     */
    public static void registerApp(String appId, String appSecret) {
        ClingNetWorkService.appId = appId;
        ClingNetWorkService.appSecret = appSecret;
    }

    /**
     * Worker for one POST. It sends requestBody to url and checks the HTTP code, then the JSON
     * status_code. The reply may change tokens or stored data, and the head is then polled,
     * retried or re-sent. Most paths call start() before the callback, so the next request can run
     * while the callback is still executing on this thread.
     */
    Runnable requestRunnable = new Runnable() {

        @Override
        public void run() {

            Logger2.debug(logTag, "try to request url: " + url);

            // Only spaces are escaped. The url field keeps the escaped form, which the prefix
            // checks below use.
            url = url.replace(" ", "%20");

            if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "file/picture/upload")) {
                connectTimeout = NETWORK_TIMEOUT_LONG;
                readTimeout = NETWORK_TIMEOUT_LONG;
            } else {
                connectTimeout = NETWORK_TIMEOUT_SHORT;
                readTimeout = NETWORK_TIMEOUT_SHORT;
            }

            try {
                final URL urlObj = new URL(url);
                final HttpURLConnection con = (HttpURLConnection) urlObj.openConnection();
                con.setUseCaches(false);
                con.setRequestMethod("POST");
                setRequestHeaders(con);
                con.setConnectTimeout(connectTimeout);
                con.setReadTimeout(readTimeout);

                // Opening the output stream sends the request. requestBody must be non-null by
                // now, which holds for every path that launches this runnable.
                OutputStream result = con.getOutputStream();
                result.write(requestBody.getBytes());
                result.flush();
                result.close();

                // Any HTTP code other than 200 fails the head with a null error and moves on. It
                // is never retried through scheduleRetry.
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Logger2.debug(logTag, "request response not 200");
                    con.disconnect();
                    if (requestQueue != null) {
                        final NetworkRequest request = requestQueue.poll();
                        if (request != null && request.callback != null) {
                            request.callback.onRequestFailed(request, null);
                        }
                        start();
                    }
                    return;
                }

                InputStream stream = null;
                stream = con.getInputStream();
                byte[] responseBytes = CommonUtils.readBytes(stream);
                stream.close();
                con.disconnect();
                // An empty reply body is treated as a failure with a null error.
                if (responseBytes.length <= 0 && requestQueue != null) {
                    final NetworkRequest request = requestQueue.poll();
                    start();
                    if (request != null && request.callback != null) {
                        request.callback.onRequestFailed(request, null);
                    }
                    return;
                }

                // The body is kept only for the two retryable uploads, so a scheduled retry can
                // post it again.
                if (!url.startsWith(ClingNetWorkService.mServerBaseUrl + "data/activity?access_token") && !url.startsWith(ClingNetWorkService.mServerBaseUrl + "data/chart/set")) {
                    requestBody = null;
                }
                String responseAsStr = new String(responseBytes);
                // A reply that is not a JSON object throws here and takes the exception path,
                // including the retry check.
                JSONObject jobj = new JSONObject(responseAsStr);
                Map<String, Object> map = new HashMap<>();
                JsonUtils.toMap(jobj, map, (String[]) null);
                final String[] networkResponse = new String[]{url, responseAsStr};
                String status = jobj.getString("status_code");
                Logger2.debug(logTag, "Status: " + status);
                // Status 4000 or 4004 clears the main queue and logs out. No callback is told, no
                // next request starts, and no response broadcast is sent.
                if (status.equals("4000") || status.equals("4004")) {
                    if (requestQueue != null) {
                        requestQueue.clear();
                    }
                    postLogoutBroadcast();
                    return;
                } else if (status.equals("4001") || status.equals("4002") || status.equals("4003") || status.equals("4005")) {
                    // Statuses 4001, 4002, 4003 and 4005 trigger a token refresh. Without a stored
                    // request token, this logs out instead.
                    if (ClingAppData.getInstance().requestToken == null || ClingAppData.getInstance().requestToken.length() <= 0) {
                        postLogoutBroadcast();
                        return;
                    }

                    // ask for a new access token with the stored request token
                    float lat = UserPreferences.getInstance().getLatitude();
                    float lng = UserPreferences.getInstance().getLongitude();
                    // Both coordinates are compared against 180, latitude included. Values above
                    // that are sent as 0.
                    if (lat > 180)
                        lat = 0;

                    if (lng > 180)
                        lng = 0;

                    Map<String, Object> paramsTemp = new HashMap<>();
                    paramsTemp.put("request_token", ClingAppData.getInstance().requestToken);
                    paramsTemp.put("lat", String.valueOf(lat));
                    paramsTemp.put("lng", String.valueOf(lng));

                    Logger2.debug(logTag, "request token: <hidden>");

                    // The refresh posts to auth/token outside the queue. The failed request stays
                    // at the head, and the auth/token handler calls start() to re-send it with the
                    // new token in its URL.
                    start("getAccessToken", paramsTemp);
                    return;
                } else {
                    Logger2.debug(logTag, "request url: " + url + ", base URL: " + ClingNetWorkService.mServerBaseUrl);

                    // Token refresh reply. On status 200, the new access token, the logged-in flag
                    // and a string cling_id are stored before the queue moves.
                    if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "auth/token")) {
                        if (status.equals("200")) {

                            String accessToken = null;

                            @SuppressWarnings("unchecked")
                            Map<String, Object> mapData = (Map<String, Object>) map.get("data");
                            accessToken = CommonUtils.getString(mapData, "access_token");
                            ClingAppData.getInstance().accessToken = accessToken;

                            UserPreferences.getInstance().setLoggedIn(true);
                            Object objCID = mapData.get("cling_id");

                            if (objCID instanceof String) {
                                String cid = (String) objCID;
                                ClingAppData.getInstance().clingId = cid;
                                CommonUtils.setClingId(cid);
                                Logger2.debug(logTag, ClingAppData.getInstance().clingId);
                            }
                        }

                        if (requestQueue != null) {
                            final NetworkRequest request = requestQueue.peek();
                            if (request != null) {
                                Logger2.debug(logTag, "mRequestName: " + request.requestName);
                                // Only a queued getAccessToken request is completed here. When the
                                // head is any other request, start() re-sends it, which resumes
                                // the request that caused the refresh.
                                if (request.requestName.equals("getAccessToken")) {
                                    requestQueue.poll();
                                    start();
                                    NetworkResponseListener callback = request.callback;
                                    if (callback != null && !callback.onParsedResponse(networkResponse[0], map)) {
                                        callback.onRawResponse(networkResponse[0], networkResponse[1]);
                                    }
                                } else {
                                    start();
                                }
                            }
                        }
                    } else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "auth/email/login") || url.startsWith(ClingNetWorkService.mServerBaseUrl + "auth/SignUp")) {

                        // On success, the request token is stored for later token refreshes. An
                        // explicit sign-in or sign-up head is completed; any other head is
                        // re-sent.
                        if (status.equals("200")) {
                            String dataStr = jobj.getString("data");
                            JSONObject dataJson = new JSONObject(dataStr);
                            ClingAppData.getInstance().requestToken = dataJson.getString("request_token");
                        }

                        if (requestQueue != null) {
                            NetworkRequest request = requestQueue.peek();
                            if (request != null) {
                                if (request.requestName.equals("signInRequest") || request.requestName.equals("signUpRequest")) {
                                    requestQueue.poll();
                                    start();
                                    NetworkResponseListener callback = request.callback;
                                    if (callback != null && !callback.onParsedResponse(networkResponse[0], map)) {
                                        callback.onRawResponse(networkResponse[0], networkResponse[1]);
                                    }
                                } else {
                                    start();
                                }
                            }
                        }
                    } else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "auth/logout")) {
                        // Logout reply: tokens, app data, the stored account and the main queue
                        // are cleared. No callback runs and no broadcast is sent.
                        ClingAppData.getInstance().accessToken = null;
                        ClingAppData.getInstance().requestToken = null;
                        ClingAppData.getInstance().clear();
                        UserPreferences.getInstance().setAccount((String) null);
                        requestQueue.clear();
                        return;
                    } else {
                        // Every other path: a status of 200 runs any URL-specific side effect,
                        // then completes the head. Other statuses go through scheduleRetry.
                        if (status.equals("200")) {
                            // Daily goals: all returned goals are saved. The first one also
                            // becomes today's goal when its time is at or after the start of
                            // today.
                            if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "data/getgoal?")) {

                                String goal_temp = jobj.getString("data");
                                Logger2.debug(logTag, "getgoal returned: " + goal_temp);

                                if (goal_temp != null && goal_temp.length() > 0) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<DailyGoalModel>>() {
                                    }.getType();
                                    List<DailyGoalModel> DailyGoalModelList = gson.fromJson(goal_temp, listType);
                                    if (DailyGoalModelList != null && DailyGoalModelList.size() > 0) {
                                        DailyGoalModel firstGoal;
                                        firstGoal = DailyGoalModelList.get(0);
                                        if (firstGoal.time >= DateUtils2.getTodayBeginTime()) {
                                            DailyGoalModel dailyGoalModelToday = new DailyGoalModel(firstGoal.time, firstGoal.sleepgoal, firstGoal.stepsgoal, firstGoal.caloriesgoal);
                                            ClingAppData.getInstance().todayGoal = dailyGoalModelToday;
                                        }
                                    }

                                    for (DailyGoalModel dl : DailyGoalModelList) {
                                        UserPreferences.getInstance().saveDailyGoal(dl);

                                    }
                                }
                            } else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "user/profile/get?")) {

                                // The profile is applied only when none is stored yet, the stored
                                // member id is 0, or the ids match. This keeps a late reply for
                                // another account from replacing the current profile.
                                Object objMapProfile = map.get("data");
                                if (objMapProfile instanceof Map<?, ?>) {

                                    @SuppressWarnings("unchecked")
                                    Map<String, Object> mapProfile = (Map<String, Object>) objMapProfile;
                                    Logger2.debug(logTag, "mapProfile is " + mapProfile.toString());

                                    // 存取个人资料
                                    UserProfileModel userprofile = new UserProfileModel(mapProfile);
                                    ClingAppData ld = ClingAppData.getInstance();
                                    Logger2.debug(logTag, "ld.getmUserProfile().mMemberId " + (ld.getUserProfile() != null ? ld.getUserProfile().mMemberId : 0));
                                    Logger2.debug(logTag, "userprofile.mMemberId " + userprofile.mMemberId);
                                    if (ld.getUserProfile() == null || ld.getUserProfile().mMemberId == 0 || ld.getUserProfile().mMemberId == userprofile.mMemberId) {
                                        Logger2.debug(logTag, "begin setmUserProfile  ");
                                        //该账号尚无profile，或者收到的是对应当前登录账号的profile
                                        ld.setUserProfile(userprofile);
                                        ld.saveUserProfile(userprofile);
                                    }
                                } else {
                                    // A non-map data field fails the head here. The head is still
                                    // polled later and its parsed-response callback still runs.
                                    final NetworkRequest request = requestQueue.peek();
                                    if (request != null && request.callback != null) {
                                        request.callback.onRequestFailed(request, "data invalid");
                                    }
                                }
                            } else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "data/activityStats?access_token")) {
                                // Downloaded minute data is saved to the database. When any minute
                                // falls on or after the start of today, today's total is
                                // recomputed and refreshed.
                                Logger2.debug(logTag, "data/activityStats mapJson is " + map.toString());
                                Object objData = map.get("data");
                                if (objData instanceof Map<?, ?>) {
                                    @SuppressWarnings("unchecked")
                                    Map<String, Object> mapData = (Map<String, Object>) objData;
                                    Object objMinute = mapData.get("activityminutedata");
                                    if (objMinute instanceof List<?>) {
                                        @SuppressWarnings("unchecked")
                                        List<Map<String, Object>> minList = (List<Map<String, Object>>) objMinute;
                                        ArrayList<MinuteData> arrMin = null;
                                        long daytime = DateUtils2.getTodayBeginTime();
                                        boolean isTodayDataUpdated = false;
                                        for (Map<String, Object> mm : minList) {
                                            MinuteData minuteData = new MinuteData(mm);
                                            if (arrMin == null) {
                                                arrMin = new ArrayList<>();
                                            }
                                            arrMin.add(minuteData);
                                            if (minuteData.minuteTimeStamp >= daytime) {
                                                isTodayDataUpdated = true;
                                            }
                                        }
                                        if (arrMin != null) {
                                            Logger2.debug(logTag, "arrMin != null");
                                            DatabaseManager.getInstance().saveMinuteData(arrMin);

                                            Logger2.debug(logTag, "isTodayDataUpdated is " + isTodayDataUpdated);

                                            if (isTodayDataUpdated) {
                                                CommonUtils.getDayTotalData(daytime);
                                                CommonUtils.refreshTodayData();
                                            }

                                            arrMin.clear();
                                        } else {
                                            Logger2.debug(logTag, "arrMin == null");
                                        }
                                    }
                                }
                            } else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "data/activity?access_token")) {
                                // Minute batch accepted: the batch end becomes the stored cursor,
                                // and the next batch is queued before this head is polled below.
                                UserPreferences.getInstance().setLastMinuteUploadTime(fetchMaxTime);
                                Logger2.debug(logTag, "minute data: uploading done. set lastUploadTime %d(%s)", fetchMaxTime, DateUtils2.formatTime(fetchMaxTime));
                                doMinuteDatasUpload();
                            } else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "data/chart/set?")) {
                                Logger2.debug(logTag, "Uploading daytotal!~~");
                                // Day accepted: the already-advanced cursor is saved in
                                // milliseconds, and the next day is queued.
                                UserPreferences.getInstance().setLastDayTotalUploadTime(lastDayTotalUploadTime * 1000);
                                doDayTotalDatasUpload();
                            } else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "data/makesport?")) {
                                Logger2.debug(logTag, "uploadSports Successfully");
                                // The stored time is set to 120 seconds before now.
                                UserPreferences.getInstance().setLastSportsUploadTime((DateUtils2.getCurrentTimeMillis() / 1000) - 120);
                            } else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "data/getsport?")) {
                                Object objData = map.get("data");
                                // Each item's "sportdata" map, when present, is saved as a
                                // timeline activity. The flag records whether the list had any
                                // items.
                                if (objData instanceof ArrayList<?>) {
                                    ArrayList ListdataNumber = (ArrayList) objData;
                                    if (ListdataNumber.size() <= 0) {
                                        DailyDetaildatalengthflag = false;
                                    } else {

                                        DailyDetaildatalengthflag = true;
                                        for (Object obj : ListdataNumber) {
                                            Map<String, Object> mapD = (Map<String, Object>) obj;
                                            Map<String, Object> mapTA = (Map<String, Object>) mapD.get("sportdata");
                                            if (mapTA != null) {

                                                TimeActivityModel taTemp = new TimeActivityModel(mapTA);
                                                CommonUtils.saveTimeActivity(taTemp);

                                            }
                                        }
                                    }


                                } else {
                                    DailyDetaildatalengthflag = false;

                                }
                            } else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "data/chart/get?access_token")) {
                                Object objData = map.get("data");
                                // Returned day totals are saved to the database in one call. The
                                // flag records whether any came back.
                                if (objData instanceof ArrayList<?>) {

                                    ArrayList<DayTotalDataModel> toSave = null;
                                    ArrayList ListdataNumber = (ArrayList) objData;
                                    if (ListdataNumber.size() <= 0) {
                                        DailyTotaldatelengthflag = false;
                                    } else {
                                        DailyTotaldatelengthflag = true;

                                        for (Object obj : ListdataNumber)

                                        {
                                            Map<String, Object> mapNumber = (Map<String, Object>) obj;
                                            DayTotalDataModel dataNumber = new DayTotalDataModel(mapNumber);
                                            if (toSave == null) {
                                                toSave = new ArrayList<DayTotalDataModel>();
                                            }
                                            toSave.add(dataNumber);

                                        }

                                        if (toSave != null) {
                                            DatabaseManager.getInstance().saveDayTotalData(toSave);
                                            toSave.clear();
                                            toSave = null;
                                        }
                                        Logger2.debug(logTag, "savedailytotaltodb is ok");
                                    }
                                } else {
                                    DailyTotaldatelengthflag = false;
                                }
                            } else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "social/HealthFive/get?")) {
                                Logger2.debug(logTag, "get HealthFive is in");
                                // HealthFive data is only logged here. The caller receives it
                                // through the callback.
                                JSONArray datastrTwo = jobj.getJSONArray("data");
                                Logger2.debug(logTag, "Health5 data in networkservice is " + datastrTwo.toString());

                            } else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "sos/emergency/get?")) {
                                // The stored contacts are always cleared first. An empty or
                                // missing contact list therefore leaves none stored.
                                Map<String, Object> msgData = (Map<String, Object>) map.get("data");
                                ArrayList<Map<String, Object>> contacts = (ArrayList<Map<String, Object>>) msgData.get("contact");
                                DatabaseManager adb = DatabaseManager.getInstance();
                                adb.clearContacts();

                                int nContactNum = 0;
                                if (contacts != null) {
                                    nContactNum = contacts.size();
                                }

                                if (nContactNum <= 0) {
                                } else {
                                    for (Map<String, Object> contact : contacts) {
                                        ContactInfoModel ci = new ContactInfoModel(contact);
                                        adb.saveContact(ci);
                                    }
                                }

                            } else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "health/index/detail?")) {
                                // A single health index is saved. The calendar reply below has no
                                // side effect before the callback.
                                Map<String, Object> msgData = (Map<String, Object>) map.get("data");
                                final HealthIndexModel healthIndexModel = new HealthIndexModel(msgData);
                                DatabaseManager.getInstance().saveHealthIndex(healthIndexModel);
                            } else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "health/index/calendar?")) {
                            } else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "health/index/pager?")) {
                                // Page entries under "indexs" are converted and saved together
                                // when the list is non-empty.
                                Map<String, Object> msgData = (Map<String, Object>) map.get("data");
                                if (msgData != null) {
                                    ArrayList<Map<String, Object>> lstHealthIndexes = (ArrayList<Map<String, Object>>) msgData.get("indexs");

                                    if (lstHealthIndexes != null && lstHealthIndexes.size() > 0) {
                                        ArrayList<HealthIndexListModel> listModels = new ArrayList<>();
                                        for (Map<String, Object> indexModelMap : lstHealthIndexes) {
                                            final HealthIndexListModel healthIndexModel = new HealthIndexListModel(indexModelMap);
                                            listModels.add(healthIndexModel);
                                        }
                                        DatabaseManager.getInstance().saveHealthIndexList(listModels);
                                    }
                                }
                            }

                            // Completes the head: poll, start the next request, then call the
                            // callback. An exception thrown by the callback is reported to the
                            // same callback through onRequestFailed.
                            if (requestQueue != null) {
                                final NetworkRequest request = requestQueue.poll();
                                start();
                                if (request != null) {
                                    Logger2.debug(logTag, "Network succeed for url: %s, result: %s", networkResponse[0], responseAsStr);
                                    if (request.params != null) {
                                        Logger2.debug(logTag, "Network succeed for request: %s", request.params.toString());
                                    }
                                    NetworkResponseListener callback = request.callback;
                                    if (callback != null && networkResponse[0] != null && networkResponse[0].length() > 0) {
                                        try {
                                            if (!callback.onParsedResponse(networkResponse[0], map)) {
                                                callback.onRawResponse(networkResponse[0], networkResponse[1]);
                                            }
                                        } catch (Exception e) {
                                            if (request != null && request.callback != null) {
                                                Logger2.error(logTag, "onresponse exception for request: " + request.requestName + "\nexception: " + e.toString());
                                                request.callback.onRequestFailed(request, e);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Non-200 status: the retryable uploads keep their head for a delayed
                            // retry. Any other request is failed with the parsed map as the error.
                            Logger2.info(logTag, "cling network failed with status : " + status);
                            if (!scheduleRetry()) {
                                final NetworkRequest request = requestQueue.poll();
                                start();
                                if (request != null && request.callback != null) {
                                    request.callback.onRequestFailed(request, map);
                                }
                            }
                        }
                    }
                    // Broadcast for each reply that reaches this point, including failed statuses
                    // and retries.
                    Intent broadcastIntent = new Intent(ClingNetWorkService.ACTION_NETWORK_RESPONSE);
                    broadcastIntent.putExtra(ClingNetWorkService.ACTION_NETWORK_RESPONSE, networkResponse);
                    sendBroadcast(broadcastIntent);
                }
            } catch (Exception e) {
                // Network, parsing or other exceptions follow the same retry-or-fail rule as a bad
                // status. No response broadcast is sent.
                if (!scheduleRetry()) {
                    if (requestQueue != null) {
                        final NetworkRequest request = requestQueue.poll();
                        start();
                        if (request != null && request.callback != null) {
                            Logger2.info(logTag, "cling network failed with exception for request: " + request.requestName);
                            request.callback.onRequestFailed(request, e);
                        }
                    }
                    Logger2.warn(logTag, "cling network failed with exception: %s, ex: %s, cause: %s, msg: %s", url, e, e.getCause(), e.getMessage());
                    e.printStackTrace();
                }
                return;
            } catch (OutOfMemoryError e) {
                // OutOfMemoryError is caught separately, since the Exception handler above does
                // not catch it, and is handled the same way.
                if (!scheduleRetry()) {
                    if (requestQueue != null) {
                        final NetworkRequest request = requestQueue.poll();
                        start();
                        if (request != null && request.callback != null) {
                            Logger2.info(logTag, "cling network failed with exception for request: " + request.requestName);
                            request.callback.onRequestFailed(request, e);
                        }
                    }
                    Logger2.warn(logTag, "cling network failed with outofmemoryerror: %s", url, e.toString());
                }
                return;
            }
        }
    };

    /**
     * Fetches one entry of the simple queue with GET. It polls before fetching, skips unusable
     * URLs, and on HTTP 200 either caches the bytes or hands the raw response to the callback. It
     * then chains to the next entry through startSimple. A non-200 reply reaches no callback.
     */
    Runnable simpleRequestRunnable = new Runnable() {

        @Override
        public void run() {
            if (simpleRequestQueue != null) {
                if (simpleRequestQueue.size() < 1) {
                    return;
                }
            } else {
                return;
            }

            final NetworkRequest request = simpleRequestQueue.poll();
            // A URL that is null, the text "null", or four characters or shorter is skipped, and
            // the worker moves to the next entry.
            if (request.url == null || request.url.compareToIgnoreCase("null") == 0 || request.url.length() <= 4) {
                startSimple();
                return;
            }
            request.url = request.url.replace(" ", "%20");

            HttpClient httpClient = new DefaultHttpClient();
            final HttpGet httpget = new HttpGet(request.url);
            HttpProtocolParams.setUserAgent(httpClient.getParams(), userAgent);

            try {
                HttpResponse response = httpClient.execute(httpget);
                if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {

                    // Cacheable URLs are read fully into memory, stored in the memory cache and on
                    // disk, and then passed to onFileDownloaded.
                    if (FileCache.isCacheableUrl(request.url)) {
                        try {
                            byte[] bytes = EntityUtils.toByteArray(response.getEntity());
                            FileCache.cacheData(request.url, bytes);
                            FileCache.saveToFile(request.url, bytes);
                            if (request.callback != null) {
                                request.callback.onFileDownloaded(request, bytes);
                            }
                        } catch (OutOfMemoryError e) {
                            if (request.callback != null) {
                                request.callback.onRequestFailed(request, e);
                            }
                        }
                    } else {
                        // For other URLs the unread HttpResponse is passed on. The connection
                        // manager is shut down right after this callback returns.
                        if (request.callback != null) {
                            request.callback.onHttpResponse(request.url, response);
                        }
                    }

                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                if (request.callback != null) {
                    request.callback.onRequestFailed(request, e);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (request.callback != null) {
                    request.callback.onRequestFailed(request, e);
                }
            }

            // The client is closed on every path before the next entry is started.
            httpClient.getConnectionManager().shutdown();
            startSimple();
        }
    };

    /**
     * Same GET flow as the simple queue, for the file-download queue. Each run handles one polled
     * entry and then calls startFileDownload for the next.
     */
    Runnable fileDownloadRunnable = new Runnable() {

        @Override
        public void run() {
            if (fileDownloadQueue != null) {
                if (fileDownloadQueue.size() < 1) {
                    return;
                }
            } else {
                return;
            }

            final NetworkRequest request = fileDownloadQueue.poll();
            // Unusable URLs follow the same rule as in the simple worker and are skipped.
            if (request.url == null || request.url.compareToIgnoreCase("null") == 0 || request.url.length() <= 4) {
                startFileDownload();
                return;
            }
            request.url = request.url.replace(" ", "%20");

            HttpClient httpClient = new DefaultHttpClient();
            final HttpGet httpget = new HttpGet(request.url);
            HttpProtocolParams.setUserAgent(httpClient.getParams(), userAgent);

            try {
                HttpResponse response = httpClient.execute(httpget);

                if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                    if (FileCache.isCacheableUrl(request.url)) {
                        try {
                            byte[] bytes = EntityUtils.toByteArray(response.getEntity());
                            FileCache.cacheData(request.url, bytes);
                            FileCache.saveToFile(request.url, bytes);
                            if (request.callback != null) {
                                request.callback.onFileDownloaded(request, bytes);
                            }
                        } catch (OutOfMemoryError e) {
                            if (request.callback != null) {
                                request.callback.onRequestFailed(request, e);
                            }
                        }
                    } else {
                        if (request.callback != null) {
                            request.callback.onHttpResponse(request.url, response);
                        }
                    }
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                if (request.callback != null) {
                    request.callback.onRequestFailed(request, e);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (request.callback != null) {
                    request.callback.onRequestFailed(request, e);
                }
            }

            // Closing the client before chaining keeps at most one client open per chain.
            httpClient.getConnectionManager().shutdown();
            startFileDownload();
        }
    };
}
