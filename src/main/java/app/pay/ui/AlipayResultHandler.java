/*
 * Turns the raw Alipay result string posted by AlipayTask2 into a JSON report and delivers it on
 * this handler's thread. The parsed resultStatus picks one of three outcomes: 9000 gives a success
 * report with returnCode 0000, 6001 either reopens the cashier screen or reports S001, and any
 * other status reports S009. A report goes to the owner's PayCallback when one is set; otherwise
 * it goes to PayResultNavigator. The originId, totalPrice and transactionCode fields are read from
 * the PayConfig singleton at the moment the result arrives.
 */
package app.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cmcc.migupaysdk.activity.BaseActivity;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;
import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class AlipayResultHandler extends Handler {
    /**
     * Supplies the context, callback and cancel-mode flags that are read while a result is
     * handled.
     */
    private PayManager owner;

    AlipayResultHandler(PayManager owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        // Only what 1 is handled, because that is the code AlipayTask2 posts; any other message is
        // ignored.
        if (message.what == 1) {
            PayResult payResult = new PayResult((String) message.obj);
            Logger2.debug("AliPay", "alipay result = " + message.obj);
            String resultStatus = payResult.resultStatus;
            // TextUtils.equals treats a null status as equal to neither code, so a missing status
            // falls through to the failure branch.
            if (TextUtils.equals(resultStatus, "9000")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bankCode", "AP");
                    jsonObject.put("originId", PayConfig.getInstance().originId);
                    jsonObject.put("totalPrice", PayConfig.getInstance().totalPrice);
                    jsonObject.put("statusCode", resultStatus);
                    jsonObject.put("returnCode", "0000");
                    jsonObject.put("returnMsg", "支付成功");
                    jsonObject.put("transactionCode", PayConfig.getInstance().transactionCode);
                } catch (JSONException e) {
                    Logger2.error("AliPay", e.getLocalizedMessage(), e);
                }
                if (owner.payCallback != null) {
                    owner.payCallback.payCallback(jsonObject);
                    // All BaseActivity screens are finished only after the callback has run, and
                    // only when the context is a BaseActivity.
                    if ((Activity) owner.context instanceof BaseActivity) {
                        BaseActivity.finishAll();
                    }
                } else {
                    PayResultNavigator.getInstance();
                    // With no callback set, the report is sent through PayResultNavigator using
                    // the owner's context.
                    PayResultNavigator.sendPayResult(owner.context, jsonObject);
                }
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // startActivityOnCancel is true only for a PayManager built with the two-argument
                // constructor; in that case a cancel reopens the cashier instead of sending a
                // report.
                if (owner.startActivityOnCancel) {
                    Intent intent = new Intent(owner.context, owner.usePopup ? UnionPayPopupCashierActivity.class : UnionPayCashierActivity.class);
                    // The cancel reaches the cashier as extras that use the same keys as the JSON
                    // reports: bankCode AP, returnCode S001 and the raw status.
                    intent.putExtra("bankCode", "AP");
                    intent.putExtra("returnCode", "S001");
                    intent.putExtra("statusCode", resultStatus);
                    // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP and 536870912 is
                    // FLAG_ACTIVITY_SINGLE_TOP, so a cashier already in the task is brought to the
                    // top and reused rather than stacked again.
                    intent.addFlags(67108864);
                    intent.addFlags(536870912);
                    owner.context.startActivity(intent);
                } else {
                    // When the cashier is not reopened, a cancel is reported the same way as a
                    // success, but with returnCode S001 and the cancel message.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("bankCode", "AP");
                        jsonObject.put("originId", PayConfig.getInstance().originId);
                        jsonObject.put("totalPrice", PayConfig.getInstance().totalPrice);
                        jsonObject.put("statusCode", resultStatus);
                        jsonObject.put("returnCode", "S001");
                        jsonObject.put("returnMsg", "用户中途取消");
                        jsonObject.put("transactionCode", PayConfig.getInstance().transactionCode);
                    } catch (JSONException e) {
                        Logger2.error("AliPay", e.getLocalizedMessage(), e);
                    }
                    if (owner.payCallback != null) {
                        owner.payCallback.payCallback(jsonObject);
                        if ((Activity) owner.context instanceof BaseActivity) {
                            BaseActivity.finishAll();
                        }
                    } else {
                        PayResultNavigator.getInstance();
                        PayResultNavigator.sendPayResult(owner.context, jsonObject);
                    }
                }
            } else {
                // Any status other than 9000 or 6001, including null, is reported as a failure
                // with returnCode S009, and the raw status is kept in statusCode.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bankCode", "AP");
                    jsonObject.put("originId", PayConfig.getInstance().originId);
                    jsonObject.put("totalPrice", PayConfig.getInstance().totalPrice);
                    jsonObject.put("statusCode", resultStatus);
                    jsonObject.put("returnCode", "S009");
                    jsonObject.put("returnMsg", "订单处理失败");
                    jsonObject.put("transactionCode", PayConfig.getInstance().transactionCode);
                } catch (JSONException e) {
                    Logger2.error("AliPay", e.getLocalizedMessage(), e);
                }
                if (owner.payCallback != null) {
                    owner.payCallback.payCallback(jsonObject);
                    if ((Activity) owner.context instanceof BaseActivity) {
                        BaseActivity.finishAll();
                    }
                } else {
                    PayResultNavigator.getInstance();
                    PayResultNavigator.sendPayResult(owner.context, jsonObject);
                }
            }
        }
    }
}
