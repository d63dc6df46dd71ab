/*
 * Connects a web page's share requests to native sharing: JavaScript bridge handlers store the
 * page's share settings and start shares, and onSuccess reports back through the bridge's
 * shareCallback handler. Three configs are kept: previousShareConfig from the opening bundle, and
 * defaultShareConfig and pageShareConfig set by the page, with pageShareConfig cleared whenever a
 * new page starts loading. doShare picks a config through getShareBean and getRCMessage, then
 * either shows a ShareDialog or shares straight to one platform. The protected setters and custom
 * builders can be overridden by subclasses.
 */
package com.milelio.shanpao.common.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.share.ShareReqConsts;
import com.milelio.shanpao.common.three.share.ShareStatusListener;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.webview.bean.ShareType;
import com.milelio.shanpao.common.webview.bean.WebViewShareBean;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.im.model.RCShareZXMessage;
import com.milelio.shanpao.webviewlib.webview.inter.OnWebPageLoadCallback;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;
import com.umeng.socialize.media.UMImage;

import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:js桥接接口：setDefaultShareConfig、setPageShareConfig与doShare；用于分享
 *
 * 1.setPageShareConfig 此方法用于H5页面自定义分享,如设置了此配置,分享时优先使用, 否则使用 setDefaultShareConfig 的配置
 * icon 为 base64 格式(data:image)时替换为默认图标
 *
 * 2.setDefaultShareConfig 跟 1 功能相同, 另外还会记录 share_id、extras、event_id 等统计字段.
 *
 * 3.doShare 用于自定义入口进入分享
 *
 */

public class WebViewShareHelper implements ShareStatusListener {
    private WebViewJavascriptBridge mBridge;
    private WebViewHelper mWebViewHelper;
    private Context mContext;
    private String webViewUrl;
    private String relatedEventId;
    private String shareType;

    private WebViewShareBean previousShareConfig;          // 由打开页面时传入的bundle初始化的分享数据
    /**
     * Set by the page's setDefaultShareConfig call and kept across page loads, unlike
     * pageShareConfig.
     */
    private WebViewShareBean defaultShareConfig;
    /**
     * Per-page config, reset to null whenever a page starts loading so a new page never shares
     * with the previous page's settings.
     */
    private WebViewShareBean pageShareConfig;

    /**
     * mShareId and mExtras come from whichever non-null config the page set last; mEventId changes
     * only for a default config with a non-empty event_id.
     */
    private int mShareId;
    private HashMap<String, Object> mExtras;
    private String mEventId;


    /**
     * Platform list for the dialog when a share request names no platforms.
     */
    private int[] mShareDialogItemArr = {1, 2, 6, 7, 5};      // 默认分享类型

    /**
     * The bridge and controller must be available from webViewHelper here, because the handlers
     * and page callback are registered at once.
     */
    public WebViewShareHelper(Context context, WebViewHelper webViewHelper, Bundle bundle) {
        mContext = context;
        mWebViewHelper = webViewHelper;
        mBridge = mWebViewHelper.getJsBridge();
        initPreviousShareConfig(bundle);
        registerH5ShareJsHandler();
    }

    /**
     * 根据传入的bundle初始化分享数据
     *
     * @param bundle
     */
    private void initPreviousShareConfig(Bundle bundle) {
        // With no bundle previousShareConfig stays null, so customGenerateShareBean returns null,
        // while customBuildRCMessage creates an empty config instead.
        if (bundle == null) return;
        previousShareConfig = new WebViewShareBean();
        previousShareConfig.url = bundle.getString(WebViewConstants.URL);
        previousShareConfig.icon = Urls.SHANPAO_ICON;
        previousShareConfig.title = bundle.getString(WebViewConstants.TITLE);
        // The page title serves as both title and content.
        previousShareConfig.content = bundle.getString(WebViewConstants.TITLE);
    }

