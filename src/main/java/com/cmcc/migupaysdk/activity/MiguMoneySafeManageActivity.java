/*
 * Screen that manages an account's pay password and its password-free payment limit. onCreate is
 * handed to PermissionAspect's advice, which runs onCreateAroundBody0 through the closure class;
 * that body inflates the layout, resolves the user id and registers a local receiver for password
 * clearing. Every onResume sends a safe-info query, and showSafeInfo applies such a server
 * response to the fields and rows. The rows start password activities whose results return through
 * onActivityResult, switched on result code. The public static helpers give the callback, listener
 * and receiver classes read and write access to this activity's private state, and the two send
 * methods post the free-limit setting.
 */
package com.cmcc.migupaysdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cmcc.migupaysdk.widget.SlideSwitch;
import com.firefly1126.permissionaspect.PermissionAspect;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pay.ui.DialogUtil;
import app.pay.ui.FreePayItem;
import app.pay.ui.Logger2;
import app.pay.ui.NewPayInfoQuery;
import app.pay.ui.PayConfig;
import app.pay.ui.PayUtils2;
import app.pay.ui.PaymentRequest;
import app.pay.ui.ResourceLookup;
import app.pay.ui.SafeClearReceiver;
import app.pay.ui.SafeManageCallback;
import app.pay.ui.SafeManageCloseCallback;
import app.pay.ui.SafeManageRefreshCallback;
import app.pay.ui.SafeManageResultCallback;
import app.pay.ui.SafeManageSetStateCallback;
import app.pay.ui.SafeManageTouchListener;
import app.pay.ui.SetFreeLimitRequest;

public class MiguMoneySafeManageActivity extends BaseFreePayActivity implements View.OnClickListener {
    /**
     * Join point static part for onCreate execution, filled by ajc$preClinit from the static
     * initializer before any instance exists.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static final String TAG = MiguMoneySafeManageActivity.class.getSimpleName();
    /**
     * Set to the activity itself in onCreateAroundBody0 and null before that, so every method that
     * resolves resources through it must run after onCreate.
     */
    private Context context;
    private String userId;
    /**
     * A value of 1 turns the switch on and shows anchorView, in showSafeInfo and on result code 3;
     * resetAccountType sets 2. finish returns it under "type".
     */
    private int accountType;
    /**
     * A value of 0 shows the modify and forget rows and hides the set row, and any other value
     * does the reverse. finish returns it under "passwdIsExist".
     */
    private int passwdExist;
    private String phoneNumber;
    private String email;
    private SlideSwitch pwdSwitch;
    private RelativeLayout setPwdLayout;
    private RelativeLayout modifyPwdLayout;
    private RelativeLayout forgetPwdLayout;
    private RelativeLayout freePayLayout;
    private LinearLayout allLayout;
    /**
     * Null until a password activity returns one; openAmountSelector tests it, and
     * clearPayPassword sets it back to null.
     */
    private String payPassword;
    private String orderInfo;
    private String encryptedPassword;

    /**
     * 广播接收者：用于接收清除密码的通知
     */
    private BroadcastReceiver clearPasswordReceiver = new SafeClearReceiver(this);

    /**
     * 弹出链接地址的对话框
     */
    private void showLinkDialog(final String url, String message) {
        // The dialog layout is resolved by name through context, so this must not run before
        // onCreate has set it.
        SafeManageCallback safeManageCallback = new SafeManageCallback(this);
        DialogUtil.showLinkDialog(context, ResourceLookup.getLayoutId(context, "union_pay_common_link_dialog"), url, message, safeManageCallback);
    }

