// Stand-in for the Migu single-sign-on SDK (com.cmcc.migusso): sign-in service; nobody is signed in here.
package com.cmcc.migusso.sdk.common;

import android.content.Context;

/** Called when the user picks a third-party sign-in entry of the login page (1 QQ, 2 WeChat, 4 Weibo). */
public interface ThirdEventListener {
    void onCallBack(int what, Context uiContext);
}
