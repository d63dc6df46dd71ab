/*
 * Balance screen that reads limits, password state, entrance and list data from the launching
 * intent and shows or hides the exchange and activity areas. It then asks BalanceQuery for the
 * balance, with MoneyManageCallback receiving the reply. As in the password screen, onCreate
 * passes its body to PermissionAspect's advice through a closure. OK results for request codes 7
 * and 8 set the type and open the code-exchange screen, 9 refreshes the password state and type,
 * and a successful exchange under 10 re-queries the balance. Leaving through back or
 * finishWithResult reports "S015" to the global PayCallback when entrance is 4.
 */
package com.cmcc.migupaysdk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.firefly1126.permissionaspect.PermissionAspect;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import app.pay.ui.BalanceQuery;
import app.pay.ui.FreePayItem;
import app.pay.ui.ManageExchangeClickListener;
import app.pay.ui.ManageSafeClickListener;
import app.pay.ui.ManageSecondPageClickListener;
import app.pay.ui.ManageUnifiedPageClickListener;
import app.pay.ui.ManageWebClickListener;
import app.pay.ui.MoneyManageCallback;
import app.pay.ui.PayConfig;
import app.pay.ui.RechargeNumClickListener;
import app.pay.ui.ResourceLookup;

/**
 * Entry data lives in fields that onCreateAroundBody0 sets once and that only onActivityResult
 * later updates; the static accessors below return them to callers that hold the activity.
 */
@SuppressLint("HandlerLeak")
public class MiguMoneyManageActivity extends BaseActivity {

    /**
     * Static join point for onCreate's execution, filled in by ajc$preClinit during static
     * initialisation.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private Context context;
    /**
     * Instance field, returned by getTag.
     */
    private String TAG = "MiguMoneyManageActivity";
    /**
     * Replaced with 1 or 2 after request codes 7 and 8, or with the returned "type" extra after 9.
     */
    private int type; // 0:无免密码支付, 1:冻结, 2:可支付
    private String idValue;
    private int entrance;
    /**
     * Set to 0 after an OK result for request 7; after 9 it takes the returned extra, defaulting
     * to 1.
     */
    private int passwdIsExist; // 0:存在, 1:不存在
    /**
     * Both limits are read once from the intent with default 0 and are only exposed through
     * accessors.
     */
    private int miguBarPayLimit; // 免密额度
    private int miguBarPayUsed; // 已使用额度
    private String activityUrl; // 活动的url
    /**
     * Starts as an empty list, but onCreate replaces it with the extra, which is null when absent.
     */
    public List<FreePayItem> freePayList = new ArrayList<FreePayItem>();
    /**
     * Built in onCreate with idValue; requestMiguMoneyInfo relies on it being set first.
     */
    private BalanceQuery payInfoRequester;

    private TextView rechargedMiguView;
    private TextView totalMiguView;
    private TextView donateMiguView;
    private TextView expireReminderView;
    private RelativeLayout detailLayout;
    private RelativeLayout securityManageLayout;
    private RelativeLayout activityAreaLayout;
    private RelativeLayout instructionLayout; // 说明
    private TextView rechargeView;
    private TextView exchangeView;
    private ProgressBar refreshBar;

    /**
     * Reset in onCreate and in onNewIntent, just before each balance request those paths send.
     */
    private long startTime; // 成功初始化界面的时间戳

    /**
     * Emptied and nulled in onDestroy; after that, getUiHandler returns null.
     */
    private Handler handler = new Handler();

    static {
        ajc$preClinit();
    }
    
    /**
     * context is assigned here, before onCreate, so onCreateAroundBody0 can use it for every
     * resource lookup.
     */
    public MiguMoneyManageActivity() {
        super();
        this.context = this;
       
    }

