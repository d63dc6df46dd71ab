/*
 * Persists one login authorization through AuthSpUtils as two entries: an int auth type, and a
 * payload that is serialized with Gson and then Base64-encoded. saveAuthInfo writes both entries
 * and clearAuthInfo removes both. Each payload reader first checks the stored type to pick a
 * shape: a string map for third-party logins, or CmccAccountInfo for the phone-number type.
 * Readers Base64-decode the payload and fall back to parsing the raw string as JSON when decoding
 * throws IllegalArgumentException. CmccAccountInfo can be built from the register, authenticate or
 * token-validate responses, and it is the type that getCmccAuthInfo parses the payload into.
 */
package cn.zendarel.component.user;

import android.text.TextUtils;

import cn.zendarel.component.user.bean.AccountInfo;
import cn.zendarel.component.user.bean.AuthenticateRsp;
import cn.zendarel.component.user.bean.RegisterRsp;
import cn.zendarel.component.user.bean.TokenValidateRsp;
import cn.zendarel.component.user.bean.UserInfo;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.cipher.Base64Utils;

import java.util.List;
import java.util.Map;

/**
 * 授权信息存到SP
 */
public class AuthInfoManager {

    /**
     * 本机号码验证
     */
    public static final int AUTH_TYPE_CMCC = 1;
    /**
     * QQ三方登录
     */
    public static final int AUTH_TYPE_QQ = 2;
    /**
     * 微信三方登录
     */
    public static final int AUTH_TYPE_WECHAT = 3;
    /**
     * 微博三方登录
     */
    public static final int AUTH_TYPE_WEIBO = 4;

    /**
     * SP 存储的授权类型的key
     */
    private static final String KEY_SP_AUTH_TYPE = "auth_info_auth_type";

    /**
     * SP 存储授权数据的key
     */
    private static final String KEY_SP_AUTH_DATA = "auth_info_auth_data";

    /**
     * 清理授权信息
     */
    public static void clearAuthInfo() {
        // Both keys are removed together, so getAuthType drops back to its default of 0
        // afterwards.
        AuthSpUtils.remove(KEY_SP_AUTH_TYPE, KEY_SP_AUTH_DATA);
    }

    /**
     * 保存授权数据
     * 对应三方登录的返回信息格式为 Map<String, String >
     * 对应本机号码验证返回信息封装在 CmccAccountInfo
     *
     * @param authType 授权方式
     * @param info     授权信息
     */
    public static void saveAuthInfo(int authType, Object info) {
        // The type is written before the payload, and a later save overwrites both.
        AuthSpUtils.put(KEY_SP_AUTH_TYPE, authType);
        // A null info is stored as an empty string rather than being serialized.
        String authData = info == null ? "" : GsonUtils.toString(info);
        if (!TextUtils.isEmpty(authData)) {
            AuthSpUtils.put(KEY_SP_AUTH_DATA, Base64Utils
                    .encodeToString(authData.getBytes()));
        } else {
            // An empty payload is stored without Base64, and the readers then skip decoding for
            // it.
            AuthSpUtils.put(KEY_SP_AUTH_DATA, authData);
        }
    }

    /**
     * 获取授权类型
     *
     * @return
     */
    public static int getAuthType() {
        // Returns 0 when nothing is saved; 0 matches none of the AUTH_TYPE constants.
        return AuthSpUtils.getInt(KEY_SP_AUTH_TYPE, 0);
    }

    /**
     * 第三方登录的用户ID，其中的 openId 固定参数名称如下（但每个三方登录的 openId 字段的值取的参数不同）
     * 微信三方取openId字段为 uid
     * QQ三方取 openId字段为 qq_uid
     */
    public static String getThirdOpenId() {
        int authType = getAuthType();
        Map<String, String> authInfo = getThirdInfo();
        // A null map, including the CMCC case where getThirdInfo returns null, gives a null
        // openId.
        if (authInfo == null) return null;
        // 微信三方登录
        if (authType == AUTH_TYPE_WECHAT) {
            // 微信登录的openId 字段取自 uid
            return authInfo.get("uid");
        } else if (authType == AUTH_TYPE_QQ) {
            //QQ登录 openID字段取自 qq_uid
            return authInfo.get("qq_uid");
        }
        // Weibo and any other type have no openId key mapped here, so they return null.
        return null;
    }

    /**
     * 获取三方登录授权数据
     *
     * @return
     */
    public static Map<String, String> getThirdInfo() {
        // Only the CMCC type is excluded, so an unset type of 0 still attempts to parse whatever
        // payload is stored.
        if (getAuthType() == AUTH_TYPE_CMCC) return null;
        String authInfo = AuthSpUtils.getString(KEY_SP_AUTH_DATA, null);
        try {
            if (!TextUtils.isEmpty(authInfo)) {
                // The payload is decoded from Base64 to bytes and then parsed; the raw Map.class
                // yields a map that is cast unchecked to Map<String, String>.
                return GsonUtils.toObject(new String(Base64Utils.decode(authInfo)), Map.class);
            } else {
                // Empty or missing payloads are handed to Gson as they are, without decoding.
                return GsonUtils.toObject(authInfo, Map.class);
            }
        } catch (IllegalArgumentException e) {
            // Reached when decoding throws IllegalArgumentException; the stored string is then
            // parsed directly as JSON.
            return GsonUtils.toObject(authInfo, Map.class);
        }
    }


