/*
 * Declares the contract of an account and authentication SDK that callers obtain from
 * MiguAuthFactory.createMiguApi, which can return null. One group of members configures behavior
 * or takes callbacks: flags, ids, URLs, theme color, logo and third-party app info. The rest start
 * operations whose arguments are almost all Strings. Those operations report back through a
 * TokenListener, JSONCallBack, QrResultListener or ThirdEventListener argument rather than a
 * return value. Only getStoreFileDir and getSDKVersion return anything. Several names are
 * overloaded with runs of String parameters, so the argument count alone decides which method
 * runs.
 */
package com.cmcc.migusso.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.cmcc.migusso.sdk.common.BoolCallBack;
import com.cmcc.migusso.sdk.common.ICallBack;
import com.cmcc.migusso.sdk.common.JSONCallBack;
import com.cmcc.migusso.sdk.common.ThirdEventListener;
import com.cmcc.migusso.sdk.common.TokenProcess;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Every member is an abstract method with no default body, so an implementing class must supply
 * all of them. The interface holds no fields of its own.
 */
public interface MiguAuthApi {
    /**
     * This setter and the ones that follow through setUpgradeCallBack take ICallBack, BoolCallBack
     * or JSONCallBack objects and return void, so the call itself gives the caller no
     * confirmation.
     */
    void setFinishCallBack(ICallBack iCallBack);
    /**
     * The final modifier on a parameter of an abstract interface method has no effect on
     * implementations or callers. The same holds for setVisitorCallBack and setUpgradeCallBack.
     */
    void setFindPwdCallBack(final BoolCallBack boolCallBack);
    void setLogoutCallBack(ICallBack iCallBack);
    void setPackageName(String packageName);
    void setLoginCancelEnable(boolean flag);
    void finishTopMiguActivity();
    void finishAllMiguActivitys();
    /**
     * Takes an ICallBack like setFinishCallBack and setLogoutCallBack. The three are separate
     * methods, so each callback is supplied on its own.
     */
    void setLoginPageCancelBack(ICallBack back);
    void setVisitorCallBack(final JSONCallBack jsonCallBack);
    void setUpgradeCallBack(final BoolCallBack boolCallBack);
    // 外部接口
    /**
     * 设置是否显示返回箭头
     */
    public void setBackArrow(boolean isShowBackArrow);

    /**
     * Takes the account type as an int. queryUserInfo, getAccessTokenByPreWap and other operations
     * take a loginAccountType as a String instead.
     */
    public void setLoginAccoutType(int loginAccountType);

    /**
     * 增加第三方登录入口
     * 是否启用第三方登录功能 ui是否显示
     */
    public void setThirdLoginConfig(String appKey1, String appKey2, boolean supportThirdParty, String appId, String appKey);

    /**
     * 增加第三方登录入口
     * 是否启用第三方登录功能 ui是否显示 hasAppId 是否有第三方appid
     */
    public void setThirdLoginConfig(String appKey1, String appKey2, boolean supportThirdParty, String appId, String appKey, boolean hasAppId);

    /**
     * 设置认证服务的appId和appKey
     */
    public void setAppid(String appId, String appKey);

    /**
     * 设置软件升级弹窗标题，信息
     */
    public void showUpgradeDialog(@NonNull Activity context, String title, String content, String url);

    void setThemeColor(int color);
    /**
     * 注册用户
     */
    public void registerUser(String mobile, String passwd, String name, String customMark, String serialNo, TokenListener listener);

    /**
     * The visitor id is not returned. It reaches the caller only through the TokenListener.
     */
    public void getVisitorId(String serial, String bid, TokenListener listener);

    /**
     * 获取存储文件目录
     */
    public String getStoreFileDir(Context context);

    /**
     * The order here is serial first, then phone, while getCaValidCode takes phone first, then
     * serialNo. All of these are Strings, so swapped arguments still compile.
     */
    public void getVoiceValidCode(String serial, String phone, String domainType, String langType, TokenListener listener);

    /**
     * 第三方账号登录
     *
     * @param thirdPartyTypes 第三方类型
     */
    void startThirdpartyLogin(String serialNo, String langType, Activity activity, int thirdPartyTypes, TokenListener listener);

    /**
     * Takes timing as two longs, a start time and a duration, plus the login details as a
     * JSONObject. Nothing is returned.
     */
    public void actionUemThirdLogin(Context context, String appName, String accountType, long startTime, long mDuration, JSONObject loginInfo);