    /**
     * Builds a join point for this call and passes adviceOnActivityCreate a closure holding {this,
     * arg0, point}; the setup runs when the advice invokes the closure. Any Throwable is rethrown
     * unchanged through rethrow$.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, arg0, point};
            aspect.adviceOnActivityCreate(new MiguMoneyManageActivity$OnCreateClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    /**
     * Resolves all views by resource name after setContentView, then reads the intent extras with
     * their defaults: entrance 4, isBarCodePay 1, passwdIsExist 1, type 0 and both limits 0.
     * payInfoRequester is created before the balance request, and the click listeners are attached
     * after it.
     */
    static final void onCreateAroundBody0(MiguMoneyManageActivity ajc$this, Bundle arg0,JoinPoint ajc$tjp_0) {
        ajc$this.super$onCreate(arg0);
        ajc$this.setContentView( ResourceLookup.getLayoutId(ajc$this.context, "union_pay_activity_migu_money_manage"));

        ajc$this.donateMiguView = (TextView) ajc$this.findViewById( ResourceLookup
                .getId(ajc$this.context, "union_pay_tv_donate_migu"));
        ajc$this.rechargedMiguView = (TextView) ajc$this.findViewById( ResourceLookup.getId(
                ajc$this.context, "union_pay_tv_recharged_migu"));
        ajc$this.totalMiguView = (TextView) ajc$this.findViewById( ResourceLookup.getId(ajc$this.context,
                "union_pay_tv_total_migu"));
        ajc$this.expireReminderView = (TextView) ajc$this.findViewById( ResourceLookup.getId(ajc$this.context,
                "union_pay_tv_expire_reminder"));
        ajc$this.detailLayout = (RelativeLayout) ajc$this.findViewById( ResourceLookup.getId(ajc$this.context,
                "union_pay_rl_detail"));
        ajc$this.securityManageLayout = (RelativeLayout) ajc$this.findViewById( ResourceLookup.getId(ajc$this.context,
                "union_pay_rl_security_manage"));
        ajc$this.activityAreaLayout = (RelativeLayout) ajc$this.findViewById( ResourceLookup.getId(ajc$this.context,
                "union_pay_rl_activity_area"));
        ajc$this.instructionLayout = (RelativeLayout) ajc$this.findViewById( ResourceLookup.getId(ajc$this.context,
                "union_pay_rl_instruction"));
        ajc$this.rechargeView = (TextView) ajc$this.findViewById( ResourceLookup.getId(ajc$this.context,
                "union_pay_tv_recharge"));
        ajc$this.exchangeView = (TextView) ajc$this.findViewById( ResourceLookup.getId(ajc$this.context,
                "union_pay_tv_exchange"));
        ajc$this.refreshBar = (ProgressBar) ajc$this.findViewById( ResourceLookup.getId(ajc$this.context,
                "bar_refresh"));

        ajc$this.setTitleText(ajc$this.getString( ResourceLookup.getStringId(ajc$this.context, "union_pay_title_migu_money")));

        ajc$this.idValue = ajc$this.getIntent().getStringExtra("idValue");
        ajc$this.entrance = ajc$this.getIntent().getIntExtra("entrance", 4); // 来自App
                                                                                // 默认收银台
        int isBarCodePay = ajc$this.getIntent().getIntExtra("isBarCodePay", 1); // 1 真实
                                                                                   // 0
                                                                                   // 跳转兑换码宣传页
        ajc$this.passwdIsExist = ajc$this.getIntent().getIntExtra("passwdIsExist", 1); // 1
                                                                                           // 标识无效
        ajc$this.type = ajc$this.getIntent().getIntExtra("type", 0);
        ajc$this.miguBarPayLimit = ajc$this.getIntent().getIntExtra("miguBarPayLimit", 0);
        ajc$this.miguBarPayUsed = ajc$this.getIntent().getIntExtra("miguBarPayUsed", 0);
        ajc$this.freePayList = (List<FreePayItem>) ajc$this.getIntent().getSerializableExtra(
                "freePayList");
        ajc$this.activityUrl = ajc$this.getIntent().getStringExtra("activityUrl");
        ajc$this.startTime = System.currentTimeMillis();
        ajc$this.payInfoRequester = new BalanceQuery(ajc$this.context, ajc$this.idValue);
        // The exchange entry shows only when isBarCodePay is 0; the default of 1 hides it.
        if (isBarCodePay == 0) {
            ajc$this.exchangeView.setVisibility(View.VISIBLE);
        } else {
            ajc$this.exchangeView.setVisibility(View.GONE);
        }

        // A null or empty activityUrl hides the activity area.
        if (TextUtils.isEmpty(ajc$this.activityUrl)) {
            ajc$this.activityAreaLayout.setVisibility(View.GONE);
        } else {
            ajc$this.activityAreaLayout.setVisibility(View.VISIBLE);
        }

        // 请求咪咕币信息
        ajc$this.requestMiguMoneyInfo();

        ajc$this.securityManageLayout.setOnClickListener(new ManageSafeClickListener(ajc$this));
        ajc$this.detailLayout.setOnClickListener(new ManageUnifiedPageClickListener(ajc$this));
        ajc$this.rechargeView.setOnClickListener(new RechargeNumClickListener(ajc$this));
        ajc$this.exchangeView.setOnClickListener(new ManageExchangeClickListener(ajc$this));
        ajc$this.activityAreaLayout.setOnClickListener(new ManageWebClickListener(ajc$this));
        ajc$this.instructionLayout.setOnClickListener(new ManageSecondPageClickListener(ajc$this));
    }

    public static Context getActivityContext(MiguMoneyManageActivity activity) {
        return activity.context;
    }

    /**
     * 请求咪咕币余额信息
     */
    private void requestMiguMoneyInfo() {
        if (isFinishing()) {
            return;
        }
        payInfoRequester.queryBalance(new MoneyManageCallback(this));
    }

    public static String getIdValue(MiguMoneyManageActivity activity) {
        return activity.idValue;
    }

    public static String getTag(MiguMoneyManageActivity activity) {
        return activity.TAG;
    }

    public static int getPasswdIsExist(MiguMoneyManageActivity activity) {
        return activity.passwdIsExist;
    }