    /**
     * Order matters: context must be set before any ResourceLookup call, and setContentView must
     * come before initViews because initViews finds views in the inflated tree.
     */
    static final void onCreateAroundBody0(MiguMoneySafeManageActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.superOnCreate(savedInstanceState);
        activity.context = activity;
        // The root is kept in the base class's anchorRoot field as well as set as content.
        activity.anchorRoot = View.inflate(activity.context, ResourceLookup.getLayoutId(activity.context, "union_pay_safe_manager"), null);
        activity.setContentView(activity.anchorRoot);

        String title = activity.context.getString(ResourceLookup.getStringId(activity.context, "union_pay_safe_manage_title"));
        activity.setTitleText(title);
        activity.initViews();

        activity.userId = activity.getIntent().getStringExtra("idValue");
        // A missing or empty "idValue" extra falls back to the user id held by PayConfig.
        if (TextUtils.isEmpty(activity.userId)) {
            activity.userId = PayConfig.getInstance().userId;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cmcc.migupay.ACTION_CLEAR_PASSWORD");
        // The receiver is registered with the local broadcast manager only, matching the
        // unregister in onDestroy.
        LocalBroadcastManager.getInstance(activity.context).registerReceiver(activity.clearPasswordReceiver, intentFilter);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        allLayout = (LinearLayout) findViewById(ResourceLookup.getId(context, "union_pay_safe_all_llt"));
        // The whole content stays hidden until showSafeInfo reveals it, so nothing half-filled
        // shows while the query runs.
        allLayout.setVisibility(View.GONE);
        setPwdLayout = (RelativeLayout) findViewById(ResourceLookup.getId(context, "union_pay_safe_set_pwd_rlt"));
        setPwdLayout.setOnClickListener(this);
        modifyPwdLayout = (RelativeLayout) findViewById(ResourceLookup.getId(context, "union_pay_safe_modify_pwd_rlt"));
        modifyPwdLayout.setOnClickListener(this);
        forgetPwdLayout = (RelativeLayout) findViewById(ResourceLookup.getId(context, "union_pay_safe_forget_pwd_rlt"));
        forgetPwdLayout.setOnClickListener(this);
        RelativeLayout setPwdQuestionLayout = (RelativeLayout) findViewById(ResourceLookup.getId(context,
                "union_safe_set_pwd_question_rlt"));
        setPwdQuestionLayout.setOnClickListener(this);
        freePayLayout = (RelativeLayout) findViewById(ResourceLookup.getId(context, "union_safe_pwd_free_rlt"));

        pwdSwitch = (SlideSwitch) findViewById(ResourceLookup.getId(context, "union_pay_set_pwd_switch"));
        // The switch is driven by a touch listener, not by onClick.
        pwdSwitch.setOnTouchListener(new SafeManageTouchListener(this));
    }

    @Override
    protected final void openAmountSelector() {
        // With no cached password the old-password screen opens first, with request code and
        // intentFrom 5; result code 5 then stores the returned password and opens the popup.
        if (payPassword == null) {
            Intent intent = new Intent(context, MiguMoneyOldPwdActivity.class);
            intent.putExtra("idValue", userId);
            intent.putExtra("intentFrom", 5);
            startActivityForResult(intent, 5);
        } else {
            showAmountPopup();
        }
    }

    @Override
    public final void onAmountChanged() {
        // Each amount change asks for a new pre-order, passing false as the loading flag.
        requestPreOrder(false);
    }

    /**
     * 请求免密支付预下单接口。
     */
    private void requestPreOrder(final boolean showLoading) {
        // When offline, a toast is shown and no progress appears, so there is nothing to dismiss.
        if (!PayUtils2.isNetworkAvailable(context)) {
            showToast(context, "网络异常，请稍后重试~");
            return;
        }
        // Progress is always shown here whatever showLoading is; the flag is passed on to the
        // callback instead.
        showProgress(false);
        PaymentRequest request = new PaymentRequest(context, TAG, "20027");
        String preOrderRequestParams = request.queryPayItem(userId, "20");
        Logger2.debug("preOrderRequestParams = " + preOrderRequestParams);
        SafeManageSetStateCallback safeManageSetStateCallback = new SafeManageSetStateCallback(this, showLoading);
        request.sendRequest("/query/preOrderPay.do", preOrderRequestParams, safeManageSetStateCallback);
    }

    @Override
    public void finish() {
        // Runs on every finish and always reports RESULT_OK with the current passwdExist and
        // accountType, so the caller sees changes made on this screen.
        Intent intent = new Intent();
        intent.putExtra("passwdIsExist", passwdExist);
        intent.putExtra("type", accountType);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The branches test resultCode, not requestCode. Code 3 with "success" turns the switch
        // on, sets accountType 1 and caches the password; code 5 caches it and opens the popup;
        // code 7 picks an amount.
        if (3 == resultCode) {
            String extra = data.getExtras().getString("result");
            if ("success".equals(extra)) {
                pwdSwitch.setState(true);
                accountType = 1;
                anchorView.setVisibility(View.VISIBLE);
                payPassword = data.getExtras().getString("payPassword");
            }
        } else if (5 == resultCode) {
            payPassword = data.getExtras().getString("payPassword");
            if (payPassword != null) {
                showAmountPopup();
            } else {
                Logger2.error("Password null");
            }
        } else if (7 == resultCode) {

            // selectedIndex is stored before the range check, so an out-of-range value is kept but
            // shown nowhere: with three amounts, index 3 leaves the text unchanged.
            selectedIndex = data.getIntExtra("index", 0);
            if ((amountList != null) && (selectedIndex >= 0)
                    && (selectedIndex < amountList.size())) {
                noPwdAmountText.setText(amountList.get(selectedIndex).amount);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The three id checks are separate ifs; they share one Intent, but only one id can match a
        // given view.
        super.onClick(v);
        Intent intent = new Intent();
        if (v.getId() == ResourceLookup.getId(context, "union_pay_safe_set_pwd_rlt")) {
            intent.setClass(context, MiguMoneyInitPwdActivity.class);
            intent.putExtra("idValue", userId);
            intent.putExtra("intentFrom", 3);
            // The cast needs amountList's runtime list type to be Serializable. The init-password
            // screen reports back under request code 7.
            intent.putExtra("freePayList", (Serializable) amountList);
            intent.putExtra("index", selectedIndex);
            startActivityForResult(intent, 7);
        }

        if (v.getId() == ResourceLookup.getId(context, "union_pay_safe_modify_pwd_rlt")) {
            intent.setClass(context, MiguMoneyOldPwdActivity.class);
            intent.putExtra("idValue", userId);
            intent.putExtra("intentFrom", 4);
            // No result is requested here, so a modified password reaches this screen only through
            // its own later flows.
            context.startActivity(intent);
        }

        if (v.getId() == ResourceLookup.getId(context, "union_pay_safe_forget_pwd_rlt")) {
            // With a phone number the forget-password screen opens with it as "msisdn"; without
            // one, a link dialog shows a message chosen by whether an email exists.
            if (TextUtils.isEmpty(phoneNumber)) {
                if (!TextUtils.isEmpty(email)) {
                    showLinkDialog("https://passport.example", getString(ResourceLookup.getStringId(context,
                            "union_pay_no_email_three")));
                } else {
                    showLinkDialog("https://passport.example", getString(ResourceLookup.getStringId(context,
                            "union_pay_no_phone_three")));
                }
            } else {
                Intent intent2 = new Intent(context, MiguMoneyForgetPwdActivity.class);
                intent2.putExtra("idValue", userId);
                intent2.putExtra("msisdn", phoneNumber);
                startActivity(intent2);
            }
        }
    }

    /**
     * Forces openAmountSelector to ask for the old password again; always returns null.
     */
    public static String clearPayPassword(MiguMoneySafeManageActivity activity) {
        activity.payPassword = null;
        return null;
    }

    /**
     * Stores the order info that both send methods put in their request.
     */
    public static String setOrderInfo(MiguMoneySafeManageActivity activity, String orderInfo) {
        activity.orderInfo = orderInfo;
        return orderInfo;
    }

    /**
     * 根据服务器返回的数据刷新安全管理界面
     */
    public static void showSafeInfo(MiguMoneySafeManageActivity activity, JSONObject busiDataJson) {
        // optInt gives 0 and optString gives "" for missing keys, so a response without "type"
        // turns the switch off, and one without "passwdIsExist" shows the modify and forget rows.
        Logger2.debug("mBusiDataJson is " + busiDataJson.toString());
        activity.accountType = busiDataJson.optInt("type");
        activity.passwdExist = busiDataJson.optInt("passwdIsExist");
        activity.phoneNumber = busiDataJson.optString("msisdn");
        activity.email = busiDataJson.optString("email");
        try {
            // getJSONArray throws when the key is missing or not an array; the catch only logs,
            // and the switch and row updates below still run. An empty array leaves amountList
            // unchanged.
            JSONArray freePayArray = busiDataJson.getJSONArray("miguFreePayJson");
            if (freePayArray != null && freePayArray.length() > 0) {
                activity.amountList.clear();
                for (int index = 0; index < freePayArray.length(); index++) {
                    FreePayItem item = new FreePayItem();
                    JSONObject itemJson = freePayArray.getJSONObject(index);
                    // 额度以序号（从 1 开始）作为键
                    item.amount = itemJson.getString(String.valueOf(index + 1));
                    item.isDefault = freePayArray.getJSONObject(index).getInt("isDefault");
                    activity.amountList.add(item);
                    // isDefault 0 marks the selected amount. If several items have it, the last
                    // one wins; if none do, selectedIndex and the amount text keep their old
                    // values.
                    if (item.isDefault == 0) {
                        activity.selectedIndex = index;
                        activity.noPwdAmountText.setText(item.amount);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.debug("JSon 解析错误" + e.getMessage());
        }
        if (1 == activity.accountType) {
            activity.pwdSwitch.setState(true);
            activity.anchorView.setVisibility(View.VISIBLE);
        } else {
            activity.pwdSwitch.setState(false);
            activity.anchorView.setVisibility(View.GONE);
        }
        if (activity.passwdExist == 0) {
            activity.setPwdLayout.setVisibility(View.GONE);
            activity.modifyPwdLayout.setVisibility(View.VISIBLE);
            activity.forgetPwdLayout.setVisibility(View.VISIBLE);
        } else {
            activity.setPwdLayout.setVisibility(View.VISIBLE);
            activity.modifyPwdLayout.setVisibility(View.GONE);
            activity.forgetPwdLayout.setVisibility(View.GONE);
        }
        // The containers hidden in initViews are revealed only once every field above has been
        // set.
        activity.freePayLayout.setVisibility(View.VISIBLE);
        activity.allLayout.setVisibility(View.VISIBLE);
        // Checked last, so with neither phone nor email the forget row is hidden even when
        // passwdExist is 0.
        if (TextUtils.isEmpty(activity.phoneNumber) && TextUtils.isEmpty(activity.email)) {
            activity.forgetPwdLayout.setVisibility(View.GONE);
        }
    }

    public static int getPasswdExist(MiguMoneySafeManageActivity activity) {
        return activity.passwdExist;
    }

    public static String setEncryptedPassword(MiguMoneySafeManageActivity activity, String encryptedPassword) {
        activity.encryptedPassword = encryptedPassword;
        return encryptedPassword;
    }

    public static Context getContext(MiguMoneySafeManageActivity activity) {
        return activity.context;
    }

    public static String getUserId(MiguMoneySafeManageActivity activity) {
        return activity.userId;
    }

    public static int getAccountType(MiguMoneySafeManageActivity activity) {
        return activity.accountType;
    }

    /**
     * Unlike onAmountChanged, this passes true as the loading flag.
     */
    public static void reloadPreOrder(MiguMoneySafeManageActivity activity) {
        activity.requestPreOrder(true);
    }

    public static void hideProgress(MiguMoneySafeManageActivity activity) {
        activity.dismissProgress();
    }

    /**
     * Returns the stored value, 2.
     */
    public static int resetAccountType(MiguMoneySafeManageActivity activity) {
        activity.accountType = 2;
        return 2;
    }

    public static SlideSwitch getPwdSwitch(MiguMoneySafeManageActivity activity) {
        return activity.pwdSwitch;
    }

    /**
     * 发送免密支付设置请求（"0"），不携带支付密码
     */
    public static void sendPayMessage(MiguMoneySafeManageActivity activity) {
        // Mode "0" sends no pay password and -1 as the index. orderInfo and encryptedPassword must
        // be set through their setters first, or null is passed.
        SetFreeLimitRequest request = new SetFreeLimitRequest(activity.context, TAG);
        String params = request.buildRequest(activity.orderInfo, "0", null, activity.encryptedPassword, -1);
        Logger2.debug("发送信息为" + params);
        SafeManageCloseCallback callBack = new SafeManageCloseCallback(activity);
        request.sendSetFreeLimit(params, callBack);
    }

    /**
     * 发送免密支付设置请求（"1"），携带支付密码
     */
    public static void sendPayVerifyMessage(MiguMoneySafeManageActivity activity) {
        SetFreeLimitRequest request = new SetFreeLimitRequest(activity.context, TAG);
        // defaultIndex comes from the base class and is sent one-based, matching the JSON keys
        // read in showSafeInfo: defaultIndex 0 is sent as 1.
        String params = request.buildRequest(activity.orderInfo, "1", activity.payPassword, activity.encryptedPassword, activity.defaultIndex + 1);
        SafeManageRefreshCallback callBack = new SafeManageRefreshCallback(activity);
        request.sendSetFreeLimit(params, callBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same receiver instance registered in onCreateAroundBody0 must be passed here; it is
        // nulled afterwards.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(clearPasswordReceiver);
        clearPasswordReceiver = null;
    }

    /**
     * 向服务器请求当前用户的安全管理信息
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The query runs on every resume, so returning from a password screen refreshes the data.
        // When offline, the content keeps its previous visibility, which is hidden on first
        // launch.
        if (!PayUtils2.isNetworkAvailable(context)) {
            showToast(context,
                    "网络异常，请稍后重试~");
            return;
        }

        showProgress(false);

        NewPayInfoQuery newPayInfoQuery = new NewPayInfoQuery(TAG);
        String params = newPayInfoQuery.buildNewPayInfoParams(userId);
        Logger2.debug("发送信息为" + params);
        SafeManageResultCallback safeManageResultCallback = new SafeManageResultCallback(this);
        newPayInfoQuery.queryNewPayInfo(params, safeManageResultCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The real body runs only when PermissionAspect's advice proceeds through the closure,
            // which carries this activity, the Bundle and the join point.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            aspect.adviceOnActivityCreate(new MiguMoneySafeManageActivity$AjcClosure1(new Object[]{this, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the advice leave unchanged, checked ones included, with no wrapping.
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable be thrown without being declared; the
        // RuntimeException return type exists only so callers can write throw rethrow(...).
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // The static body cannot call super.onCreate itself, so it goes through this instance
        // method.
        super.onCreate(savedInstanceState);
    }

    static {
        // Runs before any onCreate, so ajc$tjp_0 is never null when makeJP reads it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MiguMoneySafeManageActivity.java", MiguMoneySafeManageActivity.class);
        // Describes the execution of onCreate(Bundle), which returns void, as the join point the
        // aspect advises.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.MiguMoneySafeManageActivity", "android.os.Bundle", "arg0", "", "void"), 0);
    }
}
