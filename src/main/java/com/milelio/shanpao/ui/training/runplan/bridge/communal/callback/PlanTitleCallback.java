/*
 * Callback for a plan-title lookup: title present, title absent, or failure.
 */
package com.milelio.shanpao.ui.training.runplan.bridge.communal.callback;

public interface PlanTitleCallback {
    void onHavePlanTitle(String planTitle);

    void onNoPlanTitle();

    void onFailure();
}
