/*
 * Declares five navigation actions that each take a View; the implementation here forwards only
 * the guidance action.
 */
package com.milelio.shanpao.ui.equip.miguheadset.model;

import android.view.View;

public interface MiguHsExplainModel {
    void goGuidancePage(View view);
    void goUserCarePage(View view);
    void goUserServicePage(View view);
    void goHiddenPage(View view);
    void goStatementPage(View view);
}
