/*
 * Takes the cashier-info response and dismisses the progress dialog. It passes the body through
 * filterPhonePayProperties before the same object reaches openCashierWithoutBank in "pay" mode; a
 * failure shows the server code and message instead.
 */
package app.pay.ui;

import org.json.JSONObject;

/**
 * 收银台信息回调
 */
final class CashierInfoCallback implements StrategyQueryClient.ResultCallback2 {
    private PayManager2 controller;

    CashierInfoCallback(PayManager2 controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(JSONObject result) {
        controller.progressDialog.dismiss();
        Logger2.debug("服务器返回收银台信息" + result);
        PayManager2.filterPhonePayProperties(result);
        PayManager2.openCashierWithoutBank(controller, result, "pay");
    }

    @Override
    public void onFailure(String code, String msg) {
        controller.progressDialog.dismiss();
        PayUtils.showPayResult(controller.context, null, code, msg, null, null, PayManager2.logTag);
    }
}
