// Stand-in for afinal's net.tsz.afinal.FinalHttp: downloads a URL to a file over okhttp3 and reports
// start, progress, success and failure to an AjaxCallBack on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FinalHttp {

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Call download(String url, final String target, final AjaxCallBack<File> callBack) {
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e, 0, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    fail(callBack, new IOException("HTTP " + response.code()), response.code(), response.message());
                    return;
                }
                File file = new File(target);
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                final long count = body.contentLength();
                long current = 0;
                long lastReport = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        long now = SystemClock.uptimeMillis();
                        if (callBack.isProgress() && count > 0 && now - lastReport >= callBack.getRate()) {
                            lastReport = now;
                            loading(callBack, count, current);
                        }
                    }
                } catch (IOException e) {
                    fail(callBack, e, 0, e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                if (callBack.isProgress()) {
                    loading(callBack, count > 0 ? count : current, current);
                }
                final File result = file;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(result);
                    }
                });
            }
        });
        return call;
    }

    private void loading(final AjaxCallBack<File> callBack, final long count, final long current) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(count, current);
            }
        });
    }

    private void fail(final AjaxCallBack<File> callBack, final Throwable t, final int errorNo, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(t, errorNo, msg);
            }
        });
    }
}
