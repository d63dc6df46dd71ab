/*
 * Runs one Alipay payment and routes its result. run() builds a PayTask on the Activity in
 * PayParams, parses the reply into PayResult, and opens the recharge result screen for success
 * ("0") or failure ("1" plus a message), doing nothing on cancel.
 */
package app.pay.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

/**
 *  支付宝支付
 */
public final class AlipayTask implements Runnable
{

    private PayParams params;
    private String orderInfo;

    public AlipayTask(PayParams params, String orderInfo)
    {
        this.params = params;
        this.orderInfo = orderInfo;
    }

    public final void run()
    {
        PayTask alipay = new PayTask((Activity) params.context);
        String version = alipay.getVersion();
        PayResult payResult;
        // payV2 answers with a Map and pay with a String, so each one uses its own PayResult
        // constructor.
        if (!TextUtils.isEmpty(version) && version.equals("15.3.3"))
        {
            payResult = new PayResult(alipay.payV2(orderInfo, true));
        } else
        {
            payResult = new PayResult(alipay.pay(orderInfo, true));
        }
        String resultStatus = payResult.resultStatus;
        // Null for status codes absent from PayResult's table, and that null is then passed on as
        // the failure message.
        String msg = PayResult.getMessage(resultStatus);
        if (TextUtils.equals(resultStatus, "9000"))
        {//支付成功
            PayResultNavigator.getInstance().startRechargeResult(params.context, params.payType, params.orderInfo, "0", "");
        } else if (TextUtils.equals(resultStatus, "6001"))
        {//取消支付
        } else
        {//支付失败
            PayResultNavigator.getInstance().startRechargeResult(params.context, params.payType, params.orderInfo, "1", msg);
        }
    }
}
