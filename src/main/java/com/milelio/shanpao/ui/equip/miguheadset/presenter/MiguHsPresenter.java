/*
 * Declares the presenter contract that ties View-keyed page navigation, with a position for the
 * explain and settings pages, to Bluetooth state queries, device address updates, and teardown
 * through destroy and finishAll.
 */
package com.milelio.shanpao.ui.equip.miguheadset.presenter;

import android.view.View;

public interface MiguHsPresenter {
    void goExplainPage(View removeview,int position);
    void goSettingsPage(View removeview,int position);
    void refreshView(View removeview);
    void goGuidancePage(View removeview);
    void goUserCarePage(View removeview);
    void goUserServicePage(View removeview);
    void goHiddenPage(View removeview);
    void goStatementPage(View removeview);
    void goHeartRateTestPage(View removeview);
    void goStepTestPage(View removeview);
    void goProfilePage(View removeview);
    void finishAll(View view);
    void destroy();
    boolean isBluetoothOpened();
    void updateBleAddress(String bleAddress, int type);
    boolean isBleDeviceConnected(String type);
}
