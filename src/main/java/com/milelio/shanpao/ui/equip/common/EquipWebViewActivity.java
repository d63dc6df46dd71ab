/*
 * Abstract web page activity for binding a device through a web authorisation page. Subclasses
 * decide which URLs mean the flow is complete (isDoCallback), may rewrite them (convertUrl), and
 * supply the device type. A completion URL caught by either the load-intercept hook or the
 * page-start hook is sent once as an HTTP GET on a background OkHttp call. The outcome comes back
 * to RequestHandler as a message, which dismisses the progress dialog, shows a toast, posts
 * EventSportEquipBound on success, and closes the activity. Three device types skip the server
 * call and succeed at once.
 */
package com.milelio.shanpao.ui.equip.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.old.net2.SSLSocketFactoryCompat;
import cn.zendarel.component.network.old.net2.TestHttp;
import cn.zendarel.component.network.old.net2.response.BaseResBody;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.baseui.WeakHandler;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.ui.equip.EquipID;
import com.milelio.shanpao.ui.equip.event.EventSportEquipBound;
import com.milelio.shanpao.webviewlib.webview.inter.OnInterceptLoadUrlCallback;
import com.milelio.shanpao.webviewlib.webview.inter.OnWebPageLoadCallback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class EquipWebViewActivity extends BaseWebViewActivity {
    /**
     * Message codes understood by RequestHandler.
     */
    public static final int REQUEST_SUCCESS = 1;
    public static final int REQUEST_FAIL = 2;
    private Handler requestHandler;
    /**
     * Set on the first postUrlByGet call and never cleared, so a second sighting of a completion
     * URL sends nothing.
     */
    private boolean isPostResult = false;

    public static void launchActivity(Context context, Class<?> cls, String url) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but also adds the device_type extra.
     */
    public static void launchActivity(Context context, Class<?> cls, String url, int type) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("url", url);
        intent.putExtra("device_type", type);
        context.startActivity(intent);
    }


    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.cling_bind));
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before the hooks are registered and before the page loads, because any
        // completion URL reaches postUrlByGet, which posts its result through this handler.
        requestHandler = new RequestHandler(this);
        // Completion URLs are converted and sent to the server, and the hook reports true. Every
        // other URL reports false.
        mWebViewHelper.getWebViewController().addOnInterceptLoadUrlCallback(new OnInterceptLoadUrlCallback() {
            @Override
            public boolean interceptLoadUrl(String url) {
                if (isDoCallback(url)) {
                    postUrlByGet(convertUrl(url));
                    return true;
                } else {
                    return false;
                }
            }
        });
        mWebViewHelper.getWebViewController().addOnWebPageLoadCallback(new OnWebPageLoadCallback() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Catches a completion URL that still began loading. It stops the page and sends
                // the same request, and isPostResult keeps a URL seen by both hooks from being
                // sent twice.
                if (isDoCallback(s)) {
                    webView.stopLoading();
                    postUrlByGet(convertUrl(s));
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {

            }

            @Override
            public void onProgressChanged(WebView webView, int i) {

            }
        });
        // The toolbar keeps the fixed binding title instead of the page's HTML title. Loading
        // happens only after both hooks are registered, so the first URL is checked too.
        mUseHtmlTitle = false;
        mTitle = SportUtils.toString(R.string.cling_bind);
        mWebView.loadUrl(mLoadUrl);
    }

    /**
     * As a static nested class it holds no implicit reference to the activity; the activity
     * arrives as the reference argument of handleMessage.
     */
    static class RequestHandler extends WeakHandler<EquipWebViewActivity> {
        public RequestHandler(EquipWebViewActivity owner) {
            super(owner);
        }

        @Override
        protected void handleMessage(EquipWebViewActivity reference, Message msg) {
            switch (msg.what) {
                case REQUEST_FAIL:
                    reference.dismissPendingDialog();
                    ToastUtils.show("绑定失败");
                    reference.finish();
                    break;
                case REQUEST_SUCCESS:
                    reference.dismissPendingDialog();
                    ToastUtils.show("已绑定");
                    // The event carries null plus this activity's device type, so listeners can
                    // tell which device was bound.
                    EventBus.getDefault().post(new EventSportEquipBound(null, reference.getEquipType()));
                    reference.finish();
                    break;
                default:
                    // Codes other than the two above go to the base handler.
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Sends the completion URL once and reports success or failure through requestHandler. Every
     * path after the duplicate check ends by sending exactly one message, and that message
     * dismisses the dialog and finishes the activity.
     */
    public void postUrlByGet(String url) {
        if (isPostResult) {
            return;
        }
        isPostResult = true;
        // these devices need no server confirmation
        if (getEquipType() == EquipID.WATCH_EZON_TYPE || getEquipType() == EquipID.WATCH_WEILE_TYPE
                || getEquipType() == EquipID.HANDRING_COROS_TYPE) {
            Message message = requestHandler.obtainMessage();
            message.what = REQUEST_SUCCESS;
            message.sendToTarget();
            return;
        }
        try {
            // Passing a null KeyStore makes the factory use the platform's default trusted
            // certificates. The first trust manager is assumed to be an X509 one.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            SSLSocketFactory factory = new SSLSocketFactoryCompat(trustManager);

            // Shown before the call is built, so the dialog is dismissed by whichever success or
            // failure message follows, including one from the catch block below.
            showPendingDialog();

            //增加拦截
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // An extra network interceptor is added only when TestHttp supplies one.
            Interceptor networkInterceptor = TestHttp.get().getNetworkInterceptor();
            if (networkInterceptor != null) {
                builder.addNetworkInterceptor(networkInterceptor);
            }
            // Connect timeout is 10 s; read and write timeouts are 30 s each.
            OkHttpClient okHttpClient = builder
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)

                    .sslSocketFactory(factory, trustManager).build();


            // The call runs asynchronously, and its callbacks run on an OkHttp worker thread. The
            // outcome is therefore passed as a message rather than touching the UI directly.
            okHttpClient.newCall(new Request.Builder()
                    .url(url)
                    .build())
                    .enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Message message = requestHandler.obtainMessage();
                            message.what = REQUEST_FAIL;
                            message.sendToTarget();
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response.isSuccessful()) {
                                Message message = requestHandler.obtainMessage();
                                // Starts as failure and becomes success only when the parsed
                                // result field equals the SUCCESS code as a string. A parse error
                                // is swallowed, and finally still sends the failure message.
                                message.what = REQUEST_FAIL;
                                try {
                                    String result = response.body().string();
                                    BaseResBody resData = BaseResBody.parse(result);
                                    if (String.valueOf(NetworkResultCode.SUCCESS.code).equals(resData.getResult())) {  //成功
                                        message.what = REQUEST_SUCCESS;
                                    }

                                } catch (Exception e) {

                                } finally {
                                    message.sendToTarget();
                                }
                            } else {
                                // A non-2xx reply closes the response and counts as failure
                                // without reading the body.
                                response.close();
                                Message message = requestHandler.obtainMessage();
                                message.what = REQUEST_FAIL;
                                message.sendToTarget();
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors while building the trust manager, socket factory or client are logged and
            // reported as failure.
            SLog.e(e);
            Message message = requestHandler.obtainMessage();
            message.what = REQUEST_FAIL;
            message.sendToTarget();
        }
    }

    /**
     * 判断是否执行回调
     */
    protected abstract boolean isDoCallback(String url);

    /**
     * By default the completion URL is sent unchanged; subclasses override this to rewrite it
     * first.
     */
    protected String convertUrl(String url) {
        return url;
    }

    /**
     * Compared against EquipID codes; it decides the server-skip path and is carried in the bound
     * event.
     */
    protected abstract int getEquipType();
}
