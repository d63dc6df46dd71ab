/*
 * Equipment callback that `ScoscheBondingActivity` registers with `EquipManager`. Only
 * device-status changes are handled here; the other callbacks are empty. A status of 0 moves to
 * the bound screen. Any other value stops the connecting-text loop and shows the failure text.
 */
package com.milelio.shanpao.ui.equip.scoscheHeartRateBelt;

import android.content.Intent;
import android.view.View;

import com.milelio.shanpao.ui.equip.EquipDataCallback;

class ScoscheBondingActivity$2 implements EquipDataCallback {
    final ScoscheBondingActivity activity;

    ScoscheBondingActivity$2(ScoscheBondingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeartRateChanged(int suuid, int curHeartRate) {

    }

    @Override
    public void onStepFreqChanged(int suuid, int curFrequency) {

    }

    @Override
    public void onStepChanged(int suuid, int curStepCount) {

    }

    @Override
    public void onDevStatusChanged(int suuid) {
        if (suuid == 0) {
            // 跳转到已绑定页面
            Intent intent = new Intent(activity, ScoscheBondActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Handler and runnable are cleared only when both are set, so a later `initState`
            // builds fresh ones. `runOnUiThread` keeps the view changes on the main thread
            // whichever thread calls back.
            if (activity.connectHandler != null) {
                if (activity.runnable != null) {
                    activity.connectHandler.removeCallbacks(activity.runnable);
                    activity.connectHandler = null;
                    activity.runnable = null;
                }
            }
            activity.runOnUiThread(() -> {
                activity.ingLayout.setVisibility(View.GONE);
                activity.failText.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void onHeartRateServiceChanged(int suuid) {

    }

    @Override
    public void onStepServiceChanged(int suuid) {

    }

    @Override
    public void onBatteryServiceChanged(int suuid, int battery) {

    }
}
