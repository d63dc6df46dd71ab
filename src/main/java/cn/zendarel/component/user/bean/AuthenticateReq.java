/*
 * Collects the fields of an authentication request and renders them in toString as a complete XML
 * document, with a declaration, an authenticate root and an authenticateReq body. The nested
 * loginInfo and the ext map are written by LoginInfo.toString and ExtParser.parse; the class has
 * no parsing direction.
 */
package cn.zendarel.component.user.bean;

import android.text.TextUtils;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.Map;

public class AuthenticateReq implements SPSerializable {
    private String accountName;
    /**
     * Formatted with %d, so it is always a number in the output; an unset value is written as 0.
     */
    private int accountType;
    private String password;
    private LoginInfo loginInfo;
    private String sessionID;
    private String authType;
    private String smsValidate;
    private String disableMigu;
    private Map<String, String> ext;

    public String getAccountName() {
        return this.accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getAccountType() {
        return this.accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public LoginInfo getLoginInfo() {
        return this.loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public String getSessionID() {
        return this.sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getAuthType() {
        return this.authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getSmsValidate() {
        return this.smsValidate;
    }

    public void setSmsValidate(String smsValidate) {
        this.smsValidate = smsValidate;
    }

    public String getDisableMigu() {
        return this.disableMigu;
    }

    public void setDisableMigu(String disableMigu) {
        this.disableMigu = disableMigu;
    }

    public Map<String, String> getExt() {
        return this.ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    /**
     * The array entries fill the template slots by position: accountName, accountType, password,
     * the loginInfo fragment, sessionID, authType, smsValidate, disableMigu, then the ext block.
     * Only accountName and password pass through TextUtils.htmlEncode, so a password such as a<b
     * is sent as a&lt;b; the other strings are inserted unchanged.
     */
    public String toString() {
        String xmlString =
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<authenticate><authenticateReq><accountName>%s</accountName><accountType>%d</accountType><password>%s</password>%s<sessionID>%s</sessionID><authType>%s</authType><smsValidate>%s</smsValidate><disableMigu>%s</disableMigu>%s</authenticateReq></authenticate>";
        // parse returns "" for a null map, and null2String does the same for a null loginInfo, so
        // either one missing drops its whole element instead of leaving an empty one.
        String extXml = ExtParser.parse(this.ext);
        return String.format(xmlString,
                new Object[]{TextUtils.htmlEncode(ExtParser.null2String(this.accountName)), Integer.valueOf(this.accountType),
                        TextUtils.htmlEncode(ExtParser.null2String(this.password)), ExtParser.null2String(this.loginInfo),
                        ExtParser.null2String(this.sessionID), ExtParser.null2String(this.authType),
                        ExtParser.null2String(this.smsValidate), ExtParser.null2String(this.disableMigu), extXml});
    }
}
