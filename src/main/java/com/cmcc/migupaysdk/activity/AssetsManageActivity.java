/*
 * Shows the user's payment assets (Migu balance, credit, bank, Alipay, WeChat and UnionPay) as
 * rows built from a JSON string passed in the launching intent, then keeps their open or bound
 * status current. onCreate adds the rows named in that JSON and fills them through
 * renderAssetInfo. Later refreshes go through queryAssetInfo, which sends a signed request whose
 * callback is given this activity. After a WeChat bind, onResume, two timers and UiHandler
 * re-query up to three times, coordinated by PayConfig's refreshAfterBind flag and the static
 * wechatFailed and wechatQueryPending flags. Unbinding runs through startUnbind and
 * onActivityResult with request code 7.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pay.ui.PayUtils;
import app.pay.ui.AssetsCallback;
import app.pay.ui.AssetsManageCallback;
import app.pay.ui.AssetsMiguMoneyEntry;
import app.pay.ui.AssetsPayAction;
import app.pay.ui.AssetsRefreshTask;
import app.pay.ui.AssetsRefreshTask2;
import app.pay.ui.BankCardOpenAction;
import app.pay.ui.CustomToast;
import app.pay.ui.FreePayItem;
import app.pay.ui.ItemView;
import app.pay.ui.Logger2;
import app.pay.ui.PayConfig;
import app.pay.ui.PayUtils2;
import app.pay.ui.PaymentRequest;
import app.pay.ui.ResourceLookup;
import app.pay.ui.SignedMessage;
import app.pay.ui.UnionPayLauncher;
import app.pay.ui.WeChatAssetsItem;

public class AssetsManageActivity extends BaseActivity
{
	/**
	 * Used as the log tag and as the tag given to every PaymentRequest built here; other classes
	 * read it through getLogTag.
	 */
	private final static String logTag = AssetsManageActivity.class.getSimpleName();

	private LinearLayout assetsListLayout;

	private ItemView moneyItem;
	private ItemView creditItem;
	private ItemView bankItem;
	private ItemView alipayItem;
	private ItemView wechatItem;
	private ItemView upcashItem;

	/**
	 * Formats the credit balance with two decimals, rounding half up. It is created in onCreate
	 * before any rendering, and renderAssetInfo depends on it.
	 */
	private DecimalFormat moneyFormat;

	/**
	 * Set by onRestart and cleared by onResume, so onResume refreshes only when the user returns
	 * from another screen, never on first display.
	 */
	private boolean restarted = false;

	/**
	 * These five values are copied from the latest asset response by renderAssetInfo, reading 0
	 * when a key is absent. Other classes read them through the static getters.
	 */
	private int passwordExists;
	private int accountType;
	private int barCodePay;
	private int barPayLimit;
	private int barPayUsed;

	/**
	 * Counts renderAssetInfo results that still show WeChat unbound after a bind; the third gives
	 * up. Only resetWechatQueryCount sets it back to 0.
	 */
	private int wechatQueryCount = 0;
	
	//微信失败标示
	private static boolean wechatFailed = false;//刷新之前设置为false
	
	/**
	 * Static, so every instance of this screen shares it, as it does wechatFailed. It is true
	 * while a 3-second retry is scheduled, which makes onResume skip its own refresh and keeps
	 * refreshAfterBind set.
	 */
	private static boolean wechatQueryPending = false;
	
	/**
	 * Created in onCreate and set to null in onDestroy; it is also null when onCreate finishes
	 * early for a scheme intent.
	 */
	private UiHandler uiHandler = null;
	
	/**
	 * Taken from the initial JSON only; later refreshes through renderAssetInfo never change it.
	 */
	private String activityUrl;

	/**
	 * Text colour for values that are open or bound; inactiveColor marks values that are not open
	 * or not bound.
	 */
	private final String activeColor = "#969FA9";
	private final String inactiveColor = "#C3CED9";
	/**
	 * Amounts parsed from miguFreePayJson in array order. The list is replaced only when a
	 * response carries a non-empty array; otherwise the previous contents stay.
	 */
	public List<FreePayItem> freePayList = new ArrayList<FreePayItem>();

	/**
	 * The field initialiser runs at construction, so this holds the activity itself; static
	 * helpers reach it through getContext.
	 */
	private Context context = this;

	/**
	 * True only when the last rendered response carried a creditBalance other than the -1 marker.
	 */
	private Boolean creditEnabled = false;
	private Boolean pendingFlag = false;
	private Boolean unionFlag = false;
	private Boolean bankFlag = false;
	private String userId = "";
	
	//微信计时器
	private Timer wechatTimer;
	//重试计时器
	private Timer retryTimer;
    /**
     * Holds the last WeChat bind result toast so onPause can cancel it.
     */
    private CustomToast bindToast;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects a window feature request
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(ResourceLookup.getLayoutId(context, "union_pay_activity_assets_manage"));

		assetsListLayout = (LinearLayout) findViewById(ResourceLookup.getId(context, "ll_assets_list"));

		setTitleText(context.getString(ResourceLookup.getStringId(context,
				 "union_pay_title_asserts_manage")));

		// migu money
		moneyItem = new AssetsMiguMoneyEntry(this, context, ResourceLookup.getDrawableId(
				context, "union_pay_migu_icon"), ResourceLookup.getStringId(context,
				"uion_pay_migu_money"), "asset");
		// credit
		creditItem = new BankCardOpenAction(this, context, ResourceLookup.getDrawableId(
				context, "union_pay_credit_icon"), ResourceLookup.getStringId(context,
				"union_pay_migu_credit"), "asset");
		// bank
		bankItem = new AssetsManageCallback(this , context, ResourceLookup.getDrawableId(
				context, "union_pay_cmb_icon"), ResourceLookup.getStringId(context,
				"union_pay_yiwangtong"), "asset");
		// alipay
		alipayItem = new AssetsPayAction(this, context, ResourceLookup.getDrawableId(context,
				"union_pay_alipay_icon"), ResourceLookup.getStringId(context, "union_pay_ali"),
				"asset");
		// wechat
		wechatItem = new WeChatAssetsItem(this, context, ResourceLookup.getDrawableId(context,
				"union_pay_wechat_icon"), ResourceLookup.getStringId(context, "union_pay_wechat"),
				"asset");
		// union pay
		upcashItem = new UnionPayLauncher(this, context, ResourceLookup.getDrawableId(
				this, "union_pay_upcash"), ResourceLookup.getStringId(this,
				"union_pay"), "asset");
		
		 // handleIntent
        if (handleSchemeIntent(getIntent()))
        {
            // A scheme launch only shows the Alipay bind result toast and closes, so no rows are
            // built and uiHandler stays null.
            finish();
            return;
        }
		uiHandler = new UiHandler(this);
		// Starting with no pending post-bind refresh keeps a flag left over from an earlier visit
		// from triggering retries.
		PayConfig.getInstance().refreshAfterBind = false;
		userId = PayConfig.getInstance().idValue;
		PayConfig.getInstance().statusText = "";
		Intent intent = getIntent();
		// The extra holds the JSON text itself, which is parsed below; without it there is nothing
		// to list.
		String assetsListUrl = intent.getStringExtra("assetsJson");
		if (TextUtils.isEmpty(assetsListUrl)){
			finish();
			return;
		}
		// Created before parsing because addAssetViews calls renderAssetInfo, which formats the
		// credit value with it.
		moneyFormat = new DecimalFormat("##0.00");
		moneyFormat.setRoundingMode(RoundingMode.HALF_UP);
		try{
			JSONObject jsonObject = new JSONObject(assetsListUrl);
			addAssetViews(jsonObject);
		}catch(JSONException e){
			Logger2.error(logTag, e.getLocalizedMessage(), e);
			Logger2.error(logTag, "资产管理列表" + assetsListUrl);
			// With malformed JSON the screen stays open with an empty list.
			return;
		}

	}


	private boolean handleSchemeIntent(Intent intent)
    {
        if (intent == null)
        {
        	return false;
        }
        String scheme = intent.getScheme();
        if (!TextUtils.isEmpty(scheme) && "assetmanage://".contains(scheme))
        {
            if (intent.getData() != null)
            {
                String isSuccess = intent.getData().getQueryParameter("is_success");
                if ("T".equals(isSuccess))
                {
				    showToast(context, context.getString(ResourceLookup.getStringId(context,
						    "union_pay_toast_bind_ali_success")));
				}
                else if ("F".equals(isSuccess))
                {
				    showToast(context, context.getString(ResourceLookup.getStringId(context,
						    "union_pay_toast_bind_ali_fail")));

                }
            }
            return true;
        }
        return false;
    }

	
	/**
	 * 查询状态
	 * @param activity
	 */
	public static void queryPayStatus(AssetsManageActivity activity, String bankCode, int agreementType)
	{

		// Clearing refreshAfterBind makes UiHandler ignore any queued retry message while this
		// contract query runs.
		PayConfig.getInstance().refreshAfterBind = false;

		Context context = activity.context;
		if (!PayUtils2.isNetworkAvailable(context)) {
			AssetsManageActivity.showToast(context, context.getString(ResourceLookup.getStringId(context, "error_network")));
			return;
		}
		// The query's outcome goes to an AssetsCallback that is given this activity and the bank
		// code of the row that asked.
		activity.showLoading(false);
		PaymentRequest paymentRequest = new PaymentRequest(context, logTag, "20010");
		paymentRequest.queryContract(activity.userId, agreementType, bankCode, new AssetsCallback(activity, bankCode));
	}
	
	/**
	 * 解绑
	 * @param activity
	 */
	public static void startUnbind(AssetsManageActivity activity, String bankCode, String contractNo){
        // The result comes back to onActivityResult under request code 7, which reads status and
        // bankCode extras from it.
        Intent intent = new Intent(activity.context, ThirdpartyAssetManageActivity.class);

        intent.putExtra("idValue", activity.userId);
        intent.putExtra("bankCode", bankCode);
		intent.putExtra("contractNo", contractNo);

        activity.startActivityForResult(intent, 7);
	}

	// 供资产条目和回调访问的方法
	public static Boolean setUnionFlag(AssetsManageActivity activity, Boolean value) {
		// Setters here return the value they store, and the clear methods always return false.
		activity.unionFlag = value;
		return value;
	}

	public static String getLogTag() {
		return logTag;
	}

	/**
	 * Lets callbacks outside this class apply an asset response to the rows.
	 */
	public static void applyAssetInfo(AssetsManageActivity activity, JSONObject jsonData) {
		activity.renderAssetInfo(jsonData);
	}

	public static Boolean setBankFlag(AssetsManageActivity activity, Boolean value) {
		activity.bankFlag = value;
		return value;
	}

	/**
	 * Clears only the shared pending flag; refreshAfterBind and both timers are left as they are.
	 */
	public static boolean clearWechatQueryPending() {
		wechatQueryPending = false;
		return false;
	}

	public static Boolean setPendingFlag(AssetsManageActivity activity, Boolean value) {
		activity.pendingFlag = value;
		return value;
	}

	public static Timer getWechatTimer(AssetsManageActivity activity) {
		return activity.wechatTimer;
	}

	public static boolean clearWechatFailed() {
		wechatFailed = false;
		return false;
	}

	public static UiHandler getUiHandler(AssetsManageActivity activity) {
		return activity.uiHandler;
	}

	public static boolean isWechatFailed() {
		return wechatFailed;
	}

	public static Context getContext(AssetsManageActivity activity) {
		return activity.context;
	}

	public static String getUserId(AssetsManageActivity activity) {
		return activity.userId;
	}

	public static int getBarCodePay(AssetsManageActivity activity) {
		return activity.barCodePay;
	}

	public static int getPasswordExists(AssetsManageActivity activity) {
		return activity.passwordExists;
	}

	public static int getBarPayLimit(AssetsManageActivity activity) {
		return activity.barPayLimit;
	}

	public static int getBarPayUsed(AssetsManageActivity activity) {
		return activity.barPayUsed;
	}

	public static int getAccountType(AssetsManageActivity activity) {
		return activity.accountType;
	}

	public static String getActivityUrl(AssetsManageActivity activity) {
		return activity.activityUrl;
	}

	public static Boolean getCreditEnabled(AssetsManageActivity activity) {
		return activity.creditEnabled;
	}

	/**
	 * Restarts the three-attempt WeChat retry budget that renderAssetInfo counts against.
	 */
	public static int resetWechatQueryCount(AssetsManageActivity activity) {
		activity.wechatQueryCount = 0;
		return 0;
	}

	public static Timer getRetryTimer(AssetsManageActivity activity) {
		return activity.retryTimer;
	}
	
	/**
	 * Adds one row per recognised name in assetsJson, in array order, and skips names it does not
	 * recognise. Only the row at the last array index loses its divider, so when that last name is
	 * unrecognised every added row keeps one. A missing array returns before renderAssetInfo runs,
	 * which leaves the rows without values.
	 */
	private void addAssetViews(JSONObject jsonData){
		try {
			activityUrl = jsonData.optString("activityUrl");
			JSONArray assetList = jsonData.optJSONArray("assetsJson");
			Logger2.debug(logTag, String.valueOf(assetList));
			if (assetList == null) {
				return;
			}
			int size = assetList.length();
			for(int i=0; i<size; i++){
				String assertName = assetList.getString(i);
				Logger2.debug("assertName = " + String.valueOf(assertName));
				switch(assertName){
					case "migumoney":
						assetsListLayout.addView(moneyItem.getView());
						if (i == size - 1){
							moneyItem.setDividerVisible(false);
						}
						break;
					case "creditpay":
						assetsListLayout.addView(creditItem.getView());
						if (i == size - 1){
							creditItem.setDividerVisible(false);
						}
						break;
					case "bankpay":
						assetsListLayout.addView(bankItem.getView());
						if (i == size - 1){
							bankItem.setDividerVisible(false);
						}
						break;
					case "alipay":
						assetsListLayout.addView(alipayItem.getView());
						if (i == size - 1){
							alipayItem.setDividerVisible(false);
						}
						break;
					case "wechatpay":
						assetsListLayout.addView(wechatItem.getView());
						if (i == size - 1){
							wechatItem.setDividerVisible(false);
						}
						break;
					case "unpay":
						assetsListLayout.addView(upcashItem.getView());
						if (i == size - 1){
							upcashItem.setDividerVisible(false);
						}
						break;
				}
			}
			// The object that lists the rows also carries the initial status fields, such as
			// miguBalance and isWeChatFree, so the first display needs no request.
			renderAssetInfo(jsonData);
		}catch (JSONException e){
			Logger2.error(logTag, "assetList = " + String.valueOf(jsonData));
		}
	}
	
	private void queryAssetInfo(){

		String requestBody = "";
		// Without a network, both refreshAfterBind and wechatQueryPending are cleared so the
		// post-bind retry cycle ends here.
		if (!PayUtils2.isNetworkAvailable(this.context)) {
			AssetsManageActivity.showToast(this.context, this.context.getString(ResourceLookup.getStringId(this.context,  "error_network")));
			PayConfig.getInstance().refreshAfterBind = false;
			wechatQueryPending = false;
			return;
		}
		showLoading(false);
		try {
			// A fresh order id is made for each request and used both when encoding the user id
			// and in the signed envelope.
			String requestNo = PayUtils.generateOrderId();

			JSONObject requestObject = new JSONObject();
			PayConfig.getInstance();
			String idValue = PaymentRequest.encodeParam(userId, requestNo, "20005");
			requestObject.put("idValue", idValue);
			requestObject.put("idType", PayConfig.getInstance().idType);
			requestObject.put("productId", PayConfig.getInstance().productId);

			requestBody = SignedMessage.buildRequest(requestNo, "20005", requestObject);
			PaymentRequest paymentRequest = new PaymentRequest(context, logTag, "20005");
			// The reply goes to a PayUtils built around this activity; this method itself changes
			// no row.
			paymentRequest.sendRequest("/query/queryNewPayInfo.do", requestBody, new PayUtils(this));

		} catch (JSONException e) {
			Logger2.error(logTag, "updateAssetInfo: requestParams = " + String.valueOf(requestBody), e);
			Logger2.error(logTag, e.getLocalizedMessage(), e);
			// Only an error while building the JSON reaches here, and hiding the loader undoes the
			// showLoading above.
			hideLoading();
		}
	}

	/**
	 * 根据后台返回的信息 改变资产显示
	 * @param jsonData
	 */
	private void renderAssetInfo(JSONObject jsonData){
		// optInt gives 0 for any missing or non-numeric field, so an absent flag reads as 0.
		barCodePay = jsonData.optInt("isBarCodePay");
		passwordExists = jsonData.optInt("passwdIsExist");
		accountType = jsonData.optInt("type");
		barPayLimit = jsonData.optInt("miguBarPayLimit");
		barPayUsed = jsonData.optInt("miguBarPayUsed");
		PayConfig.getInstance().msisdn = jsonData.optString("msisdn");
		PayConfig.getInstance().email = jsonData.optString("email");
		try {
			// getJSONArray throws when the key is missing, which skips the whole free-pay block
			// and keeps the previous freePayList.
			JSONArray jsonArray = jsonData.getJSONArray("miguFreePayJson");
			if (jsonArray != null && jsonArray.length() > 0) {
                freePayList.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					FreePayItem freePayItem;
					freePayItem = new FreePayItem();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Element i stores its amount under the key i+1, so element 0 uses "1" and
					// element 1 uses "2". A missing key throws after clear(), which leaves only
					// the items parsed so far.
					freePayItem.amount = jsonObject.getString(String.valueOf(i + 1));
					freePayItem.isDefault = jsonArray.getJSONObject(i).getInt("isDefault");
					freePayList.add(freePayItem);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// For these flags "1" means not open or not bound. Any other value, including the "" that
		// an absent key gives, shows open or bound.
		String isAlipayFree = jsonData.optString("isAlipayFree");
		String isWeChatFree = jsonData.optString("isWeChatFree");
		String isBankFree = jsonData.optString("isBankFree");

		// The balance is shown as received, "0" by default, followed by the unit string; it is not
		// passed through moneyFormat.
		String moneyValue = jsonData.optString("miguBalance", "0");
		double creditValue = jsonData.optDouble("creditBalance", -1);
		int isUnPayFree = jsonData.optInt("isUnPayFree", 1);
		moneyItem.setValue(moneyValue + this.context.getString(ResourceLookup.getStringId(context, "union_pay_migu_money_unit")));
		moneyItem.setValueColor(Color.parseColor(activeColor));
		// -1 is the not-opened marker. The int cast truncates toward zero, so any value from -1.0
		// down to just above -2 also counts as not opened. A value of 8.5 instead shows as "8.50"
		// followed by the yuan unit.
		if (-1 == (int) creditValue) {
			creditEnabled = false;
			creditItem.setValue(context.getString(ResourceLookup.getStringId(context, "union_pay_not_open")));
			creditItem.setValueColor(Color.parseColor(inactiveColor));
		} else {
			creditEnabled = true;
			creditItem.setValue(moneyFormat.format(creditValue) + context.getString(ResourceLookup.getStringId(context, "union_pay_unit_yuan")));
			creditItem.setValueColor(Color.parseColor(activeColor));
		}
		if ("1".equals(isBankFree)) {
			bankItem.setValue(this.context.getString(ResourceLookup.getStringId(context, "union_pay_not_open")));
			bankItem.setValueColor(Color.parseColor(inactiveColor));
		} else {
			bankItem.setValue(this.context.getString(ResourceLookup.getStringId(context, "union_pay_already_open")));
			bankItem.setValueColor(Color.parseColor(activeColor));
		}
		if ("1".equals(isWeChatFree)) {
			wechatItem.setValue(this.context.getString(ResourceLookup.getStringId(context, "union_pay_not_bind")));
			wechatItem.setValueColor(Color.parseColor(inactiveColor));
			// 绑定页面返回的刷新
			if (PayConfig.getInstance().refreshAfterBind) {
				// The count starts at 0. The first and second unbound results after a bind
				// schedule another query 3 seconds later, and the third shows the failure toast;
				// once wechatFailed is set, the next result fails at once.
				wechatQueryCount++;
				// 最多查询3次，之后提示绑定失败
				if (wechatQueryCount < 3 && !wechatFailed)
				{
					// Set before scheduling so onResume skips its own refresh and the check below
					// keeps refreshAfterBind alive for the retry.
					wechatQueryPending = true;
					retryTimer = new Timer();
					AssetsRefreshTask2 task = new AssetsRefreshTask2(this);
					retryTimer.schedule(task, 3000);
				}
				else
				{
					//加Loading 结束
					hideLoading();
					wechatQueryPending = false;
					// Cancels the 15-second task that onResume started, since the outcome is now
					// settled.
					if(wechatTimer != null){
						wechatTimer.cancel();
						wechatTimer.purge();
					}
					bindToast = new CustomToast(context, getString(ResourceLookup.getStringId(context, "union_pay_toast_bind_wechat_fail")));
					bindToast.show();
				}
			}
		}else{

			//加Loading结束
			hideLoading();
			wechatQueryPending = false;
			if(wechatTimer != null){
				wechatTimer.cancel();
				wechatTimer.purge();
			}
			// When bound, the success toast appears only if this refresh follows a bind.
			wechatItem.setValue(this.context.getString(ResourceLookup.getStringId(context, "union_pay_already_bind")));
			wechatItem.setValueColor(Color.parseColor(activeColor));
			if (PayConfig.getInstance().refreshAfterBind) {
				//展示绑定微信成功
				bindToast = new CustomToast(context, getString(ResourceLookup.getStringId(context, "union_pay_toast_bind_wechat_success")));
				bindToast.show();
			}
		}
		// refreshAfterBind stays set only while a retry is scheduled; otherwise this response ends
		// the post-bind cycle.
		if(!wechatQueryPending){
			PayConfig.getInstance().refreshAfterBind = false;
		}
		if ("1".equals(isAlipayFree)) {
			alipayItem.setValue(this.context.getString(ResourceLookup.getStringId(context, "union_pay_not_bind")));
			alipayItem.setValueColor(Color.parseColor(inactiveColor));
		} else {
			alipayItem.setValue(this.context.getString(ResourceLookup.getStringId(context, "union_pay_already_bind")));
			alipayItem.setValueColor(Color.parseColor(activeColor));
		}
		// isUnPayFree defaults to 1, so a response without it shows UnionPay as not bound.
		if (1 == isUnPayFree)
		{
			upcashItem.setValue(this.context.getString(ResourceLookup.getStringId(context, "union_pay_not_bind")));
			upcashItem.setValueColor(Color.parseColor(inactiveColor));
		} else {
			upcashItem.setValue(this.context.getString(ResourceLookup.getStringId(context, "union_pay_already_bind")));
			upcashItem.setValueColor(Color.parseColor(activeColor));
		}
	}
	   /**
	    * setIntent makes later getIntent calls return this intent. Unlike onCreate, a scheme
	    * intent here shows its toast but does not close the screen, and the assets are always
	    * re-queried.
	    */
	   protected void onNewIntent(Intent intent)
	    {

	        super.onNewIntent(intent);
	        setIntent(intent);
	        handleSchemeIntent(intent);
			queryAssetInfo();
	    }

	@Override
	protected void onRestart() {//从跳转中返回时调用
		super.onRestart();
		// Marks that the screen is coming back from another one, so the onResume that follows
		// refreshes.
		restarted = true;
	}

	/**
	 * Holds the activity through a weak reference so queued messages do not keep a closed screen
	 * alive. Messages that arrive after the screen is finishing are dropped.
	 */
	public static final class UiHandler extends Handler {

		private WeakReference<Context> contextRef = null;
		
		public UiHandler(Context context){
			contextRef = new WeakReference<>(context);
		}
		
		public final void handleMessage(Message msg) {
			
			// The cast relies on the handler being built with this activity, as onCreate does.
			AssetsManageActivity activity = (AssetsManageActivity) contextRef.get();
			if (activity == null || activity.isFinishing()) {
				Logger2.error(logTag, "is null or finish...");
				return;
			}
			try{
				switch(msg.what){
					// For what 1, re-query only while a post-bind refresh is still wanted, so a
					// message that arrives after the cycle has ended does nothing.
					case 1:
						if (PayConfig.getInstance().refreshAfterBind) {
							activity.queryAssetInfo();
						}
						break;
					case 2:
						if (PayConfig.getInstance().refreshAfterBind) {
							// For what 2, give up on the WeChat bind. wechatFailed makes the next
							// unbound result fail at once instead of retrying, until onResume
							// clears it.
							wechatFailed = true;
							wechatQueryPending = false;
							PayConfig.getInstance().refreshAfterBind = false;
							activity.hideLoading();
							if(activity.retryTimer != null){
								activity.retryTimer.cancel();
								activity.retryTimer.purge();
							}
							activity.bindToast = new CustomToast(activity.context, activity.getString(ResourceLookup.getStringId(activity.context, "union_pay_toast_bind_wechat_fail")));
							 activity.bindToast.show();
						}
						break;
				}
			}catch(Exception e){
				// Any exception is logged here rather than propagating out of handleMessage.
				Logger2.error(logTag, e.getLocalizedMessage(), e);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 7 matches startUnbind. A status of "0" means success and "1" failure; a bankCode of "AP"
		// selects the Alipay row, and any other code is treated as WeChat. Null data or any other
		// status changes nothing.
		if (requestCode == 7) {
			if (data != null) {
				String status = data.getStringExtra("status");
				String bankCode = data.getStringExtra("bankCode");
				if("0".equals(status)){
					if("AP".equals(bankCode)){
						showToast(context,context.getString(ResourceLookup.getStringId(context, "union_pay_toast_unbind_success")));
						alipayItem.setValue(this.context.getString(ResourceLookup.getStringId(context, "union_pay_not_bind")));
						alipayItem.setValueColor(Color.parseColor(inactiveColor));
					}else{
						showToast(context,context.getString(ResourceLookup.getStringId(context, "union_pay_toast_unbind_success")));
						wechatItem.setValue(this.context.getString(ResourceLookup.getStringId(context, "union_pay_not_bind")));
						wechatItem.setValueColor(Color.parseColor(inactiveColor));
					}
				}else if("1".equals(status)){
					if("AP".equals(bankCode)){
						showToast(context,context.getString(ResourceLookup.getStringId(context, "union_pay_toast_unbind_fail")));
					}else{
						showToast(context,context.getString(ResourceLookup.getStringId(context, "union_pay_toast_unbind_wechat_fail")));
					}
				}
			}
		}
	}
	/**
	 * activity销毁时清除回调
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(uiHandler != null){
			// A null token removes every pending message and callback, so no retry message reaches
			// a destroyed screen.
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels a visible bind toast so it does not stay on screen over the next one.
		if (bindToast != null) {
			if (bindToast.toast != null) {
				bindToast.toast.cancel();
			}
			bindToast = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//第一次进入时不执行
		if(!restarted) return;
		// While a retry is pending, the refresh is left to it; restarted also stays true, so a
		// later resume can still refresh.
		if(wechatQueryPending){
			return;
		}
		// After a bind, also start a 15-second AssetsRefreshTask on wechatTimer; renderAssetInfo
		// cancels it once the result is settled.
		if(PayConfig.getInstance().refreshAfterBind){
			wechatTimer = new Timer();
			AssetsRefreshTask task = new AssetsRefreshTask(this);
			wechatTimer.schedule(task, 15000);
		}
		// Clearing the failure flag lets the post-bind retries run again on this visit.
		wechatFailed = false;
		queryAssetInfo();
		restarted = false;
	}
}
