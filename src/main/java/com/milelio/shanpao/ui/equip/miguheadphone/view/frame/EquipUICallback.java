package com.milelio.shanpao.ui.equip.miguheadphone.view.frame;

/**
 * Told by BleConnectUtils whether a headset connection succeeded, so the screen can update.
 */
public interface EquipUICallback {
    void updateUI(boolean isConnSuccess);
}
