/*
 * Full-screen in-app browser activity for ad landing pages. It builds its layout in code (a top
 * bar with a back button, a progress bar, the WebView, refresh text and an optional dial button)
 * and loads the URL passed by BrowserLauncher. WebView events go to BrowserWebViewClient and
 * BrowserChromeClient, which write the package-private fields here. Going back either starts the
 * activity named by the action extra or closes the browser. On finish it reports the comma-joined
 * started URLs and the last progress to the static result callback, clears that callback and
 * destroys the WebView.
 */
package com.zendarel.utils.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendarel.utils.DialogCallback;
import com.zendarel.utils.Logger2;
import com.zendarel.utils.UrlUtils;
import com.zendarel.utils.adcontrol.AdDownloadManager;

import java.util.ArrayList;
import java.util.List;

public class MIGUBrowser extends Activity implements OnClickListener {
    public static final String KEY_URL_AD =
            "url_ad";
    public static final String KEY_TITLE =
            "title";
    public static final String KEY_SUB_TITLE =
            "subTitle";

    public static final String KEY_DIAL_NUMBER =
            "dial_number";

    /**
     * Fully qualified activity class name from the launch intent; when non-empty, back navigation
     * and a WebView failure open that activity instead of just closing.
     */
    String action = null;

    private WebView webView;

    private Bundle actBundle =
            null;

    /**
     * Static because BrowserLauncher sets it before the activity exists; finish() nulls it so the
     * callback is reported at most once.
     */
    private static BrowserResultCallback resultCallback;

    /**
     * View ids used by the RelativeLayout position rules; they must stay distinct from each other
     * and from refreshId (17), or the rules and the click check would match the wrong view.
     */
    private static final int ID_TOP_BAR = 18;
    private static final int ID_PROGRESS_BAR = 19;
    private static final int ID_BOTTOM_BAR = 20;
    private static final int ID_WEB_VIEW = 21;

    private String dialNumber = null;

    private RelativeLayout rootLayout;
    private RelativeLayout topBar;
    private TextView backButton;
    private Button dialButton;

    private final int refreshId;
    TextView refreshText;

    int progress;
    // Comma-separated list of the URLs started in this browser
    StringBuffer history;

    /**
     * Set by BrowserWebViewClient on each link navigation and reset when the refresh text reloads
     * the page.
     */
    boolean redirected = false;
    String redirectUrl = "";

    /**
     * Resource URLs reported by onLoadResource since the last navigation, reload or resume.
     */
    List<String> loadedResources = new ArrayList<String>();

    ProgressBar progressBar = null;

    WebViewClient webViewClient = new BrowserWebViewClient(this);
    WebChromeClient chromeClient = new BrowserChromeClient(this);

    DialogCallback closeListener = new BrowserFinishListener(this);

    public MIGUBrowser() {
        super();
        this.refreshId = 17;
    }

