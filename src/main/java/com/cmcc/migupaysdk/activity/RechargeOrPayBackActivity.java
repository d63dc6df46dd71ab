/*
 * Runs the cashier screen for a recharge (payItemType "19") or a repayment ("16") and starts the
 * chosen payment channel. onCreate reads the order from the intent, fills the name and price views
 * and publishes a result callback on the shared PayConfig instance. It then queries the payment
 * strategy, and loadPropertyList fills the channel list from that reply. A tap on a channel maps
 * it to a channel code and sends either a pre-order query or the recharge/repay request itself.
 * startPay then hands the returned appSignature to Alipay, WeChat, the Mocam pay manager or a
 * bank-card activity, and results come back through onActivityResult or onNewIntent. Static
 * methods that take the activity as an argument expose its private state and actions to other
 * classes.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.unionpay.MiguUnionPayApi;
import com.cmcc.migupaysdk.unionpay.MiguUnionPayFactory;
import com.cmcc.wallet.openpay.MocamOpenPayManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pay.ui.AlipayTask;
import app.pay.ui.CashierResultCallback;
import app.pay.ui.ChoiceDialog;
import app.pay.ui.DialogUtil;
import app.pay.ui.EmptyPayTaskCallback;
import app.pay.ui.Logger2;
import app.pay.ui.MocamPayResultListener;
import app.pay.ui.NoopPayTaskCallback;
import app.pay.ui.PayChannel;
import app.pay.ui.PayConfig;
import app.pay.ui.PasswordViewHelper;
import app.pay.ui.PayParams;
import app.pay.ui.PayUrlOpenTask;
import app.pay.ui.PayUtils;
import app.pay.ui.PayUtils2;
import app.pay.ui.PaymentListAdapter;
import app.pay.ui.PaymentRequest;
import app.pay.ui.RepayFailureCallback;
import app.pay.ui.RepayNavigationListener;
import app.pay.ui.RepayOrderCallback;
import app.pay.ui.RepayResultCallback;
import app.pay.ui.ResourceLookup;
import app.pay.ui.StrategyQueryClient;
import app.pay.ui.WeChatPay;

/**
 * 充值/还款收银台
 */
public class RechargeOrPayBackActivity extends BaseActivity {

	/**
	 * Used as the log tag and also passed as the tag to the strategy client and every
	 * PaymentRequest built here.
	 */
	private static final String logTag = RechargeOrPayBackActivity.class.getSimpleName();

	private MiguUnionPayApi unionPayApi;
	private String transactionCode;
	private String privateKey;
	private String idValue;
	/**
	 * Recharge amount from the intent; it defaults to 0 when the extra is absent and is the base
	 * for points.
	 */
	private int rechargeFee;
	private String amount;
	private String payType;
	private String payItemType;
	/**
	 * Entrance from the intent; 0, RECHARGE_ENTRANCE and REPAY_ENTRANCE send a channel tap through
	 * the pre-order query first, and any other value requests the order directly.
	 */
	private int entrance;
	/**
	 * Only set for payItemType "19", as rechargeFee * 110, so a fee of 10 gives 1100 points.
	 */
	private int points;
	/**
	 * Set by PayMethodClickListener from the chosen channel name and sent with the order request.
	 */
	private String payChannelCode;
	private String payInfoText;

	private Context context = null;

	/**
	 * Replaced by a new list on each non-empty strategy reply, so the adapter and the click
	 * listener index the same list.
	 */
	private List<PayChannel> propertyList = new ArrayList<PayChannel>();
	private PaymentListAdapter propertyAdapter;

	/**
	 * 收银台List
	 */
	private ListView payListView;

	/**
	 * 充值/还款数据和支付列表父View
	 */
	private LinearLayout cashierDataLayout;
	/**
	 * 商品名称
	 */
	private TextView goodsNameView;
	/**
	 * 价格
	 */
	private TextView priceView;
	/**
	 * Reused as a scratch object while loadPropertyList builds the list; afterwards it holds the
	 * last entry added.
	 */
	private PayChannel currentProperty = null;
	/**
	 * 支付方式
	 */
	private String paymentMethod;
	/**
	 * 支付宝组建
	 */
	private PayParams alipayTask = null;
	/**
	 * 和包支付运行库组建
	 */
	private DialogUtil cmccPayTask = null;
	/**
	 * 微信支付运行库组建
	 */
	private PasswordViewHelper wechatPayTask = null;

	private final int defaultCode = 1;

