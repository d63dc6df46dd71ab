/*
 * Listener with a single no-argument notification, kept by EquipManager in its own list.
 */
package com.milelio.shanpao.ui.equip;

public interface EquipMiguDataCallback {
    void onWakeup();
}
