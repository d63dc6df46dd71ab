/*
 * Connects page JavaScript to a WebViewJavascriptBridge, but only for a list of allowed hosts.
 * When a page on an allowed host finishes loading, it injects the bridge script and then a
 * raw-resource script. Messages coming back from the page arrive through onJsPrompt as JSON and
 * are passed to the bridge. The constructor also registers the module with the controller, so JS
 * alerts here become toasts and console messages are logged only in debug builds. The host list
 * starts empty, so nothing is injected until addNeedInjectJsHost is called.
 */
package com.milelio.shanpao.webviewlib.webview.module;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Toast;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.webviewlib.BuildConfig;
import com.milelio.shanpao.webviewlib.R;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;
import com.milelio.shanpao.webviewlib.webview.WebViewController;
import com.milelio.shanpao.webviewlib.webview.inter.OnWebPageLoadCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportConsoleMessageCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportJsAlertCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportJsPromptCallback;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS支持处理逻辑
 *
 */
public class JsBridgeModule implements IModule, OnWebPageLoadCallback,
        SupportJsAlertCallback, SupportJsPromptCallback, SupportConsoleMessageCallback {

    /**
     * Taken from the build type; gates console logging in onConsoleMessage.
     */
    private static final boolean DEBUG = BuildConfig.DEBUG;

    /**
     * Hosts are compared by exact string against Uri.getHost(), with no subdomain matching; the
     * same host can be added twice, and remove drops one occurrence.
     */
    private List<String> mNeedInjectJsHosts;

    private WebViewJavascriptBridge mBridge;

    public JsBridgeModule(AdvancedWebView webView, WebViewController controller) {
        mBridge = new WebViewJavascriptBridge(webView, null);

        controller.setSupportJsAlertCallback(this);
        controller.setSupportJsPromptCallback(this);
        controller.setSupportConsoleMessageCallback(this);

        mNeedInjectJsHosts = new ArrayList<>(1);
    }

    public void addNeedInjectJsHost(String host) {
        if (TextUtils.isEmpty(host)) return;

        mNeedInjectJsHosts.add(host);
    }


    public void removeNeedInjectJsHost(String host) {
        if (TextUtils.isEmpty(host)) return;

        mNeedInjectJsHosts.remove(host);
    }

    public WebViewJavascriptBridge getBridge() {
        return mBridge;
    }

    //WebChromeClient------------------------------------------------

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    //WebViewClient-------------------------------------------------

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs on every finished load of an allowed URL, because scripts injected into a page are
        // lost when a new page loads; the bridge script is loaded before the third-party support
        // script.
        if (needInjectJsBridge(url)) {
            mBridge.loadWebViewJavascriptBridgeJs(view);

            mBridge.loadSupportThirdPartJs(view, R.raw.support_third_part);
        }
    }

    /**
     * 判断是否需要注入JsBridge
     *
     * @param url
     * @return
     */
    public boolean needInjectJsBridge(String url) {
        // Null or empty URLs, URLs rejected by WebViewController.isNetScheme, and URLs with no
        // host all return false; true needs the parsed host to be in the list.
        if (TextUtils.isEmpty(url))
            return false;

        //仅配置的主机的网络地址注入
        if (!WebViewController.isNetScheme(url)) return false;
        String host = Uri.parse(url).getHost();
        return host != null && mNeedInjectJsHosts.contains(host);
    }
    //-------------------------------------------------------------

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The alert is cancelled at once and its text shown as a short toast instead of a dialog;
        // returning true tells WebView the alert was handled.
        result.cancel();
        Toast.makeText(view.getContext().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Prompts from URLs that are not allowed are cancelled before reaching the bridge, so only
        // allowed hosts can send bridge messages through here.
        if (!needInjectJsBridge(url)) {
            result.cancel();
            return true;
        }
        try {
            // The prompt text is parsed as a JSON object; a missing or JSON-null field becomes
            // Java null, e.g. {"handlerName":"h","data":"d"} leaves responseId, responseData and
            // callbackId null.
            JSONObject functionObj = new JSONObject(message);

            String data = functionObj.isNull("data") ? null : functionObj.getString("data");
            String responseId = functionObj.isNull("responseId") ? null : functionObj.getString("responseId");
            String responseData = functionObj.isNull("responseData") ? null : functionObj.getString("responseData");
            String callbackId = functionObj.isNull("callbackId") ? null : functionObj.getString("callbackId");
            String handlerName = functionObj.isNull("handlerName") ? null : functionObj.getString("handlerName");

            mBridge._handleMessageFromJs(data, responseId, responseData, callbackId, handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Cancelling and returning true means no prompt dialog is shown.
        result.cancel();
        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        // Release builds return true without logging, which still marks the message as handled.
        if (!DEBUG) return true;

        String msg = "messageLevel:" + cm.messageLevel() + " lineNumber:" + cm.lineNumber() + "  message: " + cm.message();

        SLog.d("angela", msg);
        return true;
    }
}
