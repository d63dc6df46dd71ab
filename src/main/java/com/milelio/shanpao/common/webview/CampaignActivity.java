/*
 * Shows a campaign page in a window 85% of the display wide, with a transparent background, a back
 * button and a JavaScript handler that closes it. The page URL comes from the html_url extra, and
 * its close_btn query parameter decides whether the back button is visible. Base-class hooks set
 * up the helper and bridge, which bindListener extends after calling super. When destroyed, it
 * calls PopWindowUtils.popWindow with the application context once per instance.
 */
package com.milelio.shanpao.common.webview;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;

public class CampaignActivity extends BaseWebViewActivity {

    public static final String KEY_URL = "html_url";

    private ImageView img_back;
    private static final String KEY_CLOSE_BTN = "close_btn";
    private static final String CLOSE_BTN = "no";
    private boolean isDestroyed;

    @Override
    public int setView() {
        return R.layout.layout_activity_webview;
    }

    @Override
    protected void receiveArgs(Bundle bundle) {
        super.receiveArgs(bundle);
        // The header is hidden regardless of what the bundle says, since this is set after the
        // base class has read the bundle.
        hideHead = true;
    }

    @Override
    protected void initView() {
        // Taps outside the window do not finish the activity. Window sizing matches the dialog
        // version: a 1080 px display gives a 918 × 1395 window.
        setFinishOnTouchOutside(false);
        mWebView = (AdvancedWebView) findViewById(R.id.webView);
        img_back = (ImageView) findViewById(R.id.img_back);

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.85F);
        p.height = (int) (p.width * 1.52F);
        getWindow().setAttributes(p);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mWebView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            ViewGroup.LayoutParams para = mWebView.getLayoutParams();
            // One-shot resize: height becomes 1.354 times the measured width, and the listener
            // removes itself so its own layout change does not trigger it again.
            para.height = (int) (mWebView.getMeasuredWidth() * 1.354f);
            mWebView.setLayoutParams(para);
            mWebView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    };

    @Override
    protected void initData() {

        if (getIntent() != null && getIntent().hasExtra(KEY_URL)) {
            mLoadUrl = getIntent().getStringExtra(KEY_URL);

            // A close_btn value of "no", in any letter case, hides the back button but keeps its
            // space; a missing or different value shows it. Nothing loads when the extra is
            // absent.
            String closeBtn = AuthorizeUtil.getQueryParameters(mLoadUrl).get(KEY_CLOSE_BTN);
            if (CLOSE_BTN.equalsIgnoreCase(closeBtn)) {
                img_back.setVisibility(View.INVISIBLE);
            } else {
                img_back.setVisibility(View.VISIBLE);
            }

            mWebView.loadUrl(mLoadUrl);
        }

    }

    @Override
    protected void bindListener() {
        // Base listeners are bound first, so mBridge and mWebViewHelper are ready for the
        // additions below.
        super.bindListener();

        mWebViewHelper.getWebViewController().setBackgroundColor(R.color.transparent);

        getContentLayout().setBackgroundColor(DisplayUtils.getColor(R.color.transparent));

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // The page can close the activity through the closePopWindow handler, just as the back
        // button does.
        mBridge.registerHandler("closePopWindow", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag makes the popWindow call happen once per instance even if onDestroy runs more
        // than once.
        if (!isDestroyed) {
            PopWindowUtils.popWindow(context.getApplicationContext());
            isDestroyed = true;
        }
    }
}
