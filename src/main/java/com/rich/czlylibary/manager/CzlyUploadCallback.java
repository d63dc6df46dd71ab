/*
 * Logs the result of RequestHelper.getAndLog GET requests at error level: the exception text on
 * failure and the raw body on success.
 */
package com.rich.czlylibary.manager;

import android.util.Log;

import com.rich.czlylibary.http.callback.StringCallback;
import com.rich.czlylibary.http.model.Response;

/**
 * 上传请求的回调，只打印结果
 */
public class CzlyUploadCallback extends StringCallback {

    @Override
    public void onError(Response<String> response) {
        Log.e("CzlyUploadCallback", response.getException().toString());
    }

    @Override
    public void onSuccess(Response<String> response) {
        Log.e("CzlyUploadCallback", response.body());
    }
}
