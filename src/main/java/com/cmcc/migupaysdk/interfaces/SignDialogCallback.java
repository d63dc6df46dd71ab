package com.cmcc.migupaysdk.interfaces;

import android.app.Activity;

/**
 * Lets the app show its own dialog before a payment contract is signed; the app answers through
 * the listener.
 */
public interface SignDialogCallback {

    void callDialog(Activity activity, DialogListener listener);
}
