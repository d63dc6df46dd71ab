/*
 * Callback for a plan-status check, passing the user id on success.
 */
package com.milelio.shanpao.ui.training.runplan.bridge.communal.callback;

public interface RunPlanStatusCallback {
    void onNoPlan(long puserId);

    void onHavePlan(long puserId);

    void onFailure();
}
