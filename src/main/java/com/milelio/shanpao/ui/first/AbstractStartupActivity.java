/*
 * Runs the app's first screen. Creation passes through a permission aspect that calls back into
 * onCreateBody, and the user must then accept the CTA notice and grant phone-state and storage
 * permissions before init runs. When the activity is not the task root, init configures login and
 * tracking libraries, hands any deep link to UriParser and finishes. Otherwise it shows the
 * startup page and calls initData, which starts app initialization and picks the next step. That
 * step passes a status to the subclass's doNext or falls back to handleForward.
 */
package com.milelio.shanpao.ui.first;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.developer.see.See;
import cn.zendarel.component.miguauthpay.__MiguAuth;
import cn.zendarel.component.network.body.RequestDataCreate;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.statistics.StatisticsUtils;
import cn.zendarel.component.statistics.cpa.CpaStatistician;
import cn.zendarel.component.statistics.eventlog.EventAgent;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.PermissionUtils;
import cn.zendarel.library.base.util.SLog;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.hujiang.permissiondispatcher.PermissionListener;
import com.milelio.shanpao.CrashHandler;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.smartvoice.utils.SmartVoiceManager;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.core.initialize.InitializeUtils;
import com.milelio.shanpao.core.initialize.StartupTimeManager;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.cmcc.bean.ImplicitAuthReq;
import com.milelio.shanpao.ui.cmcc.bean.ImplicitAuthRsp;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;
import com.zendarel.unionsdk.api.InitMonkeySdk;
import com.midaza.see.plugins.AppVersionTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class AbstractStartupActivity extends Activity {

    // 权限切面织入 onCreate 所用的连接点
    private static final JoinPoint.StaticPart ON_CREATE_JOIN_POINT;

    static {
        // Describes execution of the protected (modifier 4) onCreate taking one Bundle; the
        // runtime join point in onCreate is built from this static part.
        Factory factory = new Factory("AbstractStartupActivity.java", AbstractStartupActivity.class);
        ON_CREATE_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.first.AbstractStartupActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 58);
    }

    private CTALayout mCTALayout;
    protected ForwardThread mForwardThread;

    protected String mIsLingXi ="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // The state array order (activity, bundle, join point) must match the indices read by
            // AbstractStartupActivityOnCreateClosure.run, which leads to onCreateBody.
            JoinPoint point = Factory.makeJP(ON_CREATE_JOIN_POINT, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new AbstractStartupActivityOnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked or not, leave onCreate unwrapped.
            throw rethrow(throwable);
        }
    }

    // 由权限切面回调执行的 onCreate 实际逻辑
    void onCreateBody(Bundle savedInstanceState, JoinPoint point) {
        // super.onCreate runs only here, so the activity is set up only if the advice proceeds to
        // the closure.
        super.onCreate(savedInstanceState);
        checkCTA();

    }

    /**
     * Without CTA acceptance the consent layout becomes the whole content view, and permission
     * checks wait until its callback reports true; a false result leaves the layout up.
     */
    private void checkCTA() {
        if (AppUtils.hasCTAAuthentication()) {
            checkBasePermission();
        } else {
            mCTALayout = new CTALayout(this);
            mCTALayout.setCallback(aBoolean -> {
                if (aBoolean) {
                    mCTALayout.setVisibility(View.GONE);
                    checkBasePermission();
                    mCTALayout = null;
                }
            });
            setContentView(mCTALayout);
        }
    }

    private void checkBasePermission() {
        if (PermissionUtils.checkPermissions(this,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE })) {
            init();
        } else {
            requestBasePermission();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping without both permissions ends the whole process, not just this activity.
        if (!PermissionUtils.checkPermissions(this,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE })) {
            System.exit(0);
        }
    }

    /**
     * Each denial asks again with no limit, so init runs only after both permissions are granted.
     */
    private void requestBasePermission() {
        PermissionUtils.requestBasePermission(this, new PermissionListener() {
            @Override
            public void permissionGranted() {
                init();
            }

            @Override
            public void permissionDenied() {
                requestBasePermission();
            }
        });
    }


    private void init() {
        RequestDataCreate.creataRequestHeader();
        See.init(getApplication());

        __MiguAuth.configWeChat(LoginOfThird.WEIXIN_APP_ID_FOR_SDK_AUTH(), LoginOfThird.WEIXIN_APP_SECRET_FOR_SDK_AUTH());// 微信
        __MiguAuth.configQQ(LoginOfThird.QZone_APP_ID(), LoginOfThird.QZone_APP_SECRET());//QQ
        __MiguAuth.configWeibo(LoginOfThird.Sina_APP_ID(), LoginOfThird.Sina_APP_SECRET(), "http://sns.whalecloud.com/sina2/callback");//微博

        AppVersionTracker.track();

        boolean isTaskRoot = isTaskRoot();
        SLog.d(getClass().getSimpleName(), "isTaskRoot : " + isTaskRoot);

        Bundle bd = getIntent().getExtras();
        if(bd!=null){
            if(bd.containsKey("LX_INTENT")){
                mIsLingXi = bd.getString("LX_INTENT");
            }
        }
        // When the activity sits above others in its task, a launch URI is only handed to
        // UriParser and logged as startup event 3. The activity then finishes without the startup
        // page or initData.
        if (!isTaskRoot()) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                UriParser.handleUri((Activity) this, uri);
                StartupTimeManager.sendStartupEvent(3);
            }
            finish();
            return;
        }
            StartupTimeManager.get().showStartupPage();
        boolean isAsyncInitComplete = InitializeUtils.isAsyncInitComplete();
        // A launch URI that arrives after background init has finished gets a transparent theme
        // instead of initView.
        if (getIntent().getData() != null && isAsyncInitComplete) {
            setTheme(R.style.Transparent_Activity);
        } else {
            initView();
        }
        initData();
    }

    @Override
    public void onBackPressed() {
        //启动页不允许按返回键退出
    }

    @Override
    protected void onDestroy() {
        // Drops the completion listener set in initData so it cannot call back after the activity
        // is gone.
        InitializeUtils.removeOnInitCompleteListener();
        super.onDestroy();
    }

    protected void initData() {
        InitMonkeySdk.loadAmber(getApplication());
        // Routing runs on the UI thread. Async init, cold-open statistics and the last crash
        // report, sent only when online and non-empty, run on the disk IO executor.
        SPExecutor.get().runOnUiThread(() -> {
            SPExecutor.get().executeOnDiskIO(() -> {
                InitializeUtils.initWhenColdOpenAsync(AppUtils.getApplication());
                StatisticsUtils.coldOpen();//执行活动数据统计接口。
                if (NetUtils.isConnected()) {
                    String info = CrashHandler.get().getLastCrashInfo();
                    if (!TextUtils.isEmpty(info)) {
                        EventAgent.onEvent("006001").put("info", info).send();
                    }
                }
            });

            CpaStatistician.onEvent("cold_open"); // cpa统计,冷启动

            // The listener unlocks mForwardThread once background init completes; this class never
            // assigns that field, so the unlock happens only if a subclass sets it.
            if (!InitializeUtils.isAsyncInitComplete()) {
                InitializeUtils.setOnInitCompleteListener(() -> {
                    if (mForwardThread != null && mForwardThread.isLocked()) {
                        mForwardThread.unlock();
                    }
                });
                InitializeUtils.initWhenColdOpen(AppUtils.getApplication());
                if(SmartVoiceManager.getInstance()!=null) {
                    SmartVoiceManager.getInstance().init();
                }
                SportUtils.isNeedTransformtoFeatureTab = true;
                if (SPService.getUserService().isLogined()) {
                    UserInfo userInfo = UserInfo.get();
                    if (userInfo.getIs_third() == 0 && userInfo.getUser_name() != null) {
                        try {
                            MobileHttp.getInstance().post(new ImplicitAuthReq(userInfo.getUser_name()),
                                    new ResCallBack<ImplicitAuthRsp>() {
                                        @Override
                                        public void onFailure(int statusCode, String responseString, Throwable throwable) {
                                        }

                                        @Override
                                        public void onSuccess(ImplicitAuthRsp o, String responseString) {
                                        }

                                        @Override
                                        public void onErrCode(String errCode, String errStr) {
                                        }
                                    });
                        } catch (Exception e) {
                            SLog.e(e);
                        }
                    }
                }
            }
            // A launch URI wins: a URI with an empty host gives doNext(3) and one with a host
            // gives doNext(0). Otherwise an active or paused run, or a RUNNING extra, gives 2, and
            // only then does handleForward run.
            Uri uri = getIntent().getData();
            if (null != uri) {
                if (TextUtils.isEmpty(uri.getHost())) {
                    doNext(3);
                } else {
                    doNext(0);
                }
                return;
            }

            if(RunManager.get().isRunningOrPause()|| "RUNNING".equals(mIsLingXi)){
                doNext(2);
                return;
            }

            handleForward();
        });
    }

    protected abstract void initView();

    protected abstract void doNext(int status);

    protected abstract void handleForward();

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets any
        // Throwable be thrown, and the return type allows writing throw rethrow(t).
        throw (T) thrown;
    }
}
