/*
 * Builds a password-entry screen whose title, label, hint and free-payment notice depend on the
 * intentFrom extra, then attaches an OldPasswordInputListener to the password grid. onCreate goes
 * through PermissionAspect's around advice, which reaches the real setup body through
 * MiguMoneyOldPwdActivity_AjcClosure1. The static methods hold the screen's working state and
 * network steps: accessors read and write msisdn, password, transactionCode and privateKey, and
 * validatePassword, sendMessage and openFreePayment each show progress and send one request to a
 * callback object built with this activity. msisdn, transactionCode and password are filled only
 * through their setters, so those must run before the requests that read them.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migupaysdk.customview.passwordview.GridPasswordView;
import com.firefly1126.permissionaspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.pay.ui.Logger2;
import app.pay.ui.OldPasswordInputListener;
import app.pay.ui.OldPwdFreePassCallback;
import app.pay.ui.OldPwdUpdateCallback;
import app.pay.ui.OldPwdVerifyCallback;
import app.pay.ui.PasswordViewHelper;
import app.pay.ui.PayUtils2;
import app.pay.ui.PaymentRequest;
import app.pay.ui.ResourceLookup;
import app.pay.ui.SetFreeLimitRequest;
import app.pay.ui.UserAuthClient;

/**
 * 输入个人支付密码界面
 */

public class MiguMoneyOldPwdActivity extends BaseActivity {

    /**
     * Static description of the onCreate execution point, filled once by ajc$preClinit from the
     * static initializer and reused by every onCreate call to build its JoinPoint.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;

    static {
        ajc$preClinit();
    }

    private static final String logTag = MiguMoneyOldPwdActivity.class.getSimpleName();

    /**
     * Set to this activity itself during setup and kept as a field so the static methods can reach
     * a Context through the instance passed to them.
     */
    private Context context;
    private TextView labelView, hintView;
    private GridPasswordView passwordView;
    private RelativeLayout freeNoticeLayout;
    /**
     * msisdn and password start null and are filled only by setMsisdn and setPassword; idValue
     * comes from the launching Intent.
     */
    private String msisdn, password, idValue;
    private String transactionCode;
    private String privateKey;
    /**
     * Taken from the intentFrom extra, 0 when absent; read once during setup and never refreshed
     * by onNewIntent.
     */
    private int intentFrom;

