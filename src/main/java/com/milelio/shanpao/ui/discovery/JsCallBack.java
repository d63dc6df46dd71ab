/*
 * Runs one discovery page's web view and its loading, error and refresh states. The constructor
 * keeps the views and URL, then initWebView enables JavaScript, exposes this object to the page as
 * "Android", and hooks up page-load callbacks, error callbacks and a "closeload" bridge handler.
 * Only after that does loadingUrl start the load, so no early callback is missed. A page start
 * shows the spinning image and hides both the web view and the error view, and the web view
 * becomes visible only when the page calls closeload. An error recorded during the load shows the
 * error view when the page finishes, and its refresh button reloads the same URL.
 */
package com.milelio.shanpao.ui.discovery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.webview.WebViewHelper;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;
import com.milelio.shanpao.webviewlib.webview.inter.OnReceivedErrorCallback;
import com.milelio.shanpao.webviewlib.webview.inter.OnWebPageLoadCallback;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;

public class JsCallBack {
    /**
     * Set by the error callback, then read and cleared in onPageFinished, so it covers one load at
     * a time.
     */
    private boolean isError = false;
    private WebViewHelper mWebViewHelper;
    private RotateAnimation mRotateAnimation;
    private WebViewJavascriptBridge mBridge;


    /**
     * 跳转到的Url
     */
    private String mLoadingUrl;
    private AdvancedWebView mWebView;
    private View mWebEmptyView; // 错误提示页面
    private Context mContext;

    private int mLoadingPosition;   // 当前web页地址的位置
    private int mClickingPosition;  // 当前点击web页的位置
    private ImageView mLoadingImg;  // 显示的加载页面iv
    private Button mRefreshBtn;     // error 的 button

    /**
     * Holds the object built by the first getInstance call.
     */
    private static JsCallBack instance;

    public JsCallBack(ImageView imageView,AdvancedWebView webView, Button RefreshBtn, View mEmptyView, int loadingPosition, int clickPosition, Context context, String loadingUrl) {
        mLoadingImg = imageView;
        mWebView = webView;
        mRefreshBtn = RefreshBtn;
        mWebEmptyView = mEmptyView;
        mContext = context;
        mLoadingPosition = loadingPosition;
        mClickingPosition = clickPosition;
        mLoadingUrl = loadingUrl;
        initWebView();
        loadingUrl();
    }

    /**
     * Called by page script as Android.requestEvent; passing true stops parent views such as the
     * pager from taking over the touch stream, so the page can handle its own swipes. Interface
     * methods run on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public void requestEvent(boolean j){
        SLog.i("you","requestDisallowInterceptTouchEvent "+j);
            mWebView.requestDisallowInterceptTouchEvent(j);
    }

    private void initLoadingAnimation() {
        // One full turn about the image centre, 1000 ms per pass, repeated without end; REVERSE
        // mode turns it back the other way on every other pass.
        mRotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.REVERSE);
        mRotateAnimation.setDuration(1000);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mLoadingImg.setAnimation(mRotateAnimation);
        mRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });
    }

    private void startAnimation() {
        initLoadingAnimation();
        mLoadingImg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sport_equip_migu_search));
        mLoadingImg.setVisibility(View.VISIBLE);
        mRotateAnimation.start();
    }

    private void stopAnimation() {
        // The animation only exists once startAnimation has run, hence the null check.
        if (mRotateAnimation != null) {
            mRotateAnimation.cancel();
        }
        mLoadingImg.setBackgroundDrawable(null);
        mLoadingImg.setVisibility(View.GONE);
    }
    public static JsCallBack getInstance(ImageView imageView,AdvancedWebView webView, Button RefreshBtn,View mEmptyView, int loadingPosition, int clickPosition, Activity context,String loadingUrl) {
        // Later calls return the first object and ignore their arguments.
        if (instance == null) {
            instance = new JsCallBack(imageView,webView,RefreshBtn,mEmptyView ,loadingPosition, clickPosition, context,loadingUrl);
        }
        return instance;
    }

    private void loadingUrl() {
        mWebView.loadUrl(mLoadingUrl);
    }

    public void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(this,"Android");
        mWebViewHelper = new WebViewHelper(mContext, mWebView, mLoadingUrl) {
            @Override
            public void onCloseWindow(WebView window) {
            }
        };

        mWebViewHelper.getWebViewController().addOnWebPageLoadCallback(new OnWebPageLoadCallback() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                startAnimation();
                mWebEmptyView.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The touch slop, the distance in pixels a touch must move to count as a scroll,
                // is handed to the page's initTouchSlop function as a string.
                final int slop = ViewConfiguration.get(mWebView.getContext()).getScaledTouchSlop();
                mWebView.loadUrl("javascript:initTouchSlop('"+ slop +"')");
                // On error the spinner stops and the error view shows while the web view stays
                // hidden; on success the spinner keeps running until the page calls closeload.
                if (isError) {
                    stopAnimation();
                    mWebEmptyView.setVisibility(View.VISIBLE);
                }
                isError = false;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });

        mWebViewHelper.getWebViewController().addOnReceivedErrorCallback(new OnReceivedErrorCallback() {
            @Override
            public void onReceivedError(@NonNull WebView view, @NonNull WebResourceError error, @Nullable String failingUrl, @Nullable WebResourceRequest request) {
                // Only records the failure; the view change waits for onPageFinished.
                isError = true;
            }
        });

        mBridge = mWebViewHelper.getJsBridge();

        mBridge.registerHandler("closeload", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                stopAnimation();
                mWebView.setVisibility(View.VISIBLE);
            }
        });

        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.loadUrl(mLoadingUrl);
                startAnimation();
                mWebEmptyView.setVisibility(View.GONE);
            }
        });

    }

}
