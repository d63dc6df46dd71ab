/*
 * Runs a payment cashier screen. It reads the order and a list of payment channels from the
 * launching intent and builds PayChannel rows with per-channel discounts and, when enabled, a
 * split between coin balance and cash. It shows those rows in two lists, the second folded behind
 * a "more" row. A row click goes through PayMethodClickListener to a signing flow, a password or
 * confirmation screen, or startPay, which sends the request through PaymentRequest2; replies come
 * back through callbacks into handlePayResponse or handlePayReturn, which start the external
 * payment SDKs or show a result. Signing-page redirects arrive as unionpay intents in onCreate or
 * onNewIntent, and the static accessors at the end let callback and listener classes read and
 * change the activity's private state.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.cmcc.migupaysdk.interfaces.DialogListener;
import com.cmcc.migupaysdk.interfaces.SignDialogCallback;
import com.cmcc.migupaysdk.payutil.PhonePayUtil;
import com.cmcc.migupaysdk.payutil.SunEnum;
import com.cmcc.migupaysdk.widget.MyListView;
import com.cmcc.wallet.openpay.MocamOpenPayManager;
import com.firefly1126.permissionaspect.PermissionAspect;
import com.unionpay.UPPayAssistEx;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pay.ui.PayConfig;
import app.pay.ui.PayMethodToggleListener;
import app.pay.ui.CashierCancelAction;
import app.pay.ui.CashierHoldPayAction;
import app.pay.ui.CashierHoldPayRetryAction;
import app.pay.ui.CashierRechargeAction;
import app.pay.ui.CashierRepaymentAction;
import app.pay.ui.CashierUserInfoCallback;
import app.pay.ui.CashierPayResultCallback;
import app.pay.ui.CashierSignCallback;
import app.pay.ui.UnionPayPayCallback;
import app.pay.ui.UnionPayAltPayCallback;
import app.pay.ui.SignPageRedirectCallback;
import app.pay.ui.BankCardListCallback;
import app.pay.ui.CancelDialogClickListener;
import app.pay.ui.CloseDialogClickListener;
import app.pay.ui.HoldPayCallback;
import app.pay.ui.FreezeUnfreezeLogCallback;
import app.pay.ui.CombinationPayListener;
import app.pay.ui.TouchInterceptListener;
import app.pay.ui.PayResultCallback2;
import app.pay.ui.MocamPayResponseListener;
import app.pay.ui.CancelPayAction;
import payment.SignStartAction;
import app.pay.ui.EmptyPayAction;
import app.pay.ui.OpenUrlAction;
import app.pay.ui.BankCardAdapter;
import app.pay.ui.PaymentListAdapter;
import app.pay.ui.PayItem;
import app.pay.ui.NewPayInfoQuery;
import app.pay.ui.PayChannel;
import app.pay.ui.FreePayItem;
import app.pay.ui.DialogUtil;
import app.pay.ui.AuthException;
import app.pay.ui.PayManager;
import app.pay.ui.ContractSigner;
import app.pay.ui.PaymentRequest;
import app.pay.ui.HttpUtil2;
import app.pay.ui.ServiceInfoClient;
import app.pay.ui.PayStatus;
import app.pay.ui.PaymentRequest2;
import app.pay.ui.WeChatPay;
import app.pay.ui.PayUtils;
import app.pay.ui.PayUtils2;
import app.pay.ui.Logger2;
import app.pay.ui.ResourceLookup;

/**
 * 收银台：展示支付方式并发起支付
 */
public class UnionPayCashierActivity extends BaseActivity implements View.OnClickListener {
    /**
     * AspectJ static join point describing the execution of onCreate; ajc$preClinit builds it once
     * and every onCreate call passes it to PermissionAspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Simple class name, used as the log tag and handed to the request, result and dialog helpers.
     */
    private static final String TAG;
    private Context context = null;
    private String needPayAmount;                       //组合支付时尚需现金支付的金额
    /**
     * Read from the cashier JSON in parseCashierData and passed to ContractSigner and
     * UnionPayActivity; parseCashierData removes it from the copy of that JSON it logs.
     */
    private String privateKey;
    /**
     * Account id from the cashier JSON. Clicks on the migumoney row do nothing while it is empty,
     * and it is sent with the user info, contract and signing queries.
     */
    private String idValue;
    /**
     * Intent extra "type". "recharge" hides the advert and limits row clicks to three top-up
     * channels; "pay" enables per-channel discounts and the combined-payment setting.
     */
    private String businessType;
    /* 内容区域 */
    private LinearLayout dataLayout;
    private TextView goodsNameTv;
    private TextView priceTv;
    private RelativeLayout advertLayout;                //广告
    private ScrollView scrollView;
    private ListView showListView;
    private LinearLayout moreLayout;                    //更多支付方式
    private MyListView moreListView;
    private TextView moreText;
    private ImageView moreImage;
    private TextView noticeTagTv;
    private View noticeTagView;
    private PaymentListAdapter showAdapter;
    private PaymentListAdapter moreAdapter;

    /**
     * subList views over allItems for the visible and folded parts; their rows are copied into
     * displayItems and moreItems, which are the lists the adapters hold.
     */
    private List<PayChannel> firstPartItems = new ArrayList<PayChannel>();
    private List<PayChannel> morePartItems = new ArrayList<PayChannel>();

    private PopupWindow bankCardPopup;
    private View rootView;

    /**
     * Bound bank cards stored through setBankCards; showBankCardPopup disables the entry equal to
     * selectedBank before offering the others.
     */
    private List<PayItem> bankCards;
    private double creditBalance;                //信用余额
    private double creditPayAmount;                //需支付的金额
    /**
     * Coin balance from the cashier or user info JSON, -1.0 when the key is absent; the
     * combined-payment maths multiplies it by 0.01 to get a price.
     */
    private double miguBalance;
    private int miguCount;                        //支付所需咪咕币
    private int lastRequestCode = -1;

    /**
     * A nonzero value sends coin and combined payments to MiguMoneyInitPwdActivity before any
     * payment; onActivityResult reads it back from the passwdIsExist extra.
     */
    private int passwordExist;                    //密码是否存在
    /**
     * orderId of the card last used, set through setSelectedBank and used to exclude that card
     * from the popup list.
     */
    private String selectedBank;
    /**
     * handlePayResponse sets it to 2 on the limit error codes, and onActivityResult and
     * onNewIntent set it to 1 or 2 from the isFreePay extra.
     */
    private int freePayType;                    //1 为免密支付
    private int alipayFree = -1;                 //支付宝签约 1 去开通, 0 已开通
    private int weChatFree = -1;                 //微信签约 1 去开通, 0 已开通
    /**
     * This flag and oneKeyPayEnabled are overwritten from the phonepay row and handed to
     * PhonePayUtil.startPayFlow when that row is clicked.
     */
    private boolean unionPayEnabled = true;		 //银联支付开关
    private boolean oneKeyPayEnabled = true;	 //一键支付开关
    /**
     * Cleared in onCreate when the sunEnum or phonePayBean extra is missing; parseCashierData then
     * drops the phonepay row.
     */
    private boolean phonePayAvailable = true; //话费支付是否可用

    /**
     * Two-decimal format that truncates toward zero, so 12.349 becomes "12.34". formatPrice and
     * roundToCent both use it, so it must exist before either runs.
     */
    private DecimalFormat priceFormat;
    /**
     * Set by handlePayReturn when a combined payment request succeeds; reverseFrozenPay only posts
     * its reversal request while this is true.
     */
    private boolean frozenReverse;              //是否需要反冻结
    /**
     * Amount presets read from miguFreePayJson, passed as a Serializable extra to
     * MiguMoneyInitPwdActivity.
     */
    protected List<FreePayItem> freePayList = new ArrayList<FreePayItem>();
    private String message;
    /**
     * Intent extra "holdpay". "0" or "2" turns alipay and wechatpay clicks into the signing flow,
     * and "2" ends a finished signing with the S007 result instead of starting a payment.
     */
    private String holdPay;

    /**
     * Built once together with bankCardPopup over the bankCards list current at that time; later
     * popups only refresh it.
     */
    private BankCardAdapter bankCardAdapter;

    /**
     * Set when the intent's bankCode extra is "MGB"; parseCashierData then keeps only migumoney
     * rows.
     */
    private boolean miguOnly = false;
    private boolean advertHidden;//记录广告是否隐藏了
    private boolean payInProgress = false;//防止重复支付
    private boolean redFlagOpen;
    /**
     * Parsed "preferential" extra; each channel key holds that channel's discounted price.
     */
    private JSONObject preferentialJson; //优惠信息
    /**
     * Discount of the migumoney row. It is cast to int for the noDisCount extra, so 1.0 gives 1
     * and 0.8 gives 0.
     */
    private float miguDiscountRate = 1.0F;
    //信用余额折扣比例
    private float creditDiscountRate = 1.0F;
    /**
     * Order price parsed by formatPrice and floored at 0.01. Each row's discountAmount is
     * totalPrice minus that channel's preferential price.
     */
    private double totalPrice;
    private String businessDiscountUnused;
    /**
     * sunEnum and phonePayBean come from intent extras and are passed to PhonePayUtil when the
     * phonepay row is clicked.
     */
    private SunEnum sunEnum;
    private PhonePayBean phonePayBean;
    /**
     * Set when the migumoney discount cast to int equals 1, that is for discounts from 1.0 up to
     * below 2.0; when set, the confirm dialogs leave out the savings line.
     */
    private boolean fullDiscount;
    /**
     * isUnPayFree from the cashier JSON; for unpay clicks, 0 selects the already-signed path.
     */
    private int unpayFree;
    /**
     * Copied from PayConfig in onCreate; "2" and "3" select the unpay signing branches, and any
     * other value makes a plain unpay payment.
     */
    private String unpayStatus;
    //所有支付(不包括更多)
    private List<PayChannel> allItems = null;
    /* 更多支付 */
    private LinearLayout moreListLayout;
    private LinearLayout moreArea;//更多按钮一整行
    /**
     * displayItems and moreItems are the lists given to the two adapters in onCreate.
     * parseCashierData clears and refills them instead of replacing them, so the adapters keep
     * drawing the same list objects.
     */
    private List<PayChannel> displayItems = new ArrayList<PayChannel>();//显示的支付
    private List<PayChannel> moreItems = new ArrayList<PayChannel>();//隐藏的支付
    /**
     * Working row reused by the parse loop in parseCashierData.
     */
    private PayChannel currentItem = null;           //当前支付Item

    private double alipayDiscount = -1.0;          //支付宝优惠后价格 -1为无优惠
    private double weChatDiscount = -1.0;          //微信优惠后价格 -1为无优惠
    private double miguDiscount = -1.0;			//咪咕币优惠后价格 -1为无优惠
    private double phoneDiscount = -1.0;			//话费支付优惠后价格 -1为无优惠
    private double cmpayDiscount = -1.0;			//和包支付优惠后价格 -1为无优惠
    private double creditDiscountAmount = -1.0;			//信用余额支付优惠后价格 -1为无优惠
    private double bankDiscount = -1.0;			//银行支付优惠后价格 -1为无优惠
    private double unionDiscount = -1.0;		    //银联支付优惠后价格 -1为无优惠
    /**
     * Toggles the folded list when the "more" row is clicked; it reaches the views through the
     * static getters below.
     */
    private View.OnClickListener moreClickListener = new PayMethodToggleListener(this);
    //是否开启组合支付，用于接口请求
    private boolean combinationPay = false;
    /**
     * miguApplied and miguInsufficient are set by the combined-payment maths and copied onto the
     * migumoney row. While miguApplied is true, clicks on that row are ignored.
     */
    private boolean miguApplied = false;
    private boolean miguInsufficient = false;
    /**
     * Order price text from PayConfig after formatPrice; onResume writes it back into priceTv, and
     * the coin maths parses it again with Double.parseDouble.
     */
    private String payPrice;
    private String saveMoney;
    /**
     * Double copy of miguDiscountRate used in the coin and price arithmetic.
     */
    private double miguRate;
    /**
     * Set by markWeChatSigned once a signing has been started; later wechatpay clicks then query
     * the contract status instead of signing again.
     */
    private boolean weChatSigned = false;          //微信是否签约
    /**
     * "0" shows a confirmation dialog before signing starts; any other value starts ContractSigner
     * directly.
     */
    private String showSignTip;
    private boolean freePayLimit = false;//免密支付是否受到限制
    //监听
    private PaymentListAdapter.CashierListener itemActionListener = new CombinationPayListener(this);
    private TextView choosePaymentMethodTv;//请选择支付方式

    static {
        // ajc$preClinit runs first in the static initializer, then TAG is assigned.
        ajc$preClinit();
        TAG = UnionPayCashierActivity.class.getSimpleName();
    }

