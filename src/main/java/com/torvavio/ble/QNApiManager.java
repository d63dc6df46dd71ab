/*
 * Hands out one shared QNBleApi, created on the first getApi call and cached in a static field, so
 * contexts passed to later calls are ignored. Below Android 4.3 (API 18), where the Bluetooth LE
 * APIs are missing, it returns a no-op implementation. Otherwise it builds BleApiImpl with the
 * application context, so no activity is kept alive by the cache.
 */
package com.torvavio.ble;

import android.content.Context;
import android.os.Build;

import java.util.Date;

public class QNApiManager {

    static QNBleApi api;
    public static QNBleApi getApi(Context context) {
        if (api == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                api = new NoOpBleApi();
            } else {
                api = new BleApiImpl(context.getApplicationContext());
            }
        }
        return api;
    }

    /**
     * Methods that take a callback report code 6 at once through onCompete, before returning.
     * Query methods return 0 or false, and the rest do nothing.
     */
    static class NoOpBleApi implements QNBleApi {

        @Override
        public void setReceiveOrIgnoreStorageData(int boo) {

        }

        @Override
        public void deleteUser(String userId) {

        }

        @Override
        public void disconnectDevice(String deviceMac) {

        }

        @Override
        public void disconnectAll() {

        }

        @Override
        public int getWeightUnit() {
            return 0;
        }

        @Override
        public float convertUnit(int unit, float weight) {
            // Returns 0 rather than the given weight, so callers get no usable conversion on these
            // devices.
            return 0;
        }

        @Override
        public void stopScan() {

        }

        @Override
        public void startLeScan(String appId, String appKey, QNBleScanCallback scanCallback) {
            scanCallback.onCompete(6);
        }

        @Override
        public void setWeightUnit(int unit) {

        }

        @Override
        public void setScanMode(int mode) {

        }

        @Override
        public void connectDevice(QNBleDevice qnBleDevice, String userId, int height, int gender, Date birth, QNBleCallback bleCallback) {
            bleCallback.onCompete(6);
        }

        @Override
        public void connectDevice(String mac, String userId, int height, int gender, Date birth, QNBleCallback bleCallback) {
            bleCallback.onCompete(6);
        }

        @Override
        public void autoConnect(String userId, int height, int gender, Date birth, QNBleCallback bleCallback) {
            bleCallback.onCompete(6);
        }

        @Override
        public boolean isScanning() {
            return false;
        }

        @Override
        public void initSDK(QNResultCallback ollback) {
            ollback.onCompete(6);
        }

        @Override
        public boolean isAppIdReady(QNResultCallback bleCallback) {
            // Reports through the callback and also returns false, so callers see the same outcome
            // either way.
            bleCallback.onCompete(6);
            return false;
        }
    }
}
