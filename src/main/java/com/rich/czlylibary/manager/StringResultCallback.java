/*
 * Turns the HTTP string callback into a string-typed result callback. Lifecycle events and
 * transport errors are forwarded, and a successful body is decrypted with a chCode cipher built
 * once at construction, then passed on unparsed. Unlike DecryptResultCallback, it checks no result
 * code, so any non-empty decrypted text counts as success.
 */
package com.rich.czlylibary.manager;

import android.text.TextUtils;

import com.rich.czlylibary.http.callback.StringCallback;
import com.rich.czlylibary.http.model.Response;
import com.rich.czlylibary.http.request.base.Request;
import com.rich.czlylibary.sdk.MiguResultCallback;
import com.rich.czlylibary.utils.Cipher;
import com.rich.gson.JsonSyntaxException;

/**
 * 解密响应后直接返回字符串结果的回调
 */
public class StringResultCallback extends StringCallback {
    private MiguResultCallback<String> callback;
    private Cipher cipher;

    /**
     * Created by RequestHelper.postPlainResult. If the cipher cannot be built, cipher stays null;
     * every decrypt call then throws, is caught, and the response reports "decrypt failed!".
     */
    StringResultCallback(MiguResultCallback<String> callback) {
        this.callback = callback;
        try {
            cipher = new Cipher(CzlyInit.getInstance().getChCode());
        } catch (Exception e) {
            e.printStackTrace();
            cipher = null;
        }
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        callback.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        callback.onFinish();
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // Transport failures are reported as 70000, and decryption failures as 90000.
        callback.onFailed("70000", response.getException().toString());
    }

    @Override
    public void onSuccess(Response<String> response) {
        handleResponse(response);
    }

    private void handleResponse(Response<String> response) {
        try {
            String result = "";
            try {
                result = cipher.decrypt(response.body());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both an empty plaintext and a thrown decryption exception end here, because result
            // stays "" in the second case.
            if (TextUtils.isEmpty(result)) {
                callback.onFailed("90000", "decrypt failed!");
                return;
            }
            callback.onSuccess(result);
        } catch (JsonSyntaxException e) {
            callback.onFailed("90000", "service data not applicable!");
        }
    }
}
