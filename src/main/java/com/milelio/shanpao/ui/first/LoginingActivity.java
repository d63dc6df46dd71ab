/*
 * Completes a third-party sign-in chosen by the ThirdPlatform extra. A MIGU_AUTH_SDK token is
 * checked by TokenChecker and then logged in through AppLoginer, while QQ and WEIXIN logins go
 * through ThirdLoginUI. Every successful path reaches onLogined, which lets the user pick among
 * several returned or bound accounts and may show a bound-phone notice. saveUserInfoAndNext then
 * stores the profile and routes to HomeActivity or the phone-binding screen. Failures finish the
 * activity and report false through __MiguAuth.onLoginResult, and the thirdPlatform and thirdType
 * fields set in onCreate steer all later branching.
 */
package com.milelio.shanpao.ui.first;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.miguauthpay.ThirdPlatform;
import cn.zendarel.component.miguauthpay.__MiguAuth;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.statistics.cpa.CpaStatistician;
import cn.zendarel.component.user.AuthInfoManager;
import cn.zendarel.component.user.UserUtils;
import cn.zendarel.component.user.bean.TokenValidateRsp;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.external.thirdauth.ThirdLoginUI;
import com.milelio.shanpao.external.thirdauth.miguauth.AppLoginer;
import com.milelio.shanpao.external.thirdauth.miguauth.TokenChecker;
import com.milelio.shanpao.external.thirdauth.sync.AuthDataSyncUtils;
import com.milelio.shanpao.ui.first.login.dialog.LoginDialog;
import com.milelio.shanpao.ui.first.login.dialog.MultiAccountDialog;
import com.milelio.shanpao.ui.groups.group.GroupUtils;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public class LoginingActivity extends Activity {

    /**
     * Read from the third_platform extra in onCreate and passed back with every
     * __MiguAuth.onLoginResult report.
     */
    private ThirdPlatform thirdPlatform;
    /**
     * Numeric platform code: 3 for MIGU_AUTH_SDK, 7 for QQ and 1 for WEIXIN. It selects the
     * ThirdLoginUI method, the login-time update type and the routing after login.
     */
    private int thirdType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thirdPlatform = (ThirdPlatform) getIntent().getSerializableExtra("third_platform");

        // Without a platform there is nothing to log in with, so the login entry screen is opened
        // and this activity closes immediately.
        if (thirdPlatform == null){
            openLoginActivity();
            finish();
            return;
        }
        switch (thirdPlatform) {
            case MIGU_AUTH_SDK://通过咪咕sdk返回的token登录
                loginByMigu(getIntent().getStringExtra("token"));
                thirdType = 3;
                break;
            case QQ:
                thirdType = 7;
                loginByThird();
                break;
            case WEIXIN:
                thirdType = 1;
                loginByThird();
                break;
            // Any other platform value is reported as a failure with no message.
            default:
                onLoginFail(null);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // 登录过程中屏蔽返回键
    }

    /**
     * Starts the SDK login that matches thirdType (7, 1 or 2) and maps its error codes. Code -100
     * hands off to BindLoginPhoneNumActivity, passing whether msg equals "3". Code 201010 shows
     * the ban message. Any other nonzero code is translated with Codes.GetCode, and zero shows msg
     * as it is.
     */
    void loginByThird() {
        AppLoginer.OnLoginListener loginListener = new AppLoginer.OnLoginListener() {
            @Override
            public void onLoginSuccess(@NonNull List<UserInfo> userInfoList) {
                onLogined(userInfoList, null);
            }

            @Override
            public void onLoginFail(int code, String msg) {
                if (code == -100) {
                    // 去登录页绑定手机号
                    BindLoginPhoneNumActivity.launchFromCheck(LoginingActivity.this, "3".equals(msg), 0);
                    LoginingActivity.this.finish();
                } else if (code == 201010) {
                    onLoginBan();
                } else {
                    if (code != 0) {
                        ToastUtils.show(Codes.GetCode(code + ""));
                    } else {
                        ToastUtils.show(msg);
                    }
                    LoginingActivity.this.onLoginFail(null);
                }
            }
        };

        ThirdLoginUI thirdLoginUI = new ThirdLoginUI(true);
        if (thirdType == 7) {
            thirdLoginUI.qqLogin(this, loginListener);
        } else if (thirdType == 1) {
            thirdLoginUI.wechatLogin(this, loginListener);
        } else if (thirdType == 2) {
            thirdLoginUI.weiboLogin(this, loginListener);
        }
    }

    /**
     * A null validation response is reported as the verify-fail string. Otherwise the validated
     * response goes to login with no inner user id.
     */
    void loginByMigu(String token) {
        TokenChecker.checkToken(token, (TokenValidateRsp rsp) -> {
            if (rsp == null) {
                onLoginFail(SportUtils.toString(R.string.common_verify_fail));
            } else {
                login(rsp, null);
            }
        });
    }

    /**
     * Exchanges a validated token for the account list. innerUserId is null on the first attempt
     * and holds the chosen user_id when the MultiAccountDialog calls this again. rsp is carried
     * into onLogined so the auth info can be saved.
     */
    void login(TokenValidateRsp rsp, Long innerUserId) {
        AppLoginer.login(rsp, innerUserId, new AppLoginer.OnLoginListener() {
            @Override
            public void onLoginSuccess(@NonNull List<UserInfo> userInfoList) {
                // Closes the progress HUD before account selection begins.
                ProgressDialogUtils.closeHUD();
                onLogined(userInfoList, rsp);
            }

            @Override
            public void onLoginFail(int code, String msg) {
                // Every failure, including a ban, is recorded for statistics before the outcome is
                // chosen.
                CpaStatistician.onUserLoginFailed(rsp);
                if (code == 201010) {
                    onLoginBan();
                } else {
                    if (code != 0) {
                        ToastUtils.show(Codes.GetCode(code + ""));
                    } else {
                        ToastUtils.show(msg);
                    }
                    LoginingActivity.this.onLoginFail(null);
                }
            }
        });
    }

    void onLoginBan() {
        onLoginFail(SportUtils.toString(R.string.ban_login));
    }

    /**
     * finish runs before the failure is reported, so the activity is already closing when the
     * false result goes out.
     */
    void onLoginFail(String failMsg) {
        finish();
        __MiguAuth.onLoginResult(thirdPlatform, false, failMsg);
    }

    /**
     * A single account is used directly. With several, the user picks one in LoginDialog, and
     * cancelling that dialog counts as a failed login.
     */
    void onLogined(List<UserInfo> userInfoList, TokenValidateRsp rsp) {
        if (userInfoList.size() == 1) {
            onLogined(userInfoList.get(0), rsp);
        } else {
            LoginDialog loginDialog = new LoginDialog(this, userInfoList) {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onLoginFail("取消登录");
                }
            };

            loginDialog.setItemChick((parent, view, position, id) -> {
                // position indexes userInfoList, so the dialog's rows must follow the list's
                // order.
                loginDialog.dismiss();
                UserInfo userInfo = userInfoList.get(position);
                onLogined(userInfo, rsp);
            });

            loginDialog.show();
        }
    }
    /**
     * 通过第三方登录成功
     *
     * @param userInfo 从服务器返回的数据
     */
    void onLogined(UserInfo userInfo, TokenValidateRsp rsp) {
        // For MIGU_AUTH_SDK accounts that have bound inner users, the flow pauses here. A null
        // choice fails the login, and any other choice re-runs login with that user's id, whose
        // success comes back into this method.
        if (thirdPlatform == ThirdPlatform.MIGU_AUTH_SDK && userInfo.getBind_user_list() != null && !userInfo.getBind_user_list().isEmpty()) {
            new MultiAccountDialog(LoginingActivity.this, userInfo.getBind_user_list(), innerUser -> {
                if (innerUser == null) {
                    onLoginFail("登录取消");
                } else {
                    login(rsp, innerUser.user_id);
                }
            }).show();
            return;
        }
        // rsp is null on the QQ and WEIXIN paths, so auth info is saved only after a token login.
        if (thirdPlatform == ThirdPlatform.MIGU_AUTH_SDK && rsp != null) {
            // 设置为咪咕认证的用户
            AuthInfoManager.saveAuthInfo(1, new AuthInfoManager.CmccAccountInfo(rsp));
        }

        // msg stays null when no phone is bound. Dialogue type 1 or 2 picks one of two formatted
        // notices, each of which inserts bindPhone twice. Any other type uses the server's QQ
        // popup text.
        String msg = null;
        String bindPhone = userInfo.getBind_phone();
        if (!TextUtils.isEmpty(bindPhone)) {

            int loginDialogueType = userInfo.getThird_login_dialogue_type();
            if (loginDialogueType == 1 || loginDialogueType == 2) {
                if (loginDialogueType == 1) {
                    msg = String.format("您的微博账号已绑定了手机号: %s；下次也可用手机号: %s登录该账户", bindPhone, bindPhone);
                } else {
                    msg = String.format("您的微博账号已在咪咕绑定了新手机号：%s；下次也可用新手机号：%s登录该账户", bindPhone, bindPhone);
                }

            } else {
                msg = userInfo.getQq_popup_msg();
            }
        }

        // When a notice exists, saving and navigation wait until the user taps the dialog's only
        // button. Otherwise they run at once.
        if (!TextUtils.isEmpty(msg)) {
            new CenterDialog(this, false)
                    .setMessage(msg)
                    .hideLeftButton()
                    .setRightText("我知道了")
                    .setOnButtonClickListener((dialog, which) -> {
                        saveUserInfoAndNext(userInfo);
                        return true;
                    })
                    .show();
        } else {
            saveUserInfoAndNext(userInfo);
        }

        // Runs as soon as the notice dialog is shown, not after it is dismissed, so on that path
        // the flag is cleared before the user info is saved.
        SPUtils.put(getApplicationContext(), "pre_has_sync_today_stepnum_from_server", false);
    }

    /**
     * Persists the chosen account and decides which screen comes next.
     */
    void saveUserInfoAndNext(UserInfo userInfo) {
        // Read before saveUserInfo runs, so it reflects the stored user state from before this
        // login.
        boolean isNobody = SPService.getUserService().isNobody();

        //登录成功保存群组信息
        if (userInfo.getIs_group_user() == 1 && userInfo.getGrouplist() != null && userInfo.getGrouplist().size() > 0) {
            // Only the first group in the list is saved as the entered group.
            GroupUtils.saveEnter(userInfo.getUser_id(), GsonUtils.toString(userInfo.getGrouplist().get(0)));
        }

        //未设置身高体重时使用默认值
        if (FloatUtils.isEquals(userInfo.getWeight(), 0)) {
            userInfo.setWeight(67.7);
        }
        if (FloatUtils.isEquals(userInfo.getHeight(), 0)) {
            userInfo.setHeight(169.7);
        }
        SPService.getUserService().saveUserInfo(userInfo);

        AppLoginer.updateLoginTime(AppLoginer.getUpdateType(thirdType));


        //刷新用户信息
        UserUtils.refreshUserInfo(null);

       // The boolean is true only for QQ logins (thirdType 7).
       AuthDataSyncUtils.getAuthData(7, thirdType == 7 ? true : false);

        // When isNobody is false, success is reported immediately and HomeActivity starts with
        // NEW_TASK and CLEAR_TASK, which replaces the whole back stack. Otherwise the helper
        // methods report success later.
        if (!isNobody) {
            Intent startMain = new Intent(this, HomeActivity.class);
            __MiguAuth.onLoginResult(thirdPlatform, true, null);
            startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startMain);
            finish();
        } else {
            if (thirdType == 3) {
                MobclickAgent.onProfileSignIn("CMCC", userInfo.getUser_id() + "");

                // 咪咕不需要绑定手机号
                gotoHomeActivityAndFinish();
            } else {
                // For QQ and WEIXIN logins, is_bind equal to 1 sends the user to bind a login
                // phone instead of going home.
                if (userInfo.getIs_bind() == 1) {
                    gotoBindLoginPhoneNumAndFinish();
                } else {
                    gotoHomeActivityAndFinish();
                }
            }
        }

    }

    /**
     * Opens phone binding, closes this activity, then posts the delayed success result.
     */
    void gotoBindLoginPhoneNumAndFinish() {
        BindLoginPhoneNumActivity.launch(this, 1, false, 0);
        finish();
        delayPostLoginResult();
    }


    void gotoHomeActivityAndFinish() {
        __MiguAuth.userActionReport(UserInfo.get().getUser_name(), 1);
        // A missing is_new_user_login setting reads as 0. A device that never recorded a login
        // therefore counts as new, and the route red-dot state is fetched before HomeActivity
        // opens.
        boolean isNewUserLogin = Settings.System.getInt(getContentResolver(), "is_new_user_login", 0) == 0;

        if (isNewUserLogin) {
            RouteUtils.getRouteRedDotReminder(routeRedDotBean -> {
                Intent intent = new Intent(this, HomeActivity.class);
                // The red-dot extra is true only when isShowRedDot equals 1.
                intent.putExtra("need_show_red_dot", routeRedDotBean.isShowRedDot == 1);
                startActivity(intent);
                finish();
                delayPostLoginResult();

                // 记录用户已登录过，6.0以上写系统设置需要权限
                if (Build.VERSION.SDK_INT >= 23) {
                    // Without the write grant the flag stays 0, so the red-dot fetch runs again on
                    // the next login.
                    if (Settings.System.canWrite(this)) {
                        Settings.System.putInt(getContentResolver(), "is_new_user_login", 1);
                    }
                } else {
                    Settings.System.putInt(getContentResolver(), "is_new_user_login", 1);

                }
            });
        } else {
            Intent startMain = new Intent(this, HomeActivity.class);
            startActivity(startMain);
            finish();

            delayPostLoginResult();
        }
    }

    /**
     * Posts the success result to __MiguAuth on the UI thread 1000 ms after the activity has been
     * told to finish.
     */
    private void delayPostLoginResult() {
        SPExecutor.get().runOnUiThreadDelayed(() -> {
            __MiguAuth.onLoginResult(thirdPlatform, true, null);
        }, 1000);
    }


    /**
     * Registers two callbacks. The token callback routes to login with MIGU_AUTH_SDK and that
     * token, and the platform callback routes to login with a null token.
     */
    private void openLoginActivity() {
        __MiguAuth.openLoginActivity(
                token -> cn.zendarel.component.communication.RouteUtils.toLogin(ThirdPlatform.MIGU_AUTH_SDK, token),
                thirdPlatform -> cn.zendarel.component.communication.RouteUtils.toLogin(thirdPlatform, null));
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the QQ and WEIXIN SDK logins started from
        // this activity get their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
