/*
 * Builds the XML body of a password change request from an identity ID, old and new passwords, a
 * session ID and a disableMigu value, all set through setters. toString escapes each value before
 * putting it into its element.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ModifyPasswordReq implements SPSerializable {

    private String identityID;
    private String oldPassword;
    private String newPassword;
    private String uSessionID;
    private String disableMigu;

    public String getIdentityID() {
        return identityID;
    }

    public void setIdentityID(String identityID) {
        this.identityID = identityID;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getuSessionID() {
        return uSessionID;
    }

    public void setuSessionID(String uSessionID) {
        this.uSessionID = uSessionID;
    }

    public String getDisableMigu() {
        return disableMigu;
    }

    public void setDisableMigu(String disableMigu) {
        this.disableMigu = disableMigu;
    }

    @Override
    public String toString() {
        String modifyPasswordReqString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<modifyPassword><modifyPasswordReq><identityID>%s</identityID>" +
                "<oldPassword>%s</oldPassword><newPassword>%s</newPassword><uSessionID>%s</uSessionID>" +
                "<disableMigu>%s</disableMigu></modifyPasswordReq></modifyPassword>";
        // The five values fill the %s slots in element order, and each goes through escapeXml, so
        // a field that was never set becomes an empty element.
        return String.format(modifyPasswordReqString,
                escapeXml(getIdentityID()),
                escapeXml(getOldPassword()),
                escapeXml(getNewPassword()),
                escapeXml(getuSessionID()),
                escapeXml(getDisableMigu()));
    }

    /**
     * Ampersands are replaced first so the entities made by the later replacements are not escaped
     * again: "a<b&c" becomes "a&lt;b&amp;c", whereas replacing & last would give
     * "a&amp;lt;b&amp;c". Null maps to an empty string.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
