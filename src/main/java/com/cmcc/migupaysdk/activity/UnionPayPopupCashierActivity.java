/*
 * Runs a bottom-anchored popup cashier where a user picks a payment channel for one order, and
 * drives that channel's pay or contract-signing flow. onCreate hands control to PermissionAspect's
 * around advice, and the closure it runs calls onCreateAroundBody. That method either handles a
 * return through a "unionpay"-scheme intent, or inflates the layout, reads the price, discounts
 * and account flags from the launching intent and PayConfig, and fills the channel list. A tap on
 * a channel goes through PayMethodClickListener to startPay and requestPay, and the server reply
 * comes back through dispatchPayResponse to the matching app, web or SDK launcher. Public static
 * members such as handlePayResult, handleBusinessData and the getters and setters let code outside
 * the activity read and change the state these paths share, such as payInProgress, combinationPay,
 * miguBalance and the channel lists.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import app.pay.ui.PayConfig;
import app.pay.ui.PopupMoreClickListener;
import app.pay.ui.ClosePopupAction;
import app.pay.ui.MiguMoneyPayAction;
import app.pay.ui.ChooseRechargeNumAction;
import app.pay.ui.MiguMoneyFallbackPayAction;
import app.pay.ui.RepaymentAction;
import app.pay.ui.UserInfoCallback;
import app.pay.ui.OrderStatusCallback;
import app.pay.ui.ContractSignCallback;
import app.pay.ui.DirectPayCallback;
import app.pay.ui.SecondaryPayCallback;
import app.pay.ui.SignPageLaunchCallback;
import app.pay.ui.BankCardListCallback2;
import app.pay.ui.DismissClickListener;
import app.pay.ui.DismissDialogClickListener;
import app.pay.ui.HoldPayCallback2;
import app.pay.ui.CombinationPayListener2;
import app.pay.ui.TouchInterceptListener2;
import app.pay.ui.PayStatusCallback;
import app.pay.ui.MocamPayResponseListener2;
import payhelper.SignTipConfirmAction;
import app.pay.ui.ShowViewCallback;
import app.pay.ui.OpenUrlCallback;
import app.pay.ui.BankCardAdapter;
import app.pay.ui.PaymentMethodAdapter;
import app.pay.ui.PayItem;
import app.pay.ui.PayChannel;
import app.pay.ui.FreePayItem;
import app.pay.ui.DialogUtil;
import app.pay.ui.PayManager;
import app.pay.ui.ContractSigner;
import app.pay.ui.PaymentRequest;
import app.pay.ui.PayStatus;
import app.pay.ui.PaymentRequest2;
import app.pay.ui.NewPayInfoQuery;
import app.pay.ui.WeChatPay;
import app.pay.ui.PayUtils;
import app.pay.ui.PayUtils2;
import app.pay.ui.Logger2;
import app.pay.ui.ResourceLookup;

/**
 * The activity is its own click listener for the advert image, the advert close icon and the title
 * back icon. The "more" area and the close icon use moreClickListener instead.
 */
public class UnionPayPopupCashierActivity extends BaseActivity implements View.OnClickListener {

	private final static String TAG = UnionPayPopupCashierActivity.class.getSimpleName();

	/**
	 * Set to this activity at the start of onCreateAroundBody. The dialogs, toasts and requests
	 * below read it, so none of them may run before that assignment.
	 */
	private Context context = null;

	private int selectedPosition = -1;
	private TextView goodsNameView;
	private TextView priceView;

	private ScrollView scrollView;
	private RelativeLayout advertLayout;
	private String price;
	private PaymentMethodAdapter payAdapter;
	private ListView payListView;

	/**
	 * phonePayBean and sunEnum come from the intent extras and are handed unchanged to
	 * PhonePayUtil.startPayFlow when the "phonepay" channel is tapped.
	 */
	private PhonePayBean phonePayBean;
	private SunEnum sunEnum;
	private boolean phonePaySecondConfirm = true;
	private boolean phonePayShowTip = true;
	private boolean phonePayAvailable = true;

	private boolean fromMiguMoney = false;
	private String showSignTip;
	/**
	 * Set by requestPay just before a request is submitted, and checked by PayMethodClickListener
	 * so taps are dropped while a payment is pending. It is cleared in onResume, in onNewIntent,
	 * through setPayInProgress, and by the launchers that find no usable signature.
	 */
	private boolean payInProgress = false;

	/**
	 * Read from the request JSON, refreshed by handleBusinessData and overwritten by the migu
	 * password screen's result. A nonzero passwdIsExist sends migu payments to
	 * MiguMoneyInitPwdActivity, and userType 1 chooses the in-place confirm dialog over
	 * MiguMoneyPayActivity.
	 */
	private int passwdIsExist, userType;

	private String privateKey, idValue;

	private String redFlagMessage;
	private boolean redFlagOpen;

	private List<PayChannel> payChannels = new ArrayList<PayChannel>();
	/**
	 * payAdapter was built around this exact list instance, so the list must be changed in place
	 * with clear and addAll. If it were reassigned, the list view would keep showing the old list.
	 */
	private List<PayChannel> shownPayChannels = new ArrayList<PayChannel>();
	private List<PayChannel> defaultPayChannels = null;
	private List<PayChannel> hiddenPayChannels = new ArrayList<PayChannel>();
	private PayChannel selectedChannel = null;

	protected List<FreePayItem> freePayList = new ArrayList<FreePayItem>();

	/**
	 * Comes from "isUnPayFree" through optInt, so it is 0 when the key is absent. The "unpay"
	 * branch treats 0 as already signed.
	 */
	private int unionPayFree;
	/**
	 * Copied from PayConfig in onCreateAroundBody. "2" and "3" pick the two signing flows of the
	 * "unpay" channel, and any other value makes a plain payment.
	 */
	private String unionHoldPay;

	private View rootView;

	private boolean advertClosed = false;

	/**
	 * Set through setBankCards and consumed by selectBankCard and handlePayResult. A null or empty
	 * list makes the holdpay "UP"/"0052" path query the card list from the server first.
	 */
	private List<PayItem> bankCards;
	private String selectedPayType;
	private BankCardAdapter bankCardAdapter;
	private View.OnClickListener moreClickListener = new PopupMoreClickListener(this);

	private boolean combinationPay = false;
	private boolean partialPay = false;
	private boolean miguEnough = false;

	private LinearLayout moreAreaLayout, moreLayout, moreListLayout;
	private TextView moreTextView;
	private ImageView moreImageView, closeImageView;
	/**
	 * One listener instance is shared by both payAdapter and morePayAdapter.
	 */
	private PaymentMethodAdapter.CashierListener cashierListener = new CombinationPayListener2(this);

