/*
 * Acts on the SDK's policy query result for a PhonePayUtil by choosing how the payment proceeds.
 * On success it closes the loading dialog and records payStat as the red-flag state. It then pays
 * through the SDK directly, opens the built-in pay page, or launches the pay activity named in the
 * pay bean with the order details as extras. On failure it closes the dialog and shows an S012
 * result.
 */
package app.pay.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;
import com.cmcc.migupaysdk.payutil.PhonePayUtil;
import com.zendarel.sdk.api.CallBack;

/**
 * 策略回调函数
 *
 */
public final class PolicyCallback implements CallBack.IPolicyCallback {

    private PhonePayUtil phonePayUtil;

    PolicyCallback(PhonePayUtil util) {
        phonePayUtil = util;
    }

    @Override
    public void onResult(int resultCode, String resultMsg,
                         String policyValue, boolean payStat) {
        // Only code 1 counts as success, and every other code goes to the failure branch below.
        if (resultCode == 1) {
            // The dialog is closed before any branch runs, so it is gone even if a later launch
            // throws and is only logged.
            PhonePayUtil.getLoadingDialog(phonePayUtil).dismiss();
            Logger2.debug("策略值为:" + policyValue);
            PhonePayUtil.setRedFlagOpen(phonePayUtil, payStat);
            // Policy "0" always pays through the SDK, whatever the hold state or configured
            // activity.
            if ("0".equals(policyValue)) {
                PhonePayUtil.payWithSdk(phonePayUtil, PhonePayUtil.getContext(phonePayUtil), policyValue, phonePayUtil.payCallback);
            } else if (PhonePayUtil.isHoldPay(phonePayUtil)
                    || TextUtils.isEmpty(PhonePayUtil.getPayBean(phonePayUtil).getPhonePayActivityName())) {
                // This branch is taken when pay is held or no pay activity name is set. Here
                // "1" depends on the sign tip flag, and every other value opens the pay page.
                if ("1".equals(policyValue)) {
                    if (PhonePayUtil.isShowSignTip(phonePayUtil)) {
                        phonePayUtil.startPayActivity(policyValue);
                    } else {
                        PhonePayUtil.payWithSdk(phonePayUtil, PhonePayUtil.getContext(phonePayUtil), policyValue, phonePayUtil.payCallback);
                    }
                } else {
                    phonePayUtil.startPayActivity(policyValue);
                }
            } else {
                // 跳转到配置的话费支付页面
                try {
                    // Reached only when pay is not held and the bean names an activity; the class
                    // is resolved inside the app's own package.
                    Intent payIntent = new Intent();
                    String classPath = phonePayUtil.payBean.getPhonePayActivityName();
                    payIntent.setClassName(phonePayUtil.context.getPackageName(),
                            classPath);
                    payIntent.putExtra("entrance", phonePayUtil.entrance);
                    payIntent.putExtra("totalPrice", phonePayUtil.totalPrice);
                    payIntent.putExtra("phoneNo", phonePayUtil.payBean.getTel());
                    payIntent.putExtra("phonePayBean", phonePayUtil.payBean);
                    payIntent.putExtra("policy", policyValue);
                    payIntent.putExtra("isRedFlagOpen", phonePayUtil.redFlagOpen);
                    // When entrance is 1, the context must be a UnionPayCashierActivity and the result returns
                    // with request code 2. A failed cast or start is only logged.
                    if (1 == phonePayUtil.entrance) {
                        UnionPayCashierActivity upt = (UnionPayCashierActivity) phonePayUtil.context;
                        upt.startActivityForResult(payIntent, 2);
                    } else {
                        // Any other entrance starts the activity without waiting for a result.
                        phonePayUtil.context.startActivity(payIntent);
                    }
                } catch (Exception e) {
                    Logger2.error("PhonePayUtil", e.getLocalizedMessage(), e);
                }
            }
        } else {
            // For example, resultCode 0 lands here, and the SDK's policyValue and resultMsg go
            // into the result shown.
            Logger2.debug("PhonePayUtil", "miguSDK, get policy failed");
            PhonePayUtil.getLoadingDialog(phonePayUtil).dismiss();
            PayUtils.showPayResult(
                    PhonePayUtil.getContext(phonePayUtil),
                    null, "S012", policyValue,
                    "HF", resultMsg,
                    "PhonePayUtil");
        }
    }
}
