package com.torvavio.ble;

/**
 * Stands in for the scale SDK's completion callback: one result code per call.
 */
public interface QNResultCallback {
    void onCompete(int code);
}
