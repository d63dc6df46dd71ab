/*
 * Shows an order's product name and price, preselects a payment method and, on confirm, hands the
 * order to the pay class that matches the chosen method. onCreate reads the extras for its
 * entrance type into shared fields (balance, password flags, passId, account type), binds the
 * views, calls refreshPayView and then wires the listeners. refreshPayView picks the default
 * method from those fields. Each select method first calls clearPaySelection, then records payType
 * and marks one icon, so the confirm handler sees a single choice. onNewIntent updates flags or
 * re-queries the balance for later entrance types and redraws through refreshPayView, while back
 * and the title back icon both go through showExitConfirm.
 */
package com.cmcc.migupaysdk.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.migupaysdk.PayResultDispatcher;
import com.cmcc.migupaysdk.bean.PayAskResponse;
import com.cmcc.migupaysdk.bean.PayRequestParams;
import com.cmcc.migupaysdk.bean.PayResult2;
import com.cmcc.migupaysdk.pay.AlipayPay;
import com.cmcc.migupaysdk.pay.CmpayPay;
import com.cmcc.migupaysdk.pay.MiguMoneyPay;
import com.cmcc.migupaysdk.pay.PhonePay;
import com.cmcc.migupaysdk.pay.WechatPay;
import com.cmcc.migupaysdk.widget.PasswordVerifyDialog;
import com.cmcc.migupaysdk.widget.PositionedDialog;
import com.cmcc.util.CipherKeys;
import com.cmcc.util.LoginPrefs;
import com.cmcc.util.MiguMoneyQuery;
import com.cmcc.util.MoneyFormatter;
import com.cmcc.util.PasswordEncoder;
import com.cmcc.util.ResourceUtil;
import com.jungly.gridpasswordview.GridPasswordView;

import app.pay.ui.ChoiceDialog;
import app.pay.ui.CryptoUtil;
import app.pay.ui.IntCallback;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 支付方式的展示和调用，以及入口类型判断
 */
public class PayTypeActivity extends BaseActivity {

    static final String TAG = PayTypeActivity.class.getSimpleName();

    /**
     * Tapping one of these rows selects its method; the matching icon's selected state is the only
     * visible mark of the current choice.
     */
    private LinearLayout alipayLayout, wechatPayLayout, cmccPayLayout,
            miguMoneyPayLayout, phonePayLayout; // 支付方式布局

    /**
     * Hidden only for the special pay type, which leaves migu money as the sole choice.
     */
    private LinearLayout otherPayTypesLayout;
    private LinearLayout passwordLayout;
    private LinearLayout miguMoneyAccountDescLayout;
    private LinearLayout miguMoneyUserLayout;
    /**
     * Hidden when there is no passId, together with the other migu money rows.
     */
    private LinearLayout noMiguUserHideLayout;
    /**
     * Shown by selectMiguMoneyPay and hidden again by clearPaySelection, so it is visible only
     * while migu money is the selected method.
     */
    private FrameLayout miguMoneyDetailLayout;
    private TextView goodsNameText;
    private TextView paySumText;
    private TextView miguMoneySumText;
    private TextView miguMoneyNumText;
    private TextView titleText;
    private TextView miguMoneyAvailableText;
    private TextView forgetPasswordText;
    /**
     * A single status line shared by the password callbacks: a hint in the main text color, red
     * text after a failed check, and hidden after a successful one.
     */
    TextView passwordStatusText;

    private TextView miguMoneyDescText;
    ImageView cmpayIcon, wechatIcon;
    private ImageView miguMoneyIcon;
    private Button chargeButton;
    private ImageView alipayIcon;
    private ImageView phoneIcon;
    private ImageView showDialogIcon;
    private ImageView creditCardPromoIcon;
    GridPasswordView passwordInputView;

    private ProgressDialog progressDialog;

