/*
 * Collects the fields of a registration request and renders them as a single XML string. Callers
 * fill the request through setters. toString then joins the account list, the nested user and
 * login elements, the ext map and the scalar fields into a register/registerReq document prefixed
 * by ExtParser.holer. No field is read back from XML here.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.component.user.bean.AccountInfo;
import java.util.List;
import java.util.Map;

public class RegisterReq {
    private List<AccountInfo> accountInfoList;
    private String password;
    private UserInfo userInfo;
    private LoginInfo loginInfo;

    /**
     * registerMode and validType are ints, so an unset value is 0 and is written out as 0 rather
     * than left empty.
     */
    private int registerMode;
    private String sessionID;
    private int validType;
    private String validCode;
    private String userIP;
    private String disableMigu;
    private Map<String, String> ext;

    public List<AccountInfo> getAccountInfoList() {
        return accountInfoList;
    }

    public void setAccountInfoList(List<AccountInfo> accountInfoList) {
        this.accountInfoList = accountInfoList;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public int getRegisterMode() {
        return registerMode;
    }

    public void setRegisterMode(int registerMode) {
        this.registerMode = registerMode;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getValidType() {
        return validType;
    }

    public void setValidType(int validType) {
        this.validType = validType;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public String getUserIP() {
        return userIP;
    }

    public void setUserIP(String userIP) {
        this.userIP = userIP;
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

    @Override
    public String toString() {
        StringBuffer accountInfoList = new StringBuffer();
        // accountInfoList must be set before toString runs, because its size is read directly. An
        // empty list gives an empty accountInfoList element. Each account is appended in its own
        // string form with no separator.
        for (int i = 0; i < this.accountInfoList.size(); i++) {
            accountInfoList.append(this.accountInfoList.get(i));
        }

        // ExtParser.parse turns the ext map into XML, which is placed after registerMode and
        // before sessionID.
        String extXML = ExtParser.parse(ext);
        // The two bare %s slots after password take the whole userInfo and loginInfo elements. The
        // bare slot after registerMode takes the ext XML. String.format fills slots by position,
        // so the argument order below must follow this template exactly.
        String format = ExtParser.holer +
                "<register>" +
                "<registerReq>" +
                "<accountInfoList>%s</accountInfoList>" +
                "<password>%s</password>" +
                "%s" +
                "%s" +
                "<registerMode>%s</registerMode>" +
                "%s" +
                "<sessionID>%s</sessionID>" +
                "<validType>%s</validType>" +
                "<validCode>%s</validCode>" +
                "<userIP>%s</userIP>" +
                "<disableMigu>%s</disableMigu>" +
                "</registerReq>" +
                "</register>";

        return String.format(format, accountInfoList,
                ExtParser.null2String(password),
                ExtParser.null2String(userInfo),
                ExtParser.null2String(loginInfo),
                ExtParser.null2String(Integer.valueOf(registerMode)),
                extXML,
                ExtParser.null2String(sessionID),
                ExtParser.null2String(Integer.valueOf(validType)),
                ExtParser.null2String(validCode),
                ExtParser.null2String(userIP),
                ExtParser.null2String(disableMigu));
    }
}