    public void showThirdPartAppNotInstallToast(@NonNull Context context, String packageName);

    public void enableStoreLog(Context context, boolean b);

    public void setLogLevel(int level);

    /**
     * The URL and the HTTP type are both plain Strings, so their order is not checked by the
     * compiler.
     */
    public void setConnectUrl(String url, String httpType);

    public void setUserProtocol(String protocolUrl);

    public void getCaValidCode(String phone, String serialNo, String langType, TokenListener listener);

    /**
     * Mixes an int between the Context and a String name. No listener is passed, so the call
     * reports nothing back.
     */
    public void showMiguProtocol(Context context, int i1, String thirdDensityName);

    /**
     * Takes no arguments and returns nothing.
     */
    public void unRegisterCallBacks();

    /**
     * Both this method and updateAddressType take a single int.
     */
    public void setRequestAddress(int address);

    public void updateAddressType(int addressType);

    public void showSmsRemindDialog(Context context);

    public void setTokenProcess(TokenProcess tokenProcess);

    /**
     * This method and the three that follow put token before serialNo and end with the listener.
     * Only queryCancelable adds a number String in between.
     */
    public void queryCancelText(String token, String serialNo, String langType, TokenListener tokenListener);

    public void cancelCommit(String token, String serialNo, String type, TokenListener tokenListener);

    public void queryCancelable(String token, String serialNo, String number, String langType, TokenListener tokenListener);

    public void queryHsMessage(String token, String serialNo, String langType, TokenListener listener);

    /**
     * Unlike most members, this one hands a result in as a JSONObject instead of asking for one
     * through a listener.
     */
    public void notifyLoginResult(JSONObject loginResult);

    /**
     * 第三方登录
     */
    public void getAccessTokenByThirdLogin(String thirdAuthInfo, String loginAccountType, String loginAccountPassWord, String bid, String serialNo, String thirdPartyCaps, TokenListener listener);

    /**
     * Follows the common pattern with the TokenListener last. The later seven-argument
     * getAccessTokenByThirdLogin overload is an exception, since its trailing password String
     * comes after the listener.
     */
    public void getAccessTokenByPreWap(String token, String loginAccountType, String loginAccountPassWord, String serialNo, TokenListener tokenListener);

    /**
     * 切换账号
     *
     * @param userProtocolType
     * @param listener
     */
    public void changeAccount(String userProtocolType, TokenListener listener);

    public void queryThirdBindMessage(String token, String userName, String pass, String appName, String loginAccountType, String loginAccountPassWord, TokenListener listener);

    /**
     * 第三方绑定手机
     */
    public void thirdPartyBindPhone(String appName, String token, String accountType, String phone, int bindState, String authCode, String operotorType, String msgId, String apkInfo, String userName, TokenListener listener);

    /**
     * 添加第三方登录
     */
    public void setAppInfoQQ(HashMap<String, Object> qqAppInfo);

    /**
     * 添加第三方登录
     */
    public void setAppInfoWeibo(HashMap<String, Object> weiboAppInfo);

    /**
     * 添加第三方登录
     */
    public void setAppInfoWechat(HashMap<String, Object> weChatAppInfo);


    /**
     * getSmsCode has three overloads whose parameters are all Strings before the TokenListener.
     * This one takes six Strings, the accountType/phone form takes four, and the bid/auth form
     * takes five. For example, a call with five Strings and a listener binds to the bid/auth form.
     */
    public void getSmsCode(String token, String token1, String token2, String token3, String token4, String loginRequestType, TokenListener listener);

    /**
     * 获取登录页预取号信息
     *
     * @param listener
     */
    public void getPreLoginInfo(String token, String token1, String token2, TokenListener listener);

    /**
     * 查询用户信息
     *
     * @param serialNo
     * @param tokenListener
     */
    public void queryUserInfo(String serialNo, String username, String loginAccountType, TokenListener tokenListener);

    /**
     * @param serialNo
     * @param token
     * @param phone
     */
    public void getAccessToken(String serialNo, String token, String phone, String password, TokenListener listener);

    /**
     * Takes three Strings before the listener. The next overload inserts tokenFlag as a fourth, so
     * dropping that argument silently selects this version.
     */
    public void getAccessTokenByExSso(String serialNo, String token, String langType, TokenListener listener);

    public void getAccessTokenByExSso(String serialNo, String token, String langType, String tokenFlag, TokenListener listener);


    /**
     * The int type sits between the Strings, with password after it, so this overload cannot be
     * confused with the all-String methods.
     */
    public void getAccessTokenByCondition(String property, String token, int type, String password, String serialNo, TokenListener tokenListener);

