/*
 * Starts the phone-bill payment flow for a PhonePayBean. startPayFlow records the options and
 * price, shows a loading dialog, and then, depending on the policy constant, posts message 500 to
 * a PayMessageHandler, reports a version error, or closes the dialog. startPayActivity opens
 * PhonePayActivity with the bean, price and flags, and payWithSdk calls MiguSdk.pay directly with
 * a policy string. The static accessors read and set instance state for code holding a
 * PhonePayUtil, so startPayFlow must run before anything reads payBean, totalPrice or the dialog.
 */
package com.cmcc.migupaysdk.payutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.cmcc.migupaysdk.activity.PhonePayActivity;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;
import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.cmcc.migupaysdk.unionpay.MiguPayConstants;
import com.zendarel.sdk.api.CallBack;
import com.zendarel.sdk.api.CommonInfo;
import com.zendarel.sdk.api.MiguSdk;

import app.pay.ui.LoadingDialog;
import app.pay.ui.PayMessageHandler;
import internal.PhonePayCallback;
import app.pay.ui.PayUtils;
import app.pay.ui.Logger2;

/**
 * @描述：阳光计划支付逻辑
 */
public class PhonePayUtil {
    /**
     * Set to true only through markPaid.
     */
    public boolean hasPaid;
    private boolean showSignTip;
    public boolean redFlagOpen;
    private boolean holdPay;

    private LoadingDialog loadingDialog;

    public Context context;
    /**
     * The default 1 equals MiguPayConstants.MIGU_ACCOUNT, so an instance built with the
     * one-argument constructor takes the startActivityForResult branch in startPayActivity.
     */
    public int entrance = 1;
    public String totalPrice;
    public PhonePayBean payBean;

    public PhonePayUtil(Context ctx) {
        this.context = ctx;
    }

    public PhonePayUtil(Context ctx, int entrance) {
        this.context = ctx;
        this.entrance = entrance;
    }

    /**
     * Field initializers run before the constructor body, so this handler, like payCallback below,
     * receives this while context is still null.
     */
    private Handler handler = new PayMessageHandler(this);

    private void showVersionError() {
        PayUtils.showPayResult(this.context, null, MiguPayConstants.CODE_PHONE_PAY_VERSION_ERROR, "阳光计划不是自有版", MiguPayConstants.BANKCODE_PHONE_PAY, null, "PhonePayUtil");
    }

    public final void startPayActivity(String policy) {
        // Throws ClassCastException if context is not an Activity, and NullPointerException at
        // getTel if startPayFlow has not yet set payBean.
        Intent intent = new Intent((Activity) context, PhonePayActivity.class);
        intent.putExtra(MiguPayConstants.PAY_KEY_ENTRANCE, entrance);
        intent.putExtra(MiguPayConstants.PAY_KEY_TOTALPRICE, totalPrice);
        intent.putExtra("phoneNo", payBean.getTel());
        intent.putExtra("phonePayBean", payBean);
        intent.putExtra("policy", policy);
        intent.putExtra("isRedFlagOpen", redFlagOpen);
        // For MIGU_ACCOUNT the context must be a UnionPayCashierActivity, and the result comes
        // back to it under request code 2; any other entrance starts the activity without a
        // result.
        if (MiguPayConstants.MIGU_ACCOUNT == entrance) {
            ((UnionPayCashierActivity) context).startActivityForResult(intent, 2);
        } else {
            context.startActivity(intent);
        }

    }

    /**
     * Stores the flow options first, because the static accessors read them later. If the price is
     * missing, an input error is reported and the flow stops there.
     */
    public final void startPayFlow(PhonePayBean phonePayBean, SunEnum policyState, boolean holdPay, boolean isShowSignTip) {
        this.holdPay = holdPay;
        this.showSignTip = isShowSignTip;
        payBean = phonePayBean;
        CommonInfo commonInfo = phonePayBean.getCommonInfo();
        // Example: a bean whose CommonInfo has a null price reports S004 and returns before a
        // dialog is created, so getLoadingDialog still returns the earlier dialog or null.
        if (commonInfo != null && commonInfo.getPrice() != null) {
            totalPrice = commonInfo.getPrice();
        } else {
            PayUtils.showPayResult(context, null, MiguPayConstants.CODE_INPUT_PARAM_ERROR, "输入参数不合法", MiguPayConstants.BANKCODE_PHONE_PAY, null, "PhonePayUtil");
            return;
        }
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show(true);
        // The dialog is closed here only for a null policyState; enum constants not listed in the
        // switch reach default and leave it showing.
        if (policyState != null) {
            switch (policyState) {
                case ONE:
                case TWO:
                case ELEVEN:
                    // Message 500 is only queued; PayMessageHandler handles it later on its
                    // looper, after startPayFlow has returned.
                    if (handler != null) {
                        handler.sendEmptyMessage(500);
                    }
                    break;
                case THREE:
                case FOUR:
                case FIVE:
                case SIX:
                case SEVEN:
                case EIGHT:
                case NINE:
                case TEN:
                    showVersionError();
                    break;
                default:
                    break;
            }
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Created during construction like handler, so it too gets this before context is assigned.
     */
    public CallBack.IPayCallback payCallback = new PhonePayCallback(PhonePayUtil.this);

    public static void payWithSdk(PhonePayUtil phonePayUtil, Context context, String policy, CallBack.IPayCallback payCallback) {
        try {
            String cpParam = phonePayUtil.payBean.getCpparam();
            String reservedParam = phonePayUtil.payBean.getReservedParam();
            // Sends false as the flag and a null VerifyInfo, with policy in the same slot that
            // PhonePayConfirm.pay fills with its transaction code.
            MiguSdk.pay(context, false, phonePayUtil.payBean.getTel(), policy, null, cpParam, reservedParam,
                    payCallback);
        } catch (Exception e) {
            // Any exception, including a NullPointerException when payBean is unset, is logged and
            // swallowed, so the caller gets no further signal from this method.
            Logger2.error("PhonePayUtil", e.getLocalizedMessage(), e);
        }
    }

    public static boolean isHoldPay(PhonePayUtil util) {
        return util.holdPay;
    }

    /**
     * Always returns true, so a caller can use it inside a boolean expression.
     */
    public static boolean markPaid(PhonePayUtil util) {
        util.hasPaid = true;
        return true;
    }

    public static boolean isShowSignTip(PhonePayUtil util) {
        return util.showSignTip;
    }

    public static LoadingDialog getLoadingDialog(PhonePayUtil util) {
        return util.loadingDialog;
    }

    public static PhonePayBean getPayBean(PhonePayUtil util) {
        return util.payBean;
    }

    public static Context getContext(PhonePayUtil util) {
        return util.context;
    }

    /**
     * Returns its argument unchanged; startPayActivity later sends the stored value as the
     * isRedFlagOpen extra.
     */
    public static boolean setRedFlagOpen(PhonePayUtil util, boolean isRedFlagOpen) {
        util.redFlagOpen = isRedFlagOpen;
        return isRedFlagOpen;
    }
}
