/*
 * Keeps app-wide login state in step with the user service by answering its callbacks. On login or
 * info change it reloads the static user info in ShanPaoApplication, refreshes the web token and
 * re-initialises smart voice. A real login also connects the IM server unless it is already
 * connected. Logout clears that state, the IM session, cookies, saved group, notifications and
 * caches, broadcasts exit intents and stops any active run. One instance is created and registered
 * in InitializeUtils.initUser, after SPService.init has run.
 */
package com.milelio.shanpao.core.initialize;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.UserObserver;
import cn.zendarel.component.communication.user.UserService;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.tool.util.RunUtils;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.smartvoice.utils.SmartVoiceManager;
import com.milelio.shanpao.common.webview.AuthorizeUtil;
import com.milelio.shanpao.ui.first.login.SmsCodeTextView;
import com.milelio.shanpao.ui.groups.group.home.GroupHomeActivity;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
import com.milelio.shanpao.ui.im.logic.RIMLogic;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.AudioDialogManager;
import com.milelio.shanpao.webviewlib.webview.utils.WebViewUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class CommonUserObserver implements UserObserver {

    /**
     * Taken when the observer is built, so SPService.init must already have run.
     * InitializeUtils.initUser meets this by creating the observer after that call.
     */
    private UserService mUserService = SPService.getUserService();

    /**
     * Package-private, so only code in this package, such as InitializeUtils.initUser, creates it.
     */
    CommonUserObserver() {
    }

    @Override
    public void onInfoChanged() {//登录和用户信息有更新的时候，调用
        // The static copy is what other code reads, so it is refreshed on every change, not only
        // at login.
        ShanPaoApplication.sUserInfo = mUserService.getUserInfo();
        AuthorizeUtil.initWapToken(AppUtils.getContext(), mUserService.getUserInfo());
        //用户信息更新的时候，初始化智能语音

        if (SmartVoiceManager.getInstance() != null) {
            SmartVoiceManager.getInstance().initIfNecessary();
        }
        RunUtils.setStepLength(null);
    }

    @Override
    public void onLoginFromNobody() {
        // Unlike onInfoChanged, both login paths also set the logged-in flag and connect to the IM
        // server.
        ShanPaoApplication.sUserInfo = mUserService.getUserInfo();
        ShanPaoApplication.isCurrLogined = true;
        AuthorizeUtil.initWapToken(AppUtils.getContext(), mUserService.getUserInfo());
        if (SmartVoiceManager.getInstance() != null) {
            SmartVoiceManager.getInstance().initIfNecessary();
        }
        connectRIMServer();
    }

    @Override
    public void onLoginFromVisitor() {
        // The visitor path differs from onLoginFromNobody only by dropping the home repository
        // registration first, before user data is swapped.
        HomeActivity.unregisterRepository();
        ShanPaoApplication.sUserInfo = mUserService.getUserInfo();
        ShanPaoApplication.isCurrLogined = true;
        AuthorizeUtil.initWapToken(AppUtils.getContext(), mUserService.getUserInfo());

        //登录成功的时候，初始化智能语音
        if (SmartVoiceManager.getInstance() != null) {
            SmartVoiceManager.getInstance().initIfNecessary();
        }
        connectRIMServer();
    }

    @Override
    public void onLogout(boolean autoLogout) {//登出时调用
        // The cast assumes AppUtils holds the Application context; this app passes that same
        // object to the cleanup calls below.
        Application app = (Application) AppUtils.getContext();
        ShanPaoApplication.sUserInfo = null;
        ShanPaoApplication.isCurrLogined = false;
        HomeActivity.unregisterRepository();
        WebViewUtils.clearCookies(app);
        // IM logout runs before disconnect, while the connection is still open.
        RIMLogic.get(app).logout();
        RIMLogic.get(app).disconnectIM();
        //清除用户已保存的群
        GroupHomeActivity.saveSavedGroup(app, 0);
        //登出的时候，清除短信验证码的时间记录
        SmsCodeTextView.removeLastSmsCodeTime();

        Intent intent = new Intent();
        // The home_exit receiver learns from RIM_OFFLINE whether this logout was automatic.
        intent.putExtra("RIM_OFFLINE", autoLogout);
        intent.setAction("home_exit");
        app.sendBroadcast(intent);
        app.sendBroadcast(new Intent("conversation_activity_exit"));
        NotificationManagerCompat.from(AppUtils.getContext()).cancelAll();
        //重置 SportModel
        SportModel.getInstance().resetCache();
        AudioDialogManager.getInstance().clearAudio();
        AuthorizeUtil.clearWapToken(app);
        
        //退出登录的时候，初始化智能语音
        if (SmartVoiceManager.getInstance() != null) {
            SmartVoiceManager.getInstance().initIfNecessary();
        }

        // An ongoing or paused run is stopped, passing false, so no run continues after logout.
        if (RunManager.get().isRunningOrPause()) {
            RunManager.get().stop(false);
        }
    }

    private static void connectRIMServer() {
        // Calling equals on the CONNECTED constant keeps a null status from throwing; null counts
        // as not connected and a connect is requested.
        if (!RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.equals(RongIM.getInstance().getCurrentConnectionStatus())) {
            RIMLogic.get(ShanPaoApplication.getInstance()).connectRimServer(null);
        }
    }
}