    /**
     * @param phone
     */
    public void getSmsCode(String accountType, String phone, String serial, String langType, TokenListener listener);

    /**
     * Six Strings and a listener. The overload below adds bindType and codeType just before the
     * listener.
     */
    void getSmsCodeForBind(String token, String phone, String serial, String sid, String fid, String scapabilities, TokenListener listener);

    void getSmsCodeForBind(String token, String phone, String serial, String sid, String fid, String scapabilities, String bindType, String codeType, TokenListener listener);


    /**
     * Takes six Strings, with phone first and langType last, before the listener.
     */
    public void resetPassword(String phone, String vcCode, String mVerPwd, String result, String langType, TokenListener listener);

    /**
     * 邮箱升级校验
     *
     * @param phone
     * @param vcCode
     * @param email
     * @param serialNo
     * @param tokenListener
     */
    public void checkEmailUpgrade(String phone, String vcCode, String email, String serialNo, TokenListener tokenListener);

    /**
     * Reports through a ThirdEventListener rather than a TokenListener. The user type is an int
     * and bindToSdk is a boolean.
     */
    public void setThirdAuthn(int usrType, String usrNumber, boolean bindToSdk, ThirdEventListener listener);


    /**
     * The overload declared later takes four Strings. This one takes seven Strings and an int
     * verifyType. Neither takes a listener.
     */
    public void showBindAccountInfo(String usrEnum, String phone, String token, String langType, String alisauth, String loginType, String resType, int verifyType);

    public void upLoadAvatar(String token, String token1, String userName, String resultPath1, TokenListener listener);

    /**
     * This method and changePassword both start with token and serialNo and end with the listener.
     */
    public void changeNickName(String token, String serialNo, String newName, String langType, TokenListener listener);

    public void changePassword(String token, String serialNo, String account, String oldPass, String newPass, TokenListener listener);

    /**
     * No listener is passed, so the call gives the caller no result.
     */
    public void showUserInfo(String token, String token1, String langType);

    /**
     * One of only two members that return a value directly, the other being getStoreFileDir.
     */
    public String getSDKVersion();

    /**
     * 第三方登录鉴权
     *
     * @param loginType
     * @param tokenListener
     */
    public void getAccessTokenByThirdLogin(String accountName, String accountPwd, String loginType, String langType, String langMode, TokenListener tokenListener, String password);


    /**
     * Takes a Context first, then bid and serial. The listener, although named iLoginListener, is
     * a TokenListener.
     */
    void startAutoLogin(Context context, String bid,String serial, TokenListener iLoginListener);

    /**
     * 绑定手机
     *
     * @param sign
     * @param param
     */
    void bindPhoneForService(String token, String token1, String token2, String token3, String langType, String sign, String param, String signType, TokenListener tokenListener);

    /**
     * 绑定账号
     *
     * @param tokenListener
     */
    void bindAccount(String token, String simserial, String bundle, String token1, String langType, String signature, String property, TokenListener tokenListener);

    /**
     * 验证短信验证码
     */
    void checkValidCode(String token, String simserial, String bundle, String token1, String token2, TokenListener tokenListener);

    /**
     * 解绑账号
     *
     * @param sign
     */
    void unBindAccount(String token, String sign, String simserial, String bundle, String langType, String phoneSmsCode, String credential, TokenListener tokenListener);

    /**
     * 账号升级
     *
     * @param bid
     * @param tokenListener
     */
    void doAbcAccountUpgrade(String token, String bundle, String simserial, String pass, String token1, String target, String id, String bid, TokenListener tokenListener);

    /**
     * 校验账号和手机号
     *
     * @param tokenListener
     */
    public void checkAbcAccountAndPhone(String token, String token1, String token2, String token3, String token4, TokenListener tokenListener);

    /**
     * 邮箱升级
     */
    public void startEmailUpgrade(String token, String token1, String token2, String token3, String token4, String token5, String token6, String graded, TokenListener listener);

    /**
     * 获取短信验证码
     *
     * @param bid
     * @param tokenListener
     */
    public void getSmsCode(String token, String token1, String token2, String bid, String auth, TokenListener tokenListener);

    /**
     * 检查旧密码
     *
     * @param simserial
     * @param tokenListener
     */
    public void checkOldPassword(String phone, String extra, String simserial, String extradata, TokenListener tokenListener);