    private void registerH5ShareJsHandler() {
        mBridge.registerHandler("setDefaultShareConfig", (data, function) -> {
            // If parsing yields null, that null still replaces any earlier default and is passed
            // to setDefaultShareConfig, while mShareId and mExtras keep their old values.
            defaultShareConfig = GsonUtils.toObject(data, WebViewShareBean.class);
            if (defaultShareConfig != null) {
                mShareId = defaultShareConfig.share_id;
                mExtras = defaultShareConfig.extras;
                if (!TextUtils.isEmpty(defaultShareConfig.event_id)) {
                    mEventId = defaultShareConfig.event_id;
                }
                // Inline image icons are swapped for the app icon URL, e.g.
                // "data:image/png;base64,..." becomes Urls.SHANPAO_ICON.
                if (!TextUtils.isEmpty(defaultShareConfig.icon) && defaultShareConfig.icon.startsWith("data:image")) {
                    defaultShareConfig.icon = Urls.SHANPAO_ICON;
                }
            }
            setDefaultShareConfig(defaultShareConfig);
        });
        mBridge.registerHandler("setPageShareConfig", (data, function) -> {
            pageShareConfig = GsonUtils.toObject(data, WebViewShareBean.class);
            if (pageShareConfig != null) {
                mShareId = pageShareConfig.share_id;
                mExtras = pageShareConfig.extras;
                if (!TextUtils.isEmpty(pageShareConfig.icon) && pageShareConfig.icon.startsWith("data:image")) {
                    pageShareConfig.icon = Urls.SHANPAO_ICON;
                }
            }
            setPageShareConfig(pageShareConfig);
        });
        mBridge.registerHandler("doShare", (data, function) -> {
            ShareType objShareType = GsonUtils.toObject(data, ShareType.class);
            // Bridge requests count as H5_SHARE, so the page config wins over the default.
            doShare(objShareType, H5_SHARE);
        });
        mWebViewHelper.getWebViewController().addOnWebPageLoadCallback(new OnWebPageLoadCallback() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                pageShareConfig = null;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
    }

    /**
     * 执行分享
     *
     * @param objShareType
     */
    public void doShare(ShareType objShareType, int mComeType) {
        // Returns without sharing when the request, the share bean or the hosting Activity is
        // missing.
        if (objShareType == null) return;
        // The bean type comes from shareItemType, not from objShareType.type, which only chooses
        // dialog or direct share below.
        ShareBean bean = getShareBean(getShareItemType(),mComeType);
        if (bean == null) return;
        // The chat message form is attached to the bean alongside the platform fields.
        bean.mContent = getRCMessage();
        Activity activity = CommonUtils.getActivity(mContext);
        if (activity == null) return;
        if (!TextUtils.isEmpty(mEventId)) {
            MiguMonitor.onEvent(mEventId);
        }
        // Type 0 shows the dialog with the request's platforms, or mShareDialogItemArr when none
        // are given; any other type goes to ShareSDKUtils as the single platform to share to.
        if (objShareType.type == 0) {
            ShareDialog shareDialog = new ShareDialog(activity, bean, objShareType.platforms == null ? getShareDialogItemArr() : objShareType.platforms);
            // Registering this helper lets onSuccess notify the page after a share.
            shareDialog.setShareStatusListener(this);
            // webViewUrl goes to the dialog even when null, but is not given to direct shares;
            // relatedEventId and shareType are passed on only when non-empty.
            shareDialog.setNetData(mShareId, mExtras).setWebViewUrl(webViewUrl);
            if (!TextUtils.isEmpty(relatedEventId)) {
                shareDialog.setRelatedEventId(relatedEventId);
            }
            if (!TextUtils.isEmpty(shareType)) {
                shareDialog.setShareType(shareType);

            }
            shareDialog.show();
        } else {
            ShareSDKUtils shareSDKUtils = new ShareSDKUtils(activity)
                    .setShareBeanAndPlatform(bean, objShareType.type)
                    .setShareCallback(this)
                    .setServiceNeedData(mShareId, mExtras);
                    if (!TextUtils.isEmpty(relatedEventId)) {
                         shareSDKUtils.setRelatedEventId(relatedEventId);
                      }
                  if (!TextUtils.isEmpty(shareType)) {
                        shareSDKUtils.setShareType(shareType);
                  }
            shareSDKUtils.doShare();

        }
    }

    @Nullable
    public WebViewShareBean getPageShareConfig() {
        return pageShareConfig;
    }

    @Nullable
    public WebViewShareBean getDefaultShareConfig() {
        return defaultShareConfig;
    }

    @Nullable
    public WebViewShareBean getPreviousShareConfig() {
        return previousShareConfig;
    }

    /**
     * 此参数页面独享，由H5页面页面主动设置, 如果此参数不为null, 则PageShareConfig为此页面跟分享相关的所有信息
     *
     * @param pageShareConfig
     */
    protected void setPageShareConfig(WebViewShareBean pageShareConfig) {

    }

    /**
     * 由H5页面调用setDefaultShareConfig时回调
     *
     * @param defaultShareConfig
     */
    protected void setDefaultShareConfig(WebViewShareBean defaultShareConfig) {

    }


    public int[] getShareDialogItemArr() {
        return mShareDialogItemArr;
    }


    /**
     * 获取shareBean
     *
     * @param shareBeanType 分享类型
     * @param mComeType H5_SHARE = 0/NATIVE_SHARE = 1;
     * @return
     */
    @Nullable
    public ShareBean getShareBean(int shareBeanType,int mComeType) {
        ShareBean shareBean ;
        // H5 shares prefer the page config, then the default, then the custom fallback; native
        // shares skip the page config, e.g. a native share on a page that set only a page config
        // falls through to customGenerateShareBean.
        if (mComeType == H5_SHARE) {
            if (pageShareConfig != null) {
                shareBean = buildShareBean(pageShareConfig, shareBeanType);
            } else if (defaultShareConfig != null) {
                shareBean = buildShareBean(defaultShareConfig, shareBeanType);
            } else {    //具体实现逻辑：处理不同第三方如何获取分享对象;
                shareBean = customGenerateShareBean(shareBeanType);
            }
        } else  {
            if (defaultShareConfig != null) {
                shareBean = buildShareBean(defaultShareConfig, shareBeanType);
            } else {    //具体实现逻辑：处理不同第三方如何获取分享对象;
                shareBean = customGenerateShareBean(shareBeanType);
            }
        }
        return shareBean;
    }

    public int getShareId() {
        return mShareId;
    }

    public HashMap<String, Object> getExtras() {
        return mExtras;
    }


    /**
     * A null or whitespace-only icon is replaced with the app icon, and the change is written back
     * into the passed config.
     */
    public static ShareBean buildShareBean(WebViewShareBean bean, int shareItemType) {
        ShareBean shareBean = new ShareBean();
        shareBean.title = bean.title;
        shareBean.content = bean.content;
        if (bean.icon == null || TextUtils.isEmpty(bean.icon.trim())) {
            bean.icon = Urls.SHANPAO_ICON;
        }
        // Uses the application instance as context, so this static method needs none from the
        // caller.
        shareBean.umImage = new UMImage(ShanPaoApplication.getInstance(), bean.icon);
        shareBean.shareUrl = bean.url;
        shareBean.type = shareItemType;
        return shareBean;
    }

    /**
     * 获取可分享到融云的聊天的对象
     *
     * @return
     */
    protected MessageContent getRCMessage() {
        MessageContent message;
        // Same priority as an H5 share in getShareBean, whatever the share's origin.
        if (pageShareConfig != null) {
            message = buildRCMessage(pageShareConfig);
        } else if (defaultShareConfig != null) {
            message = buildRCMessage(defaultShareConfig);
        } else {     //具体实现逻辑：处理不同第三方如何获取分享对象;
            message = customBuildRCMessage();
        }
        return message;
    }

    /**
     * 如何生成分享所需的源生对象, 子类可复写
     *
     * @param key
     */
    protected ShareBean customGenerateShareBean(int key) {
        // Returns null when no opening bundle was given, which makes doShare return without
        // sharing.
        ShareBean shareBean = null;
        if (previousShareConfig != null) {
            // The title is cleared before the check, so it always becomes the shanpao_share
            // string; content falls back to it only when the bundle gave no title.
            previousShareConfig.title="";
            if (TextUtils.isEmpty(previousShareConfig.title)) {
                previousShareConfig.title = SportUtils.toString(R.string.shanpao_share);
            }
            if (TextUtils.isEmpty(previousShareConfig.content)) {
                previousShareConfig.content = previousShareConfig.title;
            }
            if (TextUtils.isEmpty(previousShareConfig.icon)) {
                previousShareConfig.icon = Urls.SHANPAO_ICON;
            }
            // A null URL becomes empty so neither the bean nor SHARE_URL_ADVERTISING receives
            // null.
            if (TextUtils.isEmpty(previousShareConfig.url)) {
                previousShareConfig.url = "";
            }
            shareBean = buildShareBean(previousShareConfig, key);
            shareBean.type = key;
            // Every key except 0 also gets the advertising parameter built from the URL, including
            // the default shareItemType of 8.
            if (key != 0 ) {
                shareBean.parameter = ShareReqConsts.SHARE_URL_ADVERTISING(previousShareConfig.url);
            }
        }
        return shareBean;
    }

    /**
     * 如何生成分享融云所需的源生对象, 子类可复写
     */
    protected MessageContent customBuildRCMessage() {
        // A missing config is created here, so with no bundle a message still comes back with the
        // shanpao_share title and content, the app icon and an empty URL.
        if (previousShareConfig == null)  previousShareConfig = new WebViewShareBean();
        previousShareConfig.title="";
        if (TextUtils.isEmpty(previousShareConfig.title)) {
            previousShareConfig.title = SportUtils.toString(R.string.shanpao_share);
        }
        if (TextUtils.isEmpty(previousShareConfig.content)) {
            previousShareConfig.content = previousShareConfig.title;
        }
        if (TextUtils.isEmpty(previousShareConfig.icon)) {
            previousShareConfig.icon = Urls.SHANPAO_ICON;
        }
        if (TextUtils.isEmpty(previousShareConfig.url)) {
            previousShareConfig.url = "";
        }
        return buildRCMessage(previousShareConfig);
    }


    public static MessageContent buildRCMessage(WebViewShareBean bean) {
        RCShareZXMessage rcShareZXMessage = new RCShareZXMessage();
        rcShareZXMessage.kZiXunTitle = bean.title;
        rcShareZXMessage.kZiXunDesc = bean.content;
        rcShareZXMessage.kZiXunIcon = bean.icon;
        rcShareZXMessage.kZiXunUrl = bean.url;
        return rcShareZXMessage;
    }

    /**
     * Used by doShare as the bean type; stays 8 unless setShareItemType is called.
     */
    private int shareItemType = 8;

    public void setShareItemType(int shareItemType) {
        this.shareItemType = shareItemType;
    }

    public int getShareItemType() {
        return this.shareItemType;
    }

    /**
     * mComeType values for doShare and getShareBean.
     */
    private static int H5_SHARE = 0;
    public static int NATIVE_SHARE = 1;
    
    @Override
    public void onSuccess(int platform) {
        // Sends the user id and the platform number to the page's shareCallback handler.
        UserInfo user=UserInfo.get();
        Map<String, String> map = new HashMap<>();
        map.put("user_id",String.valueOf(user.getUser_id()));
        map.put("platform",String.valueOf(platform));
        mBridge.callHandler("shareCallback",map);

    }

    /**
     * These three values are read only in doShare, so they must be set before a share starts to
     * take effect.
     */
    public void setWebViewUrl(String url) {
        this.webViewUrl = url;
    }

    public void setRelatedEventId(String eventId) {
        this.relatedEventId = eventId;
    }
    public void setShareType(String shareType) {
        this.shareType = shareType;
     }

}
