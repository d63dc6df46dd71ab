package com.cmcc.migupaysdk.interfaces;

/**
 * The two answers of a pay SDK confirm dialog.
 */
public interface DialogListener {

    void confirm();

    void cancel();
}
