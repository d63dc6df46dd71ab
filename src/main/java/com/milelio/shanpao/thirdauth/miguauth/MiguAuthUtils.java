/*
 * Wraps a Migu authentication SDK that is reached only through reflection, so the app keeps
 * running when the SDK class is absent. init creates the agent, passes it the static handler, and
 * keeps the Handler the SDK returns as miguHandler. The SDK sends results to handler as OUT_WHAT_*
 * messages, which become EventBus events, login routes or token checks. The app replies through
 * miguHandler with IN_WHAT_* messages from finishSDKUI and sendLoginFail. Each wrapper first calls
 * isEnabled, which runs init once, and catches any reflection exception.
 */
package com.milelio.shanpao.thirdauth.miguauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.zendarel.component.communication.RouteUtils;
import cn.zendarel.component.miguauthpay.ThirdPlatform;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.thirdauth.AuthInfoManager;
import com.milelio.shanpao.ui.cmcc.bean.TokenValidateRsp;
import com.milelio.shanpao.ui.im.logic.LogoutUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;

public class MiguAuthUtils {

    private static final String TAG = "MiguAuthUtils";

    /**
     * SDK agent instance; only valid once init has succeeded.
     */
    private static Object miguAuthAgent;
    /**
     * Handler returned by the SDK's init; it is assigned only on success and is the only channel
     * for IN_WHAT_* replies.
     */
    private static Handler miguHandler;

    /**
     * A Boolean rather than a boolean, so that null can mean init has not run yet.
     */
    private static Boolean enabled;

    public static final String THIRD_TYPE_WECHAT = "WECHAT";

    public static final String THIRD_TYPE_WEIBO = "WEIBO";

    public static final String THIRD_TYPE_QQ = "QQ";

    /**
     * OUT_WHAT_* values are the msg.what codes that the SDK sends to handler.
     */
    public static final int OUT_WHAT_THIRD_LOGIN = 1;

    public static final int OUT_WHAT_LOGIN_ACTIVITY_CANCEL = 5;

    public static final int OUT_WHAT_TOKEN_RET_WHEN_LOGINED_SUCCESS = 6;//已登录时获取token成功，用来校验本机号码

    public static final int OUT_WHAT_TOKEN_RET_WHEN_LOGINED_FAIL = 7;

    public static final int OUT_WHAT_TOKEN_RET_FROM_AUTO_SUCCESS = 2;//自动登录成功之后返回

    public static final int OUT_WHAT_TOKEN_RET_FROM_AUTO_FAIL = 3;//自动登录失败之后返回

    public static final int OUT_WHAT_TOKEN_RET_FROM_UI_SUCCESS = 4;//SDK界面登录成功之后返回

    public static final int OUT_WHAT_TOKEN_RET_FROM_UPGRADE_SUCCESS = 8;//升级时返回


