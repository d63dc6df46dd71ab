package com.torvavio.ble;

import android.content.Context;

import java.util.Date;

/**
 * Stands in for the scale SDK's Bluetooth implementation. The scales' protocol is not here, so no
 * scale is ever found or connected: every call that takes a callback completes it with code 6, as
 * QNApiManager's NoOpBleApi does.
 */
class BleApiImpl extends QNApiManager.NoOpBleApi {
    private final Context context;

    BleApiImpl(Context context) {
        this.context = context;
    }
}
