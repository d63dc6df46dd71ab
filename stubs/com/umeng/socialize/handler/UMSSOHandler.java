// Stand-in for the Umeng share SDK 6.x (com.umeng.socialize): share/sign-in service; nothing is shared, nobody is signed in.
package com.umeng.socialize.handler;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;

/** The sign-in handler of one platform. */
public class UMSSOHandler {
    public void onCreate(Context context, PlatformConfig.Platform platform) {
    }
}
