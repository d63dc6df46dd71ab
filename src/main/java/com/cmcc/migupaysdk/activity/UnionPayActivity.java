/*
 * Lists the user's bank cards and starts card binding. onCreate passes through PermissionAspect's
 * advice to onCreate_aroundBody0, which reads the intent extras, finds the views and queries the
 * card list, sending the response to UnionPayCardListCallback. The bind button sends a unifiedPage
 * request, and a result for request code 6 with status "0" reloads the list. Static helpers, given
 * an instance, read and set its private fields, show confirm dialogs, and send the preOrderPay and
 * contract-shutting requests.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cmcc.migupaysdk.widget.CircleButton;
import com.firefly1126.permissionaspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import app.pay.ui.BankCardAdapter2;
import app.pay.ui.DialogUtil;
import app.pay.ui.Logger2;
import app.pay.ui.PayUtils;
import app.pay.ui.PayUtils2;
import app.pay.ui.PaymentRequest;
import app.pay.ui.ResourceLookup;
import app.pay.ui.SetDefaultCardTask;
import app.pay.ui.SlideSwitchCallback;
import app.pay.ui.UnbindCardCallback;
import app.pay.ui.UnionPayCardListCallback;
import app.pay.ui.UnionPayQueryCallback;
import app.pay.ui.UnionPayRefreshAction;

public class UnionPayActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static description of the onCreate join point, filled by ajc$preClinit from the static
	 * initializer.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static final String tag = UnionPayActivity.class.getSimpleName();
	private CircleButton bindCardButton;
	private ListView bankCardListView;
	private String idValue;
	/**
	 * selectedPosition and selectedValue are read and written only through the static getters and
	 * setters below.
	 */
	private int selectedPosition;
	private String selectedValue;
	private View noCardView;
	private BankCardAdapter2 cardAdapter;
	/**
	 * Caller kind read from the intent, 0 by default. The value 2 makes a successful bind close
	 * this screen.
	 */
	private int intentFrom = 0;
	/**
	 * transactionCode and privateKey come from the intent and are exposed through static getters.
	 */
	private String transactionCode;
	private String privateKey;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory;
		ajc$tjp_0 = (factory = new Factory("UnionPayActivity.java", UnionPayActivity.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.UnionPayActivity",
				"android.os.Bundle", "arg0", "", "void"), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 6 with a non-null result intent is handled. Any other code, or a
		// result with no data, is ignored.
		if (requestCode == 6 && data != null) {
			String status = data.getStringExtra("status");
			// A status other than "0", null included, leaves the list and the result unchanged.
			if ("0".equals(status)) {
				// Reloads the cards and then reports RESULT_OK to this screen's caller. With
				// intentFrom 2 the screen also finishes right away.
				queryBankCards();
				setResult(RESULT_OK);
				if (intentFrom == 2) {
					finish();
				}
			}
		}
	}

	// Body of onCreate, run through PermissionAspect's advice
	static final void onCreate_aroundBody0(UnionPayActivity activity, Bundle bundle, JoinPoint point) {
		activity.super$onCreate(bundle);
		activity.setContentView(ResourceLookup.getLayoutId(activity, "union_pay_activity"));
		activity.setTitleText(activity.getString(ResourceLookup.getStringId(activity, "union_pay")));
		// The extras are read before queryBankCards, which sends idValue.
		activity.idValue = activity.getIntent().getStringExtra("idValue");
		activity.intentFrom = activity.getIntent().getIntExtra("intentFrom", 0);
		activity.transactionCode = activity.getIntent().getStringExtra("transactionCode");
		activity.privateKey = activity.getIntent().getStringExtra("privateKey");
		activity.noCardView = activity.findViewById(ResourceLookup.getId(activity, "view_no_union_pay_card"));
		activity.bindCardButton = (CircleButton) activity.findViewById(ResourceLookup.getId(activity, "bind_bank_card_btn"));
		activity.bankCardListView = (ListView) activity.findViewById(ResourceLookup.getId(activity, "lv_bank_card"));
		// The activity is its own click listener, and onClick matches on the bind button's id.
		activity.bindCardButton.setOnClickListener(activity);
		// Runs last, once the views and idValue are set.
		activity.queryBankCards();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		try {
			// The runtime join point takes this as both the executing object and the target, plus
			// the Bundle.
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, arg0);
			PermissionAspect aspect = PermissionAspect.aspectOf();
			Object[] os = {this, arg0, point};
			// State order activity, Bundle, join point matches what
			// UnionPayActivity$AjcClosure1.run reads.
			aspect.adviceOnActivityCreate(new UnionPayActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			// Rethrows checked and unchecked throwables alike, without wrapping.
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public void onClick(View v) {
		// Compares against the id looked up by name at click time; clicks on other views do
		// nothing.
		if (v.getId() == ResourceLookup.getId(this, "bind_bank_card_btn")) {
			// When offline, only a toast appears; no progress is shown and no request is sent.
			if(!PayUtils2.isNetworkAvailable(this)) {
				showToast((Context)this, getString(ResourceLookup.getStringId(this, "error_network")));
				return;
			}
			showProgress(false);
			// A new flow id is made on each click and sent along with idValue and the fixed code
			// "5".
			String flowID = PayUtils.generateOrderId();
			String param = PaymentRequest.buildUnionPageRequest(idValue, "5", flowID);
			PaymentRequest request = new PaymentRequest(this, tag, "50001");
			// The page response goes to a SlideSwitchCallback holding this activity.
			request.sendRequest("/query/unifiedPage.do", param, new SlideSwitchCallback(this));
		}
	}

	/**
	 * Same network guard as onClick; queries the card contracts for idValue under code "20051".
	 */
	private void queryBankCards() {
		if(!PayUtils2.isNetworkAvailable(this)) {
			showToast((Context)this, getString(ResourceLookup.getStringId(this, "error_network")));
			return;
		}
		showProgress(false);
		PaymentRequest request = new PaymentRequest(this, tag, "20051");
		request.queryUnionContract(idValue, new UnionPayCardListCallback(this));
	}

	/**
	 * Unlike the version in ThirdpartyAssetManageActivity, this checks the network first and stops
	 * after a toast when offline.
	 */
	public static void requestPreOrderPay(UnionPayActivity activity) {
		if(!PayUtils2.isNetworkAvailable(activity)) {
			showToast((Context)activity, activity.getString(ResourceLookup.getStringId(activity, "error_network")));
			return;
		}
		activity.showProgress(false);
		PaymentRequest request = new PaymentRequest(activity, tag, "20027");
		String preOrderRequestParams = request.queryPayItem(activity.idValue, "22");
		Logger2.debug(tag,"preOrderRequestParams = " + preOrderRequestParams);
		request.sendRequest("/query/preOrderPay.do", preOrderRequestParams, new UnionPayQueryCallback(activity));
	}

	public static void showChangeDefaultCardDialog(UnionPayActivity activity, String orderId, int position) {
		String message = activity.getString(ResourceLookup.getStringId(activity, "union_pay_change_default_card"));
		String confirmText = activity.getString(ResourceLookup.getStringId(activity, "button_text_confirm"));
		// The task is built with orderId and position and passed as the last argument of
		// showConfirmDialog.
		SetDefaultCardTask changeDefaultClickCallback = new SetDefaultCardTask(activity, orderId, position);
		// Both dialog helpers use the same layout and the same flags and differ only in the
		// message and the action object.
		DialogUtil.showConfirmDialog(activity, ResourceLookup.getLayoutId(activity, "union_pay_common_dialog"), "", "", message, false, false, true, false, true, confirmText,
				changeDefaultClickCallback);
	}

	public static void showUnbindBankCardDialog(UnionPayActivity activity, String payToken, int position) {
		String message = activity.getString(ResourceLookup.getStringId(activity, "union_pay_unbind_bank_card"));
		String confirmText = activity.getString(ResourceLookup.getStringId(activity, "button_text_confirm"));
		// payToken and position go to UnionPayRefreshAction, the dialog's last argument.
		UnionPayRefreshAction refreshAction = new UnionPayRefreshAction(activity, payToken, position);
		DialogUtil.showConfirmDialog(activity, ResourceLookup.getLayoutId(activity, "union_pay_common_dialog"), "", "", message, false, false, true, false, true, confirmText,
				refreshAction);
	}

	public static void sendSignRequest(UnionPayActivity activity,String orderID,String productId,JSONObject json) {
		// These values come from json, not from the transactionCode and privateKey fields; a
		// missing key gives an empty string.
		String transactionCode = json.optString("transactionCode","");
		String privateKey = json.optString("privateKey","");
		PaymentRequest request = new PaymentRequest(activity,tag,"20012");
		request.shutContract(orderID, transactionCode, productId, privateKey, new UnbindCardCallback(activity));
	}

	public static String getIdValue(UnionPayActivity activity) {
		return activity.idValue;
	}

	/**
	 * Returns the adapter it stores, so a caller can assign and use it in one expression.
	 */
	public static BankCardAdapter2 setCardAdapter(UnionPayActivity activity,BankCardAdapter2 adapter) {
		activity.cardAdapter = adapter;
		return adapter;
	}

	public static BankCardAdapter2 getCardAdapter(UnionPayActivity activity) {
		return activity.cardAdapter;
	}

	public static View getNoCardView(UnionPayActivity activity) {
		return activity.noCardView;
	}

	public static ListView getBankCardListView(UnionPayActivity activity) {
		return activity.bankCardListView;
	}

	public static CircleButton getBindCardButton(UnionPayActivity activity) {
		return activity.bindCardButton;
	}

	public static String getSelectedValue(UnionPayActivity activity) {
		return activity.selectedValue;
	}

	public static String setSelectedValue(UnionPayActivity activity, String selectedValue) {
		activity.selectedValue = selectedValue;
		return selectedValue;
	}

	public static int setSelectedPosition(UnionPayActivity activity, int selectedPosition) {
		activity.selectedPosition = selectedPosition;
		return selectedPosition;
	}

	public static int getSelectedPosition(UnionPayActivity activity) {
		return activity.selectedPosition;
	}

	public static String getTag() {
		return tag;
	}

	public static String getTransactionCode(UnionPayActivity activity) {
		return activity.transactionCode;
	}

	public static String getPrivateKey(UnionPayActivity activity) {
		return activity.privateKey;
	}

	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The generic cast lets checked throwables pass through onCreate, which declares none.
		throw (T) thrown;
	}

	private void super$onCreate(Bundle p0) {
		// Bridge that lets the static onCreate body reach the superclass onCreate.
		super.onCreate(p0);
	}

}
