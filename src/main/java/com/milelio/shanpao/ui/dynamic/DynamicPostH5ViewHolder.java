/*
 * Shows a feed item as a WebView that loads the entity's content URL. The client cancels any page
 * load that reports an SSL error and handles each link itself. When AuthorizeUtil reports that a
 * URL needs authorization and has no token yet, it loads the signed URL from generateSignature
 * instead.
 */
package com.milelio.shanpao.ui.dynamic;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.webview.AuthorizeUtil;

public class DynamicPostH5ViewHolder extends DynamicListCommonViewHolder {
	
	private WebView webView;
	
	private boolean isLoad=false;

	@Override
	protected int getContentView() {
		return R.layout.dynamic_list_h5;
	}

	@Override
	protected void INIT(View view) {
		// The layout's root view is used as the WebView, so dynamic_list_h5 must have a WebView as
		// its root.
		webView = (WebView)view;
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setBackgroundColor(mContext.getResources().getColor(R.color.setting_bg));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(AuthorizeUtil.needAuthorizeUrl(url) && !AuthorizeUtil.urlHasToken(url)){
					String urlSign= AuthorizeUtil.generateSignature(mContext, url);
					view.loadUrl(urlSign);
				}else{
					view.loadUrl(url);
				}
				// Returning true marks the load as handled here, so every link opens inside this
				// same view.
				return true;
			}
		});
	}
	
	@Override
	public void setData(DynamicListData data) {
		super.setData(data);
		// No null check, unlike the other holders; data and its entity must be present.
		webView.loadUrl(data.entity.getContent_url());
	}
	
	
}
