/*
 * Builds the XML body of a password reset request from an account name and type, the new password,
 * a validation code and type, a session ID and a disableMigu value. Each field has a getter and a
 * setter, and toString places all seven values into one fixed template.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.component.user.bean.ExtParser;
import cn.zendarel.library.base.util.contract.SPSerializable;

public class ResetPasswordReq implements SPSerializable {

    private String accountName;
    /**
     * accountType and validType are ints, so one that is never set is formatted from its default
     * value 0.
     */
    private int accountType;
    private String newPassword;
    private String validCode;
    private int validType;
    private String sessionID;
    private String disableMigu;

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

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public int getValidType() {
        return validType;
    }

    public void setValidType(int validType) {
        this.validType = validType;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getDisableMigu() {
        return disableMigu;
    }

    public void setDisableMigu(String disableMigu) {
        this.disableMigu = disableMigu;
    }

    @Override
    public String toString() {
        String resetPasswordReqString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<resetPassword><resetPasswordReq><accountName>%s</accountName><accountType>%s</accountType>" +
                "<newPassword>%s</newPassword><validCode>%s</validCode><validType>%s</validType><sessionID>%s</sessionID>" +
                "<disableMigu>%s</disableMigu></resetPasswordReq></resetPassword>";
        // The seven %s slots are filled in template order: accountName, accountType, newPassword,
        // validCode, validType, sessionID, disableMigu. Each value goes through
        // ExtParser.null2String, and the two ints use an overload that takes an int. Reordering
        // the arguments would put values into the wrong elements.
        return String.format(resetPasswordReqString,
                ExtParser.null2String(accountName),
                ExtParser.null2String(accountType),
                ExtParser.null2String(newPassword),
                ExtParser.null2String(validCode),
                ExtParser.null2String(validType),
                ExtParser.null2String(sessionID),
                ExtParser.null2String(disableMigu));
    }

}
