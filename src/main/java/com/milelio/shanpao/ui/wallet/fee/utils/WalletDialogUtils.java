/*
 * Static helpers that each build an AutoAlert for the given context and click listener, set its
 * texts and show it. Each returns the shown dialog so the caller can keep or dismiss it.
 */
package com.milelio.shanpao.ui.wallet.fee.utils;

import android.content.Context;

import cn.zendarel.component.widget.AutoAlert;

import com.milelio.shanpao.R;

public class WalletDialogUtils {


    public static AutoAlert showBindPhoneDialog(Context context, AutoAlert.OnClick listener) {
        AutoAlert dialog = AutoAlert.getAlert(context, listener)
                .setTitle(R.string.wallet_unbind_phone)
                .setContentText(R.string.wallet_bind_phone_tip)
                .setCancelText(R.string.wallet_bind_phone_withhold)
                .setConfirmText(R.string.wallet_bind_phone_go)
                .show();
        return dialog;
    }

    /**
     * Unlike the other two helpers, this one sets no cancel or confirm text and calls setMode(1)
     * instead.
     */
    public static AutoAlert showPauseServiceDialog(Context context, AutoAlert.OnClick listener) {
        AutoAlert dialog = AutoAlert.getAlert(context, listener)
                .setTitle(R.string.wallet_pause_service)
                .setContentText(R.string.wallet_pause_tip)
                .setMode(1)
                .show();
        return dialog;
    }

    /**
     * Same button texts as showBindPhoneDialog; only the title and message differ.
     */
    public static AutoAlert showNoUUIDDialog(Context context, AutoAlert.OnClick listener) {
        AutoAlert dialog = AutoAlert.getAlert(context, listener)
                .setTitle(R.string.wallet_rebind_phone)
                .setContentText(R.string.wallet_rebing_phone_tip)
                .setCancelText(R.string.wallet_bind_phone_withhold)
                .setConfirmText(R.string.wallet_bind_phone_go)
                .show();
        return dialog;
    }


}
