/*
 * Screen where the user enters a password twice, can toggle a no-password switch and amount, and
 * submits the password to a server. onCreate hands its setup to PermissionAspect's advice through
 * a closure, which then runs onCreateAroundBody0 to load the layout, wire the views and copy order
 * data from the launching intent. A submit click first checks that both entries match. It then
 * either sends the set-password request at once, when a transaction code is already held, or first
 * sends a pre-order query. Private state and methods are also reachable through static methods
 * that take the activity as an argument, and the handler, listeners and callbacks created here all
 * receive this activity.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cmcc.migupaysdk.customview.passwordview.GridPasswordView;
import com.cmcc.migupaysdk.widget.SlideSwitch;
import com.firefly1126.permissionaspect.PermissionAspect;

import java.util.List;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.pay.ui.FreePayItem;
import app.pay.ui.InitPwdHandler;
import app.pay.ui.InitPwdInputListener;
import app.pay.ui.InitPwdKeyCallback;
import app.pay.ui.InitPwdPasswordListener;
import app.pay.ui.InitPwdResultCallback;
import app.pay.ui.InitPwdTouchListener;
import app.pay.ui.Logger2;
import app.pay.ui.PasswordSetResultCallback;
import app.pay.ui.PasswordSetter;
import app.pay.ui.PasswordViewHelper;
import app.pay.ui.PayUtils2;
import app.pay.ui.PaymentRequest;
import app.pay.ui.PaymentRequest2;
import app.pay.ui.ResourceLookup;

public class MiguMoneyInitPwdActivity extends BaseFreePayActivity implements View.OnClickListener {

    /**
     * Static join point describing onCreate's execution; it stays null until ajc$preClinit fills
     * it in during static initialisation, and onCreate turns it into a per-call join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Tag passed to PasswordSetter, PaymentRequest and PaymentRequest2; it is assigned in the
     * static block after ajc$preClinit.
     */
    private static final String TAG;
    /**
     * Read from the "intentFrom" extra, 0 when absent, and only exposed through getIntentFrom.
     */
    private int intentFrom; // 跳转进来的入口
    /**
     * Sent together with "20" in the pre-order query that onClick issues when no transaction code
     * is held.
     */
    private String idValue;
    /**
     * Chooses sendPasswordPayment over sendPayment in sendPayRequest; false when the extra is
     * missing.
     */
    private boolean isCombinationPay = false; // 是否为组合支付
    /**
     * Balance from the intent, 0 when absent; only sent on the combination-payment path.
     */
    private int miguBalance;
    /**
     * bankCode, payType and seType come from the intent and are used only on the
     * combination-payment path, where a payType of "holdpay" picks 18 instead of 20.
     */
    private String bankCode;
    private String payType;
    private String seType;

    /**
     * Both strings start empty. onClick compares them before sending, and clearPasswordInputs
     * resets both to empty.
     */
    private String newPassword = ""; // 新密码
    private String confirmPassword = ""; // 确认密码
    /**
     * Starts true to match the switch, which initViews sets to on.
     */
    private boolean pwdSwitchOn = true; // 免密按钮是否打开
    private GridPasswordView newPasswordView;// 新密码框
    private GridPasswordView confirmPasswordView;// 确认密码框
    private Button submitButton;// 提交按钮
    private SlideSwitch unionSwitch;// 免密支付滑动按钮
    /**
     * Sent unchanged by buildSetPasswordRequest and sendPasswordPayment; setFundType can replace
     * it.
     */
    private String fundType = "1";// 标识是否允许免密支付
    /**
     * A non-empty value lets onClick skip the pre-order query; it comes from the intent or later
     * from setTransactionCode.
     */
    private String transactionCode; // 生成的订单号
    private String privateKey; // 生成的私钥
    private Context context;

    /**
     * Created during field initialisation with a reference to this activity; checkSameDigits posts
     * message 11 to it.
     */
    private Handler handler = new InitPwdHandler(this);

    static {
        // Must run before any onCreate so that ajc$tjp_0 is set when the join point is built.
        ajc$preClinit();
        TAG = MiguMoneyInitPwdActivity.class.getSimpleName();
    }

    /**
     * Does not run the setup directly. It builds a join point for this call and passes
     * adviceOnActivityCreate a closure holding {this, arg0, point}, and the setup in
     * onCreateAroundBody0 runs when that advice invokes the closure. Any Throwable from the
     * advice, checked or not, is rethrown unchanged through rethrow$.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, arg0, point};
            aspect.adviceOnActivityCreate(new MiguMoneyInitPwdActivity$OnCreateClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Real onCreate body. It is static, with the activity passed in, so the closure can call it.
     * The order matters: context is set before any ResourceLookup call, the layout is set before
     * initViews looks up views, and the password listeners are attached only after initViews has
     * assigned both grids.
     */
    static final void onCreateAroundBody0(MiguMoneyInitPwdActivity ajc$this, Bundle arg0,JoinPoint ajc$tjp_0) {
        ajc$this.super$onCreate(arg0);
        ajc$this.context = ajc$this;
        // The inflated root is kept in the inherited anchorRoot field as well as being set as the
        // content view.
        ajc$this.anchorRoot = View.inflate(ajc$this.context, ResourceLookup.getLayoutId(ajc$this.context, "union_pay_set_pay_password"), null);
        ajc$this.setContentView(ajc$this.anchorRoot);
        ajc$this.setTitleText(ajc$this.context.getString(ResourceLookup.getStringId(ajc$this.context, "union_pay_set_pwd_title")));
        ajc$this.initViews();
        ajc$this.intentFrom = ajc$this.getIntent().getIntExtra("intentFrom", 0);
        ajc$this.idValue = ajc$this.getIntent().getStringExtra("idValue");
        ajc$this.transactionCode = ajc$this.getIntent().getStringExtra("transactionCode");
        ajc$this.privateKey = ajc$this.getIntent().getStringExtra("privateKey");
        // Unchecked cast of the serialized extra; it is null when the extra is absent.
        ajc$this.amountList = (List<FreePayItem>) ajc$this.getIntent().getSerializableExtra("freePayList");
        // Example: with three items and index 1, the second item's amount is shown; index 3, a
        // negative index or a null list leaves the text untouched.
        ajc$this.selectedIndex = ajc$this.getIntent().getIntExtra("index", 0);
        if (ajc$this.amountList != null && ajc$this.selectedIndex >= 0 && ajc$this.selectedIndex < ajc$this.amountList.size()) {
            ajc$this.noPwdAmountText.setText(ajc$this.amountList.get(ajc$this.selectedIndex).amount);
        }
        ajc$this.isCombinationPay = ajc$this.getIntent().getBooleanExtra("isCombinationPay", false);
        ajc$this.miguBalance = ajc$this.getIntent().getIntExtra("miguBalance", 0);
        ajc$this.bankCode = ajc$this.getIntent().getStringExtra("bankCode");
        ajc$this.payType = ajc$this.getIntent().getStringExtra("payType");
        ajc$this.seType = ajc$this.getIntent().getStringExtra("seType");
        ajc$this.newPasswordView.setOnPasswordChangedListener(new InitPwdPasswordListener(ajc$this));
        ajc$this.confirmPasswordView.setOnPasswordChangedListener(new InitPwdInputListener(ajc$this));
    }

    /**
     * Sends the set-password request for the held transactionCode. When offline it shows a toast
     * and returns before progress is shown, so no spinner is left open. The amount position goes
     * out 1-based (selectedIndex 0 is sent as 1), and confirmPassword is the password value sent.
     * InitPwdResultCallback receives the reply.
     */
    private void submitPayRequest() {
        if (!PayUtils2.isNetworkAvailable(context)) {
            showToast(context, getString(ResourceLookup.getStringId(context, "error_network")));
            return;
        }
        showProgress(true);

        PasswordSetter passwordSetter = new PasswordSetter(context, TAG);
        String params = passwordSetter.buildSetPasswordRequest(transactionCode, fundType, confirmPassword,
                privateKey, selectedIndex + 1);
        passwordSetter.setPassword(params, new InitPwdResultCallback(this));
    }

    /**
     * Sends the payment with the given code, order id and key. A combination payment uses
     * sendPasswordPayment with 18 when payType is "holdpay" and 20 otherwise, plus bankCode,
     * balance, fundType and seType; any other payment uses sendPayment with 20 and an empty last
     * argument. The network check and progress handling match submitPayRequest, and the key is
     * also given to PasswordSetResultCallback.
     */
    public static void sendPayRequest(MiguMoneyInitPwdActivity activity, String code, String orderId, String key) {
        if (!PayUtils2.isNetworkAvailable(activity.context)) {
            showToast(activity.context, activity.getString(ResourceLookup.getStringId(activity.context, "error_network")));
            return;
        }
        activity.showProgress(true);

        PaymentRequest2 payRequest = new PaymentRequest2(activity.context, TAG);
        String params;
        if (activity.isCombinationPay) {
            params = payRequest.sendPasswordPayment("holdpay".equals(activity.payType) ? 18 : 20,
                    activity.bankCode, orderId, key, activity.miguBalance, activity.fundType, activity.seType);
        } else {
            params = payRequest.sendPayment(20, code, orderId, key, "");
        }
        payRequest.submitPaymentRequest(params, new PasswordSetResultCallback(activity, key));
    }

    /**
     * Looks up the submit button, the switch and both password grids by resource name, so it needs
     * the content view already set and context already assigned. The button starts disabled with
     * the unable background and text colour, the same state clearPasswordInputs restores.
     */
    @Override
    protected final void initViews() {
        super.initViews();
        this.submitButton = (Button) this.findViewById(ResourceLookup.getId(context, "union_pay_btn_submit"));
        this.submitButton.setOnClickListener(this);
        this.submitButton.setEnabled(false);
        this.submitButton.setBackgroundResource(ResourceLookup.getDrawableId(context, "union_pay_common_btn_unable_bg"));
        this.submitButton.setTextColor(getResources().getColor(ResourceLookup.getColorId(context, "union_pay_common_bt_unable_text")));
        this.submitButton.setText(getString(ResourceLookup.getStringId(context, "union_pay_submit_btn")));
        this.unionSwitch = (SlideSwitch) this.findViewById(ResourceLookup.getId(context, "union_pay_set_pwd_switch"));
        this.newPasswordView = (GridPasswordView) this.findViewById(ResourceLookup.getId(context, "pay_set_new_password_view"));
        this.confirmPasswordView = (GridPasswordView) this.findViewById(ResourceLookup.getId(context, "pay_set_confirm_password_view"));
        this.unionSwitch.setState(true);
        this.unionSwitch.setOnTouchListener(new InitPwdTouchListener(this));
    }


    /**
     * Resets the chosen index to the inherited defaultIndex and shows the inherited selectedAmount
     * text.
     */
    @Override
    public final void onAmountChanged() {
        selectedIndex = defaultIndex;
        noPwdAmountText.setText(selectedAmount);
    }

    /**
     * Acts only on the submit button, after the base handler has run. Mismatched entries show a
     * toast and reset both grids. When a transaction code is already held, the password request
     * goes out directly. Otherwise, when online, progress is shown and a pre-order query for
     * idValue is sent to /query/preOrderPay.do, with InitPwdKeyCallback receiving the reply.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ResourceLookup.getId(context, "union_pay_btn_submit")) {
            if (!newPassword.equals(confirmPassword)) {
                showToast(context, getString(ResourceLookup.getStringId(context, "union_pay_comfirm_pwd_error")));
                this.clearPasswordInputs();
                return;
            }
            if (!TextUtils.isEmpty(transactionCode)) {
                this.submitPayRequest();
                return;
            }
            if (!PayUtils2.isNetworkAvailable(context)) {
                showToast(context, getString(ResourceLookup.getStringId(context, "error_network")));
                return;
            }
            showProgress(false);
            PaymentRequest paymentRequest = new PaymentRequest(context, TAG, "20027");
            String params = paymentRequest.queryPayItem(idValue, "20");
            Logger2.debug("preOrderRequestParams = " + params);
            paymentRequest.sendRequest("/query/preOrderPay.do", params, new InitPwdKeyCallback(this));
        }
    }

    /**
     * 清除密码的输入。
     */
    private void clearPasswordInputs() {
        // Besides clearing the grids, this returns the fields, button and focus to their starting
        // state: both strings empty, the button disabled with the unable style, and focus on the
        // new-password grid.
        confirmPasswordView.clearPassword();
        newPasswordView.clearPassword();
        newPassword = "";
        confirmPassword = "";
        submitButton.setEnabled(false);
        PasswordViewHelper.requestPasswordFocus(newPasswordView);
        submitButton.setBackgroundResource(ResourceLookup.getDrawableId(context, "union_pay_common_btn_unable_bg"));
        submitButton.setTextColor(getResources().getColor(
                ResourceLookup.getColorId(context, "union_pay_common_bt_unable_text")));
    }

    /**
     * The static accessors below read private state of the given activity and return the field
     * itself.
     */
    public static Context getActivityContext(MiguMoneyInitPwdActivity activity) {
        return activity.context;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The static setters assign the new value and return it, as an assignment expression does.
     */
    public static String setTransactionCode(MiguMoneyInitPwdActivity activity, String value) {
        return activity.transactionCode = value;
    }

    public static String setPrivateKey(MiguMoneyInitPwdActivity activity, String value) {
        return activity.privateKey = value;
    }

    public static void submit(MiguMoneyInitPwdActivity activity) {
        activity.submitPayRequest();
    }

    public static boolean isCombinationPay(MiguMoneyInitPwdActivity activity) {
        return activity.isCombinationPay;
    }

    public static String getFundType(MiguMoneyInitPwdActivity activity) {
        return activity.fundType;
    }

    public static String getBankCode(MiguMoneyInitPwdActivity activity) {
        return activity.bankCode;
    }

    public static String getPayType(MiguMoneyInitPwdActivity activity) {
        return activity.payType;
    }

    public static String getSeType(MiguMoneyInitPwdActivity activity) {
        return activity.seType;
    }

    public static String setNewPassword(MiguMoneyInitPwdActivity activity, String value) {
        return activity.newPassword = value;
    }

    public static String setConfirmPassword(MiguMoneyInitPwdActivity activity, String value) {
        return activity.confirmPassword = value;
    }

    public static String getConfirmPassword(MiguMoneyInitPwdActivity activity) {
        return activity.confirmPassword;
    }

    public static boolean isPwdSwitchOn(MiguMoneyInitPwdActivity activity) {
        return activity.pwdSwitchOn;
    }

    public static boolean setPwdSwitchOn(MiguMoneyInitPwdActivity activity, boolean value) {
        return activity.pwdSwitchOn = value;
    }

    public static GridPasswordView getConfirmPasswordView(MiguMoneyInitPwdActivity activity) {
        return activity.confirmPasswordView;
    }

    public static String setFundType(MiguMoneyInitPwdActivity activity, String value) {
        return activity.fundType = value;
    }

    public static SlideSwitch getUnionSwitch(MiguMoneyInitPwdActivity activity) {
        return activity.unionSwitch;
    }

    // 六位相同数字的密码不允许设置
    public static boolean checkSameDigits(MiguMoneyInitPwdActivity activity, String password) {
        // The pattern requires exactly six digits, each equal to the first. For example, "222222"
        // matches, while "222223" and the five-digit "22222" do not. On a match a toast is shown,
        // message 11 is posted to the handler and true is returned; otherwise the result is false.
        if (Pattern.compile("^(\\d)\\1{5}$").matcher(password).matches()) {
            showToast(activity.context, "密码不能为相同的6位数！");
            if (activity.handler != null) {
                Message msg1 = activity.handler.obtainMessage(11);
                activity.handler.sendMessage(msg1);
            }
            return true;
        }
        return false;
    }

    public static Button getSubmitButton(MiguMoneyInitPwdActivity activity) {
        return activity.submitButton;
    }

    public static void clearPasswords(MiguMoneyInitPwdActivity activity) {
        activity.clearPasswordInputs();
    }

    public static String getNewPassword(MiguMoneyInitPwdActivity activity) {
        return activity.newPassword;
    }

    public static int getIntentFrom(MiguMoneyInitPwdActivity activity) {
        return activity.intentFrom;
    }

    public static void closeProgress(MiguMoneyInitPwdActivity activity) {
        activity.dismissProgress();
    }

    /**
     * Builds the static join point for execution of onCreate(Bundle) returning void; onCreate
     * later turns it into a per-call join point.
     */
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("MiguMoneyInitPwdActivity.java", MiguMoneyInitPwdActivity.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.MiguMoneyInitPwdActivity", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed after the base teardown, so none outlives the activity.
        super.onDestroy();
        dismissProgress();
    }

    /**
     * Throws any Throwable, checked or not, without wrapping it. The RuntimeException return type
     * only lets callers write throw rethrow$(t); the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreateAroundBody0 a way to reach the base class onCreate, since super
     * cannot be used inside a static method.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

}
