/*
 * Holds the startup sequence, split by when the application calls each entry point.
 * initWhenApplicationCreate sets config and logging first, then does all SDK, network, user,
 * routing, statistics and cache setup in the main process only; in the push process it only starts
 * RongIM. initWhenColdOpen and initWhenColdOpenAsync then build the image cache, start services
 * and register the screen and network receivers. The last of these posts a UI-thread task that
 * sets the completion flag and calls the single listener registered through
 * setOnInitCompleteListener. checkVersion compares the stored version code with the running one to
 * tell first install, upgrade and normal launch apart.
 */
package com.milelio.shanpao.core.initialize;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import keeplive.KeepLive;
import c.m.j.common.ServiceBean;
import c.m.j.util.LogUtils;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.UserService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.miguauthpay.__MiguAuth;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net2.TestHttp;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.statistics.StatisticsUtils;
import cn.zendarel.component.statistics.autopoint.MonitorServiceImpl;
import cn.zendarel.component.statistics.eventlog.EventManager;
import cn.zendarel.component.user.AuthSpUtils;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.cache.old.DiskCacheManager;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.receiver.NetworkReceiver;
import cn.zendarel.library.base.receiver.ScreenReceiver;
import cn.zendarel.library.base.receiver.base.SPReceiver;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.DevicesUtils;
import cn.zendarel.library.base.util.PreventBrushUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ServiceUtils;
import cn.zendarel.library.image.BitmapCache;
import cn.zendarel.shanpao.pedometer.StepService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.ViewTarget;
import com.milelio.jni.des.DES;
import com.milelio.shanpao.BuildConfig;
import com.milelio.shanpao.CrashHandler;
import com.milelio.shanpao.R;
import com.milelio.shanpao.SPActivityLifecycleCallback;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.login.JSON.ThirdKeyInitUtils;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.milelio.shanpao.common.utils.LeakCanaryUtils;
import com.milelio.shanpao.common.webview.AuthorizeUtil;
import com.milelio.shanpao.core.service.IntelliVoiceService;
import com.milelio.shanpao.external.cpa.CpaServiceImpl;
import com.milelio.shanpao.tool.helper.VolumeAdjustHelper;
import com.milelio.shanpao.ui.first.MIUIUtils;
import com.milelio.shanpao.ui.first.login.bean.GuideRequest;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.maplayoutimpl.GaodeImplement;
import com.milelio.shanpao.ui.im.logic.RIMLogic;
import com.milelio.shanpao.ui.motion.notification.SportNotificationManager;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.WallpaperHelper;
import com.zendarel.unionsdk.api.InitMonkeySdk;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.midaza.lbs.maplayout.MapLayout;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.rich.czlylibary.sdk.MiguCzlySDK;
import com.rich.player.sdk.PlayMusicClient;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.push.RongPushClient;

import java.io.IOException;
import java.io.InputStream;

import org.lasque.tusdk.core.TuSdk;

/**
 * 应用启动时的初始化
 */
public class InitializeUtils {

    /**
     * Single listener slot; setting a new one replaces the old, and removeOnInitCompleteListener
     * clears it.
     */
    private static OnInitCompleteListener sOnInitCompleteListener;

    /**
     * Volatile because the posted UI task writes it and isAsyncInitComplete may be read from other
     * threads.
     */
    private static volatile boolean isAsyncInitComplete;

    /**
     * Set at the end of initRongIM even when RongIM.init threw, so it marks that the attempt
     * finished, not that it worked.
     */
    public static boolean isInitIMRongSdk = false;

