package com.milelio.shanpao.webviewlib.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.RequiresApi;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milelio.shanpao.webviewlib.CustomJavaScriptInterface;
import com.milelio.shanpao.webviewlib.webview.inter.OnActivityResultCallback;
import com.milelio.shanpao.webviewlib.webview.inter.OnClickCallback;
import com.milelio.shanpao.webviewlib.webview.inter.OnInterceptLoadUrlCallback;
import com.milelio.shanpao.webviewlib.webview.inter.OnLoadResourceCallback;
import com.milelio.shanpao.webviewlib.webview.inter.OnLongClickCallback;
import com.milelio.shanpao.webviewlib.webview.inter.OnPageCommitVisibleCallback;
import com.milelio.shanpao.webviewlib.webview.inter.OnReceivedErrorCallback;
import com.milelio.shanpao.webviewlib.webview.inter.OnReceivedHttpErrorCallback;
import com.milelio.shanpao.webviewlib.webview.inter.OnReceivedTitleCallback;
import com.milelio.shanpao.webviewlib.webview.inter.OnShouldOverrideUrlLoadingCallback;
import com.milelio.shanpao.webviewlib.webview.inter.OnWebPageLoadCallback;
import com.milelio.shanpao.webviewlib.webview.inter.OnWebViewBackPressCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportCloseWindowCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportConsoleMessageCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportDefaultVideoPosterCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportDownloadCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportGeolocationPermissionsCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportJsAlertCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportJsBeforeUnloadCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportJsConfirmCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportJsPromptCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportNewWindowCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportOpenFileManagerCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportReceivedSslErrorCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportVideoFullScreenCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportVideoLoadingProgressViewCallback;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns one AdvancedWebView. It applies the default settings, installs a WebViewClient and a
 * WebChromeClient, and sends their events to the registered callbacks. List callbacks are fanned
 * out to all listeners, while each Support* callback replaces the platform's default behaviour
 * when it is set.
 */
public class WebViewController implements View.OnLongClickListener {

    /**
     * Appended to the parent of the app's files directory, for example "/x" + this becomes
     * "/x/databases/".
     */
    protected static final String DATABASES_SUB_FOLDER = "/databases/";
    /**
     * Appended the same way, for example "/x/bs_cache/".
     */
    protected static final String CACHE_SUB_FOLDER = "/bs_cache/";

    /**
     * Holding activity instance
     */
    private Context mContext;

    /**
     * WebView component, engine to make the HTML be as a web page
     */
    private AdvancedWebView mWebView;

    /**
     * Setting manager for WebView component
     */
    private WebSettings mWebSettings;

    /**
     * WebViewClient for WebView component
     */
    protected WebViewClient mWebViewClient;

    /**
     * WebChromeClient for WebView component
     */
    protected WebChromeClient mWebChromeClient;

    /**
     * Interface to deal with onActivityresult
     */
    protected List<OnActivityResultCallback> mOnActivityResultCallbackList;

    /**
     * To notify that download action is going to the beginning
     */
    private SupportDownloadCallback mSupportDownloadCallback;

    /**
     * To notify that a web page happens
     */
    protected List<OnWebPageLoadCallback> mOnWebPageLoadCallbackList;

    /**
     * detect when a link or the back or forward button was pressed
     */
    protected List<OnShouldOverrideUrlLoadingCallback> mOnShouldOverrideUrlLoadingCallbackList;

    /**
     * Inform that the title of WebView was changed
     */
    protected List<OnReceivedTitleCallback> mOnReceivedTitleCallbackList;

    /**
     * SHouldn't use this interface
     */
    protected OnReceivedTitleCallback mReceivedTitleCallback;

    /**
     * Notify to load each resource of a website
     */
    protected List<OnLoadResourceCallback> mOnLoadResourceCallbackList;

    /**
     * Notify that WebView event with os 23 and higher
     */
    protected List<OnPageCommitVisibleCallback> mOnPageCommitVisibleCallbackList;

    /**
     * Callbacks for long clicks on the WebView
     */
    protected List<OnLongClickCallback> mOnLongClickCallbackList;

    /**
     * Callbacks for single taps on the WebView
     */
    protected List<OnClickCallback> mOnClickCallbackList;

    /**
     * Notify that there are some error happen
     */
    protected List<OnReceivedErrorCallback> mOnReceivedErrorCallbackList;

    /**
     * Notify some HTTP errors, WebViewClient.onReceivedError doesn't work with them
     */
    protected List<OnReceivedHttpErrorCallback> mOnReceivedHttpErrorCallbackList;

    /**
     * To Intercept Load Url
     */
    protected List<OnInterceptLoadUrlCallback> mOnInterceptLoadUrlCallbackList;

    /**
     * Handle any of Back Press event to decide what function will use
     */
    protected List<OnWebViewBackPressCallback> mOnWebViewBackPressCallbackList;

    /**
     * Support open the Android File Manage
     */
    protected SupportOpenFileManagerCallback mSupportOpenFileManagerCallback;

    /**
     * Manage the SSL error
     */
    protected SupportReceivedSslErrorCallback mSupportReceivedSslErrorCallback;

    /**
     * Use to create a new window
     */
    protected SupportNewWindowCallback mSupportNewWindowCallback;

    /**
     * Use to close window
     */
    protected SupportCloseWindowCallback mSupportCloseWindowCallback;

    /**
     * Use to create JS alert
     */
    protected SupportJsAlertCallback mSupportJsAlertCallback;

    /**
     * Use to create JS dialog to confirm some actions
     */
    protected SupportJsConfirmCallback mSupportJsConfirmCallback;

    /**
     * Use to create JS prompt
     */
    protected SupportJsPromptCallback mSupportJsPromptCallback;

    /**
     * Use to create JS dialog to confirm some actions before unload the JS
     */
    protected SupportJsBeforeUnloadCallback mSupportJsBeforeUnloadCallback;

    /**
     * Use to get the console message from Js code
     */
    protected SupportConsoleMessageCallback mSupportConsoleMessageCallback;

    /**
     * To make view which will be shown while a video is loading, this view will be shown
     */
    protected SupportVideoLoadingProgressViewCallback mSupportVideoLoadingProgressViewCallback;

    /**
     * Shows and hides the custom (full screen) video view
     */
    protected SupportVideoFullScreenCallback mSupportVideoFullScreenCallback;

    /**
     * Supplies the default video poster
     */
    protected SupportDefaultVideoPosterCallback mSupportDefaultVideoPosterCallback;

