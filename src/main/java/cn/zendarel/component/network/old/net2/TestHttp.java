/*
 * Sends DES-encrypted form posts to the app's servers, decrypts each reply into a BaseResBody, and
 * routes the outcome to a ResCallBack on the UI thread. It also uploads files as multipart forms
 * and downloads files with progress. Most asynchronous entry points start a raw Thread that runs
 * the blocking post helpers, then use isLogined to stop delivery for one reserved result code. A
 * success or error code then picks between postOnSuccess and postOnErrCode, and thrown exceptions
 * go through postOnFailure. Successful replies from post1 and the untyped postSync are stored
 * through CacheDBHelper and replayed from there when a call is made cache-first or fails offline.
 * All calls share one lazily created instance, its lazily built OkHttp clients and the optional
 * network interceptor.
 */
package cn.zendarel.component.network.old.net2;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.developer.see.See;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.R;
import cn.zendarel.component.network.body.RequestDataCreate;
import cn.zendarel.component.network.exception.ClientException;
import cn.zendarel.component.network.exception.DataException;
import cn.zendarel.component.network.old.net.Download;
import cn.zendarel.component.network.old.net2.response.BaseResBody;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.network.util.GZipUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.Cancelable;
import cn.zendarel.library.base.util.contract.ObjectReferenceCancelable;

import com.milelio.jni.des.DESUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created single instance holding the shared OkHttp clients. Blocking helpers (post,
 * postLoop, post2Refactor, getUploadResponse) do the network work, and the public methods decide
 * threading, caching and callback routing around them.
 */
public class TestHttp {

    private static final String                TAG              = TestHttp.class.getSimpleName();
    /**
     * Bit flags combined into the code passed to onFailure by the four-argument useCache: offline
     * alone gives 1, and offline with a cached reply gives 1 | 2 = 3.
     */
    public static final  int                   CODE_NO_NET      = 0x1;
    public static final  int                   CODE_HAVE_CACHE  = 0x1 << 1;
    /**
     * Media type used only by logPost for its compressed, encrypted body.
     */
    public static final  MediaType             JSON_TYPE        = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created on the first get() call and kept for the life of the process.
     */
    private static       TestHttp              mHttp;
    /**
     * Built on first use by getDefaultOkHttpClient and reused afterwards. Interceptor changes made
     * after that point do not reach it.
     */
    private              OkHttpClient          mOkHttpClient;
    private              OkHttpClient          mPrivateOkHttpClient;
    /**
     * Read only when a client is built, so it must be set before the first getDefaultOkHttpClient
     * or getPrivateOkHttpClient call to take effect on those cached clients.
     */
    private              Interceptor           mNetworkInterceptor;
    /**
     * Guard flag for isLogined. It is false only while the logout and monitor event are running.
     */
    private              boolean is_first = true;

    private TestHttp() {

    }

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static TestHttp get() {
        if (mHttp == null) {
            mHttp = new TestHttp();
        }
        return mHttp;
    }

    // The older screens reach the client under this name.
    public static TestHttp getInstance() {
        return get();
    }

    public void setNetworkInterceptor(@Nullable Interceptor networkInterceptor) {
        this.mNetworkInterceptor = networkInterceptor;
    }

    public Interceptor getNetworkInterceptor() {
        return mNetworkInterceptor;
    }

