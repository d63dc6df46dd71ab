/*
 * Shows a payment barcode and waits until the barcode is paid. The onCreate body, reached through
 * PermissionAspect's advice, binds the views, requests a barcode from "/sign/createBarCode" and
 * registers a ScreenListener for screen on, off and unlock. Callbacks in app.pay.ui use the static
 * bridges: setBarCodeContent stores the code text, and startBarCodeTimer starts a ForegroundPoller
 * on the shared handler. handlePayFailedResult always stops polling, then shows a dialog, opens
 * password validation under request code 8, or regenerates the barcode. onDestroy undoes the
 * receiver, the handler posts and the poller.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.firefly1126.permissionaspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import app.pay.ui.BarCodeDialogCallback;
import app.pay.ui.BarCodeDialogDismissCallback;
import app.pay.ui.BarCodeGenerateCallback;
import app.pay.ui.BarCodePayQueryCallback;
import app.pay.ui.DialogUtil;
import app.pay.ui.ForegroundPoller;
import app.pay.ui.Logger2;
import app.pay.ui.PayUtils2;
import app.pay.ui.PaymentService;
import app.pay.ui.RechargeNumDialogCallback;
import app.pay.ui.ResourceLookup;
import app.pay.ui.ScreenListener;
import app.pay.ui.ScreenLockTaskListener;

public class MiguMoneyBarCodeExchangeActivity extends BaseActivity {

    private Context context;
    private String idValue;
    /**
     * Shared with the poller; onDestroy removes every pending callback and message on it.
     */
    private Handler handler = new Handler();
    private String barCodeContent;
    private ImageView barCodeView;
    private ImageView loadingView;
    /**
     * Null until startBarCodeTimer runs with non-empty content. handlePayFailedResult calls
     * stopPolling on it with no null check.
     */
    private ForegroundPoller barCodeTimer;
    private ScreenListener screenReceiver;


    private static final String logTag = MiguMoneyBarCodeExchangeActivity.class.getSimpleName();

    private static final JoinPoint.StaticPart onCreateJoinPoint;

    static {
        Factory factory = new Factory("MiguMoneyBarCodeExchangeActivity.java", MiguMoneyBarCodeExchangeActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.MiguMoneyBarCodeExchangeActivity",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * super.onCreate runs first, and context is assigned after it. The barcode request is sent
     * before the screen receiver is registered.
     */
    static final void onCreate_aroundBody0(final MiguMoneyBarCodeExchangeActivity activity, final Bundle savedInstanceState, final JoinPoint joinPoint){
        activity.callSuperOnCreate(savedInstanceState);
        activity.context = activity;
        activity.setContentView(ResourceLookup.getLayoutId(activity, "union_pay_activity_migu_money_exchange"));

        activity.setTitleText(activity.getString(ResourceLookup.getStringId(activity, "union_pay_migu_money_exchange")));

        activity.idValue = activity.getIntent().getStringExtra("idValue");
        activity.barCodeView = (ImageView) activity.findViewById(ResourceLookup.getId(activity, "iv_bar_code"));
        activity.loadingView = (ImageView) activity.findViewById(ResourceLookup.getId(activity, "iv_loading"));
        activity.requestBarCode();
        // The receiver registered here is unregistered in onDestroy through the same
        // ScreenListener's context and receiver.
        activity.screenReceiver = new ScreenListener(activity);
        ScreenListener screenListener = activity.screenReceiver;
        screenListener.listener = new ScreenLockTaskListener(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");
        screenListener.context.registerReceiver(screenListener.receiver, filter);
        // Report a screen that is already off right away.
        if (!((PowerManager) screenListener.context.getSystemService(Context.POWER_SERVICE)).isScreenOn()
                && screenListener.listener != null) {
            screenListener.listener.onScreenOff();
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(MiguMoneyBarCodeExchangeActivity.onCreateJoinPoint, this, this, savedInstanceState);
            final PermissionAspect aspect = PermissionAspect.aspectOf();
            final Object[] args = { this, savedInstanceState, joinPoint };
            aspect.adviceOnActivityCreate(new MiguMoneyBarCodeExchangeActivityOnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static ImageView getBarCodeView(MiguMoneyBarCodeExchangeActivity activity){
        return  activity.barCodeView;
    }
    public static String getLogTag(){
        return MiguMoneyBarCodeExchangeActivity.logTag;
    }
    public static String setBarCodeContent(MiguMoneyBarCodeExchangeActivity activity,String content){
        return activity.barCodeContent=content;
    }
    /**
     * A missing "code" gives "", which matches no listed code and takes the last branch: stop
     * polling and request a new barcode.
     */
    public static void handlePayFailedResult(MiguMoneyBarCodeExchangeActivity activity,JSONObject response){
        final String code = response.optString("code");


        Logger2.error(logTag, "handlePayFailedResult code = " + code);

        // 余额不足
        if ("0118".equals(code)) {
            activity.barCodeTimer.stopPolling();

            DialogUtil.showConfirmDialog(activity,
                    ResourceLookup.getLayoutId(activity, "union_pay_common_dialog"),
                    "", "", activity.getString(ResourceLookup.getStringId(activity, "union_pay_migu_money_no_enough_tips")),
                    false, false, true, false, true,
                    activity.getString(ResourceLookup.getStringId(activity, "union_pay_go_recharge")),
                    new RechargeNumDialogCallback(activity));
        } else if ("0128".equals(code) || "0137".equals(code)) {
            // "0128" and "0137" open password validation with entrance 7 and the response's
            // transactionCode. Request code 8 ties the result back to onActivityResult.
            activity.barCodeTimer.stopPolling();
            String transactionCode = response.optString("transactionCode");
            Intent validateIntent = new Intent(activity.context,
                    MiguMoneyValidatePwdActivity.class);
            validateIntent.putExtra("entrance", 7);
            validateIntent.putExtra("transactionCode", transactionCode);
            activity.startActivityForResult(validateIntent, 8);
        } else if ("0054".equals(code)){
            // "0054" stops polling and shows the order-amount-exceeded dialog with a single
            // confirm button.
            activity.barCodeTimer.stopPolling();
            DialogUtil.showConfirmDialog(activity,
                    ResourceLookup.getLayoutId(activity, "union_pay_common_dialog"),
                    "", "", activity.getString(ResourceLookup.getStringId(activity, "union_pay_order_amount_exceed")),
                    false, false, true, false, false,
                    activity.getString(ResourceLookup.getStringId(activity, "button_text_confirm")),
                    new BarCodeDialogDismissCallback(activity));
        }else {
            // Any other code discards the current barcode and asks for a fresh one.
            activity.barCodeTimer.stopPolling();
            activity.requestBarCode();
        }
    }
    public static ImageView getLoadingView(MiguMoneyBarCodeExchangeActivity activity){
        return activity.loadingView;
    }
    /**
     * Offline, it shows a confirm dialog handled by BarCodeDialogCallback and sends nothing.
     * Online, it posts the product request and passes the reply to BarCodeGenerateCallback.
     */
    private void requestBarCode() {
        if (!PayUtils2.isNetworkAvailable(this)) {
            DialogUtil.showConfirmDialog(context,
                    ResourceLookup.getLayoutId(context, "union_pay_common_dialog"),
                    "", "", getString(ResourceLookup.getStringId(context, "error_network")),
                    false, false, true, false, false,
                    getString(ResourceLookup.getStringId(context, "button_text_confirm")),
                    new BarCodeDialogCallback(this));
            return;
        }

        PaymentService paymentService = new PaymentService(MiguMoneyBarCodeExchangeActivity.this, logTag);
        paymentService.sendRequest("/sign/createBarCode", paymentService.buildProductRequest(),
                new BarCodeGenerateCallback(this));
    }
    public static ForegroundPoller getBarCodeTimer(MiguMoneyBarCodeExchangeActivity activity){
        return  activity.barCodeTimer;
    }
    /**
     * A null or empty barCodeContent creates no poller and leaves barCodeTimer as it was;
     * otherwise the new poller replaces the reference without stopping the old one.
     */
    public static void startBarCodeTimer(MiguMoneyBarCodeExchangeActivity activity){
        if (!TextUtils.isEmpty(activity.barCodeContent)) {
            activity.barCodeTimer = ForegroundPoller.obtain(activity, activity.barCodeContent, activity.handler,
                    new BarCodePayQueryCallback(activity));
        }

    }

    public static Handler getHandler(MiguMoneyBarCodeExchangeActivity activity){
        return  activity.handler;
    }
    public static void requestBarCode(MiguMoneyBarCodeExchangeActivity activity){
        activity.requestBarCode();
    }

    public static Context getContext(MiguMoneyBarCodeExchangeActivity activity){
        return activity.context;
    }

    public static String getIdValue(MiguMoneyBarCodeExchangeActivity activity){
        return activity. idValue;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the password validation started in handlePayFailedResult uses code 8. Success
        // finishes this screen with RESULT_OK; any other result requests a new barcode.
        if (requestCode == 8) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                requestBarCode();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        screenReceiver.context.unregisterReceiver(screenReceiver.receiver);
        // A null token removes every callback and message, so nothing posted to this handler runs
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        if (barCodeTimer != null) {
            barCodeTimer.stopPolling();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only records RESULT_OK for the caller; the activity stays open until something finishes
        // it.
        setResult(RESULT_OK);
    }

    // Passes the advice's Throwable on without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
