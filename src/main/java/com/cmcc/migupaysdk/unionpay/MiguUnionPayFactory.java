package com.cmcc.migupaysdk.unionpay;

import android.content.Context;

import app.pay.ui.PayManager2;

/**
 * 获取咪咕支付
 */
public class MiguUnionPayFactory {

    /**
     * 创建咪咕支付接口
     *
     * @param context 上下文对象
     * @param appId   咪咕开发者平台注册分配的APPID
     * @return 咪咕支付接口
     */
    public static MiguUnionPayApi createUnionPayApi(Context context, String appId) {
        // Builds a new PayManager2 on every call and caches nothing, so the caller should keep
        // and reuse the returned instance.
        MiguUnionPayApi unionPayApi = new PayManager2(context, appId);
        return unionPayApi;
    }
}
