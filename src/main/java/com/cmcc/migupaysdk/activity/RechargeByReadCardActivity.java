/*
 * Shows a bottom-anchored recharge sheet that loads the card balance, takes an amount through an
 * in-app numeric keyboard and submits a recharge. onCreate hands control to PermissionAspect's
 * around advice, which runs onCreateBody through the closure class. onCreateBody binds views,
 * reads intent extras and PayConfig, starts the balance query and attaches the text watcher and
 * listeners. submit either sends a pre-order query first (entrance 0 or 4) or calls
 * requestRecharge directly, and handleRechargeResult and navigateAfterRecharge finish the flow.
 * The public static accessors let code outside the class, such as the helpers constructed with
 * this activity, read and write private fields.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migupaysdk.customview.view.NumericKeyboardView;
import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.firefly1126.permissionaspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import app.pay.ui.PayConfig;
import app.pay.ui.RechargeAmountTextWatcher;
import app.pay.ui.ReadCardCloseListener;
import app.pay.ui.ReadCardSubmitListener;
import app.pay.ui.ReadCardQueryCallback;
import app.pay.ui.ReadCardOrderCallback;
import app.pay.ui.ReadCardErrorCallback;
import app.pay.ui.ReadCardRefreshListener;
import app.pay.ui.LoadingToastDialog;
import app.pay.ui.PaymentRequest;
import app.pay.ui.BalanceQuery2;
import app.pay.ui.Logger2;
import app.pay.ui.ResourceLookup;

public class RechargeByReadCardActivity extends BaseActivity {
    /**
     * Filled once by initStaticParts from the static block and reused by every onCreate call, so
     * it is set before any instance can be created.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    private ImageView closeButton;
    private TextView cardBalanceView;
    private ImageView refreshIcon;
    private EditText feeInput; // 充值金额输入框
    private TextView numView; // 咪咕币换算
    private Button submitButton; // 提交按钮
    private RelativeLayout feeLayout; // 充值金额布局

    /**
     * Taken from the "entrance" extra, defaulting to 0 when absent; submit treats 0 and 4 as
     * pre-order flows, and navigateAfterRecharge routes 0, 1 and 4 to different targets and does
     * nothing for other values.
     */
    private int entrance;
    private String idValue;
    private String privateKey;
    private String transactionCode;
    private String sourceId;
    /**
     * Used by requestRecharge and reported in the entrance 4 callback; starts at 0.0 and changes
     * only through setAmount.
     */
    private double amount;
    /**
     * Assigned the activity itself in onCreateBody, so it is null before then.
     */
    private Context context; // 上下文
    /**
     * -1 means nothing is selected; only read and written through the static accessors.
     */
    private int selectedPosition = -1; // 选中的位置
    /**
     * Wall-clock milliseconds taken during onCreateBody, exposed through getStartTime.
     */
    private long startTime;

    /**
     * The unit string is used as a format pattern and the rate string as its argument for numView;
     * both come from string resources in onCreateBody.
     */
    private String rechargeUnit;
    private String rechargeRate;

    /**
     * Created while the activity is constructed, so it posts to that thread's looper, normally the
     * main thread; exposed through getHandler.
     */
    private Handler handler = new Handler();

    private final static String logTag = RechargeOrPayBackActivity.class
            .getSimpleName();

    private final int minLength = 1;
    private final int minFee = 1;
    private final int maxLength = 6;
    private final int maxAmount = 100;
    private final float keyboardHeight = 210;
    private final int scale = 2;

    static {
        initStaticParts();
    }

    // 初始化 onCreate 的切点信息，供 PermissionAspect 使用
    private static void initStaticParts() {
        // Describes the execution of onCreate(Bundle) returning void, so the aspect can read this
        // signature from the join point it receives.
        Factory factory = new Factory("RechargeByReadCardActivity.java", RechargeByReadCardActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.RechargeByReadCardActivity",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // onCreate 逻辑由 PermissionAspect 环绕执行
        try {
            // The join point uses this activity as both the executing and the target object, with
            // arg0 as its only argument.
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, arg0);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The order matters, because the closure's run casts index 0 to the activity, 1 to the
            // Bundle and 2 to the JoinPoint.
            Object[] state = {this, arg0, point};
            // The around advice receives the closure, and onCreateBody runs only when that advice
            // proceeds.
            aspect.adviceOnActivityCreate(new RechargeByReadCardActivity$OnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow throws the Throwable unchanged, so checked exceptions from the advice escape
            // without wrapping even though onCreate declares none.
            throw rethrow(throwable);
        }
    }

    /**
     * Static so the closure can call it with the activity as a parameter, which is why every field
     * is reached through activity.
     */
    static final void onCreateBody(RechargeByReadCardActivity activity, Bundle arg0, JoinPoint point) {
        // A static method cannot call super.onCreate, so a private helper forwards the call; it
        // runs first so the Activity is initialised before setContentView.
        activity.callSuperOnCreate(arg0);
        activity.context = activity;
        Window window = activity.getWindow();
        // Pans instead of resizing and keeps the system keyboard hidden, in line with the custom
        // keyboard used for the amount.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );
        activity.setContentView(ResourceLookup.getLayoutId(activity,"union_pay_activity_recharge_by_readcard"));

        /** 页面控件及相关参数初始化 */

        activity.closeButton = (ImageView) activity.findViewById(ResourceLookup.getId(activity,"union_pay_iv_close"));
        activity.cardBalanceView = (TextView) activity.findViewById(ResourceLookup.getId(activity,"unipn_pay_card_balance"));
        activity.refreshIcon = (ImageView) activity.findViewById(ResourceLookup.getId(activity,"balance_refresh"));
        activity.feeInput = (EditText) activity.findViewById(ResourceLookup.getId(activity,"union_pay_et_recharge_fee"));
        activity.numView = (TextView) activity.findViewById(ResourceLookup.getId(activity,"union_pay_tv_recharge_num"));
        activity.submitButton = (Button) activity.findViewById(ResourceLookup.getId(activity,"union_pay_btn_submit"));
        activity.feeLayout = (RelativeLayout) activity.findViewById(ResourceLookup.getId(activity.context,"union_pay_ryt_recharge_fee"));
        NumericKeyboardView keyboard = (NumericKeyboardView) activity.findViewById(ResourceLookup.getId(activity,"union_pay_numeric_keyboard"));
        // The custom numeric keyboard is given feeInput as the field it writes into.
        keyboard.inputView = activity.feeInput;

        // 设置Submit按钮为禁用状态
        activity.submitButton.setEnabled(false);
        // Starts in the disabled style; RechargeAmountTextWatcher, attached below, receives later
        // edits to the amount.
        activity.submitButton.setBackgroundResource(ResourceLookup.getDrawableId(activity.context,
                "union_pay_common_btn_unable_bg"));
        activity.submitButton.setTextColor(activity.getResources().getColor(ResourceLookup.getColorId(activity.context,
                "union_pay_common_bt_unable_text")));
        activity.submitButton.setText(activity.getString(ResourceLookup.getStringId(activity.context,
                "union_pay_comfirm_btn")));

        // 设置弹窗宽高及位置
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is full width, as tall as its content and pinned to the bottom, so the
        // activity shows as a bottom sheet.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // 设置自定义的键盘
        activity.feeInput.setInputType(InputType.TYPE_NULL);

        // Missing extras leave these strings null and entrance at 0; setIdValue,
        // setTransactionCode and setPrivateKey can overwrite them later.
        activity.idValue = activity.getIntent().getStringExtra("idValue");
        activity.transactionCode = activity.getIntent().getStringExtra("transactionCode");
        activity.privateKey = activity.getIntent().getStringExtra("privateKey");
        activity.entrance = activity.getIntent().getIntExtra("entrance", 0);
        // Read once here from the shared PayConfig singleton, so later changes to PayConfig do not
        // reach this activity.
        activity.sourceId = PayConfig.getInstance().sourceId;
        activity.startTime = System.currentTimeMillis();

        activity.rechargeUnit = activity.getString(ResourceLookup.getStringId(activity.context,
                "union_pay_recharge_migu_unit"));
        activity.rechargeRate = activity.getString(ResourceLookup.getStringId(activity.context,
                "union_pay_recharge_migu_rate"));
        // Runs only for a non-empty unit; the unit is a format pattern with rechargeRate as its
        // argument, e.g. a pattern holding one %s with a rate of 10 shows the pattern with 10 in
        // its place.
        if (!TextUtils.isEmpty(activity.rechargeUnit)) {
            activity.numView.setText(String.format(activity.rechargeUnit, activity.rechargeRate));
            activity.numView.setTextColor(activity.getResources().getColor(ResourceLookup.getColorId(activity.context,
                    "union_pay_color_subtitle")));
        }

        Drawable drawable = ContextCompat.getDrawable(activity.context,
                ResourceLookup.getDrawableId(activity.context,
                        "union_pay_loading"));
        // mutate() comes before tinting so the grey tint does not change other users of the same
        // drawable resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrappedDrawable,
                ColorStateList.valueOf(activity.getResources().getColor(ResourceLookup.getColorId(activity.context,
                        "union_pay_tv_color_B0B3B5"))));
        activity.refreshIcon.setImageDrawable(wrappedDrawable);
        activity.refreshIcon.setVisibility(View.VISIBLE);
        // Spins the refresh icon once per 1500 ms around its centre, linearly and without end,
        // starting just before the balance query below.
        Animation rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(1500l);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);
        activity.refreshIcon.startAnimation(rotateAnimation);
        // ReadCardQueryCallback receives the result; queryBalance returns early if the activity is
        // already finishing.
        activity.queryBalance();
        // 输入改变时调用
        activity.feeInput.addTextChangedListener(new RechargeAmountTextWatcher(activity));
        // 禁止系统键盘弹出
        activity.feeInput.setClickable(false);
        // Listeners are attached last, after every field set above has been assigned.
        activity.closeButton.setOnClickListener(new ReadCardCloseListener(activity));
        activity.submitButton.setOnClickListener(new ReadCardSubmitListener(activity));
    }

    /**
     * The setters return the value they store, e.g. setAmount(a, 50.0) sets amount to 50.0 and
     * returns 50.0.
     */
    public static double setAmount(RechargeByReadCardActivity activity, double amount) {
        activity.amount = amount;
        return amount;
    }

    public static int setSelectedPosition(RechargeByReadCardActivity activity, int selectedPosition) {
        activity.selectedPosition = selectedPosition;
        return selectedPosition;
    }

    /**
     * Returns the private view field to code outside the class without making the field public.
     */
    public static EditText getFeeInput(RechargeByReadCardActivity activity) {
        return activity.feeInput;
    }

    public static String setIdValue(RechargeByReadCardActivity activity, String idValue) {
        activity.idValue = idValue;
        return idValue;
    }

    /**
     * 查询余额
     */
    private void queryBalance() {
        // Stops here once the activity is finishing, e.g. when refreshBalance is called after
        // close, so no query is started for it.
        if (isFinishing()) {
            return;
        }
        // Each call builds a new query and callback, so repeated refreshes each send their own
        // request.
        BalanceQuery2 query = new BalanceQuery2(context, sourceId);
        ReadCardQueryCallback callback = new ReadCardQueryCallback(this);
        query.queryBalance(callback);
    }

    public static double getAmount(RechargeByReadCardActivity activity) {
        return activity.amount;
    }

    public static String setTransactionCode(RechargeByReadCardActivity activity, String transactionCode) {
        activity.transactionCode = transactionCode;
        return transactionCode;
    }

    public static int getSelectedPosition(RechargeByReadCardActivity activity) {
        return activity.selectedPosition;
    }

    public static String setPrivateKey(RechargeByReadCardActivity activity, String privateKey) {
        activity.privateKey = privateKey;
        return privateKey;
    }

    public static RelativeLayout getFeeLayout(RechargeByReadCardActivity activity) {
        return activity.feeLayout;
    }

    public static String getRechargeUnit(RechargeByReadCardActivity activity) {
        return activity.rechargeUnit;
    }

    public static TextView getNumView(RechargeByReadCardActivity activity) {
        return activity.numView;
    }

    public static Context getActivityContext(RechargeByReadCardActivity activity) {
        return activity.context;
    }

    public static Button getSubmitButton(RechargeByReadCardActivity activity) {
        return activity.submitButton;
    }

    public static String getRechargeRate(RechargeByReadCardActivity activity) {
        return activity.rechargeRate;
    }

    /**
     * 提交按钮事件
     */
    public static void submit(RechargeByReadCardActivity activity) {
        // Entrance 0 and 4 first query the pay item through preOrderPay and pass the reply to
        // ReadCardOrderCallback; every other value, including 1, goes straight to requestRecharge.
        if (activity.entrance == 0
                || 4 == activity.entrance) {
            // Loading is shown on both paths; handleRechargeResult hides it only on failure.
            activity.showLoading(true);
            PaymentRequest request = new PaymentRequest(activity.context, logTag,
                    "20027");
            // The parameters are built from idValue, taken from the intent or set through
            // setIdValue before submit runs.
            String preOrderRequestParams = request.queryPayItem(
                    activity.idValue, "19");
            Logger2.debug("preOrderRequestParams = " + preOrderRequestParams);

            // 下单
            request.sendRequest("/query/preOrderPay.do",
                    preOrderRequestParams, new ReadCardOrderCallback(activity));
        } else {
            activity.showLoading(true);
            activity.requestRecharge();
        }
    }

    public static TextView getCardBalanceView(RechargeByReadCardActivity activity) {
        return activity.cardBalanceView;
    }

    public static ImageView getRefreshIcon(RechargeByReadCardActivity activity) {
        return activity.refreshIcon;
    }

    public static long getStartTime(RechargeByReadCardActivity activity) {
        return activity.startTime;
    }

    /**
     * Public entry to queryBalance that keeps its isFinishing guard.
     */
    public static void refreshBalance(RechargeByReadCardActivity activity) {
        activity.queryBalance();
    }

    public static Handler getHandler(RechargeByReadCardActivity activity) {
        return activity.handler;
    }

    /**
     * Public entry to the private requestRecharge, so the recharge step can be started from
     * outside the class after the pre-order path.
     */
    public static void startRecharge(RechargeByReadCardActivity activity) {
        activity.requestRecharge();
    }

    /**
     * 充值
     */
    private void requestRecharge() {
        // Uses the current transactionCode, amount, idValue, sourceId and privateKey, so setters
        // must be called before this; without setAmount the amount sent is 0.0.
        String rechargeParams = PaymentRequest
                .buildIdentityRechargeRequest(transactionCode, amount, idValue,
                        sourceId, privateKey);
        // 去充值
        PaymentRequest request = new PaymentRequest(context, logTag,
                "20016");
        // The response goes to ReadCardErrorCallback, built with this activity.
        request.sendRequest("/user/rechargeRequest.do", rechargeParams,
                new ReadCardErrorCallback(this));
    }

    /**
     * 处理充值结果
     */
    public static void handleRechargeResult(RechargeByReadCardActivity activity, JSONObject json) {
        try {
            // optString returns an empty string for a missing key, so a reply without status takes
            // the failure branch and toasts statusInfo, which may itself be empty.
            String statu = json.optString("status");
            String statuInfo = json.optString("statusInfo");
            // On success the loading view stays up and a result dialog is shown with
            // ReadCardRefreshListener as its listener.
            if ("0".equals(statu)) {
                ReadCardRefreshListener listener = new ReadCardRefreshListener(activity);
                LoadingToastDialog payResultDialog = new LoadingToastDialog(activity.context, "咪咕币充值成功", listener);
                payResultDialog.show();
            } else {
                activity.hideLoading();
                showToast(activity.context, statuInfo);
            }
        } catch (Exception e) {
            // Any exception, such as a NullPointerException from a null json, is logged and
            // swallowed, leaving the loading state as it was.
            Logger2.error(e.getLocalizedMessage(), e);
        }
    }

    /**
     * 充值成功logic
     */
    public static void navigateAfterRecharge(RechargeByReadCardActivity activity) {
        // 回到咪咕账户管理页面
        Intent intent = null;
        // Entrance 0 opens account management, 1 opens the cashier with entrance_type 5 and 4
        // reports to the host callback; other values do nothing, and this method finishes no
        // activity itself.
        switch (activity.entrance) {
            case 0:
                intent = new Intent(activity.context, MiguMoneyManageActivity.class);
                intent.putExtra("entrance", activity.entrance);
                intent.putExtra("idValue", activity.idValue);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the target and
                // closes the activities above it instead of creating a new instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.context.startActivity(intent);
                break;
            case 1:
                intent = new Intent(activity.context, UnionPayCashierActivity.class);
                intent.putExtra("entrance", activity.entrance);
                intent.putExtra("entrance_type", 5);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.context.startActivity(intent);
                break;
            case 4:
                // 充值成功后被原路返回
                PayCallback payCallback = PayConfig.getInstance().payCallback;
                // With no callback registered, nothing is reported and no activity is finished.
                if (payCallback != null) {
                    // 回调支付结果
                    JSONObject jsonCallBack = new JSONObject();
                    try {
                        jsonCallBack.put("returnCode", "0000");
                        // put throws JSONException for a NaN or infinite amount, and then the
                        // callback is not called and the error is only logged.
                        jsonCallBack.put("totalPrice", activity.amount);
                        jsonCallBack.put("bankCode", "SC");
                        jsonCallBack.put("originId", PayConfig.getInstance().originId);
                        jsonCallBack.put("transactionCode", activity.transactionCode);
                        payCallback.payCallback(jsonCallBack);
                        // context is this activity, which is a BaseActivity, so after onCreateBody
                        // the check passes and finishAll runs once the callback returns.
                        if (activity.context instanceof BaseActivity) {
                            BaseActivity.finishAll();
                        }
                    } catch (JSONException e) {
                        Logger2.error(logTag, e.getLocalizedMessage(),
                                e);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected final boolean isCloseOnBackEnabled() {
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreateBody run the superclass onCreate on this instance.
     */
    private void callSuperOnCreate(Bundle arg0) {
        super.onCreate(arg0);
    }
}