	/**
	 * Describes the execution of onCreate. It is built once when the class loads, and combined
	 * with the instance and the Bundle into a JoinPoint on each onCreate call.
	 */
	private static JoinPoint.StaticPart onCreateJoinPoint;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("UnionPayPopupCashierActivity.java", UnionPayPopupCashierActivity.class);
		// The signature names onCreate with one Bundle parameter and a void return, so the advice
		// sees this join point as onCreate's execution.
		onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity", "android.os.Bundle", "arg0", "", "void"), 0);
	}

	/**
	 * Does none of the setup itself. It packs this, the Bundle and a fresh JoinPoint in the order
	 * that UnionPayPopupCashierActivity$OnCreateClosure.run reads them, then passes the closure to
	 * PermissionAspect's around advice. The real setup in onCreateAroundBody runs when that advice
	 * proceeds through the closure.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		try {
			JoinPoint localJoinPoint = Factory.makeJP(onCreateJoinPoint, this, this, arg0);
			Object[] arrayOfObject = new Object[3];
			arrayOfObject[0] = this;
			arrayOfObject[1] = arg0;
			arrayOfObject[2] = localJoinPoint;

			PermissionAspect.aspectOf().adviceOnActivityCreate(new UnionPayPopupCashierActivity$OnCreateClosure(arrayOfObject).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// rethrow throws the caught Throwable unchanged, so checked exceptions from the advice
			// escape without being wrapped. Its RuntimeException return type only lets the call
			// stand inside a throw statement.
			throw rethrow(throwable);
		}
	}

	/**
	 * A static method, so every member is reached through the activity argument. The scheme branch
	 * handles a return to this activity from a signing page and builds no views. The other branch
	 * builds the whole cashier. The window settings at the end apply to both branches.
	 */
	static final void onCreateAroundBody(UnionPayPopupCashierActivity activity, Bundle arg0, JoinPoint joinpoint) {
		// super.onCreate cannot be called from a static method, so the instance helper
		// superOnCreate makes that call.
		activity.superOnCreate(arg0);
		// Android requires window features to be requested before any content is set, so this call
		// must stay ahead of setContentView.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.context = activity;
		String _scheme = activity.getIntent().getScheme();
		if (!TextUtils.isEmpty(_scheme) && "unionpay://".contains(_scheme)) {
			if (activity.getIntent().getData() != null) {
				// The query parameter is_success decides the outcome. With "T", a PayConfig
				// holdPay of "2" only reports the signing result, and any other value starts a
				// holdpay charge through action 18. With "F", binding failure is reported. Any
				// other value does nothing.
				if ("T".equals(activity.getIntent().getData().getQueryParameter("is_success"))) {
					if ("2".equals(PayConfig.getInstance().holdPay)) {
						PayUtils.showPayResult(activity.context, null, "S007", "签约成功", "AP", null, TAG);
					} else {
						activity.startPay(18, "AP", "holdpay", "", "");
					}
				} else if ("F".equals(activity.getIntent().getData().getQueryParameter("is_success"))) {
					PayUtils.showPayResult(activity.context, null, "S008", "绑定失败", "AP", null, TAG);
				}
			}
		} else {
			// The inflated view is kept in rootView because the bank-card popup is anchored to it
			// and the "wechatpay" branch hides it.
			activity.rootView = View.inflate(activity.context, ResourceLookup.getLayoutId(activity.context, "union_pay_activity_pop_up_cashier"), null);
			activity.setContentView(activity.rootView);

			String orderPayment = activity.context.getString(ResourceLookup.getStringId(activity.context, "union_pay_order_payment"));
			activity.setTitleText(orderPayment);
			activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_title_back_iv")).setOnClickListener(activity);

			activity.dataLayout = (LinearLayout) activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_cashier_data_lyt"));
			// The data area stays hidden until the request JSON has been parsed and the channel
			// list filled, so a missing or invalid "requestJson" leaves only the header visible.
			activity.dataLayout.setVisibility(View.GONE);
			activity.goodsNameView = (TextView) activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_cashier_goods_name_tv"));
			activity.priceView = (TextView) activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_cashier_price_tv"));
			activity.priceView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/DIN Medium.ttf"));
			activity.scrollView = (ScrollView) activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_cashier_slv"));
			activity.payListView = (ListView) activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_cashier_show_lv"));
			activity.morePayListView = (MyListView) activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_cashier_more_lv"));
			// Each adapter is bound to its own list instance here. Later code updates those lists
			// and calls notifyDataSetInvalidated, so both lists must keep these identities.
			activity.payAdapter = new PaymentMethodAdapter(activity.context, activity.shownPayChannels, activity.cashierListener);
			activity.payListView.setAdapter(activity.payAdapter);
			activity.morePayAdapter = new PaymentMethodAdapter(activity.context, activity.morePayChannels, activity.cashierListener);
			activity.morePayListView.setAdapter(activity.morePayAdapter);
			activity.advertLayout = (RelativeLayout) activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_cashier_advert_rlt"));
			ImageView advertImageView = (ImageView) activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_cashier_advert_iv"));
			ImageView delImageView = (ImageView) activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_cashier_del_iv"));
			advertImageView.setOnClickListener(activity);
			delImageView.setOnClickListener(activity);
			activity.moreAreaLayout = (LinearLayout) activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_more_area_lyt"));
			activity.moreLayout = (LinearLayout) activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_more_lyt"));
			activity.moreListLayout = (LinearLayout) activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_more_list_lyt"));
			activity.moreTextView = (TextView) activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_more_tv"));
			activity.moreImageView = (ImageView) activity.findViewById(ResourceLookup.getId(activity.context, "union_pay_more_iv"));
			activity.closeImageView = (ImageView) activity.findViewById(ResourceLookup.getId(activity.context, "btn_close"));
			activity.moreLayout.setOnClickListener(activity.moreClickListener);
			activity.closeImageView.setOnClickListener(activity.moreClickListener);

			String data = activity.getIntent().getStringExtra("requestJson");
			String _bankCode = activity.getIntent().getStringExtra("bankCode");

			// fromMiguMoney is only set here from the "bankCode" extra.
			if ("MGB".equals(_bankCode)) {
				activity.fromMiguMoney = true;
			}

			activity.cashierType = activity.getIntent().getStringExtra("type");

			// The "recharge" type closes the advert for good and switches PayMethodClickListener
			// to the recharge actions with code 19.
			if ("recharge".equals(activity.cashierType)) {
				activity.advertClosed = true;
				activity.advertLayout.setVisibility(View.GONE);
			}

			// the request JSON carries the signing key, so only its length is logged
			Logger2.debug(" mPostSdkJson length is " + (data == null ? 0 : data.length()));

			activity.holdPay = activity.getIntent().getStringExtra("holdpay");

			activity.unionHoldPay = PayConfig.getInstance().unionHoldPay;

			// Two decimals with RoundingMode.DOWN truncate instead of rounding, for example 12.345
			// becomes "12.34". formatPrice and roundAmount both use this formatter, so it must
			// exist before either is called below.
			activity.decimalFormat = new DecimalFormat("#0.00");
			activity.decimalFormat.setRoundingMode(RoundingMode.DOWN);
			activity.price = PayConfig.getInstance().price;

			// Also sets orderAmount as a side effect, which the "creditpay" branch uses when no
			// credit preferential is given.
			activity.price = activity.formatPrice(activity.price);
			activity.goodsNameView.setText(PayConfig.getInstance().goodsName);
			activity.priceView.setText(activity.price);

			activity.showSignTip = activity.getIntent().getStringExtra("showSignTip");

			activity.sunEnum = (SunEnum) activity.getIntent().getExtras().get("sunEnum");
			activity.phonePayBean = (PhonePayBean) activity.getIntent().getExtras().get("phonePayBean");
			// Both extras must be present for the phone-pay data to count as available. Otherwise
			// phonePayAvailable is set false.
			if (activity.sunEnum == null || activity.phonePayBean == null) {
				activity.phonePayAvailable = false;
			}

			// The "message" and "redFlagOpen" extras are only read when the PayStatus singleton is
			// enabled. Otherwise the fields keep their defaults of null and false.
			if (PayStatus.getInstance().enabled) {
				activity.redFlagMessage = activity.getIntent().getStringExtra("message");
				activity.redFlagOpen = activity.getIntent().getBooleanExtra("redFlagOpen", false);
			}

			String preferentialObj = activity.getIntent().getStringExtra("preferential");
			Logger2.debug(TAG, "preferential price = " + preferentialObj);

			if (!TextUtils.isEmpty(preferentialObj)) {
				try {
					JSONObject preferentialJSONObject = new JSONObject(preferentialObj);
					// Each channel's preferential amount defaults to -1.0 when its key is missing,
					// and -1.0 means no offer. Later code only uses a preferential when it is
					// greater than 0.
					activity.alipayPreferential = preferentialJSONObject.optDouble("AP", -1.0D);
					activity.wechatPreferential = preferentialJSONObject.optDouble("WX", -1.0D);
					activity.miguPreferential = preferentialJSONObject.optDouble("MGB", -1.0D);
					activity.cmpayPreferential = preferentialJSONObject.optDouble("MO", -1.0D);
					activity.phonePreferential = preferentialJSONObject.optDouble("HF", -1.0D);
					activity.creditPreferential = preferentialJSONObject.optDouble("YLXY", -1.0D);
					activity.bankPreferential = preferentialJSONObject.optDouble("0A", -1.0D);
					activity.unionPreferential = preferentialJSONObject.optDouble("UP", -1.0D);

					// roundAmount leaves the -1 sentinel unchanged and truncates real amounts to
					// cents. One catch block covers all eight keys, so invalid JSON leaves every
					// preferential at its field default of -1.
					activity.alipayPreferential = activity.roundAmount(activity.alipayPreferential);
					activity.wechatPreferential = activity.roundAmount(activity.wechatPreferential);
					activity.miguPreferential = activity.roundAmount(activity.miguPreferential);
					activity.cmpayPreferential = activity.roundAmount(activity.cmpayPreferential);
					activity.phonePreferential = activity.roundAmount(activity.phonePreferential);
					activity.creditPreferential = activity.roundAmount(activity.creditPreferential);
					activity.bankPreferential = activity.roundAmount(activity.bankPreferential);
					activity.unionPreferential = activity.roundAmount(activity.unionPreferential);
				} catch (Exception e1) {
					Logger2.error(TAG, e1.getLocalizedMessage(), e1);
				}

			}

			// An empty or missing "requestJson" skips account setup entirely. The fields keep
			// their defaults, such as alipayFree and wechatFree at -1, which makes those channels'
			// signing branches do nothing.
			if (!TextUtils.isEmpty(data)) {
				try {
					JSONObject requestObj = new JSONObject(data);
					try {
						// The logged copy has "privateKey" removed. requestObj itself is left
						// untouched, so the key can still be read from it on the next line.
						JSONObject logObj = new JSONObject(requestObj.toString());
						logObj.remove("privateKey");
						Logger2.debug("mBusiDataJson is " + logObj.toString());
						activity.privateKey = requestObj.optString("privateKey");// 签约用的密钥
						String _msisdn = requestObj.optString("msisdn");
						activity.idValue = requestObj.optString("idValue");

						activity.passwdIsExist = requestObj.optInt("passwdIsExist");// 是否存在咪咕支付密码
						activity.userType = requestObj.optInt("type");
						activity.alipayFree = requestObj.optInt("isAlipayFree");// 是否开通支付宝代扣
						activity.wechatFree = requestObj.optInt("isWeChatFree");// 是否开通微信代扣
						// -1 marks a missing balance. With -1, (int) miguBalance is -1, so any
						// migu payment fails the balance comparison and opens the not-enough
						// dialog.
						activity.miguBalance = requestObj.optDouble("miguBalance", -1);// 用户咪咕币余额
						activity.unionPayFree = requestObj.optInt("isUnPayFree");// 用户银联是否签约代扣
						// The PayConfig flag defaults to 1 when the key is absent.
						PayConfig.getInstance().isScRecharge = requestObj.optInt("isScRecharge", 1);
						String _email = requestObj.optString("email");
						PayConfig.getInstance().msisdn = _msisdn;
						PayConfig.getInstance().email = _email;
						// The channel list is always the same three entries, each with discount 1,
						// whatever the request holds. The "more" area and its list are hidden,
						// since nothing is put into morePayChannels here.
						activity.defaultPayChannels = new ArrayList<PayChannel>();
						PayChannel payChannel = new PayChannel();
						payChannel.payType = "alipay";
						payChannel.discount = 1F;
						activity.defaultPayChannels.add(payChannel);
						payChannel = new PayChannel();
						payChannel.payType = "wechatpay";
						payChannel.discount = 1F;
						activity.defaultPayChannels.add(payChannel);
						payChannel = new PayChannel();
						payChannel.payType = "cmpay";
						payChannel.discount = 1F;
						activity.defaultPayChannels.add(payChannel);
						activity.moreAreaLayout.setVisibility(View.GONE);
						activity.morePayListView.setVisibility(View.GONE);

						List<PayChannel> payList = activity.defaultPayChannels;
						// payChannels and defaultPayChannels now refer to the same list object.
						activity.payChannels = payList;

						// shownPayChannels is cleared and refilled rather than replaced, because
						// payAdapter and the click listener below both hold this instance.
						if (activity.shownPayChannels.size() != 0) {
							activity.shownPayChannels.clear();
						}
						activity.shownPayChannels.addAll(activity.payChannels);

						ListView payListView = activity.payListView;
						List<PayChannel> channels = activity.shownPayChannels;
						PaymentMethodAdapter cashierAdapter = activity.payAdapter;
						// The listener gets the same list the adapter renders, so a tapped
						// position indexes the channel the user saw.
						payListView.setOnItemClickListener(activity.new PayMethodClickListener(channels));
						payListView.setFocusable(false);
						payListView.setOnTouchListener(new TouchInterceptListener2(activity));
						// The height is sized only after the list is filled, because
						// setListViewHeight measures the rows the adapter currently holds.
						setListViewHeight(payListView);
						if (cashierAdapter != null) {
							cashierAdapter.notifyDataSetInvalidated();
						}
						activity.dataLayout.setVisibility(View.VISIBLE);
					} catch (Exception e1) {
						Logger2.error(TAG, e1.getLocalizedMessage(), e1);
					}
				} catch (Exception e1) {
					Logger2.error(TAG, e1.getLocalizedMessage(), e1);
				}
			}
		}
		// Both onCreate branches end here. The window is stretched to full width and pinned to the
		// bottom, so the cashier shows as a sheet rising from the bottom edge.
		Window _window = activity.getWindow();
		if (_window != null && _window.getAttributes() != null) {
			_window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
			_window.getAttributes().gravity = Gravity.BOTTOM;
		}
	}

	/**
	 * Positive amounts are truncated to cents by formatting with decimalFormat and parsing back
	 * through BigDecimal, for example 9.999 gives "9.99" and then 9.99. Zero and negative values,
	 * including the -1 "no offer" sentinel, are returned unchanged.
	 */
	private double roundAmount(double amount) {
		if (amount > 0) {
			return new BigDecimal(decimalFormat.format(amount)).doubleValue();
		}
		return amount;
	}

	/**
	 * Dispatches a tap on a channel row by its payType string. Recharge cashiers only offer the
	 * three fixed top-up actions. Payment cashiers branch per channel into direct payment,
	 * contract signing, holdpay charges or the migu coin screens.
	 */
	final class PayMethodClickListener implements AdapterView.OnItemClickListener {

		private UnionPayPopupCashierActivity activity = UnionPayPopupCashierActivity.this;

		public PayMethodClickListener(List<PayChannel> payMethods) {
			this.payMethods = payMethods;
		}

		private List<PayChannel> payMethods = null;

		/**
		 * The tap is ignored when the list is null, the position is past the end, PayUtils2
		 * reports a rapid repeat click, or a payment is already in progress. An empty payType is
		 * ignored too.
		 */
		@Override
		public final void onItemClick(AdapterView<?> adapterView, View view, int position, long _id) {
			if (payMethods == null || position >= payMethods.size() || PayUtils2.isRapidClick() || activity.payInProgress) {
				return;
			}

			String _payType = payMethods.get(position).payType;
			if (PayUtils.isEmpty(_payType)) {
				return;
			}

			if ("recharge".equals(activity.cashierType)) {//充值
				if ("alipay".equals(_payType)) {// 支付宝充值
					Logger2.debug(getTag(), "使用支付宝充值");
					startPayFor(activity, 19, "AP", "alipay", "", "");
				} else if ("wechatpay".equals(_payType)) {// 微信充值
					// The recharge "wechatpay" path first checks that the client app is installed,
					// and shows the download dialog instead of paying if it is not.
					if (!PayUtils2.isWeChatInstalled(getContext(activity))) {
						activity.showDownloadClientDialogFor("暂时无法使用微信支付，请安装新版微信或选择其他支付方式");
						return;
					}
					Logger2.debug(getTag(), "使用微信充值");
					startPayFor(activity, 19, "WX", "wechatpay", "", "");
				} else if ("cmpay".equals(_payType)) {// 和包充值
					Logger2.debug(getTag(), "使用和包充值");
					startPayFor(activity, 19, "MO", "cmpay", "", "");
				}
			} else {
				if ("phonepay".equals(_payType)) {
					// 话费支付
					if (isCombinationPay(activity)) {
						// Phone-bill payment is refused while combination pay is active. Otherwise
						// PhonePayUtil runs its own flow with the bean, the enum and the confirm
						// and tip flags from the fields.
						return;
					}
					PhonePayUtil phonePayUtil = new PhonePayUtil(getContext(activity));
					phonePayUtil.startPayFlow(activity.phonePayBean, activity.sunEnum, activity.phonePaySecondConfirm, activity.phonePayShowTip);
				} else if ("alipay".equals(_payType)) {
					// 支付宝支付和支付宝代扣
					if ("0".equals(getHoldPayStatus(activity)) || "2".equals(getHoldPayStatus(activity))) {
						// With holdPay "0" or "2", the "alipay" channel signs or charges by
						// contract according to alipayFree. A value of 1 needs signing, 0 means
						// already signed, and the default -1 does nothing. Any other holdPay makes
						// a direct payment with action 20.
						if (1 == activity.alipayFree) {
							if (!PayUtils2.isAlipayInstalled(getContext(activity))) {
								activity.showDownloadClientDialogFor("暂时无法使用支付宝支付，请安装支付宝或选择其他支付方式");
								return;
							} else {
								// A showSignTip of "0" asks the user first through showSignDialog.
								// Any other value, including null, starts the ContractSigner at
								// once with action 11.
								if ("0".equals(getShowSignTip(activity))) {
									showSignDialogFor(activity, "AP");
								} else {
									new ContractSigner(getContext(activity), PayConfig.getInstance().idValue, PayConfig.getInstance().transactionCode, getPrivateKey(activity), 11, "AP").start();
								}
							}
						} else if (0 == activity.alipayFree) {
							// holdPay "2" stops at reporting the signing as done, while holdPay
							// "0" goes on to charge through the contract.
							if ("2".equals(getHoldPayStatus(activity)))
								PayUtils.showPayResult(getContext(activity), null, "S007", "签约成功", "AP", null, getTag());
							else {
								startPayFor(activity, 18, "AP", "holdpay", "", "");
							}
						}
					} else {
						startPayFor(activity, 20, "AP", "alipay", "", "");
					}

				} else if ("wechatpay".equals(_payType)) {
					// 微信支付和微信代扣
					if (!PayUtils2.isWeChatInstalled(getContext(activity))) {
						// The root view is hidden before the download dialog opens, and
						// ShowViewCallback is attached to that dialog.
						getRootView(activity).setVisibility(View.GONE);
						activity.showDownloadClientDialogFor("暂时无法使用微信支付，请安装新版微信或选择其他支付方式");
						return;
					}
					if ("0".equals(getHoldPayStatus(activity)) || "2".equals(getHoldPayStatus(activity))) {

						Logger2.debug(getTag(), "使用微信代扣方式");
						// Once a signing has been started in this session, a repeat tap queries
						// the contract status through requestSignStatus instead of signing a
						// second time.
						if (activity.wechatSignStarted) {
							activity.requestSignStatus("WX");
							return;
						}

						if (1 == activity.wechatFree) {
							Logger2.debug(getTag(), "需要开通微信代扣");
							if ("0".equals(getShowSignTip(activity))) {
								showSignDialogFor(activity, "WX");
								return;
							} else {
								new ContractSigner(getContext(activity), PayConfig.getInstance().idValue, PayConfig.getInstance().transactionCode, getPrivateKey(activity), 11, "WX").start();
								// The flag is set only on this direct path and in
								// SignConfirmListener.confirm. A declined dialog leaves it unset,
								// so the next tap offers signing again.
								markWechatSigned(activity);
							}
						} else if (0 == activity.wechatFree) {
							Logger2.debug(getTag(), "微信代扣已开通");
							if ("2".equals(getHoldPayStatus(activity)))
								PayUtils.showPayResult(getContext(activity), null, "S007", "签约成功", "WX", null, getTag());
							else {
								startPayFor(activity, 18, "WX", "holdpay", "", "");
							}
						}
					} else {
						Logger2.debug(getTag(), "使用微信支付方式");
						startPayFor(activity, 20, "WX", "wechatpay", "", "");
					}
				} else if ("migumoney".equals(_payType)) {
					// 咪咕币支付
					if (activity.partialPay)
						return;
					// Taps are ignored while the migu channel is in partial-payment state or
					// idValue is empty.
					if (PayUtils.isEmpty(getIdValue(activity))) {
						return;
					}
					// Worked example with price "10.00", no migu preferential and the default
					// miguDiscount of 1.0. payAmount is 10.0, coins is round(1000.0) = 1000, and
					// the discounted price is 10 × 1.0 through PayUtils2.multiplyAmounts. A
					// preferential above 0 replaces the list price as the base for both values.
					double price = 0;
					double payAmount;
					if (activity.miguPreferential > 0) {
						price = PayUtils2.multiplyAmounts(activity.miguPreferential, (double) activity.miguDiscount);
						payAmount = activity.miguPreferential;
					} else {
						price = PayUtils2.multiplyAmounts(Double.parseDouble(getPrice(activity)), (double) activity.miguDiscount);
						payAmount = Double.parseDouble(getPrice(activity));
					}
					int coins = (int) Math.round(payAmount * 100);
					// The charged price never drops below one cent, even with a tiny preferential
					// or a large discount.
					if (price < 0.01) {
						price = 0.01;
					}
					// The saving is always measured against the full list price, even when a
					// preferential was the base. A saving that formats to only zeros and dots, or
					// a negative one, becomes null so no saving line is shown.
					double saveMoney = PayUtils2.subtractAmounts(Double.parseDouble(getPrice(activity)), price);
					activity.saveMoney = PayUtils2.formatAmount(saveMoney, false);
					if (activity.saveMoney.matches("[0\\.]+") || saveMoney < 0) {
						activity.saveMoney = null;
					}
					// The coin count is derived from the undiscounted coins times miguDiscount and
					// forced to at least 1. It is then compared with the integer part of
					// miguBalance below.
					activity.miguCount = PayUtils2.ceilToInt(coins * activity.miguDiscount);
					activity.miguCount = activity.miguCount <= 0 ? 1 : activity.miguCount;
					Logger2.debug(getTag(), "  打折后的价格 " + String.valueOf(price));
					Logger2.debug(getTag(), " 节约的价格 " + activity.saveMoney);
					Logger2.debug(getTag(), " 打折后的咪咕币 " + String.valueOf(activity.miguCount));
					Logger2.debug(getTag(), " 咪咕币 " + String.valueOf(activity.miguBalance));
					// Any nonzero passwdIsExist opens MiguMoneyInitPwdActivity with request code
					// 3. Its result is handled in case 3 of onActivityResult.
					if (0 != activity.passwdIsExist) {
						Intent intent = new Intent(getContext(activity), MiguMoneyInitPwdActivity.class);
						intent.putExtra("intentFrom", 2);
						intent.putExtra("idValue", PayConfig.getInstance().idValue);
						intent.putExtra("privateKey", PayConfig.getInstance().privateKey);
						intent.putExtra("transactionCode", PayConfig.getInstance().transactionCode);
						intent.putExtra("freePayList", (Serializable) activity.freePayList);
						activity.startActivityForResult(intent, 3);
					} else {
						// When the needed coins exceed the balance, the not-enough dialog opens
						// with fromServer set to false.
						if (activity.miguCount > (int) activity.miguBalance) {
							activity.showMiguNotEnoughDialog(false);
						} else {
							if (1 != activity.userType) {
								Intent intent = new Intent(getContext(activity), MiguMoneyPayActivity.class);
								intent.putExtra("miguCount", String.valueOf(activity.miguCount));
								intent.putExtra("noDisCount", (int) activity.miguDiscount);
								intent.putExtra("saveMoney", activity.saveMoney);
								intent.putExtra("freePayLimit", activity.freePayLimit);
								activity.startActivity(intent);
							} else {
								activity.showMiguPayConfirmDialog(activity.saveMoney, String.valueOf(activity.miguCount));
							}
						}
					}
				} else if ("creditpay".equals(_payType)) {
					// 信用支付
					if (isCombinationPay(activity)) {
						// Credit payment is refused under combination pay. A negative
						// creditBalance, which handleBusinessData stores when the key is missing,
						// starts a "YLXY" contract signing with action 9 instead of paying.
						return;
					}
					if (getCreditBalance(activity) < 0) {
						new ContractSigner(getContext(activity), PayConfig.getInstance().idValue, PayConfig.getInstance().transactionCode, getPrivateKey(activity), 9, "YLXY").start();
						return;
					}
					// The base is the credit preferential when above 0, otherwise orderAmount from
					// formatPrice. It is then multiplied by creditDiscount and clamped to at least
					// 0.01. Example: preferential 8.5 at discount 1.0 gives 8.5.
					activity.creditPayAmount = activity.creditPreferential > 0 ? activity.creditPreferential : activity.orderAmount;
					activity.creditPayAmount = (getCreditPayAmount(activity) * activity.creditDiscount);
					if (getCreditPayAmount(activity) < 0.01) {
						activity.creditPayAmount = 0.01;
					}
					// The balance is compared with the amount after truncation to two decimals. A
					// compareAmounts result of 2 opens the not-enough dialog instead of paying.
					if (2 == PayUtils2.compareAmounts(getCreditBalance(activity), Double.parseDouble(getDecimalFormat(activity).format(getCreditPayAmount(activity))))) {
						activity.showCreditNotEnoughDialog();
						return;
					}
					startPayFor(activity, 15, "YLXY", "creditpay", "", "");
				} else if ("cmpay".equals(_payType)) {
					// 和包支付
					startPayFor(activity, 20, "MO", "cmpay", "", "");
				} else if ("bankpay".equals(_payType)) {
					// 网银支付
					startPayFor(activity, 17, "0A", "bankpay", "", "");
				} else if ("unpay".equals(_payType)) {
					// 银联支付
					if ("2".equals(activity.unionHoldPay)) {
						// unionHoldPay "2" only signs. When already signed it reports success,
						// otherwise it opens UnionPayActivity with request code 20, whose OK
						// result is reported and then finishes this screen. "3" charges through
						// the contract when signed and requests a signing page when not. Any other
						// value pays directly with payType "UP".
						if (activity.unionPayFree == 0) {
							PayUtils.showPayResult(getContext(activity), null, "S007", "签约成功", "UP", null, getTag());
						} else {
							Intent intent = new Intent(getContext(activity), UnionPayActivity.class);
							intent.putExtra("idValue", getIdValue(activity));
							intent.putExtra("intentFrom", 2);
							activity.startActivityForResult(intent, 20);
						}
					} else if ("3".equals(activity.unionHoldPay)) {
						if (activity.unionPayFree == 0) {//签约了
							startPayFor(activity, 18, "UP", "holdpay", "", "");
						} else {
							activity.requestUnionPaySign();
						}
					} else {
						startPayFor(activity, 20, "UP", "UP", "", "");
					}
				}
			}

		}
	}

	static double getZeroAmount() {
		return 0.0;
	}

	private DecimalFormat decimalFormat;

	/**
	 * Parses the price, stores it in orderAmount clamped to at least 0.01, and returns it
	 * truncated to two decimals. For example "12.345" gives "12.34" and "0" gives "0.01". An
	 * unparseable or null price is returned as given and leaves orderAmount unchanged.
	 */
	private String formatPrice(String price) {
		try {
			orderAmount = Double.parseDouble(price);
			if (orderAmount < 0.01) {
				orderAmount = 0.01;
			}
			return decimalFormat.format(orderAmount);
		} catch (Exception e) {
			return price;
		}
	}

	private double miguBalance;
	private double creditBalance;
	private double creditPayAmount;
	private float miguDiscount = 1.0F;
	private float creditDiscount = 1.0F;
	private int wechatFree = -1;
	private LinearLayout dataLayout;
	private int miguCount;
	private String saveMoney;
	private double orderAmount;
	private String cashierType, holdPay;
	private boolean wechatSignStarted = false;
	private double alipayPreferential = -1.0D;
	private double wechatPreferential = -1.0D;
	private double miguPreferential = -1.0D;
	private double cmpayPreferential = -1.0D;
	private double phonePreferential = -1.0D;
	private double creditPreferential = -1.0D;
	private double bankPreferential = -1.0D;
	private double unionPreferential = -1.0D;

	private PopupWindow bankCardPopup;

	/**
	 * Every shown caller passes empty errorCode and msg. The extra sixth argument of requestPay is
	 * always empty from here.
	 */
	private void startPay(int miguDistriType, String bankCode, String payType, String errorCode, String msg) {
		requestPay(miguDistriType, bankCode, payType, errorCode, msg, "");
	}

	private int alipayFree = -1;

	/**
	 * startPay's action code, bank code and payType arrive as bankAction, bankPayResut and authNo.
	 * The next three parameters go into sendContractPayment unchanged, while authNo only reaches
	 * PayStatusCallback, which gets the reply.
	 */
	private void requestPay(int bankAction, String bankPayResut, String authNo, String orderAmount, String payReqData, String orderCurr) {

		if (!PayUtils2.isNetworkAvailable(context)) {
			showToast(context, getString(ResourceLookup.getStringId(context, "error_network")));
			return;
		}

		PaymentRequest2 payRequest = new PaymentRequest2(context, TAG);

		// Under combination pay, actions 20, 18 and 17 send no request. They route the user into
		// the migu coin flow and carry bank code and payType along, so the other channel can be
		// paid after the coins. Actions 15 and 19 always go straight to the server.
		if (combinationPay && (20 == bankAction || 18 == bankAction || 17 == bankAction)) {
			if (0 != passwdIsExist) {
				Intent intent = new Intent(context, MiguMoneyInitPwdActivity.class);
				intent.putExtra("intentFrom", 2);
				intent.putExtra("idValue", PayConfig.getInstance().idValue);
				intent.putExtra("privateKey", PayConfig.getInstance().privateKey);
				intent.putExtra("transactionCode", PayConfig.getInstance().transactionCode);
				intent.putExtra("freePayList", (Serializable) freePayList);
				intent.putExtra("isCombinationPay", combinationPay);
				intent.putExtra("miguBalance", (int) miguBalance);
				intent.putExtra("bankCode", bankPayResut);
				intent.putExtra("payType", authNo);
				startActivityForResult(intent, 3);
			} else {
				if (1 != userType) {
					Intent intent = new Intent(context, MiguMoneyPayActivity.class);
					intent.putExtra("miguCount", String.valueOf((int) miguBalance));
					intent.putExtra("noDisCount", (int) miguDiscount);
					intent.putExtra("saveMoney", saveMoney);
					intent.putExtra("isCombinationPay", combinationPay);
					intent.putExtra("miguBalance", (int) miguBalance);
					intent.putExtra("bankCode", bankPayResut);
					intent.putExtra("payType", authNo);
					intent.putExtra("freePayLimit", freePayLimit);
					startActivity(intent);
				} else {
					// saveMoney fills the orderCurr parameter of showMiguSaveDialog. A null or
					// empty saving selects its single-message dialog.
					showMiguSaveDialog(bankAction, bankPayResut, authNo, orderAmount, payReqData, saveMoney, (int) miguBalance);
				}
			}
			return;
		}
		// The flag is raised before the request leaves, so a second tap during the network round
		// trip is dropped by the click listener.
		payInProgress = true;
		showLoading(true);
		String payRequestData = payRequest.sendContractPayment(bankAction, bankPayResut, orderAmount, payReqData, orderCurr, "");
		Logger2.debug(TAG, "支付请求发送信息为" + String.valueOf(payRequestData));
		payRequest.submitPaymentRequest(payRequestData, new PayStatusCallback(this, bankPayResut, authNo));
	}

	/**
	 * An empty orderCurr shows one line with the whole migu balance and confirms through
	 * DirectPayCallback. Otherwise a second line shows the saving, and SecondaryPayCallback
	 * confirms without the orderAmount argument.
	 */
	private void showMiguSaveDialog(int bankAction, final String bankPayResut, final String authNo, String orderAmount, String payReqData, String orderCurr, int miguBalance) {
		if (TextUtils.isEmpty(orderCurr)) {
			DialogUtil.showConfirmDialog(context, ResourceLookup.getLayoutId(context, "union_pay_common_dialog"), "", "", getString(ResourceLookup.getStringId(context, "union_pay_migu_money_save_this")) + miguBalance + getString(ResourceLookup.getStringId(context, "union_pay_migu_all_money_util")), false, false, true, true, true, getString(ResourceLookup.getStringId(context, "union_pay_comfirm_btn")), new DirectPayCallback(this, bankAction, bankPayResut, orderAmount, payReqData, miguBalance, authNo));
		} else {
			DialogUtil.showConfirmDialog(context, ResourceLookup.getLayoutId(context, "union_pay_common_dialog"), getString(ResourceLookup.getStringId(context, "union_pay_migu_money_save_this")) + miguBalance + getString(ResourceLookup.getStringId(context, "union_pay_migu_all_money_util")), "(" + getString(ResourceLookup.getStringId(context, "union_pay_migu_save_money")) + orderCurr + getString(ResourceLookup.getStringId(context, "union_pay_unit_yuan")) + ")", "", true, true, false, true, true, getString(ResourceLookup.getStringId(context, "union_pay_comfirm_btn")), new SecondaryPayCallback(this, bankAction, bankPayResut, payReqData, miguBalance, authNo));
		}
	}

	private MyListView morePayListView;
	private PaymentMethodAdapter morePayAdapter;
	private List<PayChannel> morePayChannels = new ArrayList<PayChannel>();

	/**
	 * Sets the list's height to the sum of its measured rows plus the dividers between them, so
	 * the list shows every row inside the surrounding scroll view. Example: three 50px rows with a
	 * 2px divider give 150 + 2 × 2 = 154. Without an adapter nothing changes.
	 */
	private static void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;

		int count = listAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// A measure spec value of 0 is the unspecified mode, so each row reports its natural
			// height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Static bridge into the private startPay for code that only holds an activity reference.
	 */
	public static void startPayFor(UnionPayPopupCashierActivity activity, int payAction, String bankCode, String payType, String errorCode, String msg) {
		activity.startPay(payAction, bankCode, payType, errorCode, msg);
	}

	/**
	 * A single-button dialog whose confirm action is RepaymentAction.
	 */
	private void showCreditNotEnoughDialog() {
		DialogUtil.showConfirmDialog(context, ResourceLookup.getLayoutId(context, "union_pay_common_dialog"), "", "", getString(ResourceLookup.getStringId(context, "union_pay_credit_no_enough")), false, false, true, false, true, getString(ResourceLookup.getStringId(context, "union_pay_credit_repayment")), new RepaymentAction(this));
	}

	/**
	 * Used when a required payment client is missing. The dialog's action is ShowViewCallback.
	 */
	private void showDownloadClientDialogFor(String message) {
		DialogUtil.showConfirmDialog(context, ResourceLookup.getLayoutId(context, "union_pay_common_dialog"), "", "", message, false, false, true, false, false, getString(ResourceLookup.getStringId(context, "union_pay_comfirm_btn")), new ShowViewCallback(this));
	}

	/**
	 * The saving line is added only when saveMoneyText is non-empty. Either way MiguMoneyPayAction
	 * confirms the payment.
	 */
	private void showMiguPayConfirmDialog(String saveMoneyText, String coins) {
		if (TextUtils.isEmpty(saveMoneyText)) {
			DialogUtil.showConfirmDialog(context, ResourceLookup.getLayoutId(context, "union_pay_common_dialog"), "", "", getString(ResourceLookup.getStringId(context, "union_pay_migu_money_save_this")) + coins + getString(ResourceLookup.getStringId(context, "union_pay_migu_all_money_util")), false, false, true, true, true, getString(ResourceLookup.getStringId(context, "union_pay_comfirm_btn")), new MiguMoneyPayAction(this));
			return;
		}
		DialogUtil.showConfirmDialog(context, ResourceLookup.getLayoutId(context, "union_pay_common_dialog"), getString(ResourceLookup.getStringId(context, "union_pay_migu_money_save_this")) + coins + getString(ResourceLookup.getStringId(context, "union_pay_migu_all_money_util")), "(" + getString(ResourceLookup.getStringId(context, "union_pay_migu_save_money")) + saveMoneyText + getString(ResourceLookup.getStringId(context, "union_pay_unit_yuan")) + ")", "", true, true, false, true, true, getString(ResourceLookup.getStringId(context, "union_pay_comfirm_btn")), new MiguMoneyPayAction(this));
	}

	/**
	 * Maps a server error code to UI, in a fixed order. "S002" always gives a network toast first.
	 * Action 14 and payType "migumoney" then share the migu code handling. holdpay has its own
	 * "UP" card retry, and "0150" gets a credit toast. Anything else goes to
	 * PayUtils.showPayResult.
	 */
	public static void handlePayResult(UnionPayPopupCashierActivity activity, String bankCode, int payAction, String payType, String errorCode, String msg) {
		Logger2.debug(TAG, "服务器返回收银台信息,errorCode = " + errorCode + "，msg =" + msg);

		if ("S002".equals(errorCode)) {
			showToast(activity.context, "网络异常，请稍后重试~");
		} else if (payAction == 14) {
			// These three codes switch the user to userType 2 with freePayLimit set, then reopen
			// MiguMoneyPayActivity. For action 14 the coin count sent is the whole balance, not
			// miguCount.
			if ("0137".equals(errorCode) || "0128".equals(errorCode) || "0152".equals(errorCode)) {
				activity.userType = 2;
				activity.freePayLimit = true;
				Intent intent = new Intent(getContext(activity), MiguMoneyPayActivity.class);
				intent.putExtra("miguCount", String.valueOf((int) activity.miguBalance));
				intent.putExtra("noDisCount", (int) activity.miguDiscount);
				intent.putExtra("saveMoney", activity.saveMoney);
				intent.putExtra("isCombinationPay", activity.combinationPay);
				intent.putExtra("miguBalance", (int) activity.miguBalance);
				intent.putExtra("bankCode", bankCode);
				intent.putExtra("payType", payType);
				intent.putExtra("freePayLimit", activity.freePayLimit);
				activity.startActivity(intent);
				return;
			}

			if ("0118".equals(errorCode)) {
				// fromServer is true here, unlike the tap path, and is passed on to
				// ChooseRechargeNumAction.
				activity.showMiguNotEnoughDialog(true);
				return;
			}

			if ("0126".equals(errorCode) || "0119".equals(errorCode) || "0127".equals(errorCode) || "0054".equals(errorCode)) {
				showToast(activity.context, msg);
				return;
			}

			// userType 1 reports through PayUtils with a {"type":1} JSON under bank code "MGB".
			// Other users get MiguPayResultActivity.
			if (1 == activity.userType) {
				JSONObject typeJson = new JSONObject();

				try {
					typeJson.put("type", 1);
				} catch (JSONException e) {
					Logger2.error(TAG, e.getLocalizedMessage(), e);
				}

				PayUtils.showPayResult(getContext(activity), typeJson, errorCode, msg, "MGB", null, getTag());
				return;
			}

			Intent intent = new Intent(getContext(activity), MiguPayResultActivity.class);
			intent.putExtra("returnCode", errorCode);
			intent.putExtra("returnMsg", msg);
			activity.startActivity(intent);
			return;
		}

		if ("holdpay".equals(payType)) {
			// A "UP" holdpay with code "0052" retries with another bank card. If cards are already
			// cached it opens the card picker at once, otherwise it first fetches the contract
			// list through BankCardListCallback2.
			if ("UP".equals(bankCode) && "0052".equals(errorCode)) {
				if (activity.bankCards != null && !activity.bankCards.isEmpty()) {
					activity.selectBankCard();
				} else {
					if (!PayUtils2.isNetworkAvailable(activity)) {
						showToast(activity, activity.getString(ResourceLookup.getStringId(activity, "error_network")));
						return;
					}

					activity.showLoading(false);
					PaymentRequest request = new PaymentRequest(activity, getTag(), "20051");
					request.queryUnionContract(activity.idValue, new BankCardListCallback2(activity));
				}
			} else {
				PayUtils.showPayResult(getContext(activity), null, errorCode, msg, bankCode, "", getTag());
			}
		} else {
			if ("migumoney".equals(payType)) {
				if ("0137".equals(errorCode) || "0128".equals(errorCode) || "0152".equals(errorCode)) {
					activity.userType = 2;
					activity.freePayLimit = true;
					Intent intent = new Intent(getContext(activity), MiguMoneyPayActivity.class);
					// Unlike the action 14 branch, this path sends the computed miguCount as the
					// coin count.
					intent.putExtra("miguCount", String.valueOf(activity.miguCount));
					intent.putExtra("noDisCount", (int) activity.miguDiscount);
					intent.putExtra("saveMoney", activity.saveMoney);
					intent.putExtra("isCombinationPay", activity.combinationPay);
					intent.putExtra("miguBalance", (int) activity.miguBalance);
					intent.putExtra("bankCode", bankCode);
					intent.putExtra("payType", payType);
					intent.putExtra("freePayLimit", activity.freePayLimit);
					activity.startActivity(intent);
					return;
				}

				if ("0118".equals(errorCode)) {
					activity.showMiguNotEnoughDialog(true);
					return;
				}

				if ("0126".equals(errorCode) || "0119".equals(errorCode) || "0127".equals(errorCode) || "0054".equals(errorCode)) {
					showToast(activity.context, msg);
					return;
				}

				if (1 == activity.userType) {
					JSONObject typeJson = new JSONObject();

					try {
						typeJson.put("type", 1);
					} catch (JSONException e) {
						Logger2.error(TAG, e.getLocalizedMessage(), e);
					}

					PayUtils.showPayResult(getContext(activity), typeJson, errorCode, msg, "MGB", null, getTag());
					return;
				}

				Intent intent = new Intent(getContext(activity), MiguPayResultActivity.class);
				intent.putExtra("returnCode", errorCode);
				intent.putExtra("returnMsg", msg);
				activity.startActivity(intent);
			} else if ("0150".equals(errorCode)) {
				showToast(activity.context, "信用余额不足");
			} else {
				PayUtils.showPayResult(getContext(activity), null, errorCode, msg, bankCode, "", getTag());
			}
		}
	}

	/**
	 * Always sends action 18. Unlike startPay, its sixth argument carries the given extra into the
	 * request.
	 */
	public static void startHoldPay(UnionPayPopupCashierActivity activity, String bankCode, String payType, String errorCode, String msg, String extra) {
		activity.requestPay(18, bankCode, payType, errorCode, msg, extra);
	}

	/**
	 * Refreshes balances and account flags from a user-info reply, with miguBalance and
	 * creditBalance defaulting to -1. For "WX" it repeats the wechat sign-or-charge decision and
	 * returns without touching the lists. Otherwise it updates the migu and credit rows of both
	 * channel lists and redraws them.
	 */
	public static void handleBusinessData(UnionPayPopupCashierActivity activity, JSONObject dataJson, String payType) {
		Logger2.debug(TAG, "mBusiDataJson is " + dataJson.toString());
		activity.miguBalance = dataJson.optDouble("miguBalance", -1);
		activity.creditBalance = dataJson.optDouble("creditBalance", -1.0D);
		activity.passwdIsExist = dataJson.optInt("passwdIsExist");
		activity.userType = dataJson.optInt("type");
		activity.wechatFree = dataJson.optInt("isWeChatFree");// 是否开通微信代扣
		// When wechatFree is neither 0 nor 1 the method returns without acting.
		if ("WX".equals(payType)) {// 微信代扣
			if (1 == activity.wechatFree) {
				Logger2.debug(TAG, "需要开通微信代扣");
				if ("0".equals(activity.showSignTip)) {
					showSignDialogFor(activity, "WX");
				} else {
					new ContractSigner(getContext(activity), PayConfig.getInstance().idValue, PayConfig.getInstance().transactionCode, getPrivateKey(activity), 11, "WX").start();
				}
				return;
			} else if (0 == activity.wechatFree) {
				Logger2.debug(TAG, "微信代扣已开通");
				if ("2".equals(activity.holdPay))
					PayUtils.showPayResult(getContext(activity), null, "S007", "签约成功", "WX", null, getTag());
				else {
					startPayFor(activity, 18, "WX", "holdpay", "", "");
				}
				return;
			}
			return;
		}

		new PayChannel();

		// updateMiguChannel can change combinationPay, so rows after the migu row take the new
		// value of selected while rows before it keep the old one.
		if (activity.shownPayChannels.size() > 0) {
			for (int index = 0; index < activity.shownPayChannels.size(); ++index) {
				PayChannel channel = activity.shownPayChannels.get(index);
				if ("migumoney".equals(activity.shownPayChannels.get(index).payType)) {
					updateMiguChannel(activity, channel);
				}

				if ("creditpay".equals(activity.shownPayChannels.get(index).payType)) {
					channel.balance = (float) activity.creditBalance;
				}

				channel.selected = activity.combinationPay;
			}

			// notifyDataSetInvalidated is needed because the rows were changed in place inside the
			// adapter's own list.
			activity.payAdapter.notifyDataSetInvalidated();
		}

		if (activity.morePayChannels.size() > 0) {
			for (int index = 0; index < activity.morePayChannels.size(); ++index) {
				PayChannel channel = activity.morePayChannels.get(index);
				if ("migumoney".equals(activity.morePayChannels.get(index).payType)) {
					updateMiguChannel(activity, channel);
				}

				if ("creditpay".equals(activity.morePayChannels.get(index).payType)) {
					channel.balance = (float) activity.creditBalance;
				}

				channel.selected = activity.combinationPay;
			}

			activity.morePayAdapter.notifyDataSetInvalidated();
		}
	}

	// recomputes the combination-pay state of the migu money channel from the current balance
	private static void updateMiguChannel(UnionPayPopupCashierActivity activity, PayChannel channel) {
		// Recomputes the migu row's partial-payment state. Partial pay with a positive balance
		// turns combination pay on. Outside combination pay only the row's balance is refreshed.
		if (activity.partialPay && activity.miguBalance > 0) {
			activity.combinationPay = true;
		}

		if (activity.combinationPay) {
			// Coins are converted at 100 per currency unit after dividing out the discount.
			// Example: balance 300 at discount 1.0 gives 300 × 0.01 = 3.0 before
			// PayUtils2.floorToCents, and a price of "10.00" leaves a remainder of 7.
			double discountedBalance = PayUtils2.floorToCents(activity.miguBalance / activity.miguDiscount * 0.01);
			int coinsBeforeDiscount = (int) Math.round(Double.parseDouble(activity.price) * 100);

			double remain = PayUtils2.subtractAmounts(Double.parseDouble(activity.price), discountedBalance);
			activity.remainAmount = PayUtils2.formatAmount(remain, true);

			// A remainder made only of zeros and dots, or a negative one, becomes null, which
			// means the balance covers the price.
			if (activity.remainAmount.matches("[0\\.]+") || remain < 0.0D) {
				activity.remainAmount = null;
			}

			// The coin count is based on the full price here, not the migu preferential, and is at
			// least 1.
			activity.miguCount = PayUtils2.ceilToInt(coinsBeforeDiscount * activity.miguDiscount);
			activity.miguCount = activity.miguCount <= 0 ? 1 : activity.miguCount;

			// With something left to pay, the row enters partial pay. A non-positive balance also
			// turns combination pay off. A covered price turns both modes off and marks the
			// balance as enough.
			if (activity.remainAmount != null) {
				activity.partialPay = true;
				activity.miguEnough = false;
				if (activity.miguBalance <= 0) {
					activity.combinationPay = false;
				}
			} else {
				activity.partialPay = false;
				activity.combinationPay = false;
				activity.miguEnough = true;
			}

			// The saving is the balance divided by the discount minus the balance, in currency
			// units, so a discount of 1.0 yields zero and clears it to null. It is also cleared
			// when the remainder is negative.
			activity.saveMoney = PayUtils2.formatAmount((activity.miguBalance / activity.miguDiscount - activity.miguBalance) * 0.01, false);
			if (activity.saveMoney.matches("[0\\.]+") || remain < 0.0D) {
				activity.saveMoney = null;
			}

			Logger2.debug(TAG, " 还需支付金额 " + activity.remainAmount);
			Logger2.debug(TAG, " 打折前需支付的咪咕币 " + String.valueOf(coinsBeforeDiscount));
			Logger2.debug(TAG, " 咪咕币折扣 " + String.valueOf(activity.miguDiscount));
			Logger2.debug(TAG, " 打折后需支付的咪咕币 " + String.valueOf(activity.miguCount));
			Logger2.debug(TAG, " 节约的价格 " + activity.saveMoney);
			Logger2.debug(TAG, " 账户拥有咪咕币数量 " + String.valueOf(activity.miguBalance));
			Logger2.debug(TAG, " 账户咪咕币是否充足 " + String.valueOf(activity.miguEnough));
			channel.priceText = activity.price;
			channel.partialPay = activity.partialPay;
			channel.balanceEnough = activity.miguEnough;
			channel.remainAmount = activity.remainAmount;
		}

		// The balance is written to the row in every case, even when combinationPay is false and
		// nothing else is recomputed.
		channel.balance = (float) activity.miguBalance;
	}

	public static void handlePayResponse(UnionPayPopupCashierActivity activity, JSONObject response, String bankCode, String payType) {
		activity.dispatchPayResponse(response, bankCode, payType);
	}

	/**
	 * Returns its argument so callers can use the assignment as a value. The other static setters
	 * below do the same.
	 */
	public static boolean setPayInProgress(UnionPayPopupCashierActivity activity, boolean inProgress) {
		activity.payInProgress = inProgress;
		return inProgress;
	}

	private String remainAmount;

	public static PaymentMethodAdapter getMorePayAdapter(UnionPayPopupCashierActivity activity) {
		return activity.morePayAdapter;
	}

	public static int setAlipayFree(UnionPayPopupCashierActivity activity, int alipayFree) {
		activity.alipayFree = alipayFree;
		return alipayFree;
	}

	/**
	 * Opens appSignature as a VIEW intent. When no installed app handles it, the exception is
	 * caught and payInProgress is cleared so the user can tap again.
	 */
	private void openUri(JSONObject response) {
		String uri = response.optString("appSignature");

		try {
			Intent intent = new Intent();
			intent.setData(Uri.parse(uri));
			intent.setAction("android.intent.action.VIEW");
			startActivity(intent);
		} catch (Exception e) {
			Logger2.error(TAG, e.getLocalizedMessage(), e);
			payInProgress = false;
		}
	}

	public static LinearLayout getMoreListLayout(UnionPayPopupCashierActivity activity) {
		return activity.moreListLayout;
	}

	public static void showSignDialogFor(UnionPayPopupCashierActivity activity, String bankCode) {
		activity.showSignDialog(bankCode);
	}

	/**
	 * A SignDialogCallback set on PayConfig takes priority and gets a SignConfirmListener. Without
	 * one, the built-in dialog confirms through SignTipConfirmAction.
	 */
	private void showSignDialog(String bankCode) {
		SignDialogCallback callback = PayConfig.getInstance().signDialogCallback;
		if (callback != null) {
			callback.callDialog(this, new SignConfirmListener(bankCode));
		} else {
			String empty = "";
			String message = getString(ResourceLookup.getStringId(context, "union_pay_need_new_sign"));
			String button = getString(ResourceLookup.getStringId(context, "union_pay_comfirm_btn"));
			DialogUtil.showConfirmDialog(context, ResourceLookup.getLayoutId(context, "union_pay_common_dialog"), empty, empty, message, false, false, true, false, true, button, new SignTipConfirmAction(this, bankCode));
		}
	}

	/**
	 * Opens appSignature as a URL in UnionPayWebActivity, passing PayConfig's returnUrl and the
	 * combination flag. An empty URL only clears payInProgress.
	 */
	private void openWebPay(JSONObject response, String bankCode) {
		try {
			String url = response.optString("appSignature");
			if (!PayUtils.isEmpty(url)) {
				Intent intent = new Intent(context, UnionPayWebActivity.class);
				intent.putExtra("bankCode", bankCode);
				intent.putExtra("url", url);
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
	 * Routes a server reply by payType and status. An empty status is only logged and leaves
	 * payInProgress as it was. holdpay treats "0" as paid, "1" as failed and "2" as needing the
	 * bank's app. migumoney and the other types treat "0" and "2" as success. Any other status is
	 * reported as failure "S009".
	 */
	private void dispatchPayResponse(JSONObject response, String bankCode, String payType) {
		Logger2.debug(TAG, "支付请求服务器返回收银台信息" + String.valueOf(response));
		String status = response.optString("status");
		String statusInfo = response.optString("statusInfo");
		if (PayUtils.isEmpty(status)) {
			Logger2.warn(TAG, "return status is empty");
		} else if ("holdpay".equals(payType)) {
			if ("0".equals(status)) {
				PayUtils.showPayResult(context, null, "0000", "支付成功", bankCode, "", TAG);
			} else if ("1".equals(status)) {
				PayUtils.showPayResult(context, null, "S009", statusInfo, bankCode, "", TAG);
			} else if ("2".equals(status)) {
				if ("AP".equals(bankCode)) {
					openAlipaySign(response);
				} else if ("WX".equals(bankCode)) {
					// A holdpay "WX" reply with status "2" but no appSignature is reported as paid
					// without opening any app.
					if (!TextUtils.isEmpty(response.optString("appSignature"))) {
						openWeChatSign(response);
					} else {
						PayUtils.showPayResult(context, null, "0000", "支付成功", bankCode, "", TAG);
					}
				} else if ("UP".equals(bankCode)) {
					payWithUnionPay(response);
				}
			}
		} else if ("migumoney".equals(payType)) {
			if ("0".equals(status) || "2".equals(status)) {
				if (1 == userType) {
					JSONObject typeJson = new JSONObject();

					try {
						typeJson.put("type", 1);
					} catch (JSONException e) {
						Logger2.error(TAG, e.getLocalizedMessage(), e);
					}

					PayUtils.showPayResult(context, typeJson, "0000", "支付成功", "MGB", null, TAG);
				} else {
					Intent intent = new Intent(context, MiguPayResultActivity.class);
					intent.putExtra("returnCode", "0000");
					intent.putExtra("returnMsg", "");
					intent.putExtra("intentFrom", 2);
					intent.putExtra("password", "");
					startActivity(intent);
				}
			} else if (1 == userType) {
				JSONObject typeJson = new JSONObject();

				try {
					typeJson.put("type", 1);
				} catch (JSONException e) {
					Logger2.error(TAG, e.getLocalizedMessage(), e);
				}

				PayUtils.showPayResult(context, typeJson, "S009", statusInfo, "MGB", null, TAG);
			} else {
				Intent intent = new Intent(context, MiguPayResultActivity.class);
				intent.putExtra("returnCode", status);
				intent.putExtra("returnMsg", statusInfo);
				startActivity(intent);
			}
		} else if ("0".equals(status) || "2".equals(status)) {
			if ("bankpay".equals(payType)) {
				// bankpay opens the signature as a URI when PayUtils2.isCmbInstalled is true, and
				// otherwise in the web activity.
				if (PayUtils2.isCmbInstalled(context)) {
					openUri(response);
				} else {
					openWebPay(response, bankCode);
				}
			} else if ("creditpay".equals(payType)) {
				PayUtils.showPayResult(context, null, "0000", "支付成功", bankCode, "", TAG);
			} else if ("wechatpay".equals(payType)) {
				openWeChatSign(response);
			} else if ("alipay".equals(payType)) {
				openAlipaySign(response);
			} else if ("UP".equals(payType)) {
				payWithUnionPay(response);
			} else if ("cmpay".equals(payType)) {
				payWithCmPay(response);
			}
		} else {
			PayUtils.showPayResult(context, null, "S009", statusInfo, bankCode, "", TAG);
		}
	}

	private boolean freePayLimit = false;

	public static Context getContext(UnionPayPopupCashierActivity activity) {
		return activity.context;
	}

	public static List setBankCards(UnionPayPopupCashierActivity activity, List bankCards) {
		activity.bankCards = bankCards;
		return bankCards;
	}

	/**
	 * The PayConfig field wechatPayFrom is set to 1 before the launch. An empty signature only
	 * clears payInProgress.
	 */
	private void openWeChatSign(JSONObject response) {
		String sign = response.optString("appSignature");
		if (!TextUtils.isEmpty(sign)) {
			PayConfig.getInstance().wechatPayFrom = 1;
			WeChatPay.getInstance();
			WeChatPay.launchWeChatPay(context, sign);
		} else {
			payInProgress = false;
		}
	}

	/**
	 * The dialog's recharge button runs ChooseRechargeNumAction, which receives fromServer.
	 */
	private void showMiguNotEnoughDialog(boolean fromServer) {
		DialogUtil.showConfirmDialog(context, ResourceLookup.getLayoutId(context, "union_pay_common_dialog"), "", "", getString(ResourceLookup.getStringId(context, "union_pay_migu_money_no_enough")), false, false, true, false, true, getString(ResourceLookup.getStringId(context, "union_pay_recharge")), new ChooseRechargeNumAction(this, fromServer));
	}

	public static boolean setCombinationPay(UnionPayPopupCashierActivity activity, boolean combinationPay) {
		activity.combinationPay = combinationPay;
		return combinationPay;
	}

	public static int setWechatFree(UnionPayPopupCashierActivity activity, int wechatFree) {
		activity.wechatFree = wechatFree;
		return wechatFree;
	}

	public static TextView getMoreTextView(UnionPayPopupCashierActivity activity) {
		return activity.moreTextView;
	}

	public static String getTag() {
		return TAG;
	}

	public static void requestUserInfoFor(UnionPayPopupCashierActivity activity, String bankCode) {
		activity.requestUserInfo(bankCode);
	}

	/**
	 * Sends no request without a network and only shows a toast. The bankCode is passed to
	 * UserInfoCallback along with the reply.
	 */
	private void requestUserInfo(String bankCode) {
		if (!PayUtils2.isNetworkAvailable(context)) {
			showToast(context, getString(ResourceLookup.getStringId(context, "error_network")));
		} else {
			showLoading(false);
			NewPayInfoQuery query = new NewPayInfoQuery(TAG);
			String params = query.buildNewPayInfoParams(idValue);
			Logger2.debug(TAG, "得到用户信息 发送信息为" + String.valueOf(params));
			query.queryNewPayInfo(params, new UserInfoCallback(this, bankCode));
		}
	}

	/**
	 * Queries the contract state for idValue with action 11. ContractSignCallback gets the reply
	 * together with the bank code.
	 */
	private void requestSignStatus(String bankCode) {
		if (!PayUtils2.isNetworkAvailable(context)) {
			showToast(context, context.getString(ResourceLookup.getStringId(context, "error_network")));
			return;
		}
		showLoading(false);
		new PaymentRequest(context, TAG, "20010").queryContract(idValue, 11, bankCode, new ContractSignCallback(this, bankCode));
	}

	/**
	 * Unlike the other launchers there is no empty-signature check, so PayManager always receives
	 * appSignature, with the popup flag set.
	 */
	private void openAlipaySign(JSONObject response) {
		String sign = response.optString("appSignature");
		PayManager payManager = new PayManager(context, combinationPay);
		payManager.usePopup = true;
		payManager.pay(sign);
	}

	public static ImageView getMoreImageView(UnionPayPopupCashierActivity activity) {
		return activity.moreImageView;
	}

	/**
	 * The appSignature is handed to UPPayAssistEx.startPay. The SDK result comes back through the
	 * "pay_result" extra read at the end of onActivityResult. An empty signature only clears
	 * payInProgress.
	 */
	private void payWithUnionPay(JSONObject response) {
		String sign = response.optString("appSignature");
		if (!TextUtils.isEmpty(sign)) {
			UPPayAssistEx.startPay(this, null, null, sign, "00");
		} else {
			payInProgress = false;
		}
	}

	public static MyListView getMoreListView(UnionPayPopupCashierActivity activity) {
		return activity.morePayListView;
	}

	/**
	 * A download prompt whose button runs OpenUrlCallback with the given url.
	 */
	public static void showDownloadDialog(UnionPayPopupCashierActivity activity, String url) {
		String empty = "";
		String message = "检测到您还未安装和包支付或者版本过低，请先下载安装";
		String button = activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_download_cmcc_pay"));

		DialogUtil.showConfirmDialog(activity.context, ResourceLookup.getLayoutId(activity.context, "union_pay_common_dialog"), empty, empty, message, false, false, true, false, true, button, new OpenUrlCallback(activity, url));
	}

	public static void showCmpayDownloadTip(UnionPayPopupCashierActivity activity) {
		DialogUtil.showConfirmDialog(activity.context, ResourceLookup.getLayoutId(activity.context, "union_pay_common_dialog"), "", "", "请至和包官网下载客户端", false, false, true, false, false, activity.getString(ResourceLookup.getStringId(activity.context, "button_text_confirm")), new ShowViewCallback(activity));
	}

	/**
	 * The listener must be installed before pay so that MocamPayResponseListener2 receives the
	 * response.
	 */
	private void payWithCmPay(JSONObject response) {
		MocamOpenPayManager.getInstance().setMocamOpenPayListener(new MocamPayResponseListener2(this));
		String sign = response.optString("appSignature");
		MocamOpenPayManager.getInstance().pay(this, sign, "MIGU_ACCOUNT");
	}

	public static void showExitDialogFor(UnionPayPopupCashierActivity activity) {
		activity.showExitDialog();
	}

	public static String setSelectedPayType(UnionPayPopupCashierActivity activity, String payType) {
		activity.selectedPayType = payType;
		return payType;
	}

	/**
	 * Two-line exit prompt whose confirm action is ClosePopupAction. The title back icon and the
	 * back key both open it.
	 */
	private void showExitDialog() {
		String msg = getString(ResourceLookup.getStringId(context, "union_pay_exit_dialog_up"));
		String msg2 = getString(ResourceLookup.getStringId(context, "union_pay_exit_dialog_down"));
		String btn = getString(ResourceLookup.getStringId(context, "union_pay_comfirm_btn"));
		DialogUtil.showConfirmDialog(context, ResourceLookup.getLayoutId(context, "union_pay_common_dialog"), msg, msg2, "", true, true, false, false, true, btn, new ClosePopupAction(this));
	}

	public static boolean isCombinationPay(UnionPayPopupCashierActivity activity) {
		return activity.combinationPay;
	}

	public static String getHoldPayStatus(UnionPayPopupCashierActivity activity) {
		return activity.holdPay;
	}

	public static String getShowSignTip(UnionPayPopupCashierActivity activity) {
		return activity.showSignTip;
	}

	public static String getPrivateKey(UnionPayPopupCashierActivity activity) {
		return activity.privateKey;
	}

	public static View getRootView(UnionPayPopupCashierActivity activity) {
		return activity.rootView;
	}

	public static boolean markWechatSigned(UnionPayPopupCashierActivity activity) {
		activity.wechatSignStarted = true;
		return true;
	}

	public static String getIdValue(UnionPayPopupCashierActivity activity) {
		return activity.idValue;
	}

	public static String getPrice(UnionPayPopupCashierActivity activity) {
		return activity.price;
	}

	public static double getCreditBalance(UnionPayPopupCashierActivity activity) {
		return activity.creditBalance;
	}

	public static double getCreditPayAmount(UnionPayPopupCashierActivity activity) {
		return activity.creditPayAmount;
	}

	public static DecimalFormat getDecimalFormat(UnionPayPopupCashierActivity activity) {
		return activity.decimalFormat;
	}

	public static ScrollView getScrollView(UnionPayPopupCashierActivity activity) {
		return activity.scrollView;
	}

	public static void dismissLoadingFor(UnionPayPopupCashierActivity activity) {
		activity.dismissLoading();
	}

	/**
	 * Requests a signing page for the "UP" channel using PayConfig's transaction code and
	 * returnUrl. SignPageLaunchCallback handles the reply.
	 */
	public final void requestUnionPaySign() {
		if (!PayUtils2.isNetworkAvailable(context)) {
			showToast(context, getString(ResourceLookup.getStringId(context, "error_network")));
		} else {
			showLoading(false);
			PaymentRequest request = new PaymentRequest(context, TAG, "20052");
			request.signUnionPay(idValue, PayConfig.getInstance().transactionCode, "UP", PayConfig.getInstance().returnUrl, new SignPageLaunchCallback(this));
		}
	}

	/**
	 * Disables the card that just failed and offers the remaining ones. If every card is disabled,
	 * it only shows a toast asking the user to change the payment method.
	 */
	public final void selectBankCard() {
		if (bankCards != null && !bankCards.isEmpty()) {
			// The failed card is found with a probe whose orderId is selectedPayType, so the match
			// depends on how PayItem.equals compares items.
			PayItem selected = new PayItem();
			selected.orderId = selectedPayType;
			int index = bankCards.indexOf(selected);
			if (index != -1) {
				PayItem card = bankCards.get(index);
				card.enabled = false;
			}

			Iterator<PayItem> iterator = bankCards.iterator();

			boolean hasEnabled = false;
			while (iterator.hasNext()) {
				if (iterator.next().enabled) {
					hasEnabled = true;
					break;
				}
			}

			if (!hasEnabled) {
				showToast(context, context.getString(ResourceLookup.getStringId(context, "union_pay_change_pay_method")));
			} else {
				showToast(context, context.getString(ResourceLookup.getStringId(context, "union_pay_change_bank_card")));
				// The popup and its adapter are built on the first call and reused afterwards.
				// Later calls only refresh the adapter, which shows the same bankCards list.
				if (bankCardPopup == null) {
					View popupView = View.inflate(this, ResourceLookup.getLayoutId(this, "union_pay_pop_window_select_bank_card"), null);
					popupView.setOnClickListener(new DismissClickListener(this));
					popupView.findViewById(ResourceLookup.getId(this, "btn_close")).setOnClickListener(new DismissDialogClickListener(this));
					ListView cardListView = (ListView) popupView.findViewById(ResourceLookup.getId(this, "lv_bank_card"));
					bankCardAdapter = new BankCardAdapter(context, bankCards, new HoldPayCallback2(this));
					cardListView.setAdapter(bankCardAdapter);
					// -1 for both sizes means match-parent. Together with the background drawable
					// and outside-touchable, touches around the list can close the window.
					bankCardPopup = new PopupWindow(popupView, -1, -1, true);
					bankCardPopup.setOutsideTouchable(true);
					bankCardPopup.setBackgroundDrawable(new BitmapDrawable());
				} else {
					bankCardAdapter.notifyDataSetChanged();
				}

				bankCardPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
	}

	/**
	 * Back is always consumed. The exit dialog opens only on the first key-down, so a held key or
	 * the key-up event does not open it again.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
				showExitDialog();
			}
			return true;
		}

		return super.dispatchKeyEvent(keyEvent);
	}

	public static List getBankCards(UnionPayPopupCashierActivity activity) {
		return activity.bankCards;
	}

	public static PopupWindow getBankCardPopup(UnionPayPopupCashierActivity activity) {
		return activity.bankCardPopup;
	}

	@Override
	protected final boolean isBackDisabled() {
		return false;
	}

	public static String getSelectedPayType(UnionPayPopupCashierActivity activity) {
		return activity.selectedPayType;
	}

	public static List<PayChannel> getMainPayMethods(UnionPayPopupCashierActivity activity) {
		return activity.shownPayChannels;
	}

	public static String getRemainAmount(UnionPayPopupCashierActivity activity) {
		return activity.remainAmount;
	}

	public static PaymentMethodAdapter getPayAdapter(UnionPayPopupCashierActivity activity) {
		return activity.payAdapter;
	}

	public static List<PayChannel> getMorePayMethods(UnionPayPopupCashierActivity activity) {
		return activity.morePayChannels;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request code 20 comes from UnionPayActivity. A successful signing is reported and
			// this screen finishes.
			case 20:
				if (resultCode == RESULT_OK) {
					PayUtils.showPayResult(context, null, "S007", "签约成功", "UP", null, TAG);
					finish();
				}
				break;
			// Request code 3 comes from the migu password screen. A missing "passwdIsExist" extra
			// is taken as 1, and "isFreePay" of "1" makes the user type 1, any other value type 2.
			case 3:
				if (RESULT_OK == resultCode && null != data) {
					JSONObject typeJson;
					String returnCode = data.getStringExtra("returnCode");
					String returnMsg = data.getStringExtra("returnMsg");
					String isFreePay = data.getStringExtra("isFreePay");
					passwdIsExist = data.getIntExtra("passwdIsExist", 1);
					if ("1".equals(isFreePay)) {
						userType = 1;
					} else {
						userType = 2;
					}

					if (1 == userType) {
						// Type-1 users short of coins get the not-enough dialog. Otherwise the
						// result is reported directly, while type-2 users are shown
						// MiguPayResultActivity.
						if ("0118".equals(returnCode)) {
							showMiguNotEnoughDialog(false);
						} else {
							typeJson = new JSONObject();

							try {
								typeJson.put("type", 1);
							} catch (JSONException e) {
								Logger2.error(TAG, e.getLocalizedMessage(), e);
							}

							PayUtils.showPayResult(context, typeJson, returnCode, returnMsg, "MGB", null, TAG);
						}
					} else {
						Intent resultIntent = new Intent(this, MiguPayResultActivity.class);
						resultIntent.putExtra("returnCode", returnCode);
						resultIntent.putExtra("returnMsg", returnMsg);
						resultIntent.putExtra("miguCount", String.valueOf(miguCount));
						resultIntent.putExtra("noDisCount", (int) miguDiscount);
						resultIntent.putExtra("saveMoney", saveMoney);
						startActivity(resultIntent);
					}
				}
				break;
			case 11: {
				Logger2.debug(TAG, "微信支付取消");
				break;
			}
			case 6: {
				if (data != null) {
					String signResult = data.getStringExtra("status");
					String message = data.getStringExtra("resultMsg");
					String signBankCode = data.getStringExtra("bankCode");
					Logger2.debug(TAG, "signResult=" + signResult + ",signResultMsg=" + message + ",signBankCode=" + signBankCode);
					if ("0".equals(signResult)) {
						PayUtils.showPayResult(context, null, "0000", "支付成功", signBankCode, null, TAG);
					} else {
						PayUtils.showPayResult(context, null, "S009", message, signBankCode, null, TAG);
					}
				}
				break;
			}
			// Request code 2 carries a phone-bill result. A "cancel" result is ignored, a
			// resultCode of 1 counts as success, and anything else as failure "S009".
			case 2:
				if (data != null && !"cancel".equals(data.getStringExtra("result"))) {
					int payResultCode = data.getIntExtra("resultCode", 0);
					String message = data.getStringExtra("message");
					String statusCode = data.getStringExtra("statusCode");
					if (1 != payResultCode) {
						PayUtils.showPayResult(context, null, "S009", message, "HF", statusCode, TAG);
					} else {
						PayUtils.showPayResult(context, null, "0000", "支付成功", "HF", statusCode, TAG);
					}
				}
				break;
			default:
				break;
		}

		// This check runs after the switch for every request code, so any result whose extras
		// contain "pay_result" is also reported as a "UP" success or failure.
		if (data != null && data.getExtras() != null) {
			String payResult = data.getExtras().getString("pay_result");
			if (payResult == null) {
				Logger2.warn(TAG, "pay_result is null");
			} else if (payResult.equalsIgnoreCase("success")) {
				PayUtils.showPayResult(context, null, "0000", "支付成功", "UP", null, TAG);
			} else if (payResult.equalsIgnoreCase("fail")) {
				PayUtils.showPayResult(context, null, "S009", "订单处理失败", "UP", null, TAG);
			}
		}
	}

	/**
	 * View ids are looked up through ResourceLookup on each click, so one method can serve several
	 * views.
	 */
	@Override
	public void onClick(View view) {
		// Either advert image opens the fixed link below with a VIEW intent. If no app handles it,
		// a toast is shown instead.
		if (view.getId() == ResourceLookup.getId(context, "union_pay_cashier_advert_iv") || view.getId() == ResourceLookup.getId(context, "union_pay_cashier_advert_iv_two")) {
			Logger2.debug(TAG, "addPufa");
			String url = "https://ecentre.spdbccc.com.cn/creditcard/indexActivity.htm?data=002465";
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));

			try {
				startActivity(intent);
			} catch (Exception e) {
				showToast(context, getString(ResourceLookup.getStringId(context, "open_pic_fail_and_check_ie")));
			}
		}

		if (view.getId() == ResourceLookup.getId(context, "union_pay_cashier_del_iv")) {
			advertLayout.setVisibility(View.GONE);
			advertClosed = true;
		}

		if (view.getId() == ResourceLookup.getId(context, "union_pay_title_back_iv")) {

			showExitDialog();
		}

	}

	/**
	 * Confirming the sign dialog starts a ContractSigner with action 11 for the stored channel.
	 * For "WX" it also marks the signing as started, so the next tap queries status instead.
	 * Cancel does nothing.
	 */
	public final class SignConfirmListener implements DialogListener {

		private UnionPayPopupCashierActivity activity = UnionPayPopupCashierActivity.this;
		private String payMethod;

		public SignConfirmListener(String paymethod) {
			payMethod = paymethod;
		}

		@Override
		public final void cancel() {
		}

		@Override
		public final void confirm() {
			new ContractSigner(getContext(activity), PayConfig.getInstance().idValue, PayConfig.getInstance().transactionCode, getPrivateKey(activity), 11, payMethod).start();
			if ("WX".equals(payMethod)) {
				markWechatSigned(activity);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Handles re-entry into this running activity. A "unionpay" scheme either finishes a signing
	 * or queries the order status. Other intents carry results back from the migu and
	 * combination-pay screens.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed so that the getIntent calls further down read the new intent's
		// extras, not the launching one.
		setIntent(intent);
		// Arriving here means any external payment screen has returned, so taps are allowed again.
		payInProgress = false;
		if (intent != null) {
			String scheme = intent.getScheme();
			Logger2.debug("onNewIntent scheme = " + scheme);
			if (!TextUtils.isEmpty(scheme) && "unionpay://".contains(scheme)) {
				if (intent.getData() != null) {
					if ("T".equals(intent.getData().getQueryParameter("is_success"))) {
						if ("2".equals(holdPay)) {
							PayUtils.showPayResult(context, null, "S007", "签约成功", "AP", null, TAG);
						} else {
							startPay(18, "AP", "holdpay", "", "");
						}
					} else if ("unionpay://com.sxc.testmigupaysdk".equals(intent.getData().toString())) {
						if (!PayUtils2.isNetworkAvailable(context)) {
							showToast(context, getString(ResourceLookup.getStringId(context, "error_network")));
							return;
						}

						PaymentRequest2 request = new PaymentRequest2(context, TAG);
						String params = PaymentRequest2.queryPayInfoParams();
						showLoading(false);
						request.queryPayInfo(params, new OrderStatusCallback(this));
					}
				}
			} else {
				String bankCode = intent.getStringExtra("bankCode");
				int entranceType = intent.getIntExtra("entrance_type", 0);
				// A combination payment that returns code "0000" replays the saved "payResultJson"
				// through dispatchPayResponse, which continues with the second channel. A parse
				// error is only logged.
				if (intent.getBooleanExtra("isCombinationPay", false)) {
					String returnCode = intent.getStringExtra("returnCode");
					if ("0000".equals(returnCode)) {
						try {
							String payResultJson = getIntent().getStringExtra("payResultJson");
							String payType = getIntent().getStringExtra("payType");
							dispatchPayResponse(new JSONObject(payResultJson), bankCode, payType);
						} catch (JSONException e) {
							Logger2.error(TAG, e.getLocalizedMessage(), e);
						}
					}
				} else if ("MGB".equals(bankCode)) {
					// A migu return with the not-enough code "0118" refreshes the account through
					// requestUserInfo. Nothing else happens for "MGB".
					String notEnoughCode = "0118";
					String returnCode = intent.getStringExtra("returnCode");
					if (notEnoughCode.equals(returnCode)) {
						requestUserInfo("MGB");
					}
				} else if (5 == entranceType) {
					// An entrance_type of 5 also refreshes the account data.
					requestUserInfo("MGB");
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Clears payInProgress whenever the screen comes back to the front and repaints the formatted
	 * price. priceView is null when onCreate took the scheme branch.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		payInProgress = false;
		if (priceView != null) {
			priceView.setText(price);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}

	/**
	 * The unchecked cast lets a checked Throwable be thrown without declaring it. The declared
	 * return value is never produced.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Gives the static onCreateAroundBody a way to reach BaseActivity.onCreate.
	 */
	private void superOnCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
}
