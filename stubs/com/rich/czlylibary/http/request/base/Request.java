// Stand-in for the OkGo-style HTTP layer of the Migu music SDK (com.rich.czlylibary.http): hands on to okhttp3.
package com.rich.czlylibary.http.request.base;

import android.os.Handler;
import android.os.Looper;

import com.rich.czlylibary.http.HttpManager;
import com.rich.czlylibary.http.callback.StringCallback;
import com.rich.czlylibary.http.model.HttpHeaders;
import com.rich.czlylibary.http.model.HttpParams;
import com.rich.czlylibary.http.model.Response;
import com.rich.czlylibary.http.utils.HttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/** A request being built: URL, query parameters, headers, tag; execute() runs it on OkHttp. */
public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams more) {
        for (Map.Entry<String, java.util.List<String>> e : more.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                params.put(e.getKey(), value);
            }
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders more) {
        headers.headersMap.putAll(more.headersMap);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder);

    /** Runs the request; the callback hears of it on the main thread. */
    @SuppressWarnings("unchecked")
    public void execute(final StringCallback callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(HttpUtils.buildUrl(url, params.urlParamsMap)).tag(tag);
        for (Map.Entry<String, String> h : headers.headersMap.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        final okhttp3.Request request = method(builder).build();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart((Request<String, ? extends Request>) Request.this);
            }
        });
        HttpManager.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<String>error(-1, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        deliver(callback, Response.success(body, response.code()));
                    } else {
                        deliver(callback, Response.<String>error(response.code(),
                                new IOException("HTTP " + response.code())));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final Response<String> response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
