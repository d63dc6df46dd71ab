// Stand-in for the QQ health SDK (com.tencent.healthsdk): the QQ health service is not reachable here; uploads answer a failure.
package com.tencent.healthsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class QQHealthManager {
    private static final QQHealthManager INSTANCE = new QQHealthManager();

    public static QQHealthManager getInstance() {
        return INSTANCE;
    }

    /** Answers {"ret": -1} (not sent): the service is not reachable. */
    public void uploadHealthData(Context context, final QQHealthCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("ret", -1);
                    result.put("msg", "QQ health service is not available");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                callback.onComplete(result);
            }
        });
    }
}
