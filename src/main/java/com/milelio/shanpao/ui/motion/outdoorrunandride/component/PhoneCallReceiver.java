/*
 * Hides its AudioDialog whenever a phone-state broadcast arrives while the phone is ringing or in
 * a call.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 电话接听监听处理
 */
class PhoneCallReceiver extends BroadcastReceiver {

    final AudioDialog audioDialog;

    PhoneCallReceiver(AudioDialog audioDialog) {
        this.audioDialog = audioDialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reads the current call state from TelephonyManager instead of the broadcast's extras;
        // any state other than idle hides the dialog.
        int callState = telephonyManager.getCallState();
        if (callState != TelephonyManager.CALL_STATE_IDLE) {
            audioDialog.hide();
        }
    }
}
