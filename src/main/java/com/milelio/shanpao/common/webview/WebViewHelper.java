/*
 * Builds a WebView controller for the app's H5 pages and equips it with native features and
 * JavaScript bridge handlers. The constructor runs the setup. It first creates the bridge, then
 * attaches modules for full-screen video, URL interception, file upload, SSL errors, QR scanning
 * and downloads, then registers one bridge handler per native action. Handlers that open another
 * screen start it for a result. They also register an activity-result callback on the controller
 * that filters on the matching request code. The callback answers the page through the saved JS
 * callback, a named bridge handler, or a javascript: URL. The hosting screen must forward onStart,
 * onStop, onHiddenChanged, configuration changes and onDestroy to this helper.
 */
package com.milelio.shanpao.common.webview;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;
import android.webkit.WebView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.miguauthpay.__MiguAuth;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.AuthInfoManager;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.AutoBottomMenuDialog;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.util.AlbumUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapTool;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.SystemIntent;
import com.milelio.shanpao.common.webview.bean.GetAppInfo;
import com.milelio.shanpao.common.webview.bean.NewWindow;
import com.milelio.shanpao.common.webview.bean.StartRun;
import com.milelio.shanpao.common.webview.discovery.DiscoveryJsHandlerHelper;
import com.milelio.shanpao.common.webview.extension.BatchDownloadPicHelper;
import com.milelio.shanpao.common.webview.extension.SinglePictureShareHelper;
import com.milelio.shanpao.common.webview.extension.WebViewExtensionHelper;
import com.milelio.shanpao.common.webview.qrcode.OnScanCompleteCallback;
import com.milelio.shanpao.common.webview.qrcode.QRCodeScannerModule;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.activity.UriParserUtils;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.bean.ComuTopicBean;
import com.milelio.shanpao.ui.first.BindLoginPhoneNumActivity;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.setting.BindPersonalInfoActivity;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;
import com.milelio.shanpao.webviewlib.webview.WebViewController;
import com.milelio.shanpao.webviewlib.webview.inter.OnClickCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportCloseWindowCallback;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;
import com.milelio.shanpao.webviewlib.webview.module.FileUploadModule;
import com.milelio.shanpao.webviewlib.webview.module.FullScreenVideoModule;
import com.milelio.shanpao.webviewlib.webview.module.JsBridgeModule;
import com.milelio.shanpao.webviewlib.webview.module.OptimizeLoadImageModule;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;
import com.milelio.shanpao.webviewlib.webview.utils.WebViewUtils;
import com.milelio.shanpao.widget.GPSCloseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lasque.tusdk.core.utils.image.AlbumHelper;

/**
 * 通过各个 addXXXSupport 为 WebViewController 添加相应扩展功能
 */
public abstract class WebViewHelper implements OnScanCompleteCallback, SupportCloseWindowCallback {

    /**
     * Request code for the in-app image picker opened by the pickImage handler; its result is
     * matched in the callback registered beside that handler.
     */
    private static final int REQUEST_CODE_NPS_FILE_PICKER = 10241;
    /**
     * Request code for the personal-info binding screen; the activity-result callback turns
     * RESULT_OK into a "success" sent to the page's bindUserResult handler.
     */
    private static final int BIND_PERSONAL_INFO = 10242;
    /**
     * Request code for the login-phone binding screen; its result is reported to the page's
     * bindLoginPhoneResult handler.
     */
    private static final int BIND_LOGIN_PHONE = 10243;

    private WebViewController mWebViewController;
    private Context mContext;
    private WebViewJavascriptBridge mBridge;
    private QRCodeScannerModule mQrCodeScannerModule;
    private AdvancedWebView mWebView;
    private FileUploadModule fileUploadModule;
    private FullScreenVideoModule mFullScreenVideoModule;
    private BatchDownloadPicHelper mBatchDownloadPicHelper;
    private DiscoveryJsHandlerHelper mDiscoveryHelper;
    private SinglePictureShareHelper mSinglePictureShareHelper;
    private PageLifecycleStatisticsModule mPageLifecycleStatisticsModule;

    private OnClickCallback mViewBigPicCallback;

    private CustomerServicePickPicData pickPicData;

    /**
     * Set before a downimg download starts and cleared in each result callback, so a second
     * downimg call made meanwhile only shows a toast and starts nothing.
     */
    private boolean isDownloading = false;
    /**
     * Set after an SSL error has cancelled a load of an own-domain page; the hosting screen reads
     * it through isOccurSSLError.
     */
    private boolean mOccurSSLError;

    private String mLoadingUrl;
    /**
     * When true, every file-chooser request from the page opens the in-app image chooser instead
     * of the default file manager; set by setNPSUploadImageFile.
     */
    private boolean mNPSUploadImageFileFlag;

    /**
     * Holds the names of the page's JavaScript success and failure functions, parsed by Gson from
     * the pickImage handler's data and later called through javascript: URLs.
     */
    private static class CustomerServicePickPicData {


        private String success_method_name;
        private String fail_method_name;

        String getSuccess_method_name() {
            return success_method_name;
        }

        public void setSuccess_method_name(String success_method_name) {
            this.success_method_name = success_method_name;
        }

        String getFail_method_name() {
            return fail_method_name;
        }

