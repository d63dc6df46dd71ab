/*
 * Converts the numeric result passed to this MocamOpenPayListener into a return code and message,
 * then reports it through PayUtils.showPayResult with pay type MO and the owner's context.
 */
package app.pay.ui;

import android.text.TextUtils;

import com.cmcc.wallet.openpay.MocamOpenPayListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和包支付结果回调.
 */
final class MocamPayListener implements MocamOpenPayListener {
    private PayManager2 owner;

    MocamPayListener(PayManager2 payManager2) {
        this.owner = payManager2;
    }

    @Override
    public final void onMocamPayResponse(int resCode, String message, String result) {
        JSONObject jsonObject = null;
        String compatibleMessage = "";
        String statusInfo = "";
        // Codes 0 and -1 map to 0000 and S001, -2 and -3 share S017, and every other code maps to
        // S009.
        switch (resCode) {
            case 0:
                // 支付成功
                compatibleMessage = "0000";
                statusInfo = "\u652f\u4ed8\u6210\u529f";
                break;
            case -1:
                // 用户中途取消
                compatibleMessage = "S001";
                statusInfo = "\u7528\u6237\u4e2d\u9014\u53d6\u6d88";
                break;
            case -3:
            case -2:
                // 未安装或版本过低
                try {
                    // Only the -2/-3 case parses result; if parsing fails, jsonObject stays null
                    // and showPayResult starts from an empty object.
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                compatibleMessage = "S017";
                statusInfo = "\u68c0\u6d4b\u5230\u60a8\u8fd8\u672a\u5b89\u88c5\u548c\u5305\u652f\u4ed8\u6216\u8005\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u5148\u4e0b\u8f7d\u5b89\u88c5";
                break;
            default:
                compatibleMessage = "S009";
                // A null or empty SDK message falls back to the fixed text, so statusInfo is never
                // empty for S009.
                if (TextUtils.isEmpty(message)) {
                    statusInfo = "\u8ba2\u5355\u5904\u7406\u5931\u8d25";
                } else {
                    statusInfo = message;
                }
                break;

        }
        String paytypeString = "MO";

        PayUtils.showPayResult(owner.context, jsonObject, compatibleMessage, statusInfo,
                paytypeString, null, PayManager2.logTag);
    }
}
