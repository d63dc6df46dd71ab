/*
 * Hosts a web payment page and reports its outcome. onCreate passes through PermissionAspect's
 * advice, which sets context and runs the superclass onCreate. initArguments copies the intent
 * extras into this class's fields and the inherited ones. onPayResult builds a success JSON
 * object, hands it to the PayConfig callback or, when none is set, to PayResultNavigator, and then
 * finishes. onBackPressed steps back in web history unless bankCode is "UP"; otherwise it leaves,
 * reporting a cancellation only when intentFrom is 3.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;

import com.firefly1126.permissionaspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import app.pay.ui.Logger2;
import app.pay.ui.PayConfig;
import app.pay.ui.PayResultNavigator;

public class UnionPayWebActivity extends BaseWebActivity {

	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private boolean isCombinationPay = false;
	private int intentFrom;
	private String bankCode;

	/**
	 * Assigned in the static initializer right after ajc$preClinit.
	 */
	private static String tag;

	private static void ajc$preClinit() {
		Factory factory;
		ajc$tjp_0 = (factory = new Factory("UnionPayWebActivity.java", UnionPayWebActivity.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.UnionPayWebActivity",
				"android.os.Bundle", "arg0", "", "void"), 0);
	}

	// Body of onCreate, run through PermissionAspect's advice
	static final void onCreate_aroundBody0(UnionPayWebActivity activity, Bundle bundle, JoinPoint point) {
		// context is set before the superclass onCreate runs.
		activity.context = activity;
		activity.super$onCreate(bundle);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, arg0);
			PermissionAspect aspect = PermissionAspect.aspectOf();
			Object[] os = {this, arg0, point};
			aspect.adviceOnActivityCreate(new UnionPayWebActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	protected final void initArguments() {
		// active goes true here and back to false in onPayResult and onBackPressed.
		active = true;
		url = getIntent().getStringExtra("url");
		bankCode = getIntent().getStringExtra("bankCode");
		// The returnUrl extra is stored in the inherited errorMessage field.
		errorMessage = getIntent().getStringExtra("returnUrl");
		intentFrom = getIntent().getIntExtra("intentFrom", 0);
		isCombinationPay = getIntent().getBooleanExtra("isCombinationPay", false);
	}

	@Override
	protected final void onPayResult(String url) {
		hideLoading();
		active = false;
		try {
			JSONObject result1 = new JSONObject();
			result1.put("bankCode", bankCode);
			result1.put("originId", PayConfig.getInstance().originId);
			result1.put("totalPrice", PayConfig.getInstance().totalPrice);
			result1.put("statusCode", "");
			// returnCode is always "0000" and statusCode is empty; the origin, price and
			// transaction code come from the PayConfig singleton.
			result1.put("returnCode", "0000");
			result1.put("returnMsg", "支付成功");
			result1.put("transactionCode", PayConfig.getInstance().transactionCode);
			// With a registered callback, BaseActivity is told the payment finished when context
			// is a BaseActivity, and then the callback gets the result. Without one, the result
			// goes to PayResultNavigator.
			if (PayConfig.getInstance().callback != null) {
				if (context instanceof BaseActivity) {
					BaseActivity.notifyPayFinished();
				}
				PayConfig.getInstance().callback.payCallback(result1);
			} else {
				PayResultNavigator.getInstance();
				PayResultNavigator.sendPayResult(context, result1);
			}
			// finish sits inside the try, so after a JSONException the error is only logged and
			// the screen stays open.
			finish();
		} catch (JSONException e) {
			Logger2.error(tag, e.getLocalizedMessage(), e);
		}
	}

	@Override
	public void onBackPressed() {
		// For bankCode "UP", back never moves through web history and always leaves the page.
		if (webView.canGoBack() && !"UP".equals(bankCode)) {
			webView.goBack();
			return;
		} else {
			hideLoading();
			active = false;
			// Only intentFrom 3 reports a cancellation, with returnCode "S001". That path calls
			// finish after reporting.
			if (3 != intentFrom) {
				// For any other intentFrom, the screen closes without reporting a result.
				finish();
			} else {
				try {
					JSONObject result1 = new JSONObject();
					result1.put("bankCode", bankCode);
					result1.put("originId", PayConfig.getInstance().originId);
					// Cancellation uses returnCode "S001", with the same PayConfig fields as the
					// success report.
					result1.put("returnCode", "S001");
					result1.put("totalPrice", PayConfig.getInstance().totalPrice);
					result1.put("statusCode", "");
					result1.put("returnMsg", "用户中途取消");
					result1.put("transactionCode", PayConfig.getInstance().transactionCode);
					if (PayConfig.getInstance().callback != null) {
						if (context instanceof BaseActivity) {
							BaseActivity.notifyPayFinished();
						}

						PayConfig.getInstance().callback.payCallback(result1);
					} else {
						PayResultNavigator.getInstance();
						PayResultNavigator.sendPayResult(context, result1);
					}
					finish();
				} catch (JSONException e) {
					Logger2.error(tag, e.getLocalizedMessage(), e);
				}
			}
		}
	}

	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private void super$onCreate(Bundle p0) {
		super.onCreate(p0);
	}
	
	static {
		ajc$preClinit();
		// tag is set here, so the Logger2.error calls in the catch blocks always have it.
		tag = UnionPayWebActivity.class.getSimpleName();
	}
}
