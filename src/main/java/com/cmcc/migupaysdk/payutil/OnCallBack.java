package com.cmcc.migupaysdk.payutil;

/**
 * Results of the phone-bill confirm steps handed back to the confirm dialog: the SMS code result,
 * the picture code (value and extra) and the payment (status, code, message).
 */
public interface OnCallBack {

    void onCallBack(String result);

    void onCallBack(String value, String extra);

    void onCallBack(String status, String code, String message);
}