    /**
     * Call back of the permission of Geolocation
     */
    protected SupportGeolocationPermissionsCallback mSupportGeolocationPermissionsCallback;

    /**
     * Http headers added when loading urls of the appointed domains.
     */
    protected final Map<String, String> mHttpHeaders = new HashMap<>();

    /**
     * Domains whose urls get the http headers; empty means all
     */
    protected final List<String> mNeedAddHeaderDomain = new ArrayList<>(1);

    /**
     * It is used for webView reuse, before loading a new page, open it normally
     */
    protected boolean mCanLoadUrl = true;

    /**
     * Background of video view
     */
    protected Drawable mVideoViewBackground;

    public WebViewController(Context context, AdvancedWebView webView) {
        // The order inside initWebView matters. The callback lists must exist before the clients
        // are installed, because the clients iterate them on every event.
        initWebView(context, webView);
    }

    private void initWebView(Context context, AdvancedWebView webView) {
        mContext = context;
        mWebView = webView;

        // Initial the focusable
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.setSaveEnabled(true);

        // Must run before the clients are created: the lists are never null afterwards, and no
        // dispatch loop checks them for null.
        initCallbacks();

        mWebView.setWebViewController(this);

        // webView client
        mWebView.setWebViewClient(generateWebViewClient());

        // webView chrome client
        mWebView.setWebChromeClient(generateWebChromeClient());

        // Settings are configured after the clients are set. setGeolocationEnabled,
        // appendUserAgent, setMixedContentMode and setAllowAccessFromFileUrls use mWebSettings
        // without a null check, so they depend on this call having assigned it.
        setDefaultWebSettings();

        // Long clicks are handled by onLongClick below, which fans out to
        // mOnLongClickCallbackList.
        mWebView.setOnLongClickListener(this);
    }

    /**
     * Set the callback arrays that will be used in the library
     */
    private void initCallbacks() {
        mOnWebPageLoadCallbackList = new ArrayList<>(1);
        mOnActivityResultCallbackList = new ArrayList<>(1);
        mOnShouldOverrideUrlLoadingCallbackList = new ArrayList<>(1);
        mOnReceivedTitleCallbackList = new ArrayList<>(1);
        mOnLoadResourceCallbackList = new ArrayList<>(1);
        mOnPageCommitVisibleCallbackList = new ArrayList<>(1);
        mOnLongClickCallbackList = new ArrayList<>(1);
        mOnClickCallbackList = new ArrayList<>(1);
        mOnReceivedErrorCallbackList = new ArrayList<>(1);
        mOnReceivedHttpErrorCallbackList = new ArrayList<>(1);
        mOnInterceptLoadUrlCallbackList = new ArrayList<>(1);
        mOnWebViewBackPressCallbackList = new ArrayList<>(1);
    }

    /**
     * Initializing of WebView setting
     */
    @SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt"})
    protected void setDefaultWebSettings() {
        mWebSettings = mWebView.getSettings();

        File filesDir = mContext.getApplicationContext().getFilesDir();
        String cacheFolder = filesDir.getPath();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // 12 * 1024 * 1024 = 12,582,912 bytes. The limit is set only below API 18.
            mWebSettings.setAppCacheMaxSize(12 * 1024 * 1024);
        }
        // The app cache goes next to the files directory rather than inside it. For example, a
        // files dir of "/x/files" loses its last segment and becomes "/x/bs_cache/".
        String path = cacheFolder.substring(0, cacheFolder.lastIndexOf(File.separator)) + CACHE_SUB_FOLDER;
        mWebSettings.setAppCachePath(path);
        mWebSettings.setAppCacheEnabled(true);

        // set javaScriptEnabled as true
        mWebSettings.setJavaScriptEnabled(true);
        // Registered only after JavaScript has been enabled on the line above.
        CustomJavaScriptInterface.add(mWebView);

        setCookiesEnabled(true);

        // true maps to MIXED_CONTENT_COMPATIBILITY_MODE on API 21 and higher. Older platforms keep
        // their own default.
        setMixedContentMode(true);

        // automatically adjust the web size
        mWebSettings.setUseWideViewPort(true);