    /**
     * SPConfig is set up first because the process check below reads SPConfig.getPackageName.
     * Inside the main-process branch some steps feed later ones, so their order matters.
     */
    public static void initWhenApplicationCreate(@NonNull Application app) {
        SPConfig.init(app, "ys", "spCheck", 0, "com.milelio.shanpao", BuildConfig.DEBUG);
        SLog.init();
        //初始化 InitMonkeySdk
        InitMonkeySdk.loadInit(app);
        InitMonkeySdk.loadShell(app);
        //排除 subProcess
        if (SPConfig.getPackageName().equals(AppUtils.getCurrentProcessName(app))) {
            StartupTimeManager.printStartupLog("initWhenApplicationCreate begin");
            //des 算法初始化
            DES.init(app, 0);

            MobSDK.init(app);

            //初始化咪咕认证SDK
            __MiguAuth.config(app, "com.milelio.shanpao", LoginOfThird.getMiguAppId(), LoginOfThird.getMiguAppKey(), R.drawable.logo_migu);

            // Must come before HttpUtil.init, which takes the server URL from NetworkConfig.
            NetworkConfig.init(3, "3_0");
            HttpUtil.init(NetworkConfig.getServerUrl(), null);
            //Crash捕捉初始化
            CrashHandler.init();
            FlowManager.init(app);
            // Has to run before initUser, which asks SPService for the user service.
            SPService.init(RunManager.class, CpaServiceImpl.class, UserServiceImpl.class, MonitorServiceImpl.class);
            //用户信息
            initUser();
            //第三方分享的APPId
            ThirdKeyInitUtils.initThirdInfo();

            //ARouter 初始化
            initARouter();
            //友盟统计
            MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(app,
                    LoginOfThird.UMeng_APP_KEY(), AppUtils.getChannel()));
            //统计初始化
            StatisticsUtils.init(LoginOfThird.getMiguFuzhuKey());
            //地图初始化
            MapLayout.init(context -> new GaodeImplement());
            //初始图片加载类 universal-image-loader
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
            //glide图片加载框架
            ViewTarget.setTagId(R.id.glide_tag);
            //内存泄漏检测
            LeakCanaryUtils.install(app);

            DiskCacheManager.init(app);
            // Sets StaticVariable paths; initBitmapCache later reads StaticVariable.CacheFilePath,
            // so this must run before initWhenColdOpen.
            initFilePath(app);

            // Remote WebView debugging is turned on only for debug builds on KitKat or later,
            // where the API exists.
            if (SPConfig.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            VolumeAdjustHelper.init(app);
            app.registerActivityLifecycleCallbacks(new SPActivityLifecycleCallback());

            //抗劫持
            PreventBrushUtils.antiXPosed();
            // Runs after initUser; initMusicSdk reads UserInfo.get() for the user id and phone.
            initMusicSdk(app);
            StartupTimeManager.printStartupLog("initWhenApplicationCreate end");
        } else if (("io.rong.push").equals(AppUtils.getCurrentProcessName(app))) {
            initRongIM(app);
        }
    }

    /**
     * Relies on initWhenApplicationCreate having run, since the bitmap cache uses the file path
     * set by initFilePath.
     */
    public static void initWhenColdOpen(@NonNull Application app) {
        StartupTimeManager.printStartupLog("initWhenColdOpen begin");
        //初始化图片缓存
        initBitmapCache(app);
        initRongIM(app);

        //小米的引导页请求
        if (MIUIUtils.isMiUi()) {
            GuideRequest.requestIfNeed();
        }
        StartupTimeManager.printStartupLog("initWhenColdOpen end");
    }

