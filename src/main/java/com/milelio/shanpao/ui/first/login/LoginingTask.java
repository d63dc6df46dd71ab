/*
 * Signs a user in after the login UI hands back a verify token, and reports the outcome through
 * __MiguAuth.onLoginResult. openLoginActivity opens that UI and creates a LoginingTask on the
 * current activity; loginBySdk validates the token. For WECHAT logins it may first run an account
 * find-back exchange before login. login asks AppLoginer for the user list. The onLogined
 * overloads narrow that list to one user, show any phone-change hint, then save the user and route
 * to the home or phone-binding screen. The instance fields hold the activity, platform and login
 * type shared by all of these callbacks.
 */
package com.milelio.shanpao.ui.first.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zendarel.component.base.manager.ActivityManager;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.miguauthpay.ThirdPlatform;
import cn.zendarel.component.miguauthpay.__MiguAuth;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.cpa.CpaStatistician;
import cn.zendarel.component.user.AuthInfoManager;
import cn.zendarel.component.user.UserUtils;
import cn.zendarel.component.user.bean.TokenValidateRsp;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.util.AppUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.external.thirdauth.ThirdLoginUI;
import com.milelio.shanpao.external.thirdauth.miguauth.AppLoginer;
import com.milelio.shanpao.external.thirdauth.miguauth.TokenChecker;
import com.milelio.shanpao.external.thirdauth.sync.AuthDataSyncUtils;
import com.milelio.shanpao.ui.first.BindLoginPhoneNumActivity;
import com.milelio.shanpao.ui.first.LoginingActivity;
import com.milelio.shanpao.ui.first.login.bean.FindAccountRequest;
import com.milelio.shanpao.ui.first.login.bean.FindAccountResponse;
import com.milelio.shanpao.ui.first.login.bean.GetAccountListRequest;
import com.milelio.shanpao.ui.first.login.bean.GetAccountListResponse;
import com.milelio.shanpao.ui.first.login.bean.IsFindAccountRequest;
import com.milelio.shanpao.ui.first.login.bean.IsFindAccountResponse;
import com.milelio.shanpao.ui.first.login.dialog.LoginDialog;
import com.milelio.shanpao.ui.first.login.dialog.MultiAccountDialog;
import com.milelio.shanpao.ui.groups.group.GroupUtils;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteUtils;
import com.milelio.shanpao.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Instances are created only inside openLoginActivity's token callback, which calls loginBySdk at
 * once, so every instance runs with the SDK platform and type 3.
 */
public class LoginingTask {
    private static final String TAG = LoginingTask.class.getSimpleName();
    /**
     * Values compared with IsFindAccountResponse.type and sent as
     * GetAccountListRequest.isFind_flag; only type 3 opens the find-back dialog, and any other
     * type goes straight to login.
     */
    private static final int FIND_ACCOUNT_TYPE_EXIST = 1;
    private static final int FIND_ACCOUNT_TYPE_NO_RESULT = 2;
    private static final int FIND_ACCOUNT_TYPE_NEED_FIND_BACK = 3;

    /**
     * Not final: replaced with the previous activity whenever it is a WXEntryActivity, so dialogs
     * and later intents attach to that screen instead.
     */
    Activity activity;
    /**
     * Kept so a second find-back response dismisses the dialog already showing before a new one is
     * built.
     */
    CenterDialog mConfirmDialog;
    /**
     * Assigned only in loginBySdk (value 3); saveUserInfoAndNext maps it to a login-time update
     * type and uses it to choose the post-login screen.
     */
    private int thirdType;
    /**
     * Passed to every onLoginResult call; it stays null until loginBySdk sets it.
     */
    private ThirdPlatform thirdPlatform;