    /**
     * Builds the client on first call with 30-second connect, read and write timeouts, adding the
     * network interceptor if one was set by then. Almost every request in this class goes through
     * it.
     */
    public OkHttpClient getDefaultOkHttpClient() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (mNetworkInterceptor != null) {
                builder.addNetworkInterceptor(mNetworkInterceptor);
            }
            mOkHttpClient = builder.connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS).build();
        }
        return mOkHttpClient;
    }

    /**
     * Same lazy pattern as the default client, but with shorter timeouts: 10 seconds to connect
     * and write, 20 seconds to read.
     */
    public OkHttpClient getPrivateOkHttpClient() {
        if (mPrivateOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (mNetworkInterceptor != null) {
                builder.addNetworkInterceptor(mNetworkInterceptor);
            }
            mPrivateOkHttpClient = builder.connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS).build();
        }
        return mPrivateOkHttpClient;
    }

    /**
     * Convenience overload that always allows the offline cache fallback on failure.
     */
    public Cancelable post1(Context context, String url, Object request, ResCallBack resCallBack, boolean isUseCache) {
        return post1(context, url, request, resCallBack, isUseCache, true);
    }

    /**
     * Runs the whole exchange on a new thread and returns at once. The steps are: build the
     * encrypted body, optionally replay the cache, post, decrypt, parse the envelope, check the
     * reserved code, then deliver. Success saves the reply to the cache. Any exception ends in the
     * four-argument useCache, which always posts a failure.
     */
    public Cancelable post1(final Context context, final String url, final Object request, final ResCallBack resCallBack, final boolean isUseCache, final boolean isUseCacheWhenFail) {
        // The callback is fetched from this holder at each delivery point instead of being
        // captured once. Whatever it holds at that moment is used, and a null reference makes the
        // post helpers skip delivery.
        final ObjectReferenceCancelable<ResCallBack> cancelable = new ObjectReferenceCancelable<>(resCallBack);
        Thread t = new Thread(() -> {
            int id = See.generateLogId();
            // Stays empty when See logging is off, so isLogined then receives "" as the tag.
            String cmdOpt = "";
            if(See.isEnabled()) {
                String requestString = GsonUtils.toString(request);
                requestString = FormatUtils.formatJson(requestString);
                Map<String, Object> map = GsonUtils.toObject(requestString, HashMap.class);
                if (map != null) {
                    // Built from the request's "cmd" and "opt" fields, for example cmd "user" and
                    // opt "info" give "user/info". A missing field is written as "null".
                    cmdOpt = map.get("cmd") + "/" + map.get("opt");
                }
                See.showNormal(id, cmdOpt, url + "\n\n" + requestString);
            }
            // Declared outside the try so the catch block can use it for the cache lookup. It
            // stays null if createBodyMap throws.
            HashMap<String, String> body = null;
            StringBuffer buffer = new StringBuffer();
            try {
                buffer.append("post1 url = " + url + "\n");
                body = RequestDataCreate.createBodyMap(request, buffer);
                ResCallBack cacheCallBack = cancelable.getObjectReference();
                // Cache-first mode: a stored reply is delivered through onSuccess before the
                // network call starts. A successful network reply then reaches onSuccess a second
                // time.
                if (isUseCache && cacheCallBack != null) {
                    buffer.append("isUseCache = true");
                    useCache(cacheCallBack, body);
                }
                String resultString = post(url, body);
                String decryptDESString;
                // A reply that fails to decrypt becomes a DataException, which postOnFailure turns
                // into the data-error message.
                try {
                    decryptDESString = DESUtils.decryptDES(resultString);
                    buffer.append(decryptDESString + "\n");
                    buffer.append(resultString + "\n");
                } catch (Exception e1) {
                    buffer.append(resultString + "\n");
                    See.showError(id, cmdOpt, e1);
                    throw new DataException();
                }
                BaseResBody resBody;
                try {
                    // A parse failure is logged with both the raw and decrypted text, then
                    // rethrown to the outer catch.
                    resBody = BaseResBody.parse(decryptDESString);
                } catch (JSONException e) {
                    See.showError(id, cmdOpt, resultString + "\n\n" + decryptDESString);
                    throw e;
                }
                // For the reserved result code, only the See log is written and no callback runs
                // at all.
                if (isLogined(resBody.getResult(),cmdOpt)) {
                    See.showFail(id, cmdOpt, FormatUtils.formatJson(decryptDESString));
                } else {
                    ResCallBack callBack = cancelable.getObjectReference();
                    // The result field is compared as a string against the numeric success code
                    // converted to text.
                    if (String.valueOf(NetworkResultCode.SUCCESS.code).equals(resBody.getResult())) {
                        // Stores the whole decrypted envelope, not just its data field, keyed as
                        // saveCache describes.
                        saveCache(decryptDESString, body);
                        See.showSuccess(id,cmdOpt,FormatUtils.formatJson(decryptDESString));
                        // Typed callbacks get a parsed object. Callbacks declared for Object or
                        // String, and replies without data, fall through to the raw data string.
                        if (callBack != null && callBack.mType != Object.class && callBack.mType != String.class && resBody.getData() != null) {
                            // When data is a JSON array, the whole decrypted envelope is parsed
                            // into the callback type, not the data text. For data "[{...}]", mType
                            // must therefore describe the envelope with its array field.
                            if (resBody.getData().startsWith("["))
                            {
                                Object obj = GsonUtils.toObject(decryptDESString, callBack.mType);
                                postOnSuccess(callBack, obj, resBody.getData());
                            }
                            else
                            {
                                Object obj = null;
                                //data不为空的情况下才解析
                                if (!TextUtils.isEmpty(resBody.getData().trim()))
                                {
                                    // Uses the throwing parse variant, so malformed data goes to
                                    // the outer catch and ends as a failure with the cache
                                    // fallback.
                                    obj = GsonUtils.toObjectException(resBody.getData(), callBack.mType);
                                }
                                postOnSuccess(callBack, obj, resBody.getData());
                            }
                        } else {
                            // Here the object and the text passed to onSuccess are the same data
                            // string, which may be null.
                            postOnSuccess(callBack, resBody.getData(), resBody.getData());
                        }
                    } else {
                        See.showFail(id,cmdOpt, FormatUtils.formatJson(decryptDESString));
                        // Hands the non-success code and its error message to Codes.InsertCode
                        // before the callback is posted.
                        Codes.InsertCode(resBody.getResult(), resBody.getResult_err_msg());
                        postOnErrCode(callBack, resBody.getResult(), resBody.getData());
                    }
                }
            } catch (Exception e) {
                See.showError(id,cmdOpt, e);
                ResCallBack callBack = cancelable.getObjectReference();
                if (callBack != null) {
                    // With no callback left in the holder, the failure is only logged and neither
                    // the cache nor onFailure is touched.
                    useCache(callBack, body, e, isUseCacheWhenFail);
                }
            } finally {
                SLog.i(buffer.toString());
            }
        });
        t.start();
        return cancelable;
    }

    /**
     * Same post-and-decrypt path as post1, but without the cache, the cancel holder or See
     * logging. Every result code except the reserved one reaches onSuccess with a null object and
     * the full decrypted envelope as text, so the caller must check the result itself.
     */
    public void postForHTML5(final Context context, final String url, final Object request, final ResCallBack resCallBack, final boolean isUseCache)
    {
        Thread t = new Thread(() -> {
            StringBuffer buffer = new StringBuffer();
            try {
                buffer.append("post1 url = " + url + "\n");
                HashMap<String, String> body = RequestDataCreate.createBodyMap(request, buffer);
                
                String resultString = post(url, body);
                String decryptDESString;
                try {
                    decryptDESString = DESUtils.decryptDES(resultString);
                    buffer.append(decryptDESString + "\n");
                    buffer.append(resultString + "\n");
                } catch (Exception e1) {
                    buffer.append(resultString + "\n");
                    // A decryption failure becomes a DataException and reaches the callback as the
                    // data-error message.
                    throw new DataException();
                }
                BaseResBody resBody = BaseResBody.parse(decryptDESString);
                String requestString = GsonUtils.toString(request);
                requestString = FormatUtils.formatJson(requestString);
                // The request is serialized again here only to build the cmd/opt tag for
                // isLogined.
                HashMap<String,Object> map= GsonUtils.toObject(requestString,HashMap.class);
                String cmdOpt = "";
                if (map != null) {
                    cmdOpt = map.get("cmd") + "/" + map.get("opt");
                }
                if (!isLogined(resBody.getResult(), cmdOpt)) {
                    if (resCallBack != null) {

                        postOnSuccess(resCallBack, null, decryptDESString);
                    }
                }
            } catch (Exception e) {
                // 失败时记录日志并通知回调
                buffer.append("Exception = " + e.getMessage());
                if (resCallBack != null) {
                    postOnFailure(resCallBack, e);
                }
            } finally {
                SLog.i(buffer.toString());
            }
        });
        t.start();
    }

    /**
     * Builds a multipart form with the encrypted APIDATA and the API version, plus one file part
     * per attachment. The TreeMap key is the part's file name, so files are added in sorted key
     * order. The request always targets NetworkConfig.getServerUrl().
     */
    private Request getUploadRequest(HashMap<String, String> body, TreeMap<String, File> attachments,String type) {
        // Every file part uses the generic binary media type.
        final MediaType MEDIA_TYPE_PNG = MediaType.parse("application/octet-stream");
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multiBuilder
                .addFormDataPart("APIDATA", body.get("APIDATA"))
                .addFormDataPart("api_version", NetworkConfig.getApiVersion());
        //with file
        for (String key : attachments.keySet()) {
            // A key containing "cover", such as "cover_1.jpg", goes under the fixed "icon_img[]"
            // field. Every other key goes under the field name passed as type.
            if (key.contains("cover"))
            {
                multiBuilder.addFormDataPart("icon_img[]", key, RequestBody.create(MEDIA_TYPE_PNG, attachments.get(key)));

            }else {
                multiBuilder.addFormDataPart(type, key, RequestBody.create(MEDIA_TYPE_PNG, attachments.get(key)));
            }

        }
        RequestBody requestBody = multiBuilder.build();
        Request.Builder builder = new Request.Builder();
        builder.url(NetworkConfig.getServerUrl());
        builder.post(requestBody);
        // The shared server headers are copied onto the request. Unlike post, this does not add
        // the Network header.
        if (RequestDataCreate.sServerHeader != null) {
            for (Map.Entry<String, String> entry : RequestDataCreate.sServerHeader.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
    // The older screens pass their context first; the upload does not need it.
    public void deliveryResult(Context context, Object deliveryRequest, TreeMap<String, File> attachments, String type, ResCallBack resCallBack) {
        deliveryResult(deliveryRequest, attachments, type, resCallBack);
    }

    /**
     * Sends the upload through OkHttp's own queue instead of a new Thread. onResponse runs on an
     * OkHttp thread, and every outcome reaches the UI thread only through the postOn helpers. The
     * body is built with a null log buffer and the reply is never cached.
     */
    public void deliveryResult(final Object deliveryRequest, TreeMap<String, File> attachments, String type, final ResCallBack resCallBack) {
        HashMap<String, String> body = RequestDataCreate.createBodyMap(deliveryRequest, null);
        Request request = getUploadRequest(body, attachments,type);

        getDefaultOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postOnFailure(resCallBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String resultString = response.body().string();
                    String decryptDESString = DESUtils.decryptDES(resultString);
                    BaseResBody resBody = BaseResBody.parse(decryptDESString);
                    String requestString = GsonUtils.toString(deliveryRequest);
                    requestString = FormatUtils.formatJson(requestString);
                    Map<String, Object> map = GsonUtils.toObject(requestString, HashMap.class);
                    String cmdOpt = "";
                    if (map != null) {
                        cmdOpt = map.get("cmd") + "/" + map.get("opt");
                    }

                    // The reserved result code yields no callback of any kind.
                    if (isLogined(resBody.getResult(), cmdOpt)) {
                    } else {
                        if (String.valueOf(NetworkResultCode.SUCCESS.code).equals(resBody.getResult())) {
                            // Unlike post1, data is always parsed as the callback type, with no
                            // special case for JSON arrays or blank data.
                            if (resCallBack.mType != Object.class&& resCallBack.mType != String.class && resBody.getData() != null) {
                                Object obj = GsonUtils.toObject(resBody.getData(), resCallBack.mType);
                                postOnSuccess(resCallBack, obj, resBody.getData());
                            } else {
                                postOnSuccess(resCallBack, resBody.getData(), resBody.getData());
                            }
                        } else {
                            Codes.InsertCode(resBody.getResult(), resBody.getResult_err_msg());
                            postOnErrCode(resCallBack, resBody.getResult(), resBody.getData());
                        }
                    }
                } catch (Exception e) {
                    postOnFailure(resCallBack, e);
                }
            }
        });
    }

    /**
     * Blocking form post that sends only APIDATA and api_version, so other body keys such as
     * CACHEAPI stay local. A 404 throws ClientException and any other non-2xx status throws
     * IOException, after the error body is logged. The response is closed in the finally block on
     * every path.
     */
    private String post(String url, HashMap<String, String> body) throws IOException, ClientException {
        FormBody.Builder holder = new FormBody.Builder()
                .add("APIDATA", body.get("APIDATA"))
                .add("api_version", NetworkConfig.getApiVersion());
        RequestBody formBody = holder.build();

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(formBody);
        if (RequestDataCreate.sServerHeader != null) {
            for (Map.Entry<String, String> entry : RequestDataCreate.sServerHeader.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            // The Network header is added only when shared server headers exist.
            builder.addHeader("Network",NetUtils.getNetOperatorsStatus());
        }
        Request request = builder.build();
        Response response = null;
        try {
            response = getDefaultOkHttpClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                SLog.i("http error: " + response.body().string());
                if (response.code() == 404) {
                    throw new ClientException();
                }
                throw new IOException("Unexpected code " + response);
            }
            String result = response.body().string();
            return result;
        } catch (Exception e) {
            throw e;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Blocking variant that returns the reply's data string on success. It returns null for the
     * reserved code, any other non-success code or a null envelope. On an exception it falls back
     * to the cached envelope's data without checking connectivity, and it never calls isLogined's
     * callbacks because it has none.
     */
    public String postSync(String url, Object resquest) {
        HashMap<String, String> body = null;
        StringBuffer buffer = new StringBuffer();
        try {
            buffer.append("postSync1: url = " + url + "\n");
            body = RequestDataCreate.createBodyMap(resquest, buffer);
            String resultString = post(url, body);
            String decryptDESString = DESUtils.decryptDES(resultString);
            buffer.append(decryptDESString + "\n");
            buffer.append(resultString + "\n");

            BaseResBody resBody = BaseResBody.parse(decryptDESString);
            if (resBody != null) {
                String requestString = GsonUtils.toString(resquest);
                requestString = FormatUtils.formatJson(requestString);
                HashMap<String,Object> map= GsonUtils.toObject(requestString,HashMap.class);
                String cmdOpt = "";
                if (map != null) {
                    cmdOpt = map.get("cmd") + "/" + map.get("opt");
                }
                if (isLogined(resBody.getResult(), cmdOpt)) {
                    return null;
                } else {
                    if (String.valueOf(NetworkResultCode.SUCCESS.code).equals(resBody.getResult())) {
                        // A successful reply is cached exactly as post1 caches it, so both methods
                        // share entries for the same request.
                        saveCache(decryptDESString, body);
                        return resBody.getData();
                    } else {
                        return null;
                    }
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            SLog.e(e);
            // The lookup uses only the CACHEAPI key. If building the body failed, body is null and
            // there is nothing to look up.
            Cache cache = body == null ? null : CacheDBHelper.getDB(body.get("CACHEAPI"));
            if (cache == null) {
                return null;
            }
            try {
                // A cached envelope that no longer parses ends in the empty catch below and falls
                // through to the final return of null.
                BaseResBody resBody = BaseResBody.parse(cache.getResult());
                if (resBody != null) {
                    return resBody.getData();
                } else {
                    return null;
                }
            } catch (JSONException jsonException) {
            }
        } finally {
            SLog.i(buffer.toString());
        }
        return null;
    }

    /**
     * Returns true only for one fixed result code, and callers treat true as "deliver nothing". On
     * that code it logs the user out, passing the cmd/opt tag, and sends a monitor event with type
     * "3" and the tag. Since is_first is false only while those two calls run, a call that arrives
     * in that window still returns true but does not repeat them.
     */
    public boolean isLogined(String code,String cmdOpt) {
        if ("201009".equals(code)) {
            if(is_first)
            {
                is_first = false;
                //退出账户
                SPService.getUserService().logout(cmdOpt,true);

                Map<String, String> params = new HashMap<>();
                //通用打点
                params.put("type", "3");
                params.put("tag", cmdOpt);
                SPService.getMonitorService().sendEvent("5010174", params);

                is_first =true;
            }
            return true;

        } else {
            return false;
        }
    }

    /**
     * Runs the download on a new thread. Any exception, including a non-2xx status, reaches the
     * callback through postOnFailure with code 0.
     */
    public void downloadAsync(final String url, final String path, final ResCallBack resCallBack) {
        Thread thread = new Thread(() -> {
            try {
                download(url, path, resCallBack);
            } catch (Exception e) {
                postOnFailure(resCallBack, e);
            }
        });
        thread.start();
    }

    /**
     * Blocking download to a file path. URLs whose host contains one fixed domain use the shared
     * default client. Any other host gets a fresh client per call with the same 30-second timeouts
     * and interceptor. A non-2xx response is closed before the IOException is thrown.
     */
    private void download(String url, final String path, final ResCallBack resCallBack) throws IOException {
        final Request request = new Request.Builder().url(url).build();


        Response response = null;
        Uri uri = Uri.parse(url);
        if (uri != null && uri.getHost().contains("appserver.example")) {
            response = getDefaultOkHttpClient().newCall(request).execute();
        } else {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (mNetworkInterceptor != null) {
                builder.addNetworkInterceptor(mNetworkInterceptor);
            }
            response = builder.connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS).build()
                    .newCall(request).execute();
        }
        // The response is closed here because saveFile is never reached on this path.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
        saveFile(response, path, resCallBack);
    }

    /**
     * Returns the body stream of a still-open response, so the caller must close that stream to
     * release the connection. Returns null on a non-2xx status or an IOException.
     */
    public java.io.InputStream download(String url) {
        final Request request = new Request.Builder().url(url).build();
        try {
            Response response = getDefaultOkHttpClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            return response.body().byteStream();
        } catch (IOException e) {
            SLog.e(e);
            return null;
        }
    }

    /**
     * Copies the body to the file in 2048-byte reads, creating missing parent folders, and posts
     * onLoading after each read. With full reads, a 5000-byte body reports 2048, 4096 and then
     * 5000 against the total. The total is -1 when the length is unknown. onSuccess runs after the
     * flush, and both streams are closed in finally even if writing fails.
     */
    public void saveFile(Response response, String path, final ResCallBack resCallBack) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            long sum = 0;
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // The running sum is copied into a final local because the lambda needs an
                // effectively final value. Each progress post then carries the count at that
                // moment.
                final long finalSum = sum;
                SPExecutor.get().runOnUiThread(() -> {
                    resCallBack.onLoading(total, finalSum);
                });
            }
            fos.flush();
            SPExecutor.get().runOnUiThread(() -> {
                try {
                    resCallBack.onSuccess(file, path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                SLog.e(e);
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                SLog.e(e);
            }

        }
    }

    /**
     * Builds a multipart form where every request entry becomes a text field through
     * String.valueOf. Each path becomes a file part under the field name from request.getFiles(),
     * using the file's own name and no media type. An empty or null url falls back to
     * NetworkConfig.getPicUploadUrl().
     */
    public Request getUploadRequest2(FileUploadRequest request, String url, List<String> filePaths) {
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : request.entrySet()) {
            multiBuilder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }

        //with file
        for (String filePath : filePaths) {
            File file = new File(filePath);
            multiBuilder.addFormDataPart(request.getFiles(), file.getName(), RequestBody.create(null, file));
        }
        RequestBody requestBody = multiBuilder.build();
        Request.Builder builder = new Request.Builder();
        if (TextUtils.isEmpty(url)) {
            builder.url(NetworkConfig.getPicUploadUrl());
        } else {
            builder.url(url);
        }

        builder.post(requestBody);
        if (RequestDataCreate.sServerHeader != null) {
            for (Map.Entry<String, String> entry : RequestDataCreate.sServerHeader.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Asynchronous upload whose reply is plain JSON, not DES-encrypted. An error value of 0 gives
     * onSuccess with the parsed FileUploadResponse and the raw text. Any other value gives
     * onErrCode with the server message in the code argument. A reply that parses to null throws
     * inside the try and becomes a failure.
     */
    public void deliveryResult2(final String url, final FileUploadRequest deliveryRequest, List<String> filePaths, final ResCallBack resCallBack) {
        Request request = getUploadRequest2(deliveryRequest, url, filePaths);
        getDefaultOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postOnFailure(resCallBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String resultString = response.body().string();
                    SLog.i(resultString);
                    FileUploadResponse resBody = GsonUtils.toObject(resultString, FileUploadResponse.class);
                    if (resBody.getError() == 0) {
                        postOnSuccess(resCallBack, resBody, resultString);
                    } else {
                        postOnErrCode(resCallBack, resBody.getMsg(), resultString);
                    }
                } catch (Exception e) {
                    postOnFailure(resCallBack, e);
                }
            }
        });
    }

    /**
     * Failures posted through this overload always carry code 0, with no network or cache flags.
     */
    private void postOnFailure(final ResCallBack resCallBack, final Exception e) {
        postOnFailure(resCallBack, e, 0);
    }

    /**
     * Maps the exception to a user-facing message on the UI thread. The first matching instanceof
     * wins, for example SocketTimeoutException gives the time-out text and DataException gives the
     * data-error text. Both ConnectException branches use the same text. Exceptions thrown by the
     * callback are printed and swallowed.
     */
    private void postOnFailure(final ResCallBack resCallBack, final Exception e, int code) {
        SPExecutor.get().runOnUiThread(() -> {
            SLog.e(e);
            String err_str;
            if (e instanceof ClientException) {
                err_str = FormatUtils.toString(R.string.net_server_not_found);
            } else if (e instanceof java.net.UnknownHostException) {
                //无网络
                err_str = FormatUtils.toString(R.string.net_no_net);
            } else if (e instanceof java.net.SocketTimeoutException) {
                //超时
                err_str = FormatUtils.toString(R.string.net_time_out);
            } else if (e instanceof java.io.FileNotFoundException) {
                err_str = FormatUtils.toString(R.string.net_file_not_found);
            } else if (e instanceof org.json.JSONException) {
                //解析失败
                err_str = FormatUtils.toString(R.string.net_parse_error);
            } else if (e instanceof java.net.ConnectException) {
                //无连接
                if (!NetUtils.isConnected()) {
                    err_str = FormatUtils.toString(R.string.net_no_connection);
                } else {
                    err_str = FormatUtils.toString(R.string.net_no_connection);
                }
            } else if (e instanceof DataException) {
                err_str = FormatUtils.toString(R.string.net_data_error);
            } else {
                err_str = FormatUtils.toString(R.string.net_unknown_error);
            }
            try {
                resCallBack.onFailure(code, err_str, e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });
    }

    /**
     * Null callbacks are skipped. Exceptions thrown inside onErrCode are printed and do not reach
     * the caller.
     */
    private void postOnErrCode(final ResCallBack callBack, final String code, final String text) {
        if (callBack == null) {
            return;
        }
        SPExecutor.get().runOnUiThread(() -> {
            try {
                callBack.onErrCode(code, text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Null callbacks are skipped. The object and text are passed through unchanged, and callback
     * exceptions are printed and swallowed.
     */
    private void postOnSuccess(final ResCallBack callBack, final Object o, final String text) {
        if (callBack == null) {
            return;
        }
        SPExecutor.get().runOnUiThread(() -> {
            try {
                callBack.onSuccess(o, text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Stores the whole decrypted envelope with the current time in milliseconds. The key is
     * CACHEAPI when present, else the encrypted APIDATA. The lookups in this class read by
     * CACHEAPI only.
     */
    private void saveCache(String decryptDESString, HashMap<String, String> body) {
        String apidata = body.get("CACHEAPI");
        if (apidata == null) {
            apidata = body.get("APIDATA");
        }
        Cache cache = new Cache();
        cache.setApidata(apidata);
        cache.setResult(decryptDESString);
        cache.setUpdate_time(System.currentTimeMillis());
        CacheDBHelper.insertDB(cache);
    }

    /**
     * Replays the cache only when the device is offline and the caller allowed it, then always
     * posts the failure with flags. Offline with a cache hit gives onSuccess and then onFailure
     * with code 3. Offline with no entry gives code 1. Online gives code 0 with no cache read.
     */
    private void useCache(ResCallBack resCallBack, HashMap<String, String> body, Exception e, boolean isUseCacheWhenFail) {
        boolean isConn = true;
        boolean isCache = false;
        if (!NetUtils.isConnected() && isUseCacheWhenFail) {
            isConn = false;
            Cache cache = CacheDBHelper.getDB(body.get("CACHEAPI"));
            if (cache != null) {
                try {
                    BaseResBody resBody = BaseResBody.parse(cache.getResult());
                    isCache = true;
                    if (resCallBack.mType != Object.class && resCallBack.mType != String.class && resBody.getData() != null) {
                        Object obj = GsonUtils.toObject(resBody.getData(), resCallBack.mType);
                        postOnSuccess(resCallBack, obj, resBody.getData());
                    } else {
                        postOnSuccess(resCallBack, resBody.getData(), resBody.getData());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        int temp = 0;
        if (!isConn) {
            temp = (temp | CODE_NO_NET);
        }
        if (isCache) {
            temp = (temp | CODE_HAVE_CACHE);
        }
        postOnFailure(resCallBack, e, temp);
    }

    /**
     * Posts a plain string map on a new thread. The map is serialized to JSON, DES-encrypted into
     * APIDATA and sent with api_version through postLoop. The reply is handled like post1's, but
     * with no caching, cancel holder or array special case. resCallBack is used directly, so a
     * null one ends in the catch.
     */
    public void postUrl(final String url, final HashMap<String, String> request, final ResCallBack resCallBack) {
        Thread t = new Thread(() -> {
            StringBuilder builder = new StringBuilder();
            builder.append("postUrl url = ");
            builder.append(url);
            builder.append("\n");
            try {
                HashMap<String,String> body= new HashMap<>();
                String jsondata = GsonUtils.toString(request);
                String encryptDESString = DESUtils.encryptDES(jsondata);
                builder.append(jsondata);
                builder.append("\n");
                builder.append(encryptDESString);
                builder.append("\n");
                body.put("APIDATA", encryptDESString);
                // postLoop sends every entry of this map, so both fields put here become form
                // fields.
                body.put("api_version", NetworkConfig.getApiVersion());              
                String result = postLoop(url, body);
                String decryptDESString = DESUtils.decryptDES(result);
                
                BaseResBody resBody = BaseResBody.parse(decryptDESString);
                builder.append(decryptDESString);
                builder.append("\n");
                builder.append(result);
                builder.append("\n");
                String requestString = GsonUtils.toString(request);
                requestString = FormatUtils.formatJson(requestString);
                HashMap<String,Object> map= GsonUtils.toObject(requestString,HashMap.class);
                String cmdOpt = "";
                if (map != null) {
                    cmdOpt = map.get("cmd") + "/" + map.get("opt");
                }
                if (isLogined(resBody.getResult(), cmdOpt)) {
                    return;
                } else {
                    if (String.valueOf(NetworkResultCode.SUCCESS.code).equals(resBody.getResult())) {
                        if (resCallBack.mType != Object.class && resCallBack.mType != String.class && resBody.getData() != null) {
                            Object obj = GsonUtils.toObjectException(resBody.getData(), resCallBack.mType);
                            postOnSuccess(resCallBack, obj, resBody.getData());
                        } else {
                            postOnSuccess(resCallBack, resBody.getData(), resBody.getData());
                        }
                    } else {
                        Codes.InsertCode(resBody.getResult(), resBody.getResult_err_msg());
                        postOnErrCode(resCallBack, resBody.getResult(), resBody.getData());
                    }
                }
            } catch (Exception e) {
                builder.append("Exception : ");
                builder.append(e.getMessage());
                postOnFailure(resCallBack, e);
            } finally {
                SLog.i(builder.toString());
            }
        });
        t.start();
    }

    /**
     * Blocking form post that sends every body entry as a field, plus the shared headers but no
     * Network header. Error handling matches post: a 404 throws ClientException and other non-2xx
     * statuses throw IOException. Reading the body with string() closes it on the success path.
     */
    private String postLoop(String url, HashMap<String, String> body) throws IOException, ClientException {
        FormBody.Builder holder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : body.entrySet()) {
            holder.add(entry.getKey(), entry.getValue());
        }
        RequestBody formBody = holder.build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(formBody);
        if (RequestDataCreate.sServerHeader != null) {
            for (Map.Entry<String, String> entry : RequestDataCreate.sServerHeader.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.build();
        try {
            Response response = getDefaultOkHttpClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                SLog.i("http error: " + response.body().string());
                if (response.code() == 404) {
                    throw new ClientException();
                }
                throw new IOException("Unexpected code " + response);
            }
            String result = response.body().string();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Read-only cache replay keyed by CACHEAPI. It posts onSuccess when an entry exists and never
     * posts a failure. Only JSONException is caught, so a parse error in the typed data propagates
     * to the calling thread's catch.
     */
    private void useCache(ResCallBack resCallBack, HashMap<String, String> body) {
        Cache cache = CacheDBHelper.getDB(body.get("CACHEAPI"));
        if (cache != null) {
            try {
                BaseResBody resBody = BaseResBody.parse(cache.getResult());
                if (resCallBack.mType != Object.class && resCallBack.mType != String.class && resBody.getData() != null) {
                    Object obj = GsonUtils.toObject(resBody.getData(), resCallBack.mType);
                    postOnSuccess(resCallBack, obj, resBody.getData());
                } else {
                    postOnSuccess(resCallBack, resBody.getData(), resBody.getData());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blocking send of a prepared request with the default client. It returns the body text on
     * success, throws ClientException on 404 and throws IOException on any other non-2xx status.
     */
    private String getUploadResponse(Request request) throws Exception {
        Response response = getDefaultOkHttpClient().newCall(request).execute();
        if (response.isSuccessful()) {
            String result = response.body().string();
            return result;
        } else {
            SLog.i("http error: " + response.body().string());
            if (response.code() == 404) {
                throw new ClientException();
            }
            throw new IOException("Unexpected code " + response);
        }
    }

    /**
     * Blocking upload that returns the parsed reply only when its error value is 0. It throws with
     * a fixed message when the reply parses to null, and with the server message otherwise.
     */
    public FileUploadResponse uploadSync(String url, FileUploadRequest deliveryRequest, List<String> filePaths) throws Exception {
        Request request = getUploadRequest2(deliveryRequest, url, filePaths);
        String resultString = getUploadResponse(request);
        SLog.i(resultString);
        FileUploadResponse resBody = GsonUtils.toObject(resultString, FileUploadResponse.class);
        if (resBody != null && resBody.getError() == 0) {
            return resBody;
        } else {
            if (resBody == null) {
                throw new Exception("服务器上传数据为空");
            }
            throw new Exception(resBody.getMsg());
        }
    }

    /**
     * Blocking typed variant that throws instead of returning null. It performs no cache read or
     * write and no reserved-code check. A non-success result throws with the server error message.
     * For Object or String types, or a null data field, the raw data string is cast to T.
     */
    public <T> T postSync(String url, Object resquest, Class<T> tClass) throws Exception {
        StringBuffer buffer = new StringBuffer();
        buffer.append("postSync2: url = " + url + "\n");
        HashMap<String, String> body = RequestDataCreate.createBodyMap(resquest, buffer);
        String resultString = post(url, body);
        String decryptDESString = DESUtils.decryptDES(resultString);
        buffer.append(decryptDESString);
        buffer.append(resultString + "\n");
        SLog.i(buffer.toString());

        BaseResBody resBody = BaseResBody.parse(decryptDESString);
        if (String.valueOf(NetworkResultCode.SUCCESS.code).equals(resBody.getResult())) {
            if (tClass != Object.class && tClass != String.class&& resBody.getData() != null) {
                T obj = (T) GsonUtils.toObjectException(resBody.getData(), tClass);
                return obj;
            } else {
                T obj = (T) resBody.getData();
                return obj;
            }
        } else {
            throw new Exception(resBody.getResult_err_msg());
        }
    }

    /**
     * Like postForHTML5, but sends the refactored APPDATA/APPHEAD body to the refactor server and
     * can replay the cache first. Every result code except the reserved one reaches onSuccess with
     * a null object and the full decrypted envelope.
     */
    public void postRefactorForHTML5(final String url,final Object object,final ResCallBack resCallBack,final boolean isUseCache)
    {
        Thread t = new Thread(() -> {
            StringBuffer buffer = new StringBuffer();
            buffer.append("\n");
            
            try {
                HashMap<String, String> map = RequestDataCreate.createBodyRefactor(object,buffer);
                if(isUseCache)
                {
                    // The cache is read by the CACHEAPI key of the refactored map. A hit is
                    // delivered before the network call starts.
                    useCache (resCallBack, map);
                }
                String result = post2Refactor(url,map,buffer);
                
                String decryptData = DESUtils.decryptDES(result);
                BaseResBody resBody = BaseResBody.parse(decryptData);
                buffer.append(decryptData);
                buffer.append("\n");
                buffer.append(result);
                buffer.append("\n");

                String requestString = GsonUtils.toString(object);
                requestString = FormatUtils.formatJson(requestString);
                HashMap<String,Object> requesmap= GsonUtils.toObject(requestString,HashMap.class);
                String cmdOpt = "";
                if (requesmap != null) {
                    cmdOpt = requesmap.get("cmd") + "/" + requesmap.get("opt");
                }
                if (!isLogined(resBody.getResult(), cmdOpt)) {
                        if(resCallBack != null){
                            postOnSuccess(resCallBack, null, decryptData);
                        }
                }
            } catch (Exception e) {
                buffer.append("Exception = " + e.getMessage());
                if (resCallBack != null) {
                    postOnFailure(resCallBack, e);
                }
            } finally {
                SLog.i(buffer.toString());
            }
        });
        t.start();
    }



    /**
     * Blocking form post of APPDATA, APPHEAD and the API version. The URL is
     * NetworkConfig.getRefactorServerUrl() concatenated with uri as given, so uri must supply any
     * separator. Error handling matches post: a 404 throws ClientException and other non-2xx
     * statuses throw IOException.
     */
    private String post2Refactor(String uri, HashMap<String,String> body, StringBuffer buffer) throws IOException, ClientException {
        RequestBody refactorBody = new FormBody.Builder()
                .add("APPDATA",body.get("APPDATA"))
                .add("APPHEAD",body.get("APPHEAD"))
                .add("api_version",NetworkConfig.getApiVersion())
                .build();

        String url = NetworkConfig.getRefactorServerUrl() + uri;
            buffer.append("postRefactor url = " + url);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(refactorBody);
        if (RequestDataCreate.sServerHeader != null) {
            for (Map.Entry<String, String> entry : RequestDataCreate.sServerHeader.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.build();
        try {
            Response response = getDefaultOkHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                return result;
            } else {
                SLog.i("http error: " + response.body().string());
                if (response.code() == 404) {
                    throw new ClientException();
                }
                throw new IOException("Unexpected code " + response);
            }
        } catch (Exception e) {
            throw e;
        }
    }
    /**
     * Hands the default client, URL, path and callback to Download.download on a new thread. No
     * exception handling is added here.
     */
    public void downloadBreak(String url, String destFilePath, ResCallBack callback)
    {
        Thread thread = new Thread(() -> {
            Download.download(TestHttp.this.getDefaultOkHttpClient(),url, destFilePath,callback);
        });
        thread.start();
    }

    //通用日志

    public void logPost(String uri,final String jsonData, final ResCallBack resCallBack){
        // Sends a log payload on a new thread. The JSON text is GZip-compressed, then
        // DES-encrypted, and posted as a JSON-typed body. The reply is read as plain JSON: a
        // matching "code" gives onSuccess with the whole reply and its "data" field. Any other
        // code gives onErrCode with the code and "msg". A non-2xx status gives onErrCode with the
        // HTTP status and empty text.
        Thread thread = new Thread(() -> {
            try{
                //uri
                SLog.i("url="+uri);
                //body || jsondata
                SLog.i("jsonstr="+jsonData);
                SLog.i("jsonstr size="+jsonData.getBytes().length);
                // Compresses the payload only to log its size; the body below compresses it again.
                SLog.i("jsonstr compress size="+GZipUtils.compress(jsonData).getBytes().length);


                // The order is compress first, then encrypt, so the server must decrypt before it
                // decompresses.
                RequestBody body = RequestBody.create(JSON_TYPE,DESUtils.encryptDES( GZipUtils.compress(jsonData)) );
                Request.Builder builder = new Request.Builder();

                builder.url(uri);
                builder.post(body);
                //为判断网络
                if (RequestDataCreate.sServerHeader != null) {
                    for (Map.Entry<String, String> entry : RequestDataCreate.sServerHeader.entrySet()) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                    builder.addHeader("Network",NetUtils.getNetOperatorsStatus());
                }

                Request request = builder.build();
                Call call = getDefaultOkHttpClient().newCall(request);
                Response response = call.execute();
                if(response.isSuccessful()){
                    String json_result = response.body().string();
                    SLog.d("Success："+json_result);

                    //解析BODY
                    JSONObject jsonObject=new JSONObject(json_result);
                    // Both sides are compared as strings, so a numeric or string "code" in the
                    // reply matches the success code either way.
                    if(String.valueOf(jsonObject.get("code")).equals(String.valueOf(NetworkResultCode.SUCCESS.code))){//success
                        // 接口调用成功
                        postOnSuccess(resCallBack,json_result,jsonObject.getString("data"));
                    }else{// fail
                        postOnErrCode(resCallBack,String.valueOf(jsonObject.get("code")),jsonObject.getString("msg"));
                    }
                }else{
                    response.close();
                    // The status code is still readable after close, so the error callback gets
                    // the HTTP status, for example "500".
                    postOnErrCode(resCallBack,String.valueOf(response.code()),"");
                }
            }catch (Exception e){
                // Network, parse and callback-lookup failures all end here with code 0.
                postOnFailure(resCallBack,e);
            }
        });
        thread.start();
    }

}
