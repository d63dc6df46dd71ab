package com.torvavio.ble;

/**
 * Stands in for the scale SDK's scan callback: each scale seen, then the scan's result code.
 */
public interface QNBleScanCallback extends QNResultCallback {
    void onScan(QNBleDevice bleDevice);
}