    /**
     * Reads the action, action bundle and dial number before building views, because a WebView
     * failure needs the action to choose between launching it and marking the load failed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);



        progress = 0;

        action = getIntent()
                .getStringExtra(BrowserLauncher.KEY_ACTION);
        actBundle = getIntent()
                .getBundleExtra(BrowserLauncher.KEY_ACTION_BUNDLE);

        dialNumber = getIntent()
                .getStringExtra(KEY_DIAL_NUMBER);

        rootLayout = new RelativeLayout(this);
        // Set only when the WebView cannot be built or loaded and there is no action; the finally
        // block then shows the failure message at once.
        boolean loadFailed = false;
        try {
            webView = new WebView(this);
            webView.setId(ID_WEB_VIEW);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings()
                    .setCacheMode(WebSettings.LOAD_NO_CACHE);
            RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            webViewLayoutParams.addRule(RelativeLayout.BELOW,
                    ID_PROGRESS_BAR);
            webViewLayoutParams.addRule(RelativeLayout.ABOVE,
                    ID_BOTTOM_BAR);

            rootLayout.addView(webView, webViewLayoutParams);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings()
                    .setSupportZoom(true);
            webView.getSettings().setUseWideViewPort(true);

            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(chromeClient);
            webView.setDownloadListener(new DownloadHandler());
            webView.loadUrl(getIntent().getStringExtra(
                    BrowserLauncher.KEY_URL));

        } catch (Exception e) {
            // If WebView setup throws and an action is set, the user moves to that activity right
            // away with a toast; otherwise the browser stays open and shows a failure message.
            if (!TextUtils.isEmpty(action)) {
                launchAction();
                Toast.makeText(MIGUBrowser.this,
                        "webview crash,Out of the current page!", Toast.LENGTH_SHORT).show();
            } else {
                loadFailed = true;
            }

        }

        finally {
            // Runs after a failure too, so the activity still gets a content view with the top
            // bar, refresh text and progress bar.
            progressBar = new ProgressBar(this, null,
                    android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            progressBar.setProgress(0);
            progressBar.setId(ID_PROGRESS_BAR);
            RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    16);
            progressBarLayoutParams.addRule(
                    RelativeLayout.BELOW,
                    ID_TOP_BAR);

            refreshText = new TextView(this);
            refreshText.setId(refreshId);
            LayoutParams progressLayoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            refreshText.setLayoutParams(progressLayoutParams);
            refreshText.setText(
                    "点击刷新");
            refreshText
                    .setVisibility(View.GONE);
            // A failed load replaces the default refresh text with a failure message and shows it
            // immediately.
            if (loadFailed) {
                refreshText.setVisibility(View.VISIBLE);
                refreshText.setText(
                        "页面加载失败，请返回上一页面！");
            }
            refreshText.setGravity(Gravity.CENTER);
            refreshText.setClickable(true);
            refreshText.setOnClickListener(this);

            // Views are added in this order, so later ones (the progress bar, the dial button)
            // draw above earlier ones where they overlap.
            addTopBar();

            rootLayout.addView(refreshText);

            rootLayout.addView(progressBar,
                    progressBarLayoutParams);
            addDialButton();
            setContentView(rootLayout);
        }

    }

    private void addTopBar() {
        topBar = new RelativeLayout(this);
        topBar.setId(ID_TOP_BAR);
        topBar.setBackgroundColor(Color.WHITE);
        // One fifteenth of the screen height in pixels; on a 1920-pixel-tall screen the bar is 128
        // pixels high.
        int topBarHeight = getScreenHeight() / 15;
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                topBarHeight);
        topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        backButton = new TextView(
                this.getApplicationContext());
        backButton.setGravity(Gravity.CENTER);
        backButton.setText("< 返回");
        backButton.setTextColor(Color.BLACK);
        backButton.setClickable(true);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        buttonParams.leftMargin = 20;
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topBar.addView(backButton, buttonParams);
        backButton
                .setOnClickListener(new BackClickListener(this));

        rootLayout.addView(topBar, topBarParams);
    }

    public static void setResultCallback(
            BrowserResultCallback callback) {
        resultCallback = callback;
    }

    private void addDialButton() {
        // Added only when the launch passed a non-empty dial number, so dialButton stays null
        // otherwise.
        if (!TextUtils.isEmpty(dialNumber)) {
            dialButton = new Button(this);
            dialButton.setBackgroundColor(0x88000088);
            int buttonHeight = getScreenHeight() / 15;
            RelativeLayout.LayoutParams dialParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    buttonHeight);
            dialParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            dialButton.setLayoutParams(dialParams);
            dialButton.setText("拨打电话");
            dialButton.setOnClickListener(
                    new DialClickListener(this));

            rootLayout.addView(dialButton, dialParams);
        }
    }

    /**
     * Opens a tel: URI with ACTION_VIEW and does nothing if no installed app can handle it.
     */
    final void callDialNumber() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("tel:" + dialNumber));
        if (UrlUtils.canResolveIntent(this, intent)) {
            startActivity(intent);
        }
    }

    /**
     * Called by BrowserWebViewClient on load errors; onClick undoes these three visibility changes
     * when the text is tapped.
     */
    final void showRefreshText() {
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        refreshText.setVisibility(View.VISIBLE);

    }

    /**
     * Starts the action class within this app's package context, copies the action bundle's extras
     * into the intent, then finishes, which also reports to the result callback.
     */
    final void launchAction() {
        Intent intent = new Intent();
        intent.setClassName(MIGUBrowser.this, action);
        if (actBundle != null) {
            intent.putExtras(actBundle);
        }
        startActivity(intent);
        finish();
    }

    private int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    private class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                String contentDisposition, String mimetype,
                long contentLength) {

            // The close listener makes the browser finish once AdDownloadManager reports either
            // outcome of its dialog.
            AdDownloadManager.getInstance().openAdUrl(
                    MIGUBrowser.this, url, true);
            AdDownloadManager
                    .setDialogCallback(closeListener);

        }

    }

    /**
     * Overridden so that exits through back, launchAction or the download callback report to the
     * result callback before the WebView is torn down.
     */
    @Override
    public void finish() {
        try {
            Logger2.info("Ad_Android_SDK",
                    "MIGUBrowser progress:" + progress);

            if (resultCallback != null) {
                // Drops the trailing comma, so a history of "a,b," is reported as "a,b".
                if (history != null && history.length() > 0) {
                    history.deleteCharAt(history.length() - 1);
                }
                // Reports an empty string when no page ever started, along with progress as last
                // seen by the chrome client (0 to 100).
                resultCallback.onResult(
                        history == null ? "" : new String(history), progress);
            }

            history = null;
            resultCallback = null;

            // Inside the try because webView is null when its construction failed; the exception
            // is ignored so super.finish() still runs.
            webView.clearCache(false);
            webView.clearHistory();
            webView.removeAllViews();
            rootLayout.removeView(webView);
            webView.destroy();
        } catch (Exception e) {

        }
        super.finish();
    }


    @Override
    public void onClick(View view) {
        // Only the refresh text is registered with this listener; the id check keeps other views
        // out.
        if (view.getId() == refreshId) {
            try {
                loadedResources.clear();

                if (!TextUtils
                        .isEmpty(getIntent().getStringExtra(
                                BrowserLauncher.KEY_URL))) {
                    webView.loadUrl(getIntent()
                            .getStringExtra(BrowserLauncher.KEY_URL));
                }
                redirected = false;
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                refreshText.setVisibility(View.GONE);
            } catch (Exception e) {

            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) with an action set is consumed; otherwise
        // default handling applies, which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            if (!TextUtils.isEmpty(action)) {
                launchAction();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        try {
            if (webView != null) {
                // pauseTimers applies to all WebViews in the process, not only this one; onResume
                // resumes them.
                webView.pauseTimers();
            }
        } catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        loadedResources.clear();

        if (webView == null) {
            super.onResume();
            return;
        }
        try {
            if (webView != null) {
                webView.resumeTimers();
            }

        } catch (Exception e) {
        }
        super.onResume();
    }

}
