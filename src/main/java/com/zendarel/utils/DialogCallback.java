package com.zendarel.utils;

/**
 * The answer of the user to an ad dialog (download confirm, leaving the ad browser).
 */
public interface DialogCallback {

    void onConfirm();

    void onCancel();
}
