// Stand-in for the Cling band SDK's CommBinder (not in this tree): the binder clients get from the communicator service.
package com.tortavia.clingsdk.bleservice;

import android.os.Binder;

public abstract class CommBinder extends Binder {
    public abstract ClingCommunicatorService getService();
}