    /**
     * On entrance 4 this is true only when the response's password-exists flag is the string
     * "true"; on entrances 2 and 3 it comes from the "setresult" extra. When it is true, the migu
     * money path collects a password and pays. When it is false, confirm opens a set-password
     * dialog instead.
     */
    boolean needResultReturn;

    /**
     * Recomputed as miguBalance >= the amount to use each time the balance changes, for example a
     * balance of 500 against 300 gives true.
     */
    private boolean miguMoneySufficient;
    private Long miguBalance;

    /**
     * Alias of the activity, used by the anonymous listeners and every ResourceUtil lookup.
     */
    Context context = this;
    /*
     * 支付方式
     */
    String payType = "";
    /**
     * Consulted only in selectMiguMoneyPay when the balance is sufficient and needResultReturn is
     * true; when it is false the password grid is hidden and confirm is enabled at once.
     */
    private boolean passwordRequired;

    /**
     * Holds the response passid after AES encryption with CipherKeys' key. It is passed to the
     * password check, the balance query and the password and recharge screens, and stays null if
     * encryption threw.
     */
    String passId;
    /**
     * True only on entrance 4 with a passid in the response; refreshPayView shows any migu money
     * UI only when it is set.
     */
    private boolean hasPassId;
    /**
     * Set only when the account falls to the phone-number branch; together with isPhonePayNeeded
     * it decides whether the phone row is offered.
     */
    private boolean isPhoneNumber;
    private String accountName;
    /*
     * 输入的支付密码
     */
    String passwordInput;

    Button confirmButton;

    /**
     * True when the request's idEXT is "6". This forces migu money and hides every other method.
     */
    private boolean isSpecialPayType;

    PayRequestParams payRequestParams;
    PayAskResponse payAskResponse;

    /*
     * 入口类型
     */
    private int entranceType = -1;

    /**
     * Set true only by a successful password check. selectMiguMoneyPay copies it into the confirm
     * button's enabled state.
     */
    boolean passwordEntered;

