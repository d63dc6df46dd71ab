/*
 * Shows the payment password keyboard in a full-width window pinned to the bottom of the screen,
 * with a height derived from the display height, and fills it with amounts and options from the
 * launching Intent. onCreate goes through PermissionAspect's around advice, which reaches the
 * setup body through MiguMoneyPayActivity_AjcClosure1. The activity registers itself as the
 * PassView's password listener. Its VoidCallback method submitPayment reads the entered password
 * and the no-password checkbox, sends either a combined or a single payment request, and hands the
 * reply to a PayResultCallback. onClick handles the forgot-password link and the close icon, and
 * static accessors expose the Intent-derived fields and the last payFlag.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cmcc.migupaysdk.widget.PassView;
import com.firefly1126.permissionaspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.pay.ui.DialogUtil;
import app.pay.ui.Logger2;
import app.pay.ui.PayActivityCallback;
import app.pay.ui.PayActivityNoopCallback;
import app.pay.ui.PayConfig;
import app.pay.ui.PayResultCallback;
import app.pay.ui.PayUtils;
import app.pay.ui.PaymentRequest2;
import app.pay.ui.ResourceLookup;
import app.pay.ui.VoidCallback;

/**
 * 支付密码键盘
 */

public class MiguMoneyPayActivity extends BaseActivity implements View.OnClickListener, VoidCallback {

    /**
     * Static onCreate execution point built once in ajc$preClinit from the static initializer,
     * before any onCreate can use it.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;

    static {
        ajc$preClinit();
    }

    /**
     * 打印本Activity用的TAG
     */
    private static final String logTag = MiguMoneyPayActivity.class.getSimpleName();

    private Context context;

    private PassView passView;

    /**
     * 是否需要组合支付
     */
    private boolean combinationPay = false;
    /**
     * 银行编号
     */
    private String bankCode;
    /**
     * 支付类型，如holdpay
     */
    private String payType;
    private String miguCount;
    private String saveMoney, seType;
    private int miguBalance;
    /**
     * noDisCount defaults to 1, which hides the savings line; times defaults to 0.
     */
    private int noDisCount, times;
    /**
     * Null until submitPayment first runs, then "1" or "0" from the no-password checkbox.
     */
    private String payFlag;