    /**
     * Ends by posting the completion work to the UI thread instead of finishing it inline.
     */
    public static void initWhenColdOpenAsync(@NonNull Application app) {
        StartupTimeManager.printStartupLog("initWhenColdOpenAsync begin");
        // The step service is started here and also handed to KeepLive below.
        initStepService();
        //启动 GameService
        ServiceUtils.startServiceByName(app, "cn.cmgame.billing.service.GameService", 3);
        //清除weixin的auth缓存
        clearWeChatAuthCache(app);
        //清除壁纸缓存
        WallpaperHelper.deleteCachedWallpaper();

        //初始化事件统计
        initEventManager();

        //语音播报的初始化
        initIntelliVoiceService(app);
        //KeepLive 初始化  保活机制初始化
        initKeepLive(app);

        SportNotificationManager.get();

        //屏幕相关的广播
        ScreenReceiver screenReceiver = SPReceiver.get(ScreenReceiver.class);
        // Both receivers are registered on the Application, so they stay active for the life of
        // the process, not of any one screen.
        app.registerReceiver(screenReceiver, screenReceiver.getIntentFilter());
        //监听网络变化的广播
        NetworkReceiver networkReceiver = SPReceiver.get(NetworkReceiver.class);
        app.registerReceiver(networkReceiver, networkReceiver.getIntentFilter());
        // observeForever attaches with no lifecycle owner, so this observer gets every network
        // event from here on. Each call adds a new instance.
        networkReceiver.getObservableAction().observeForever(new CommonNetworkReceiverObserver());

        // The completion flag is set by this posted task, which also notifies a listener
        // registered by the time it runs.
        SPExecutor.get().runOnUiThread(() -> {
            // A UI-thread caller that reads isAsyncInitComplete and, if false, sets a listener
            // cannot miss the callback, because this task runs after that caller's code.
            isAsyncInitComplete = true;
            // The listener may be unset or removed before the posted task runs.
            if (sOnInitCompleteListener != null) {
                sOnInitCompleteListener.onInitComplete();
            }
        });
        StartupTimeManager.printStartupLog("initWhenColdOpenAsync end");
    }