	private final int defaultMode = 1;

	/**
	 * Also stored in PayConfig, where onDestroy clears it only if it is still this instance.
	 */
	private PayCallback payCallback = null;;

	private static final int RECHARGE_ENTRANCE = 4;
	private static final int REPAY_ENTRANCE = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(ResourceLookup.getLayoutId(context, "union_pay_activity_recharge_or_payback"));
		String orderPayment = context.getString(ResourceLookup.getStringId(context, "union_pay_order_payment"));
		setTitleText(orderPayment);

		cashierDataLayout = (LinearLayout) findViewById(ResourceLookup.getId(context, "union_pay_cashier_data_lyt"));
		// Stays hidden until loadPropertyList receives a non-empty channel list, so no price or
		// list shows if the strategy query fails or returns nothing.
		cashierDataLayout.setVisibility(View.GONE);

		goodsNameView = (TextView) findViewById(ResourceLookup.getId(context, "union_pay_cashier_goods_name_tv"));
		priceView = (TextView) findViewById(ResourceLookup.getId(context, "union_pay_cashier_price_tv"));
		payListView = (ListView) findViewById(ResourceLookup.getId(context, "union_pay_cashier_show_lv"));

		// 设置价格字体
		Typeface price = Typeface.createFromAsset(getAssets(), "fonts/DIN Medium.ttf");
		priceView.setTypeface(price);

		rechargeFee = getIntent().getIntExtra("rechargeFee", 0);
		amount = getIntent().getStringExtra("amount");
		payItemType = getIntent().getStringExtra("payItemType");
		entrance = getIntent().getIntExtra("entrance", 0);
		transactionCode = getIntent().getStringExtra("transactionCode");
		privateKey = getIntent().getStringExtra("privateKey");
		idValue = getIntent().getStringExtra("idValue");
		payType = getIntent().getStringExtra("payType");
		// For "19" the price shows the fee and the text the points; for "16" the price shows the
		// amount string; any other type keeps payType from the intent and leaves payInfoText null.
		if ("19".equals(payItemType)) {
			points = rechargeFee * 110;
			payType = "recharge";
			priceView.setText(String.valueOf(rechargeFee));
			payInfoText = String.format(context.getString(ResourceLookup.getStringId(context, "union_pay_text_recharge_info")), String.valueOf(points));
		} else if ("16".equals(payItemType)) {
			payInfoText = context.getString(ResourceLookup.getStringId(context, "union_pay_text_repay_info"));
			payType = "repayment";
			priceView.setText(amount);
		}
		goodsNameView.setText(payInfoText);
		payCallback = new RepayResultCallback(this);
		// Published on the shared config so that other components can reach this screen's
		// callback; onDestroy undoes it.
		PayConfig.getInstance().payCallback = payCallback;

		unionPayApi = MiguUnionPayFactory.createUnionPayApi(this, "");