    /**
     * 安全验证（图片）
     *
     * @param tokenListener
     */
    void securityVerifyByImage(String phone, String extra, String simserial, String bundle, String money, String biometricsjson, TokenListener tokenListener);

    /**
     * 安全风险识别接口
     *
     * @param tokenListener
     */
    void securityVerifyBySliding(String fp, String p, String bioLevel, String faceBindTimes, String sign, String faceInfo, TokenListener tokenListener);

    /**
     * 安全风险识别校验短信验证码
     *
     * @param fp
     * @param p
     * @param l
     * @param tokenListener
     */
    void securityVerifyByPhone(String fp, String p, String l, String smsurl, TokenListener tokenListener);

    /**
     * 获取账号列表
     *
     * @param tokenListener
     */
    public void getAccountList(String token, String number, TokenListener tokenListener);

    /**
     * Takes a single String argument, and the answer comes back through the listener.
     */
    void isMiguAccount(String radId, TokenListener listener);

    /**
     * 绑定新手机号
     */
    void bindNewPhone(String originPhone, String newPhone, String smscode, String simserial, String bundle, TokenListener listener);

    /**
     * 校验旧手机号码
     */
    void verifyOldPhone(String originPhone, String smscode, String simserial, String bundle, TokenListener listener);

    /**
     * 检查VC是否可用
     *
     * @param phone
     * @param tokenListener
     */
    public void checkVcAvailable(String phone, String vcCode, String str, String serialNo, String bid, String langType, TokenListener tokenListener);

    /**
     * Has the same parameters as qrcodeScanLogin, except that one inserts token1 before the
     * listener.
     */
    void qrcodeScaned(String appid, String liveUrl, String id, String cid, String type, TokenListener listener);

    void qrcodeScanLogin(String appid, String liveUrl, String id, String cid, String type, String token1, TokenListener listener);

    /**
     * 注销账号 发送短信
     *
     * @param token1
     * @param mPhone
     * @param mAuthCode
     * @param mToken
     * @param tokenListener
     */
    void checkCancelValid(String token1, String mPhone, String mAuthCode, String mToken, TokenListener tokenListener);

    /**
     * 注销账号第一步
     *
     * @param token1
     * @param mSerialNumber
     * @param mToken
     * @param type
     */
    void startCancelAccount(String token1, String mSerialNumber, String mToken, int type, JSONCallBack mCallBack);

    /**
     * This method and the two that follow reply through a JSONCallBack instead of a TokenListener.
     */
    void showChangeBindPhonePage(String loginAccount, String loginAccountType, String loginAccountPassWord, String mSerialNo, String phone, JSONCallBack jsonCallBack);

    void startBindPhone(String simserial, String bundle, String token1, String loginAccountType, String loginAccountPassWord, String mSerialNo, String preText, String phone, JSONCallBack jsonCallBack);

    void bindPhone4EmailAccount(String token, String phone, String smsCode, String serialNo, String langType, JSONCallBack jsonCallBack);

    /**
     * 查询全部用户信息
     *
     * @param token1
     * @param mSerialNumber
     * @param mToken
     * @param type
     * @param tokenListener
     */
    void queryAllUserInfo(String token1, String mSerialNumber, String mToken, String type, TokenListener tokenListener);

    /**
     * 扫码
     *
     * @param token1
     */
    void startScanQRCode(String simserial, String bundle, String token1, QrResultListener tokenListener);

    /**
     * 测试Demo
     *
     * @param simserial
     * @param bundle
     */
    void startTestUI(String simserial, String bundle);

    /**
     * 详细账号信息
     *
     * @param token1
     * @param mSerialNumber
     * @param mToken
     * @param type
     */
    void showBindAccountInfo(String token1, String mSerialNumber, String mToken, String type);

    /**
     * 账号安全
     *
     * @param token1
     * @param mSerialNumber
     * @param mToken
     * @param type
     */
    void showAccountSecurity(String token1, String mSerialNumber, String mToken, String type);

    /**
     * Takes the logo as an int. It is the only member with that parameter.
     */
    void setLogo(int logouRes);

    /**
     * Needs nothing but the listener that receives the outcome.
     */
    void cleanSSO(TokenListener tokenListener);

    /**
     * Takes token first and langType last among five Strings, then the listener.
     */
    void upgradeUser(String token, String phone, String vcCode, String serialNo, String langType, TokenListener tokenListener);

    /**
     * No listener is passed, so the call returns nothing and reports nothing back.
     */
    void userActionReport(String action, String detail, int type);
}