    /**
     * IN_WHAT_* values are negative and go the other way, to miguHandler.
     */
    public static final int IN_WHAT_LOGIN_SUCCESS = -1;
    public static final int IN_WHAT_LOGIN_FAIL = -2;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first loads this
     * class.
     */
    static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == OUT_WHAT_TOKEN_RET_FROM_AUTO_SUCCESS) {
                String token = (String) msg.obj;
                // The token in msg.obj travels inside the event, so subscribers receive it through
                // MiguAuthEvent.token.
                EventBus.getDefault().post(new MiguAuthEvent(MiguAuthEvent.WHAT_AUTO_AUTH_SUCCESS).authed(token));
            } else if (msg.what == OUT_WHAT_TOKEN_RET_FROM_AUTO_FAIL) {
                EventBus.getDefault().post(new MiguAuthEvent(MiguAuthEvent.WHAT_AUTO_AUTH_FAIL));
            } else if (msg.what == OUT_WHAT_THIRD_LOGIN) {
                // msg.obj names the platform the user chose in the SDK; any other value is ignored
                // without routing.
                ThirdPlatform loginType;
                if (THIRD_TYPE_WECHAT.equals(msg.obj)) {//微信登录
                    loginType = ThirdPlatform.WEIXIN;
                } else if (THIRD_TYPE_QQ.equals(msg.obj)) {
                    loginType = ThirdPlatform.QQ;
                } else if (THIRD_TYPE_WEIBO.equals(msg.obj)) {//微博登录
                    loginType = ThirdPlatform.WEIBO;
                } else {
                    return;
                }
                RouteUtils.toLogin(loginType, null);
                return;
            } else if (msg.what == OUT_WHAT_TOKEN_RET_FROM_UI_SUCCESS) {
                String token = (String) msg.obj;
                // A token from the SDK's own login screen is sent to the login route as a Migu SDK
                // login.
                RouteUtils.toLogin(ThirdPlatform.MIGU_AUTH_SDK, token);
            } else if (msg.what == OUT_WHAT_LOGIN_ACTIVITY_CANCEL) {
                //用户取消登录

            } else if (msg.what == OUT_WHAT_TOKEN_RET_WHEN_LOGINED_SUCCESS) {
                String token = (String) msg.obj;
                // Checked without a failure toast; only a non-null response is saved, under type
                // 1.
                TokenChecker.checkToken(token, false, new TokenChecker.CheckTokenListener() {
                    @Override
                    public void onCheckToken(TokenValidateRsp rsp) {
                        if (rsp != null) {
                            AuthInfoManager.saveAuthInfo(1, rsp);
                        }
                    }
                });

            } else if (msg.what == OUT_WHAT_TOKEN_RET_WHEN_LOGINED_FAIL) {

            } else if(msg.what == OUT_WHAT_TOKEN_RET_FROM_UPGRADE_SUCCESS){
                // The logout routine runs before the login screen opens with the new token.
                LogoutUtils.detailSql("帐号升级成功", ShanPaoApplication.getInstance(), false);
                String token = (String) msg.obj;
                RouteUtils.toLogin(ThirdPlatform.MIGU_AUTH_SDK, token);
            }
        }
    };



    /**
     * 初始化
     */
    public static void init() {
        try {
            // Any failure, whether the class is missing, the signature does not match or init
            // throws, is caught and leaves enabled false.
            miguAuthAgent = Class.forName("com.library.MiguAuthAgent").newInstance();
            Method method = miguAuthAgent.getClass().getDeclaredMethod("init", Context.class, Handler.class, String.class, String.class, String.class,
                    int.class, int.class);
            method.setAccessible(true);
            // Passes the application context, the handler that receives results, the package name,
            // the Migu app id and key, and the logo and protocol resources the SDK shows.
            miguHandler = (Handler) method.invoke(miguAuthAgent, ShanPaoApplication.getInstance(), handler, "com.milelio.shanpao", LoginOfThird.getMiguAppId(),
                    LoginOfThird.getMiguAppKey(), R.drawable.sp_ic_logo_red_black, R.string.user_protocol);
            enabled = true;
        } catch (Exception e) {
            enabled = false;
        }
    }

    /**
     * 咪咕SDK是否可用
     */
    public static boolean isEnabled() {
        // init runs only on the first call; after a failed init enabled stays false, so later
        // calls do not retry.
        if (enabled == null) {
            init();
        }
        return enabled;
    }

    /**
     * Returns the SDK's own result, or false when the SDK is disabled or the reflective call
     * throws.
     */
    public static boolean getTokenByLoginedAccount(String loginIDType) {
        boolean result = false;
        if (!isEnabled()) {
            return false;
        }

        try {
            Method method = miguAuthAgent.getClass().getDeclaredMethod("getTokenByLoginedAccount", String.class);
            method.setAccessible(true);
            result = (boolean) method.invoke(miguAuthAgent, loginIDType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 自动登陆
     */
    public static boolean autoAuth() {
        // Same pattern as getTokenByLoginedAccount: false when disabled or when invoking the SDK
        // fails.
        boolean result = false;
        if (!isEnabled()) {
            return false;
        }

        try {
            Method method = miguAuthAgent.getClass().getDeclaredMethod("autoAuth");
            method.setAccessible(true);
            result = (boolean) method.invoke(miguAuthAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 弹出登录界面
     */
    public static void openLoginActivity() {
        // Unlike the other wrappers, a disabled SDK is logged here.
        if (!isEnabled()) {
            Log.w(TAG, "MiguAuthUtils is not Enabled");
            return;
        }

        try {
            Method method = miguAuthAgent.getClass().getDeclaredMethod("openLoginActivity");
            method.setAccessible(true);
            method.invoke(miguAuthAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动SDK登录引擎
     */
    public static void startAgentEngine() {

        if (!isEnabled()) {
            return;
        }

        try {
            Method method = miguAuthAgent.getClass().getDeclaredMethod("startAgentEngine", String.class);
            method.setAccessible(true);
            method.invoke(miguAuthAgent, LoginOfThird.getMiguFuzhuKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出升级界面
     *
     * @param activity 上下文环境Activity
     */
    public static void showUpgradeDialog(Activity activity, String loginIDType) {
        if (!isEnabled()) {
            return;
        }

        try {
            Method method = miguAuthAgent.getClass().getDeclaredMethod("showUpgradeDialog", Activity.class, String.class);
            method.setAccessible(true);
            method.invoke(miguAuthAgent, activity, loginIDType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the SDK that login finished; miguHandler is set only by a successful init, so this
     * call depends on one.
     */
    public static void finishSDKUI(){
        miguHandler.sendEmptyMessage(IN_WHAT_LOGIN_SUCCESS);
    }

    public static void sendLoginFail(String r){
        // A null or empty reason is replaced by the login_fail string resource before it is passed
        // to the SDK.
        String errorMsg = TextUtils.isEmpty(r) ? SportUtils.toString(R.string.login_fail) : r;
        Message msg = new Message();
        msg.what = IN_WHAT_LOGIN_FAIL;
        msg.obj = errorMsg;
        miguHandler.sendMessage(msg);
    }

    /**
     * 调试信息
     */
    public static void testMessage(Message msg) {
        // Feeds a message into the same handler the SDK uses; for example, what 2 with a token in
        // obj posts an auto-auth success event.
        handler.sendMessage(msg);
    }

    /**
     * Event posted on EventBus by handler; only the two auto-auth kinds are posted here, and token
     * is set only by authed.
     */
    public static class MiguAuthEvent{

        public static final int WHAT_AUTO_AUTH_FAIL = 1;
        public static final int WHAT_AUTO_AUTH_SUCCESS = 2;
        public static final int WHAT_UI_AUTH_SUCCESS = 3;
        public static final int WHAT_UI_AUTH_CANCEL = 4;

        public int what;
        public String token;

        public MiguAuthEvent(int what) {
            this.what = what;
        }

        /**
         * Returns this so the token can be attached in the same expression that creates the event.
         */
        public MiguAuthEvent authed(String token){
            this.token = token;
            return this;
        }

    }

}
