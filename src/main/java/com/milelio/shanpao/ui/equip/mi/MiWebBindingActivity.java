/*
 * Shows a binding page in a WebView and checks each page start for a callback URL that carries the
 * three marker strings. When one appears, it stops that page and sends the binding result to the
 * server itself with an OkHttp GET. onCreate is routed through the permission aspect, whose advice
 * runs onCreateBody through the closure; that body injects views, loads the URL from the intent
 * and creates the handler. The outcome comes back as a REQUEST_SUCCESS or REQUEST_FAIL message to
 * RequestHandler, which shows a toast, posts EventSportEquipBound on success and finishes the
 * activity either way.
 */
package com.milelio.shanpao.ui.equip.mi;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.old.net2.SSLSocketFactoryCompat;
import cn.zendarel.component.network.old.net2.TestHttp;
import cn.zendarel.component.network.old.net2.response.BaseResBody;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.baseui.WeakHandler;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.event.EventSportEquipBound;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;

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

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 绑定小米设备的webview页面
 */
public class MiWebBindingActivity extends SPBaseActivity implements View.OnClickListener {
    /**
     * Taken from the "bindingurl" intent extra; when the extras bundle or that key is missing, it
     * keeps this empty default and an empty URL is loaded.
     */
    private String mUrl = "";
    /**
     * request success;
     */
    public static final int REQUEST_SUCCESS = 1;
    /**
     * request fail;
     */
    public static final int REQUEST_FAIL = 2;
    /**
     * CALLBACK_URL, USER_ID and HAS_AUTHED are substrings that isDoCallback looks for anywhere in
     * a page URL; they are not matched as exact parameter names.
     */
    public static final String CALLBACK_URL = "myrunners";
    public static final String USER_ID = "userId";
    public static final String HAS_AUTHED = "correlation_id";
    public static final String TITLE = "title";
    /**
     * join point of onCreate, passed to the permission aspect
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * Filled by ViewInjecter.inject in onCreateBody from the annotated id, so it is null until
     * then and initWebView must run after injection.
     */
    @ViewInject(id = R.id.webView)
    private WebView mWebView;
    @ViewInject(id = R.id.progressBar)
    private ProgressBar mProgressBar;
    /**
     * manually handle http request result;
     */
    private Handler requestHandler;