    private static void ajc$preClinit() {
        Factory factory = new Factory("MiguMoneyPayActivity.java", MiguMoneyPayActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.MiguMoneyPayActivity", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * onCreate的实际逻辑，由PermissionAspect的环绕通知调用
     */
    static final void onCreate_aroundBody0(MiguMoneyPayActivity miguMoneyPayActivity, Bundle arg0, JoinPoint joinPoint) {
        // Static code cannot call super, so the parent onCreate is reached through the
        // superOnCreate bridge before any view work.
        miguMoneyPayActivity.superOnCreate(arg0);
        miguMoneyPayActivity.context = miguMoneyPayActivity;
        // The whole content view is a PassView built in code, and its subviews are reached as
        // public fields.
        miguMoneyPayActivity.passView = new PassView(miguMoneyPayActivity);
        miguMoneyPayActivity.setContentView(miguMoneyPayActivity.passView);
        // PassView gets this activity as its VoidCallback, and both the close icon and the forgot
        // link route their clicks to onClick.
        miguMoneyPayActivity.passView.setPasswordListener(miguMoneyPayActivity);
        miguMoneyPayActivity.passView.rightImageView.setOnClickListener(miguMoneyPayActivity);
        miguMoneyPayActivity.passView.forgetPwdView.setOnClickListener(miguMoneyPayActivity);

        Display display = miguMoneyPayActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = miguMoneyPayActivity.getWindow().getAttributes();

        double tempHeight = display.getHeight();

        // Tries ratios 0.7, 0.75, 0.8 and so on of the display height until the result is at least
        // 640 px or the ratio reaches 1.0. For a 1000 px display the first pass gives 700, so the
        // window is 700 px tall. On a display under 640 px no ratio reaches 640, so the loop ends
        // only once the ratio is at least 1.0.
        double ratio = 0.7D;
        //循环增大所占比例，直到高度不小于640或比例达到1
        while (true) {
            tempHeight *= ratio;
            if (tempHeight >= 640 || ratio >= 1.0D)
                break;
            ratio += 0.05D;
            // Resets to the full height so each new ratio is applied to the display height, not to
            // the already shrunk value.
            tempHeight = display.getHeight();
        }
        lp.height = (int) (tempHeight);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        miguMoneyPayActivity.getWindow().setAttributes(lp);

        miguMoneyPayActivity.miguCount = miguMoneyPayActivity.getIntent().getStringExtra("miguCount");
        miguMoneyPayActivity.saveMoney = miguMoneyPayActivity.getIntent().getStringExtra("saveMoney");
        miguMoneyPayActivity.noDisCount = miguMoneyPayActivity.getIntent().getIntExtra("noDisCount", 1);
        miguMoneyPayActivity.times = miguMoneyPayActivity.getIntent().getIntExtra("times", 0);
        miguMoneyPayActivity.combinationPay = miguMoneyPayActivity.getIntent().getBooleanExtra("isCombinationPay", false);
        miguMoneyPayActivity.miguBalance = miguMoneyPayActivity.getIntent().getIntExtra("miguBalance", 0);
        miguMoneyPayActivity.bankCode = miguMoneyPayActivity.getIntent().getStringExtra("bankCode");
        miguMoneyPayActivity.payType = miguMoneyPayActivity.getIntent().getStringExtra("payType");
        boolean freePayLimit = miguMoneyPayActivity.getIntent().getBooleanExtra("freePayLimit", false);

        // A noDisCount of 1 (also the default) hides the savings line. Any other value shows it
        // only when saveMoney is non-empty, formatting it with a yuan sign, so "12.5" fills the
        // resource's placeholder as ¥12.5. An empty saveMoney leaves the view's visibility
        // unchanged.
        if (1 == miguMoneyPayActivity.noDisCount) {
            miguMoneyPayActivity.passView.saveMoneyView.setVisibility(View.GONE);
        } else if (!PayUtils.isEmpty(miguMoneyPayActivity.saveMoney)) {
            miguMoneyPayActivity.passView.saveMoneyView.setVisibility(View.VISIBLE);

            String text = miguMoneyPayActivity.context.getString(ResourceLookup.getStringId(miguMoneyPayActivity.context, "union_pay_migu_save_money_new"));
            text = String.format(text, "¥" + miguMoneyPayActivity.saveMoney);
            miguMoneyPayActivity.passView.saveMoneyView.setText(text);
        }

        // The total line is set only when miguCount is present; otherwise PassView's own text
        // stays.
        if (!PayUtils.isEmpty(miguMoneyPayActivity.miguCount)) {
            String text = miguMoneyPayActivity.context.getString(ResourceLookup.getStringId(miguMoneyPayActivity.context, "union_pay_migu_all_money_new"));
            text = String.format(text, miguMoneyPayActivity.miguCount);
            miguMoneyPayActivity.passView.allMoneyView.setText(text);
        }


        // PayConfig is read once here, so later changes to msisdn or email do not show the link
        // again.
        if (TextUtils.isEmpty(PayConfig.getInstance().msisdn) && TextUtils.isEmpty(PayConfig.getInstance().email)) {
            miguMoneyPayActivity.passView.forgetPwdView.setVisibility(View.GONE);
        }

        // Only the checkbox's visibility changes; submitPayment still reads its checked state.
        if (freePayLimit) {
            miguMoneyPayActivity.passView.noPwdCheckBox.setVisibility(View.GONE);
        }
        // seType is passed unchanged to both kinds of payment request.
        miguMoneyPayActivity.seType = miguMoneyPayActivity.getIntent().getStringExtra("seType");
    }

    @Override
    protected void onCreate(Bundle arg0) {
        try {
            // 交给PermissionAspect的环绕通知，由其执行onCreate_aroundBody0
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, arg0);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, arg0, joinPoint};
            // State order (activity, bundle, join point) must match the casts in
            // MiguMoneyPayActivity_AjcClosure1.run; setup runs only when the advice runs that
            // closure.
            aspect.adviceOnActivityCreate(new MiguMoneyPayActivity_AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked ones included, propagates without wrapping.
            throw rethrow(throwable);
        }
    }

    /**
     * Only hides the loading indicator; no fields or views are reset.
     */
    public static void refresh(MiguMoneyPayActivity miguMoneyPayActivity) {
        miguMoneyPayActivity.hideLoading();
    }

    /*
     * 弹框显示支付错误信息
     */
    public static void showMessageDialog(MiguMoneyPayActivity miguMoneyPayActivity, String message) {
        // PayActivityCallback, built with this activity, receives the confirm button's action.
        DialogUtil.showConfirmDialog(miguMoneyPayActivity.context, ResourceLookup.getLayoutId(miguMoneyPayActivity.context, "union_pay_common_dialog"), "", "", message, false, false, true, false, false, miguMoneyPayActivity.getString(ResourceLookup.getStringId(miguMoneyPayActivity.context, "union_pay_comfirm_btn")), new PayActivityCallback(miguMoneyPayActivity));
    }

    /*
     * 弹框显示
     */
    private void showLinkDialog(String title, String message) {
        DialogUtil.showLinkDialog(this.context, ResourceLookup.getLayoutId(this.context, "union_pay_common_link_dialog"), title, message, new PayActivityNoopCallback(this));
    }

    /**
     * Static accessors expose state captured during setup or by submitPayment to code that holds
     * the activity.
     */
    public static String getLogTag() {
        return logTag;
    }

    public static boolean isCombinationPay(MiguMoneyPayActivity activity) {
        return activity.combinationPay;
    }

    public static Context getContext(MiguMoneyPayActivity activity) {
        return activity.context;
    }

    public static String getBankCode(MiguMoneyPayActivity activity) {
        return activity.bankCode;
    }

    public static String getPayType(MiguMoneyPayActivity activity) {
        return activity.payType;
    }

    public static String getSeType(MiguMoneyPayActivity activity) {
        return activity.seType;
    }

    public static String getPayFlag(MiguMoneyPayActivity activity) {
        return activity.payFlag;
    }

    public static int getTimes(MiguMoneyPayActivity activity) {
        return activity.times;
    }

    public static PassView getPassView(MiguMoneyPayActivity activity) {
        return activity.passView;
    }

    public static String getMiguCount(MiguMoneyPayActivity activity) {
        return activity.miguCount;
    }

    public static int getNoDisCount(MiguMoneyPayActivity activity) {
        return activity.noDisCount;
    }

    public static String getSaveMoney(MiguMoneyPayActivity activity) {
        return activity.saveMoney;
    }

    @Override
    public final void submitPayment() {
        String password, noPassFlag;
        // payFlag is stored before the request so getPayFlag reflects the latest submit: "1" when
        // the no-password box is checked, else "0".
        this.payFlag = passView.noPwdCheckBox.isChecked() ? "1" : "0";

        password = passView.password;
        noPassFlag = this.payFlag;

        showProgress(true);

        PaymentRequest2 paymentRequest = new PaymentRequest2(this.context, logTag);
        String params;
        if (combinationPay) {
            // Combined payments use index 18 for payType "holdpay" and 20 otherwise; calling
            // equals on the literal sends a null payType to 20 without a NullPointerException.
            // Single payments always use "MGB" and ignore bankCode and miguBalance.
            int payIndex = "holdpay".equals(payType) ? 18 : 20;
            params = paymentRequest.sendPasswordPayment(payIndex, bankCode, "2", password, miguBalance, noPassFlag, seType);
        } else {
            params = paymentRequest.sendSimplePayment("MGB", "2", password, noPassFlag, seType);
        }

        Logger2.debug("发送信息为" + params);
        // The entered password goes to PayResultCallback along with the activity.
        paymentRequest.submitPaymentRequest(params, new PayResultCallback(this, password));
    }

    @Override
    protected final boolean isSecurityCheckEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // With a phone number in PayConfig, this opens MiguMoneyForgetPwdActivity with idValue,
        // msisdn, transactionCode and privateKey from PayConfig. Without one, it shows a link
        // dialog whose message depends on whether an email is configured.
        if (v.getId() == ResourceLookup.getId(this.context, "migu_money_forget_pwd_tv")) {
            if (TextUtils.isEmpty(PayConfig.getInstance().msisdn)) {
                if (!TextUtils.isEmpty(PayConfig.getInstance().email)) {
                    showLinkDialog("https://passport.example", this.getString(ResourceLookup.getStringId(this.context, "union_pay_no_email_three")));
                } else {
                    showLinkDialog("https://passport.example", this.getString(ResourceLookup.getStringId(this.context, "union_pay_no_phone_three")));
                }
            } else {
                Intent intent = new Intent(this.context, MiguMoneyForgetPwdActivity.class);
                intent.putExtra("idValue", PayConfig.getInstance().idValue);
                intent.putExtra("msisdn", PayConfig.getInstance().msisdn);
                intent.putExtra("transactionCode", PayConfig.getInstance().transactionCode);
                intent.putExtra("privateKey", PayConfig.getInstance().privateKey);
                startActivity(intent);
            }
        }

        // The close icon finishes the activity; this check is separate from the one above, not an
        // else branch.
        if (v.getId() == ResourceLookup.getId(this.context, "union_pay_right_iv")) {
            this.finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original Throwable is thrown unchanged.
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