    /**
     * Cmcc登录使用的的授权解析，一机一码信息用到的参数
     *
     * @return
     */
    public static CmccAccountInfo getCmccAuthInfo() {
        // Mirrors getThirdInfo: only the CMCC type is parsed into CmccAccountInfo, and every other
        // type gives null.
        if (getAuthType() != AUTH_TYPE_CMCC) return null;
        String authInfo = AuthSpUtils.getString(KEY_SP_AUTH_DATA, null);
        try {
            if (!TextUtils.isEmpty(authInfo)) {

                return GsonUtils.toObject(new String(Base64Utils.decode(authInfo)), CmccAccountInfo.class);
            } else {
                return GsonUtils.toObject(authInfo, CmccAccountInfo.class);
            }
        } catch (IllegalArgumentException e) {
            // Fallback for a payload that fails Base64 decoding: it is parsed as plain JSON.
            return GsonUtils.toObject(authInfo, CmccAccountInfo.class);
        }
    }

    /**
     * 获取Session ID，通过认证/令牌验证返回参数uSessionID获取
     *
     * @return
     */
    public static String getCmccSessionId() {
        if (AuthInfoManager.getAuthType() != AuthInfoManager.AUTH_TYPE_CMCC) {
            // Returns an empty string, not null, for non-CMCC types or a missing payload.
            // getCmccAuthInfo repeats the type check.
            return "";
        }

        CmccAccountInfo cmccAccountInfo = getCmccAuthInfo();
        // The result can still be null when the stored info has no session id; only the
        // TokenValidateRsp constructor or the setter fills it.
        return cmccAccountInfo == null ? "" : cmccAccountInfo.getuSessionID();
    }

    /**
     * 获取 identityID
     *
     * @return
     */
    public static String getCmccIdentityID() {
        if (AuthInfoManager.getAuthType() != AuthInfoManager.AUTH_TYPE_CMCC) {
            return "";
        }

        CmccAccountInfo cmccAccountInfo = getCmccAuthInfo();
        return cmccAccountInfo == null ? "" : cmccAccountInfo.getIdentityID();
    }

    /**
     * 获取登录手机号
     *
     * @return
     */
    public static String getLoginPhoneNum() {
        // Unlike the two getters above, this returns null, not an empty string, when the type is
        // not CMCC or nothing is stored.
        CmccAccountInfo cmccAccountInfo = getCmccAuthInfo();
        return cmccAccountInfo == null ? null : cmccAccountInfo.msisdn;
    }


    /**
     * Cmcc 授权数据解析实体类
     * 使用保留的 authType 域段来判断是一机一码还是三方登录授权
     */
    public static class CmccAccountInfo {

        /**
         * 手机号登录
         */
        public static final String LOGIN_TYPE_PHONE = "0";
        /**
         * 邮箱登录
         */
        public static final String LOGIN_TYPE_EMAIL = "1";
        /**
         * 微博登录
         */
        public static final String LOGIN_TYPE_WEIBO = "3";

        // 身份请求码，当添加、查询、解绑用户终端请求时，需传递identityID值，如有多个identityID，则半角逗号隔开。获取identityID
        private String identityID;
        // 登录手机号，是当前登录手机号码
        private String msisdn;
        // 邮箱帐号
        private String email;
        // 登录标识类型: 0-手机号登录, 1-邮箱登录, 3-微博登录
        private String loginIDType;
        // 用户帐号
        private String passID;
        // Session ID, 注意，请保存好此 uSessionID，后续需要 4G 免密登录、解绑等官方接口会用到
        private String uSessionID;
        // 用户认证类型,取值为:0-已认证 1-无线 3-三方自动登录  authType取值为1时,才能支持4G免密登录、解绑用户终端功能   变更后: 3-三方登录自动  16-授权登录    17-直接回调三方登录信息，无授权
        private String authType;
        // 账号authTime的属性非常重要，CMCC逻辑下判断登录时间是否在90天，如在则可以应用4G免密登录服务，反之不能进行免密登录
        private String authTime;
        // 用户最近活跃时间，格式为：yyyy-MM-dd HH:mm:ss
        private String lastActiveTime;
        /**
         * 扩展信息
         */
        private Map<String, String> ext;


        /**
         * No-argument constructor, used when Gson deserializes the stored payload.
         */
        public CmccAccountInfo() {
        }

