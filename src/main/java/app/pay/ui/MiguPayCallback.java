/*
 * Turns the SDK payment result into a shown result: code 1 maps to "0000" and any other code to
 * "S009", with channel "HF", orderStatus as the message and the transaction id passed along.
 */
package app.pay.ui;

import com.zendarel.sdk.api.CallBack;

final class MiguPayCallback implements CallBack.IPayCallback {
    private PayManager2 controller;

    MiguPayCallback(PayManager2 controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(int code, String transactionId, String orderStatus) {
        PayUtils.showPayResult(controller.context, null,
                code != 1 ? "S009" : "0000", orderStatus, "HF", transactionId, PayManager2.logTag);
    }
}
