/*
 * Navigation and dialog contract for the headset screens: each go method receives the view making
 * the request, goSettingsPage and goExplainPage also take a connect-type integer, and a separate
 * pair of methods shows and removes a pending dialog.
 */
package com.milelio.shanpao.ui.equip.miguheadset.view;

import android.view.View;

public interface MiguHeadSetViewController {

    void goStatementPage(View view);

    void goProfilePage(View view);

    void goMainPage(View view);

    void goHiddenPage(View view);

    void goSettingsPage(View view, int connectType);

    void goGuidancePage(View view);

    void goStepTestPage(View view);

    void goHeartRateTestPage(View view);

    void refreshView(View view);

    void goExplainPage(View view, int connectType);

    void finishAll(View view);

    void goUserServicePage(View view);

    void goUserCarePage(View view);

    void displayPendingDialog();

    void removePendingDialog();
}