        /**
         * 直接用 touchent 注册接口返回的 RegisterRsp 类型构造CmccAccountInfo。
         *
         * @param registerRsp
         */
        public CmccAccountInfo(RegisterRsp registerRsp) {
            // identityID and passID come straight from the register response; the session, auth
            // and time fields stay null.
            this.identityID = registerRsp.getIdentityID();
            this.passID = registerRsp.getPassID();
            AccountInfo accountInfo = registerRsp.getAccountInfo();
            if (accountInfo != null) {
                // 手机登录账号
                if (String.valueOf(3).equals(accountInfo.getAccountType())) {
                    // Account type "3" maps to LOGIN_TYPE_PHONE with the name as msisdn, and type
                    // "2" maps to LOGIN_TYPE_EMAIL; any other type leaves loginIDType null.
                    this.loginIDType = "0";
                    this.msisdn = accountInfo.getAccountName();
                } else if (String.valueOf(2).equals(accountInfo.getAccountType())) {
                    this.loginIDType = "1";
                    this.email = accountInfo.getAccountName();
                }
            }
        }

        /**
         * 直接用 touchent 鉴权接口返回的 AuthenticateRsp 类型构造CmccAccountInfo。
         * 提供给CMCC SDK使用，因为 CMCC 底层先把授权信息保存到SP
         *
         * @param authenticateRsp
         */
        public CmccAccountInfo(AuthenticateRsp authenticateRsp) {
            UserInfo userInfo = authenticateRsp.getUserInfo();
            if (userInfo != null) {
                // identityID stays null when the response carries no user info.
                this.identityID = userInfo.getIdentityID();
            }
            this.passID = authenticateRsp.getPassID();
            List<AccountInfo> accountInfoList = authenticateRsp.getAccountInfoList();
            if (accountInfoList != null && accountInfoList.size() > 0) {
                // Only the first account is used, and an empty or null list leaves the login
                // fields null.
                AccountInfo accountInfo = accountInfoList.get(0); // 登陆账号只可能有一个 ，list
                // 手机登录账号
                if (String.valueOf(3).equals(accountInfo.getAccountType())) {
                    this.loginIDType = "0";
                    this.msisdn = accountInfo.getAccountName();
                } else if (String.valueOf(2).equals(accountInfo.getAccountType())) {
                    this.loginIDType = "1";
                    this.email = accountInfo.getAccountName();
                }
            }
        }

        /**
         * 直接用 touchent 令牌验证接口返回的 TokenValidateRsp 类型构造CmccAccountInfo。
         *
         * @param tokenValidateRsp
         */
        public CmccAccountInfo(TokenValidateRsp tokenValidateRsp) {
            // Only this constructor copies every field, including uSessionID, authType, authTime,
            // lastActiveTime and ext.
            this.identityID = tokenValidateRsp.getIdentityID();
            this.msisdn = tokenValidateRsp.getMsisdn();
            this.email = tokenValidateRsp.getEmail();
            this.loginIDType = tokenValidateRsp.getLoginIDType();
            this.passID = tokenValidateRsp.getPassID();
            this.uSessionID = tokenValidateRsp.getuSessionID();
            this.authType = tokenValidateRsp.getAuthType();
            this.authTime = tokenValidateRsp.getAuthTime();
            this.lastActiveTime = tokenValidateRsp.getLastActiveTime();
            this.ext = tokenValidateRsp.getExt();
        }

        /**
         * 判断是否是手机号登录，再获取 accountName
         *
         * @return
         */
        public String getAccountName() {
            // Phone and Weibo logins both return msisdn, and email logins return email. An unknown
            // or null type returns "", not null.
            if (LOGIN_TYPE_PHONE.equals(this.loginIDType)) {
                return msisdn;
            } else if (LOGIN_TYPE_EMAIL.equals(this.loginIDType)) {
                return email;
            } else if (LOGIN_TYPE_WEIBO.equals(this.loginIDType)) {
                return msisdn;
            }

            return "";
        }

        public String getIdentityID() {
            return identityID;
        }

        public void setIdentityID(String identityID) {
            this.identityID = identityID;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getLoginIDType() {
            return loginIDType;
        }

        public void setLoginIDType(String loginIDType) {
            this.loginIDType = loginIDType;
        }

        public String getPassID() {
            return passID;
        }

        public void setPassID(String passID) {
            this.passID = passID;
        }

        public String getuSessionID() {
            return uSessionID;
        }

        public void setuSessionID(String uSessionID) {
            this.uSessionID = uSessionID;
        }

        public String getAuthType() {
            return authType;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }

        public String getAuthTime() {
            return authTime;
        }

        public void setAuthTime(String authTime) {
            this.authTime = authTime;
        }

        public String getLastActiveTime() {
            return lastActiveTime;
        }

        public void setLastActiveTime(String lastActiveTime) {
            this.lastActiveTime = lastActiveTime;
        }

        public Map<String, String> getExt() {
            return ext;
        }

        public void setExt(Map<String, String> ext) {
            this.ext = ext;
        }

        /**
         * 从 ext 参数中取 loginoriginopenid 字段，没有 ext 时返回 null
         * @return
         */
        public String getLoginOriginOpenId() {
            // Reads the "loginoriginopenid" entry from ext, so the result is also null when ext
            // lacks that key.
            return ext == null ? null : ext.get("loginoriginopenid");
        }

    }


}
