/*
 * Turns the HTTP layer's string callback into a typed ResultCallback. Start, finish and transport
 * errors are forwarded directly. A successful body is decrypted with a cipher keyed by chCode,
 * parsed from JSON into the caller's Result subclass, and sent to onSuccess or onFailed according
 * to its result code. The cipher is built once in the constructor, so changing chCode afterwards
 * does not affect callbacks that already exist.
 */
package com.rich.czlylibary.manager;

import android.text.TextUtils;

import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.http.callback.StringCallback;
import com.rich.czlylibary.http.model.Response;
import com.rich.czlylibary.http.request.base.Request;
import com.rich.czlylibary.sdk.ResultCallback;
import com.rich.czlylibary.utils.Cipher;
import com.rich.czlylibary.utils.JsonUtils;
import com.rich.czlylibary.utils.ParamChecker;
import com.rich.gson.JsonSyntaxException;

/**
 * 解密响应并解析为结果对象的回调
 */
public class DecryptResultCallback<T extends Result> extends StringCallback {

    /**
     * 结果回调接口
     */
    private ResultCallback<T> callback;
    private Class<T> dataClass;
    private Cipher cipher;

    /**
     * Created by RequestHelper.postEncrypted. dataClass is checked for null up front. If the
     * cipher cannot be built, the exception is only printed and cipher stays null; the decrypt
     * call then throws, is caught, and the response ends as a "decrypt failed!" failure.
     */
    DecryptResultCallback(ResultCallback<T> callback, Class<T> dataClass) {
        ParamChecker.checkNotNull(dataClass, "Class");
        this.callback = callback;
        this.dataClass = dataClass;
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
        // Transport failures are reported as code 70000, while decryption and parsing failures in
        // handleResponse are reported as 90000.
        callback.onFailed("70000", response.getException().toString());
    }

    @Override
    public void onSuccess(Response<String> response) {
        handleResponse(response);
    }

    /**
     * Produces "code:(message)"; for example, resCode "100001" with resMsg "no data" gives
     * "100001:(no data)".
     */
    private String formatError(Result result) {
        StringBuilder sb = new StringBuilder();
        sb.append(result.getResCode())
                .append(":(")
                .append(result.getResMsg())
                .append(")");
        return sb.toString();
    }

    private void handleResponse(Response<String> response) {
        try {
            String result = "";
            try {
                result = cipher.decrypt(response.body());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(result)) {
                callback.onFailed("90000", "decrypt failed!");
                return;
            }
            T t = JsonUtils.fromJson(result, dataClass);
            if (t == null) {
                callback.onFailed("90000", "service data not applicable!");
                return;
            }
            // Only resCode "000000" counts as success; any other code, including null, goes to
            // onFailed with the formatted text.
            if ("000000".equals(t.getResCode())) {
                callback.onSuccess(t);
            } else {
                callback.onFailed(t.getResCode(), formatError(t));
            }
        } catch (JsonSyntaxException e) {
            callback.onFailed("90000", "service data not applicable!");
        }
    }
}
