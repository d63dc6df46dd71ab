// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect): QQ sign-in service; nobody is signed in unless the app sets a session.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** The signed-in user's QQ profile: the QQ service is not reachable here, so the request reports an error. */
public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "QQ profile service is not available", null));
            }
        });
    }
}
