package com.cmcc.migupaysdk.interfaces;

/**
 * Told by CashierPageView how loading its cashier strategy ended: the default pay type with its
 * discount, or the error code and message.
 */
public interface InitCashierPageViewListener {

    void initCashierPageViewSuccess(String payType, double discount);

    void initCashierPageViewFail(String code, String message);
}