    /**
     * Reads the launch extras according to entrance_type, then binds the views. refreshPayView
     * needs payRequestParams and every view to be set, so it is called only after both, and the
     * listeners are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(context, "activity_paytype"));

        entranceType = getIntent().getIntExtra("entrance_type", -1);

        // Entrance 4 carries both the request and the pre-pay response, so it is the only entry
        // that fills the migu money balance and account fields.
        if (entranceType == 4) {

            payRequestParams = (PayRequestParams) getIntent().getExtras().get("payRequestParams");
            payAskResponse = (PayAskResponse) getIntent().getExtras().get("payAskResponseParams");

            if (null != payAskResponse) {

                // Without a passid none of the balance fields are filled and hasPassId stays
                // false, so refreshPayView takes its non-account branch.
                if (null != payAskResponse.getPassid()) {

                    hasPassId = true;

                    // A missing flag counts as false here, while a missing password-required flag
                    // below counts as true.
                    if (payAskResponse.getIsPasswdExsit() != null) {
                        needResultReturn = "true".equals(payAskResponse.getIsPasswdExsit());
                    } else {
                        needResultReturn = false;
                    }
                    if (payAskResponse.getIsPasswdRequired() != null) {
                        passwordRequired = "true".equals(payAskResponse.getIsPasswdRequired());
                    } else {
                        passwordRequired = true;
                    }

                    // Both counts must be decimal strings, or parseLong throws
                    // NumberFormatException out of onCreate.
                    miguBalance = Long.parseLong(payAskResponse.getCanUseCount());
                    long pay = Long.parseLong(payAskResponse.getToUseCount());
                    miguMoneySufficient = miguBalance >= pay;

                    try {
                        // If encryption throws, the error is logged and passId stays null for
                        // every later user of it.
                        passId = CryptoUtil.aesEncrypt(payAskResponse.getPassid(), CipherKeys.getKey());
                    } catch (Exception e) {
                        Log.e(TAG, e.getLocalizedMessage(), e);
                    }

                    String idEXT = payRequestParams.getIdEXT();
                    if (null != idEXT && "6".equals(idEXT)) {
                        isSpecialPayType = true;
                    } else {
                        isSpecialPayType = false;
                    }

                    // 按账号类型记录登录方式：昵称 4，邮箱 3，手机号 1
                    if (null != payAskResponse.getNickname()) {
                        // Nickname wins over email, and email over phone number. If none is
                        // present, the login type keeps its earlier stored value and a null
                        // account name is saved.
                        LoginPrefs.setLoginType(context, 4);
                        accountName = payAskResponse.getNickname();
                    } else if (null != payAskResponse.getEmail()) {
                        LoginPrefs.setLoginType(context, 3);
                        accountName = payAskResponse.getEmail();
                    } else if (null != payAskResponse.getPhoneNo()) {
                        LoginPrefs.setLoginType(context, 1);
                        accountName = payAskResponse.getPhoneNo();

                        if (accountName != null) {
                            // Whole-string match: a number starting "139" followed by eight digits
                            // matches, while any number of another length fails.
                            Pattern phonePattern = Pattern
                                    .compile("^(13[456789]|15[012789]|18[23478]|147|178)[0-9]{8}");
                            isPhoneNumber = phonePattern.matcher(accountName).matches();
                        }
                    }

                    LoginPrefs.setAccountName(context, accountName);
                } else {
                    hasPassId = false;
                }
            }

        } else if (entranceType == 3) {
            // Entrance 3 takes the password-required flag from the "paytype" extra, defaulting to
            // true, and leaves hasPassId false.
            payRequestParams = (PayRequestParams) getIntent().getSerializableExtra("payRequestParams");
            needResultReturn = getIntent().getBooleanExtra("setresult", false);
            passwordRequired = getIntent().getBooleanExtra("paytype", true);

        } else if (entranceType == 2) {
            // Entrance 2 leaves passwordRequired at its default false.
            payRequestParams = (PayRequestParams) getIntent().getSerializableExtra("payRequestParams");
            needResultReturn = getIntent().getBooleanExtra("setresult", false);
        }

        // Every view is resolved by resource name through ResourceUtil.
        titleText = (TextView) findViewById(ResourceUtil.getId(context, "tv_title_name"));
        goodsNameText = (TextView) findViewById(ResourceUtil.getId(context, "tv_goods_name"));
        paySumText = (TextView) findViewById(ResourceUtil.getId(context, "tv_pay_sum"));
        miguMoneySumText = (TextView) findViewById(ResourceUtil.getId(context, "tv_pay_migumoney_sum"));
        miguMoneyNumText = (TextView) findViewById(ResourceUtil.getId(context, "tv_pay_migumoney_num"));
        miguMoneyAvailableText = (TextView) findViewById(ResourceUtil.getId(context, "tv_pay_migumoney_available"));

        forgetPasswordText = (TextView) findViewById(ResourceUtil.getId(context, "tv_forget_password"));

        passwordStatusText = (TextView) findViewById(ResourceUtil.getId(context, "tv_password_status"));
        miguMoneyDescText = (TextView) findViewById(ResourceUtil.getId(context, "tv_pay_migu_money_desc"));
        passwordInputView = (GridPasswordView) findViewById(ResourceUtil.getId(context, "gv_password_input"));

        alipayLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_alipay"));
        cmccPayLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_cmccpay"));
        wechatPayLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_wechatpay"));
        miguMoneyPayLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_migu_money_pay"));
        phonePayLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_phonepay"));
        otherPayTypesLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_other_paytypes"));

        passwordLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_password"));
        miguMoneyAccountDescLayout = (LinearLayout) findViewById(ResourceUtil
                .getId(context, "ll_migu_money_account_desc"));
        miguMoneyUserLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_migu_money_user"));

        noMiguUserHideLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_nomiguuser_hide"));
        miguMoneyDetailLayout = (FrameLayout) findViewById(ResourceUtil.getId(context, "fl_migu_money_detail"));

        alipayIcon = (ImageView) findViewById(ResourceUtil.getId(context, "bt_alipay"));
        cmpayIcon = (ImageView) findViewById(ResourceUtil.getId(context, "bt_cmpay"));
        wechatIcon = (ImageView) findViewById(ResourceUtil.getId(context, "bt_wechatpay"));
        miguMoneyIcon = (ImageView) findViewById(ResourceUtil.getId(context, "iv_migu_money"));
        phoneIcon = (ImageView) findViewById(ResourceUtil.getId(context, "iv_phone"));
        showDialogIcon = (ImageView) findViewById(ResourceUtil.getId(context, "iv_show_dialog"));
        chargeButton = (Button) findViewById(ResourceUtil.getId(context, "btn_migu_money_pay"));
        confirmButton = (Button) findViewById(ResourceUtil.getId(context, "bt_goToPay"));
        creditCardPromoIcon = (ImageView) findViewById(ResourceUtil.getId(context, "iv_pufa"));
        refreshPayView();
        miguMoneyPayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectMiguMoneyPay();
            }
        });

        phonePayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectPhonePay();

            }
        });

        alipayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectAlipayPay();
            }
        });

        // Card-wallet and WeChat selection are done inline with the same clear-then-mark order as
        // the select methods.
        cmccPayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearPaySelection();
                payType = "cmpay";
                cmpayIcon.setSelected(true);
            }
        });

        wechatPayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearPaySelection();
                payType = "wechatpay";
                wechatIcon.setSelected(true);
            }
        });

        showDialogIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Places the popup at the icon's screen position, raised by 120: an icon at (600,
                // 900) opens the dialog with its top-left at (600, 780).
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                PositionedDialog positionedDialog = new PositionedDialog(context);
                Window w = positionedDialog.getWindow();
                WindowManager.LayoutParams lp = w.getAttributes();
                w.setBackgroundDrawableResource(android.R.color.transparent);
                w.setGravity(Gravity.START | Gravity.TOP);
                lp.x = location[0]; // 新位置X坐标
                lp.y = location[1] - 120; // 新位置Y坐标
                w.setAttributes(lp);
                positionedDialog.show();
            }
        });

        ImageView backButton = (ImageView) findViewById(ResourceUtil.getId(context, "iv_title_back"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirm();
            }
        });

        passwordInputView.a(new GridPasswordView.a() {

            // Receives the entered password, keeps it in passwordInput and sends it with passId to
            // PasswordVerifyDialog. Success enables confirm, hides the status line and toggles the
            // soft keyboard away. Failure clears passwordEntered and shows an error.
            @Override
            public void a(String password) {
                passwordInput = password;
                new PasswordVerifyDialog(context, passId, passwordInput).verify(new PasswordVerifyDialog.VerifyListener() {

                    @Override
                    public void onPasswordEntered() {
                        passwordEntered = true;
                        confirmButton.setEnabled(true);
                        passwordStatusText.setVisibility(View.GONE);

                        InputMethodManager inputMethodManager = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    @Override
                    public void onPasswordFailed(int errorCode, String errorMessage) {
                        passwordEntered = false;
                        passwordInputView.b();

                        // 9102：密码错误
                        if (9102 == errorCode) {
                            passwordStatusText.setVisibility(View.VISIBLE);
                            passwordStatusText.setTextColor(Color.RED);
                            passwordStatusText.setText(ResourceUtil.getStringId(context,
                                    "payactivity_password_error"));
                        } else {
                            // For other error codes the message is shown only if it is non-empty;
                            // otherwise the status line is left unchanged.
                            if (!TextUtils.isEmpty(errorMessage)) {
                                passwordStatusText.setVisibility(View.VISIBLE);
                                passwordStatusText.setTextColor(Color.RED);
                                passwordStatusText.setText(errorMessage);
                            }
                        }
                    }
                });
            }

            // Second listener callback: drops any earlier verification, disables confirm and puts
            // back the hint text in the main text color.
            @Override
            public void a() {
                passwordEntered = false;
                confirmButton.setEnabled(passwordEntered);
                passwordStatusText.setVisibility(View.VISIBLE);
                passwordStatusText.setTextColor(getResources().getColor(ResourceUtil.getColorId(context,
                        "main_text_color")));
                passwordStatusText
                        .setText(ResourceUtil.getStringId(context, "payactivity_password_hint"));
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatches on the payType string set by the select methods; an empty value only
                // shows a toast.
                if (payType.isEmpty()) {
                    Toast.makeText(PayTypeActivity.this,
                        getString(ResourceUtil.getStringId(context, "app_choose_payment_method")),
                            Toast.LENGTH_SHORT).show(); // 请选择支付方式
                } else if ("alipay".equals(payType)) {
                    new AlipayPay(PayTypeActivity.this, payRequestParams, payAskResponse).pay();
                } else if ("cmpay".equals(payType)) {
                    new CmpayPay(PayTypeActivity.this, payRequestParams, payAskResponse).pay();
                } else if ("wechatpay".equals(payType)) {
                    new WechatPay(PayTypeActivity.this, payRequestParams, payAskResponse).pay();
                } else if ("migumoney".equals(payType)) {
                    // With needResultReturn true the order is paid with the encoded grid value.
                    // Otherwise a dialog offers to set a password, and confirm does not pay.
                    if (needResultReturn) {
                        new MiguMoneyPay(context, payRequestParams, payAskResponse,
                            PasswordEncoder.encode(passwordInputView.a())).pay();
                    } else {
                        // Title lines and the confirm text go in with the dialog; it has its own cancel text.
                        ChoiceDialog dialog = new ChoiceDialog(context,
                                getString(ResourceUtil.getStringId(context, "migusdk_password_unset_title_up")) + "\n"
                                + getString(ResourceUtil.getStringId(context, "migusdk_password_unset_title_down")), 2,
                                getString(ResourceUtil.getStringId(context, "payactivity_buttontext_setpassword")),
                                new IntCallback() {

                            @Override
                            public void onResult(int result) {
                                // Only result 1 acts. Login types 1 and 3 open
                                // MiguMoneyInitPwdActivity with passId, and any other type opens
                                // MiguMoneySafeManageActivity asking to set a password.
                                if (result == 1) {
                                    if (LoginPrefs.getLoginType(PayTypeActivity.this.context) == 1
                                            || LoginPrefs.getLoginType(PayTypeActivity.this.context) == 3) {
                                        Intent intent = new Intent(PayTypeActivity.this.context,
                                                MiguMoneyInitPwdActivity.class);
                                        intent.putExtra("passwordManageType", 1);
                                        intent.putExtra("idValue", passId);
                                        intent.putExtra("entrance_type", 1);
                                        PayTypeActivity.this.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(PayTypeActivity.this.context, MiguMoneySafeManageActivity.class);
                                        intent.putExtra("isSetPassword", true);
                                        PayTypeActivity.this.startActivity(intent);
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                } else if ("phone".equals(payType)) {
                    new PhonePay(context, payRequestParams, payAskResponse).pay();
                }
            }
        });

        // Opens a fixed web page with ACTION_VIEW. Any exception from startActivity, such as no
        // app handling the link, ends in a long toast instead.
        creditCardPromoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过浏览器打开链接
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://creditcard.example/creditcard/" +
                        "indexActivity.htm?data=002465");
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, "无法打开网页，请查看手机是否已安装浏览器", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Handles a later intent delivered to this running instance. The order data read in onCreate
     * is kept, and only flags or the balance change before the view is redrawn.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (null == intent) {
            return;
        }

        // A local copy; the entranceType field keeps the value read in onCreate.
        int entranceType = intent.getIntExtra("entrance_type", -1);

        if (entranceType == 3) {
            needResultReturn = intent.getBooleanExtra("setresult", false);

            // A limit of -1 means the extra is absent. Otherwise a limit below the price forces a
            // password, for example a limit of 5000 against a total price of "10000" sets
            // passwordRequired true. totalPrice must parse as an int.
            if (intent.getIntExtra("limitamount", -1) != -1
                    && intent.getIntExtra("limitamount", -1) < Integer.valueOf(payRequestParams.getTotalPrice())) {
                this.passwordRequired = true;
            } else {
                this.passwordRequired = intent.getBooleanExtra("paytype", true);
            }

            refreshPayView();

        } else if (entranceType == 2) {

            needResultReturn = intent.getBooleanExtra("setresult", false);
            // Entrances 2 and 6 both reset the password grid and the hint line. Only entrance 2
            // also re-reads "setresult".
            passwordInputView.a("");
            passwordStatusText.setTextColor(getResources().getColor(ResourceUtil
                    .getColorId(context, "main_text_color")));
            passwordStatusText.setText(ResourceUtil
                    .getStringId(context, "payactivity_password_hint"));

            refreshPayView();

        } else if (entranceType == 6) {

            passwordInputView.a("");
            passwordStatusText.setTextColor(getResources().getColor(ResourceUtil
                    .getColorId(context, "main_text_color")));
            passwordStatusText.setText(ResourceUtil
                    .getStringId(context, "payactivity_password_hint"));

            refreshPayView();

        } else if (entranceType == 5) {

            // 充值后重新查询咪咕币余额

            final long chargeMiguNum = intent.getLongExtra("chargeMiguNum", 0);

            // After a recharge the balance is queried again with passId. Either callback
            // recomputes miguMoneySufficient against the amount to use and redraws.
            new MiguMoneyQuery(context, passId).query(new MiguMoneyQuery.Callback() {
                @Override
                public void onSuccess(Long miguMoneyNum, Long freeMiguMoneyNum, Long miguMoneyTotal, Long freeMiguMoneyTotal) {
                    // Marketing orders ("1") count only the free balance; others use the full
                    // balance.
                    if ("1".equals(payRequestParams.getIsMarketing())) {
                        miguBalance = freeMiguMoneyNum;
                    } else {
                        miguBalance = miguMoneyNum;
                    }

                    miguMoneySufficient = miguBalance >= Long.parseLong(payAskResponse.getToUseCount());

                    refreshPayView();
                }

                @Override
                public void onCharged() {
                    // Adds the recharged amount to the current balance, for example 200 plus 1000
                    // gives 1200. A missing extra adds 0.
                    miguBalance += chargeMiguNum;

                    miguMoneySufficient = miguBalance >= Long.parseLong(payAskResponse.getToUseCount());

                    refreshPayView();
                }
            });
        }
    }

    /**
     * Does not call super, so back never closes the screen directly; it only closes through the
     * exit dialog.
     */
    @Override
    public void onBackPressed() {
        dismissProgressDialog();
        showExitConfirm();
    }

