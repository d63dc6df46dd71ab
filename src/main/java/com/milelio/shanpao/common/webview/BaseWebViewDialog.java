/*
 * Shows a web page inside a dialog sized as a fixed fraction of the screen, with a close button
 * and a network-error layout whose refresh reloads the page. The constructor inflates the layout
 * and then runs paired parent and subclass hooks for views, data and listeners. This order means
 * the WebViewHelper is built around the found AdvancedWebView before any listeners are bound. Both
 * close paths, the close button and the page asking its window to close, go through dismiss(),
 * which tears down the helper before the dialog leaves the screen. A one-shot layout listener
 * fixes the web view's height relative to its width once the dialog is attached.
 */
package com.milelio.shanpao.common.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;
import com.milelio.shanpao.webviewlib.webview.inter.OnReceivedErrorCallback;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;

public class BaseWebViewDialog extends Dialog implements View.OnClickListener {

    protected Context mContext;
    protected Activity mActivity;

    protected Bundle mShareBundle = new Bundle();

    protected String mLoadUrl = "";
    protected String mTitle = "";

    protected WebViewJavascriptBridge mBridge;
    protected WebViewShareHelper mShareHelper;
    protected WebViewHelper mWebViewHelper;

    protected ImageView mCloseDialog;

    protected AdvancedWebView mWebView;

    protected NetworkAnomalyLayout nal_my_webview;

    public interface OnCancelListener {
        void onCancel(View view);
    }

    protected OnCancelListener mListener;

    public BaseWebViewDialog(Context context) {
        this(context, R.style.Dialog_Fullscreen);
    }

    /**
     * The hooks run inside the constructor, so a subclass override runs before that subclass's own
     * field initializers. Each parent hook runs before its subclass counterpart, and views must be
     * found before the helper and listeners use them.
     */
    public BaseWebViewDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_challenge_reward);
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        initViewParent();
        initView();
        initDataParent();
        initData();
        bindListenerParent();
        bindListener();
    }

    protected void initView() {
    }

    protected void initViewParent() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // Window width is 85% of the display width and height is 1.52 times that width; a
            // 1080-pixel-wide display gives (int)918.0 = 918 wide and (int)1395.36 = 1395 high.
            p.width = (int) (d.getWidth() * 0.85F);
            p.height = (int) (p.width * 1.52F);
            dialogWindow.setAttributes(p);
        }
        mCloseDialog = (ImageView) findViewById(R.id.closeDialog);
        mWebView = (AdvancedWebView) findViewById(R.id.webView);

        nal_my_webview = findViewById(R.id.nal_challeng_reward);
    }

    protected void initData() {
    }

    protected void initDataParent() {
        // A page request to close its window dismisses this dialog, which also destroys the
        // helper.
        mWebViewHelper = new WebViewHelper(mContext, mWebView) {
            @Override
            public void onCloseWindow(WebView webView) {
                BaseWebViewDialog.this.dismiss();
            }
        };
        mBridge = mWebViewHelper.getJsBridge();
        mShareHelper = new WebViewShareHelper(mContext, mWebViewHelper, mShareBundle);
        mBridge = mWebViewHelper.getJsBridge();
        mWebViewHelper.getWebViewController().setBackgroundColor(R.color.skin_content_background);

        mWebViewHelper.getWebViewController().addOnReceivedErrorCallback(new OnReceivedErrorCallback() {
            @Override
            public void onReceivedError(@NonNull WebView view, @NonNull WebResourceError error, @Nullable String failingUrl, @Nullable WebResourceRequest request) {

            }
        });
    }

    protected void bindListener() {

    }

    protected void bindListenerParent() {
        mCloseDialog.setOnClickListener(this);

        // Tapping refresh on the error layout reloads whatever page the web view currently holds.
        nal_my_webview.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                mWebView.reload();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach so the listener fires after the dialog's first layout, when the web
        // view has a measured width.
        mWebView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            ViewGroup.LayoutParams para = mWebView.getLayoutParams();
            // Height becomes 1.354 times the measured width, so 918 px wide gives (int)1242.97 =
            // 1242 px. Removing the listener afterwards keeps the layout pass triggered by
            // setLayoutParams from resizing again.
            para.height = (int) (mWebView.getMeasuredWidth() * 1.354f);
            mWebView.setLayoutParams(para);
            mWebView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    };

    /**
     * Remembers the URL in mLoadUrl and starts loading it; the web view already exists because the
     * constructor found it.
     */
    public void loadUrl(String url) {
        mLoadUrl = url;
        mWebView.loadUrl(mLoadUrl);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close button is handled. The cancel listener hears of the tap before the dialog
        // is dismissed, and the dismiss still happens when no listener is set.
        if (R.id.closeDialog == id) {
            if (mListener != null) {
                mListener.onCancel(v);
            }
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Destroys the helper first so the web view is released before the window goes; both close
        // paths end here.
        mWebViewHelper.onDestroy();
        super.dismiss();
    }

    public OnCancelListener getOnCancelListener() {
        return mListener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        mListener = listener;
    }
}
