/*
 * Declares three View-taking navigation actions, plus a call that reports a device's type code and
 * MAC address.
 */
package com.milelio.shanpao.ui.equip.miguheadset.model;

import android.view.View;

public interface MiguHsSettingsModel {
    void goHeartRateTestPage(View view);
    void goStepTestPage(View view);
    void goProfilePage(View view);
    void updateBtDevInfo(int third_type, String mac_address);
}
