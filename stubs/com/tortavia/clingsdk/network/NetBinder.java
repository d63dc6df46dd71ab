// Stand-in for the Cling band SDK's NetBinder (not in this tree): the binder clients get from the network service.
package com.tortavia.clingsdk.network;

import android.os.Binder;

public abstract class NetBinder extends Binder {
    public abstract ClingNetWorkService getService();
}
