/*
 * Sends Garmin auth, bind-status and unbind requests as form POSTs on a thread pool, reads the
 * server's response envelope and passes typed results to a caller's ResultCallbackAdapter. Each
 * public method wraps the caller in a soft-reference wrapper and builds an inner ResultCallback
 * that parses the body. It then hands that callback, with a URL and parameters from
 * GarminHttpUtil, to asyncPostRequest. The shared OkHttpClient is built on first use from
 * TestHttp's default client plus a logging interceptor. All callbacks run on a pool thread, not on
 * the thread that made the call.
 */
package com.milelio.shanpao.ui.equip.utils;

import android.text.TextUtils;

import cn.zendarel.component.network.old.net2.TestHttp;
import cn.zendarel.component.network.old.net2.response.BaseResBody;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ui.equip.garmin.GarminAuthResponse;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GarminHttpHelper {

    /**
     * Created by getClient on the first request and reused by every later one.
     */
    private OkHttpClient okHttpClient;

    /**
     * A cached pool runs each request on an idle or new thread, so requests can overlap and their
     * callbacks can arrive in any order.
     */
    private ExecutorService httpService = Executors.newCachedThreadPool();

    /**
     * The JVM initializes this holder on the first getInstance call, so the singleton is created
     * lazily and only once.
     */
    private static class InstanceHolder {
        static GarminHttpHelper sInstance = new GarminHttpHelper();
    }

    public static GarminHttpHelper getInstance() {
        return InstanceHolder.sInstance;
    }

    private GarminHttpHelper() {
    }

    /**
     * type is sent as the "type" form field; the answer comes back through onGotAuth or onFailure.
     */
    public void getAuthInfo(ResultCallbackAdapter callback, int type) {

        final WeakCallbackWrapper callbackWrapper = new WeakCallbackWrapper(callback);

        ResultCallback callBack = new ResultCallback() {

            @Override
            public void onSuccess(String response) {
                // A null body returns without calling either callback, so the caller gets no
                // answer at all.
                if (response == null) {
                    return;
                }
                try {
                    // The envelope is parsed first, then its data string is mapped to
                    // GarminAuthResponse by Gson. Only JSONException is caught here; any other
                    // exception escapes to asyncPostRequest's catch, which sends it to this
                    // callback's onFailure.
                    BaseResBody baseResBody = BaseResBody.parse(response);
                    GarminAuthResponse res = GsonUtils.toObject(baseResBody.getData(), GarminAuthResponse.class);
                    callbackWrapper.onGotAuth(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callbackWrapper.onFailure(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callbackWrapper.onFailure(e);
            }
        };
        asyncPostRequest(GarminHttpUtil.AUTH_URL, GarminHttpUtil.generateRequestParameters(type), callBack);
    }

    /**
     * Sends only user_id; the reply says whether the China and global services are bound.
     */
    public void getBindStatus(ResultCallbackAdapter callback) {
        final WeakCallbackWrapper callbackWrapper = new WeakCallbackWrapper(callback);
        ResultCallback callBack = new ResultCallback() {

            @Override
            public void onSuccess(String response) {
                if (response == null) {
                    return;
                }
                try {
                    BaseResBody baseResBody = BaseResBody.parse(response);
                    JSONObject data = new JSONObject(baseResBody.getData());
                    // Both is_ch and is_gl must be present as integers, and only the value 1
                    // counts as true; a missing field throws JSONException and ends in onFailure.
                    int chnStatus = data.getInt("is_ch");
                    int glStatus = data.getInt("is_gl");
                    callbackWrapper.onGotBindStatus(chnStatus == 1, glStatus == 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callbackWrapper.onFailure(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callbackWrapper.onFailure(e);
            }
        };
        asyncPostRequest(GarminHttpUtil.BIND_STATUS_URL, GarminHttpUtil.generateBaseRequestParameters(), callBack);
    }

    public void unbindService(ResultCallbackAdapter callback, int type) {
        final WeakCallbackWrapper callbackWrapper = new WeakCallbackWrapper(callback);
        ResultCallback callBack = new ResultCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    BaseResBody baseResBody = BaseResBody.parse(response);
                    // Success here depends only on the envelope's result string being "10000"; any
                    // other result reports false instead of calling onFailure.
                    callbackWrapper.onGotUnbindResult(TextUtils.equals("10000", baseResBody.getResult()));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callbackWrapper.onFailure(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callbackWrapper.onFailure(e);
            }
        };
        asyncPostRequest(GarminHttpUtil.UNBIND_URL, GarminHttpUtil.generateRequestParameters(type), callBack);
    }

    /**
     * Logs the URL, connection and headers before the call and the elapsed time after it; (t2 -
     * t1) / 1e6 turns nanoseconds into milliseconds, e.g. 12,300,000 ns becomes 12.3ms.
     */
    private Interceptor mLogInterceptor = chain -> {
        Request request = chain.request();

        long t1 = System.nanoTime();
        SLog.i("Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers());

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        SLog.i("Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers());

        return response;
    };

    /**
     * newBuilder keeps the default client's settings and adds only the logging interceptor, so
     * this client behaves like it apart from the logs.
     */
    private OkHttpClient getClient() {
        if (okHttpClient == null) {
            TestHttp testHttp = TestHttp.get();
            OkHttpClient.Builder builder = testHttp.getDefaultOkHttpClient().newBuilder();
            builder.addInterceptor(mLogInterceptor);
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    private void asyncPostRequest(final String postUrl, final HashMap<String, String> params, final ResultCallback callback) {

        // A null callback fails at once on the caller's thread, before any work is queued.
        if (callback == null) {
            throw new IllegalArgumentException("callback can not be null");
        }
        // The request, along with the user id and server headers inside it, is built now on the
        // calling thread, not later when the pool runs it.
        final Request request = GarminHttpUtil.getRequestFromUrl(postUrl, params);

        httpService.execute(() -> {
            try {
                Response response = getClient().newCall(request).execute();
                // Only 2xx responses reach onSuccess, and body.string() reads and closes the body;
                // any other response is closed and reported as an IllegalArgumentException.
                if (response != null && response.isSuccessful()) {
                    ResponseBody body = response.body();
                    callback.onSuccess(body.string());
                } else {
                    if (response != null) {
                        response.close();
                    }
                    callback.onFailure(new IllegalArgumentException("response is null or failed"));
                }
            } catch (Exception e) {
                // This catch also gets exceptions thrown inside the callback's own onSuccess, so
                // onFailure can follow an onSuccess that was already partly run.
                e.printStackTrace();
                callback.onFailure(e);
            }
        });
    }


    /**
     * Low-level callback that gets either the raw body string or the exception, on a pool thread.
     */
    public interface ResultCallback {
        void onSuccess(String response);

        void onFailure(Exception e);
    }

    /**
     * Subclasses override only the typed hooks they need. onSuccess does nothing because the
     * helper's inner callbacks parse the body themselves, and onFailure stays abstract, so every
     * subclass must implement it.
     */
    public static abstract class ResultCallbackAdapter implements ResultCallback {
        @Override
        public void onSuccess(String response) {
        }

        public void onGotBindStatus(boolean chnStatus, boolean globalStatus) {
        }

        public void onGotAuth(GarminAuthResponse authResponse) {
        }

        public void onGotUnbindResult(boolean result) {
        }
    }

    /**
     * Holds the caller through a SoftReference so a pending request does not keep it strongly
     * reachable; once that reference has been cleared, each result is only logged.
     */
    private class WeakCallbackWrapper {

        private SoftReference<ResultCallbackAdapter> weakCallback;

        private WeakCallbackWrapper(ResultCallbackAdapter callback) {
            weakCallback = new SoftReference<>(callback);
        }

        private ResultCallbackAdapter getCallback() {
            return weakCallback.get();
        }

        private void onGotBindStatus(boolean chnStatus, boolean globalStatus) {
            if (getCallback() != null) {
                getCallback().onGotBindStatus(chnStatus, globalStatus);
            } else {
                SLog.i("onGotBindStatus: release");
            }
        }

        private void onGotAuth(GarminAuthResponse authResponse) {
            if (getCallback() != null) {
                getCallback().onGotAuth(authResponse);
            } else {
                SLog.i("onGotAuth: release");
            }
        }

        private void onGotUnbindResult(boolean result) {
            if (getCallback() != null) {
                getCallback().onGotUnbindResult(result);
            } else {
                SLog.i("onGotUnbindResult: release");
            }
        }

        private void onFailure(Exception e) {
            if (getCallback() != null) {
                getCallback().onFailure(e);
            } else {
                SLog.i("onFailure: release");
            }
        }
    }
}
