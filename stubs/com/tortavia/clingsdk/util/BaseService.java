// Stand-in for the Cling band SDK's BaseService (not in this tree): the base of the SDK's network service.
package com.tortavia.clingsdk.util;

import android.app.Service;

import com.tortavia.clingsdk.network.NetBinder;

public abstract class BaseService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        if (MapValues.getContext() == null) {
            MapValues.init(getApplicationContext());
        }
    }

    /** the binder the network service hands to its clients */
    public abstract static class NetworkBinder extends NetBinder {
    }
}
