/*
 * Sends form posts to the server in two styles: a handler-based call that runs on its own thread
 * and reports back through an Android Message, and static helpers that hand the work to the shared
 * TestHttp client with a ResCallBack. Both styles post to HttpUtil.SERVER_URL, so HttpUtil.init
 * must have run before the first request. RequestDataCreate builds the header and body maps the
 * handler style expects. One shared instance serves the handler style through getInstance.
 */
package com.milelio.shanpao.common.net.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.zendarel.component.network.NetworkConfig;
import com.milelio.jni.des.DESUtils;

import cn.zendarel.component.network.old.net2.FileUploadRequest;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import cn.zendarel.component.network.old.net2.TestHttp;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Response;

public class Request {

    /**
     * Created eagerly at class load; the private constructor keeps this the only instance.
     */
    private static final Request INSTANCE = new Request();

    private Request() {
    }

    /** The old screens' handler form of the request. */
    public static Request getInstance() {
        return INSTANCE;
    }

    public void sendRequest(Handler handler, HashMap<String, String> bodyMap, int tag) {
        // Passes no header map, so only the body fields and api_version are sent.
        sendRequest(handler, null, bodyMap, tag);
    }

    /**
     * Posts bodyMap (with titleMap as headers) to the server on its own thread; the handler gets
     * what 0 with the decrypted reply, 601 on a timeout, 600 on any other failure, and arg1 = tag.
     */
    public void sendRequest(final Handler handler, final HashMap<String, String> titleMap,
                            final HashMap<String, String> bodyMap, final int tag) {
        // A new thread per call keeps the blocking execute() off the caller's thread; the
        // handler's own looper then delivers the result.
        new Thread(() -> {
            Message msg = handler.obtainMessage();
            msg.arg1 = tag;
            // api_version is always added first, whatever bodyMap holds; body entries with a null
            // value are dropped rather than sent empty.
            FormBody.Builder form = new FormBody.Builder().add("api_version", NetworkConfig.getApiVersion());
            for (Map.Entry<String, String> entry : bodyMap.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(HttpUtil.SERVER_URL).post(form.build());
            if (titleMap != null) {
                for (Map.Entry<String, String> entry : titleMap.entrySet()) {
                    // Null header values are skipped, so a device field that returns null simply
                    // leaves that header out.
                    if (entry.getValue() != null) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
            // try-with-resources closes the response and its body on every path, including the
            // exceptions below.
            try (Response response = TestHttp.get().getDefaultOkHttpClient().newCall(builder.build()).execute()) {
                // A non-2xx status becomes an IOException, which the generic catch turns into what
                // 600 rather than 601.
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("Unexpected code " + response.code());
                }
                msg.what = 0;
                // A failure while reading or decrypting the body also lands in the generic catch
                // as 600.
                msg.obj = DESUtils.decryptDES(response.body().string());
            } catch (SocketTimeoutException e) {
                msg.what = 601;
                msg.obj = "网络超时,请检查网络！";
            } catch (Exception e) {
                msg.what = 600;
                msg.obj = "网络错误,请检查网络！";
            }
            // Reached on success and on both failure paths, so the handler always gets exactly one
            // message per call.
            handler.sendMessage(msg);
        }).start();
    }

    /**
     * -------- 请求
     */
    public static void post(Context context, final Object param, ResCallBack callBack) {
        post(context, HttpUtil.SERVER_URL, param, callBack);
    }

    /**
     * -------- 请求
     */
    public static void post(Context context, String url, final Object param, ResCallBack callBack) {
        // Never reads the cache; use the overload with isUseCache to allow it.
        TestHttp.get().post1(context, url, param, callBack, false);
    }

    /**
     * -------- 请求 isUseCache 为是否读取缓存
     */
    public static void post(Context context, final Object param, ResCallBack callBack, boolean isUseCache) {
        TestHttp.get().post1(context, HttpUtil.SERVER_URL, param, callBack, isUseCache);
    }

    /**
     * -------- 同步请求
     */
    public static String postSync(Context context, final Object param) {
        return TestHttp.get().postSync(HttpUtil.SERVER_URL, param);
    }

    /***  文件上传  ***/
    public static void upload(Context context, final FileUploadRequest param, List<String> files, ResCallBack callBack) {
        // Passes a null url, leaving the choice of upload address to TestHttp.
        TestHttp.get().deliveryResult2(null, param, files, callBack);
    }

    public static void upload(Context context, String url, final FileUploadRequest param, List<String> files, ResCallBack callBack) {
        TestHttp.get().deliveryResult2(url, param, files, callBack);
    }

    /***  文件下载  ***/
    public static void download(String url, String path, ResCallBack callBack) {
        TestHttp.get().downloadAsync(url, path, callBack);
    }

    /***  非支跑请求  ***/
    public static void post(Context context, String url, final HashMap<String, String> param, ResCallBack callBack) {
        TestHttp.get().postUrl(url, param, callBack);
    }

}
