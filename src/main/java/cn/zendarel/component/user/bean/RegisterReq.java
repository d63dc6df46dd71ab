/*
 * Gathers registration data (a list of accounts, password, user and login details, mode and
 * validation values and an ext map) and renders it in toString as a full XML document with a bind
 * root and a registerReq body. The nested parts come from the toString of AccountInfo, UserInfo
 * and LoginInfo and from ExtParser.parse; there is no parsing direction.
 */
package cn.zendarel.component.user.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;
import java.util.Map;

public class RegisterReq implements SPSerializable {
    private List<AccountInfo> accountInfoList;
    private String password;
    private UserInfo userInfo;
    private LoginInfo loginInfo;
    /**
     * registerMode and validType are ints written in decimal, so when unset they appear as 0.
     */
    private int registerMode;
    private String sessionID;
    private int validType;
    private String validCode;
    private String userIP;
    private String disableMigu;
    private Map<String, String> ext;

    public List<AccountInfo> getAccountInfoList() {
        return this.accountInfoList;
    }

    public void setAccountInfoList(List<AccountInfo> accountInfoList) {
        this.accountInfoList = accountInfoList;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public LoginInfo getLoginInfo() {
        return this.loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public int getRegisterMode() {
        return this.registerMode;
    }

    public void setRegisterMode(int registerMode) {
        this.registerMode = registerMode;
    }

    public String getSessionID() {
        return this.sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getValidType() {
        return this.validType;
    }

    public void setValidType(int validType) {
        this.validType = validType;
    }

    public String getValidCode() {
        return this.validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public String getUserIP() {
        return this.userIP;
    }

    public void setUserIP(String userIP) {
        this.userIP = userIP;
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
     * accountInfoList is read without a null check, so it must be set before this call; an empty
     * list yields an empty accountInfoList element.
     */
    public String toString() {
        StringBuffer accountInfoText = new StringBuffer();
        for (int i = 0; i < this.accountInfoList.size(); i++) {
            AccountInfo accountInfo = this.accountInfoList.get(i);
            // Appending an AccountInfo uses its toString, so each entry contributes one
            // accountInfo fragment, in list order.
            accountInfoText.append(accountInfo);
        }
        // The template slots are filled by position: account fragments, password, userInfo text,
        // loginInfo text, registerMode, the ext block, then sessionID, validType, validCode,
        // userIP and disableMigu. No value is HTML encoded here, unlike accountName and password
        // in AuthenticateReq. A null userInfo, loginInfo or ext leaves its element out rather than
        // empty.
        String xmlString =
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<bind><registerReq><accountInfoList>%s</accountInfoList><password>%s</password>%s%s<registerMode>%s</registerMode>%s<sessionID>%s</sessionID><validType>%s</validType><validCode>%s</validCode><userIP>%s</userIP><disableMigu>%s</disableMigu></registerReq></bind>";
        String extXml = ExtParser.parse(this.ext);
        return String.format(xmlString, new Object[]{accountInfoText, ExtParser.null2String(this.password), ExtParser.null2String(this.userInfo), ExtParser.null2String(this.loginInfo), ExtParser.null2String(Integer.valueOf(this.registerMode)), extXml, ExtParser.null2String(this.sessionID), ExtParser.null2String(Integer.valueOf(this.validType)), ExtParser.null2String(this.validCode), ExtParser.null2String(this.userIP), ExtParser.null2String(this.disableMigu)});
    }
}
