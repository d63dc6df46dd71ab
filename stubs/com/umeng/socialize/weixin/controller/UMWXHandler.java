// Stand-in for the Umeng share SDK 4.x API (com.umeng.socialize): share/sign-in service; nothing is shared, nobody is signed in.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    @Override
    public int getRequestCode() {
        return 10086;
    }

    public void setRefreshTokenAvailable(boolean available) {
    }

    public void addToSocialSDK() {
    }
}