    /**
     * Asks before leaving. Only result 1 builds a cancelled PayResult2 from the order ids and
     * prices, resets and dispatches it through PayResultDispatcher, then finishes.
     */
    final void showExitConfirm() {
        // 提示用户
        ChoiceDialog dialog = new ChoiceDialog(context,
                getString(ResourceUtil.getStringId(context, "migusdk_dialog_title_pay_up")) + "\n"
                + getString(ResourceUtil.getStringId(context, "migusdk_dialog_title_pay_down")), 2,
                getString(ResourceUtil.getStringId(context, "migusdk_dialog_confirm")),
                new IntCallback() {

                    @Override
                    public void onResult(int result) {
                        if (result == 1) {
                            PayResult2 payResult = new PayResult2();
                            payResult.setOrderId(payAskResponse.getOrderId());
                            payResult.setTransactionID(payRequestParams.getTransactionId());
                            payResult.setOrderResult("2");
                            payResult.setCode("6001");
                            payResult.setMessage("用户中途取消");
                            payResult.setBizEXT(payRequestParams.getBizEXT());
                            payResult.setTotalPrice(payRequestParams.getTotalPrice());
                            payResult.setOtherPrice(payRequestParams.getTotalPrice());

                            PayResultDispatcher.reset();
                            PayResultDispatcher.dispatch(context, payResult);
                            finish();
                        }
                    }
                });
        dialog.show();
    }