    static {
        // Builds the onCreate static join point once, when the class loads, before any instance
        // can run onCreate.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("MiWebBindingActivity.java", MiWebBindingActivity.class);
        // Describes onCreate as a method-execution signature that takes a Bundle and returns void;
        // onCreate pairs this static part with the live instance and argument on each call.
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.equip.mi.MiWebBindingActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 85);
    }

    /**
     * check is request param contains {@link MiWebBindingActivity#HAS_AUTHED },
     * {@link MiWebBindingActivity#CALLBACK_URL} and {@link MiWebBindingActivity#USER_ID}
     *
     * @param url url param
     * @return check result
     */
    protected boolean isDoCallback(String url) {
        // All three are required; for example, a URL with userId and correlation_id but no
        // "myrunners" returns false, and the page keeps loading.
        return url.contains(MiWebBindingActivity.HAS_AUTHED)
                && url.contains(CALLBACK_URL)
                && url.contains(USER_ID);
    }

    /**
     * Inserts a fixed callback path between the URL's path and its query, so the URL must contain
     * '?' at index 1 or later or substring or charAt throws. For "a/b?x=1", indexOf is 3, pre is
     * "a/b" and subfix is "?x=1". The character before '?' is 'b', so pre becomes "a/b/" before
     * the three parts go to SportUtils.toString.
     */
    protected String convertUrl(String url) {
        String result;
        int indexOf = url.indexOf("?");
        String pre = url.substring(0, indexOf);
        String subfix = url.substring(indexOf, url.length());
        // A slash is added only when the path does not already end in one, so "a/b/?x=1" keeps pre
        // as "a/b/" instead of producing "a/b//".
        String preLast = String.valueOf(url.charAt(indexOf - 1));
        if (!"/".equals(preLast)) {
            pre += "/";
        }

        result = SportUtils.toString(pre, "peripheral/xiaomi/callback", subfix);
        return result;
    }

    /**
     * Real body of onCreate, reached through the closure's run. super.onCreate must come first.
     * Injection must follow setContentView so the ids resolve in the inflated layout, and it must
     * come before initView, which uses the injected views. requestHandler is created in initData
     * after loadUrl has been issued; the WebView callbacks that reach postUrlByGet run later on
     * the main thread.
     */
    static final void onCreateBody(MiWebBindingActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_sport_equip_suunto_register);
        ViewInjecter.inject(activity);
        // The guard skips a second register on an instance that is already registered; onDestroy
        // removes the registration.
        if (!EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().register(activity);
        }
        activity.initView();
        activity.initData();
        activity.bindListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs inside the permission aspect's advice
        try {
            // Pairs the static join point with this instance as both this and target, and with the
            // saved bundle as the argument. The closure carries the same three values so the
            // advice can proceed into onCreateBody.
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new MiWebBindingOnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any checked Throwable from the advice leave onCreate unwrapped, and the
            // throw keyword tells the compiler the method ends here.
            throw rethrow(throwable);
        }
    }

    private void initApp() {
        Bundle bd = getIntent().getExtras();
        if (bd == null) {
            return;
        }
        if (bd.containsKey("bindingurl")) {
            mUrl = bd.getString("bindingurl");
        }
    }

    /**
     * The WebView clients are installed before loadUrl, so the very first page start is already
     * checked for the callback URL.
     */
    public void initView() {
        initApp();
        initWebView();
        mWebView.loadUrl(mUrl);
    }

    /**
     * 标题栏参数
     *
     * @return params
     */
    @Override
    protected TitleParams getTitleParams() {
        // Uses the default back action on the left and the localized binding title.
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.cling_bind));
    }

    public void initData() {
        requestHandler = new RequestHandler(this);
    }

    public void bindListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    /**
     * Equipment type code carried by EventSportEquipBound. postUrlByGet skips the network call
     * only when this returns 16, so with 13 the GET always runs unless a subclass overrides this
     * method.
     */
    protected int getEquipType(){
        return 13;
    }
    /**
     * 初始化webView
     *
     * @return
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    protected WebView initWebView() {
        // onProgressChanged reports values from 0 to 100, which matches this max.
        mProgressBar.setMax(100);
        if (mWebView.canGoBack()) {
        }

        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView instead of being handed
                // elsewhere. Returning true marks it handled, and the load then passes through
                // onPageStarted, where the callback check happens.
                view.loadUrl(url);
                return true;

}
            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                if (isDoCallback(url)) {
                    // Stops the WebView from loading the callback URL itself; the converted URL is
                    // requested directly so the app reads the server's reply instead of rendering
                    // it.
                    view.stopLoading();
                    postUrlByGet(convertUrl(url));
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the bar at 100 and shows it again for any lower value. For example, 40
                // makes it visible at 40, 100 hides it, and a later 10 on the next page shows it
                // again.
                if (newProgress == 100 && mProgressBar.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.GONE);
                } else if (newProgress != 100) {
                    if (mProgressBar.getVisibility() != View.VISIBLE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back first steps through the WebView's history; returning false on the first
                // page lets the activity handle back and close.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        });
        return mWebView;
    }

    @Override
    protected void onDestroy() {
        // Unregisters so EventBus keeps no reference to the destroyed activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Subscriber for EventSportEquipBound, which this activity itself posts on success; EventBus's
     * register needs the class to have at least one onEvent method.
     */
    public void onEventMainThread(EventSportEquipBound b) {
    }

    /**
     * request method: get;
     *
     * @param url request url param;
     */
    public void postUrlByGet(String url) {
        // isPostResult is never reset, so only the first callback URL in this activity's lifetime
        // is sent. Later callbacks are still stopped in onPageStarted but are dropped here.
        if (isPostResult) {
            return;
        }
        isPostResult = true;
        // Type 16 reports success at once through the handler, without any request.
        if (getEquipType() == 16) {
            Message m = requestHandler.obtainMessage();
            m.what = REQUEST_SUCCESS;
            m.sendToTarget();
        } else {
            try {
                // 使用系统默认的证书校验
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates. The first manager is cast to X509TrustManager and handed to OkHttp
                // together with the compat socket factory.
                trustManagerFactory.init((KeyStore) null);
                final X509TrustManager tm = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                final SSLSocketFactory sslSocketFactory = new SSLSocketFactoryCompat(tm);
                // RequestHandler dismisses this dialog for either outcome before finishing.
                showPendingDialog();
                // 创建OkHttpClient对象。
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // 添加网络拦截器
                Interceptor interceptor = TestHttp.get().getNetworkInterceptor();
                // TestHttp may supply no interceptor, and then the client is built without one.
                if (interceptor != null) {
                    builder.addNetworkInterceptor(interceptor);
                }
                // Allows 10 s to connect and 30 s each to read and write; a timeout arrives as
                // onFailure.
                OkHttpClient mOkHttpClient = builder.connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .sslSocketFactory(sslSocketFactory, tm)
                        .build();
                // 创建一个Request
                final Request request = new Request.Builder()
                        .url(url)//请求的url
                        .build();
                //创建/Call
                Call call = mOkHttpClient.newCall(request);
                //加入队列 异步操作
                call.enqueue(new okhttp3.Callback() {
                    //请求错误回调方法
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp calls back on its own threads, so the result goes through
                        // requestHandler's queue and all UI work happens in handleMessage.
                        Message m = requestHandler.obtainMessage();
                        m.what = REQUEST_FAIL;
                        m.sendToTarget();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        final Message m = requestHandler.obtainMessage();
                        // Defaults to failure, so a non-2xx status, an unmatched result or a parse
                        // exception all report REQUEST_FAIL.
                        m.what = REQUEST_FAIL;
                        if (response.isSuccessful()) {
                            try {
                                BaseResBody responseBody = BaseResBody.parse(response.body().string());
                                // Success needs an HTTP 2xx status and a body whose result equals
                                // the string form of NetworkResultCode.SUCCESS.code.
                                if (String.valueOf(NetworkResultCode.SUCCESS.code).equals(responseBody.getResult())) {
                                    m.what = REQUEST_SUCCESS;
                                } else {
                                    m.what = REQUEST_FAIL;
                                }
                            } catch (Exception e) {
                                SLog.e(e);
                            } finally {
                                // finally sends exactly one message even when parsing throws, and
                                // in that case the message still says REQUEST_FAIL.
                                m.sendToTarget();
                            }
                        } else {
                            // Closes the unread body to release the connection before reporting
                            // failure.
                            response.body().close();
                            m.sendToTarget();
                        }
                    }
                });
            } catch (Exception e) {
                // Errors while building the client or the request, such as an invalid URL rejected
                // by Request.Builder, are logged and reported as failure, so the activity still
                // finishes.
                SLog.e(e);
                Message m = requestHandler.obtainMessage();
                m.what = REQUEST_FAIL;
                m.sendToTarget();
            }
        }

    }

    /**
     * 是否已经向服务端push数据
     */
    private boolean isPostResult = false;

    /**
     * rethrows any throwable unchanged, checked ones included
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts a checked
        // Throwable without a throws clause. The return type is never produced; it exists only so
        // callers can write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * handler
     */
    static class RequestHandler extends WeakHandler<MiWebBindingActivity> {

        public RequestHandler(MiWebBindingActivity reference) {
            super(reference);
        }

        /**
         * Receives the activity from WeakHandler along with the message. Both outcomes dismiss the
         * dialog, show a toast and finish. Only success posts EventSportEquipBound with a null
         * first argument and the type from getEquipType, so a subclass override changes the
         * reported type. Other codes go to the superclass.
         */
        @Override
        protected void handleMessage(MiWebBindingActivity miWebBindingActivity, Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS: // 发送数据成功
                    miWebBindingActivity.dismissPendingDialog();
                    ToastUtils.show("已绑定");
                    EventBus.getDefault().post(new EventSportEquipBound(null, miWebBindingActivity.getEquipType()));
                    miWebBindingActivity.finish();
                    break;
                case REQUEST_FAIL: // 发送数据失败
                    miWebBindingActivity.dismissPendingDialog();
                    ToastUtils.show("绑定失败");
                    miWebBindingActivity.finish();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Lets the static onCreateBody reach the superclass onCreate, which only an instance method
     * can call through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