    private static void ajc$preClinit() {
        // Records onCreate as a method-execution join point with its modifiers, owner, parameter
        // type and return type, so the aspect can identify the intercepted call.
        Factory factory = new Factory("UnionPayCashierActivity.java", UnionPayCashierActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.UnionPayCashierActivity",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // onCreate does no setup itself. It wraps the activity, the bundle and the join point
            // in a closure and passes it to PermissionAspect.adviceOnActivityCreate; the screen
            // setup is in onCreate_aroundBody0, and any Throwable is rethrown unchecked through
            // rethrow$.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] objects = new Object[]{this, savedInstanceState, joinPoint};
            aspect.adviceOnActivityCreate((new UnionPayCashierActivity$AjcClosure1(objects)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Static body of onCreate, taking the activity as ths. A unionpay scheme means a return from
     * the signing page: only the result is reported and no layout is set. Otherwise the cashier
     * layout is built and filled from the intent extras.
     */
    static final void onCreate_aroundBody0(UnionPayCashierActivity ths, Bundle savedInstanceState, JoinPoint joinPoint) {
        ths.super$onCreate(savedInstanceState);
        // Must run before setContentView; the platform rejects window features requested after the
        // content is set.
        ths.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every later dialog, toast and intent uses context, so it is assigned before either
        // branch.
        ths.context = ths;
        String scheme = ths.getIntent().getScheme();
        /* 签约页面回跳 */
        if (!TextUtils.isEmpty(scheme) && "unionpay://".contains(scheme)) {
            Uri uri = ths.getIntent().getData();
            if (uri != null) {
                String is_success = uri.getQueryParameter("is_success");
                // "T" and "F" are the only values handled; any other is_success value, or a
                // missing one, leaves the activity blank.
                if ("T".equals(is_success)) {
                    // A contractStatus of "2" ends with the S007 signing result; otherwise the
                    // holdpay request is sent at once with exCode 18.
                    if ("2".equals(PayConfig.getInstance().contractStatus)) {
                        PayUtils.showPayResult(ths.context, null, "S007", "\u7b7e\u7ea6\u6210\u529f", "AP", null, TAG);
                    } else {
                        ths.startPay(18, "AP", "holdpay", "", "", "");
                    }
                } else if ("F".equals(is_success)) {
                    PayUtils.showPayResult(ths.context, null, "S008", "\u7ed1\u5b9a\u5931\u8d25", "AP", null, TAG);
                }
            }
        } else {
            ths.rootView = View.inflate(ths.context, ResourceLookup.getLayoutId(ths.context, "union_pay_activity_cashier"), null);
            ths.setContentView(ths.rootView);
            ths.setTitleText(ths.context.getString(ResourceLookup.getStringId(ths.context, "union_pay_order_payment")));
            ((ImageView) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_title_back_iv"))).setOnClickListener(ths);
            /* 内容区域 */
            ths.dataLayout = (LinearLayout) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_cashier_data_lyt"));
            // Hidden until setupListView runs at the end of a successful parse, so a missing or
            // unreadable requestJson leaves the content area hidden.
            ths.dataLayout.setVisibility(View.GONE);
            ths.goodsNameTv = (TextView) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_cashier_goods_name_tv"));
            ths.priceTv = (TextView) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_cashier_price_tv"));
            // The price uses a font loaded from the app assets; a missing asset makes
            // createFromAsset throw here.
            ths.priceTv.setTypeface(Typeface.createFromAsset(ths.getAssets(), "fonts/DIN Medium.ttf"));
            ths.scrollView = (ScrollView) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_cashier_slv"));
            ths.showListView = (ListView) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_cashier_show_lv"));
            ths.moreListView = (MyListView) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_cashier_more_lv"));
            // Both adapters are bound to the list objects that parseCashierData later clears and
            // refills.
            ths.showAdapter = new PaymentListAdapter(ths.context, ths.displayItems, ths.itemActionListener);
            ths.showListView.setAdapter(ths.showAdapter);
            ths.moreAdapter = new PaymentListAdapter(ths.context, ths.moreItems, ths.itemActionListener);
            ths.moreListView.setAdapter(ths.moreAdapter);
            //广告位
            ths.advertLayout = (RelativeLayout) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_cashier_advert_rlt"));
            ImageView advertIv = (ImageView) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_cashier_advert_iv"));
            ImageView advertDel = (ImageView) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_cashier_del_iv"));
            advertIv.setOnClickListener(ths);
            advertDel.setOnClickListener(ths);
            ths.noticeTagView = ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_cashier_notice_tag_view"));
            ths.noticeTagTv = (TextView) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_cashier_notice_tag_tv"));
            ths.moreArea = (LinearLayout) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_more_area_lyt"));
            ths.moreLayout = (LinearLayout) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_more_lyt"));
            ths.moreListLayout = (LinearLayout) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_more_list_lyt"));
            ths.moreText = (TextView) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_more_tv"));
            ths.moreImage = (ImageView) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_more_iv"));
            // The "more" row uses its own listener; the advert and back views use this activity's
            // onClick.
            ths.moreLayout.setOnClickListener(ths.moreClickListener);
            ths.choosePaymentMethodTv = (TextView) ths.findViewById(ResourceLookup.getId(ths.context, "union_pay_cashier_choose_payment_method_tv"));//请选择支付方式
            //支付方式列表信息
            String mPostSdkJson = ths.getIntent().getStringExtra("requestJson");
            // A bankCode extra of "MGB" limits the cashier to the coin channel.
            if ("MGB".equals(ths.getIntent().getStringExtra("bankCode"))) {
                ths.miguOnly = true;
            }
            ths.businessType = ths.getIntent().getStringExtra("type");
            //充值时，隐藏广告位
            if ("recharge".equals(ths.businessType)) {
                ths.advertHidden = true;
                ths.advertLayout.setVisibility(View.GONE);
            }
            // 请求数据含有私钥，不写入日志
            Logger2.debug(" mPostSdkJson received");
            // holdPay and unpayStatus must be set before any row click, because the click listener
            // branches on both.
            ths.holdPay = ths.getIntent().getStringExtra("holdpay");
            ths.unpayStatus = PayConfig.getInstance().unpayStatus;
            // priceFormat is built here because formatPrice just below and roundToCent further
            // down both depend on it.
            ths.priceFormat = new DecimalFormat("#0.00");
            ths.priceFormat.setRoundingMode(RoundingMode.DOWN);
            ths.payPrice = PayConfig.getInstance().payAmount;
            // formatPrice also sets totalPrice, which parseCashierData needs for every
            // discountAmount, so this call must run before the parse.
            ths.payPrice = ths.formatPrice(ths.payPrice);
            ths.goodsNameTv.setText(PayConfig.getInstance().goodsName);
            ths.priceTv.setText(ths.payPrice);
            ths.showSignTip = ths.getIntent().getStringExtra("showSignTip");
            // Both values are needed for phone-bill payment; if either is missing,
            // phonePayAvailable is cleared and parseCashierData skips the phonepay row.
            ths.sunEnum = (SunEnum) ths.getIntent().getExtras().get("sunEnum");
            ths.phonePayBean = (PhonePayBean) ths.getIntent().getExtras().get("phonePayBean");
            if (null == ths.sunEnum || null == ths.phonePayBean) {
                ths.phonePayAvailable = false;
            }
            // The message and redFlagOpen extras are read only when PayStatus is enabled.
            if (PayStatus.getInstance().enabled) {
                ths.message = ths.getIntent().getStringExtra("message");
                ths.redFlagOpen = ths.getIntent().getBooleanExtra("redFlagOpen", false);
            }

            //用户端获得优惠的价格
            String preferentialPrice = ths.getIntent().getStringExtra("preferential");
            Logger2.debug(TAG, "preferential price = " + preferentialPrice);
            // Keys missing from the JSON keep the -1.0 default, and -1.0 means no discount for
            // that channel. If the string is not valid JSON, the constructor throws and every
            // discount stays at -1.0.
            if (!TextUtils.isEmpty(preferentialPrice)) {
                try {
                    ths.preferentialJson = new JSONObject(preferentialPrice);
                    ths.alipayDiscount = ths.preferentialJson.optDouble("AP", -1.0);
                    ths.weChatDiscount = ths.preferentialJson.optDouble("WX", -1.0);
                    ths.miguDiscount = ths.preferentialJson.optDouble("MGB", -1.0);
                    ths.cmpayDiscount = ths.preferentialJson.optDouble("MO", -1.0);
                    ths.phoneDiscount = ths.preferentialJson.optDouble("HF", -1.0);
                    ths.creditDiscountAmount = ths.preferentialJson.optDouble("YLXY", -1.0);
                    ths.bankDiscount = ths.preferentialJson.optDouble("0A", -1.0);
                    ths.unionDiscount = ths.preferentialJson.optDouble("UP", -1.0);
                    //保留两位小数
                    ths.alipayDiscount = ths.roundToCent(ths.alipayDiscount);
                    ths.weChatDiscount = ths.roundToCent(ths.weChatDiscount);
                    ths.miguDiscount = ths.roundToCent(ths.miguDiscount);
                    ths.cmpayDiscount = ths.roundToCent(ths.cmpayDiscount);
                    ths.phoneDiscount = ths.roundToCent(ths.phoneDiscount);
                    ths.creditDiscountAmount = ths.roundToCent(ths.creditDiscountAmount);
                    ths.bankDiscount = ths.roundToCent(ths.bankDiscount);
                    ths.unionDiscount = ths.roundToCent(ths.unionDiscount);
                } catch (Exception e) {
                    Logger2.error(TAG, e.getLocalizedMessage(), e);
                }
            }
            // An empty requestJson skips the parse, so no rows are built and dataLayout stays
            // hidden.
            if (!TextUtils.isEmpty(mPostSdkJson)) {
                try {
                    ths.parseCashierData(new JSONObject(mPostSdkJson));
                } catch (Exception e) {
                    Logger2.error(TAG, e.getLocalizedMessage(), e);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including those in the combined-payment branch
        // below, read this new intent's extras.
        setIntent(intent);
        // Clears the guard set by startPaymentRequest so rows can be clicked again after returning
        // from another screen.
        payInProgress = false;
        if (intent != null) {
            String scheme = intent.getScheme();
            Logger2.debug("onNewIntent scheme = " + scheme);
            /* 签约页面回跳 */
            if (!TextUtils.isEmpty(scheme) && "unionpay://".contains(scheme)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String is_success = uri.getQueryParameter("is_success");
                    if ("T".equals(is_success)) {
                        // This path decides on the holdPay extra, whereas onCreate decides on
                        // PayConfig.contractStatus.
                        if ("2".equals(holdPay)) {
                            PayUtils.showPayResult(context, null, "S007", "\u7b7e\u7ea6\u6210\u529f", "AP", null, TAG);
                        } else {
                            startPay(18, "AP", "holdpay", "", "", "");
                        }
                        return;
                    }
                    if (("unionpay://" + getPackageName()).equals(uri.toString())) {
                        if (!PayUtils2.isNetworkAvailable(context)) {
                            showToast(context, getString(ResourceLookup.getStringId(context, "error_network")));
                            return;
                        }
                        PaymentRequest2 paymentRequest = new PaymentRequest2(context, TAG);
                        String requestParams = PaymentRequest2.queryPayInfoParams();
                        showProgress(false);
                        paymentRequest.queryPayInfo(requestParams, new CashierPayResultCallback(this));
                    }
                }
            } else {
                String bankCode = intent.getStringExtra("bankCode");
                int entrance_type = intent.getIntExtra("entrance_type", 0);
                // A return from the combined-payment password screens. Only returnCode "0000" is
                // handled, by replaying the stored server reply through handlePayReturn.
                final boolean isCP = intent.getBooleanExtra("isCombinationPay", false);
                if (isCP) {
                    // The password screen has run, so passwordExist is zeroed and a later combined
                    // payment does not route to MiguMoneyInitPwdActivity again.
                    passwordExist = 0;
                    String returnCodeCP = intent.getStringExtra("returnCode");
                    if ("0000".equals(returnCodeCP)) {
                        try {
                            String payResultStr = getIntent().getStringExtra("payResultJson");
                            String payType = getIntent().getStringExtra("payType");
                            String seType = getIntent().getStringExtra("seType");//se卡支付
                            // isFreePay "1" gives freePayType 1, any other value gives 2;
                            // handlePayReturn's migumoney branch reads it to choose how the result
                            // is shown.
                            boolean isFreePay = "1".equals(intent.getStringExtra("isFreePay"));
                            freePayType = isFreePay ? 1 : 2;
                            handlePayReturn(new JSONObject(payResultStr), bankCode, payType, seType);
                        } catch (JSONException e){
                            Logger2.error(TAG, e.getLocalizedMessage(), e);
                        }
                    }
                } else if ("MGB".equals(bankCode)) {
                    String returnCode = intent.getStringExtra("returnCode");
                    // After a top-up return with code "0118", or an entrance_type of 5, the user
                    // info is queried again so the balances are refreshed.
                    if ("0118".equals(returnCode)) {
                        queryUserInfo("MGB");
                    }
                } else if (5 == entrance_type) {
                    queryUserInfo("MGB");
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Clearing payInProgress here re-enables row clicks when the user comes back from an
        // external payment app or a result screen.
        super.onResume();
        payInProgress = false;
        // priceTv is null when onCreate took the redirect path and set no layout.
        if (priceTv != null) {
            priceTv.setText(payPrice);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Replaces the payment listener registered by startCmPay with null when the activity is
        // destroyed.
        MocamOpenPayManager.getInstance().setMocamOpenPayListener(null);
        super.onDestroy();
    }

    /**
     * 解析收银台支付方式列表
     */
    private void parseCashierData(JSONObject busiDataJson) {
        // Reads the cashier JSON into fields and builds one PayChannel per usable propertyList
        // entry, then splits the rows between the visible and folded lists. Any exception is
        // logged and ends the parse where it happened.
        try {
            // 私钥不写入日志
            JSONObject loggableJson = new JSONObject(busiDataJson.toString());
            loggableJson.remove("privateKey");
            Logger2.debug("mBusiDataJson is " + loggableJson.toString());

            String noticeTag = busiDataJson.optString("noticeTag");
            if (TextUtils.isEmpty(noticeTag)) {
                noticeTagView.setVisibility(View.GONE);
            } else {
                noticeTagView.setVisibility(View.VISIBLE);
                noticeTagTv.setText(noticeTag);
            }

            JSONArray array = busiDataJson.optJSONArray("propertyList");
            privateKey = busiDataJson.optString("privateKey");
            String msisdn = busiDataJson.optString("msisdn");
            // Number of rows shown before the "more" row; the split at the end of the loop depends
            // on it.
            int _icon_count = busiDataJson.optInt("defaultPaymentNum");
            idValue = busiDataJson.optString("idValue");
            passwordExist = busiDataJson.optInt("passwdIsExist");
            freePayType = busiDataJson.optInt("type");
            alipayFree = busiDataJson.optInt("isAlipayFree");
            weChatFree = busiDataJson.optInt("isWeChatFree");
            // miguBalance and creditBalance default to -1.0 when absent; a negative creditBalance
            // sends a creditpay click to contract signing.
            miguBalance = busiDataJson.optDouble("miguBalance", -1.0);
            unpayFree = busiDataJson.optInt("isUnPayFree");
            // A missing isScRecharge key is stored as 1.
            PayConfig.getInstance().scRechargeFlag = busiDataJson.optInt("isScRecharge", 1);
            // Decided only for business type "pay" and only while combinationPay is still false; a
            // missing isCombinationPay key reads as 1, which leaves combined payment off.
            if ("pay".equals(businessType) && !combinationPay) {
                combinationPay = busiDataJson.optInt("isCombinationPay", 1) == 0;  //0表示为组合支付
                if (combinationPay) {
                    choosePaymentMethodTv.setVisibility(View.GONE);        //默认为组合支付则隐藏选择支付方式文本
                }
            }

            creditBalance = busiDataJson.optDouble("creditBalance", -1.0);
            String email = busiDataJson.optString("email");
            PayConfig.getInstance().msisdn = msisdn;
            PayConfig.getInstance().email = email;

            // An absent or empty propertyList leaves allItems and both lists as they were.
            if (array != null && array.length() > 0) {
                allItems = new ArrayList<PayChannel>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object == null) {
                        continue;
                    }
                    String channel = object.optString("propertyName");
                    // With miguOnly set, every row except migumoney is skipped before a PayChannel
                    // is built.
                    if (miguOnly && !"migumoney".equals(channel)) {
                        continue;
                    }
                    currentItem = new PayChannel();
                    currentItem.payType = channel;
                    // 话费支付
                    if ("phonepay".equals(channel)) {
                        // The row is dropped when phone-bill payment has no sunEnum or
                        // phonePayBean.
                        if (!phonePayAvailable) {
                            continue;
                        }
                        // optBoolean returns false when the key is missing, so a phonepay row
                        // without these keys turns both switches off.
                        unionPayEnabled = object.optBoolean("unionPay");//银联支付
                        oneKeyPayEnabled = object.optBoolean("oneKeyPay");//一键支付
                        if (phoneDiscount > 0) {
                            currentItem.discountAmount = totalPrice - phoneDiscount;
                        }
                    }
                    // Rows without a discount key get 1.0; outside business type "pay" each row's
                    // discount is forced to 1.0.
                    float discount = (float) object.optDouble("discount", 1.0);
                    if ("pay".equals(businessType)) {
                        currentItem.discount = discount;
                    } else {
                        currentItem.discount = 1.0f;
                    }
                    // creditpay stores its discount as the credit rate and shows creditBalance as
                    // its balance.
                    if ("creditpay".equals(channel)) {
                        creditDiscountRate = discount;
                        currentItem.balance = (float) creditBalance;
                        if (creditDiscountAmount > 0) {
                            currentItem.discountAmount = totalPrice - creditDiscountAmount;
                        }
                        currentItem.combinationPay = combinationPay;
                    } else if ("migumoney".equals(channel)) {
                        //保存折扣比例
                        miguDiscountRate = discount;
                        miguRate = Double.parseDouble(String.valueOf(miguDiscountRate));
                        Logger2.debug(TAG, " \u662f\u5426\u4e3a\u7ec4\u5408\u652f\u4ed8 " + String.valueOf(combinationPay));
                        if (combinationPay) {
                            // Worked figures: miguBalance 500 at rate 0.5 gives 500 / 0.5 * 0.01 =
                            // 10.0 before floorToCents. A payPrice of 15.00 minus 10.0 leaves 5.0
                            // to be paid in cash.
                            double miguBalancePrice = PayUtils2.floorToCents(miguBalance / miguRate * 0.01);
                            // This rounds to whole coins before the rate is applied. A price of
                            // 10.00 gives 1000.
                            int miguPrice2 = (int) Math.round(Double.parseDouble(payPrice) * 100);//打折前需支付的咪咕币
                            double miguPriceDiscount;
                            if (miguDiscount > 0) {
                                miguPriceDiscount = PayUtils2.subtractAmounts(Double.valueOf(miguDiscount),
                                        Double.valueOf(miguBalancePrice));
                            } else {
                                miguPriceDiscount = PayUtils2.subtractAmounts(Double.valueOf(Double.parseDouble(payPrice)),
                                        Double.valueOf(miguBalancePrice));
                            }
                            needPayAmount = PayUtils2.formatAmount(miguPriceDiscount, true);//打折后尚需现金支付的金额
                            // A remainder that formats to zeros and dots only, such as "0.00", or
                            // a negative remainder counts as no cash remainder, and needPayAmount
                            // becomes null.
                            if (needPayAmount.matches("[0\\.]+") || miguPriceDiscount < 0) {
                                needPayAmount = null;
                            }
                            //打折后需支付的咪咕币
                            miguCount = PayUtils2.ceilToInt(miguPrice2 * miguRate);
                            miguCount = miguCount <= 0 ? 1 : miguCount;
                            // With a cash remainder the coins are applied, but combined payment is
                            // switched off again when the balance is zero or negative. Without a
                            // remainder, combined payment is switched off and miguInsufficient is
                            // set.
                            if (needPayAmount != null) {
                                miguApplied = true;
                                miguInsufficient = false;
                                if (miguBalance <= 0) {
                                    combinationPay = false;
                                }
                            } else {
                                miguApplied = false;
                                combinationPay = false;
                                miguInsufficient = true;
                            }
                            // Saving shown to the user: with miguBalance 500 and rate 0.5, (1000 -
                            // 500) * 0.01 = 5.0 before formatting. It is cleared to null under the
                            // same zero or negative test as the remainder.
                            saveMoney = PayUtils2.formatAmount((miguBalance / miguRate - miguBalance) * 0.01, false);//节约的价格
                            if (saveMoney.matches("[0\\.]+") || miguPriceDiscount < 0) {
                                saveMoney = null;
                            }
                            Logger2.debug(TAG, " \u8fd8\u9700\u652f\u4ed8\u91d1\u989d " + needPayAmount);
                            Logger2.debug(TAG, " \u6253\u6298\u524d\u9700\u652f\u4ed8\u7684\u54aa\u5495\u5e01 " + String.valueOf(miguPrice2));
                            Logger2.debug(TAG, " \u54aa\u5495\u5e01\u6298\u6263 " + String.valueOf(miguDiscountRate));
                            Logger2.debug(TAG, " \u6253\u6298\u540e\u9700\u652f\u4ed8\u7684\u54aa\u5495\u5e01 " + String.valueOf(miguCount));
                            Logger2.debug(TAG, " \u8282\u7ea6\u7684\u4ef7\u683c " + saveMoney);
                            Logger2.debug(TAG, " \u8d26\u6237\u62e5\u6709\u54aa\u5495\u5e01\u6570\u91cf " + String.valueOf(miguBalance));
                            Logger2.debug(TAG, " \u8d26\u6237\u54aa\u5495\u5e01\u662f\u5426\u5145\u8db3 " + String.valueOf(miguInsufficient));
                            currentItem.payPrice = payPrice;
                            currentItem.combinationPay = combinationPay;
                            currentItem.miguApplied = miguApplied;
                            currentItem.miguInsufficient = miguInsufficient;
                            currentItem.needPayAmount = needPayAmount;
                        } else if (miguDiscount > 0) {
                            currentItem.payPrice = String.valueOf(miguDiscount);
                        } else {
                            currentItem.payPrice = payPrice;
                        }
                        // Cast to int, so any discount from 1.0 up to below 2.0 sets fullDiscount.
                        if (1 == (int) discount) {
                            fullDiscount = true;
                        }
                        currentItem.balance = (float) miguBalance;
                        if (miguDiscount > 0) {
                            currentItem.discountAmount = totalPrice - miguDiscount;
                        }
                    } else if ("phonepay".equals(channel)) {
                        currentItem.combinationPay = combinationPay;
                    } else {
                        currentItem.balance = -1.0F;
                        currentItem.combinationPay = combinationPay;
                    }
                    // Each channel's discountAmount is totalPrice minus its preferential price
                    // when that price is positive; for example 10.00 and 8.50 give 1.50.
                    if ("alipay".equals(channel) && alipayDiscount > 0) {
                        currentItem.discountAmount = totalPrice - alipayDiscount;
                    }
                    if ("wechatpay".equals(channel)) {
                        if (weChatDiscount > 0) {
                            currentItem.discountAmount = totalPrice - weChatDiscount;
                        }
                        // Only the wechatpay row also reads a recommendation; empty tags and
                        // recommendations leave the row's fields unset.
                        String specialBusType = object.optString("specialTag");
                        if (!TextUtils.isEmpty(specialBusType)) {
                            currentItem.specialTag = specialBusType;
                        }
                        String recommendation = object.optString("recommendation");
                        if (!TextUtils.isEmpty(recommendation)) {
                            currentItem.recommendation = recommendation;
                        }
                    }
                    if ("cmpay".equals(channel)) {
                        if (cmpayDiscount > 0) {
                            currentItem.discountAmount = totalPrice - cmpayDiscount;
                        }
                        String specialBusType = object.optString("specialTag");
                        if (!TextUtils.isEmpty(specialBusType)) {
                            currentItem.specialTag = specialBusType;
                        }
                    }

                    // 银行支付
                    if ("bankpay".equals(channel)) {
                        if (bankDiscount > 0) {
                            currentItem.discountAmount = totalPrice - bankDiscount;
                        }
                        String specialBusType = object.optString("specialTag");
                        if (!TextUtils.isEmpty(specialBusType)) {
                            currentItem.specialTag = specialBusType;
                        }
                    }


                    if ("unpay".equals(channel)) {
                        if (unionDiscount > 0) {
                            currentItem.discountAmount = totalPrice - unionDiscount;
                        }
                        String specialBusType = object.optString("specialTag");
                        if (!TextUtils.isEmpty(specialBusType)) {
                            currentItem.specialTag = specialBusType;
                        }
                    }

                    // samsungPay, huaweiPay and miPay rows copy only a non-empty specialTag and
                    // carry no discount.
                    if ("samsungPay".equals(channel)) {
                        String specialBusType = object.optString("specialTag");
                        if (!TextUtils.isEmpty(specialBusType)) {
                            currentItem.specialTag = specialBusType;
                        }
                    }

                    if ("huaweiPay".equals(channel)) {
                        String specialBusType = object.optString("specialTag");
                        if (!TextUtils.isEmpty(specialBusType)) {
                            currentItem.specialTag = specialBusType;
                        }
                    }

                    if ("miPay".equals(channel)) {
                        String specialBusType = object.optString("specialTag");
                        if (!TextUtils.isEmpty(specialBusType)) {
                            currentItem.specialTag = specialBusType;
                        }
                    }

                    allItems.add(currentItem);

                }
                // Example: defaultPaymentNum 3 with 5 rows shows rows 0 to 2, folds rows 3 and 4,
                // and makes the "more" row visible. When defaultPaymentNum is zero or negative and
                // rows exist, neither branch runs, so both lists stay as they were and dataLayout
                // stays hidden.
                if ((_icon_count < allItems.size()) && (_icon_count > 0)) {
                    moreArea.setVisibility(View.VISIBLE);
                    firstPartItems = allItems.subList(0, _icon_count);
                    morePartItems = allItems.subList(_icon_count, allItems.size());
                    // The lists are cleared and refilled in place because the adapters hold these
                    // exact list objects.
                    if (0 != displayItems.size()) {
                        displayItems.clear();
                    }
                    displayItems.addAll(firstPartItems);
                    if (0 != moreItems.size()) {
                        moreItems.clear();
                    }
                    moreItems.addAll(morePartItems);
                    // The visible list passes only its adapter and the folded list only its own;
                    // setupListView refreshes whichever adapter it receives.
                    setupListView(showListView, displayItems, showAdapter, null);
                    setupListView(moreListView, moreItems, null, moreAdapter);
                } else if (_icon_count > allItems.size() || _icon_count == allItems.size()) {
                    moreArea.setVisibility(View.GONE);
                    moreListView.setVisibility(View.GONE);
                    firstPartItems = allItems;
                    //显示所有icon
                    if (0 != displayItems.size()) {
                        displayItems.clear();
                    }
                    displayItems.addAll(firstPartItems);

                    setupListView(showListView, displayItems, showAdapter, null);
                }
            }
            // getJSONArray throws when miguFreePayJson is absent; the outer catch logs it after
            // the rows and lists have already been built.
            JSONArray freePayArray = busiDataJson.getJSONArray("miguFreePayJson");
            if (freePayArray != null && freePayArray.length() > 0) {
                freePayList.clear();
                for (int i = 0; i < freePayArray.length(); i++) {
                    FreePayItem packageInfo = new FreePayItem();
                    JSONObject freePayObject = freePayArray.getJSONObject(i);
                    // Entry i keeps its amount under the key i + 1 as text, so the third entry
                    // reads key "3".
                    packageInfo.amount = freePayObject.getString(String.valueOf((i + 1)));
                    packageInfo.isDefault = freePayArray.getJSONObject(i).getInt("isDefault");
                    freePayList.add(packageInfo);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * 处理支付请求的服务器返回
     */
    private void handlePayReturn(JSONObject jsonObject, String bankCode, String payType, String seType) {
        Logger2.debug(TAG, "\u652f\u4ed8\u8bf7\u6c42\u670d\u52a1\u5668\u8fd4\u56de\u6536\u94f6\u53f0\u4fe1\u606f" + jsonObject);
        String returnCode = jsonObject.optString("status");
        String returnMsg = jsonObject.optString("statusInfo");
        // An empty status is only logged; nothing is shown and no SDK is started.
        if (PayUtils.isEmpty(returnCode)) {
            Logger2.warn(TAG, "return status is empty");
        } else if ("holdpay".equals(payType)) {
            if ("0".equals(returnCode)) {
                PayUtils.showPayResult(context, null, "0000", "\u652f\u4ed8\u6210\u529f", bankCode, "", TAG);
            } else if ("1".equals(returnCode)) {
                PayUtils.showPayResult(context, null, "S009", returnMsg, bankCode, "", TAG);
            } else if ("2".equals(returnCode)) {
                if ("AP".equals(bankCode)) {
                    startAlipay(jsonObject);
                } else if ("WX".equals(bankCode)) {
                    // For "WX", a reply without appSignature is reported as a success rather than
                    // launching the SDK.
                    String requestUrl = jsonObject.optString("appSignature");
                    if (!TextUtils.isEmpty(requestUrl)) {
                        startWeChatPay(jsonObject);
                    } else {
                        PayUtils.showPayResult(context, null, "0000", "\u652f\u4ed8\u6210\u529f", bankCode, "", TAG);
                    }
                } else if ("UP".equals(bankCode)) {
                    startUnionPay(jsonObject);
                }
            }
        } else if ("migumoney".equals(payType)) {
            // For coin payments, status "0" or "2" is a success. With freePayType 1 the result
            // carries {"type":1}; otherwise MiguPayResultActivity shows it.
            if ("0".equals(returnCode) || "2".equals(returnCode)) {
                if (1 == freePayType) {
                    JSONObject returnMigu = new JSONObject();
                    try {
                        returnMigu.put("type", 1);
                    } catch (JSONException ex) {
                        Logger2.error(TAG, ex.getLocalizedMessage(), ex);
                    }
                    PayUtils.showPayResult(context, returnMigu, "0000", "\u652f\u4ed8\u6210\u529f", "MGB", null, TAG);
                } else {
                    Intent intentMigu = new Intent(context, MiguPayResultActivity.class);
                    intentMigu.putExtra("returnCode", "0000");
                    intentMigu.putExtra("returnMsg", "");
                    intentMigu.putExtra("intentFrom", 2);
                    intentMigu.putExtra("password", "");
                    startActivity(intentMigu);
                }
            } else {
                if (1 == freePayType) {
                    JSONObject returnMigu = new JSONObject();
                    try {
                        returnMigu.put("type", 1);
                    } catch (JSONException ex) {
                        Logger2.error(TAG, ex.getLocalizedMessage(), ex);
                    }
                    PayUtils.showPayResult(context, returnMigu, "S009", returnMsg, "MGB", null, TAG);
                } else {
                    Intent intentMigu = new Intent(context, MiguPayResultActivity.class);
                    intentMigu.putExtra("returnCode", returnCode);
                    intentMigu.putExtra("returnMsg", returnMsg);
                    startActivity(intentMigu);
                }
            }
        } else {
            if ("0".equals(returnCode) || "2".equals(returnCode)) {
                // A successful reply during combined payment sets frozenReverse, so
                // reverseFrozenPay will post a reversal later.
                if (combinationPay) {
                    frozenReverse = true;
                }
                if ("bankpay".equals(payType)) {
                    // bankpay opens appSignature directly as a URI when isCmbInstalled reports
                    // true, and otherwise loads it in UnionPayWebActivity.
                    if (PayUtils2.isCmbInstalled(context)) {
                        openAppSignatureUri(jsonObject);
                    } else {
                        openWebPay(jsonObject, bankCode);
                    }
                } else if ("creditpay".equals(payType)) {
                    PayUtils.showPayResult(context, null, "0000", "\u652f\u4ed8\u6210\u529f", bankCode, "", TAG);
                } else if ("wechatpay".equals(payType)) {
                    startWeChatPay(jsonObject);
                } else if ("alipay".equals(payType)) {
                    startAlipay(jsonObject);
                } else if ("UP".equals(payType)) {
                    // A non-empty seType, set for the samsungPay, huaweiPay and miPay rows, routes
                    // "UP" to startSePay instead of startUnionPay.
                    if (TextUtils.isEmpty(seType)) {
                        startUnionPay(jsonObject);
                    } else {
                        startSePay(jsonObject, seType);
                    }
                } else if ("cmpay".equals(payType)) {
                    startCmPay(jsonObject);
                }
            } else {
                PayUtils.showPayResult(context, null, "S009", returnMsg, bankCode, "", TAG);
            }
        }
    }

    /**
     * 打开App签名的url
     *
     * @param jsonObject 服务器信息
     */
    private void openAppSignatureUri(JSONObject jsonObject) {
        // Opens appSignature with ACTION_VIEW; if no activity can handle it, payInProgress is
        // cleared so the user can choose again.
        String appSignatureUrl = jsonObject.optString("appSignature");
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(appSignatureUrl));
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        } catch (Exception e) {
            Logger2.error(TAG, e.getLocalizedMessage(), e);
            payInProgress = false;
        }
    }

    /**
     * 打开H5网站支付
     */
    private void openWebPay(JSONObject jsonObject, String bankCode) {
        // Starts UnionPayWebActivity with the pay URL, return URL and combined-payment flag; an
        // empty URL only clears payInProgress.
        try {
            String payUrl = jsonObject.optString("appSignature");
            if (!PayUtils.isEmpty(payUrl)) {
                Intent intent = new Intent(context, UnionPayWebActivity.class);
                intent.putExtra("bankCode", bankCode);
                intent.putExtra("url", payUrl);
                intent.putExtra("returnUrl", PayConfig.getInstance().returnUrl);
                intent.putExtra("isCombinationPay", combinationPay);
                startActivity(intent);
            } else {
                payInProgress = false;
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * 支付宝支付
     */
    private void startAlipay(JSONObject jsonObject) {
        // Hands appSignature to PayManager together with the combined-payment flag.
        String payUrl = jsonObject.optString("appSignature");
        PayManager payManager = new PayManager(context, combinationPay);
        payManager.pay(payUrl);
    }

    /**
     * Dialog listener used when the host app supplies a SignDialogCallback. Confirming starts
     * contract signing of kind 11 for the stored payType, and cancelling does nothing.
     */
    public final class SignConfirmListener implements DialogListener {
        private UnionPayCashierActivity activity = UnionPayCashierActivity.this;
        private String payType;

        public SignConfirmListener(String type) {
            payType = type;
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final void confirm() {
            new ContractSigner(getContext(activity), PayConfig.getInstance().idValue, PayConfig.getInstance().transactionCode,
                    getPrivateKey(activity), 11, payType).start();
            // Marking WeChat as signed makes the next wechatpay click query the contract status
            // instead of starting another signing.
            if ("WX".equals(payType)) {
                markWeChatSigned(activity);
            }
        }
    }

    /**
     * 显示弹窗提醒需开通签约
     */
    private void showNeedSignDialog(String payType) {
        // A SignDialogCallback registered in PayConfig replaces the built-in dialog; the built-in
        // one runs SignStartAction on confirm.
        SignDialogCallback signDialogCallback = PayConfig.getInstance().signDialogCallback;
        if (signDialogCallback != null) {
            signDialogCallback.callDialog(this, new SignConfirmListener(payType));
            return;
        }
        DialogUtil.showConfirmDialog(context, ResourceLookup.getLayoutId(context, "union_pay_common_dialog"), "", "",
                getString(ResourceLookup.getStringId(context, "union_pay_need_new_sign")), false, false, true, false, true,
                getString(ResourceLookup.getStringId(context, "union_pay_comfirm_btn")),
                new SignStartAction(this, payType));
    }

    /**
     * Handles clicks on either list; it holds the list it was built for, so positions map to that
     * list's rows.
     */
    final class PayMethodClickListener implements AdapterView.OnItemClickListener {
        private UnionPayCashierActivity activity = UnionPayCashierActivity.this;
        private List<PayChannel> items = null;

        public PayMethodClickListener(List<PayChannel> items) {
            this.items = items;
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks outside the list range, rapid repeat clicks and clicks while a payment
            // request is in progress are ignored.
            if (items != null && position < items.size()) {
                //防止快速点击
                if (!PayUtils2.isRapidClick() && !activity.payInProgress) {
                    String payType = items.get(position).payType;
                    if (!PayUtils.isEmpty(payType)) {
                        // For top-ups only alipay, wechatpay and cmpay react, each with exCode 19;
                        // clicks on other rows do nothing.
                        if ("recharge".equals(activity.businessType)) {
                            if ("alipay".equals(payType)) {
                                Logger2.debug(getLogTag(), "\u4f7f\u7528\u652f\u4ed8\u5b9d\u5145\u503c");
                                startPayExternal(activity, 19, "AP", "alipay", "", "", "");
                            } else if ("wechatpay".equals(payType)) {
                                if (!PayUtils2.isWeChatInstalled(getContext(activity))) {
                                    showTipDialog(activity,
                                            "\u6682\u65f6\u65e0\u6cd5\u4f7f\u7528\u5fae\u4fe1\u652f\u4ed8\uff0c\u8bf7\u5b89\u88c5\u65b0\u7248\u5fae\u4fe1\u6216\u9009\u62e9\u5176\u4ed6\u652f\u4ed8\u65b9\u5f0f");
                                } else {
                                    Logger2.debug(getLogTag(), "\u4f7f\u7528\u5fae\u4fe1\u5145\u503c");
                                    startPayExternal(activity, 19, "WX", "wechatpay", "", "", "");
                                }
                            } else if ("cmpay".equals(payType)) {
                                Logger2.debug(getLogTag(), "\u4f7f\u7528\u548c\u5305\u5145\u503c");
                                startPayExternal(activity, 19, "MO", "cmpay", "", "", "");
                            }
                        } else {
                            if ("phonepay".equals(payType)) {
                                // Phone-bill and credit payment are not offered while combined
                                // payment is on; the click is ignored.
                                if (isCombinationPay(activity)) {
                                    return;
                                }
                                PhonePayUtil phonePayUtil = new PhonePayUtil(getContext(activity));
                                phonePayUtil.startPayFlow(activity.phonePayBean, activity.sunEnum, activity.oneKeyPayEnabled, activity.unionPayEnabled);
                            } else if ("alipay".equals(payType)) {
                                // With holdPay "0" or "2" the signing flow runs. alipayFree 1
                                // needs a new contract, 0 means one exists; other values do
                                // nothing. Any other holdPay makes a plain payment with exCode 20.
                                if ("0".equals(getHoldPay(activity)) || "2".equals(getHoldPay(activity))) {
                                    if (1 == activity.alipayFree) {
                                        if (!PayUtils2.isAlipayInstalled(getContext(activity))) {
                                            showTipDialog(activity,
                                                    "\u6682\u65f6\u65e0\u6cd5\u4f7f\u7528\u652f\u4ed8\u5b9d\u652f\u4ed8\uff0c\u8bf7\u5b89\u88c5\u652f\u4ed8\u5b9d\u6216\u9009\u62e9\u5176\u4ed6\u652f\u4ed8\u65b9\u5f0f");
                                        } else {
                                            // showSignTip "0" asks for confirmation first;
                                            // otherwise signing starts straight away.
                                            if ("0".equals(getShowSignTip(activity))) {
                                                showNeedSignDialogFor(activity, "AP");
                                            } else {
                                                new ContractSigner(getContext(activity), PayConfig.getInstance().idValue, PayConfig.getInstance().transactionCode,
                                                        getPrivateKey(activity), 11, "AP").start();
                                            }
                                        }
                                    } else if (0 == activity.alipayFree) {
                                        if ("2".equals(getHoldPay(activity))) {
                                            PayUtils.showPayResult(getContext(activity), null, "S007",
                                                    "\u7b7e\u7ea6\u6210\u529f", "AP", null, getLogTag());
                                        } else {
                                            startPayExternal(activity, 18, "AP", "holdpay", "", "", "");
                                        }
                                    }
                                } else {
                                    startPayExternal(activity, 20, "AP", "alipay", "", "", "");
                                }
                            } else if ("wechatpay".equals(payType)) {
                                if (!PayUtils2.isWeChatInstalled(getContext(activity))) {
                                    showTipDialog(activity,
                                            "\u6682\u65f6\u65e0\u6cd5\u4f7f\u7528\u5fae\u4fe1\u652f\u4ed8\uff0c\u8bf7\u5b89\u88c5\u65b0\u7248\u5fae\u4fe1\u6216\u9009\u62e9\u5176\u4ed6\u652f\u4ed8\u65b9\u5f0f");
                                } else {
                                    if ("0".equals(getHoldPay(activity)) || "2".equals(getHoldPay(activity))) {
                                        Logger2.debug(getLogTag(), "\u4f7f\u7528\u5fae\u4fe1\u4ee3\u6263\u65b9\u5f0f");
                                        // Once a WeChat signing has been started in this session,
                                        // the contract status is queried instead of signing again.
                                        if (activity.weChatSigned) {
                                            checkSignStatus(activity, "WX");
                                            return;
                                        }
                                        if (1 == activity.weChatFree) {
                                            Logger2.debug(getLogTag(), "\u9700\u8981\u5f00\u901a\u5fae\u4fe1\u4ee3\u6263");
                                            if ("0".equals(getShowSignTip(activity))) {
                                                showNeedSignDialogFor(activity, "WX");
                                            } else {
                                                new ContractSigner(getContext(activity), PayConfig.getInstance().idValue, PayConfig.getInstance().transactionCode,
                                                        getPrivateKey(activity), 11, "WX").start();
                                                markWeChatSigned(activity);
                                            }
                                        } else if (0 == activity.weChatFree) {
                                            Logger2.debug(getLogTag(), "\u5fae\u4fe1\u4ee3\u6263\u5df2\u5f00\u901a");
                                            if ("2".equals(getHoldPay(activity))) {
                                                PayUtils.showPayResult(getContext(activity), null, "S007",
                                                        "\u7b7e\u7ea6\u6210\u529f", "WX", null, getLogTag());
                                            } else {
                                                startPayExternal(activity, 18, "WX", "holdpay", "", "", "");
                                            }
                                        }
                                    } else {
                                        Logger2.debug(getLogTag(), "\u4f7f\u7528\u5fae\u4fe1\u652f\u4ed8\u65b9\u5f0f");
                                        startPayExternal(activity, 20, "WX", "wechatpay", "", "", "");
                                    }
                                }
                            } else if ("migumoney".equals(payType)) {
                                //避免多次点击
                                if (activity.miguApplied) {
                                    return;
                                }
                                if (!PayUtils.isEmpty(getIdValue(activity))) {
                                    double moneyDiff;
                                    double price;
                                    double miguBalancePrice;
                                    // Worked figures: payPrice 10.00, no coin discount and rate
                                    // 0.8 give a discounted price of 8.0 and a saving of 10.00 -
                                    // 8.0 = 2.0. miguCount comes from ceilToInt(1000 * 0.8).
                                    if (activity.miguDiscount > 0) {
                                        miguBalancePrice = PayUtils2.multiplyAmounts(Double.valueOf(activity.miguDiscount),
                                                Double.valueOf(activity.miguRate));
                                        price = activity.miguDiscount;
                                    } else {
                                        miguBalancePrice = PayUtils2.multiplyAmounts(Double.valueOf(Double.parseDouble(getPriceText(activity))),
                                                Double.valueOf(activity.miguRate));
                                        price = Double.parseDouble(getPriceText(activity));
                                    }
                                    // This rounds to whole coins. A price of 10.00 gives
                                    // 1000.
                                    int miguPrice2 = (int) Math.round(price * 100);
                                    // The discounted price is floored at 0.01 so a tiny price
                                    // still counts as a payment.
                                    if (miguBalancePrice < 0.01) {
                                        miguBalancePrice = 0.01;
                                    }
                                    // The saving is always measured against payPrice, even when
                                    // the discounted price came from miguDiscount.
                                    moneyDiff = PayUtils2.subtractAmounts(Double.valueOf(Double.parseDouble(getPriceText(activity))),
                                            Double.valueOf(miguBalancePrice));
                                    activity.saveMoney = PayUtils2.formatAmount(moneyDiff, false);
                                    if (activity.saveMoney.matches("[0\\.]+") || moneyDiff < 0) {
                                        activity.saveMoney = null;
                                    }
                                    //需要支付的咪咕币
                                    activity.miguCount = PayUtils2.ceilToInt(miguPrice2 * activity.miguRate);
                                    activity.miguCount = activity.miguCount <= 0 ? 1 : activity.miguCount;
                                    Logger2.debug(getLogTag(), "  \u6253\u6298\u540e\u7684\u4ef7\u683c " + String.valueOf(miguBalancePrice));
                                    Logger2.debug(getLogTag(), " \u8282\u7ea6\u7684\u4ef7\u683c " + activity.saveMoney);
                                    Logger2.debug(getLogTag(), " \u6253\u6298\u540e\u7684\u54aa\u5495\u5e01 " + String.valueOf(activity.miguCount));
                                    Logger2.debug(getLogTag(), " \u54aa\u5495\u5e01 " + String.valueOf(activity.miguBalance));
                                    //判断是否需要初始密码
                                    if (0 != activity.passwordExist) {
                                        Intent intent = new Intent(getContext(activity), MiguMoneyInitPwdActivity.class);
                                        intent.putExtra("intentFrom", 2);
                                        intent.putExtra("idValue", PayConfig.getInstance().idValue);
                                        intent.putExtra("privateKey", PayConfig.getInstance().privateKey);
                                        intent.putExtra("transactionCode", PayConfig.getInstance().transactionCode);
                                        intent.putExtra("freePayList", (Serializable) activity.freePayList);
                                        // Request code 3; the result is handled in
                                        // onActivityResult, which reports the coin payment
                                        // outcome.
                                        activity.startActivityForResult(intent, 3);
                                    } else {
                                        // The balance is cast to int before the comparison, so
                                        // 799.9 coins cannot cover a charge of 800.
                                        if (activity.miguCount <= (int) activity.miguBalance) {
                                            // freePayType 1 confirms through a dialog; any other
                                            // value opens MiguMoneyPayActivity for password entry.
                                            if (1 != activity.freePayType) {
                                                //跳转到咪咕币支付界面
                                                Intent intent = new Intent(getContext(activity), MiguMoneyPayActivity.class);
                                                intent.putExtra("miguCount", String.valueOf(activity.miguCount));
                                                intent.putExtra("noDisCount", (int) activity.miguDiscountRate);
                                                intent.putExtra("saveMoney", activity.saveMoney);
                                                intent.putExtra("freePayLimit", activity.freePayLimit);
                                                activity.startActivity(intent);
                                            } else {
                                                //免密支付
                                                showMiguPayDialog(activity, activity.saveMoney, String.valueOf(activity.miguCount));
                                            }
                                        } else {
                                            //咪咕币余额不足
                                            promptMiguRecharge(activity);
                                        }
                                    }
                                }
                            } else if ("cmpay".equals(payType)) {
                                startPayExternal(activity, 20, "MO", "cmpay", "", "", "");
                            } else if ("bankpay".equals(payType)) {
                                startPayExternal(activity, 17, "0A", "bankpay", "", "", "");
                            } else if ("creditpay".equals(payType)) {
                                if (isCombinationPay(activity)) {
                                    return;
                                }
                                // A negative creditBalance, including the -1.0 default for a
                                // missing key, starts contract signing of kind 9.
                                if (getCreditBalance(activity) < 0) {
                                    //未签约，去开通签约
                                    new ContractSigner(getContext(activity), PayConfig.getInstance().idValue, PayConfig.getInstance().transactionCode,
                                            getPrivateKey(activity), 9, "YLXY").start();
                                } else {
                                    //有优惠则按优惠后的价格支付
                                    activity.creditPayAmount = (activity.creditDiscountAmount > 0) ? activity.creditDiscountAmount : activity.totalPrice;
                                    activity.creditPayAmount = getCreditPayAmount(activity) * activity.creditDiscountRate;
                                    if (getCreditPayAmount(activity) < 0.01) {
                                        activity.creditPayAmount = 0.01;
                                    }
                                    //检测信用额度是否充足
                                    if (PayUtils2.compareAmounts(Double.valueOf(getCreditBalance(activity)),
                                            Double.valueOf(Double.parseDouble(getPriceFormat(activity).format(getCreditPayAmount(activity))))) == 2) {
                                        showCreditNotEnoughDialog(activity);
                                    } else {
                                        startPayExternal(activity, 15, "YLXY", "creditpay", "", "", "");
                                    }
                                }
                            } else if ("unpay".equals(payType)) {
                                // unpayStatus "2": an existing contract (unpayFree 0) ends with
                                // the S007 result, otherwise UnionPayActivity runs for request
                                // code 20. Status "3": signed users pay through holdpay, others
                                // start signing through startUnionPayRequest.
                                if ("2".equals(activity.unpayStatus)) {
                                    if (0 == activity.unpayFree) {
                                        PayUtils.showPayResult(getContext(activity), null, "S007",
                                                "\u7b7e\u7ea6\u6210\u529f", "UP", null, getLogTag());
                                    } else {
                                        Intent intentUnion = new Intent(getContext(activity), UnionPayActivity.class);
                                        intentUnion.putExtra("idValue", getIdValue(activity));
                                        intentUnion.putExtra("intentFrom", 2);
                                        intentUnion.putExtra("privateKey", getPrivateKey(activity));
                                        intentUnion.putExtra("transactionCode", PayConfig.getInstance().transactionCode);
                                        activity.startActivityForResult(intentUnion, 20);
                                    }
                                } else if ("3".equals(activity.unpayStatus)) {
                                    if (0 == activity.unpayFree) {
                                        startPayExternal(activity, 18, "UP", "holdpay", "", "", "");
                                    } else {
                                        activity.startUnionPayRequest();
                                    }
                                } else {
                                    startPayExternal(activity, 20, "UP", "UP", "", "", "");
                                }
                            } else if ("samsungPay".equals(payType)) {
                                // These three rows send a "UP" payment that differs only in the
                                // seType passed along with the request, and handlePayReturn routes
                                // any non-empty seType to startSePay.
                                startPayExternal(activity, 20, "UP", "UP", "", "", "02");
                            } else if ("huaweiPay".equals(payType)) {
                                startPayExternal(activity, 20, "UP", "UP", "", "", "04");
                            } else if ("miPay".equals(payType)) {
                                startPayExternal(activity, 20, "UP", "UP", "", "", "25");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles error replies to payment requests. Network failure S002 comes first, then exCode 14,
     * then branches by cashierType, and each branch maps known codes to a screen, dialog or toast.
     */
    public static void handlePayResponse(UnionPayCashierActivity activity, String bankCode,
                                         int exCode, String cashierType, String errorCode, String msg, String seType) {
        Logger2.debug(TAG, "\u670d\u52a1\u5668\u8fd4\u56de\u6536\u94f6\u53f0\u4fe1\u606f,errorCode = " + errorCode + "\uff0cmsg =" + msg);
        if ("S002".equals(errorCode)) {
            showToast(activity.context, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        } else if (exCode == 14) {
            // 支付超限时，跳转到支付界面
            if ("0137".equals(errorCode) || "0128".equals(errorCode) || "0152".equals(errorCode)) {
                activity.freePayType = 2;
                activity.freePayLimit = true;
                Intent intentPay = new Intent(activity.context, MiguMoneyPayActivity.class);
                intentPay.putExtra("miguCount", String.valueOf((int) activity.miguBalance));
                intentPay.putExtra("noDisCount", (int) activity.miguDiscountRate);
                intentPay.putExtra("saveMoney", activity.saveMoney);
                intentPay.putExtra("isCombinationPay", activity.combinationPay);
                intentPay.putExtra("miguBalance", (int) activity.miguBalance);
                intentPay.putExtra("bankCode", bankCode);
                intentPay.putExtra("payType", cashierType);
                intentPay.putExtra("freePayLimit", activity.freePayLimit);
                intentPay.putExtra("seType", seType);
                activity.startActivity(intentPay);
            } else if ("0118".equals(errorCode)) {
                activity.showMiguNotEnoughDialog(true);
            } else if ("0126".equals(errorCode) || "0119".equals(errorCode)
                    || "0127".equals(errorCode) || "0054".equals(errorCode)) {
                showToast(activity.context, msg);
            } else {
                if (1 == activity.freePayType) {
                    JSONObject returnMigu = new JSONObject();
                    try {
                        returnMigu.put("type", 1);
                    } catch (JSONException ex) {
                        Logger2.error(TAG, ex.getLocalizedMessage(), ex);
                    }
                    PayUtils.showPayResult(activity.context, returnMigu, errorCode, msg, "MGB", null, TAG);
                } else {
                    Intent intentMigu = new Intent(activity.context, MiguPayResultActivity.class);
                    intentMigu.putExtra("returnCode", errorCode);
                    intentMigu.putExtra("returnMsg", msg);
                    activity.startActivity(intentMigu);
                }
            }
        } else if ("holdpay".equals(cashierType)) {
            // Code 0052 on a "UP" signing payment offers the other bound cards when any are
            // loaded; otherwise it queries the contract list first, and BankCardListCallback
            // receives the result.
            if ("UP".equals(bankCode) && "0052".equals(errorCode)) {
                //还有绑定的卡则弹出选择，否则去查询
                if (activity.bankCards != null && !activity.bankCards.isEmpty()) {
                    activity.showBankCardPopup();
                } else {
                    if (!PayUtils2.isNetworkAvailable(activity)) {
                        showToast(activity, activity.getString(ResourceLookup.getStringId(activity, "error_network")));
                        return;
                    }
                    activity.showProgress(false);
                    PaymentRequest paymentRequest = new PaymentRequest(activity, TAG, "20051");
                    paymentRequest.queryUnionContract(activity.idValue, new BankCardListCallback(activity));
                }
            } else {
                PayUtils.showPayResult(activity.context, null, errorCode, msg, bankCode, "", TAG);
            }
        } else if ("migumoney".equals(cashierType)) {
            if ("0137".equals(errorCode) || "0128".equals(errorCode) || "0152".equals(errorCode)) {
                activity.freePayType = 2;
                activity.freePayLimit = true;
                Intent intentPay = new Intent(activity.context, MiguMoneyPayActivity.class);
                intentPay.putExtra("miguCount", String.valueOf(activity.miguCount));
                intentPay.putExtra("noDisCount", (int) activity.miguDiscountRate);
                intentPay.putExtra("saveMoney", activity.saveMoney);
                intentPay.putExtra("isCombinationPay", activity.combinationPay);
                intentPay.putExtra("miguBalance", (int) activity.miguBalance);
                intentPay.putExtra("bankCode", bankCode);
                intentPay.putExtra("payType", cashierType);
                intentPay.putExtra("freePayLimit", activity.freePayLimit);
                intentPay.putExtra("seType", seType);
                activity.startActivity(intentPay);
            } else if ("0118".equals(errorCode)) {
                activity.showMiguNotEnoughDialog(true);
            } else if ("0126".equals(errorCode) || "0119".equals(errorCode)
                    || "0127".equals(errorCode) || "0054".equals(errorCode)) {
                showToast(activity.context, msg);
            } else {
                if (1 == activity.freePayType) {
                    JSONObject returnMigu = new JSONObject();
                    try {
                        returnMigu.put("type", 1);
                    } catch (JSONException ex) {
                        Logger2.error(TAG, ex.getLocalizedMessage(), ex);
                    }
                    PayUtils.showPayResult(activity.context, returnMigu, errorCode, msg, "MGB", null, TAG);
                } else {
                    Intent intentMigu = new Intent(activity.context, MiguPayResultActivity.class);
                    intentMigu.putExtra("returnCode", errorCode);
                    intentMigu.putExtra("returnMsg", msg);
                    activity.startActivity(intentMigu);
                }
            }
        } else {
            // Code 0150 on other payments only shows a toast; any other code goes to the result
            // screen.
            if ("0150".equals(errorCode)) {
                showToast(activity.context, "\u4fe1\u7528\u4f59\u989d\u4e0d\u8db3");
            } else {
                PayUtils.showPayResult(activity.context, null, errorCode, msg, bankCode, "", TAG);
            }
        }
    }

    /**
     * 微信支付
     */
    private void startWeChatPay(JSONObject jsonObject) {
        // Sets PayConfig.weChatPayFlag to 1 before launching WeChat; an empty appSignature only
        // clears payInProgress.
        String appSignature = jsonObject.optString("appSignature");
        if (!TextUtils.isEmpty(appSignature)) {
            PayConfig.getInstance().weChatPayFlag = 1;
            WeChatPay.getInstance();
            WeChatPay.launchWeChatPay(context, appSignature);
        } else {
            payInProgress = false;
        }
    }

    /**
     * 银联支付
     */
    private void startUnionPay(JSONObject jsonObject) {
        String url = jsonObject.optString("appSignature");
        if (!TextUtils.isEmpty(url)) {
            // Starts the UnionPay SDK with this activity; the SDK's pay_result comes back through
            // onActivityResult.
            UPPayAssistEx.startPay(this, null, null, url, "00");
        } else {
            payInProgress = false;
        }
    }

    /**
     * SE卡支付
     */
    private void startSePay(JSONObject jsonObject, String seType) {
        String url = jsonObject.optString("appSignature");
        if (!TextUtils.isEmpty(url)) {
            // Same as startUnionPay but through the SE variant with the seType code; an empty URL
            // only clears payInProgress.
            UPPayAssistEx.startSEPay(context, null, null, url, "00", seType);
        } else {
            payInProgress = false;
        }
    }

    /**
     * 和包支付
     */
    private void startCmPay(JSONObject jsonObject) {
        // 注册支付回调接口
        MocamOpenPayManager.getInstance().setMocamOpenPayListener(new MocamPayResponseListener(this));
        // The listener is registered before pay is called so that the payment response can reach
        // this activity.
        String appSinature = jsonObject.optString("appSignature");
        MocamOpenPayManager.getInstance().pay(this, appSinature, "MIGU_ACCOUNT");
    }

    /**
     * Static bridge so classes outside this one can start a payment request.
     */
    public static void startPayExternal(UnionPayCashierActivity obj, int type, String channel, String payWay, String needPayAmount2, String idValue2, String seType) {
        obj.startPay(type, channel, payWay, needPayAmount2, idValue2, seType);
    }

    /**
     * Sends the request with an empty showSignTip.
     */
    private void startPay(int exCode, String channel, String payWay, String needPayAmount2, String idValue, String seType) {
        this.startPaymentRequest(exCode, channel, payWay, needPayAmount2, idValue, "", seType);
    }

    /**
     * Refreshes balances and flags from a user info reply. For "WX" it continues the WeChat
     * signing flow; for any other payWay it recomputes the combined-payment figures on the
     * migumoney row of both lists, updates balances and refreshes the adapters.
     */
    public static void parseBusinessData(UnionPayCashierActivity activity, JSONObject busiDataJson, String payWay) {
        Logger2.debug(TAG, "mBusiDataJson is " + busiDataJson.toString());
        activity.miguBalance = busiDataJson.optDouble("miguBalance", -1.0);
        activity.creditBalance = busiDataJson.optDouble("creditBalance", -1.0);
        activity.passwordExist = busiDataJson.optInt("passwdIsExist");
        activity.freePayType = busiDataJson.optInt("type");
        activity.weChatFree = busiDataJson.optInt("isWeChatFree");
        //是否开启微信免密支付
        if ("WX".equals(payWay)) {
            if (1 == activity.weChatFree) {
                Logger2.debug(TAG, "\u9700\u8981\u5f00\u901a\u5fae\u4fe1\u4ee3\u6263");
                if ("0".equals(activity.showSignTip)) {
                    activity.showNeedSignDialog("WX");
                } else {
                    new ContractSigner(activity.context, PayConfig.getInstance().idValue, PayConfig.getInstance().transactionCode,
                            activity.privateKey, 11, "WX").start();
                }
            } else if (0 == activity.weChatFree) {
                Logger2.debug(TAG, "\u5fae\u4fe1\u4ee3\u6263\u5df2\u5f00\u901a");
                if ("2".equals(activity.holdPay)) {
                    PayUtils.showPayResult(activity.context, null, "S007",
                            "\u7b7e\u7ea6\u6210\u529f", "WX", null, TAG);
                } else {
                    activity.startPay(18, "WX", "holdpay", "", "", "");
                }
            }
        } else {
            PayChannel payChannel = new PayChannel();
            if (activity.displayItems.size() > 0) {
                for (int i = 0; i < activity.displayItems.size(); i++) {
                    payChannel = activity.displayItems.get(i);
                    //组合支付金额
                    if ("migumoney".equals(activity.displayItems.get(i).payType)) {
                        // Combined payment is switched back on when coins were already applied and
                        // a positive balance has arrived.
                        if (activity.miguApplied && activity.miguBalance > 0) {
                            activity.combinationPay = true;
                        }
                        if (activity.combinationPay) {
                            // Same arithmetic as in parseCashierData: miguBalance 500 at rate 0.5
                            // covers 10.0 of the price, and a payPrice of 15.00 leaves 5.0 to pay
                            // in cash.
                            double miguBalancePrice = PayUtils2.floorToCents(activity.miguBalance / activity.miguRate * 0.01);
                            int miguPrice2 = (int) Math.round(Double.parseDouble(activity.payPrice) * 100);//打折前需支付的咪咕币
                            double miguPriceDiscount;
                            if (activity.miguDiscount > 0) {
                                miguPriceDiscount = PayUtils2.subtractAmounts(Double.valueOf(activity.miguDiscount),
                                        Double.valueOf(miguBalancePrice));
                            } else {
                                miguPriceDiscount = PayUtils2.subtractAmounts(Double.valueOf(Double.parseDouble(activity.payPrice)),
                                        Double.valueOf(miguBalancePrice));
                            }
                            activity.needPayAmount = PayUtils2.formatAmount(miguPriceDiscount, true);//打折后尚需现金支付的金额
                            if (activity.needPayAmount.matches("[0\\.]+") || miguPriceDiscount < 0) {
                                activity.needPayAmount = null;
                            }
                            //打折后需支付的咪咕币
                            activity.miguCount = PayUtils2.ceilToInt(miguPrice2 * activity.miguRate);
                            activity.miguCount = activity.miguCount <= 0 ? 1 : activity.miguCount;
                            if (activity.needPayAmount != null) {
                                activity.miguApplied = true;
                                activity.miguInsufficient = false;
                                if (activity.miguBalance <= 0) {
                                    activity.combinationPay = false;
                                }
                            } else {
                                activity.miguApplied = false;
                                activity.combinationPay = false;
                                activity.miguInsufficient = true;
                            }
                            activity.saveMoney = PayUtils2.formatAmount((activity.miguBalance / activity.miguRate - activity.miguBalance) * 0.01, false);//节约的价格
                            if (activity.saveMoney.matches("[0\\.]+") || miguPriceDiscount < 0) {
                                activity.saveMoney = null;
                            }
                            Logger2.debug(TAG, " \u8fd8\u9700\u652f\u4ed8\u91d1\u989d " + activity.needPayAmount);
                            Logger2.debug(TAG, " \u6253\u6298\u524d\u9700\u652f\u4ed8\u7684\u54aa\u5495\u5e01 " + String.valueOf(miguPrice2));
                            Logger2.debug(TAG, " \u54aa\u5495\u5e01\u6298\u6263 " + String.valueOf(activity.miguDiscountRate));
                            Logger2.debug(TAG, " \u6253\u6298\u540e\u9700\u652f\u4ed8\u7684\u54aa\u5495\u5e01 " + String.valueOf(activity.miguCount));
                            Logger2.debug(TAG, " \u8282\u7ea6\u7684\u4ef7\u683c " + activity.saveMoney);
                            Logger2.debug(TAG, " \u8d26\u6237\u62e5\u6709\u54aa\u5495\u5e01\u6570\u91cf " + String.valueOf(activity.miguBalance));
                            Logger2.debug(TAG, " \u8d26\u6237\u54aa\u5495\u5e01\u662f\u5426\u5145\u8db3 " + String.valueOf(activity.miguInsufficient));
                            payChannel.payPrice = activity.payPrice;
                            payChannel.miguApplied = activity.miguApplied;
                            payChannel.miguInsufficient = activity.miguInsufficient;
                            payChannel.needPayAmount = activity.needPayAmount;
                        }
                        payChannel.balance = (float) activity.miguBalance;
                    }
                    //信用余额
                    if ("creditpay".equals(activity.displayItems.get(i).payType)) {
                        payChannel.balance = (float) activity.creditBalance;
                    }
                    // Each row gets combinationPay as it stands when the loop reaches it, so rows
                    // after the migumoney row see any change made there.
                    payChannel.combinationPay = activity.combinationPay;
                }
                // notifyDataSetInvalidated makes the visible list redraw every row with the
                // updated balances and flags.
                activity.showAdapter.notifyDataSetInvalidated();
            }
            // The folded list goes through the same recomputation, so a migumoney row behind
            // "more" is updated too.
            if (activity.moreItems.size() > 0) {
                for (int i = 0; i < activity.moreItems.size(); i++) {
                    payChannel = activity.moreItems.get(i);
                    //组合支付金额
                    if ("migumoney".equals(activity.moreItems.get(i).payType)) {
                        if (activity.miguApplied && activity.miguBalance > 0) {
                            activity.combinationPay = true;
                        }
                        if (activity.combinationPay) {
                            double miguBalancePrice = PayUtils2.floorToCents(activity.miguBalance / activity.miguRate * 0.01);
                            int miguPrice2 = (int) Math.round(Double.parseDouble(activity.payPrice) * 100);//打折前需支付的咪咕币
                            double miguPriceDiscount;
                            if (activity.miguDiscount > 0) {
                                miguPriceDiscount = PayUtils2.subtractAmounts(Double.valueOf(activity.miguDiscount),
                                        Double.valueOf(miguBalancePrice));
                            } else {
                                miguPriceDiscount = PayUtils2.subtractAmounts(Double.valueOf(Double.parseDouble(activity.payPrice)),
                                        Double.valueOf(miguBalancePrice));
                            }
                            activity.needPayAmount = PayUtils2.formatAmount(miguPriceDiscount, true);//打折后尚需现金支付的金额
                            if (activity.needPayAmount.matches("[0\\.]+") || miguPriceDiscount < 0) {
                                activity.needPayAmount = null;
                            }
                            //打折后需支付的咪咕币
                            activity.miguCount = PayUtils2.ceilToInt(miguPrice2 * activity.miguRate);
                            activity.miguCount = activity.miguCount <= 0 ? 1 : activity.miguCount;
                            if (activity.needPayAmount != null) {
                                activity.miguApplied = true;
                                activity.miguInsufficient = false;
                                if (activity.miguBalance <= 0) {
                                    activity.combinationPay = false;
                                }
                            } else {
                                activity.miguApplied = false;
                                activity.combinationPay = false;
                                activity.miguInsufficient = true;
                            }
                            activity.saveMoney = PayUtils2.formatAmount((activity.miguBalance / activity.miguRate - activity.miguBalance) * 0.01, false);//节约的价格
                            if (activity.saveMoney.matches("[0\\.]+") || miguPriceDiscount < 0) {
                                activity.saveMoney = null;
                            }
                            Logger2.debug(TAG, " \u8fd8\u9700\u652f\u4ed8\u91d1\u989d " + activity.needPayAmount);
                            Logger2.debug(TAG, " \u6253\u6298\u524d\u9700\u652f\u4ed8\u7684\u54aa\u5495\u5e01 " + String.valueOf(miguPrice2));
                            Logger2.debug(TAG, " \u54aa\u5495\u5e01\u6298\u6263 " + String.valueOf(activity.miguDiscountRate));
                            Logger2.debug(TAG, " \u6253\u6298\u540e\u9700\u652f\u4ed8\u7684\u54aa\u5495\u5e01 " + String.valueOf(activity.miguCount));
                            Logger2.debug(TAG, " \u8282\u7ea6\u7684\u4ef7\u683c " + activity.saveMoney);
                            Logger2.debug(TAG, " \u8d26\u6237\u62e5\u6709\u54aa\u5495\u5e01\u6570\u91cf " + String.valueOf(activity.miguBalance));
                            Logger2.debug(TAG, " \u8d26\u6237\u54aa\u5495\u5e01\u662f\u5426\u5145\u8db3 " + String.valueOf(activity.miguInsufficient));
                            payChannel.payPrice = activity.payPrice;
                            payChannel.miguApplied = activity.miguApplied;
                            payChannel.miguInsufficient = activity.miguInsufficient;
                            payChannel.needPayAmount = activity.needPayAmount;
                        }
                        payChannel.balance = (float) activity.miguBalance;
                    }
                    //信用余额
                    if ("creditpay".equals(activity.moreItems.get(i).payType)) {
                        payChannel.balance = (float) activity.creditBalance;
                    }
                    payChannel.combinationPay = activity.combinationPay;
                }
                activity.moreAdapter.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Static bridge so request callbacks can route a server reply into handlePayReturn.
     */
    public static void handlePayReturnExternal(UnionPayCashierActivity obj, JSONObject jsonObject, String bankCode, String payType, String seType) {
        obj.handlePayReturn(jsonObject, bankCode, payType, seType);
    }

    /**
     * 组合支付时撤销冻结
     */
    public static void reverseFrozenPay(UnionPayCashierActivity activity) {
        // Posts the reversal only after a successful combined payment has set frozenReverse;
        // FreezeUnfreezeLogCallback receives the reply.
        if (activity.frozenReverse) {
            Logger2.debug(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>\u51bb\u7ed3\u53cd\u64a4<<<<<<<<<<<<<<<<<<<<<");
            ServiceInfoClient client = new ServiceInfoClient(activity.context, TAG);
            String serviceInfo = client.buildServiceInfoParams(PayConfig.getInstance().transactionCode);
            Logger2.debug(TAG, "\u51bb\u7ed3\u53cd\u64a4\u53d1\u9001\u4fe1\u606f\u4e3a" + serviceInfo);

            client.callback = new FreezeUnfreezeLogCallback(activity);
            ServiceInfoClient.ServiceInfoHandler handler = client.new ServiceInfoHandler();
            try {
                // Sent asynchronously with request code 20005; AuthException and any other failure
                // are only logged.
                HttpUtil2.postAsync(serviceInfo, "https://pay.example:8080/pay-web/user/paymentRequestBack", 20005, handler);
            } catch (AuthException authException) {
                Logger2.error(authException.getLocalizedMessage(), authException);
            } catch (Exception e) {
                Logger2.error(e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * Static bridge so callbacks can dismiss the progress indicator.
     */
    public static void hideProgress(UnionPayCashierActivity activity) {
        activity.dismissProgress();
    }

    /**
     * Sends a payment request. Combined payments with exCode 20, 18 or 17 first go to a password
     * setup screen, a password screen or a confirmation dialog and return without sending.
     */
    private void startPaymentRequest(int exCode, String channel, String payWay, String needPayAmount2, String idValue2, String showSignTip, String seType) {
        if (!PayUtils2.isNetworkAvailable(context)) {
            showToast(context, getString(ResourceLookup.getStringId(context, "error_network")));
            return;
        }
        PaymentRequest2 paymentRequest = new PaymentRequest2(context, TAG);
        // Combined payment with passwordExist nonzero goes to password setup (request 3); with
        // freePayType other than 1 it goes to password entry; with freePayType 1 it asks for
        // confirmation through showSaveMoneyDialog.
        if (combinationPay && (20 == exCode || 18 == exCode || 17 == exCode)) {   //组合支付需要先进行密码设置和判定
            if (0 != passwordExist) {
                Intent intent = new Intent(context, MiguMoneyInitPwdActivity.class);
                intent.putExtra("intentFrom", 2);
                intent.putExtra("idValue", PayConfig.getInstance().idValue);
                intent.putExtra("privateKey", PayConfig.getInstance().privateKey);
                intent.putExtra("transactionCode", PayConfig.getInstance().transactionCode);
                intent.putExtra("freePayList", (Serializable) freePayList);
                intent.putExtra("isCombinationPay", combinationPay);
                intent.putExtra("miguBalance", (int) miguBalance);
                intent.putExtra("bankCode", channel);
                intent.putExtra("payType", payWay);
                intent.putExtra("seType", seType);
                this.startActivityForResult(intent, 3);//组合支付密码设置
                return;
            }
            if (1 != freePayType) {//组合支付输入密码
                Intent intent = new Intent(context, MiguMoneyPayActivity.class);
                intent.putExtra("miguCount", String.valueOf((int) miguBalance));
                intent.putExtra("noDisCount", (int) miguDiscountRate);
                intent.putExtra("saveMoney", saveMoney);
                intent.putExtra("isCombinationPay", combinationPay);
                intent.putExtra("miguBalance", (int) miguBalance);
                intent.putExtra("bankCode", channel);
                intent.putExtra("payType", payWay);
                intent.putExtra("freePayLimit", freePayLimit);
                intent.putExtra("seType", seType);
                this.startActivity(intent);
                return;
            }
            showSaveMoneyDialog(exCode, channel, payWay, needPayAmount2, idValue2, saveMoney, (int) miguBalance, seType);
            return;
        }
        // payInProgress is set only on this sending path; the click listener blocks further clicks
        // until onResume, onNewIntent or a launch failure clears it.
        payInProgress = true;
        showProgress(true);
        String requestParams = paymentRequest.sendContractPayment(exCode, channel, needPayAmount2, idValue2, showSignTip, seType);
        Logger2.debug(TAG, "\u652f\u4ed8\u8bf7\u6c42\u53d1\u9001\u4fe1\u606f\u4e3a" + requestParams);

        // PayResultCallback2 keeps channel, payWay and seType so the reply can be routed without
        // reading state again.
        paymentRequest.submitPaymentRequest(requestParams, new PayResultCallback2(this, channel, payWay, seType));
    }

    /**
     * Confirmation dialog for a password-free combined payment. The saving line appears only when
     * fullDiscount is false and there is a saving; the two layouts confirm through different
     * callbacks.
     */
    private void showSaveMoneyDialog(final int exCode, final String channel,
                                     final String payWay, final String needPayAmount2, final String idValue2,
                                     String saveMoneyText, final int miguCountToPay, final String seType) {
        if (!fullDiscount && !TextUtils.isEmpty(saveMoneyText)) {
            DialogUtil.showConfirmDialog(context, ResourceLookup.getLayoutId(context, "union_pay_common_dialog"),
                    getString(ResourceLookup.getStringId(context, "union_pay_migu_money_save_this")) + miguCountToPay
                            + getString(ResourceLookup.getStringId(context, "union_pay_migu_all_money_util")),
                    "(" + getString(ResourceLookup.getStringId(context, "union_pay_migu_save_money")) + saveMoneyText
                            + getString(ResourceLookup.getStringId(context, "union_pay_unit_yuan")) + ")",
                    "", true, true, false, true, true,
                    getString(ResourceLookup.getStringId(context, "union_pay_comfirm_btn")),
                    new UnionPayAltPayCallback(this, exCode, channel, idValue2, miguCountToPay, seType, payWay));
        } else {
            DialogUtil.showConfirmDialog(context, ResourceLookup.getLayoutId(context, "union_pay_common_dialog"), "",
                    "", getString(ResourceLookup.getStringId(context, "union_pay_migu_money_save_this")) + miguCountToPay
                            + getString(ResourceLookup.getStringId(context, "union_pay_migu_all_money_util")),
                    false, false, true, true, true,
                    getString(ResourceLookup.getStringId(context, "union_pay_comfirm_btn")),
                    new UnionPayPayCallback(this, exCode, channel, needPayAmount2,
                            idValue2, miguCountToPay, seType, payWay));
        }
    }

    /**
     * Sets the list's height to the total of its rows. Each row is built and measured with
     * measure(0, 0), then the dividers are added; three 60px rows with a 1px divider give 182px.
     */
    private static void adjustListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Lists without an adapter keep their layout height.
        if (adapter == null) return;

        int count = adapter.getCount();
        int height = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Binds row clicks to the given list, refreshes whichever adapter was passed, sizes the list
     * to its rows and finally shows the content area.
     */
    private void setupListView(ListView listView, List<PayChannel> payList,
                               PaymentListAdapter showAdapter2, PaymentListAdapter moreAdapter2) {
        listView.setOnItemClickListener(new PayMethodClickListener(payList));
        listView.setFocusable(false);
        // TouchInterceptListener receives this activity and handles the list's touch events.
        listView.setOnTouchListener(new TouchInterceptListener(this));
        adjustListViewHeight(listView);
        if (null != showAdapter2) {
            showAdapter2.notifyDataSetInvalidated();
        }
        if (null != moreAdapter2) {
            moreAdapter2.notifyDataSetInvalidated();
        }
        dataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Parses the price into totalPrice, floors it at 0.01 and formats it to two decimals: "0"
     * gives "0.01" and "12.349" gives "12.34". Text that is not a number is returned unchanged and
     * totalPrice keeps its previous value.
     */
    private String formatPrice(String priceText) {
        try {
            totalPrice = Double.parseDouble(priceText);
            if (totalPrice < 0.01) {
                totalPrice = 0.01;
            }
            return priceFormat.format(totalPrice);
        } catch (Exception e) {
            return priceText;
        }
    }

    /**
     * Only positive values are truncated; zero and the -1.0 sentinel come back unchanged.
     */
    private double roundToCent(double value) {
        return value > 0.0 ? new BigDecimal(priceFormat.format(value)).doubleValue() : value;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Reacts only to the first ACTION_DOWN of a back press, so holding the key shows one
        // dialog. Back key events are consumed here and not passed on to super.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getAction() == 0 && keyEvent.getRepeatCount() == 0) {
                showExitDialog();
            }
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 6: status "0" is a success; any other status, including a missing one, shows
        // S009 with resultMsg.
        if (requestCode == 6) {
            if (null != data) {
                String signResult = data.getStringExtra("status");
                String signResultMsg = data.getStringExtra("resultMsg");
                String signBankCode = data.getStringExtra("bankCode");
                Logger2.debug(TAG, "signResult=" + signResult + ",signResultMsg=" + signResultMsg + ",signBankCode=" + signBankCode);
                if ("0".equals(signResult)) {
                    PayUtils.showPayResult(this.context, null, "0000", "\u652f\u4ed8\u6210\u529f", signBankCode, null, TAG);
                } else {
                    PayUtils.showPayResult(this.context, null, "S009", signResultMsg, signBankCode, null, TAG);
                }
            }
        } else if (requestCode == 11) {
            Logger2.debug(TAG, "\u5fae\u4fe1\u652f\u4ed8\u53d6\u6d88");
        } else if (requestCode == 20) {
            if (-1 == resultCode) {
                PayUtils.showPayResult(this.context, null, "S007", "\u7b7e\u7ea6\u6210\u529f", "UP", null, TAG);
                finish();
            }
        } else if (requestCode == 2) {
            // Request 2 from phone-bill payment: a "cancel" result is ignored, and resultCode 1 is
            // a success while any other value shows S009 with the statusCode.
            if (data != null && !"cancel".equals(data.getStringExtra("result"))) {
                int signResult = data.getIntExtra("resultCode", 0);
                String signResultMsg = data.getStringExtra("message");
                String signStatusCode = data.getStringExtra("statusCode");
                if (1 != signResult) {
                    PayUtils.showPayResult(this.context, null, "S009", signResultMsg, "HF", signStatusCode, TAG);
                } else {
                    PayUtils.showPayResult(this.context, null, "0000", "\u652f\u4ed8\u6210\u529f", "HF", signStatusCode, TAG);
                }
            }
        } else if (requestCode == 3) {
            if (-1 == resultCode && null != data) {
                //返回码
                String returnCode3 = data.getStringExtra("returnCode");
                //返回码说明
                String returnMsg3 = data.getStringExtra("returnMsg");
                //是否免密支付
                String isFreePay = data.getStringExtra("isFreePay");
                // A missing passwdIsExist reads as 1, so the next coin payment goes to password
                // setup again.
                passwordExist = data.getIntExtra("passwdIsExist", 1);
                freePayType = "1".equals(isFreePay) ? 1 : 2;
                if (1 == freePayType) {
                    // With password-free payment, code "0118" shows the top-up prompt; other codes
                    // are shown as the result.
                    if ("0118".equals(returnCode3)) {
                        showMiguNotEnoughDialog(false);
                    } else {
                        JSONObject returnMigu = new JSONObject();
                        try {
                            returnMigu.put("type", 1);
                        } catch (JSONException ex) {
                            Logger2.error(TAG, ex.getLocalizedMessage(), ex);
                        }
                        PayUtils.showPayResult(this.context, returnMigu, returnCode3, returnMsg3, "MGB",
                                null, TAG);
                    }
                } else {
                    Intent intent = new Intent(this, MiguPayResultActivity.class);
                    intent.putExtra("returnCode", returnCode3);
                    intent.putExtra("returnMsg", returnMsg3);
                    intent.putExtra("miguCount", String.valueOf(miguCount));
                    intent.putExtra("noDisCount", (int) miguDiscountRate);
                    intent.putExtra("saveMoney", saveMoney);
                    this.startActivity(intent);
                }
            }
        }
        // This check runs after every branch above, whatever the request code; only "success" and
        // "fail", in any letter case, produce a result.
        if (data != null && data.getExtras() != null) {
            String payResult = data.getExtras().getString("pay_result");
            if (payResult == null) {
                Logger2.warn(TAG, "pay_result is null");
                return;
            }
            if (payResult.equalsIgnoreCase("success")) {
                PayUtils.showPayResult(this.context, null, "0000", "\u652f\u4ed8\u6210\u529f", "UP", null, TAG);
            } else if (payResult.equalsIgnoreCase("fail")) {
                PayUtils.showPayResult(this.context, null, "S009", "\u8ba2\u5355\u5904\u7406\u5931\u8d25", "UP", null, TAG);
            }
        }
    }

    /**
     * Starts UnionPay contract signing with request type 20052; SignPageRedirectCallback handles
     * the reply. Without network it only shows a toast.
     */
    public final void startUnionPayRequest() {
        if (PayUtils2.isNetworkAvailable(context)) {
            // 开始签约操作
            showProgress(false);
            PaymentRequest paymentRequest = new PaymentRequest(context, TAG, "20052");
            paymentRequest.signUnionPay(idValue, PayConfig.getInstance().transactionCode, "UP", PayConfig.getInstance().returnUrl, new SignPageRedirectCallback(this));
        } else {
            showToast(context, getString(ResourceLookup.getStringId(context, "error_network")));
        }
    }

    /*
     * 展示银行卡列表popupWindow
     */
    public final void showBankCardPopup() {
        if (bankCards != null && !bankCards.isEmpty()) {
            PayItem item = new PayItem();
            item.orderId = selectedBank;
            // indexOf relies on PayItem.equals to find the card matching selectedBank; that card
            // is disabled so it is not offered again.
            int selectedIndex = bankCards.indexOf(item);
            if (selectedIndex != -1) {
                bankCards.get(selectedIndex).enabled = false;
            }
            boolean canDisplay = false;
            for (PayItem bankCard : bankCards) {
                if (bankCard.enabled) {
                    canDisplay = true;
                    break;
                }
            }
            // If no card is still enabled, only a toast is shown and the popup stays closed.
            if (!canDisplay) {
                showToast(context, context.getString(ResourceLookup.getStringId(context, "union_pay_change_pay_method")));
            } else {
                showToast(context, context.getString(ResourceLookup.getStringId(context, "union_pay_change_bank_card")));
                // The popup and its adapter are created on first use over the current bankCards
                // list; later calls only refresh that adapter.
                if (bankCardPopup == null) {
                    View contentView = View.inflate(this, ResourceLookup.getLayoutId(this, "union_pay_pop_window_select_bank_card"), null);
                    contentView.setOnClickListener(new CancelDialogClickListener(this));
                    contentView.findViewById(ResourceLookup.getId(this, "btn_close")).setOnClickListener(new CloseDialogClickListener(this));
                    ListView lvBankCardList = (ListView) contentView.findViewById(ResourceLookup.getId(this, "lv_bank_card"));
                    bankCardAdapter = new BankCardAdapter(context, bankCards, new HoldPayCallback(this));
                    lvBankCardList.setAdapter(bankCardAdapter);
                    bankCardPopup = new PopupWindow(contentView, -1, -1, true);
                    bankCardPopup.setOutsideTouchable(true);
                    bankCardPopup.setBackgroundDrawable(new BitmapDrawable());
                } else {
                    bankCardAdapter.notifyDataSetChanged();
                }
                bankCardPopup.showAtLocation(rootView, 81, 0, 0);
            }
        }
    }

    /**
     * The checks are separate ifs, so a click runs every branch whose id matches.
     */
    @Override
    public void onClick(View v) {
        if ((v.getId() == ResourceLookup.getId(context, "union_pay_cashier_advert_iv") || v.getId() == ResourceLookup.getId(context, "union_pay_cashier_advert_iv_two"))) {
            Logger2.debug(TAG, "openAdvert");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // A failed launch, for example when no app can handle the link, only shows a toast.
            Uri content_url = Uri.parse("https://bank.example/creditcard/indexActivity.htm?data=002465");
            intent.setData(content_url);
            try {
                startActivity(intent);
            } catch (Exception e) {
                showToast(context, getString(ResourceLookup.getStringId(context, "open_pic_fail_and_check_ie")));
            }
        }
        if (v.getId() == ResourceLookup.getId(context, "union_pay_cashier_del_iv")) {
            advertLayout.setVisibility(View.GONE);
            // advertHidden records that the advert has been closed.
            advertHidden = true;
        }
        if (v.getId() == ResourceLookup.getId(context, "union_pay_title_back_iv")) {
            showExitDialog();
        }
    }

    /**
     * Shared by the back key and the title back button; CancelPayAction runs when the dialog is
     * confirmed.
     */
    private void showExitDialog() {
        DialogUtil.showConfirmDialog(context, ResourceLookup.getLayoutId(context, "union_pay_common_dialog"),
                getString(ResourceLookup.getStringId(context, "union_pay_exit_dialog_up")), getString(ResourceLookup.getStringId(context, "union_pay_exit_dialog_down")),
                "", true, true, false, false, true,
                getString(ResourceLookup.getStringId(context, "union_pay_comfirm_btn")),
                new CancelPayAction(this));
    }

    /**
     * 咪咕币余额不足，提示充值
     */
    private void showMiguNotEnoughDialog(boolean fromPayResponse) {
        DialogUtil.showConfirmDialog(context, ResourceLookup.getLayoutId(context, "union_pay_common_dialog"), "", "",
                getString(ResourceLookup.getStringId(context, "union_pay_migu_money_no_enough")), false, false, true, false, true,
                getString(ResourceLookup.getStringId(context, "union_pay_recharge")), new CashierRechargeAction(this, fromPayResponse));
    }

    /**
     * 查询用户信息
     */
    private void queryUserInfo(String bankCode) {
        if (!PayUtils2.isNetworkAvailable(context)) {
            showToast(context, getString(ResourceLookup.getStringId(context, "error_network")));
            return;
        }
        showProgress(false);
        NewPayInfoQuery userInfoQuery = new NewPayInfoQuery(TAG);
        String requestParams = userInfoQuery.buildNewPayInfoParams(idValue);
        Logger2.debug(TAG, "\u5f97\u5230\u7528\u6237\u4fe1\u606f \u53d1\u9001\u4fe1\u606f\u4e3a" + requestParams);
        userInfoQuery.queryNewPayInfo(requestParams, new CashierUserInfoCallback(this, bankCode));
    }

    /**
     * Prompts for a top-up after a local balance check; the false flag marks it as not coming from
     * a server reply.
     */
    static void promptMiguRecharge(UnionPayCashierActivity activity) {
        activity.showMiguNotEnoughDialog(false);
    }

    /**
     * Shortfall dialog for credit payment; its button runs CashierRepaymentAction.
     */
    static void showCreditNotEnoughDialog(UnionPayCashierActivity activity) {
        DialogUtil.showConfirmDialog(activity.context, ResourceLookup.getLayoutId(activity.context, "union_pay_common_dialog"), "", "",
                activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_credit_no_enough")), false, false, true, false, true,
                activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_credit_repayment")), new CashierRepaymentAction(activity));
    }

    /**
     * Tip dialog whose single button runs EmptyPayAction.
     */
    static void showTipDialog(UnionPayCashierActivity activity, String tip) {
        DialogUtil.showConfirmDialog(activity.context, ResourceLookup.getLayoutId(activity.context, "union_pay_common_dialog"), "", "", tip,
                false, false, true, false, false,
                activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_comfirm_btn")), new EmptyPayAction(activity));
    }

    /**
     * Confirmation before a password-free coin payment; the layout with the saving line confirms
     * through CashierHoldPayRetryAction, the plain one through CashierHoldPayAction.
     */
    static void showMiguPayDialog(UnionPayCashierActivity activity, String saveMoneyText, String miguCountText) {
        if (!activity.fullDiscount && !TextUtils.isEmpty(saveMoneyText)) {
            DialogUtil.showConfirmDialog(activity.context, ResourceLookup.getLayoutId(activity.context, "union_pay_common_dialog"),
                    activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_migu_money_save_this")) + miguCountText
                            + activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_migu_all_money_util")),
                    "(" + activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_migu_save_money")) + saveMoneyText
                            + activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_unit_yuan")) + ")",
                    "", true, true, false, true, true,
                    activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_comfirm_btn")),
                    new CashierHoldPayRetryAction(activity));
            return;
        }
        DialogUtil.showConfirmDialog(activity.context, ResourceLookup.getLayoutId(activity.context, "union_pay_common_dialog"), "", "",
                activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_migu_money_save_this")) + miguCountText
                        + activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_migu_all_money_util")),
                false, false, true, true, true,
                activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_comfirm_btn")),
                new CashierHoldPayAction(activity));
    }

    /**
     * 查询签约状态
     */
    static void checkSignStatus(UnionPayCashierActivity activity, String bankCode) {
        if (!PayUtils2.isNetworkAvailable(activity.context)) {
            showToast(activity.context, activity.context.getString(ResourceLookup.getStringId(activity.context, "error_network")));
            return;
        }
        activity.showProgress(false);
        new PaymentRequest(activity.context, TAG, "20010").queryContract(activity.idValue, 11, bankCode,
                new CashierSignCallback(activity, bankCode));
    }

    public static void showDownloadClientDialog(UnionPayCashierActivity activity) {
        DialogUtil.showConfirmDialog(activity.context, ResourceLookup.getLayoutId(activity.context, "union_pay_common_dialog"), "", "",
                "\u8bf7\u81f3\u548c\u5305\u5b98\u7f51\u4e0b\u8f7d\u5ba2\u6237\u7aef", false, false, true, false, false,
                activity.getString(ResourceLookup.getStringId(activity.context, "button_text_confirm")), new CashierCancelAction(activity));
    }

    /**
     * Dialog whose button runs OpenUrlAction with the given type.
     */
    public static void showInstallWalletDialog(UnionPayCashierActivity activity, String type) {
        DialogUtil.showConfirmDialog(activity.context, ResourceLookup.getLayoutId(activity.context, "union_pay_common_dialog"), "", "",
                "\u68c0\u6d4b\u5230\u60a8\u8fd8\u672a\u5b89\u88c5\u548c\u5305\u652f\u4ed8\u6216\u8005\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u5148\u4e0b\u8f7d\u5b89\u88c5",
                false, false, true, false, true,
                activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_download_cmcc_pay")), new OpenUrlAction(activity, type));
    }

    /**
     * The static getters and setters from here on give listener and callback classes access to
     * this activity's private fields; each setter returns the value it stored.
     */
    public static double getCreditBalance(UnionPayCashierActivity activity) {
        return activity.creditBalance;
    }

    public static double getCreditPayAmount(UnionPayCashierActivity activity) {
        return activity.creditPayAmount;
    }

    public static DecimalFormat getPriceFormat(UnionPayCashierActivity activity) {
        return activity.priceFormat;
    }

    public static ScrollView getScrollView(UnionPayCashierActivity activity) {
        return activity.scrollView;
    }

    public static List<PayItem> getBankCards(UnionPayCashierActivity activity) {
        return activity.bankCards;
    }

    public static PopupWindow getBankCardPopup(UnionPayCashierActivity activity) {
        return activity.bankCardPopup;
    }

    public static String getSelectedBank(UnionPayCashierActivity activity) {
        return activity.selectedBank;
    }

    public static List<PayChannel> getDisplayItems(UnionPayCashierActivity activity) {
        return activity.displayItems;
    }

    public static String getNeedPayAmount(UnionPayCashierActivity activity) {
        return activity.needPayAmount;
    }

    public static PaymentListAdapter getShowAdapter(UnionPayCashierActivity activity) {
        return activity.showAdapter;
    }

    public static List<PayChannel> getMoreItems(UnionPayCashierActivity activity) {
        return activity.moreItems;
    }

    public static Context getContext(UnionPayCashierActivity activity) {
        return activity.context;
    }

    /**
     * Replacing the list does not rebind an existing popup adapter, which keeps the list it was
     * built with.
     */
    public static List<PayItem> setBankCards(UnionPayCashierActivity activity, List<PayItem> bankCards) {
        activity.bankCards = bankCards;
        return bankCards;
    }

    /**
     * Callbacks use this to clear the click guard after a request finishes.
     */
    public static boolean setPayInProgress(UnionPayCashierActivity activity, boolean payInProgress) {
        activity.payInProgress = payInProgress;
        return payInProgress;
    }

    public static PaymentListAdapter getMoreAdapter(UnionPayCashierActivity activity) {
        return activity.moreAdapter;
    }

    public static int setAlipayFree(UnionPayCashierActivity activity, int alipayFree) {
        activity.alipayFree = alipayFree;
        return alipayFree;
    }

    public static LinearLayout getMoreListLayout(UnionPayCashierActivity activity) {
        return activity.moreListLayout;
    }

    public static void showNeedSignDialogFor(UnionPayCashierActivity activity, String payType) {
        activity.showNeedSignDialog(payType);
    }

    /**
     * Only the flag changes here; rows keep their own combinationPay until parseBusinessData
     * copies the flag onto them.
     */
    public static boolean setCombinationPay(UnionPayCashierActivity activity, boolean combinationPay) {
        activity.combinationPay = combinationPay;
        return combinationPay;
    }

    public static int setWeChatFree(UnionPayCashierActivity activity, int weChatFree) {
        activity.weChatFree = weChatFree;
        return weChatFree;
    }

    public static TextView getMoreText(UnionPayCashierActivity activity) {
        return activity.moreText;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static ImageView getMoreImage(UnionPayCashierActivity activity) {
        return activity.moreImage;
    }

    public static MyListView getMoreListView(UnionPayCashierActivity activity) {
        return activity.moreListView;
    }

    public static void startUserInfoQuery(UnionPayCashierActivity activity, String bankCode) {
        activity.queryUserInfo(bankCode);
    }

    public static String setSelectedBank(UnionPayCashierActivity activity, String selectedBank) {
        activity.selectedBank = selectedBank;
        return selectedBank;
    }

    public static boolean isCombinationPay(UnionPayCashierActivity activity) {
        return activity.combinationPay;
    }

    public static String getHoldPay(UnionPayCashierActivity activity) {
        return activity.holdPay;
    }

    public static String getShowSignTip(UnionPayCashierActivity activity) {
        return activity.showSignTip;
    }

    public static String getPrivateKey(UnionPayCashierActivity activity) {
        return activity.privateKey;
    }

    /**
     * Always returns true after setting the flag.
     */
    public static boolean markWeChatSigned(UnionPayCashierActivity activity) {
        activity.weChatSigned = true;
        return true;
    }

    public static String getIdValue(UnionPayCashierActivity activity) {
        return activity.idValue;
    }

    public static String getPriceText(UnionPayCashierActivity activity) {
        return activity.payPrice;
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, be thrown without a
     * throws clause; the RuntimeException return type lets callers write "throw rethrow$(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreate_aroundBody0 call the superclass onCreate, which a static method
     * cannot reach through super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