    /**
     * The request parameters are stored under the key "params".
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // 保存交易参数
        outState.putSerializable("params", payRequestParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissProgressDialog();
    }

    /**
     * Nulls the field after dismissing, so repeated calls from onPause and onBackPressed are
     * no-ops.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Redraws the title, product and price, then picks the default method. The order is: special
     * pay type, then sufficient balance, then phone pay for a phone account, then Alipay. Without
     * a passId it goes straight to Alipay with the account rows hidden.
     */
    private void refreshPayView() {
        titleText.setText(ResourceUtil
                .getStringId(context, "payactivity_title_name"));
        goodsNameText.setText(payRequestParams.getProducatInfo());

        // totalPrice is in hundredths: "123456" becomes 1234.56 and shows as "1,234.56".
        double price = Double.parseDouble(payRequestParams.getTotalPrice()) / 100.0;
        DecimalFormat df = new DecimalFormat("#,##0.00");
        paySumText.setText(df.format(price));
        DecimalFormat miguMoneyFormat = new DecimalFormat("#,###");
        // Multiplies back to the original units and groups them without decimals, so "1999" shows
        // as "（1,999".
        miguMoneySumText.setText("（" + miguMoneyFormat.format(price * 100.00));

        // Clears any earlier selection before a branch marks its own choice.
        clearPaySelection();
        if (hasPassId) {
            miguMoneyAvailableText.setText(MoneyFormatter.format(miguBalance));

            if (isSpecialPayType) {
                // 专属
                selectMiguMoneyPay();
                otherPayTypesLayout.setVisibility(View.GONE);
                phonePayLayout.setVisibility(View.GONE);
            } else if (miguMoneySufficient) {
                // 咪咕币余额足够,默认选择咪咕币支付
                selectMiguMoneyPay();
            } else if (isPhoneNumber && "true".equals(payRequestParams.getIsPhonePayNeeded())) {
                // 手机号登录，咪咕币不够,支持话费支付
                phonePayLayout.setVisibility(View.VISIBLE);
                selectPhonePay();
            } else {
                // 其他情况
                phonePayLayout.setVisibility(View.GONE);
                selectAlipayPay();
            }
        } else {
            // With no account, the phone row, migu money amounts and account rows are all hidden,
            // leaving the other methods.
            phonePayLayout.setVisibility(View.GONE);
            miguMoneySumText.setVisibility(View.GONE);

            miguMoneyNumText.setVisibility(View.GONE);
            miguMoneyUserLayout.setVisibility(View.GONE);
            noMiguUserHideLayout.setVisibility(View.GONE);
            selectAlipayPay();
        }
    }