    /**
     * Called from both the push process and the main process; setup that needs the app's own user
     * and events is limited to the main process below.
     */
    public static void initRongIM(@NonNull Application app) {
        //小米推送
        RongPushClient.registerMiPush(app, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        //华为推送
        RongPushClient.registerHWPush(app);
        //服务器配置
        RongIM.setServerInfo(NetworkConfig.getIMNavigatorHost(), NetworkConfig.getIMFileServerHost());
        //初始化融云
        try {
            // A failure is only logged so startup can go on without IM.
            RongIM.init(ShanPaoApplication.getInstance());
        } catch (Exception e) {
            SLog.e(e);
        }

        if (SPConfig.getPackageName().equals(AppUtils.getCurrentProcessName(app))) {
            RIMLogic.get(app).registerEvent();
            RIMLogic.get(app).setUserInfo();
        }
        isInitIMRongSdk = true;
    }


    private static void initARouter() {
        if (SPConfig.isDebug()) {            // These two lines must be written before init, otherwise these configurations will be invalid in the init process
            ARouter.openLog();     // Print log
            ARouter.openDebug();   // Turn on debugging mode (If you are running in InstantRun mode, you must turn on debug mode! Online version needs to be closed, otherwise there is a security risk)
        }
        // Gets the Application through AppUtils, so SPConfig must already be set up.
        ARouter.init((Application) AppUtils.getContext());   // As early as possible, it is recommended to initialize in Application
    }

    private static void initFilePath(@NonNull Application app) {
        StaticVariable.initPath(app);
    }


    private static void initBitmapCache(@NonNull Application app) {
        // Image URLs whose host contains imagehost.example are fetched through TestHttp; all
        // others go through the default downloader.
        BitmapCache.init(app, StaticVariable.CacheFilePath, new BaseImageDownloader(app) {
            @Override
            protected InputStream getStreamFromNetwork(String url, Object extra) throws IOException {
                Uri uri = Uri.parse(url);
                if (uri != null && uri.getHost().contains("imagehost.example")) {
                    return TestHttp.get().download(url);
                }

                return super.getStreamFromNetwork(url, extra);
            }
        });
    }

    private static void initIntelliVoiceService(@NonNull Context context) {
        // Any Throwable from starting the service, such as the platform refusing a background
        // start, is logged so startup is not stopped.
        try {
            Intent mServiceIntent = new Intent(context, IntelliVoiceService.class);
            context.startService(mServiceIntent);
        } catch (Throwable throwable) {
            SLog.e(throwable);
        }

    }

    public static void initStepService() {
        // Public, so callers outside this class can restart the pedometer service; errors are
        // logged as in initIntelliVoiceService.
        try {
            Intent intent = new Intent();
            intent.setClass(AppUtils.getContext(), StepService.class);
            AppUtils.getContext().startService(intent);
        } catch (Throwable throwable) {
            SLog.e(throwable);
        }

    }

    private static void initKeepLive(@NonNull Application app) {
        //绑定服务
        KeepLive.init(new ServiceBean(StepService.class, "cn.zendarel.shanpao.action.STEP_SERVICE"));//进程保活
        KeepLive.start(app);//保活
        KeepLive.startD(app, "shanpaod", 90);
        LogUtils.setLogLevel(SPConfig.isDebug() ? 5 : 0);

    }

    private static void initEventManager() {
        EventManager.get().init();
    }

    private static void clearWeChatAuthCache(@NonNull Context context) {
        //只清除一次
        boolean isClear = SharedPreferencesUtils.getSharedPreferences(context, "clear_weixin_auth_cache", false);
        if (!isClear) {
            AuthSpUtils.clearWeixin();
            // Apart from AuthSpUtils.clearWeixin, the weixinfull preference file is emptied with
            // apply, which writes asynchronously.
            SharedPreferences sharedPreferences = context.getSharedPreferences("weixinfull", Context.MODE_PRIVATE);
            sharedPreferences.edit().clear().apply();
            SharedPreferencesUtils.saveSharedPreferences(context, "clear_weixin_auth_cache", true);
        }
    }

    /**
     * Not called from the startup methods in this class; callers start it when they need it.
     */
    public static void initTuSdk(@NonNull Application app) {
        TuSdk.init(app, "YOUR_TUSDK_APP_KEY");
        TuSdk.enableDebugLog(SPConfig.isDebug());
    }


    public static void initMusicSdk(@NonNull Application app) {
        // User id and phone go through String.valueOf, so they are always passed as strings.
        MiguCzlySDK.getInstance().init(app)
                .setSmartDeviceId(DevicesUtils.getDeviceId())
                .setUid(String.valueOf(UserInfo.get().getUser_id()))
                .setKey("YOUR_MUSIC_SDK_KEY")
                .setPhoneNum(String.valueOf(UserInfo.get().getBind_phone()));

        PlayMusicClient.getInstance().init(app, false);
    }

    /**
     * Sets the static login state from the stored session, then registers CommonUserObserver so
     * later login and logout changes keep that state current.
     */
    private static void initUser() {
        UserService userService = SPService.getUserService();
        if (userService.isLogined()) {
            ShanPaoApplication.sUserInfo = userService.getUserInfo();
            ShanPaoApplication.isCurrLogined = true;
            AuthorizeUtil.initWapToken(AppUtils.getContext(), userService.getUserInfo());
        } else {
            AuthorizeUtil.clearWapToken(AppUtils.getContext());
        }

        userService.addUserObserver(new CommonUserObserver());
    }

    @Nullable
    public static Boolean checkVersion() {
        // 0 means no version has been stored yet, which is the default on a fresh install.
        int lastVersion = SharedPreferencesCache.getDefault().getInt("version_code", 0);
        int versionCode = AppUtils.getVersionCode();
        // Returns null for a normal launch, false for a first install and true for an upgrade or
        // reinstall over a different version. Stored 40 with current 40 gives null and no write;
        // stored 0 stores 40 and gives false; stored 39 stores 40 and gives true.
        if (lastVersion != 0 && lastVersion == versionCode) {
            StartupTimeManager.printStartupLog("common launch");
            return null;
        }
        SharedPreferencesCache.getDefault().putInt("version_code", versionCode);
        if (lastVersion == 0) {
            StartupTimeManager.printStartupLog("first installation launch");
            return false;
        }
        StartupTimeManager.printStartupLog("overly installation launch");
        return true;

    }

    public static void setOnInitCompleteListener(OnInitCompleteListener listener) {
        // If set after the posted task in initWhenColdOpenAsync has already run, no callback
        // comes; check isAsyncInitComplete first.
        sOnInitCompleteListener = listener;
    }

    public static void removeOnInitCompleteListener() {
        // Clearing the slot before the posted task runs means no callback is made.
        sOnInitCompleteListener = null;
    }

    public static boolean isAsyncInitComplete() {
        return isAsyncInitComplete;
    }

    /**
     * Called once on the UI thread, from the task posted at the end of initWhenColdOpenAsync.
     */
    public interface OnInitCompleteListener {
        void onInitComplete();
    }
}