		// Without a network the screen only shows a toast and returns, so no strategy query is
		// made and the list stays hidden.
		if (!PayUtils2.isNetworkAvailable(context)) {
			String noNetWork = getString(ResourceLookup.getStringId(context, "error_network"));
			showToast(context, noNetWork);
			return;
		}
		showLoading(false);
		StrategyQueryClient e = new StrategyQueryClient(logTag);
		// The strategy is queried per payType ("recharge" or "repayment" for the two known item
		// types), and the reply is handled by CashierResultCallback holding this activity.
		String httpParams = e.buildStrategyParams(payType, "");
		Logger2.debug("发送信息为" + httpParams.trim());
		e.queryStrategy(httpParams.trim(), new CashierResultCallback(this));
	}

	public static String getLogTag() {
		return logTag;
	}

	public static String getPayItemType(RechargeOrPayBackActivity activity) {
		return activity.payItemType;
	}

	public static void showDialogFor(RechargeOrPayBackActivity activity, String message) {
		activity.showDialog(message);
	}

	/**
	 * 返回结果到SDK
	 */
	public static void callbackResult(RechargeOrPayBackActivity activity, String contractResult, String errorMessage) {
		// Sends {"status": contractResult, "resultMsg": errorMessage} to the registered callback;
		// with no callback nothing is sent, and a JSONException is only logged.
		JSONObject json = new JSONObject();

		try {
			json.put("status", contractResult);
			json.put("resultMsg", errorMessage);
			if (activity.payCallback != null) {
				activity.payCallback.payCallback(json);
			}
		} catch (JSONException e) {
			Logger2.error(logTag, e.getLocalizedMessage(), e);
		}
	}

	/**
	 * 获取appSignature并启动相应的支付功能
	 */
	public static void startPay(RechargeOrPayBackActivity activity, JSONObject param) {
		try {
			// Only status "2" starts a payment; any other status returns without a message.
			if (!"2".equals(param.optString("status"))) {
				return;
			}
			String appSignature = param.optString("appSignature");
			// Dispatches on the method chosen in the list; a method name not listed here does
			// nothing.
			switch (activity.paymentMethod) {
				case "alipay":
					activity.alipayTask = new PayParams(activity.context, activity.payItemType, activity.entrance);
					PayParams alipayTask = activity.alipayTask;
					Logger2.debug("ChargeMiguAlipayConfirm", appSignature);
					// The Alipay task runs on a new thread, off the UI thread.
					AlipayTask task = new AlipayTask(alipayTask, appSignature);
					new Thread(task).start();
					break;
				case "wechatpay":
					// Without WeChat installed a confirm dialog is shown and the payment stops
					// here.
					if (!(PayUtils2.isWeChatInstalled(activity.context))) {
						String titleError = activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_no_weixin_tag_one"));
						String messageError = activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_no_weixin_tag_two"));
						String no = activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_comfirm_btn"));
						DialogUtil.showConfirmDialog(activity.context, ResourceLookup.getLayoutId(activity.context, "union_pay_common_dialog"), titleError, messageError, "", true, true, false, false,
								false, no, new EmptyPayTaskCallback(activity));
						return;
					}
					activity.wechatPayTask = new PasswordViewHelper(activity.context);
					PasswordViewHelper wechatPayTask = activity.wechatPayTask;
					Logger2.debug("ChargeMiguWechatConfirm", appSignature);
					// An empty signature leaves WeChat unlaunched and payMode unchanged.
					if (!TextUtils.isEmpty(appSignature)) {
						PayConfig.getInstance().payMode = "2";
						WeChatPay wechatPay = WeChatPay.getInstance();
						wechatPay.launchWeChatPay(wechatPayTask.context, appSignature);
					}
					break;
				case "cmpay":
					// The listener is set before pay so the result of this payment goes to
					// MocamPayResultListener for this activity.
					MocamOpenPayManager.getInstance().setMocamOpenPayListener(new MocamPayResultListener(activity));
					MocamOpenPayManager.getInstance().pay(activity, appSignature, "MIGU_ACCOUNT");
					break;
				case "unionPay":
					// Bank-card payment: the values packed into the helper object are read back
					// from its fields and passed as extras to ChargeMiGuCMCCPayActivity, which
					// gets the signature as well.
					activity.cmccPayTask = new DialogUtil(activity.context, activity.payItemType, activity.entrance, activity.payChannelCode);
					DialogUtil cmccPayTask = activity.cmccPayTask;
					Logger2.debug("ChargeMiguCMCCpayConfirm", appSignature);
					Intent h = new Intent(cmccPayTask.context, ChargeMiGuCMCCPayActivity.class);
					h.putExtra("appSignature", appSignature);
					h.putExtra("entrance", cmccPayTask.mode);
					h.putExtra("payItemType", cmccPayTask.title);
					h.putExtra("bankCode", cmccPayTask.message);
					cmccPayTask.context.startActivity(h);
					break;
			}

		} catch (Exception e) {
			Logger2.error(e.getLocalizedMessage(), e);
		}
	}

	public static Context getContext(RechargeOrPayBackActivity activity) {
		return activity.context;
	}

	/**
	 * 请求充值/还款接口
	 */
	private void requestPayOrder() {
		// For any payItemType other than "19" or "16", these stay empty and are sent as they are.
		String requestParams = "";
		String url = "";
		String requestCode = "";
		if ("19".equals(payItemType)) {
			// Recharge uses the fee as an int, while repayment below uses the amount string from
			// the intent.
			requestParams = PaymentRequest.buildCardRechargeRequest(transactionCode, rechargeFee, idValue, payChannelCode, null, null, privateKey);
			url = "/user/rechargeRequest.do";
			requestCode = "20016";
		} else if ("16".equals(payItemType)) {
			requestParams = PaymentRequest.buildAmountRechargeRequest(transactionCode, idValue, amount, payChannelCode, privateKey);
			url = "/user/creditRepayment.do";
			requestCode = "20014";
		}

		PaymentRequest r = new PaymentRequest(context, logTag, requestCode);
		// The outcome is handled by RepayFailureCallback holding this activity.
		r.sendRequest(url, requestParams, new RepayFailureCallback(this));
	}

	/**
	 * 支付方式点击事件
	 */
	final class PayMethodClickListener implements AdapterView.OnItemClickListener {

		private RechargeOrPayBackActivity outer = RechargeOrPayBackActivity.this;

		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 选择支付方式
			outer.paymentMethod = outer.propertyList.get(position).propertyName;
			if (PayUtils2.isRapidClick()) {
				return;
			}

			// The name is mapped to a channel code; a name outside the four known ones keeps the
			// previous code.
			if (!PayUtils.isEmpty(outer.getPaymentMethod(outer))) {
				// 将支付方式转换为通道代码
				if ("alipay".equals(outer.getPaymentMethod(outer))) {
					outer.payChannelCode = "AP";
				} else if ("wechatpay".equals(outer.getPaymentMethod(outer))) {
					outer.payChannelCode = "WX";
				} else if ("cmpay".equals(outer.getPaymentMethod(outer))) {
					outer.payChannelCode = "MO";
				} else if ("unionPay".equals(outer.getPaymentMethod(outer))) {
					outer.payChannelCode = "10";
				}

				// Example: entrance 4 sends the pre-order query "20027" with idValue and
				// payItemType, and RepayOrderCallback gets the reply; entrance 2 calls
				// requestPayOrder at once.
				if ((0 == outer.entrance) || (RECHARGE_ENTRANCE == outer.entrance) || (REPAY_ENTRANCE == outer.entrance)) {
					outer.showLoading(true);
					PaymentRequest i = new PaymentRequest(outer.context, outer.logTag, "20027");
					String requestParams = i.queryPayItem(outer.idValue, outer.payItemType);
					Logger2.debug("preOrderRequestParams = " + requestParams);
					i.sendRequest("/query/preOrderPay.do", requestParams, new RepayOrderCallback(outer));
				} else {
					outer.showLoading(true);
					outer.requestPayOrder();
				}
			}
		}

		private PayMethodClickListener() {
		}

		/**
		 * Package-visible constructor used by loadPropertyList; the byte argument is ignored and
		 * the work is done by the private constructor.
		 */
		PayMethodClickListener(byte b) {
			this();
		}
	}

	/**
	 * 加载支付列表
	 */
	public static void loadPropertyList(RechargeOrPayBackActivity activity, JSONObject mBusiDataJson) {
		try {
			Logger2.debug("mBusiDataJson is " + mBusiDataJson.toString());

			// 支付方式列表
			JSONArray propertyJsons = mBusiDataJson.getJSONArray("propertyList");

			if (null == propertyJsons) {
				return;
			}

			// An empty array keeps the previous list and adapter and leaves the cashier layout as
			// it was.
			if (propertyJsons.length() > 0) {
				activity.propertyList = new ArrayList<PayChannel>();

				for (int i = 0; i < propertyJsons.length(); ++i) {
					activity.currentProperty = new PayChannel();
					activity.currentProperty.propertyName = propertyJsons.getJSONObject(i).getString("propertyName");
					// Every channel starts fully opaque.
					activity.currentProperty.alpha = 1.0f;
					activity.propertyList.add(activity.currentProperty);
				}
				activity.propertyAdapter = new PaymentListAdapter(activity.context, activity.propertyList);
				activity.payListView.setAdapter(activity.propertyAdapter);
				// The listener is attached only after the adapter, so taps always index the new
				// propertyList.
				activity.payListView.setOnItemClickListener(activity.new PayMethodClickListener((byte) 0));
				activity.cashierDataLayout.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			Logger2.debug("JSon 解析错误" + e.getMessage());
		}
	}

	private void showDialog(String message) {
		// The dialog's navigation is handled by RepayNavigationListener for this activity.
		new ChoiceDialog(context, message, 1, "", new RepayNavigationListener(this)).show();
	}

	public static int getPoints(RechargeOrPayBackActivity activity) {
		return activity.points;
	}

	public static int getRechargeFee(RechargeOrPayBackActivity activity) {
		return activity.rechargeFee;
	}

	/**
	 * Both setters return the value passed in; requestPayOrder reads the stored transaction code
	 * and key.
	 */
	public static String setTransactionCode(RechargeOrPayBackActivity activity, String transactionCode) {
		activity.transactionCode = transactionCode;
		return transactionCode;
	}

	public static String setPrivateKey(RechargeOrPayBackActivity activity, String key) {
		activity.privateKey = key;
		return key;
	}

	public static String getPaymentMethod(RechargeOrPayBackActivity activity) {
		return activity.paymentMethod;
	}

	/**
	 * 提示下载和包支付客户端
	 */
	public static void showDownloadDialog(RechargeOrPayBackActivity activity, String title) {

		String message = "检测到您还未安装和包支付或者版本过低，请先下载安装";
		String no = activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_download_cmcc_pay"));
		// The dialog's title and message are blank and the text goes in the fifth argument; the
		// title parameter is only passed to PayUrlOpenTask.
		DialogUtil.showConfirmDialog(activity.context, ResourceLookup.getLayoutId(activity.context, "union_pay_common_dialog"), "", "", message, false, false, true, false, true, no, new PayUrlOpenTask(
				activity, title));
	}

	public static void retryPayOrder(RechargeOrPayBackActivity activity) {
		// Sends the recharge or repay request again with the current transactionCode and
		// privateKey, which the setters above may have changed.
		activity.requestPayOrder();
	}

	public static void showDownloadClientDialog(RechargeOrPayBackActivity activity) {
		String message = "请至和包官网下载客户端";
		String no = activity.getString(ResourceLookup.getStringId(activity.context, "button_text_confirm"));
		DialogUtil.showConfirmDialog(activity.context, ResourceLookup.getLayoutId(activity.context, "union_pay_common_dialog"), "", "", message, false, false, true, false, false, no,
				new NoopPayTaskCallback(activity));
	}

	public static void handleBaseAction(RechargeOrPayBackActivity activity) {
		activity.dismissLoading();
	}

	public static int getEntrance(RechargeOrPayBackActivity activity) {
		return activity.entrance;
	}

	public static String getIdValue(RechargeOrPayBackActivity activity) {
		return activity.idValue;
	}

	public static String getTransactionCode(RechargeOrPayBackActivity activity) {
		return activity.transactionCode;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 5 is handled; status "0" shows the recharge success dialog with points
		// and fee (fee 10 gives 1100 points), "1" shows a toast of the fail text plus resultMsg,
		// and other statuses or null data show nothing.
		if (5 == requestCode) {
			if (null != data) {
				String status = data.getStringExtra("status");
				if ("0".equals(status)) {
					String tip = String.format(context.getString(ResourceLookup.getStringId(context, "union_pay_recharge_success_reminder")), String.valueOf(points), String.valueOf(rechargeFee));
					showDialog(tip);
				} else if ("1".equals(status)) {
					String resultMsg = data.getStringExtra("resultMsg");
					String toastFail = getString(ResourceLookup.getStringId(context, "union_pay_text_recharge_fail")) + resultMsg;
					showToast(context, toastFail);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the shared callback only if it is still this screen's own, so a callback set
		// later by another screen is left in place.
		if (PayConfig.getInstance().payCallback == payCallback) {
			PayConfig.getInstance().payCallback = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stored so that later getIntent calls return this intent rather than the one that started
		// the screen.
		this.setIntent(intent);

		if (intent != null) {
			// Results are shown by item type: recharge success shows points and fee, repay success
			// a fixed text, status "1" a toast with resultMsg; other types and statuses are
			// ignored.
			switch (payItemType) {
				case "19":
					String status = intent.getStringExtra("status");
					if ("0".equals(status)) {
						String tip = String.format(context.getString(ResourceLookup.getStringId(context, "union_pay_recharge_success_reminder")), String.valueOf(points),
								String.valueOf(rechargeFee));
						showDialog(tip);
					} else if ("1".equals(status)) {
						String resultMsg = intent.getStringExtra("resultMsg");
						String toastFail = getString(ResourceLookup.getStringId(context, "union_pay_text_recharge_fail")) + resultMsg;
						showToast(context, toastFail);
					}
					break;
				case "16":
					String repayStatus = intent.getStringExtra("status");
					if ("0".equals(repayStatus)) {
						String tip = context.getString(ResourceLookup.getStringId(context, "union_pay_text_repay_success"));
						showDialog(tip);
					} else if ("1".equals(repayStatus)) {
						String resultMsg = intent.getStringExtra("resultMsg");
						String toastFail = getString(ResourceLookup.getStringId(context, "union_pay_text_repay_fail")) + resultMsg;
						showToast(context, toastFail);
					}
					break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
