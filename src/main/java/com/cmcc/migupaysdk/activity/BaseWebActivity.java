package com.cmcc.migupaysdk.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.Timer;

import app.pay.ui.ChoiceDialog;
import app.pay.ui.ResourceLookup;
import app.pay.ui.WebActivityFinisher;
import app.pay.ui.WebPageClient;

/**
 * Base of the pay web pages: shows url in a WebView under a title bar (hidden until a page shows it);
 * when the page goes to an address that starts with errorMessage (the return address of the pay or
 * sign page), the page's result is handed to onPayResult instead of being loaded.
 */
public class BaseWebActivity extends BaseActivity {
    private static final String TAG = BaseWebActivity.class.getSimpleName();
    public Context context;
    /** The page to show. */
    protected String url;
    /** The return address whose loading ends the page. */
    public String errorMessage;
    /** True while the page waits for its first load; WebPageClient then starts the 15 s load timer. */
    public boolean active;
    /** Shown while the page loads; WebPageClient lets it be cancelled once the page has started. */
    public ProgressDialog progressDialog;
    private Timer timer;
    private Handler handler = new ActivityHandler();
    protected WebView webView;
    protected View titleWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = this;
        }
        initArguments();
        findViews();
        if (url != null) {
            progressDialog.show();
            webView.loadUrl(url);
        }
    }

    /** Reads the page's extras; subclasses set url and errorMessage here. */
    protected void initArguments() {
    }

    /** Builds the title bar and the WebView. */
    protected void findViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        int titleId = ResourceLookup.getId(this, "union_pay_title_name_tv");
        if (titleId != 0) {
            title.setId(titleId);
        }
        title.setVisibility(View.GONE);
        titleWebView = title;
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中…");
        progressDialog.setCancelable(false);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageClient(this));
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * Trusts a certificate the WebView calls invalid only when it was issued to the page's host
     * and is within its dates.
     */
    public boolean verifyCertificate(SslCertificate certificate) {
        if (certificate == null || certificate.getIssuedTo() == null || url == null) {
            return false;
        }
        Date now = new Date();
        Date notBefore = certificate.getValidNotBeforeDate();
        Date notAfter = certificate.getValidNotAfterDate();
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(certificate.getIssuedTo().getCName())
                && notBefore != null && notAfter != null && !now.before(notBefore) && !now.after(notAfter);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static Timer getTimer(BaseWebActivity activity) {
        return activity.timer;
    }

    public static Timer setTimer(BaseWebActivity activity, Timer timer) {
        activity.timer = timer;
        return timer;
    }

    public static Handler getHandler(BaseWebActivity activity) {
        return activity.handler;
    }

    public static String getTag() {
        return TAG;
    }

    /** Lets the page client hand the return address to the page. */
    public static void payResult(BaseWebActivity activity, String address) {
        activity.onPayResult(address);
    }

    /** Message 1: the page did not finish loading within 15 s; confirming closes the page. */
    public final class ActivityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && !isFinishing()) {
                cancelTask();
                hideLoading();
                new ChoiceDialog(context, "网络连接超时，请稍后重试", 1, "确定",
                        new WebActivityFinisher(this, BaseWebActivity.this)).show();
            }
        }
    }

    /** Handles the address the page returned to. */
    protected void onPayResult(String url) {
        active = false;
        finish();
    }

    /** Stops the page's loading. */
    protected void cancelTask() {
        if (webView != null) {
            webView.stopLoading();
        }
    }
}
