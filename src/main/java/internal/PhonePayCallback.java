package internal;

import com.cmcc.migupaysdk.payutil.PhonePayUtil;
import com.cmcc.migupaysdk.unionpay.MiguPayConstants;
import com.zendarel.sdk.api.CallBack;

import app.pay.ui.Logger2;
import app.pay.ui.PayUtils;

/**
 * 话费支付结果回调 (PhonePayUtil.payWithSdk): closes the loading dialog and reports the result; the
 * order counts as paid only when the SDK answers 1.
 */
public final class PhonePayCallback implements CallBack.IPayCallback {
    private PhonePayUtil util;

    public PhonePayCallback(PhonePayUtil util) {
        this.util = util;
    }

    @Override
    public void onResult(int resultCode, String resultMsg, String transactionId) {
        if (PhonePayUtil.getLoadingDialog(util) != null) {
            PhonePayUtil.getLoadingDialog(util).dismiss();
        }
        Logger2.debug("PhonePayUtil", "resultCode=" + resultCode + ",message=" + resultMsg + ",transactionId=" + transactionId);
        if (1 == resultCode) {
            PhonePayUtil.markPaid(util);
            PayUtils.showPayResult(PhonePayUtil.getContext(util), null, MiguPayConstants.CODE_RESPONSE_SUCCESS, "支付成功",
                    MiguPayConstants.BANKCODE_PHONE_PAY, transactionId, "PhonePayUtil");
        } else {
            PayUtils.showPayResult(PhonePayUtil.getContext(util), null, MiguPayConstants.CODE_PHONE_PAY_FAILED, resultMsg,
                    MiguPayConstants.BANKCODE_PHONE_PAY, transactionId, "PhonePayUtil");
        }
    }
}
