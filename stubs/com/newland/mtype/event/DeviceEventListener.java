// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.event;

import android.os.Handler;

public interface DeviceEventListener<T extends DeviceEvent> {
    void onEvent(T event, Handler handler);

    Handler getUIHandler();
}