    public static int getType(MiguMoneyManageActivity activity) {
        return activity.type;
    }

    public static int getMiguBarPayUsed(MiguMoneyManageActivity activity) {
        return activity.miguBarPayUsed;
    }

    public static int getMiguBarPayLimit(MiguMoneyManageActivity activity) {
        return activity.miguBarPayLimit;
    }

    public static String getActivityUrl(MiguMoneyManageActivity activity) {
        return activity.activityUrl;
    }

    public static TextView getRechargedMiguView(MiguMoneyManageActivity activity) {
        return activity.rechargedMiguView;
    }

    public static TextView getDonateMiguView(MiguMoneyManageActivity activity) {
        return activity.donateMiguView;
    }

    public static TextView getTotalMiguView(MiguMoneyManageActivity activity) {
        return activity.totalMiguView;
    }

    public static TextView getExpireReminderView(MiguMoneyManageActivity activity) {
        return activity.expireReminderView;
    }

    public static ProgressBar getRefreshBar(MiguMoneyManageActivity activity) {
        return activity.refreshBar;
    }

    public static long getStartTime(MiguMoneyManageActivity activity) {
        return activity.startTime;
    }

    /**
     * Lets callers holding the activity re-run the balance request, including its finishing check.
     */
    public static void requestInfo(MiguMoneyManageActivity activity) {
        activity.requestMiguMoneyInfo();
    }

    public static Handler getUiHandler(MiguMoneyManageActivity activity) {
        return activity.handler;
    }

    /**
     * Only entrance 4, the intent default, triggers the report: a JSON object with returnCode
     * "S015" and an empty returnMsg goes to the PayCallback held by PayConfig, and the call is
     * skipped when none is registered. A JSONException is only printed, so the callback may
     * receive a partly filled object. The base finishWithResult runs in every case.
     */
    @Override
    protected final void finishWithResult() {
        if (4 == entrance) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("returnCode", "S015");
                jsonObject.put("returnMsg", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            PayCallback payCallback = PayConfig.getInstance().payCallback;
            if (payCallback != null) {
                payCallback.payCallback(jsonObject);
            }

        }

        super.finishWithResult();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 7 and 8 behave alike on OK with data. An isFreePay of "1" sets type 1;
        // anything else, including a missing extra, sets type 2. Either code then opens the
        // exchange screen with idValue under request 10, and only 7 also marks the password as
        // existing (0).
        switch (requestCode) {
            case 7:
                if (resultCode == RESULT_OK && data != null) {
                    passwdIsExist = 0;
                    // 直接跳转输入兑换码界面
                    if ("1".equals(data.getStringExtra("isFreePay"))) {
                        type = 1;
                    } else {
                        type = 2;
                    }
                    Intent barCodeExchangeIntent = new Intent(context,
                            MiguMoneyBarCodeExchangeActivity.class);
                    barCodeExchangeIntent.putExtra("idValue", idValue);
                    startActivityForResult(barCodeExchangeIntent, 10);
                }
                break;

            case 8:
                if (resultCode == RESULT_OK && data != null) {

                    // 直接跳转输入兑换码界面
                    if ("1".equals(data.getStringExtra("isFreePay"))) {
                        type = 1;
                    } else {
                        type = 2;
                    }
                    Intent barCodeExchangeIntent = new Intent(context,
                            MiguMoneyBarCodeExchangeActivity.class);
                    barCodeExchangeIntent.putExtra("idValue", idValue);
                    startActivityForResult(barCodeExchangeIntent, 10);
                }
                break;

            case 9:
                // Missing extras fall back to passwdIsExist 1 and type 0, the same defaults
                // onCreate uses.
                if (resultCode == RESULT_OK && data != null) {
                    passwdIsExist = data.getIntExtra("passwdIsExist", 1);
                    type = data.getIntExtra("type", 0);
                }
                break;

            case 10:
                // Only RESULT_OK is required here, not data, before the balance is refreshed.
                if (resultCode == RESULT_OK) {
                    requestMiguMoneyInfo(); // 兑换成功，需要重新请求余额
                }
                break;

            default:
                break;
        }
    }

    /**
     * Back goes through finishWithResult instead of the base onBackPressed, so the entrance-4
     * report is also sent on this path.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Passing null removes every pending callback and message, so none runs against the destroyed
     * activity; the field is then nulled.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * When the running activity is reused, startTime is reset and the balance is re-queried; the
     * new intent's extras are not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startTime = System.currentTimeMillis();
        requestMiguMoneyInfo();
    }
    /**
     * Builds the static join point for execution of onCreate(Bundle) returning void.
     */
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("MiguMoneyManageActivity.java", MiguMoneyManageActivity.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.MiguMoneyManageActivity", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Throws any Throwable without wrapping it; the RuntimeException return type only lets callers
     * write throw rethrow$(t).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreateAroundBody0 access to the base class onCreate, which super cannot
     * reach from a static method.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
