/*
 * Keeps one process-wide list of Bluetooth status listeners. getInstance creates the manager
 * lazily on first use, listeners add and remove themselves, and whatever delivers events reads the
 * list through getBtStatusChangeCallbacks.
 */
package com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.utils;

import android.support.annotation.NonNull;

import java.util.Vector;

public class BtStatusChangeManager {

    public static final int EQUIP_CALLBACK_ZERO_COUNT = 0;

    public static BtStatusChangeManager instance;

    /**
     * The getter hands out this same Vector, so registrations made later are visible to any caller
     * that already holds it.
     */
    private Vector<BtStatusChangeCallback> mBtStatusChangeCallbacks = new Vector<>();

    private BtStatusChangeManager() {}

    public static BtStatusChangeManager getInstance() {
        if (instance == null) {
            instance = new BtStatusChangeManager();
        }
        return instance;
    }

    public Vector<BtStatusChangeCallback> getBtStatusChangeCallbacks() {
        return mBtStatusChangeCallbacks;
    }

    /**
     * A callback already in the list is ignored, so each callback is held at most once and a
     * single unregister call removes it.
     */
    public void registerBtStatusChangeCallback(@NonNull BtStatusChangeCallback equipCallback) {
        int size = mBtStatusChangeCallbacks.size();
        if (mBtStatusChangeCallbacks.contains(equipCallback)) {
            return;
        }
        mBtStatusChangeCallbacks.add(equipCallback);
    }

    /**
     * Removing a callback that was never registered does nothing.
     */
    public void unregisterBtStatusChangeCallback(@NonNull BtStatusChangeCallback equipCallback) {
        if (mBtStatusChangeCallbacks.contains(equipCallback)) {
            mBtStatusChangeCallbacks.remove(equipCallback);
            int size = mBtStatusChangeCallbacks.size();
        }
    }
}
