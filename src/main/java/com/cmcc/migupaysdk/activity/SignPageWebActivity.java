/*
 * Shows a web page for a signing flow whose URL comes in as the "appSignature" extra. When the
 * page's result URL arrives, onPayResult decodes the JSON after "=" and returns its status,
 * message, contract number and sign date, with the bank code, under result code 6. A JSON error
 * cancels the screen; back steps through web history unless the bank code is "UP".
 */
package com.cmcc.migupaysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.pay.ui.Logger2;
import app.pay.ui.PayConfig;
import app.pay.ui.ResourceLookup;

public class SignPageWebActivity extends BaseWebActivity {

	private static final String logTag = SignPageWebActivity.class.getSimpleName();
	private String bankCode;
	private String resultStatus;
	private String resultMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class already has it during its own setup.
		context = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initArguments() {
		super.initArguments();
		url = this.getIntent().getStringExtra("appSignature");
		bankCode = this.getIntent().getStringExtra("bankCode");
		errorMessage = PayConfig.getInstance().errorMessage;
	}

	@Override
	protected final void findViews() {
		super.findViews();
		// Only bank code "YLXY" shows the web title bar with the add-bank-card title.
		if ("YLXY".equals(bankCode)) {
			titleWebView.setVisibility(View.VISIBLE);
			String title = getString(ResourceLookup.getStringId(this, "union_pay_add_bank_card"));
			setTitleText(title);
		}
	}

	@Override
	protected final void onPayResult(String jsonUrl) {
		// Only the text between the first and second "=" is used; for "x?result=%7B%7D" it is
		// "%7B%7D", decoded to "{}". With no "=" nothing happens and the page stays open.
		String[] pair = jsonUrl.split("=");

		if (pair.length > 1) {
			String signResponse = pair[1];
			try {
				signResponse = URLDecoder.decode(signResponse, "UTF-8");

				JSONObject json = new JSONObject(signResponse);
				resultStatus = json.optString("status");
				resultMessage = json.optString("resultMsg");
				String contractNo = json.optString("contractNo");
				String signDate = json.optString("signDate");

				dismissLoading();
				// Cleared before finishing so the base activity treats the page as done.
				active = false;
				Intent intent = new Intent();
				intent.putExtra("status", resultStatus);
				intent.putExtra("resultMsg", resultMessage);
				intent.putExtra("bankCode", bankCode);
				intent.putExtra("contractNo", contractNo);
				intent.putExtra("signDate", signDate);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				setResult(6, intent);
				finish();
			} catch (UnsupportedEncodingException e) {
				Logger2.error(logTag, e.getLocalizedMessage(), e);
				Logger2.error("signResponse = " + signResponse);
			} catch (JSONException e) {
				Logger2.error(logTag, e.getLocalizedMessage(), e);
				Logger2.error("signResponse = " + signResponse);
				dismissLoading();
				active = false;
				// Bad JSON closes the page with RESULT_CANCELED instead of result 6.
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}

	@Override
	protected final void cancelTask() {
		super.cancelTask();
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			// For bank code "UP", back always closes the page instead of going back in web
			// history.
			if (!"UP".equals(bankCode)) {
				webView.goBack();
				return;
			}
		}
		super.cancelTask();
		finish();
	}
}
