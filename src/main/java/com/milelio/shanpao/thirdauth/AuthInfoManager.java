/*
 * Persists, through AuthSpUtils, which login method was used and its account data, stored as an
 * integer type plus a JSON string under a second key. saveAuthInfo writes both values. getAuthType
 * returns 0 when nothing was saved. getCmccAuthInfo reads the stored JSON back as CmccAccountInfo
 * whatever type was saved. CmccAccountInfo gathers identity, pass and session fields from three
 * kinds of server response, and it derives a login-ID type and an account name from the account
 * type code.
 */
package com.milelio.shanpao.thirdauth;

import cn.zendarel.component.user.AuthSpUtils;
import com.milelio.libs.utils.GsonTool;
import cn.zendarel.component.user.bean.AccountInfo;
import com.milelio.shanpao.ui.cmcc.bean.AuthenticateRsp;
import com.milelio.shanpao.ui.cmcc.bean.RegisterRsp;
import com.milelio.shanpao.ui.cmcc.bean.TokenValidateRsp;
import com.milelio.shanpao.ui.cmcc.bean.UserInfo;

import java.util.List;

public class AuthInfoManager {

    /**
     * The saved type takes one of these values; getAuthType returns 0 when no type has been
     * stored.
     */
    public static final int AUTH_TYPE_CMCC = 1;
    public static final int AUTH_TYPE_QQ = 2;
    public static final int AUTH_TYPE_WECHAT = 3;
    public static final int AUTH_TYPE_WEIBO = 4;

    private static final String AUTH_INFO_AUTH_TYPE = "auth_info_auth_type";
    private static final String AUTH_INFO_AUTH_DATA = "auth_info_auth_data";

    /**
     * The type and the data are two separate writes, and a null authData stores an empty string,
     * which replaces any earlier data.
     */
    public static void saveAuthInfo(int authType, Object authData) {
        AuthSpUtils.put(AUTH_INFO_AUTH_TYPE, authType);
        String jsonStr;
        if (authData == null)
            jsonStr = "";
        else
            jsonStr = GsonTool.toString(authData);
        AuthSpUtils.put(AUTH_INFO_AUTH_DATA, jsonStr);
    }

    public static int getAuthType() {
        return AuthSpUtils.getInt(AUTH_INFO_AUTH_TYPE, 0);
    }

    /**
     * No check is made that getAuthType is AUTH_TYPE_CMCC, so this parses whatever JSON was saved
     * last.
     */
    public static CmccAccountInfo getCmccAuthInfo() {
        return GsonTool.toObject(AuthSpUtils.getString(AUTH_INFO_AUTH_DATA, null), CmccAccountInfo.class);
    }

    public static class CmccAccountInfo {

        /**
         * loginIDType holds one of these two values, or stays null when the account type is not
         * recognized.
         */
        public static final String LOGIN_TYPE_PHONE = "0";
        public static final String LOGIN_TYPE_EMAIL = "1";

        private String lastActiveTime;
        private String authTime;
        private String authType;
        private String uSessionID;
        private String passID;
        private String loginIDType;
        private String email;
        private String msisdn;
        private String identityID;

        public CmccAccountInfo() {
        }

        /**
         * Copies all nine fields directly from the token-validation response.
         */
        public CmccAccountInfo(TokenValidateRsp tokenValidateRsp) {
            this.identityID = tokenValidateRsp.getIdentityID();
            this.msisdn = tokenValidateRsp.getMsisdn();
            this.email = tokenValidateRsp.getEmail();
            this.loginIDType = tokenValidateRsp.getLoginIDType();
            this.passID = tokenValidateRsp.getPassID();
            this.uSessionID = tokenValidateRsp.getuSessionID();
            this.authType = tokenValidateRsp.getAuthType();
            this.authTime = tokenValidateRsp.getAuthTime();
            this.lastActiveTime = tokenValidateRsp.getLastActiveTime();
        }

        /**
         * Fills only identityID, passID and the login fields; the session and time fields stay
         * null.
         */
        public CmccAccountInfo(AuthenticateRsp rsp) {
            UserInfo userInfo = rsp.getUserInfo();
            if (userInfo != null) {
                identityID = userInfo.getIdentityID();
            }
            passID = rsp.getPassID();
            // Only the first account in the list is used; a null or empty list leaves loginIDType
            // null.
            List<cn.zendarel.component.user.bean.AccountInfo> accountInfoList = rsp.getAccountInfoList();
            if (accountInfoList != null && accountInfoList.size() > 0) {
                cn.zendarel.component.user.bean.AccountInfo accountInfo = accountInfoList.get(0);
                // Account type "3" sets phone login and msisdn, and "2" sets email login and
                // email; any other type leaves both unset.
                if (String.valueOf(3).equals(accountInfo.getAccountType())) {
                    loginIDType = LOGIN_TYPE_PHONE;
                    msisdn = accountInfo.getAccountName();
                } else if (String.valueOf(2).equals(accountInfo.getAccountType())) {
                    loginIDType = LOGIN_TYPE_EMAIL;
                    email = accountInfo.getAccountName();

                }
            }
        }

        /**
         * Applies the same type mapping as the AuthenticateRsp constructor, but to the single
         * account, and takes identityID from the response itself.
         */
        public CmccAccountInfo(RegisterRsp rsp) {
            identityID = rsp.getIdentityID();
            passID = rsp.getPassID();
            AccountInfo accountInfo = rsp.getAccountInfo();
            if (accountInfo != null) {
                if (String.valueOf(3).equals(accountInfo.getAccountType())) {
                    loginIDType = LOGIN_TYPE_PHONE;
                    msisdn = accountInfo.getAccountName();
                } else if (String.valueOf(2).equals(accountInfo.getAccountType())) {
                    loginIDType = LOGIN_TYPE_EMAIL;
                    email = accountInfo.getAccountName();
                }
            }
        }

        /**
         * Picks the field that matches loginIDType: for example, loginIDType "1" returns email,
         * while a null or unknown type returns "" even if msisdn is set.
         */
        public String getAccountName() {
            if (LOGIN_TYPE_PHONE.equals(loginIDType))
                return msisdn;
            else if (LOGIN_TYPE_EMAIL.equals(loginIDType))
                return email;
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
    }
}
