package com.milelio.shanpao.webviewlib.webview.jsbridge;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.zendarel.library.base.util.SLog;

import com.google.gson.Gson;
import com.milelio.shanpao.webviewlib.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Two-way message bridge between the app and the page's JavaScript.
 * <p>
 * The page side (raw/webviewjavascriptbridge.js, injected when a page finished loading) defines
 * window.WebViewJavascriptBridge with registerHandler, callHandler and send. A message from the
 * page reaches the app as a JSON prompt() that JsBridgeModule hands to _handleMessageFromJs; a
 * message to the page is passed to WebViewJavascriptBridge._handleMessageFromJava. Messages carry
 * handlerName / data / callbackId one way and responseId / responseData the other way.
 */
public class WebViewJavascriptBridge {

    /** A handler the page can call by name; it answers through jsCallback. */
    public interface WVJBHandler {
        void handle(String data, WVJBResponseCallback jsCallback);
    }

    /** The answer to a call. */
    public interface WVJBResponseCallback {
        void callback(String data);
    }

    /** Told when the bridge is ready in a newly loaded page. */
    public interface OnPageListener {
        void onPageFinished();
    }

    private final WebView mWebView;
    /** Gets the page's messages sent without a handler name. */
    private final WVJBHandler mMessageHandler;
    private final Map<String, WVJBHandler> mMessageHandlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> mResponseCallbacks = new HashMap<>();
    private long mUniqueId = 0;
    private OnPageListener mOnPageListener;

    public WebViewJavascriptBridge(WebView webView, WVJBHandler handler) {
        this.mWebView = webView;
        this.mMessageHandler = handler;
    }

    public void setOnPageListener(OnPageListener onPageListener) {
        mOnPageListener = onPageListener;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        mMessageHandlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    /**
     * Calls the page's handler; data is sent as is when it is a String, else as JSON.
     */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        String text = null;
        if (data instanceof String) {
            text = (String) data;
        } else if (data != null) {
            text = new Gson().toJson(data);
        }
        sendData(text, responseCallback, handlerName);
    }

    private void sendData(String data, WVJBResponseCallback responseCallback, String handlerName) {
        try {
            JSONObject message = new JSONObject();
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++mUniqueId);
                mResponseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            dispatchMessage(message);
        } catch (JSONException e) {
            SLog.e(e);
        }
    }

    private void dispatchMessage(JSONObject message) {
        String js = "WebViewJavascriptBridge._handleMessageFromJava("
                + JSONObject.quote(message.toString()) + ");";
        evaluate(mWebView, js);
    }

    /**
     * A message from the page: either the answer to one of our calls (responseId), or a call of
     * one of our handlers (handlerName; the default handler without one).
     */
    public void _handleMessageFromJs(String data, String responseId, String responseData,
                                     final String callbackId, String handlerName) {
        if (!TextUtils.isEmpty(responseId)) {
            WVJBResponseCallback responseCallback = mResponseCallbacks.remove(responseId);
            if (responseCallback != null) {
                responseCallback.callback(responseData);
            }
            return;
        }
        WVJBResponseCallback responseCallback = null;
        if (!TextUtils.isEmpty(callbackId)) {
            responseCallback = new WVJBResponseCallback() {
                @Override
                public void callback(String data) {
                    try {
                        JSONObject message = new JSONObject();
                        message.put("responseId", callbackId);
                        if (data != null) {
                            message.put("responseData", data);
                        }
                        dispatchMessage(message);
                    } catch (JSONException e) {
                        SLog.e(e);
                    }
                }
            };
        }
        WVJBHandler handler = TextUtils.isEmpty(handlerName) ? mMessageHandler : mMessageHandlers.get(handlerName);
        if (handler == null) {
            SLog.d("WebViewJavascriptBridge", "no handler for message from JS: " + handlerName);
            return;
        }
        handler.handle(data, responseCallback);
    }

    /**
     * Injects the page side of the bridge, then tells the page listener.
     */
    public void loadWebViewJavascriptBridgeJs(WebView webView) {
        loadJsResource(webView, R.raw.webviewjavascriptbridge);
        if (mOnPageListener != null) {
            mOnPageListener.onPageFinished();
        }
    }

    /**
     * Injects a script that lets pages written for other bridges find this one.
     */
    public void loadSupportThirdPartJs(WebView webView, int rawResId) {
        loadJsResource(webView, rawResId);
    }

    private static void loadJsResource(WebView webView, int rawResId) {
        String js = readRaw(webView, rawResId);
        if (js != null) {
            evaluate(webView, js);
        }
    }

    private static void evaluate(WebView webView, String js) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }

    private static String readRaw(WebView webView, int rawResId) {
        InputStream in = null;
        try {
            in = webView.getContext().getResources().openRawResource(rawResId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            SLog.e(e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
