package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pay.ui.AmountFieldTouchListener;
import app.pay.ui.AmountItemClickListener;
import app.pay.ui.HideKeyboardOnDoneListener;
import app.pay.ui.ReadCardRechargeListener;
import app.pay.ui.RechargeFeeTextWatcher;
import app.pay.ui.RechargeSubmitClickListener;
import app.pay.ui.ResourceLookup;
import app.pay.ui.TouchFocusListener;

/**
 * Chooses how much Migu money to recharge: one of the preset amounts (1, 5, 10, 20, 50 or 100
 * yuan, 110 Migu money each) or an amount typed in, then opens the recharge payment
 * (RechargeOrPayBackActivity, pay item "19") or the card-reader recharge. Extras: idValue,
 * entrance_type, transactionCode, privateKey.
 */
public class ChooseRechargeNumActivity extends BaseActivity {

    private static final String TAG = ChooseRechargeNumActivity.class.getSimpleName();
    private static final String[] PRESET_FEES = {"1元", "5元", "10元", "20元", "50元", "100元"};

    private Context context;
    private String accountId;
    private int entranceType;
    private String transactionCode;
    private String privateKey;

    private int rechargeFee;
    private int amount;
    /** True while a preset amount is chosen, so edits of the input field are ignored. */
    private Boolean valid = Boolean.FALSE;

    private LinearLayout entityLayout;
    private LinearLayout feeLayout;
    private LinearLayout rechargeNumItemLayout;
    private LinearLayout selectedItemLayout;
    private EditText feeInput;
    private TextView rechargeNumView;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(ResourceLookup.getLayoutId(this, "union_pay_activity_choose_recharge_num"));
        setTitleText(getString(ResourceLookup.getStringId(this, "union_pay_title_choose_recharge_num")));

        Intent intent = getIntent();
        accountId = intent.getStringExtra("idValue");
        entranceType = intent.getIntExtra("entrance_type", 0);
        transactionCode = intent.getStringExtra("transactionCode");
        privateKey = intent.getStringExtra("privateKey");

        entityLayout = (LinearLayout) findViewById(ResourceLookup.getId(this, "union_pay_ll_recharge_entity"));
        feeLayout = (LinearLayout) findViewById(ResourceLookup.getId(this, "union_pay_ll_recharge_fee"));
        rechargeNumItemLayout = (LinearLayout) findViewById(ResourceLookup.getId(this, "union_pay_ll_recharge_other"));
        feeInput = (EditText) findViewById(ResourceLookup.getId(this, "union_pay_et_recharge_fee"));
        rechargeNumView = (TextView) findViewById(ResourceLookup.getId(this, "union_pay_tv_recharge_num"));
        submitButton = (Button) findViewById(ResourceLookup.getId(this, "union_pay_btn_submit"));
        GridView amountGrid = (GridView) findViewById(ResourceLookup.getId(this, "union_pay_gv_recharge_num"));

        amountGrid.setAdapter(new ArrayAdapter<String>(this,
                ResourceLookup.getLayoutId(this, "union_pay_item_recharge_num"),
                ResourceLookup.getId(this, "union_pay_tv_recharge_num_item"), PRESET_FEES));
        amountGrid.setOnItemClickListener(new AmountItemClickListener(this));
        feeInput.addTextChangedListener(new RechargeFeeTextWatcher(this));
        feeInput.setOnTouchListener(new AmountFieldTouchListener(this));
        feeInput.setOnEditorActionListener(new HideKeyboardOnDoneListener(this));
        entityLayout.setOnTouchListener(new TouchFocusListener(this));
        submitButton.setOnClickListener(new RechargeSubmitClickListener(this));
        submitButton.setEnabled(false);
        View readCard = findViewById(ResourceLookup.getId(this, "union_pay_btn_read_card"));
        if (readCard != null) {
            readCard.setOnClickListener(new ReadCardRechargeListener(this));
        }
    }

    public static Context getContext(ChooseRechargeNumActivity activity) {
        return activity.context;
    }

    public static String getTag(ChooseRechargeNumActivity activity) {
        return TAG;
    }

    public static String getAccountId(ChooseRechargeNumActivity activity) {
        return activity.accountId;
    }

    public static int getEntranceType(ChooseRechargeNumActivity activity) {
        return activity.entranceType;
    }

    public static String getTransactionCode(ChooseRechargeNumActivity activity) {
        return activity.transactionCode;
    }

    public static String getPrivateKey(ChooseRechargeNumActivity activity) {
        return activity.privateKey;
    }

    public static int getRechargeFee(ChooseRechargeNumActivity activity) {
        return activity.rechargeFee;
    }

    public static void setRechargeFee(ChooseRechargeNumActivity activity, int fee) {
        activity.rechargeFee = fee;
    }

    public static void setAmount(ChooseRechargeNumActivity activity, int amount) {
        activity.amount = amount;
    }

    public static boolean getValid(ChooseRechargeNumActivity activity) {
        return activity.valid;
    }

    public static void setValid(ChooseRechargeNumActivity activity, Boolean valid) {
        activity.valid = valid;
    }

    public static EditText getFeeInput(ChooseRechargeNumActivity activity) {
        return activity.feeInput;
    }

    public static LinearLayout getFeeLayout(ChooseRechargeNumActivity activity) {
        return activity.feeLayout;
    }

    public static LinearLayout getEntityLayout(ChooseRechargeNumActivity activity) {
        return activity.entityLayout;
    }

    public static LinearLayout getRechargeNumItemLayout(ChooseRechargeNumActivity activity) {
        return activity.rechargeNumItemLayout;
    }

    public static LinearLayout getSelectedItemLayout(ChooseRechargeNumActivity activity) {
        return activity.selectedItemLayout;
    }

    public static void setSelectedItemLayout(ChooseRechargeNumActivity activity, LinearLayout layout) {
        activity.selectedItemLayout = layout;
    }

    public static TextView getRechargeNumView(ChooseRechargeNumActivity activity) {
        return activity.rechargeNumView;
    }

    public static Button getSubmitButton(ChooseRechargeNumActivity activity) {
        return activity.submitButton;
    }

    public static void hideKeyboard(ChooseRechargeNumActivity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the Migu money the typed amount buys and enables the submit button once a fee is
     * chosen.
     */
    public static void updateRechargeText(ChooseRechargeNumActivity activity) {
        if (activity.amount > 0 && !activity.valid) {
            activity.rechargeNumView.setText(activity.amount + "咪咕币");
        } else {
            activity.rechargeNumView.setText("");
        }
        activity.submitButton.setEnabled(activity.rechargeFee > 0);
    }

    /**
     * Opens the payment of the chosen fee.
     */
    public static void startRechargePayment(ChooseRechargeNumActivity activity) {
        if (activity.rechargeFee <= 0) {
            return;
        }
        Intent intent = new Intent(activity.context, RechargeOrPayBackActivity.class);
        intent.putExtra("payItemType", "19");
        intent.putExtra("rechargeFee", activity.rechargeFee);
        intent.putExtra("entrance", activity.entranceType);
        intent.putExtra("idValue", activity.accountId);
        intent.putExtra("transactionCode", activity.transactionCode);
        intent.putExtra("privateKey", activity.privateKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