    private LoginingTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * thirdPlatform and thirdType are set before the token check so that every later success or
     * failure report names the SDK platform (login type 3, as LoginingActivity sets it).
     */
    private void loginBySdk(String verifyToken) {
        thirdPlatform = ThirdPlatform.MIGU_AUTH_SDK;
        thirdType = 3;
        TokenChecker.checkToken(verifyToken, resp -> {
            // A null validation result ends the login with the generic verify-failure message.
            if (resp == null) {
                onLoginFail(SportUtils.toString(R.string.common_verify_fail));
                return;
            }
            // Only a WECHAT auth type asks the server whether an older account must be found back;
            // every other type logs in with the validated response directly.
            if ("WECHAT".equalsIgnoreCase(resp.getAuthType())) {
                // 微信一键登录
                IsFindAccountRequest request = new IsFindAccountRequest();
                request.phone = resp.getMsisdn();
                request.macId = PhoneUtils.getPhoneMacAddr(AppUtils.getContext());
                // The login origin open id serves as both the new uuid and the third-party token
                // sent to the server.
                request.new_uuid = resp.getLoginOriginOpenId();
                request.third_token = resp.getLoginOriginOpenId();
                request.third_avatar_url = resp.getExtAvatar();
                request.third_nickname = resp.getExtNickname();
                request.postNoCache(new ResCallBack<IsFindAccountResponse>() {
                    @Override
                    public void onSuccess(IsFindAccountResponse response, String orgRes) {
                        // Type 3 means an old account may be found back, so the user is asked
                        // before login continues; any other type logs in immediately.
                        if (response.type == FIND_ACCOUNT_TYPE_NEED_FIND_BACK) {
                            // A dialog needs a live window, so the WeChat callback activity is
                            // swapped for the one beneath it in the ActivityManager stack.
                            if (activity instanceof WXEntryActivity || activity instanceof org.milelio.shanpao.wxapi.WXEntryActivity) {
                                activity = ActivityManager.get().getPreviousActivity();
                            }
                            // Dismissing the previous dialog first prevents two find-back dialogs
                            // stacking when responses repeat.
                            if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
                                mConfirmDialog.dismiss();
                            }
                            mConfirmDialog = new CenterDialog(activity, false)
                                    .hideTitle()
                                    .setMessage(SportUtils.toString(R.string.common_find_old_account));
                            mConfirmDialog.getRightButton().setText(R.string.common_confirm_find_back);
                            mConfirmDialog.getRightButton().setTextColor(DisplayUtils.getColor(R.color.primary1));
                            mConfirmDialog.getLeftButton().setText(R.string.common_dismiss_find_back);
                            mConfirmDialog.getLeftButton().setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
                            mConfirmDialog.setOnButtonClickListener((dialog, which) -> {
                                // which == 2 takes the find-back path, which requests old accounts
                                // with the EXIST flag and links one if found; any other value
                                // sends the NO_RESULT flag and then logs in whatever the server
                                // answers.
                                if (which == 2) {
                                    ThirdLoginUI ui = new ThirdLoginUI();
                                    ui.wechatLogin(activity, map -> {
                                        // A fresh WeChat authorization must yield a "unionid"; it
                                        // becomes old_uuid, and without it the login fails with
                                        // the WeChat-verify message.
                                        if (map != null && map.get("unionid") != null) {
                                            GetAccountListRequest getAccountListRequest = new GetAccountListRequest();
                                            getAccountListRequest.isFind_flag = FIND_ACCOUNT_TYPE_EXIST;
                                            getAccountListRequest.old_uuid = map.get("unionid");
                                            getAccountListRequest.mac_id = PhoneUtils.getPhoneMacAddr(AppUtils.getContext());
                                            getAccountListRequest.postNoCache(new ResCallBack<GetAccountListResponse>() {
                                                @Override
                                                public void onSuccess(GetAccountListResponse response, String orgRes) {
                                                    // With no old accounts (null or empty list) there is
                                                    // nothing to link, so the plain login runs;
                                                    // otherwise a FindAccountRequest pairs the old
                                                    // unionid with the new open id.
                                                    if (response.old_list == null || response.old_list.size() == 0) {
                                                        login(resp);
                                                    } else {
                                                        FindAccountRequest findAccountReq = new FindAccountRequest();
                                                        findAccountReq.new_uuid = resp.getLoginOriginOpenId();
                                                        findAccountReq.macId = PhoneUtils.getPhoneMacAddr(AppUtils.getContext());
                                                        findAccountReq.old_uuid = map.get("unionid");
                                                        findAccountReq.third_token = resp.getLoginOriginOpenId();
                                                        findAccountReq.type = 0;
                                                        findAccountReq.phone = resp.getMsisdn();
                                                        findAccountReq.postNoCache(new ResCallBack<FindAccountResponse>() {
                                                            @Override
                                                            public void onSuccess(FindAccountResponse response, String orgRes) {
                                                                // Linking succeeded, so the same validated response
                                                                // is used to log in; any error on this path fails
                                                                // with the old-account message instead.
                                                                login(resp);
                                                            }

                                                            @Override
                                                            public void onFailure(int statusCode, String orgRes, Throwable e) {
                                                                onLoginFail(SportUtils.toString(R.string.common_verify_old_account));
                                                            }

                                                            @Override
                                                            public void onErrCode(String errCode, String orgRes) {
                                                                onLoginFail(SportUtils.toString(R.string.common_verify_old_account));
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onFailure(int statusCode, String orgRes, Throwable e) {
                                                    onLoginFail(SportUtils.toString(R.string.common_verify_old_account));
                                                }

                                                @Override
                                                public void onErrCode(String errCode, String orgRes) {
                                                    onLoginFail(SportUtils.toString(R.string.common_verify_old_account));
                                                }
                                            });
                                        } else {
                                            onLoginFail(SportUtils.toString(R.string.common_verify_wechat_failed));
                                        }
                                    });
                                } else {
                                    ThirdLoginUI ui = new ThirdLoginUI();
                                    ui.wechatLogin(activity, map -> {
                                        if (map != null && map.get("unionid") != null) {
                                            GetAccountListRequest getAccountListRequest = new GetAccountListRequest();
                                            // On this path a server error does not stop the user:
                                            // the failure is only toasted and login still runs
                                            // with the same response.
                                            getAccountListRequest.isFind_flag = FIND_ACCOUNT_TYPE_NO_RESULT;
                                            getAccountListRequest.mac_id = PhoneUtils.getPhoneMacAddr(AppUtils.getContext());
                                            getAccountListRequest.old_uuid = map.get("unionid");
                                            getAccountListRequest.postNoCache(new ResCallBack<GetAccountListResponse>() {
                                                @Override
                                                public void onSuccess(GetAccountListResponse response, String orgRes) {
                                                    login(resp);
                                                }

                                                @Override
                                                public void onFailure(int statusCode, String orgRes, Throwable e) {
                                                    ToastUtils.show(SportUtils.toString(R.string.common_verify_old_account));
                                                    login(resp);
                                                }

                                                @Override
                                                public void onErrCode(String errCode, String orgRes) {
                                                    ToastUtils.show(SportUtils.toString(R.string.common_verify_old_account));
                                                    login(resp);
                                                }
                                            });
                                        } else {
                                            onLoginFail(SportUtils.toString(R.string.common_verify_wechat_failed));
                                        }
                                    });
                                }
                                return true;
                            });
                            // A finishing activity cannot show the dialog, so the attempt is
                            // reported as a verify exception instead of waiting for a tap that
                            // will never come.
                            if (!activity.isFinishing()) {
                                mConfirmDialog.show();
                            } else {
                                onLoginFail(SportUtils.toString(R.string.common_verify_exception));
                            }
                        } else {
                            login(resp);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String orgRes, Throwable e) {
                        onLoginFail(SportUtils.toString(R.string.common_verify_old_account));
                    }

                    @Override
                    public void onErrCode(String errCode, String orgRes) {
                        onLoginFail(SportUtils.toString(R.string.common_verify_old_account));
                    }
                });
            } else {
                login(resp);
            }
        });
    }

    /**
     * Default entry with no chosen user id; the two-argument overload is reached again with an id
     * only after MultiAccountDialog returns a selection.
     */
    final void login(TokenValidateRsp resp) {
        login(resp, null);
    }

    /**
     * AppLoginer performs the server login; userId is null on the first pass and carries the
     * picked account id on the second.
     */
    private void login(TokenValidateRsp resp, final Long userId) {
        AppLoginer.login(resp,
                userId,
                new AppLoginer.OnLoginListener() {

                    @Override
                    public void onLoginSuccess(@NonNull List<UserInfo> userList) {
                        // The progress HUD is closed only on success; the failure path reports
                        // through onLoginFail instead.
                        ProgressDialogUtils.closeHUD();
                        onLogined(userList, resp);
                    }

                    @Override
                    public void onLoginFail(int errCode, String errorMsg) {
                        // The failure is recorded for statistics before any branching. Error code
                        // 201010 is routed to the ban message, and other codes fall through to a
                        // toast.
                        CpaStatistician.onUserLoginFailed(resp);
                        if (errCode == 201010) {
                            onLoginBan();
                        } else {
                            // A non-zero code is translated through Codes.GetCode; a zero code
                            // shows the server's own message. The outer failure is then reported
                            // with null because the toast already carried the text.
                            if (errCode != 0) {
                                ToastUtils.show(Codes.GetCode(String.valueOf(errCode)));
                            } else {
                                ToastUtils.show(errorMsg);
                            }
                            // The qualifier is required: inside this listener the name onLoginFail
                            // resolves to the two-argument override, so the one-argument outer
                            // method must be named through LoginingTask.this.
                            LoginingTask.this.onLoginFail(null);
                        }
                    }
                });
    }

    private void onLoginBan() {
        onLoginFail(SportUtils.toString(R.string.ban_login));
    }

    final void onLoginFail(String msg) {
        // Failure is always reported against the current thirdPlatform, so it is null if called
        // before loginBySdk runs.
        __MiguAuth.onLoginResult(thirdPlatform, false, msg);
    }

    /**
     * 登录成功
     */
    private void onLogined(final List<UserInfo> userList, final TokenValidateRsp tokenValidateRsp) {
        // Exactly one account proceeds directly; any other size, including zero, shows LoginDialog
        // so the user can pick one, and cancelling reports a failure.
        if (userList.size() == 1) {
            onLogined(userList.get(0), tokenValidateRsp);
        } else {
            final LoginDialog loginDialog = new LoginDialog(activity, userList) {

                @Override
                public void onCancel(DialogInterface dialog) {
                    onLoginFail("取消登录");
                }
            };

            // position indexes the same userList given to the dialog, so the tapped row maps
            // straight to its UserInfo.
            loginDialog.setItemChick((parent, view, position, id) -> {
                loginDialog.dismiss();
                UserInfo userInfo = userList.get(position);
                onLogined(userInfo, tokenValidateRsp);
            });
            loginDialog.show();
        }
    }

    private void onLogined(final UserInfo user, final TokenValidateRsp tokenValidateRsp) {
        // On the SDK platform, a user with a non-empty bound-account list must pick one. The pick
        // restarts login with that user_id, and null from the dialog means cancel.
        if (thirdPlatform == ThirdPlatform.MIGU_AUTH_SDK
                && user.getBind_user_list() != null
                && !user.getBind_user_list().isEmpty()) {
            if (activity instanceof WXEntryActivity || activity instanceof org.milelio.shanpao.wxapi.WXEntryActivity) {
                activity = ActivityManager.get().getPreviousActivity();
            }
            // 用户绑定列表选择
            new MultiAccountDialog(activity, user.getBind_user_list(), innerUser -> {
                if (innerUser == null) {
                    onLoginFail("登录取消");
                } else {
                    login(tokenValidateRsp, Long.valueOf(innerUser.user_id));
                }
            }).show();
            return;
        }
        // Account info is saved under type 1 only for the SDK platform and only when a validation
        // response exists.
        if (thirdPlatform == ThirdPlatform.MIGU_AUTH_SDK && tokenValidateRsp != null) {
            AuthInfoManager.saveAuthInfo(1, new AuthInfoManager.CmccAccountInfo(tokenValidateRsp));
        }
        //有绑定手机，则说明发生了变更
        String hint = null;
        // A hint appears only when a bound phone exists. Dialogue type 1 or 2 formats a change
        // notice with the phone inserted twice; any other type uses the server's popup text, which
        // may itself be empty.
        String phoneNum = user.getBind_phone();
        if (!TextUtils.isEmpty(phoneNum)) {
            int dialogCode = user.getThird_login_dialogue_type();
            if (dialogCode == 1 || dialogCode == 2) {
                // 发生了变更
                if (dialogCode == 1) { // 初次变更
                    hint = String.format("您的微博账号已绑定了手机号: %s；下次也可用手机号: %s登录该账户", phoneNum, phoneNum);
                } else { // 连续变更
                    hint = String.format("您的微博账号已在示例平台绑定了新手机号：%s；下次也可用新手机号：%s登录该账户", phoneNum, phoneNum);
                }
            } else {
                hint = user.getQq_popup_msg();
            }
        }
        // 如果需要变更提示
        if (!TextUtils.isEmpty(hint)) {
            new CenterDialog(activity, false).setMessage(hint).hideLeftButton()
                    .setRightText("我知道了")
                    .setOnButtonClickListener((dialog, which) -> {
                        saveUserInfoAndNext(user);
                        return true;
                    }).show();
        } else {
            saveUserInfoAndNext(user);
        }
        // Runs right after the hint dialog is shown, so the step-sync flag is cleared before the
        // user taps it as well as on the no-hint path.
        SPUtils.put(activity.getApplicationContext(), "pre_has_sync_today_stepnum_from_server", false);
    }

    private void saveUserInfoAndNext(UserInfo user) {
        // Read before saveUserInfo so the routing below depends on the state that existed before
        // this login wrote its user.
        boolean isNobody = SPService.getUserService().isNobody();
        //只有用户身份为组成员时才能保存圈子信息
        if (user.getIs_group_user() == 1 && user.getGrouplist() != null && user.getGrouplist().size() > 0) {
            GroupUtils.saveEnter(user.getUser_id(), GsonUtils.toString(user.getGrouplist().get(0)));
        }
        // A zero weight or height (compared through FloatUtils.isEquals) is replaced with defaults
        // of 67.7 and 169.7 before saving.
        if (FloatUtils.isEquals(user.getWeight(), 0)) {
            user.setWeight(67.7);
        }
        if (FloatUtils.isEquals(user.getHeight(), 0)) {
            user.setHeight(169.7);
        }
        SPService.getUserService().saveUserInfo(user);
        // The update type is derived from thirdType, so a different login type would record a
        // different login-time category.
        AppLoginer.updateLoginTime(AppLoginer.getUpdateType(thirdType));
        UserUtils.refreshUserInfo(null);
        AuthDataSyncUtils.getAuthData(7, thirdType == 7);
        // When the previous state is not nobody, home is opened in a cleared new task and success
        // is reported; the early return skips analytics and phone binding.
        if (!isNobody) {
            Intent intent = new Intent(activity, HomeActivity.class);
            __MiguAuth.onLoginResult(thirdPlatform, true, null);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return;
        }
        // Type 3 records an analytics sign-in under the user id and goes home. Other types go to
        // phone binding when is_bind is 1, and home otherwise.
        if (thirdType == 3) {
            MobclickAgent.onProfileSignIn("CMCC", String.valueOf(user.getUser_id()));
            gotoHomeActivityAndFinish();
        } else {
            if (user.getIs_bind() == 1) {
                // 跳转绑定手机并结束界面
                gotoBindLoginPhoneNumAndFinish();
            } else {
                gotoHomeActivityAndFinish();
            }
        }
    }

    private void gotoBindLoginPhoneNumAndFinish() {
        // The bind screen is launched before success is reported and the login UIs are closed.
        BindLoginPhoneNumActivity.launch(activity, 1, false, 0);
        delayPostLoginResult();
    }

    private void gotoHomeActivityAndFinish() {
        // A missing or zero system setting marks the first login, and only then is the route
        // red-dot state fetched before home opens.
        boolean isFirstLaunch = Settings.System.getInt(activity.getContentResolver(), "is_new_user_login", 0) == 0;
        SLog.d("gotoHomeActivityAndFinish  isNewUserLogin = " + isFirstLaunch);
        if (isFirstLaunch) {
            RouteUtils.getRouteRedDotReminder(routeRedDotBean -> {
                Intent intent = new Intent(activity, HomeActivity.class);
                SLog.d("gotoHomeActivityAndFinish  isShowRedDot = " + routeRedDotBean.isShowRedDot);
                // The extra is true only when the fetched flag equals 1, telling HomeActivity
                // whether to show the red dot.
                intent.putExtra("need_show_red_dot", routeRedDotBean.isShowRedDot == 1);
                activity.startActivity(intent);
                delayPostLoginResult();
                // From API 23 the setting can be written only with write-settings permission;
                // without it the flag stays 0, so the next login again counts as first.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.System.canWrite(activity)) {
                        Settings.System.putInt(activity.getContentResolver(), "is_new_user_login", 1);
                    }
                } else {
                    Settings.System.putInt(activity.getContentResolver(), "is_new_user_login", 1);
                }
            });
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            delayPostLoginResult();
        }
    }

    private void delayPostLoginResult() {
        // Success is reported before finishAllUI, so the result is delivered while the login UI
        // still exists.
        __MiguAuth.onLoginResult(thirdPlatform, true, null);
        __MiguAuth.finishAllUI();
    }

    /**
     * 微信/手机登录
     */
    public static void openLoginActivity() {
        // Keeps the activities already open.
        openLoginActivity(false);
    }

    /**
     * 微信/手机登录
     */
    public static void openLoginActivity(boolean needFinishLaunchActivity) {
        final List<Activity> allActivity;
        // When asked, the open activities are captured before the login UI opens, so the loop
        // below finishes only those earlier screens.
        if (needFinishLaunchActivity) {
            allActivity = ActivityManager.get().getAllActivities();
        } else {
            allActivity = null;
        }
        // The first callback receives a verify token and starts a task on the current activity.
        // The second opens LoginingActivity with WEIXIN, whatever platform it is given. With no
        // current activity, each reports a failure with an empty message.
        __MiguAuth.openLoginActivity(verifyToken -> {
            Activity activity = ActivityManager.get().getCurrentActivity();
            if (activity == null) {
                __MiguAuth.onLoginResult(ThirdPlatform.MIGU_AUTH_SDK, false, "");
            } else {
                LoginingTask loginingTask = new LoginingTask(activity);
                loginingTask.loginBySdk(verifyToken);
            }
        }, thirdPlatform -> {
            Activity activity = ActivityManager.get().getCurrentActivity();
            if (activity == null) {
                __MiguAuth.onLoginResult(ThirdPlatform.WEIXIN, false, "");
            } else {
                Intent intent = new Intent(activity, LoginingActivity.class);
                intent.putExtra("third_platform", ThirdPlatform.WEIXIN);
                activity.startActivity(intent);
            }
        });
        if (allActivity != null) {
            // Finishing happens right after openLoginActivity returns, not after login completes.
            for (Activity activity : allActivity) {
                activity.finish();
            }
        }
    }
}
