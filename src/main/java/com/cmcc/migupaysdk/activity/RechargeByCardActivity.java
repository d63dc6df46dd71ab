/*
 * Runs the prepaid-card recharge form. onCreate reads idValue, entrance, transactionCode and
 * privateKey from the intent, attaches watchers to the face-value, card-number and password
 * inputs, leaves the submit button disabled and wires a submit listener. Objects holding only the
 * activity reach its validity flags, required lengths and recharge amount through the static
 * accessors at the end. requestRecharge posts the card details and stored amount to
 * /user/rechargeRequest.do, and the parsed response is handled by handleRechargeResult, which
 * shows a success dialog or a failure message.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.migupaysdk.customview.view.ClearEditText;

import java.text.DecimalFormat;

import org.json.JSONObject;

import app.pay.ui.CardRechargeNavigationListener;
import app.pay.ui.CardRechargeResultCallback;
import app.pay.ui.CardRechargeSubmitListener;
import app.pay.ui.ChoiceDialog;
import app.pay.ui.PaymentRequest;
import app.pay.ui.RechargeAmountWatcher;
import app.pay.ui.RechargeCardNumWatcher;
import app.pay.ui.RechargeCardPwdWatcher;
import app.pay.ui.ResourceLookup;

public class RechargeByCardActivity extends BaseActivity {

    /**
     * Taken from the intent's "privateKey" extra and exposed through getPrivateKey;
     * requestRecharge uses the pkey argument it is given, not this field.
     */
    private String privateKey;    // 支付私钥
    private ClearEditText cardValueEdit;    // 卡面额
    private ClearEditText cardNumberEdit;    // 卡号
    private ClearEditText cardPswEdit;        // 密码
    private TextView actualAmountText;        // 实充值数
    private Button submitButton;            // 提交按钮

    private DecimalFormat amountFormat;
    /**
     * Sent as the recharge amount by requestRecharge. It changes only through setRechargeAmount
     * and stays 0 until then.
     */
    private int rechargeAmount;
    private String rechargeValue;
    private String idValue;
    private int entrance;
    private String transactionCode;
    private String tag = "RechargeByCardActivity";

    /**
     * These are Boolean objects that start at false and change only through their static setters.
     */
    private Boolean valueValid = false;    // 面额输入框是否填入有效值
    private Boolean numberValid = false;    // 卡号输入位数是否合法
    private Boolean pswValid = false;    // 密码输入位数是否合法

    /**
     * Both required lengths start at 0 and are set through setCardNumberLength and
     * setCardPswLength.
     */
    private int cardNumberLength = 0;    // 卡号的合法位数
    private int cardPswLength = 0;        // 密码的合法位数

    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(ResourceLookup.getLayoutId(context, "union_pay_activity_recharge_by_card"));

        // 绑定view
        cardValueEdit = (ClearEditText) findViewById(ResourceLookup.getId(context,
                "union_pay_et_recharge_card_value"));
        cardNumberEdit = (ClearEditText) findViewById(ResourceLookup.getId(context,
                "union_pay_et_recharge_card_number"));
        cardPswEdit = (ClearEditText) findViewById(ResourceLookup.getId(context, "union_pay_et_recharge_card_psw"));
        submitButton = (Button) findViewById(ResourceLookup.getId(context, "union_pay_btn_submit"));
        actualAmountText = (TextView) findViewById(ResourceLookup.getId(context,
                "union_pay_tv_recharge_num_actual"));

        TextView hintText = findViewById(ResourceLookup.getId(context, "tv_recharge_hint_text"));
        ImageView hintImage = findViewById(ResourceLookup.getId(context, "iv_recharge_hint_img"));

        // 设置提交按钮默认不可点击.
        submitButton.setText(context.getString(ResourceLookup.getStringId(context,
                "union_pay_recharge_confirm")));
        submitButton.setEnabled(false);
        // 设置标题文字
        setTitleText(getString(ResourceLookup.getStringId(context, "union_pay_title_recharge_by_card")));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The hint image's top margin is a fifth of the hint text's line height, truncated by the
        // int cast; a 48px line height gives 9.6 and so a 9px margin.
        int distance = (int) (hintText.getLineHeight() * 0.2);
        lp.setMargins(0, distance, 0, 0);
        hintImage.setLayoutParams(lp);

        // 获取上一页传递的参数
        idValue = getIntent().getStringExtra("idValue");
        // Entrance defaults to 0 when the extra is missing, and transactionCode and privateKey are
        // null when absent.
        entrance = getIntent().getIntExtra("entrance", 0);
        transactionCode = getIntent().getStringExtra("transactionCode");
        privateKey = getIntent().getStringExtra("privateKey");

        // The "#" pattern prints no fraction digits and rounds half-even, so 12.6 formats as "13"
        // and 12.5 as "12".
        amountFormat = new DecimalFormat("#");    // 设置数量格式化

        // 设置文本变化监听
        cardNumberEdit.addTextChangedListener(new RechargeCardNumWatcher(this));
        cardPswEdit.addTextChangedListener(new RechargeCardPwdWatcher(this));
        cardValueEdit.addTextChangedListener(new RechargeAmountWatcher(this));
        // 设置按钮点击监听
        submitButton.setOnClickListener(new CardRechargeSubmitListener(this));
    }

    /**
     * Reads the card number and password straight from the inputs at call time. It posts them with
     * the stored rechargeAmount, idValue, the fixed card type "CARD", payCode and pkey to
     * /user/rechargeRequest.do, under the code "20016" and this activity's tag. The response goes
     * to a new CardRechargeResultCallback bound to the activity.
     */
    public static void requestRecharge(RechargeByCardActivity activity,
                                       String payCode, // 支付通道代码
                                       String pkey) {// 支付私钥
        // 获取卡号和密码
        String cardNumber = activity.cardNumberEdit.getText().toString();
        String cardPass = activity.cardPswEdit.getText().toString();

        new PaymentRequest(activity.context, activity.tag, "20016")
                .sendRequest("/user/rechargeRequest.do", // 接口
                        PaymentRequest.buildCardRechargeRequest(payCode,
                                activity.rechargeAmount,    // 充值金额
                                activity.idValue,
                                "CARD",    // 卡类型 (固定值)
                                cardNumber,    // 卡号
                                cardPass,    // 卡密码
                                pkey),    // 支付私钥
                        new CardRechargeResultCallback(activity));
    }

    /**
     * 卡充值结果处理
     */
    public static void handleRechargeResult(RechargeByCardActivity activity, JSONObject response) {
        // optString returns an empty string for a missing "status", which matches no branch, so
        // nothing is shown; statusInfo likewise falls back to empty.
        String statusString = response.optString("status");
        String status = response.optString("statusInfo", "");
        // Statuses "0" and "3" both open the success dialog, whose button is handled by
        // CardRechargeNavigationListener. "1" shows the failure text with statusInfo appended
        // directly, and any other status shows nothing.
        if ("0".equals(statusString) || "3".equals(statusString)) {
            String msg = activity.context.getString(ResourceLookup.getStringId(activity.context,
                    "union_pay_recharge_success_reminder_card"));
            new ChoiceDialog(activity.context, msg, 1, "",
                    new CardRechargeNavigationListener(activity)).show();
        } else if ("1".equals(statusString)) {    // 充值失败
            showMessage(activity.context,
                    activity.getString(ResourceLookup.getStringId(activity.context,
                            "union_pay_text_recharge_fail")) + status);
        }
    }

    /**
     * The static accessors from here to the end let objects that hold only the activity read and
     * change its private fields; each setter stores its argument and returns it unchanged.
     */
    public static int setCardNumberLength(RechargeByCardActivity activity, int length) {
        activity.cardNumberLength = length;
        return length;
    }

    public static Boolean getPswValid(RechargeByCardActivity activity) {
        return activity.pswValid;
    }

    public static Boolean setValueValid(RechargeByCardActivity activity, Boolean valid) {
        activity.valueValid = valid;
        return valid;
    }

    public static String setRechargeValue(RechargeByCardActivity activity, String value) {
        activity.rechargeValue = value;
        return value;
    }

    public static int setCardPswLength(RechargeByCardActivity activity, int length) {
        activity.cardPswLength = length;
        return length;
    }

    public static Boolean getNumberValid(RechargeByCardActivity activity) {
        return activity.numberValid;
    }

    public static Boolean setNumberValid(RechargeByCardActivity activity, Boolean valid) {
        activity.numberValid = valid;
        return valid;
    }

    public static int setRechargeAmount(RechargeByCardActivity activity, int amount) {
        activity.rechargeAmount = amount;
        return amount;
    }

    public static Button getSubmitButton(RechargeByCardActivity activity) {
        return activity.submitButton;
    }

    public static Boolean setPswValid(RechargeByCardActivity activity, Boolean valid) {
        activity.pswValid = valid;
        return valid;
    }

    public static Boolean getValueValid(RechargeByCardActivity activity) {
        return activity.valueValid;
    }

    public static TextView getActualAmountText(RechargeByCardActivity activity) {
        return activity.actualAmountText;
    }

    public static int getRechargeAmount(RechargeByCardActivity activity) {
        return activity.rechargeAmount;
    }

    public static DecimalFormat getAmountFormat(RechargeByCardActivity activity) {
        return activity.amountFormat;
    }

    public static String getRechargeValue(RechargeByCardActivity activity) {
        return activity.rechargeValue;
    }

    public static ClearEditText getCardValueEdit(RechargeByCardActivity activity) {
        return activity.cardValueEdit;
    }

    public static Context getContext(RechargeByCardActivity activity) {
        return activity.context;
    }

    public static int getCardNumberLength(RechargeByCardActivity activity) {
        return activity.cardNumberLength;
    }

    public static int getCardPswLength(RechargeByCardActivity activity) {
        return activity.cardPswLength;
    }

    public static String getTransactionCode(RechargeByCardActivity activity) {
        return activity.transactionCode;
    }

    public static String getPrivateKey(RechargeByCardActivity activity) {
        return activity.privateKey;
    }

    public static String getTag(RechargeByCardActivity activity) {
        return activity.tag;
    }

    public static String getIdValue(RechargeByCardActivity activity) {
        return activity.idValue;
    }

    public static int getEntrance(RechargeByCardActivity activity) {
        return activity.entrance;
    }
}
