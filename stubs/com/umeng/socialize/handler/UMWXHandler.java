// Stand-in for the Umeng share SDK 6.x (com.umeng.socialize): share/sign-in service; nothing is shared, nobody is signed in.
package com.umeng.socialize.handler;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.umeng.socialize.PlatformConfig;

/** The WeChat handler: holds the WeChat API for the app id; the responses it is handed are dropped. */
public class UMWXHandler extends UMSSOHandler {
    private final Context context;
    private IWXAPI api;

    public UMWXHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Context context, PlatformConfig.Platform platform) {
        api = WXAPIFactory.createWXAPI(context, platform == null ? null : platform.appId);
    }

    public IWXAPI getWXApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, null);
        }
        return api;
    }

    public IWXAPIEventHandler getWXEventHandler() {
        return new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
            }
        };
    }
}
