// Stand-in for the Migu music content SDK (com.rich.czlylibary.sdk): set-up; hands on to the SDK's own
// com.rich.czlylibary.manager.CzlyInit.
package com.rich.czlylibary.sdk;

import android.app.Application;

import com.rich.czlylibary.manager.CzlyInit;

public class MiguCzlySDK {
    private static final MiguCzlySDK INSTANCE = new MiguCzlySDK();

    public static MiguCzlySDK getInstance() {
        return INSTANCE;
    }

    public MiguCzlySDK init(Application application) {
        CzlyInit.getInstance().init(application);
        return this;
    }

    public MiguCzlySDK setSmartDeviceId(String deviceId) {
        CzlyInit.getInstance().setDeviceNumber(deviceId);
        return this;
    }

    public MiguCzlySDK setUid(String uid) {
        CzlyInit.getInstance().setUserId(uid);
        return this;
    }

    public MiguCzlySDK setKey(String key) {
        CzlyInit.getInstance().setChCode(key);
        return this;
    }

    public MiguCzlySDK setPhoneNum(String phoneNum) {
        CzlyInit.getInstance().setMsisdn(phoneNum);
        return this;
    }
}
