/*
 * Hosts the company-creation web page and handles two bridge messages from it. An "errorMessage"
 * call carries JSON, and its errorInfo is shown as a toast. A "jumpIndex" call shows an alert
 * whose confirm button calls CpaHelper with the setup keys, fires the confirm event and closes the
 * activity.
 */
package com.milelio.shanpao.ui.groups.company.create;

import android.text.TextUtils;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;

/**
 * 企业圈创建Web界面
 */
public class CompanyCreateWebActivity extends BaseWebViewActivity {

	@Override
	protected SPBaseActivity.TitleParams getTitleParams() {
		return new SPBaseActivity.TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.create_company));
	}

	@Override
	protected void initData() {
		mWebView.loadUrl(mLoadUrl);
		listener();
	}

	private void listener() {
		mBridge.registerHandler("errorMessage", new WebViewJavascriptBridge.WVJBHandler() {
			@Override
			public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
				ErrorMessage message = GsonUtils.toObject(data, ErrorMessage.class);
				// A null parse result or a blank errorInfo returns early, so an empty toast is
				// never shown.
				if (message == null || TextUtils.isEmpty(message.errorInfo)) {
					return;
				}
				ToastUtils.showShortToast(context, message.errorInfo);
			}
		});

		mBridge.registerHandler("jumpIndex", new WebViewJavascriptBridge.WVJBHandler() {
			@Override
			public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
				// The data payload is ignored, so every "jumpIndex" call shows the alert.
				Analy.onEvent("group_group_setup_apply");
				// Touches outside the alert cannot cancel it, so the page closes only after the
				// user presses a button.
				AutoAlert.getAlert(context, alert_click).setContentText(R.string.company_apply_is_uploaded)
						.setCanceledOnTouchOutside(false)
						.setMode(1).show();
			}
		});
	}

	private static class ErrorMessage {
		public String errorInfo;
	}


	private AutoAlert.OnClick alert_click = new AutoAlert.OnClick() {
		@Override
		public void onConfirm() {
			// Keys and values pair by index: oper_type goes with "03" and team_id goes with "0",
			// and both are sent under "user_team".
			String[] keys = {"oper_type", "team_id"};
			String[] values = {"03", "0"};
			CpaHelper.cpaSetMorePoint(keys, values, "user_team");
			Analy.onEvent("group_group_setup_confirm");
			// The activity closes only on confirm; onCancel is empty, so cancelling leaves the
			// page open.
			finish();
		}

		@Override
		public void onCancel() {

		}
	};
}
