// Stand-in for the Umeng share SDK 4.x API (com.umeng.socialize): share/sign-in service; nothing is shared, nobody is signed in.
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

/** The platforms and sign-in handlers of a 4.x social service. */
public class SocializeConfig {
    private final SparseArray<UMSsoHandler> handlers = new SparseArray<>();

    public void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getRequestCode(), handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return handlers.get(requestCode);
    }

    public void removePlatform(SHARE_MEDIA... platforms) {
    }
}
