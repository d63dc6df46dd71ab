package com.milelio.shanpao.thirdauth;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import cn.zendarel.library.base.util.SLog;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信开放平台的 OAuth 接口
 */
public class WXApiUtils {

    private static final String REFRESH_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/refresh_token";

    private static final OkHttpClient sClient = new OkHttpClient();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 用 refresh_token 换新的 access_token。结果在主线程回调：成功时为返回的字段
     * （access_token、expires_in、refresh_token、openid ...），失败或返回错误码时为 null。
     */
    public static void refreshToken(String appId, String refreshToken, @NonNull OnDataListener listener) {
        HttpUrl url = HttpUrl.parse(REFRESH_TOKEN_URL).newBuilder()
                .addQueryParameter("appid", appId)
                .addQueryParameter("grant_type", "refresh_token")
                .addQueryParameter("refresh_token", refreshToken)
                .build();
        sClient.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SLog.e(e);
                sMainHandler.post(() -> listener.onData(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Map<String, String> map = null;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        map = OnDataListener.DataParser.parse(response.body().string());
                    } catch (IOException e) {
                        SLog.e(e);
                    }
                    // 出错时返回 errcode/errmsg
                    if (map != null && map.containsKey("errcode")) {
                        map = null;
                    }
                }
                response.close();
                final Map<String, String> result = map;
                sMainHandler.post(() -> listener.onData(result));
            }
        });
    }
}
