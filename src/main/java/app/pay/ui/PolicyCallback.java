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

    /**
     * Any resultCode other than 1 reports S012 with the policy value and the SDK message.
     */
    @Override
    public void onResult(int resultCode, String resultMsg,
                         String policyValue, boolean payStat) {
        if (resultCode == 1) {
            PhonePayUtil.b(phonePayUtil).a();
            Logger2.debug("策略值为:" + policyValue);
            PhonePayUtil.a(phonePayUtil, payStat);
            // Policy "0" is checked first, so it never opens the configured pay page.
            if ("0".equals(policyValue)) {
                PhonePayUtil.a(phonePayUtil, PhonePayUtil.c(phonePayUtil), policyValue, phonePayUtil.g);
            } else if (PhonePayUtil.d(phonePayUtil)
                    || TextUtils.isEmpty(PhonePayUtil.e(phonePayUtil).getPhonePayActivityName())) {
                // This branch is taken when d(...) is true or no pay activity name is set. Here
                // "1" depends on f(...), and every other value goes to a(policyValue).
                if ("1".equals(policyValue)) {
                    if (PhonePayUtil.f(phonePayUtil)) {
                        phonePayUtil.a(policyValue);
                    } else {
                        PhonePayUtil.a(phonePayUtil, PhonePayUtil.c(phonePayUtil), policyValue, phonePayUtil.g);
                    }
                } else {
                    phonePayUtil.a(policyValue);
                }
            } else {
                // 跳转到配置的话费支付页面
                try {
                    // The target class is looked up in this app's own package and receives the
                    // order data and the policy.
                    Intent payIntent = new Intent();
                    String classPath = phonePayUtil.e.getPhonePayActivityName();
                    payIntent.setClassName(phonePayUtil.a.getPackageName(),
                            classPath);
                    payIntent.putExtra("entrance", phonePayUtil.b);
                    payIntent.putExtra("totalPrice", phonePayUtil.f);
                    payIntent.putExtra("phoneNo", phonePayUtil.e.getTel());
                    payIntent.putExtra("phonePayBean", phonePayUtil.e);
                    payIntent.putExtra("policy", policyValue);
                    payIntent.putExtra("isRedFlagOpen", phonePayUtil.d);
                    // When b is 1, util.a must be a UnionPayCashierActivity and the result returns
                    // with request code 2. A failed cast or start is only logged.
                    if (1 == phonePayUtil.b) {
                        UnionPayCashierActivity upt = (UnionPayCashierActivity) phonePayUtil.a;
                        upt.startActivityForResult(payIntent, 2);
                    } else {
                        phonePayUtil.a.startActivity(payIntent);
                    }
                } catch (Exception e) {
                    Logger2.error("PhonePayUtil", e.getLocalizedMessage(), e);
                }
            }
        } else {
            Logger2.debug("PhonePayUtil", "miguSDK, get policy failed");
            PhonePayUtil.b(phonePayUtil).a();
            PayUtils.showPayResult(
                    PhonePayUtil.c(phonePayUtil),
                    null, "S012", policyValue,
                    "HF", resultMsg,
                    "PhonePayUtil");
        }
    }
}