    /**
     * 根据咪咕币条件展示不同的界面，以及是否需要输入密码
     */
    final void selectMiguMoneyPay() {

        // Clearing first re-enables confirm. The next lines then disable it again unless a
        // password was already verified, and the branches below may enable it.
        clearPaySelection();

        miguMoneyUserLayout.setVisibility(View.VISIBLE);
        payType = "migumoney";
        miguMoneyIcon.setSelected(true);

        confirmButton.setEnabled(passwordEntered);

        miguMoneyDetailLayout.setVisibility(View.VISIBLE);

        // Sufficient balance with an existing password shows the grid when a password is required.
        // Sufficient balance without one hides the detail and enables confirm. An insufficient
        // balance shows the recharge prompt.
        if (miguMoneySufficient) {

            if (needResultReturn) {

                miguMoneyAccountDescLayout.setVisibility(View.GONE);

                if (passwordRequired) {

                    passwordLayout.setVisibility(View.VISIBLE);
                    forgetPasswordText.setVisibility(View.VISIBLE);

                    // The forgot-password target depends on the stored login type: 1 opens the
                    // forgot-password screen with the account as msisdn, and 3 opens the
                    // safety-manage screen. Other types hide the link but keep its space.
                    if (LoginPrefs.getLoginType(context) == 1) {
                        forgetPasswordText.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(context, MiguMoneyForgetPwdActivity.class);
                                intent.putExtra("entrance_type", 1);
                                intent.putExtra("idValue", passId);
                                intent.putExtra("msisdn", accountName);
                                startActivity(intent);
                            }
                        });
                    } else if (LoginPrefs.getLoginType(context) == 3) {
                        forgetPasswordText.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, MiguMoneySafeManageActivity.class);
                                intent.putExtra("isSetPassword", false);
                                intent.putExtra("idValue", getIntent().getStringExtra("passId"));
                                startActivity(intent);
                            }
                        });
                    } else {
                        forgetPasswordText.setVisibility(View.INVISIBLE);
                    }

                } else {
                    confirmButton.setEnabled(true);
                    passwordLayout.setVisibility(View.GONE);
                    miguMoneyAccountDescLayout.setVisibility(View.GONE);
                }

            } else {
                // Confirm is enabled here so tapping it reaches the set-password dialog in the
                // confirm handler.
                miguMoneyDetailLayout.setVisibility(View.GONE);
                confirmButton.setEnabled(true);
            }

        } else {// 余额不足

            passwordLayout.setVisibility(View.GONE);
            miguMoneyAccountDescLayout.setVisibility(View.VISIBLE);

            miguMoneyDescText.setText(ResourceUtil.getStringId(context,
                    "payactivity_migu_money_unenough"));
            chargeButton.setText(ResourceUtil.getStringId(context,
                    "charge_migu_money"));

            // The recharge screen receives the total and usable counts, each of which must parse
            // as a long, along with passId.
            chargeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, ChooseRechargeNumActivity.class);
                    i.putExtra("entrance_type", 1);
                    i.putExtra("miguTotal", Long.parseLong(payAskResponse.getTotalCount()));
                    i.putExtra("miguDonate",  Long.parseLong(payAskResponse.getCanUseCount()));
                    i.putExtra("idValue", passId);
                    PayTypeActivity.this.startActivity(i);
                }
            });
        }

        // The phone row shows only for a phone-number account that is not the special type and
        // whose request has isPhonePayNeeded "true".
        if (!isPhoneNumber || isSpecialPayType || !"true".equals(payRequestParams.getIsPhonePayNeeded())) {
            phonePayLayout.setVisibility(View.GONE);
        } else {
            phonePayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unmarks all five icons, hides the migu money detail and enables confirm. Every select method
     * calls this first, so the method chosen last is the only one marked.
     */
    final void clearPaySelection() {
        alipayIcon.setSelected(false);
        cmpayIcon.setSelected(false);
        wechatIcon.setSelected(false);
        phoneIcon.setSelected(false);
        miguMoneyIcon.setSelected(false);
        miguMoneyDetailLayout.setVisibility(View.GONE);
        confirmButton.setEnabled(true);
    }

    /**
     * Leaves the phone row's visibility to the caller.
     */
    final void selectPhonePay() {
        clearPaySelection();
        payType = "phone";
        phoneIcon.setSelected(true);
    }

    /**
     * 选择支付宝支付
     */
    final void selectAlipayPay() {
        clearPaySelection();
        payType = "alipay";
        alipayIcon.setSelected(true);
    }

}
