/*
 * Hosts a web page inside an activity with a title bar that has back, close and share controls.
 * onCreate passes control through the PermissionAspect advice into onCreateBody, which runs in a
 * fixed order: layout, extras, view lookup, helper setup, first load, listeners. Subclasses hook
 * in at initView, initData, bindListener and comuGroupPoint. The title comes from the extras, then
 * from the page's title, unless H5 pins it through setTitle. The share icon's visibility follows
 * the share configs and each page load, and lifecycle and result events are forwarded to the
 * WebViewHelper's controller.
 */
package com.milelio.shanpao.common.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.developer.see.See;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.cpa.CpaStatistician;
import cn.zendarel.component.statistics.statistics.Analy;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.milelio.shanpao.common.webview.bean.LeftTextBean;
import com.milelio.shanpao.common.webview.bean.ShareType;
import com.milelio.shanpao.common.webview.bean.WebViewShareBean;
import com.milelio.shanpao.common.webview.bean.WxMiniProgramEntity;
import com.milelio.shanpao.ui.im.IMBaseActivity;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;
import com.milelio.shanpao.webviewlib.webview.inter.OnWebPageLoadCallback;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseWebViewActivity extends IMBaseActivity {
    protected Bundle mShareBundle = new Bundle();//分享参数（url、title）
    protected String mLoadUrl = "";//要加载的URL
    protected String mTitle = "";//标题，页面加载完成后可能被页面的<title></title>替换
    protected boolean mIsShare = false;//页面加载完成后是否显示分享按钮
    protected boolean mIsPic = false;//提交图片参数
    protected boolean hideHead = false ; //隐藏头部
    protected boolean mUseHtmlTitle = true; // 使用页面的title 非页面无title

    protected TextView center_txt;//中间标题
    protected ImageView left_res;//返回按钮
    protected TextView left_txt;//关闭文字
    public ImageView right_res;//分享按钮（默认隐藏）
    protected NetworkAnomalyLayout nal_my_webview;//网络异常布局
    protected ProgressBar pbLoadProgress;//加载进度条

    protected AdvancedWebView mWebView;//WebView

    protected WebViewHelper mWebViewHelper;//WebView帮助类
    protected WebViewJavascriptBridge mBridge;//与H5交互的桥
    protected WebViewShareHelper mShareHelper;//分享帮助类

    /**
     * Set to true only by the setTitle handler, which stops page titles from overwriting the H5
     * title; every back press clears it again.
     */
    protected boolean isInitTitle = false; // 标题是否已经初始化


    // 经 PermissionAspect 织入后执行 onCreateBody
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Builds the AspectJ join point from the static part prepared in ajc$preClinit, with
            // this activity as both this and target and the bundle as the single argument.
            JoinPoint point = Factory.makeJP(joinPointStatic, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            // onCreateBody, and with it super.onCreate, runs only when the advice proceeds through
            // this closure, whose state array holds the activity, bundle and join point in that
            // order.
            aspect.adviceOnActivityCreate(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow always throws, so any Throwable, checked ones included, escapes unchanged
            // and the outer throw is never reached.
            throw rethrow(throwable);
        }
    }

    protected void receiveArgs(Intent localIntent) {
      // A null intent leaves every field at its default.
      if (localIntent == null) return;
      receiveArgs(localIntent.getExtras());
    }

    protected void receiveArgs(Bundle bundle){
      if (bundle == null) return;
      // Only keys that are present overwrite the defaults; a present key can still carry null,
      // which is why the URL is normalised below.
      if(bundle.containsKey("url")) mLoadUrl = bundle.getString("url");
      if(bundle.containsKey("title")) mTitle = bundle.getString("title");
      if(bundle.containsKey("is_share")) mIsShare = bundle.getBoolean("is_share");
      // Turns a null URL into "", so initData shows a toast instead of loading; e.g. extras {url:
      // null} give mLoadUrl "" and a "url错误" toast.
      if(TextUtils.isEmpty(mLoadUrl)){
          mLoadUrl = "";
      }
      if(bundle.containsKey("hideHead")) hideHead = bundle.getBoolean("hideHead"); //是否隐藏头部
      if(bundle.containsKey("is_pic")) mIsPic = bundle.getBoolean("is_pic");
      if(bundle.containsKey("mUseHtmlTitle")) mUseHtmlTitle = bundle.getBoolean("mUseHtmlTitle",true); // 使用其默认是true 否则需要传false
      // Filled after normalisation, so sharing starts from the same URL and title the page opens
      // with; later reassignments of mTitle do not reach this bundle.
      mShareBundle.putString("url", mLoadUrl);
      mShareBundle.putString("title", mTitle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // The helper is told about the change first. Portrait then restores the title bar only if
      // hideHead is false, while landscape always hides it and turns the content background black.
      mWebViewHelper.setOnConfigurationChangedCallback(newConfig);
      switch (newConfig.orientation) {
          case Configuration.ORIENTATION_PORTRAIT:
              if(getBaseTitle() != null && !hideHead) getBaseTitle().setVisibility(View.VISIBLE);
              if(getContentLayout() != null) getContentLayout().setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
              break;
          case Configuration.ORIENTATION_LANDSCAPE:
              if(getBaseTitle() != null) getBaseTitle().setVisibility(View.GONE);
              if(getContentLayout() != null) getContentLayout().setBackgroundColor(Color.BLACK);
              break;
      }
    }

    @Override
    protected void onResume() {
      super.onResume();
      // The lifecycle forwarders below rely on mWebViewHelper, which is created in initDataParent
      // only when the layout supplied a WebView.
      mWebViewHelper.getWebViewController().onResume();
    }

    @Override
    protected void onPause() {
      super.onPause();
      mWebViewHelper.getWebViewController().onPause();
    }

    @Override
    protected void onStart() {
      super.onStart();
      mWebViewHelper.onStart();
    }

    @Override
    protected void onStop() {
      super.onStop();
      mWebViewHelper.onStop();
    }

    @Override
    protected void onDestroy() {
      super.onDestroy();
      mWebViewHelper.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      mWebViewHelper.getWebViewController().onActivityResult(requestCode, resultCode, data);
    }

    protected boolean onWebViewBackPressed(boolean... isClose) {
      // Returns the controller's verdict, where true means the web layer handled the press and the
      // activity must stay; isClose is passed through as given, and the close text passes true.
      return mWebViewHelper.getWebViewController().onBackPressed(isClose);
    }


    @Override
    public void onBackPressed() {
      // Falls back to the default back behaviour only when the web layer did not consume the
      // press.
      if (onWebViewBackPressed()) return;
      super.onBackPressed();
    }

  @Override
  protected SPBaseActivity.TitleParams getTitleParams() {
    // The centre text starts empty because center_txt is filled later from mTitle or the page. The
    // right action's doAction is empty because the share click is set in bindListenerParent.
    return new SPBaseActivity.TitleParams(getLeftAction(), "", new BaseTitle.BaseAction() {
      @Override
      public View getView(Context context) {
        return getRightRes(context);
      }

      @Override
      public void doAction(View view) {

      }
    });
  }

  public BaseTitle.BaseAction getLeftAction() {
    // Puts the back arrow and the close text side by side. Each asks the web layer first and
    // finishes the activity only if the press was not handled.
    return new BaseTitle.BaseAction() {
      @Override public View getView(Context context) {
        LinearLayout llContainer = new LinearLayout(context);
        llContainer.setOrientation(LinearLayout.HORIZONTAL);

        //箭头
        left_res = new ImageView(context);
        left_res.setImageResource(R.drawable.res_title_back);
        left_res.setPadding(DisplayUtils.dp2px(5f), DisplayUtils.dp2px(5f),
            DisplayUtils.dp2px(5f), DisplayUtils.dp2px(5f));
        left_res.setOnClickListener(v -> {
          if (!onWebViewBackPressed()) {
            finish();
          }
        });
        LinearLayout.LayoutParams lpBack =
            new LinearLayout.LayoutParams(DisplayUtils.dp2px(30f),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The arrow gets ACTION_SPACE on its left, and the close text gets half of it on its left
        // and the full space on its right, so the pair sits as one group.
        lpBack.setMargins(BaseTitle.ACTION_SPACE, 0, 0, 0);
        lpBack.gravity = Gravity.CENTER_VERTICAL;
        llContainer.addView(left_res, lpBack);

        //关闭
        left_txt = new TextView(context);
        left_txt.setText(R.string.close);
        left_txt.setTextColor(DisplayUtils.getColor(R.color.skin_high_light));
        left_txt.setPadding(DisplayUtils.dp2px(5f), DisplayUtils.dp2px(5f),
            DisplayUtils.dp2px(5f), DisplayUtils.dp2px(5f));
        left_txt.setOnClickListener(v -> {
          if (!onWebViewBackPressed(true /*关闭*/)) {
            finish();
          }
        });
        LinearLayout.LayoutParams lpClose =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpClose.setMargins(BaseTitle.ACTION_SPACE / 2, 0, BaseTitle.ACTION_SPACE, 0);
        lpClose.gravity = Gravity.CENTER_VERTICAL;
        llContainer.addView(left_txt, lpClose);

        FrameLayout.LayoutParams lpContainer =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lpContainer.gravity = Gravity.CENTER_VERTICAL;
        llContainer.setLayoutParams(lpContainer);
        return llContainer;
      }

      @Override public void doAction(View view) {
      }
    };
  }

  public ImageView getRightRes(Context context) {
    //分享
    right_res = new ImageView(context);
    right_res.setImageResource(R.drawable.title_share);
    LinearLayout.LayoutParams lp =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    lp.setMargins(BaseTitle.ACTION_SPACE, 0, BaseTitle.ACTION_SPACE, 0);
    lp.gravity = Gravity.CENTER_VERTICAL;
    right_res.setLayoutParams(lp);
    right_res.setVisibility(View.INVISIBLE);
    return right_res;
  }

  public int setView() {
    // The layout must contain pbLoadProgress, webView and nal_my_webview, which initViewParent
    // looks up by these ids.
    return R.layout.activity_webview_my;
  }

  protected void initView(){
  }

  protected void initViewParent(){
    // Runs after receiveArgs, so hideHead from the extras is already known when the title bar's
    // visibility is set.
    BaseTitle baseTitle = getBaseTitle();
    center_txt = getBaseTitle().getTitleTextView();
    pbLoadProgress = (ProgressBar) findViewById(R.id.pbLoadProgress);
    mWebView = (AdvancedWebView) findViewById(R.id.webView);
    nal_my_webview = (NetworkAnomalyLayout) findViewById(R.id.nal_my_webview);
    if(baseTitle != null)baseTitle.setVisibility(hideHead?View.GONE:View.VISIBLE);
  }

    protected void initData() {
      // The default hook runs after initDataParent has wired the helper; a subclass that overrides
      // it without calling super also skips this first load.
      if (TextUtils.isEmpty(mLoadUrl)){
          ToastUtils.show("url错误");
      } else {
          mWebView.loadUrl(mLoadUrl);
      }
    }


    protected void initDataParent() {

        // Shows the title from the extras right away, and the page or H5 may replace it later.
        if(center_txt != null && !TextUtils.isEmpty(mTitle))center_txt.setText(mTitle);//中间标题

      if (mWebView != null){
        // The helper exists only if the layout has a WebView. A window-close request from the page
        // finishes this activity.
        mWebViewHelper = new WebViewHelper(context, mWebView) {

          @Override
          public void onCloseWindow(WebView window) {
              BaseWebViewActivity.this.finish();
          }
        };
        mBridge = mWebViewHelper.getJsBridge();
        // A title received while loading replaces the text only when mUseHtmlTitle is true and H5
        // has not pinned one through setTitle.
        mWebViewHelper.getWebViewController().addOnReceivedTitleCallback((webView, title) -> {
              if(mUseHtmlTitle && center_txt != null && !isInitTitle){
                  mTitle = title;
                  center_txt.setText(mTitle);
              }
        });
        mWebViewHelper.getWebViewController().addOnReceivedErrorCallback((view, error, failingUrl, request) -> {
        });
        mWebViewHelper.setNPSUploadImageFile(mIsPic);
        // The two overrides recompute the icon from both configs, so it shows if either one is
        // non-null; e.g. a default config with no page config gives VISIBLE, and both null give
        // INVISIBLE.
        mShareHelper = new WebViewShareHelper(this, mWebViewHelper, mShareBundle) {
            @Override protected void setDefaultShareConfig(WebViewShareBean shareBean) {
              super.setDefaultShareConfig(shareBean);
              if (right_res != null) {
                right_res.setVisibility(
                    (shareBean == null && mShareHelper.getPageShareConfig() == null) ? View.INVISIBLE : View.VISIBLE);
              }
            }

            @Override protected void setPageShareConfig(WebViewShareBean shareConfig) {
              super.setPageShareConfig(shareConfig);
              if (right_res != null) {
                 right_res.setVisibility(
                          (mShareHelper.getDefaultShareConfig() == null && shareConfig == null) ? View.INVISIBLE : View.VISIBLE);

              }
            }
          };
        mWebViewHelper.getWebViewController().addOnWebPageLoadCallback(new OnWebPageLoadCallback() {
          @Override
          public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // Every new load hides the share icon until onPageFinished or a config callback
            // decides again.
            if (pbLoadProgress != null) pbLoadProgress.setVisibility(View.VISIBLE);
            if (right_res != null) right_res.setVisibility(View.INVISIBLE);
          }

          @Override
          public void onPageFinished(WebView webView, String url) {
            if (pbLoadProgress != null) pbLoadProgress.setVisibility(View.GONE);
            // The icon reappears on finish only when is_share was true and the helper saw no SSL
            // error; otherwise this step leaves its visibility unchanged.
            if (right_res != null && mIsShare){
              right_res.setVisibility(mWebViewHelper.isOccurSSLError() ? View.INVISIBLE : View.VISIBLE);
            }
              // Uses the same rule as the received-title callback, with the finished page's title
              // as a second source; a null title keeps the current text.
              if(mUseHtmlTitle && center_txt != null && webView != null && !isInitTitle){
                  String title = webView.getTitle();
                  if(title != null){
                      mTitle = title;
                      center_txt.setText(mTitle);
                  }
              }
                dismissPendingDialog();
          }

          @Override
          public void onProgressChanged(WebView webView, int progress) {
            if (pbLoadProgress != null) pbLoadProgress.setProgress(progress);
          }
        });
        mWebViewHelper.getWebViewController().setBackgroundColor(R.color.skin_content_background);
            // Each back press clears isInitTitle so the next page's title can replace an H5-set
            // one again; the callback returns false.
            mWebViewHelper.getWebViewController().addOnWebViewBackPressCallback(finishIfNoHistory -> {
                    isInitTitle = false;
                    return false;
            });
      }
    }

    protected void bindListener() {
        // Pins the H5 title by setting isInitTitle, which makes both page-title callbacks skip
        // their updates until the next back press.
        mBridge.registerHandler("setTitle",(data, jsCallback) -> {
            if(data != null && center_txt != null){
                mTitle = data;
                center_txt.setText(data);
                isInitTitle = true;
            }
        }) ;
        mBridge.registerHandler("setCloseTextConfig",(data, jsCallback) -> {
            // The close text is hidden only when the JSON parses and isNoTextClose is true, and
            // nothing here shows it again.
            if (!TextUtils.isEmpty(data) && left_txt != null){
                LeftTextBean h5CloseBean = GsonUtils.toObject(data, LeftTextBean.class);
                if(h5CloseBean != null && h5CloseBean.isNoTextClose()){
                    left_txt.setVisibility(View.GONE);
                }
            }
        }) ;
        mBridge.registerHandler("cpaStatistician", (data, jsCallback) -> {
            See.showNormal(null, "cpaStatistician", data);
            // The payload is parsed into an event whose action and params go to CpaStatistician; a
            // null parse result records nothing.
            CpaStatistician.EventBean eventBean = GsonUtils.toObject(data, CpaStatistician.EventBean.class);
            if(eventBean != null){
                CpaStatistician.onEvent(eventBean.action,eventBean.params);
            }
        });
        //打开小程序
        mBridge.registerHandler("sp_open_mini_program",(data,callbackFunc)->{
            if(TextUtils.isEmpty(data)){
                return;
            }
            // Reads the mini program's appId and path from JSON and asks WeChat, through the app's
            // WeChat app id, to open its release build; empty data does nothing.
            WxMiniProgramEntity wxMiniProgramEntity = GsonUtils.getGson().fromJson(data, WxMiniProgramEntity.class);
            IWXAPI iwxapi= WXAPIFactory.createWXAPI(context,LoginOfThird.WEIXIN_APP_ID());
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = wxMiniProgramEntity.appId; // 填小程序原始id
            req.path = wxMiniProgramEntity.path;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            iwxapi.sendReq(req);
        });
    }

    protected void bindListenerParent() {
        if (nal_my_webview != null) {
            nal_my_webview.setOnClickRefreshListener(() -> {
                // With no current URL, for example after a failed first load, it loads mLoadUrl
                // again; otherwise it reloads the page that is showing.
                if (TextUtils.isEmpty(mWebView.getUrl())) {
                    mWebView.loadUrl(mLoadUrl);
                } else {
                    mWebView.reload();
                }
            });
        }

        if (right_res != null) {
            right_res.setOnClickListener(v -> {
                // Starts the native share, then records the current URL on the share helper. It
                // sends extra events for share ids 11 and 12, the generic H5_share event for every
                // id, and then calls the subclass hook.
                mShareHelper.doShare(new ShareType(0), WebViewShareHelper.NATIVE_SHARE);
                mShareHelper.setWebViewUrl(mWebView.getUrl());
                switch (mShareHelper.getShareId()){
                        case 11:
                            Analy.onEvent("fund_tree_share");
                            break;
                        case 12:
                            Analy.onEvent("fund_project_details_share");
                            break;
                }
                Analy.onEvent("H5_share");
                // The h5_share monitor event needs the URL as a parameter, so it is skipped while
                // the WebView has no URL.
                if(mWebView.getUrl()!=null){ // 分享埋点
                  Map<String, String> params = new HashMap<>();
                  params.put("h5_url", mWebView.getUrl());
                  MiguMonitor.onEvent("h5_share",params);
                }
                comuGroupPoint();
              });
        }
    }

    protected void comuGroupPoint() {
        // 供子类重写
    }

  static {
    // Prepares joinPointStatic when the class loads, before any onCreate can build a join point
    // from it.
    ajc$preClinit();
  }

  private static JoinPoint.StaticPart joinPointStatic;

  private static void ajc$preClinit() {
    Factory factory =
        new Factory("BaseWebViewActivity.java", BaseWebViewActivity.class);
    // Describes onCreate's signature (class, parameter type and name, return type) for the AspectJ
    // join point that the advice receives.
    joinPointStatic = factory.makeSJP("method-execution", factory
        .makeMethodSig("4", "onCreate",
            "com.milelio.shanpao.common.webview.BaseWebViewActivity",
            "android.os.Bundle", "savedInstanceState", "", "void"), 94);
  }

  /**
   * Holds the actual onCreate steps, reached only through OnCreateClosure. The order matters:
   * layout before view lookup, receiveArgs before initViewParent and initDataParent, and
   * initDataParent before initData loads and before bindListener uses mBridge.
   */
  static final void onCreateBody(final BaseWebViewActivity object, Bundle savedInstanceState,
      JoinPoint point) {
    object.callSuperOnCreate(savedInstanceState);

    object.setContentView(object.setView());

    object.receiveArgs(object.getIntent());
    object.initViewParent();
    object.initView();

    object.initDataParent();
    object.initData();

    object.bindListenerParent();
    object.bindListener();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Lets the static onCreateBody reach the superclass onCreate, which a static method cannot call
   * through super.
   */
  private void callSuperOnCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