        // zoom support without the built-in zoom controls
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebSettings.setDisplayZoomControls(false);
        }

        // Turns off both file-URL and universal access from file URLs. Below API 16 nothing is
        // changed.
        setAllowAccessFromFileUrls(false);

        // Registering SQL Database
        mWebSettings.setDatabaseEnabled(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below API 19 only, databases go to a sibling of the files directory: "/x/files"
            // becomes "/x/databases/".
            String databasePath = cacheFolder.substring(0, cacheFolder.lastIndexOf(File.separator)) + DATABASES_SUB_FOLDER;
            mWebSettings.setDatabasePath(databasePath);
        }

        // Registering DOM storage API
        mWebSettings.setDomStorageEnabled(true);

        // set the geo-location
        mWebSettings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below API 24 only. The geolocation database sits directly in the files directory,
            // not in a sibling folder.
            mWebSettings.setGeolocationDatabasePath(mContext.getApplicationContext().getFilesDir().getPath());
        }

        // Both calls are limited to below API 18, the only levels where they are applied here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebSettings.setSavePassword(false);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }

        // Remove system javascript interfaces that pages could abuse
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        // Load modules
        initModules();
    }

    /**
     * Initial to get the public use of the webView Listeners
     */
    protected void initModules() {
        // dispatch single taps to the click callbacks
        final GestureDetectorCompat detector = new GestureDetectorCompat(mContext,
            new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // The first callback returning true stops the loop, so later callbacks never
                    // see that tap. Registration order decides priority.
                    for (OnClickCallback onClickCallback : mOnClickCallbackList) {
                        boolean isIntercept = false;
                        if (onClickCallback != null) {
                            isIntercept = onClickCallback.onClick(mWebView);
                        }
                        if (isIntercept) {
                            return true;
                        }
                    }
                    return super.onSingleTapUp(e);
                }
            });

        //WebView should listen to the normal touch operation too
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true from an OnTouchListener consumes the event before the WebView
                // sees it. The detector reports true only when onSingleTapUp returns true, which
                // happens only for an intercepted tap's up event, so scrolling and other touches
                // still reach the page.
                return detector.onTouchEvent(event);
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                if (mSupportDownloadCallback != null) {
                    mSupportDownloadCallback.onDownloadStart(url, userAgent, contentDisposition,
                            mimetype, contentLength);
                }
            }
        });
    }

    /**
     * used by outer class to get activity, for some intent
     */
    public Context getContext() {
        return mContext;
    }

    public AdvancedWebView getWebView() {
        return mWebView;
    }

    /**
     * Background used for the video views
     */
    public void setVideoViewBackground(Drawable videoViewBackground) {
        this.mVideoViewBackground = videoViewBackground;
    }

    public boolean isCanLoadUrl() {
        return mCanLoadUrl;
    }

    public void setCanLoadUrl(boolean canLoadUrl) {
        this.mCanLoadUrl = canLoadUrl;
    }

    /**
     * @param colorRes R.color.colorResource
     */
    public void setBackgroundColor(@ColorRes int colorRes) {
        // The color is resolved against the context theme, so themed color resources give the
        // current theme's value.
        int color = ResourcesCompat.getColor(mContext.getResources(), colorRes, mContext.getTheme());
        mWebView.setBackgroundColor(color);
    }

    /**
     * automatically adjust the web size
     */
    public void setUseWideViewPort(boolean isUse) {
        // setDefaultWebSettings is protected and can be overridden, so mWebSettings may still be
        // null here. It is fetched lazily rather than assumed.
        if (mWebSettings == null) {
            mWebSettings = mWebView.getSettings();
        }
        mWebSettings.setUseWideViewPort(isUse);
    }

    /**
     * @return Whether the wide viewport is used
     */
    public boolean isUseWideViewPort() {
        // Same lazy fetch as setUseWideViewPort, for the case where an override of
        // setDefaultWebSettings left the field unset.
        if (mWebSettings == null) {
            mWebSettings = mWebView.getSettings();
        }
        return mWebSettings.getUseWideViewPort();
    }

    /**
     * @param isCookie open the Cookie function
     */
    public void setCookiesEnabled(boolean isCookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(isCookie);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Accepting cookies is process-wide through the CookieManager singleton. Third-party
            // acceptance is per WebView and exists only on API 21 and higher.
            cookieManager.setAcceptThirdPartyCookies(mWebView, isCookie);
        }
    }

    /**
     * Set the geo-location
     */
    public void setGeolocationEnabled(boolean isGeolocationEnabled) {
        mWebSettings.setGeolocationEnabled(isGeolocationEnabled);
    }

    /**
     * Append to the user agent.
     * The method joins a space before @param userAgent, so there is no need to add one, like " user_agent",
     * the right way is using appendUserAgent("user_agent");
     */
    public void appendUserAgent(String userAgent) {
        // Each call appends again, so calling it twice with "v1" yields "<base> v1 v1". A null
        // argument appends the text "null".
        String webUserAgent = mWebSettings.getUserAgentString() + " " + userAgent;
        mWebSettings.setUserAgentString(webUserAgent);
    }

    /**
     * Whether the WebView should allow a "secure" origin to load content from "insecure"/mixed content.
     */
    public void setMixedContentMode(boolean allow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(allow ? WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * Allowed the local access of the page open and the JS access the local or
     * content url.
     */
    public void setAllowAccessFromFileUrls(boolean isAllow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebSettings.setAllowFileAccessFromFileURLs(isAllow);
            mWebSettings.setAllowUniversalAccessFromFileURLs(isAllow);
        }
    }

    /**
     * Clear the cookie
     */
    public static void clearAllCookies(final Context context) {
        final CookieManager cookieManager = CookieManager.getInstance();

        // The work is posted to the main looper, so cookies may still be present when this method
        // returns. On API 21 and higher, removal is asynchronous as well and the result is
        // ignored.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // CookieSyncManager.getInstance throws unless createInstance has run first, so
                    // this order must stay.
                    CookieSyncManager.createInstance(context.getApplicationContext());
                    cookieManager.removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                } else {
                    cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {

                        }
                    });
                    // Writes the now-empty cookie store to disk so the removal survives a process
                    // kill.
                    cookieManager.flush();
                }
            }
        });
    }

    /**
     * Clear the cache
     */
    public void clearCache() {
        mWebView.clearCache(true);
    }

    /**
     * When click the back key, it can judge whether the WebView will use the function from WebView or front end
     *
     * @param isClose true will stop the webView
     */
    public boolean onBackPressed(boolean... isClose) {
        // The first callback returning true consumes the back press, and later callbacks are not
        // asked. The varargs array is passed on as is and may be empty.
        for (OnWebViewBackPressCallback webViewBackPressCallback : mOnWebViewBackPressCallbackList) {
            boolean isIntercept = false;
            if (webViewBackPressCallback != null) {
                isIntercept = webViewBackPressCallback.onWebViewBackPress(isClose);
            }
            if (isIntercept) {
                return true;
            }
        }

        // With no argument, for example onBackPressed(), this reads false, so the WebView goes
        // back through its history if it can. onBackPressed(true) skips the history and returns
        // false so the caller can close the page.
        boolean isCloseCurrent = getBool(0, isClose);
        if (!isCloseCurrent && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Like onBackPressed, but never goes back in the WebView history
     */
    public boolean onDiscoveryBackPressed(boolean... isClose) {
        // Returns true only when a back-press callback intercepts. The WebView history is never
        // touched, and isClose does not change the result.
        for (OnWebViewBackPressCallback webViewBackPressCallback : mOnWebViewBackPressCallbackList) {
            boolean isIntercept = false;
            if (webViewBackPressCallback != null) {
                isIntercept = webViewBackPressCallback.onWebViewBackPress(isClose);
            }
            if (isIntercept) {
                return true;
            }
        }

        getBool(0, isClose);
        return false;
    }

    /**
     * Read the value at the given index of the varargs, false if it is absent
     */
    public static boolean getBool(int variable, boolean... bool) {
        // A null or empty array, or an index past the end, yields false. For example, getBool(1,
        // true) is false because the array holds one value. The index must not be negative.
        if (bool == null || bool.length <= 0) {
            return false;
        }
        if (variable > (bool.length - 1)) {
            return false;
        }
        return bool[variable];
    }

    /**
     * Add the headers for the resource request
     */
    Map<String, String> loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (TextUtils.isEmpty(url) || !isNetScheme(url)) {
            return additionalHttpHeaders;
        }

        // With no stored headers, the passed map (possibly null) is returned untouched. Otherwise,
        // when the host qualifies, the stored headers are merged in: if no map was passed, the
        // stored map itself is returned; if one was passed, it is filled in place and stored
        // values replace passed values with the same name.
        if (!mHttpHeaders.isEmpty()) {
            // Don't use the full,
            // only the domain web that needing to add the headers use
            boolean isNeed = false;
            final Uri uri = Uri.parse(url);
            // A host qualifies when it equals a listed domain or ends with a dot followed by it. For example, domain "a.b"
            // matches host "x.a.b" and host "a.b". A url whose host is null never qualifies while
            // the list is non-empty. The first match stops the scan.
            if (!mNeedAddHeaderDomain.isEmpty()) {
                for (String domain : mNeedAddHeaderDomain) {
                    String host = uri.getHost();
                    if (host != null) {
                        isNeed = host.equals(domain) || host.endsWith("." + domain);
                    }
                    if (isNeed) {
                        break;
                    }
                }
            } else {
                isNeed = true;
            }

            if (isNeed) {
                if (additionalHttpHeaders == null) {
                    additionalHttpHeaders = mHttpHeaders;
                } else {
                    additionalHttpHeaders.putAll(mHttpHeaders);
                }
            }
        }
        return additionalHttpHeaders;
    }

    /**
     * Add a domain whose urls get the http headers, urls with http(s) scheme are ignored
     */
    public void addNeedAddHeaderDomain(String domain) {
        // Entries are compared against the bare host with endsWith, so a value carrying an http(s)
        // scheme could never match and is dropped. Duplicates are kept, and one remove call drops
        // only one copy.
        if (domain == null || isNetScheme(domain)) {
            return;
        }
        mNeedAddHeaderDomain.add(domain);
    }

    /**
     * Remove a domain whose urls get the http headers
     */
    public void removeNeedAddHeaderDomain(String domain) {
        if (domain == null) {
            return;
        }
        mNeedAddHeaderDomain.remove(domain);
    }

    public static boolean isNetScheme(String uri) {
        return uri != null && (uri.startsWith("http://") || uri.startsWith("https://"));
    }

    /**
     * Add an http header
     */
    public void addHttpHeader(String name, String value) {
        if (name == null || value == null) {
            return;
        }
        mHttpHeaders.put(name, value);
    }

    /**
     * Add http headers
     */
    public void addHttpHeader(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return;
        }
        mHttpHeaders.putAll(headers);
    }

    /**
     * Remove an http header
     */
    public void removeHttpHeader(String header) {
        if (header == null) {
            return;
        }
        mHttpHeaders.remove(header);
    }

    /**
     * Remove http headers
     */
    public void removeHttpHeader(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return;
        }
        // Only the keys of the given map are used; its values are ignored.
        for (String headerKey : headers.keySet()) {
            mHttpHeaders.remove(headerKey);
        }
    }

    /**
     * Set the download behaviour
     */
    public void setSupportDownloadCallback(SupportDownloadCallback supportDownloadCallback) {
        mSupportDownloadCallback = supportDownloadCallback;
    }

    public SupportDownloadCallback getSupportDownloadCallback() {
        return mSupportDownloadCallback;
    }

    /**
     * Resume the WebView and its timers
     */
    @SuppressLint("ObsoleteSdkInt")
    public void onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onResume();
        }
        // resumeTimers affects every WebView in the process, not just this one.
        mWebView.resumeTimers();
    }

    /**
     * Pause the WebView
     */
    @SuppressLint("ObsoleteSdkInt")
    public void onPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onPause();
        }
    }

    /**
     * when destroy,should call
     */
    public void onDestroy() {
        // The WebView is detached from its parent before destroy, as WebView requires. A missing
        // parent makes the cast or call fail, and that failure is swallowed so destroy still runs.
        try {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        } catch (Exception ignore) {
        }

        try {
            mWebView.removeAllViews();
        } catch (Exception ignore) {
        }

        // After this call the controller's WebView must not be used again, including through the
        // callbacks or settings held here.
        mWebView.destroy();
    }

    /**
     * Notify that WebView title was changed
     */
    public void addOnReceivedTitleCallback(OnReceivedTitleCallback onReceivedTitleCallback) {
        if (onReceivedTitleCallback == null) {
            return;
        }
        // The add methods reject null but do not reject duplicates, so a callback added twice runs
        // twice. remove drops one occurrence. A callback must not add or remove entries in its own
        // list while it is being dispatched, or the for-each iterator throws
        // ConcurrentModificationException.
        mOnReceivedTitleCallbackList.add(onReceivedTitleCallback);
    }

    /**
     * Remove notice that WebView title was changed
     */
    public void removeOnReceivedTitleCallback(OnReceivedTitleCallback onReceivedTitleCallback) {
        if (onReceivedTitleCallback == null) {
            return;
        }
        mOnReceivedTitleCallbackList.remove(onReceivedTitleCallback);
    }

    /**
     * Add deal with url loaded action
     */
    public void addOnShouldOverrideUrlLoadingCallback(OnShouldOverrideUrlLoadingCallback onShouldOverrideUrlLoadingCallback) {
        if (onShouldOverrideUrlLoadingCallback == null) {
            return;
        }
        mOnShouldOverrideUrlLoadingCallbackList.add(onShouldOverrideUrlLoadingCallback);
    }

    /**
     * Remove deal with url loaded action
     */
    public void removeOnShouldOverrideUrlLoadingCallback(OnShouldOverrideUrlLoadingCallback onShouldOverrideUrlLoadingCallback) {
        if (onShouldOverrideUrlLoadingCallback == null) {
            return;
        }
        mOnShouldOverrideUrlLoadingCallbackList.remove(onShouldOverrideUrlLoadingCallback);
    }

    /**
     * Deal with activity result
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every callback receives every result, with no interception. Callbacks must filter by
        // requestCode themselves.
        for (OnActivityResultCallback onActivityResultCallback : mOnActivityResultCallbackList) {
            if (onActivityResultCallback == null) {
                continue;
            }

            onActivityResultCallback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Add On activity result callback
     */
    public void addOnActivityResultCallback(OnActivityResultCallback onActivityResultCallback) {
        if (onActivityResultCallback == null) {
            return;
        }
        mOnActivityResultCallbackList.add(onActivityResultCallback);
    }

    /**
     * Remove On activity result callback
     */
    public void removeOnActivityResultCallback(OnActivityResultCallback onActivityResultCallback) {
        if (onActivityResultCallback == null) {
            return;
        }
        mOnActivityResultCallbackList.remove(onActivityResultCallback);
    }

    /**
     * Add web page loading callback
     */
    public void addOnWebPageLoadCallback(OnWebPageLoadCallback onWebPageLoadCallback) {
        if (onWebPageLoadCallback == null) {
            return;
        }
        mOnWebPageLoadCallbackList.add(onWebPageLoadCallback);
    }

    /**
     * Remove web page loading callback
     */
    public void removeOnWebPageLoadCallback(OnWebPageLoadCallback onWebPageLoadCallback) {
        if (onWebPageLoadCallback == null) {
            return;
        }
        mOnWebPageLoadCallbackList.remove(onWebPageLoadCallback);
    }

    /**
     * Add On Load Resource callback
     */
    public void addOnLoadResourceCallback(OnLoadResourceCallback onLoadResourceCallback) {
        if (onLoadResourceCallback == null) {
            return;
        }
        mOnLoadResourceCallbackList.add(onLoadResourceCallback);
    }

    /**
     * Remove On Load Resource callback
     */
    public void removeOnLoadResourceCallback(OnLoadResourceCallback onLoadResourceCallback) {
        if (onLoadResourceCallback == null) {
            return;
        }
        mOnLoadResourceCallbackList.remove(onLoadResourceCallback);
    }

    /**
     * Add page commit visible callback
     */
    public void addOnPageCommitVisibleCallback(OnPageCommitVisibleCallback onPageCommitVisibleCallback) {
        if (onPageCommitVisibleCallback == null) {
            return;
        }
        mOnPageCommitVisibleCallbackList.add(onPageCommitVisibleCallback);
    }

    /**
     * Remove page commit visible callback
     */
    public void removeOnPageCommitVisibleCallback(OnPageCommitVisibleCallback onPageCommitVisibleCallback) {
        if (onPageCommitVisibleCallback == null) {
            return;
        }
        mOnPageCommitVisibleCallbackList.remove(onPageCommitVisibleCallback);
    }

    /**
     * Add On Long Click callback
     */
    public void addOnLongClickCallback(OnLongClickCallback onLongClickCallback) {
        if (onLongClickCallback == null) {
            return;
        }
        mOnLongClickCallbackList.add(onLongClickCallback);
    }

    /**
     * Remove On Long Click callback
     */
    public void removeOnLongClickCallback(OnLongClickCallback onLongClickCallback) {
        if (onLongClickCallback == null) {
            return;
        }
        mOnLongClickCallbackList.remove(onLongClickCallback);
    }

    /**
     * Add click callback
     */
    public void addOnClickCallback(OnClickCallback onClickCallback) {
        if (onClickCallback == null) {
            return;
        }
        mOnClickCallbackList.add(onClickCallback);
    }

    /**
     * Remove click callback
     */
    public void removeOnClickCallback(OnClickCallback onClickCallback) {
        if (onClickCallback == null) {
            return;
        }
        mOnClickCallbackList.remove(onClickCallback);
    }

    /**
     * Add on received error callback
     */
    public void addOnReceivedErrorCallback(OnReceivedErrorCallback onReceivedErrorCallback) {
        if (onReceivedErrorCallback == null) {
            return;
        }
        mOnReceivedErrorCallbackList.add(onReceivedErrorCallback);
    }

    /**
     * Remove on received error callback
     */
    public void removeOnReceivedErrorCallback(OnReceivedErrorCallback onReceivedErrorCallback) {
        if (onReceivedErrorCallback == null) {
            return;
        }
        mOnReceivedErrorCallbackList.remove(onReceivedErrorCallback);
    }

    /**
     * Add On Received HttpError callback
     */
    public void addOnReceivedHttpErrorCallback(OnReceivedHttpErrorCallback onReceivedHttpErrorCallback) {
        if (onReceivedHttpErrorCallback == null) {
            return;
        }
        mOnReceivedHttpErrorCallbackList.add(onReceivedHttpErrorCallback);
    }

    /**
     * Remove On Received HttpError callback
     */
    public void removeOnReceivedHttpErrorCallback(OnReceivedHttpErrorCallback onReceivedHttpErrorCallback) {
        if (onReceivedHttpErrorCallback == null) {
            return;
        }
        mOnReceivedHttpErrorCallbackList.remove(onReceivedHttpErrorCallback);
    }

    /**
     * Ask the intercept callbacks whether loading the url should be stopped
     */
    public boolean interceptLoadUrlCallback(String url) {
        // The first callback returning true stops the loop and reports interception. The url is
        // passed through unchanged.
        for (OnInterceptLoadUrlCallback onInterceptLoadUrlCallback : mOnInterceptLoadUrlCallbackList) {
            boolean isIntercept = false;
            if (onInterceptLoadUrlCallback != null) {
                isIntercept = onInterceptLoadUrlCallback.interceptLoadUrl(url);
            }
            if (isIntercept) {
                return true;
            }
        }
        return false;
    }

    /**
     * Add interceptLoadUrlCallback
     */
    public void addOnInterceptLoadUrlCallback(OnInterceptLoadUrlCallback onInterceptLoadUrlCallback) {
        if (onInterceptLoadUrlCallback == null) {
            return;
        }
        mOnInterceptLoadUrlCallbackList.add(onInterceptLoadUrlCallback);
    }

    /**
     * Remove interceptLoadUrlCallback
     */
    public void removeOnInterceptLoadUrlCallback(OnInterceptLoadUrlCallback onInterceptLoadUrlCallback) {
        if (onInterceptLoadUrlCallback == null) {
            return;
        }
        mOnInterceptLoadUrlCallbackList.remove(onInterceptLoadUrlCallback);
    }

    /**
     * add On WebViewBackPress Callback
     */
    public void addOnWebViewBackPressCallback(OnWebViewBackPressCallback webViewBackPressCallback) {
        if (webViewBackPressCallback == null) {
            return;
        }
        mOnWebViewBackPressCallbackList.add(webViewBackPressCallback);
    }

    /**
     * remove On WebViewBackPress Callback
     */
    public void removeOnWebViewBackPressCallback(OnWebViewBackPressCallback webViewBackPressCallback) {
        if (webViewBackPressCallback == null) {
            return;
        }
        mOnWebViewBackPressCallbackList.remove(webViewBackPressCallback);
    }

    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    /**
     * Generate WebViewClient
     */
    private WebViewClient generateWebViewClient() {
        mWebViewClient = new WebViewClient() {

            // for api24 and higher, use shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isIntercept = false;
                // Every callback is asked and the answers are OR-ed, so a later callback still
                // runs after an earlier one returned true. The base class is consulted only when
                // no callback claimed the url.
                for (OnShouldOverrideUrlLoadingCallback shouldLoadUrlCallback : mOnShouldOverrideUrlLoadingCallbackList) {
                    if (shouldLoadUrlCallback == null) {
                        continue;
                    }
                    boolean tempIntercept = shouldLoadUrlCallback.shouldOverrideUrlLoading(view, url);

                    if (tempIntercept) {
                        isIntercept = true;
                    }
                }
                if (!isIntercept) {
                    isIntercept = super.shouldOverrideUrlLoading(view, url);
                }
                return isIntercept;
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                boolean isIntercept = false;
                // Same OR-ed dispatch as the String overload. Both overloads read the same list,
                // so a callback sees the url as a String on every API level.
                for (OnShouldOverrideUrlLoadingCallback shouldLoadUrlCallback : mOnShouldOverrideUrlLoadingCallbackList) {
                    if (shouldLoadUrlCallback == null) {
                        continue;
                    }
                    boolean tempIntercept = shouldLoadUrlCallback.shouldOverrideUrlLoading(view, request.getUrl().toString());

                    if (tempIntercept) {
                        isIntercept = true;
                    }
                }
                if (!isIntercept) {
                    isIntercept = super.shouldOverrideUrlLoading(view, request);
                }
                return isIntercept;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                for (OnWebPageLoadCallback webPageLoadCallback : mOnWebPageLoadCallbackList) {
                    if (webPageLoadCallback == null) {
                        continue;
                    }
                    webPageLoadCallback.onPageStarted(view, url, favicon);
                }
                // Registered page-load callbacks run first, then CustomJavaScriptInterface, then
                // the base class.
                CustomJavaScriptInterface.onPageStarted(view, url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                for (OnWebPageLoadCallback webPageLoadCallback : mOnWebPageLoadCallbackList) {
                    if (webPageLoadCallback == null) {
                        continue;
                    }
                    webPageLoadCallback.onPageFinished(view, url);
                }
                CustomJavaScriptInterface.onPageFinished(view, url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                for (OnLoadResourceCallback loadResourceCallback : mOnLoadResourceCallbackList) {
                    if (loadResourceCallback == null) {
                        continue;
                    }
                    loadResourceCallback.onLoadResource(view, url);
                }
                super.onLoadResource(view, url);
            }

            /**
             * Notify the page commit visible callbacks that the page is about to become visible
             */
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                for (OnPageCommitVisibleCallback pageCommitVisibleCallback : mOnPageCommitVisibleCallbackList) {
                    if (pageCommitVisibleCallback == null) {
                        continue;
                    }
                    pageCommitVisibleCallback.onPageCommitVisible(view, url);
                }
                super.onPageCommitVisible(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            /**
             * Error callback with error code and description
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                for (OnReceivedErrorCallback receivedErrorCallback : mOnReceivedErrorCallbackList) {
                    if (receivedErrorCallback == null) {
                        continue;
                    }
                    OnReceivedErrorCallback.WebResourceError error = new OnReceivedErrorCallback.WebResourceError(errorCode, description);
                    // The request argument is null on this path; only failingUrl identifies the
                    // resource.
                    receivedErrorCallback.onReceivedError(view, error, failingUrl, null);
                }
                // Only this overload notifies CustomJavaScriptInterface; the WebResourceRequest
                // overload does not.
                CustomJavaScriptInterface.onReceivedError(view, errorCode, description, failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            /**
             * For api 23 and higher, error callback with the request
             */
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                for (OnReceivedErrorCallback receivedErrorCallback : mOnReceivedErrorCallbackList) {
                    if (receivedErrorCallback == null || request.isForMainFrame()) {
                        continue;
                    }

                    OnReceivedErrorCallback.WebResourceError resourceError = new OnReceivedErrorCallback.WebResourceError(error.getErrorCode(), error.getDescription());
                    // The url argument is null here; callers read the url from the request. The
                    // other overload does the reverse, so callbacks must handle either one being
                    // null.
                    receivedErrorCallback.onReceivedError(view, resourceError, null, request);
                }
                // On API 23 and higher, the base implementation forwards main-frame errors to the
                // int/String overload above. Main-frame failures therefore reach the error
                // callbacks, and CustomJavaScriptInterface, only through that overload.
                super.onReceivedError(view, request, error);
            }

            // for api 23 and higher
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                for (OnReceivedHttpErrorCallback httpErrorCallback : mOnReceivedHttpErrorCallbackList) {
                    if (httpErrorCallback != null) {
                        httpErrorCallback.onReceivedHttpError(view, request, errorResponse);
                    }
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // With no SSL callback, or when the callback throws, the request is cancelled
                // rather than allowed to proceed. A registered callback is responsible for calling
                // proceed or cancel on the handler itself.
                try {
                    if (mSupportReceivedSslErrorCallback != null) {
                        mSupportReceivedSslErrorCallback.onReceivedSslError(view, handler, error);
                    } else {
                        handler.cancel();
                    }
                } catch (Exception ingore) {
                    ingore.printStackTrace();
                    handler.cancel();
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                super.onUnhandledKeyEvent(view, event);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            /**
             * Notify the host application to handle a request for automatic log in.
             */
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
                super.onReceivedLoginRequest(view, realm, account, args);
            }
        };

        return mWebViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return mWebChromeClient;
    }

    /**
     * Generate WebChromeClient
     */
    public WebChromeClient generateWebChromeClient() {

        mWebChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                for (OnWebPageLoadCallback webPageLoadCallback : mOnWebPageLoadCallbackList) {
                    if (webPageLoadCallback == null) {
                        continue;
                    }
                    webPageLoadCallback.onProgressChanged(view, newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }

            /**
             * @param title title The title of this page.
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                for (OnReceivedTitleCallback receivedTitleCallback : mOnReceivedTitleCallbackList) {
                    if (receivedTitleCallback == null) {
                        continue;
                    }
                    receivedTitleCallback.onReceivedTitle(view, title);
                }

                super.onReceivedTitle(view, title);
            }

            /**
             * @param icon A Bitmap containing the favicon for the current page, if one exists.
             */
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            /**
             * @param url        Touch icon url
             * @param precomposed precomposed Touch Icon
             */
            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                super.onReceivedTouchIconUrl(view, url, precomposed);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The video background is applied before either branch, so it takes effect even
                // when the platform's default handling is used.
                if (view != null && mVideoViewBackground != null) {
                    CommonUtils.setBackground(view, mVideoViewBackground);
                }
                if (mSupportVideoFullScreenCallback != null) {
                    mSupportVideoFullScreenCallback.onShowCustomView(view, callback);
                } else {
                    super.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                if (mSupportVideoFullScreenCallback != null) {
                    mSupportVideoFullScreenCallback.onHideCustomView();
                } else {
                    super.onHideCustomView();
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                boolean result;
                // Each Support* callback fully replaces the base behaviour when it is set, and its
                // return value is passed straight back to WebView.
                if (mSupportNewWindowCallback != null) {
                    result = mSupportNewWindowCallback.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
                } else {
                    result = super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
                }
                return result;
            }

            @Override
            public void onRequestFocus(WebView view) {
                super.onRequestFocus(view);
            }

            @Override
            public void onCloseWindow(WebView window) {
                if (mSupportCloseWindowCallback != null) {
                    mSupportCloseWindowCallback.onCloseWindow(window);
                } else {
                    super.onCloseWindow(window);
                }
            }

            /**
             * Tell the client to display a javascript alert dialog.
             *
             * @param view The WebView that initiated the callback.
             * @param url The url of the page requesting the dialog.
             * @param message Message to be displayed in the window.
             * @param result A JsResult to confirm that the user hit enter.
             * @return Whether the client will handle the alert dialog.
             */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                boolean res;
                // When a callback is set and returns true, it must confirm or cancel result
                // itself, or the page's script stays blocked on the dialog.
                if (mSupportJsAlertCallback != null) {
                    res = mSupportJsAlertCallback.onJsAlert(view, url, message, result);
                } else {
                    res = super.onJsAlert(view, url, message, result);
                }
                return res;
            }

            /**
             * Tell the client to display a confirm dialog to the user.
             *
             * @param view The WebView that initiated the callback.
             * @param url The url of the page requesting the dialog.
             * @param message Message to be displayed in the window.
             * @param result A JsResult used to send the user's response to
             *            javascript.
             * @return boolean Whether the client will handle the confirm dialog.
             */
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                boolean res;
                if (mSupportJsConfirmCallback != null) {
                    res = mSupportJsConfirmCallback.onJsConfirm(view, url, message, result);
                } else {
                    res = super.onJsConfirm(view, url, message, result);
                }
                return res;
            }

            /**
             * Tell the client to display a prompt dialog to the user.
             *
             * @param view The WebView that initiated the callback.
             * @param url The url of the page requesting the dialog.
             * @param message Message to be displayed in the window.
             * @param defaultValue The default value displayed in the prompt dialog.
             * @param result A JsPromptResult used to send the user's reponse to
             *            javascript.
             * @return boolean Whether the client will handle the prompt dialog.
             */
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                boolean res;
                if (mSupportJsPromptCallback != null) {
                    res = mSupportJsPromptCallback.onJsPrompt(view, url, message, defaultValue, result);
                } else {
                    res = super.onJsPrompt(view, url, message, defaultValue, result);
                }
                return res;
            }

            /**
             * Tell the client to display a dialog to confirm navigation
             * away from the current page. This is the result of the
             * onbeforeunload javascript event.
             *
             * @param view    The WebView that initiated the callback.
             * @param url     The url of the page requesting the dialog.
             * @param message Message to be displayed in the window.
             * @param result  A JsResult used to send the user's response to
             *                javascript.
             * @return boolean Whether the client will handle the confirm dialog.
             */
            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                boolean res;
                if (mSupportJsBeforeUnloadCallback != null) {
                    res = mSupportJsBeforeUnloadCallback.onJsBeforeUnload(view, url, message, result);
                } else {
                    res = super.onJsBeforeUnload(view, url, message, result);
                }
                return res;
            }

            /**
             * Tell the client that the quota has been reached for the client-side
             * database.
             */
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
                super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
            }

            /**
             * Tell the client that the appCache has reached its maximum size.
             */
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
            }

            /**
             * Callback invoked when a request for Geolocation acquirement happen
             */
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (mSupportGeolocationPermissionsCallback != null) {
                    mSupportGeolocationPermissionsCallback.onGeolocationPermissionsShowPrompt(origin, callback);
                } else {
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                if (mSupportGeolocationPermissionsCallback != null) {
                    mSupportGeolocationPermissionsCallback.onGeolocationPermissionsHidePrompt();
                } else {
                    super.onGeolocationPermissionsHidePrompt();
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                super.onPermissionRequestCanceled(request);
            }

            /**
             * Tell the client that a JavaScript execution timeout has occured. If the client returns true,
             * the JavaScript execution will be interrupted.
             */
            @Override
            public boolean onJsTimeout() {
                return super.onJsTimeout();
            }

            /**
             * Tell the client to display a file chooser, the chosen file url is passed back through the ValueCallback
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Fills missing arguments with null and funnels into the three-argument form, so
                // every legacy entry point reaches openFileManager.
                openFileChooser(uploadMsg, null);
            }

            /**
             * Tell the client to display a file chooser, the chosen file url is passed back through the ValueCallback
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            /**
             * Tell the client to display a file chooser, the chosen file url is passed back through the ValueCallback
             *
             * @param capture Indicate whether you want to capture media from device camera
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // The pre-API 21 path passes null for the API 21 arguments, and onShowFileChooser
                // does the reverse. The file manager callback receives exactly one of uploadMsg or
                // filePathCallback.
                openFileManager(uploadMsg, acceptType, capture, null, null);
            }

            /**
             * Tell the client to display a file chooser, the chosen file urls are passed back through filePathCallback
             */
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // The legacy arguments are null, so the file manager callback must answer through
                // filePathCallback.
                return openFileManager(null, null, null, filePathCallback, fileChooserParams);
            }

            /**
             * Report a JavaScript console message to the host application.
             * @param consoleMessage Object containing details of the console message.
             * @return true if the message is handled by the client.
             */
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                boolean res;
                if (mSupportConsoleMessageCallback != null) {
                    res = mSupportConsoleMessageCallback.onConsoleMessage(consoleMessage);
                } else {
                    res = super.onConsoleMessage(consoleMessage);
                }
                return res;
            }

            /**
             * Return the default video poster. Can be used with the HTML attribute poster=poster...
             */
            @Override
            public Bitmap getDefaultVideoPoster() {
                return super.getDefaultVideoPoster();
            }

            /**
             * Return the view that will be shown while the video is loading, which will be shown
             */
            @Override
            public View getVideoLoadingProgressView() {
                View loadingProgressView = null;
                if (mSupportVideoLoadingProgressViewCallback != null) {
                    loadingProgressView = mSupportVideoLoadingProgressViewCallback.setVideoLoadingProgressView();
                }
                // Falls back to a plain View when there is no callback or it returns null, so this
                // method never returns null.
                if (loadingProgressView == null) {
                    loadingProgressView = new View(mContext);
                    if (mVideoViewBackground != null) {
                        CommonUtils.setBackground(loadingProgressView, mVideoViewBackground);
                    }
                }
                return loadingProgressView;
            }

            /**
             * Obtains a list of all visited history items,
             * used for link coloring.
             */
            @Override
            public void getVisitedHistory(ValueCallback<String[]> callback) {
                super.getVisitedHistory(callback);
            }
        };

        return mWebChromeClient;
    }

    /**
     * For file selection
     *
     * @return true success, false failure
     */
    public boolean openFileManager(ValueCallback<Uri> uploadMsg, String acceptType, String capture,
                                   ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // With no file manager callback this returns false, which tells WebView on API 21 and
        // higher that filePathCallback will not be invoked.
        if (mSupportOpenFileManagerCallback != null) {
            return mSupportOpenFileManagerCallback.openFileManager(uploadMsg, acceptType, capture, filePathCallback, fileChooserParams);
        }
        return false;
    }

    /**
     * To deal with SSL errors
     * @param supportReceivedSslErrorCallback supportReceivedSslErrorCallback
     */
    public void setSupportReceivedSslErrorCallback(SupportReceivedSslErrorCallback supportReceivedSslErrorCallback) {
        this.mSupportReceivedSslErrorCallback = supportReceivedSslErrorCallback;
    }

    /**
     * To deal with the File Manage Action, which Android provide
     *
     * @param openFileManagerCallback Support open the Android File Manage
     */
    public void setOpenFileManagerCallback(SupportOpenFileManagerCallback openFileManagerCallback) {
        this.mSupportOpenFileManagerCallback = openFileManagerCallback;
    }

    /**
     * To deal with full screen video callback
     *
     * @param supportVideoFullScreenCallback 全屏播放接口回调
     */
    public void setSupportVideoFullScreenCallback(SupportVideoFullScreenCallback supportVideoFullScreenCallback) {
        this.mSupportVideoFullScreenCallback = supportVideoFullScreenCallback;
    }

    /**
     * To set the title name for webView
     */
    public void setReceivedTitleCallback(OnReceivedTitleCallback receivedTitleCallback) {
        this.mReceivedTitleCallback = receivedTitleCallback;
    }

    /**
     * To deal with the new page action
     *
     * @param newWindowCallback 某些网页会创建新页面
     */
    public void setSupportNewWindowCallback(SupportNewWindowCallback newWindowCallback) {
        this.mSupportNewWindowCallback = newWindowCallback;
    }

    /**
     * To deal with the close action
     *
     * @param closeWindowCallback 某些网页会关闭页面
     */
    public void setSupportCloseWindowCallback(SupportCloseWindowCallback closeWindowCallback) {
        this.mSupportCloseWindowCallback = closeWindowCallback;
    }

    /**
     * To deal with the js alert pop action
     *
     * @param jsAlertCallback 某些网页会有js的弹框提示
     */
    public void setSupportJsAlertCallback(SupportJsAlertCallback jsAlertCallback) {
        this.mSupportJsAlertCallback = jsAlertCallback;
    }

    /**
     * To deal with the js confirm pop action
     *
     * @param supportJsConfirmCallback 某些网页会有js的弹框提示
     */
    public void setSupportJsConfirmCallback(SupportJsConfirmCallback supportJsConfirmCallback) {
        this.mSupportJsConfirmCallback = supportJsConfirmCallback;
    }

    /**
     * To deal with the js prompt pop action
     *
     * @param supportJsPromptCallback 某些网页会有js的弹框提示
     */
    public void setSupportJsPromptCallback(SupportJsPromptCallback supportJsPromptCallback) {
        this.mSupportJsPromptCallback = supportJsPromptCallback;
    }

    /**
     * To deal with the js prompt before unload action
     *
     * @param supportJsBeforeUnloadCallback 某些网页会有卸载js时的弹框提示
     */
    public void setSupportJsBeforeUnloadCallback(SupportJsBeforeUnloadCallback supportJsBeforeUnloadCallback) {
        this.mSupportJsBeforeUnloadCallback = supportJsBeforeUnloadCallback;
    }

    /**
     * To deal with the js console message action
     *
     * @param consoleMessageCallback Report a JavaScript console message to the host application
     */
    public void setSupportConsoleMessageCallback(SupportConsoleMessageCallback consoleMessageCallback) {
        this.mSupportConsoleMessageCallback = consoleMessageCallback;
    }

    /**
     * View will be shown while a video is loading
     */
    public void setSupportVideoLoadingProgressViewCallback(SupportVideoLoadingProgressViewCallback supportVideoLoadingProgressViewCallback) {
        this.mSupportVideoLoadingProgressViewCallback = supportVideoLoadingProgressViewCallback;
    }

    /**
     * To deal with the strange video poster action Or you can ignore it
     *
     * @param posterCallback 播放出现异常时回调或者需要修改播放HTML的默认video时回调
     */
    public void setSupportDefaultVideoPosterCallback(SupportDefaultVideoPosterCallback posterCallback) {
        this.mSupportDefaultVideoPosterCallback = posterCallback;
    }

    /**
     * @param permissionsCallback 某些网页会需要获取所在的位置
     */
    public void setSupportGeolocationPermissionsCallback(SupportGeolocationPermissionsCallback permissionsCallback) {
        this.mSupportGeolocationPermissionsCallback = permissionsCallback;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean isIntercept = false;
        // Unlike click and back-press dispatch, every long-click callback runs and the results are
        // OR-ed. Returning true consumes the long press, so the WebView's own long-press handling
        // (text selection, context menu) is skipped.
        for (OnLongClickCallback longClickCallback : mOnLongClickCallbackList) {
            if (longClickCallback == null) {
                continue;
            }
            boolean tempIntercept = longClickCallback.onLongClick(v);

            if (tempIntercept) {
                isIntercept = true;
            }
        }
        return isIntercept;
    }

}
