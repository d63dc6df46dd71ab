/*
 * Holds one lazily created, process-wide registry with two listener lists, one for data callbacks
 * and one for wake-up callbacks. Registration is also what starts Bluetooth support: the first
 * data callback triggers BleManager.getInstance(), and a wake-up callback added while both lists
 * are empty starts BleManagerService. Registering a callback that is already listed does nothing,
 * and unregistering one that is absent is a no-op. Other code reads the lists through the getters
 * to reach the listeners.
 */
package com.milelio.shanpao.ui.equip;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.equip.utils.BleManager;
import com.milelio.shanpao.ui.equip.utils.BleManagerService;

import java.util.Vector;

public class EquipManager {

    public static final int EQUIP_CALLBACK_ZERO_COUNT = 0;
    public static EquipManager instance = null;
    private Vector<EquipDataCallback> mEquipCallbacks = new Vector<>();
    private Vector<EquipMiguDataCallback> mEquipMiguCallbacks = new Vector<>();

    private EquipManager() {
    }

    public static EquipManager getInstance() {
        if (instance == null) {
            instance = new EquipManager();
        }
        return instance;
    }

    /**
     * Returns the live list rather than a copy, so any change a caller makes alters the registry
     * itself.
     */
    public Vector<EquipDataCallback> getEquipCallbacks() {
        return mEquipCallbacks;
    }

    public void registerEquipCallback(@NonNull EquipDataCallback equipCallback) {
        // The BLE manager is touched before the duplicate check, but only while the list is empty,
        // so it runs at most once per empty-to-non-empty transition.
        if (0 == mEquipCallbacks.size()) {
            // first callback: make sure the BLE manager is created
            BleManager.getInstance();

        }
        if (mEquipCallbacks.contains(equipCallback)) {
            return;
        }
        mEquipCallbacks.add(equipCallback);
    }

    public void unregisterEquipCallback(@NonNull EquipDataCallback equipCallback) {
        if (mEquipCallbacks.contains(equipCallback)) {
            mEquipCallbacks.remove(equipCallback);
        }
    }

    public Vector<EquipMiguDataCallback> getEquipMiguCallbacks() {
        return mEquipMiguCallbacks;
    }

    public void registerEquipMiguCallback(@NonNull EquipMiguDataCallback equipCallback) {
        // The service starts only when neither list has an entry. For example, if one data
        // callback is already registered, adding the first wake-up callback starts nothing here.
        if (0 == mEquipCallbacks.size() && 0 == mEquipMiguCallbacks.size()) {
            Intent mServiceIntent = new Intent(ShanPaoApplication.getInstance(), BleManagerService.class);
            ShanPaoApplication.getInstance().startService(mServiceIntent);
        }
        if (mEquipMiguCallbacks.contains(equipCallback)) {
            return;
        }
        mEquipMiguCallbacks.add(equipCallback);
    }

    public void unregisterEquipMiguCallback(@NonNull EquipMiguDataCallback equipCallback) {
        if (mEquipMiguCallbacks.contains(equipCallback)) {
            mEquipMiguCallbacks.remove(equipCallback);
        }
    }
}
