// Stand-in for the Migu single-sign-on SDK (com.cmcc.migusso): sign-in service; nobody is signed in here.
package com.cmcc.migusso.sdk.common;

import android.util.SparseArray;

/** Settings of the SDK's login page: logo, protocol and third-party entries. */
public class MiguUI {
    private static final MiguUI INSTANCE = new MiguUI();
    private final SparseArray<ThirdEventListener> thirdAuthn = new SparseArray<>();
    private int logoResId;
    private int userProtocolResId;

    public static MiguUI getInstance() {
        return INSTANCE;
    }

    public void setLogo(int resId) {
        logoResId = resId;
    }

    public void setUserProtocol(int resId) {
        userProtocolResId = resId;
    }

    public void setThirdAuthn(int type, ThirdEventListener listener) {
        thirdAuthn.put(type, listener);
    }
}
