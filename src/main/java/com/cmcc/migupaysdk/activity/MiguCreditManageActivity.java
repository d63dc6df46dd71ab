/*
 * Shows a user's credit line and lets them close it or repay it. onCreate hands a closure to
 * PermissionAspect's advice, and only that closure reaches onCreate_aroundBody0, which binds the
 * views, builds the two-decimal amount format and sends the first credit-info query. Listeners and
 * response handlers in app.pay.ui reach the activity's private fields only through the public
 * static getters and setters, each of which takes the activity as its first argument.
 * creditAmount, repayAmount and feeAmount are written through those setters and read by
 * startRepayActivity when it opens RechargeOrPayBackActivity.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.firefly1126.permissionaspect.PermissionAspect;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import app.pay.ui.CreditAmountClickListener;
import app.pay.ui.CreditCloseClickListener;
import app.pay.ui.CreditCloseResponseHandler;
import app.pay.ui.CreditInfoResponseHandler;
import app.pay.ui.CreditPanelHideClickListener;
import app.pay.ui.CreditStatusResponseHandler;
import app.pay.ui.PayConfig;
import app.pay.ui.PayUtils;
import app.pay.ui.PayUtils2;
import app.pay.ui.PaymentRequest;
import app.pay.ui.Logger2;
import app.pay.ui.ResourceLookup;
import app.pay.ui.SignedMessage;

public class MiguCreditManageActivity extends BaseActivity {
    /**
     * Set by a field initializer, so it already points at this activity before onCreate runs;
     * every request and resource lookup here goes through it.
     */
    private Context context = this;
    private String idValue;
    private TextView bankNameView;
    private TextView bankTypeView;
    private TextView bankNumView;
    private TextView closeCreditView;
    private TextView usedCreditView;
    private TextView remainCreditView;
    private TextView repayTimeView;
    private ImageView modifyImage;

    private TextView feeView;
    private TextView repayTotalView;
    /**
     * Stays 0.0 until setCreditAmount is called, so startRepayActivity(activity, false) before
     * that would pass "0.00".
     */
    private double creditAmount;
    private double repayAmount = 0.00;
    private double feeAmount = 0.00;
    /**
     * Null until onCreate_aroundBody0 creates it, so startRepayActivity and getAmountFormat work
     * only after creation has run.
     */
    private DecimalFormat amountFormat;
    private LinearLayout totalLayout;
    private Button submitButton;
    private String payCode;


    /**
     * Returns early with a network message and no loading indicator when offline. Otherwise it
     * shows the loader and sends the query; on that path this method never dismisses the loader,
     * and the delayRefresh flag goes on to CreditInfoResponseHandler.
     */
    private void queryCreditInfo(boolean delayRefresh) {
        if (!PayUtils2.isNetworkAvailable(context)) {
            showMessage(this.context, getString(ResourceLookup.getStringId(context, "error_network")));
            return;
        }
        showLoading(false);

        JSONObject busiDataRequest = new JSONObject();
        try {
            // One orderId is used both to encode idValue and to sign the request, so the encoded
            // field and the envelope carry the same order id and cmd.
            String orderId = PayUtils.generateOrderId();
            String cmd = "20013";
            PayConfig.getInstance();
            // idValue goes into the body only in encoded form, never as the raw intent extra.
            String encryptIdValue = PaymentRequest.encodeParam(idValue, orderId, cmd);

            busiDataRequest.put("idValue", encryptIdValue);

            String params = SignedMessage.buildRequest(orderId, cmd, busiDataRequest);
            PaymentRequest paymentRequest = new PaymentRequest(this.context, logTag, cmd);
            paymentRequest.sendRequest("/query/queryCreditInfo.do", params, new CreditInfoResponseHandler(this, delayRefresh));
        } catch (JSONException e) {
            Logger2.error(logTag, "busiDataRequest = " + busiDataRequest);
            Logger2.error(logTag, e.getLocalizedMessage(), e);

            // The request was never sent, so the loader shown above is dismissed here.
            dismissLoading();
        }
    }
    public MiguCreditManageActivity(){

    }
    private  final int stateInitial = 1, stateIdle = 0, stateReady = 1, stateBusy = 2;
    private  final int levelLow = 1, levelHigh = 2;
    private  final double minAmount = 0.00;

    /**
     * Used for this class's log lines and also handed to every PaymentRequest it creates.
     */
    private static final String logTag = MiguCreditManageActivity.class.getSimpleName();
    /**
     * Built once in the static block; onCreate combines it with the live instance and Bundle into
     * a JoinPoint on every call.
     */
    private static final JoinPoint.StaticPart onCreateJoinPoint;

    static {
        Factory factory = new Factory("MiguCreditManageActivity.java", MiguCreditManageActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.MiguCreditManageActivity",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Static body run by the closure. A static method cannot call super, so callSuperOnCreate does
     * that first. setContentView must come before any findViewById, or the lookups below return
     * null. The views are bound before queryCreditInfo sends its request.
     */
    static final void onCreate_aroundBody0(final MiguCreditManageActivity activity, final Bundle savedInstanceState, final JoinPoint joinPoint){
        activity.callSuperOnCreate(savedInstanceState);
        activity.setContentView(ResourceLookup.getLayoutId(activity.context, "union_pay_activity_migu_credit_manage"));

        activity.totalLayout = (LinearLayout)activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_ll_total"));
        activity.bankNameView = (TextView)activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_tv_bank_name"));
        activity.bankTypeView = (TextView)activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_tv_bank_type"));
        activity.bankNumView = (TextView)activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_tv_bank_num"));
        activity.closeCreditView = (TextView)activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_tv_close_credit"));

        activity.usedCreditView = (TextView)activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_tv_used_credit"));
        activity.remainCreditView = (TextView)activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_tv_remain_credit"));
        activity.repayTimeView = (TextView)activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_tv_repay_time"));
        activity.feeView = (TextView)activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_tv_fee"));
        activity.repayTotalView = (TextView)activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_tv_repay_total"));

        activity.modifyImage = (ImageView)activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_iv_modify"));
        activity.submitButton = (Button)activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_btn_submit"));

        activity.submitButton.setText(activity.context.getString(ResourceLookup.getStringId(activity.context, "union_pay_repay_button")));

        activity.setTitleText(activity.context.getString(ResourceLookup.getStringId(activity.context, "union_pay_title_credit")));

        // Null if the caller left the extra out; it is then passed as is to encodeParam and to the
        // repay intent.
        activity.idValue = activity.getIntent().getStringExtra("idValue");
        // No grouping separator and always two decimals, with HALF_UP: 0.125 formats as "0.13" and
        // 1234.5 as "1234.50".
        activity.amountFormat = new DecimalFormat("##0.00");
        activity.amountFormat.setRoundingMode(RoundingMode.HALF_UP);

        // First load, sent with delayRefresh false.
        activity.queryCreditInfo(false);

        activity.closeCreditView.setOnClickListener(new CreditCloseClickListener(activity));

        activity.modifyImage.setOnClickListener(new CreditAmountClickListener(activity));
        activity.submitButton.setOnClickListener(new CreditPanelHideClickListener(activity));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(MiguCreditManageActivity.onCreateJoinPoint, this, this, savedInstanceState);
            final PermissionAspect aspect = PermissionAspect.aspectOf();
            final Object[] args = { this, savedInstanceState, joinPoint };
            aspect.adviceOnActivityCreate(new MiguCreditManageActivityOnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static accessors let collaborator classes read and write private state. The setters return
     * the value they assign.
     */
    public static double getRepayAmount(MiguCreditManageActivity activity){
        return  activity.repayAmount;
    }

    public static double setFeeAmount(MiguCreditManageActivity activity,double s){
        return activity.feeAmount = s;
    }

    public static String setPayCode(MiguCreditManageActivity activity,String PayCode){
        return activity.payCode = PayCode;
    }


    /**
     * The order id comes from the response's "transactionCode" key, while the transactionCode
     * argument is passed separately; either missing key becomes "". Unlike the two query methods,
     * this one does no network check and shows no loader before calling shutContract.
     */
    public static void submitSignedRequest(MiguCreditManageActivity activity,String idValue, String transactionCode, JSONObject busiDataResponse){
        String orderId = busiDataResponse.optString("transactionCode", "");
        String privateKey = busiDataResponse.optString("privateKey", "");

        String cmd = "20012";
        PaymentRequest paymentRequest = new PaymentRequest(activity.context, logTag, cmd);
        paymentRequest.shutContract(idValue, orderId, transactionCode, privateKey, new CreditCloseResponseHandler(activity));
    }
    /**
     * true sends repayAmount, false sends creditAmount; the amount is formatted, so a repayAmount
     * of 100 travels as "100.00". CLEAR_TOP plus SINGLE_TOP reuse a RechargeOrPayBackActivity
     * already in the task instead of stacking a new one.
     */
    public static void startRepayActivity(MiguCreditManageActivity activity,boolean isUseRepayAmount){
        double amount;

        if (isUseRepayAmount) {
            amount = activity.repayAmount;
        } else {
            amount = activity.creditAmount;
        }

        Intent intent = new Intent(activity.context, RechargeOrPayBackActivity.class);
        intent.putExtra("payItemType", "16");
        intent.putExtra("amount", activity.amountFormat.format(amount));
        intent.putExtra("entrance", 0);
        intent.putExtra("idValue", activity.idValue);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.context.startActivity(intent);
    }
    public static double setCreditAmount(MiguCreditManageActivity activity,double s){
        return activity.creditAmount = s;
    }
    public static Context getContext(MiguCreditManageActivity activity){
        return activity.context;
    }
    public static void queryCreditInfo(MiguCreditManageActivity activity,boolean refresh){
        activity.queryCreditInfo(refresh);
    }
    public static double setRepayAmount(MiguCreditManageActivity activity,double s){
        return activity.repayAmount = s;
    }
    /**
     * Same offline guard as queryCreditInfo. On the online path the loader stays up and the result
     * goes to CreditStatusResponseHandler.
     */
    public static void requestPreOrder(MiguCreditManageActivity activity){
        if (!PayUtils2.isNetworkAvailable(activity.context)) {
            showMessage(activity.context,
                    activity.context.getString(ResourceLookup.getStringId(activity.context, "error_network")));
            return;
        }
        activity.showLoading(false);

        PaymentRequest paymentRequest = new PaymentRequest(activity.context, logTag, "20027");
        String preOrderRequestParams = paymentRequest.queryPayItem(activity.idValue, "22");
        Logger2.debug(logTag, "preOrderRequestParams = " + preOrderRequestParams);

        paymentRequest.sendRequest("/query/preOrderPay.do", preOrderRequestParams,
                new CreditStatusResponseHandler(activity));
    }
    public static double getCreditAmount(MiguCreditManageActivity activity){
        return activity.creditAmount;
    }
    public static double getFeeAmount(MiguCreditManageActivity activity){
       return activity.feeAmount;
    }
    public static DecimalFormat getAmountFormat(MiguCreditManageActivity activity){
        return activity.amountFormat;
    }
    public static TextView getCloseCreditView(MiguCreditManageActivity activity){
        return activity.feeView;
    }
    public static TextView getRepayTotalView(MiguCreditManageActivity activity){
        return activity.repayTotalView;
    }
    public static Button getSubmitButton(MiguCreditManageActivity activity){
        return activity.submitButton;
    }
    public static LinearLayout getTotalLayout(MiguCreditManageActivity activity){
        return  activity.totalLayout;
    }
    public static TextView getUsedCreditView(MiguCreditManageActivity activity){
        return activity.usedCreditView;
    }
    public static TextView getRemainCreditView(MiguCreditManageActivity activity){
        return activity.remainCreditView;
    }
    public static TextView getBankNameView(MiguCreditManageActivity activity){
        return activity.bankNameView;
    }
    public static TextView getBankNumView(MiguCreditManageActivity activity){
        return activity.bankNumView;
    }
    public static TextView getBankTypeView(MiguCreditManageActivity activity){
        return activity.bankTypeView;
    }
    public static TextView getRepayTimeView(MiguCreditManageActivity activity){
        return activity.repayTimeView;
    }
    public static String getIdValue(MiguCreditManageActivity activity){
        return activity.idValue;
    }
    public static String getPayCode(MiguCreditManageActivity activity){
        return activity.payCode;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        queryCreditInfo(false);
    }

    // Passes the advice's Throwable on without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static body reach Activity.onCreate through this instance.
     */
    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
