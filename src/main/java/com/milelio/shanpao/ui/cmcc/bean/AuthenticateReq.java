/*
 * Collects the fields of an authentication request and turns them into an XML string through
 * toString. The fields are set one by one through setters. toString then formats them into a fixed
 * authenticate element, places the XML declaration from ExtParser in front, and writes the ext map
 * at the end through ExtParser.parse.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import java.util.Map;

public class AuthenticateReq {
    private String accountName;
    private int accountType;
    private String password;
    private LoginInfo loginInfo;
    private String sessionID;
    private String authType;
    private String smsValidate;
    private String disableMigu;
    private Map<String, String> ext;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getSmsValidate() {
        return smsValidate;
    }

    public void setSmsValidate(String smsValidate) {
        this.smsValidate = smsValidate;
    }

    public String getDisableMigu() {
        return disableMigu;
    }

    public void setDisableMigu(String disableMigu) {
        this.disableMigu = disableMigu;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    /**
     * Null fields become empty text through null2String, and loginInfo is inserted through its own
     * toString, so a null loginInfo leaves its slot empty. Only accountName and password pass
     * through escapeXml. A null ext adds nothing, while an empty map adds an empty ext element.
     */
    @Override
    public String toString() {
        String extString = ExtParser.parse(ext);
        String message = ExtParser.holer + "<authenticate><authenticateReq>" + "<accountName>%s</accountName>" + "<accountType>%d</accountType>"
                + "<password>%s</password>" + "%s" + "<sessionID>%s</sessionID>" + "<authType>%s</authType>" + "<smsValidate>%s</smsValidate>"
                + "<disableMigu>%s</disableMigu>" + "%s" + "</authenticateReq></authenticate>";
        // The arguments must stay in the same order as the nine placeholders above; accountType is
        // the only one fed to %d, so it has to remain an int.
        return String.format(message, escapeXml(ExtParser.null2String(accountName)), accountType, escapeXml(ExtParser.null2String(password)), ExtParser.null2String(loginInfo),
                ExtParser.null2String(sessionID), ExtParser.null2String(authType), ExtParser.null2String(smsValidate), ExtParser.null2String(disableMigu), extString);
    }

    /**
     * & is replaced first, because replacing it after < or > would turn the new &lt; into
     * &amp;lt;; for example, a<b&c becomes a&lt;b&amp;c.
     */
    private static String escapeXml(Object value) {
        String s = String.valueOf(value);
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