        public void setFail_method_name(String fail_method_name) {
            this.fail_method_name = fail_method_name;
        }

    }

    /**
     * Builds the helper with no loading URL, so the bridge's injection host comes from
     * NetworkConfig's discovery URL.
     */
    public WebViewHelper(Context context, AdvancedWebView advancedWebView) {
        InitWebViewHelper(context, advancedWebView, "");
    }

    public WebViewHelper(Context context, AdvancedWebView advancedWebView, String loadingUrl) {
        InitWebViewHelper(context, advancedWebView, loadingUrl);
    }

    /**
     * Order matters here: addJsBridgeSupport assigns mBridge, and the extension support and every
     * register call after it pass or use mBridge, so the bridge must be created first. The
     * controller's context and WebView are read back from the controller rather than taken from
     * the arguments.
     */
    private void InitWebViewHelper(Context context, AdvancedWebView advancedWebView, String loadingUrl) {
        mLoadingUrl = loadingUrl;
        mWebViewController = new WebViewController(context, advancedWebView);
        mContext = mWebViewController.getContext();
        mWebView = mWebViewController.getWebView();

        // Adds the app version to the user agent so pages can tell they run inside the app.
        mWebViewController.appendUserAgent("ShanPao/" + AppUtils.getVersionName());
        mWebViewController.addOnWebPageLoadCallback(new OptimizeLoadImageModule(mWebView.getSettings()));
        mWebViewController.setVideoViewBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.black)));

        addJsBridgeSupport(mLoadingUrl);
        addWebViewExtensionSupport();
        addFullScreenVideoSupport();
        addShouldOverrideUrlSupport();
        addFileUploadSupport();
        addSSlErrorSupport();
        addQrCodeScanSupport();
        addDownloadSupport();
        addCloseWindowSupport();

        registerBindUserInfoJsHandler();
        registerPickImageJsHandler();
        registerStartRunJsHandler();
        registerNewWindowJsHandler();
        registerGetAppInfoJsHandler();
        registerCloseWindowJsHandler();
        registerDownloadImageJsHandler();
        registerBindLoginPhoneJsHandler();
        registerVisitorJsHandler();
        registerPostApiJsHandler();
        registerDiscoveryJsHandler();
        registerPublicJsHandler();
        registerJoinPostTopicHandler();
        registerBatchDownloadImageJsHandler();
        registerShareSinglePictureJsHandler();

        UserInfo userInfo = UserInfo.get();
        // Prepares the token headers in AuthorizeUtil.HEADER_MAP for the current user; the same
        // map is also passed to loadUrl for own-domain links in the URL override.
        AuthorizeUtil.initWapToken(mContext, userInfo);
        mWebViewController.addHttpHeader(AuthorizeUtil.HEADER_MAP);
        // The headers are added only for requests to this domain.
        mWebViewController.addNeedAddHeaderDomain("sportapp.example");

        // Registered last, so it runs after the other page-load callbacks added above; onStart,
        // onStop and onHiddenChanged forward to it.
        mPageLifecycleStatisticsModule = new PageLifecycleStatisticsModule();
        mWebViewController.addOnWebPageLoadCallback(mPageLifecycleStatisticsModule);
    }

    /**
     * Kept in a field so onDestroy can release the helper; it receives this helper, the controller
     * and the bridge.
     */
    private void registerBatchDownloadImageJsHandler() {
        mBatchDownloadPicHelper = new BatchDownloadPicHelper(this, mWebViewController, mBridge);
        mBatchDownloadPicHelper.init();
    }

    /**
     * Unlike the batch helper, this one is not released in onDestroy.
     */
    private void registerShareSinglePictureJsHandler() {
        mSinglePictureShareHelper = new SinglePictureShareHelper(this, mWebViewController, mBridge);
        mSinglePictureShareHelper.init();
    }

    /**
     * The extension helper is not kept in a field; it stays reachable only through the handlers
     * and callbacks it registers.
     */
    private void addWebViewExtensionSupport() {
        WebViewExtensionHelper helper
                = new WebViewExtensionHelper(mWebViewController, mBridge);
        helper.init();
        helper.registerJsHandler();
    }


    /**
     * The JS callback of the most recent joinPostTopic call. Only one is held: a new call replaces
     * it, and it is cleared once answered.
     */
    private WebViewJavascriptBridge.WVJBResponseCallback joinPostTopicJsCallback;

    /**
     * Opens the community post editor for a topic sent by the page, then answers the page with
     * "success", "cancel" or "fail" when the editor returns under request code 21323.
     */
    private void registerJoinPostTopicHandler() {
        mBridge.registerHandler("joinPostTopic", (data, jsCallback) -> {
            Activity activity = CommonUtils.getActivity(mContext);
            // Gson maps JSON numbers in a raw Map to Double, so thread_id arrives as e.g. 42.0.
            Map map = GsonUtils.toObject(data, Map.class);
            if (activity != null && map != null) {
                //从js获取topic数据, 并跳转到社区发帖界面
                ComuTopicBean topic = new ComuTopicBean();
                // Converts the Double form back to an int: 42 becomes "42.0", then 42.0, then 42.
                // A missing thread_id becomes "null" and throws NumberFormatException.
                topic.setId((int) Double.parseDouble(String.valueOf(map.get("thread_id"))));
                topic.setThread_title(String.valueOf(map.get("thread_title")));
                Comu.toCreatePostActivity(activity, topic, 21323);
                joinPostTopicJsCallback = jsCallback;
            }
        });
        // The result defaults to "fail" for any result code other than RESULT_OK (-1). On
        // RESULT_OK with no intent or no extras, it returns without answering and the stored
        // callback stays pending.
        mWebViewController.addOnActivityResultCallback((requestCode, resultCode, data) -> {
            if (21323 != requestCode) return;
            Map<String, Object> infoMap = new HashMap<>();
            infoMap.put("result", "fail");
            if (21323 == requestCode && -1 == resultCode) {//获取社区发帖界面返回的结果
                if (data == null) return;
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                // getInt yields 0 when postStatus is absent, so a missing value reports "cancel".
                int postStatus = bundle.getInt("postStatus");
                if (1 == postStatus) {
                    infoMap.put("result", "success");
                } else {
                    infoMap.put("result", "cancel");
                }
            }
            if (joinPostTopicJsCallback != null) {
                joinPostTopicJsCallback.callback(GsonUtils.toString(infoMap));
                joinPostTopicJsCallback = null;
            }
        });
    }

    /**
     * Proxies an HTTP request from the page. The "type" field picks the request path: "php" uses
     * postForHTML5 with the context, "java" uses postRefactorForHTML5. On success, failure and
     * error code alike, the raw response string is passed back unchanged. Any other type, or a
     * missing type, gets no answer.
     */
    private void registerPostApiJsHandler() {
        mBridge.registerHandler("requestInterface", (data, jsCallback) -> {
            Map<String, Object> map = GsonUtils.toObject(data, Map.class);
            if (map == null || !map.containsKey("type")) return;
            String type = String.valueOf(map.get("type"));
            if ("php".equals(type)) {
                Request.postForHTML5(mContext, map, new ResCallBack() {
                    @Override
                    public void onSuccess(Object o, String responseString) {
                        if (jsCallback != null) jsCallback.callback(responseString);
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        if (jsCallback != null) jsCallback.callback(responseString);
                    }

                    @Override
                    public void onErrCode(String status, String responseString) {
                        if (jsCallback != null) jsCallback.callback(responseString);
                    }
                });
            } else if ("java".equals(type)) {
                Request.postRefactorForHTML5(map, new ResCallBack() {
                    @Override
                    public void onSuccess(Object o, String responseString) {
                        if (jsCallback != null) jsCallback.callback(responseString);
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        if (jsCallback != null) jsCallback.callback(responseString);
                    }

                    @Override
                    public void onErrCode(String status, String responseString) {
                        if (jsCallback != null) jsCallback.callback(responseString);
                    }
                });
            }
        });
    }

    /**
     * Reports the login state to the page. loginStatus is 0 when showDialogIfIsVisitor returns
     * true (a visitor, shown the dialog) and 1 otherwise. With no Activity it reports "fail" with
     * status 0. The dialog action closes the window unless the host is HomeActivity.
     */
    private void registerVisitorJsHandler() {
        mBridge.registerHandler("touristLogin", (data, jsCallback) -> {
            Activity activity = CommonUtils.getActivity(mContext);
            Map<String, Object> map = new HashMap<>();
            if (activity != null) {
                boolean showChange2VisitorDialogIsVisitor = UnLoginUtils.showDialogIfIsVisitor(activity, action -> {
                    if (!(activity instanceof HomeActivity)){
                        onCloseWindow(mWebView);
                    }
                });
                map.put("result", "success");
                map.put("loginStatus", showChange2VisitorDialogIsVisitor ? 0 : 1);
            } else {
                map.put("result", "fail");
                map.put("loginStatus", 0);
            }
            if (jsCallback != null) {
                jsCallback.callback(GsonUtils.toString(map));
            }
        });
    }

    /**
     * Opens the phone-binding screen. The outcome does not go to this handler's jsCallback; the
     * result callback below pushes it to the page through the bindLoginPhoneResult handler.
     */
    private void registerBindLoginPhoneJsHandler() {
        mBridge.registerHandler("bindLoginPhone", (data, jsCallback) -> {
            Activity activity = CommonUtils.getActivity(mContext);
            if (activity != null) {
                Intent intent = new Intent(mContext, BindLoginPhoneNumActivity.class);
                activity.startActivityForResult(intent, BIND_LOGIN_PHONE);
            }
        });
        mWebViewController.addOnActivityResultCallback((requestCode, resultCode, data) -> {
            if (mWebView == null) {
                return;
            }
            if (requestCode == BIND_LOGIN_PHONE) {
                Map<String, String> loginPhoneResultMap = new HashMap<>();
                // -1 is Activity.RESULT_OK; any other code, including a cancelled screen, reports
                // "fail".
                if (-1 == resultCode) {
                    loginPhoneResultMap.put("result", "success");
                } else {
                    loginPhoneResultMap.put("result", "fail");
                }
                if (mBridge != null) {
                    mBridge.callHandler("bindLoginPhoneResult", loginPhoneResultMap);
                }
            }
        });
    }

    /**
     * Kept in a field so onDestroy can call its onDestroy, pairing with the onCreate here.
     */
    private void registerDiscoveryJsHandler() {
        mDiscoveryHelper = new DiscoveryJsHandlerHelper(mContext, mBridge);
        mDiscoveryHelper.onCreate();
    }

    private void registerPublicJsHandler() {
        mBridge.registerHandler("goExchange", (data, jsCallback) ->
                GoTo.toCharityExchangeActivity(mContext)
        );
    }

    /**
     * Turns tapping an image into a full-screen preview on or off. The callback is created once
     * and reused, so removeOnClickCallback receives the same instance that was added. It returns
     * true, consuming the click, only for an image hit whose URL has a network scheme. Other
     * clicks fall through.
     */
    public void viewBigPictureSupport(boolean flag) {
        if (mViewBigPicCallback == null) {
            mViewBigPicCallback = v -> {
                WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
                if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    String pic = hitTestResult.getExtra();
                    if (WebViewController.isNetScheme(pic)) {
                        List<String> pics = new ArrayList<>();
                        pics.add(pic);
                        GoTo.PhotoPreviewWXActivtiy(mContext, pics, 0);
                        return true;
                    }
                }
                return false;
            };
        }
        if (flag) {
            mWebViewController.addOnClickCallback(mViewBigPicCallback);
        } else {
            mWebViewController.removeOnClickCallback(mViewBigPicCallback);
        }
    }

    private void addCloseWindowSupport() {
        mWebViewController.setSupportCloseWindowCallback(this);
    }

    /**
     * Hands file downloads the page starts to the system DownloadManager. The download runs on
     * Wi-Fi only, is kept off metered networks and may roam. It shows a notification when it
     * completes, is hidden from the Downloads UI and is saved under the public Downloads folder
     * with a name guessed from the URL, Content-Disposition and MIME type.
     */
    private void addDownloadSupport() {
        mWebViewController.setSupportDownloadCallback((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                request.setAllowedOverMetered(false);
            }
            request.setVisibleInDownloadsUi(false);
            request.setAllowedOverRoaming(true);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
            SLog.d("fileName:{}", filename);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
            DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            if(dm != null){
                long downloadId = dm.enqueue(request);
                SLog.d("downloadId:{}",downloadId);
            }else{
                Uri location = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, location);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.getApplicationContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Protected so subclasses can replace it. The scanner reacts to long clicks and reports
     * results through onScanResult on this helper.
     */
    protected void addQrCodeScanSupport() {
        mQrCodeScannerModule = new QRCodeScannerModule(mContext, this);
        mWebViewController.addOnLongClickCallback(mQrCodeScannerModule);
    }

    /**
     * Decides what happens on an SSL certificate error. Pages outside the app's own domains are
     * cancelled silently. Own-domain pages show a confirmation dialog when an Activity is
     * available, and the load is cancelled and mOccurSSLError set after either button. With no
     * Activity the load is cancelled and the flag set at once.
     */
    private void addSSlErrorSupport() {
        mWebViewController.setSupportReceivedSslErrorCallback((view, handler, error) -> {
            String url = view.getUrl();
            if (!AuthorizeUtil.isOwnDomain(url)) {
                handler.cancel();
                return;
            }
            Activity activity = CommonUtils.getActivity(mContext);
            if (activity != null) {
                new CenterDialog(activity, false)
                        .setTitle(SportUtils.toString(R.string.web_view_ssl_title))
                        .setMessage(SportUtils.toString(R.string.web_view_ssl_content))
                        .setLeftText(SportUtils.toString(R.string.web_view_ssl_left_txt))
                        .setRightText(SportUtils.toString(R.string.web_view_ssl_right_txt))
                        .setOnButtonClickListener((dialog, which) -> {
                            // 2 为右侧按钮：用户选择继续访问，证书有误的页面仍不加载
                            if (2 == which) {
                                handler.cancel();
                                mOccurSSLError = true;
                            } else {
                                handler.cancel();
                                mOccurSSLError = true;
                            }
                            return true;
                        })
                        .show();
            } else {
                SLog.d("WebViewHelper", "activity is null when ssl error occur");
                handler.cancel();
                mOccurSSLError = true;
            }
        });
    }

    /**
     * Saves an image from the page into the "Camera" album. The data must be JSON with a "file"
     * URL that has a scheme, and the album folder must be found. Each failed check shows its own
     * toast and returns before any download starts.
     */
    private void registerDownloadImageJsHandler() {
        mBridge.registerHandler("downimg", (data, jsCallback) -> {

            Analy.onEvent("downloadpic");
            if (isDownloading) {
                ToastUtils.showShortToast(mContext.getApplicationContext(), R.string.activity_download_certificate_ing);
                return;
            }
            if (TextUtils.isEmpty(data)) {
                ToastUtils.showShortToast(mContext.getApplicationContext(), R.string.activity_download_certificate_url_empty);
                return;
            }
            String strFile = null;
            Map map = GsonUtils.toObject(data, Map.class);
            if (map != null) {
                strFile = (String) map.get("file");
            }
            if (TextUtils.isEmpty(strFile)) {
                ToastUtils.showShortToast(mContext.getApplicationContext(), R.string.activity_download_certificate_url_empty);
                return;
            }
            Uri uri = Uri.parse(strFile);
            if (TextUtils.isEmpty(uri.getScheme())) {
                ToastUtils.showShortToast(mContext.getApplicationContext(), R.string.activity_download_certificate_url_error);
                return;
            }
            // The same album file path is used as the download target and, after success, passed
            // to refreshCamera so the gallery picks up the saved image.
            final File certificateFile = AlbumHelper.getAlbumFile("Camera");
            if (certificateFile == null) {
                ToastUtils.showShortToast(mContext.getApplicationContext(), R.string.activity_download_certificate_file_miss);
                return;
            }
            isDownloading = true;
            Request.download(strFile, certificateFile.getAbsolutePath(), new ResCallBack() {

                @Override
                public void onSuccess(Object obj, String result) {
                    // Each result callback returns early once onDestroy has cleared mContext, so
                    // no toast or JS callback is sent after destruction.
                    if (mContext == null) return;
                    SystemIntent.refreshCamera(mContext.getApplicationContext(), certificateFile.getAbsolutePath());
                    isDownloading = false;
                    downImgNative2JsCallback(jsCallback, true);
                }

                @Override
                public void onFailure(int errCode, String result, Throwable exception) {
                    if (mContext == null) return;
                    ToastUtils.showShortToast(mContext.getApplicationContext(), result);
                    isDownloading = false;
                    downImgNative2JsCallback(jsCallback, false);
                }

                @Override
                public void onErrCode(String msg, String result) {
                    if (mContext == null) return;
                    isDownloading = false;
                    downImgNative2JsCallback(jsCallback, false);
                }
            });

        });
    }

    /**
     * Lets the page close its own window through the same onCloseWindow path the controller uses.
     */
    private void registerCloseWindowJsHandler() {
        mBridge.registerHandler("close", (data, jsCallback) -> onCloseWindow(mWebView));
    }

    private void registerGetAppInfoJsHandler() {
        // One map shared by every call of the token handler below; each call with a non-empty
        // token overwrites the "token" entry before serialising it.
        Map<String, String> cmccTokenMap = new HashMap<>();
        mBridge.registerHandler("getAppInfo", (data, jsCallback) -> {
            GetAppInfo getAppInfo = new GetAppInfo();
            getAppInfo.sessionId = AuthInfoManager.getCmccSessionId();
            getAppInfo.identityID = AuthInfoManager.getCmccIdentityID();
            getAppInfo.wapToken = AuthorizeUtil.getWapToken(mContext);
            getAppInfo.appVersion = AppUtils.getVersionName();
            // 0 for a visitor, 1 for a logged-in user, the same encoding that touristLogin
            // reports.
            getAppInfo.loginStatus = SPService.getUserService().isVisitor() ? 0 : 1;
            getAppInfo.userId = UserInfo.get().getUser_id();
            getAppInfo.loginPhone = UserInfo.get().getBind_phone();
            getAppInfo.network = NetUtils.getNetOperatorsStatus();
            getAppInfo.imei = PhoneUtils.getDeviceIMEI();
            jsCallback.callback(GsonUtils.toString(getAppInfo));
        });
        // Looks up a token for the currently authorised account asynchronously. The page is
        // answered only when the token is non-empty, so an empty token leaves the JS call
        // unanswered.
        mBridge.registerHandler("getCmccTokenInfo", (data, jsCallback) -> {
            String account = AuthInfoManager.getCmccAuthInfo().getAccountName();
            __MiguAuth.getTokenByLoginedAccount(account, token -> {
                if (!TextUtils.isEmpty(token)) {
                    cmccTokenMap.put("token", token);
                    jsCallback.callback(GsonUtils.toString(cmccTokenMap));
                }
            });
        });
    }

    /**
     * Opens a new screen for the page. A weburl containing "runeveryday" goes to the run-every-day
     * screen whatever the opentype. Otherwise opentype 1 opens the share web screen with is_share
     * true only when isshare is 1, and opentype 2 opens the web browser screen. Other values do
     * nothing.
     */
    private void registerNewWindowJsHandler() {
        mBridge.registerHandler("sp_open_browser", (data, jsCallback) -> {
            NewWindow newWindowParams = GsonUtils.toObject(data, NewWindow.class);
            if (newWindowParams != null) {
                //从跑步座驾协议中跳转到跑步座驾界面
                if (!TextUtils.isEmpty(newWindowParams.weburl) && newWindowParams.weburl.contains("runeveryday")) {
                    UriParserUtils.toRunEveryDayActivity(mContext);
                } else if (newWindowParams.opentype == 1) {
                    Bundle mBundle = new Bundle();
                    if (1 == newWindowParams.isshare) {
                        mBundle.putBoolean("is_share", true);
                    } else {
                        mBundle.putBoolean("is_share", false);
                    }
                    GoTo.toWebShareActivity(mContext, newWindowParams.weburl, mBundle);
                } else if (newWindowParams.opentype == 2) {
                    GoTo.toWebBrowserActivity(mContext, newWindowParams.weburl);
                }
            }
        });
    }

    /**
     * Starts a workout. Indoor runs and cycling open directly. Outdoor runs need an Activity and
     * an enabled GPS, otherwise the GPS prompt dialog is shown instead. Unknown types and
     * unparsable data are ignored.
     */
    private void registerStartRunJsHandler() {
        mBridge.registerHandler("sp_start_run", (data, jsCallback) -> {
            StartRun startRunParams = GsonUtils.toObject(data, StartRun.class);
            if (startRunParams != null) {
                // type: 1 户外跑, 2 室内跑, 3 骑行
                if (startRunParams.type == 2) {
                    GoTo.toIndoorRunActivity(mContext, startRunParams.task, false);
                } else if (startRunParams.type == 1) {
                    Activity activity = CommonUtils.getActivity(mContext);
                    if (activity == null)
                        return;
                    if (!PhoneUtils.isGpsOpen(activity)) {
                        new GPSCloseDialog(activity)
                                .showGPSCloseDialog();
                    } else {
                        GoTo.toRunActivity(mContext, startRunParams.task, false);
                    }
                } else if (startRunParams.type == 3) {
                    GoTo.toCyclingActivity(mContext, startRunParams.task);
                }
            }
        });
    }

    /**
     * Lets the page pick an image. The page's success and failure function names are stored, and
     * the in-app chooser opens under REQUEST_CODE_NPS_FILE_PICKER. The result callback below reads
     * the chosen file, encodes it and calls those functions.
     */
    private void registerPickImageJsHandler() {
        mBridge.registerHandler("pickImage", (data, jsCallback) -> {
            pickPicData = GsonUtils.toObject(data, CustomerServicePickPicData.class);
            Activity activity = CommonUtils.getActivity(mContext);
            if (activity != null) {
                GoTo.toChooseActivity(activity, true, true, REQUEST_CODE_NPS_FILE_PICKER);
            }
        });
        mWebViewController.addOnActivityResultCallback((requestCode, resultCode, data) -> {
            if (mWebView == null) {
                return;
            }
            if (requestCode == REQUEST_CODE_NPS_FILE_PICKER) {
                // A missing intent, an unresolvable path and a file that no longer exists all call
                // the page's failure function.
                if (data != null && data.getData() != null) {
                    String filepath = AlbumUtils.getPath(mContext, data.getData());
                    if (!TextUtils.isEmpty(filepath)) {
                        File f = new File(filepath);
                        if (f.exists()) {
                            // The picked file is decoded and recompressed through BitmapTool
                            // before encoding, so the page receives those bytes rather than the
                            // original file.
                            Bitmap bmp = BitmapTool.decodeBitmap(800, filepath);
                            byte[] bytes = BitmapTool.convertBitmap(1024, bmp);
                            String successName = pickPicData.getSuccess_method_name();
                            String extension = "jpg";
                            String fileName = f.getName();
                            // The extension is the text after the last dot, kept only if
                            // non-empty. "a.png" gives "png", while "a." and "a" both keep the
                            // default "jpg". It only labels the data URI.
                            if (fileName.lastIndexOf(".") >= 0 && fileName.lastIndexOf(".") + 1 < fileName.length()) {
                                extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                            }
                            String dataBase64 = "data:image/" + extension + ";base64,"
                                    + Base64.encodeToString(bytes, Base64.DEFAULT);
                            // Calls the page's success function with a data:image/<ext>;base64
                            // string, injected as a javascript: URL.
                            String url = "javascript:" + successName + "('" + dataBase64 + "')";
                            mWebView.loadUrl(url);
                        } else {
                            pickImageFail(mWebView, pickPicData);
                        }
                    } else {
                        pickImageFail(mWebView, pickPicData);
                    }
                } else {
                    pickImageFail(mWebView, pickPicData);
                }
            }
        });
    }

    /**
     * Opens the personal-info binding screen. The result goes to the page through the
     * bindUserResult handler, not through this handler's jsCallback.
     */
    private void registerBindUserInfoJsHandler() {
        mBridge.registerHandler("bindUserInfo", (data, jsCallback) -> {
            Intent intent = new Intent(mContext, BindPersonalInfoActivity.class);
            Activity activity = CommonUtils.getActivity(mContext);
            if (activity != null) {
                activity.startActivityForResult(intent, BIND_PERSONAL_INFO);
            }
        });
        mWebViewController.addOnActivityResultCallback((requestCode, resultCode, data) -> {
            if (mWebView == null) {
                return;
            }
            if (requestCode == BIND_PERSONAL_INFO) {
                Map<String, String> infoMap = new HashMap<>();
                if (-1 == resultCode) {
                    infoMap.put("result", "success");
                } else {
                    infoMap.put("result", "fail");
                }
                if (mBridge != null) {
                    mBridge.callHandler("bindUserResult", infoMap);
                }
            }
        });
    }

    /**
     * Redirects file-chooser requests from the page to the in-app image chooser (request code
     * 9111) when setNPSUploadImageFile is on or the current URL matches uploadImageFileUrls.
     * Returning true marks the request as handled. Other requests use FileUploadModule's own file
     * manager.
     */
    private void addFileUploadSupport() {
        // 需要上传图片的页面改用应用内的图片选择界面
        fileUploadModule = new FileUploadModule(mContext, mWebViewController) {
            @Override
            public boolean openFileManager(String fileTypes, String title) {
                if(mNPSUploadImageFileFlag  || isCheckUrlUploadImageFile()) {
                    Activity activity = CommonUtils.getActivity(mContext);
                    if (activity != null) {
                        GoTo.toChooseActivity(activity, true, true, 9111);
                    }
                    return true;
                }else {
                    return super.openFileManager(fileTypes, title);
                }
            }
        };
        mWebViewController.setOpenFileManagerCallback(fileUploadModule);
        // The module is also an activity-result callback, so picker results reach it like the
        // other results routed here.
        mWebViewController.addOnActivityResultCallback(fileUploadModule);
    }

    /**
     * Only valid after construction, since fileUploadModule is created in addFileUploadSupport.
     */
    public void setFileUploadFileType(String type) {
        this.fileUploadModule.setFileUploadFileType(type);
    }

    public void setNPSUploadImageFile(boolean flag){
        this.mNPSUploadImageFileFlag = flag;
    }

    private boolean isCanLoadUrl() {
        return mWebViewController.isCanLoadUrl();
    }

    /**
     * Logged-in users can always load URLs. For visitors the passed flag decides, so
     * setCanLoadUrl(false) blocks links only while the user is a visitor.
     */
    public void setCanLoadUrl(boolean canLoadUrl){
        mWebViewController.setCanLoadUrl(canLoadUrl || !SPService.getUserService().isVisitor());
    }

    public boolean isOccurSSLError(){
        return mOccurSSLError;
    }

    /**
     * Routes every link the page opens. The controller's intercept runs first. Phone and one other
     * external scheme go to system intents. Web URLs may be signed, blocked for visitors, or
     * reloaded with auth headers. Listed app schemes are dispatched, and every other non-web URL
     * is swallowed by returning true.
     */
    private void addShouldOverrideUrlSupport() {
        mWebViewController.addOnShouldOverrideUrlLoadingCallback((webView, url) -> {
            if (mWebViewController.interceptLoadUrlCallback(url)) return true;
            if (url.startsWith("tel:") || url.startsWith("mqqapi:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return true;
            }
            if (WebViewController.isNetScheme(url)) {
                String tempUrl = url;
                // Only URLs needing authorisation that carry no token yet are signed; the signed
                // form tempUrl is used only by the own-domain load below.
                if(AuthorizeUtil.needAuthorizeUrl(tempUrl)){
                    if(!AuthorizeUtil.urlHasToken(tempUrl)){
                        tempUrl = AuthorizeUtil.generateSignature(mContext, tempUrl);
                    }
                }
                // When loading is not allowed, the link is consumed and visitors are prompted to
                // log in. A dialog action of 1 closes the window.
                if(!isCanLoadUrl()){
                    Activity activity = CommonUtils.getActivity(mContext);
                    if(activity != null){
                        UnLoginUtils.showDialogIfIsVisitor(activity, action -> {
                            if(1 == action){
                                onCloseWindow(webView);
                            }
                        });
                    }
                    return true;
                }
                // Own-domain pages are reloaded here with the auth headers and consumed. Returning
                // false for other web URLs lets the WebView load them as given, unsigned.
                boolean addHeaderFlag = AuthorizeUtil.isOwnDomain(tempUrl);
                if(addHeaderFlag){
                    webView.loadUrl(tempUrl, AuthorizeUtil.HEADER_MAP);
                }
                return addHeaderFlag;
            }
            try {
                Uri uri = Uri.parse(url);
                String scheme = TextUtils.isEmpty(uri.getScheme()) ? "" : uri.getScheme().trim();
                String ghost = TextUtils.isEmpty(uri.getHost()) ? "" : uri.getHost().trim();
                String[] schemeStrArr = new String[]{"shanpao", "alipays", "sinaweibo", "weixin"};
                // The app's own scheme with no host is consumed and ignored. With a host it goes
                // to UriParser, which needs mContext to be an Activity for the cast.
                if ("shanpao".equals(scheme) && TextUtils.isEmpty(ghost)) {
                    return true;
                }
                for (String schemeStr : schemeStrArr) {
                    if (schemeStr.equals(uri.getScheme())) {
                        if ("shanpao".equals(schemeStr)) {
                            UriParser.parseUri((Activity) mContext, uri);
                        } else {
                            // The other listed schemes are turned into intents by Intent.parseUri.
                            // FLAG_ACTIVITY_NEW_TASK lets them start from any context. A failure
                            // such as a missing app is caught below, and the URL is still
                            // consumed.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                        return true;
                    }
                }
                return true;
            } catch (Exception e) {
                SLog.w(e);
            }
            return true;
        });
    }

    /**
     * Calls the page's failure function with a localised "selection failed" message as its one
     * argument.
     */
    private void pickImageFail(WebView webView, CustomerServicePickPicData pickPicData) {
        String url = "javascript:" + pickPicData.getFail_method_name() + "('" + SportUtils.toString(R.string.wb_pic_select_fail) + "')";
        webView.loadUrl(url);

    }

    /**
     * Answers a downimg call with JSON {"result","message"}: "success" with the success text, or
     * "error" with the failure text. A null callback is skipped.
     */
    final void downImgNative2JsCallback(WebViewJavascriptBridge.WVJBResponseCallback jsCallback, boolean success) {
        if (jsCallback != null) {
            Map<String, String> map = new HashMap<>();
            if (success) {
                map.put("result", "success");
                map.put("message", mContext.getString(R.string.activity_download_certificate_success));
            } else {
                map.put("result", "error");
                map.put("message", mContext.getString(R.string.activity_download_certificate_fail));
            }
            jsCallback.callback(GsonUtils.toString(map));
        }
    }

    /**
     * Handles QR results from the long-click scanner. Only type 1 results with a network URL are
     * acted on. They show a bottom menu whose first option opens the URL in the in-app browser
     * screen and whose second only dismisses.
     */
    @Override
    public void onScanResult(int type, String result) {
        switch (type) {
            case 1:
                if (!WebViewController.isNetScheme(result)) return;
                final Activity activity = CommonUtils.getActivity(mContext);
                if (activity != null) {
                    AutoBottomMenuDialog dialog = new AutoBottomMenuDialog(activity, true, true, true);
                    dialog.addButtonView(activity.getString(R.string.webview_open_in_broswer));
                    dialog.addButtonView(activity.getString(R.string.webview_cancel));
                    dialog.setOnclickListener(v -> {
                        switch (v.getId()) {
                            case 0:
                                //系统浏览器打开
                                GoTo.toWebBrowserActivity(activity, result);
                                dialog.dismiss();
                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                        }
                    });

                    dialog.show();
                }
                break;
        }
    }

    /**
     * Creates the JS bridge and limits script injection to a whitelist. The whitelist holds the
     * host of the loading URL, or of the discovery URL when none is given, plus fixed hosts.
     * mBridge is assigned only when one of those URLs is non-empty, and every handler registration
     * depends on it.
     */
    private void addJsBridgeSupport(String loadingUrl) {
        JsBridgeModule bridgeModule = new JsBridgeModule(mWebView, mWebViewController);
        Uri uri = null;
        if (TextUtils.isEmpty(loadingUrl)) {
            if (!TextUtils.isEmpty(NetworkConfig.getDiscoveryUrl())) {
                uri = Uri.parse(NetworkConfig.getDiscoveryUrl());
            }
        } else {
            uri = Uri.parse(loadingUrl);
        }
        if (null != uri) {
            //需要注入js的白名单域名
            bridgeModule.addNeedInjectJsHost(uri.getHost());
            bridgeModule.addNeedInjectJsHost("sportapp.example");
            bridgeModule.addNeedInjectJsHost("mediaportal.example");
            bridgeModule.addNeedInjectJsHost("203.0.113.10");
            mBridge = bridgeModule.getBridge();
            mWebViewController.addOnWebPageLoadCallback(bridgeModule);
        }
    }

    /**
     * Full-screen video is enabled only when the context resolves to an Activity; otherwise the
     * module stays null and the forwarders below skip it.
     */
    private void addFullScreenVideoSupport() {
        Activity activity = CommonUtils.getActivity(mContext);
        if (null != activity) {
            mFullScreenVideoModule = new FullScreenVideoModule(activity, mWebView);
        }
        if (null != mFullScreenVideoModule) {
            mWebViewController.setSupportVideoFullScreenCallback(mFullScreenVideoModule);
        }
    }

    /**
     * Forward from the host's onConfigurationChanged so the full-screen video view can follow
     * rotation.
     */
    public void setOnConfigurationChangedCallback(Configuration config) {
        if (null != mFullScreenVideoModule) {
            mFullScreenVideoModule.onConfigurationChanged(config);
        }
    }

    /**
     * 获取JsBridge对象
     * 可通过它注册自行创建的js handler，具体用法可参照 registerXXXJsHandler
     *
     * @return JsBridge
     */
    public WebViewJavascriptBridge getJsBridge() {
        return mBridge;
    }

    public WebViewController getWebViewController() {
        return mWebViewController;
    }

    /**
     * mContext is cleared first, so download callbacks that arrive afterwards see null and return.
     * The modules and the controller are then released. The helper should not be used after this.
     */
    public void onDestroy() {
        mContext = null;
        if (null != mQrCodeScannerModule) {
            mQrCodeScannerModule.onDestroy();
        }
        if (mDiscoveryHelper != null) {
            mDiscoveryHelper.onDestroy();
        }
        if (null != mBatchDownloadPicHelper) {
            mBatchDownloadPicHelper.onDestroy();
        }
        getWebViewController().onDestroy();
    }

    public void onStart() {
        if (null != mPageLifecycleStatisticsModule) {
            mPageLifecycleStatisticsModule.onStart();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (null != mPageLifecycleStatisticsModule) {
            mPageLifecycleStatisticsModule.onHiddenChanged(hidden);
        }
    }

    /**
     * Stops the QR scanner module and pauses page statistics; pair with onStart.
     */
    public void onStop() {
        if (null != mQrCodeScannerModule) {
            mQrCodeScannerModule.onStop();
        }
        if (null != mPageLifecycleStatisticsModule) {
            mPageLifecycleStatisticsModule.onStop();
        }
    }

    /**
     * Returns a bitmap of what the WebView currently renders.
     */
    public Bitmap capture() {
        return WebViewUtils.captureCurrentRendering(mWebView);
    }

    /**
     * 需要上传图片文件的页面url
     */
    private String[] uploadImageFileUrls = new String[]{
            "https://jinshuju.net/"
    };

    /**
     * Plain substring match of each entry against the current page URL; used by the file-upload
     * override to decide on the in-app chooser.
     */
    private boolean isCheckUrlUploadImageFile() {
        for (String url : uploadImageFileUrls) {
            if (mWebView.getUrl().contains(url)) {
                return true;
            }
        }
        return false;
    }
}
