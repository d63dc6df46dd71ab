/*
 * Shows the company usage help page in a web view. setView supplies the layout, initView binds the
 * back control and the web view into inherited fields, and initData loads the help URL into that
 * web view.
 */
package com.milelio.shanpao.ui.groups.company.help;

import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;
import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.constant.Urls;

/**
 * 使用帮助
 */
public class CompanyUseHelp extends BaseWebViewActivity {
	
	@Override
	public int setView() {
		return R.layout.company_use_help;
	}

	@Override
	protected void initView() {
		left_res = (ImageView) findViewById(R.id.left_res);
		mWebView = (AdvancedWebView) findViewById(R.id.company_help_webview);
	}
	@Override
	protected void initData() {
		mWebView.loadUrl(Urls.getCompanyHelp());
	}

}