    private static void ajc$preClinit() {
        Factory factory = new Factory("MiguMoneyOldPwdActivity.java", MiguMoneyOldPwdActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.MiguMoneyOldPwdActivity", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * onCreate的实际逻辑，由PermissionAspect的环绕通知调用
     */
    static final void onCreate_aroundBody0(MiguMoneyOldPwdActivity miguMoneyOldPwdActivity, Bundle arg0, JoinPoint joinPoint) {
        // Static code cannot use super, so the parent onCreate is reached through the private
        // superOnCreate bridge; it has to run before setContentView and the view lookups.
        miguMoneyOldPwdActivity.superOnCreate(arg0);
        miguMoneyOldPwdActivity.context = miguMoneyOldPwdActivity;
        miguMoneyOldPwdActivity.setContentView(ResourceLookup.getLayoutId(miguMoneyOldPwdActivity.context, "union_pay_set_password_common"));

        // Default title; the intentFrom branches below may replace it, so this line must stay
        // before them.
        miguMoneyOldPwdActivity.setTitleText(miguMoneyOldPwdActivity.context.getString(ResourceLookup.getStringId(miguMoneyOldPwdActivity.context, "union_pay_modify_pwd_title")));

        miguMoneyOldPwdActivity.hintView = (TextView) miguMoneyOldPwdActivity.findViewById(ResourceLookup.getId(miguMoneyOldPwdActivity.context, "tv_hint"));

        miguMoneyOldPwdActivity.labelView = (TextView) miguMoneyOldPwdActivity.findViewById(ResourceLookup.getId(miguMoneyOldPwdActivity.context, "pay_set_new_pwd_com_tv"));
        // Default label, kept only when intentFrom is 4, because the other two branches each set
        // their own label.
        miguMoneyOldPwdActivity.labelView.setText(miguMoneyOldPwdActivity.getString(ResourceLookup.getStringId(miguMoneyOldPwdActivity.context, "union_pay_old_pwd")));

        miguMoneyOldPwdActivity.freeNoticeLayout = (RelativeLayout) miguMoneyOldPwdActivity.findViewById(ResourceLookup.getId(miguMoneyOldPwdActivity.context, "pay_free_notice_rlt"));

        LinearLayout layout = (LinearLayout) miguMoneyOldPwdActivity.findViewById(ResourceLookup.getId(miguMoneyOldPwdActivity.context, "pay_set_new_pwd_com_lyt"));
        layout.setVisibility(View.VISIBLE);

        miguMoneyOldPwdActivity.passwordView = (GridPasswordView) miguMoneyOldPwdActivity.findViewById(ResourceLookup.getId(miguMoneyOldPwdActivity.context, "pay_set_new_pwd_com_view"));

        miguMoneyOldPwdActivity.intentFrom = miguMoneyOldPwdActivity.getIntent().getIntExtra("intentFrom", 0);
        miguMoneyOldPwdActivity.idValue = miguMoneyOldPwdActivity.getIntent().getStringExtra("idValue");

        Logger2.debug("fromACtivity is " + miguMoneyOldPwdActivity.intentFrom);
        // Three modes: 5 sets its own title, hint and label and shows the free-payment notice; 4
        // keeps the defaults and hides the notice; any other value, including the default 0, sets
        // the open-free-pay title and input label and shows the notice. Only mode 5 changes the
        // hint text.
        if (5 == miguMoneyOldPwdActivity.intentFrom) {
            miguMoneyOldPwdActivity.setTitleText(miguMoneyOldPwdActivity.context.getString(ResourceLookup.getStringId(miguMoneyOldPwdActivity.context, "union_pay_input_password")));
            miguMoneyOldPwdActivity.hintView.setText(miguMoneyOldPwdActivity.getString(ResourceLookup.getStringId(miguMoneyOldPwdActivity.context, "union_pay_modify_amount_notice")));
            miguMoneyOldPwdActivity.labelView.setText(miguMoneyOldPwdActivity.getString(ResourceLookup.getStringId(miguMoneyOldPwdActivity.context, "union_pay_input_pwd")));
            miguMoneyOldPwdActivity.freeNoticeLayout.setVisibility(View.VISIBLE);
        } else if (4 == miguMoneyOldPwdActivity.intentFrom) {
            miguMoneyOldPwdActivity.freeNoticeLayout.setVisibility(View.GONE);
        } else {
            miguMoneyOldPwdActivity.setTitleText(miguMoneyOldPwdActivity.context.getString(ResourceLookup.getStringId(miguMoneyOldPwdActivity.context, "union_pay_open_free_pay")));

            miguMoneyOldPwdActivity.labelView.setText(miguMoneyOldPwdActivity.getString(ResourceLookup.getStringId(miguMoneyOldPwdActivity.context, "union_pay_input_pwd")));
            miguMoneyOldPwdActivity.freeNoticeLayout.setVisibility(View.VISIBLE);
        }

        miguMoneyOldPwdActivity.passwordView.setOnPasswordChangedListener(new OldPasswordInputListener(miguMoneyOldPwdActivity));
    }

    @Override
    protected void onCreate(Bundle arg0) {
        try {
            // 交给PermissionAspect的环绕通知，由其执行onCreate_aroundBody0
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, arg0);
            // The state array order (activity, bundle, join point) must match the casts in
            // MiguMoneyOldPwdActivity_AjcClosure1.run; the setup body runs only when the advice
            // invokes that closure.
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, arg0, joinPoint};
            aspect.adviceOnActivityCreate(new MiguMoneyOldPwdActivity_AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked ones included, leaves onCreate as it is
            // instead of being wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Static accessors take the activity explicitly; each setter returns the value it stored.
     */
    public static String getMsisdn(MiguMoneyOldPwdActivity activity) {
        return activity.msisdn;
    }

    public static String setPassword(MiguMoneyOldPwdActivity activity, String password) {
        activity.password = password;
        return password;
    }

    /*
     * 查询预下单信息
     */
    public static void validatePassword(MiguMoneyOldPwdActivity activity) {

        // With no network the method shows a toast and returns before any progress indicator or
        // request.
        if (!PayUtils2.isNetworkAvailable(activity.context)) {
            showToast(activity.context, "网络异常，请稍后重试~");
            return;
        }
        activity.showProgress(false);
        PaymentRequest paymentRequest = new PaymentRequest(activity.context, logTag, "20027");
        // The query is keyed by idValue from the launching Intent, and the reply goes to an
        // OldPwdUpdateCallback holding this activity.
        String preOrderRequestParams = paymentRequest.queryPayItem(activity.idValue, "20");

        Logger2.debug("preOrderRequestParams = " + preOrderRequestParams);
        paymentRequest.sendRequest("/query/preOrderPay.do", preOrderRequestParams, new OldPwdUpdateCallback(activity));

    }

    /*
     * 校验用户信息
     */
    public static void sendMessage(MiguMoneyOldPwdActivity activity, String pwd) {
        // Unlike validatePassword, this makes no network check before showing progress.
        activity.showProgress(false);
        UserAuthClient authClient = new UserAuthClient(activity.context, logTag);

        // msisdn and transactionCode are null unless their setters ran; the password is passed in
        // rather than read from the field, and the callback receives it as well.
        String postParams = authClient.buildVerifyParams(activity.msisdn, "", 3, pwd, activity.transactionCode);

        Logger2.debug("发送信息为" + postParams);
        authClient.authenticateUser(postParams, new OldPwdVerifyCallback(activity, pwd));
    }

    public static int getIntentFrom(MiguMoneyOldPwdActivity activity) {
        return activity.intentFrom;
    }

    public static String setMsisdn(MiguMoneyOldPwdActivity activity, String msisdn) {
        activity.msisdn = msisdn;
        return msisdn;
    }

    public static String getPassword(MiguMoneyOldPwdActivity activity) {
        return activity.password;
    }

    public static String setTransactionCode(MiguMoneyOldPwdActivity activity, String transactionCode) {
        activity.transactionCode = transactionCode;
        return transactionCode;
    }

    /*
     * 发送请求开通免密支付
     */
    public static void openFreePayment(MiguMoneyOldPwdActivity activity) {
        // Reads msisdn, password and transactionCode, which come only from setters, so setMsisdn,
        // setPassword and setTransactionCode must run before this.
        activity.showProgress(false);

        SetFreeLimitRequest setFreeLimitRequest = new SetFreeLimitRequest(activity.context, logTag);
        String setFreeLimitParams = setFreeLimitRequest.buildRequest(activity.msisdn, "1", activity.password, activity.transactionCode, -1);

        Logger2.debug("发送信息为" + setFreeLimitParams);
        setFreeLimitRequest.sendSetFreeLimit(setFreeLimitParams, new OldPwdFreePassCallback(activity));
    }

    public static Context getContext(MiguMoneyOldPwdActivity activity) {
        return activity.context;
    }

    public static String getTransactionCode(MiguMoneyOldPwdActivity activity) {
        return activity.transactionCode;
    }

    public static String setPrivateKey(MiguMoneyOldPwdActivity activity, String privateKey) {
        activity.privateKey = privateKey;
        return privateKey;
    }

    public static String getPrivateKey(MiguMoneyOldPwdActivity activity) {
        return activity.privateKey;
    }

    public static GridPasswordView getPasswordView(MiguMoneyOldPwdActivity activity) {
        return activity.passwordView;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands the password grid to PasswordViewHelper on every resume, not only on first start.
        PasswordViewHelper.requestPasswordFocus(passwordView);
    }

    /**
     * The cast to T is unchecked and erased at runtime, so the original Throwable is thrown as is;
     * the RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
