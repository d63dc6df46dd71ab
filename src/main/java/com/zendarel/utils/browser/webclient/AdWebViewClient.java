/*
 * Tracks WebView page state with three flags and reports it to a PageStateListener. A navigation
 * right after setClicked(true) goes to onLinkClicked instead of loading. Any other navigation is
 * loaded by this client, and if the current page had not finished, it is marked as a redirect.
 * onPageFinished reports completion only when no redirect is pending; otherwise it clears the
 * flag.
 */
package com.zendarel.utils.browser.webclient;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendarel.utils.Logger2;

/**
 * 处理页面状态的处理
 * 
 */
public class AdWebViewClient extends WebViewClient {

	protected boolean pageLoaded = false;
	protected boolean redirecting = false;
	protected boolean clicked = false;

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public boolean getPageLoaded() {
		return this.pageLoaded;
	}

	private PageStateListener listener;

	public AdWebViewClient(PageStateListener listener) {
		this.listener = listener;

	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		Logger2.trace("Ad_Android_SDK", "shouldInterceptRequest url="+url+";threadInfo"+Thread.currentThread());
		return super.shouldInterceptRequest(view, url);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger2.i("Ad_Android_SDK", "shouldOverrideUrlLoading--"+clicked+pageLoaded);
		// clicked is one-shot: it is reset before the listener runs, so the next navigation loads
		// normally.
		if (this.clicked) {
			this.setClicked(false);
			listener.onLinkClicked(view, url);
			return true;
		}

		if (!this.pageLoaded) {
			this.redirecting = true;
		}

		this.pageLoaded = false;
		if (!this.clicked) {
			view.loadUrl(url);
			 Logger2.log("Ad_Android_SDK", "shouldOverrideUrlLoading click=false");
		}

		// Returning true tells the WebView not to load the URL itself, since loadUrl above already
		// did.
		return true;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger2.i("Ad_Android_SDK", "onPageStarted--"+clicked+pageLoaded);
		// Clears any stale click or redirect mark before the new page loads.
		this.setClicked(false);
		this.pageLoaded = false;

		this.redirecting = false;
		this.listener.onPageLoadStarted();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger2.i("Ad_Android_SDK", "onPageFinished ---------"+redirecting);
		if (!this.redirecting) {
			this.pageLoaded = true;
		}

		// A finish with redirecting false sets pageLoaded and notifies. A finish with redirecting
		// true notifies nothing and clears the flag, so the following finish can report.
		if (this.pageLoaded && !this.redirecting) {

			this.listener.onPageLoadFinished();

		} else {
			this.redirecting = false;
		}

		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		this.listener.onPageError(errorCode, description);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/**
	 * 证书校验失败时取消加载
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}

}
