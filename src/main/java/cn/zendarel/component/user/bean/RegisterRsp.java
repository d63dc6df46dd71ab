/*
 * Builds a registration result from a list of DOM nodes by tag name. identityID, passID and
 * autoBindAccount are copied as text, while the userInfo, accountInfo and userLabelInfo elements
 * go to their own bean constructors. Setters allow fields to be replaced afterwards.
 */
package cn.zendarel.component.user.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RegisterRsp implements SPSerializable {
    private String identityID;
    private String passID;
    /**
     * These two fields carry the same names as their types; new expressions still resolve to the
     * type, but inside this class a qualified expression such as UserInfo.x refers to the field.
     */
    private UserInfo UserInfo;
    private AccountInfo accountInfo;
    private UserLabelInfo UserLabelInfo;
    private String autoBindAccount;

    public String getIdentityID() {
        return this.identityID;
    }

    public void setIdentityID(String identityID) {
        this.identityID = identityID;
    }

    public String getPassID() {
        return this.passID;
    }

    public void setPassID(String passID) {
        this.passID = passID;
    }

    public UserInfo getUserInfo() {
        return this.UserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.UserInfo = userInfo;
    }

    public AccountInfo getAccountInfo() {
        return this.accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getAutoBindAccount() {
        return this.autoBindAccount;
    }

    public void setAutoBindAccount(String autoBindAccount) {
        this.autoBindAccount = autoBindAccount;
    }

    public UserLabelInfo getUserLabelInfo() {
        return this.UserLabelInfo;
    }

    public void setUserLabelInfo(UserLabelInfo UserLabelInfo) {
        this.UserLabelInfo = UserLabelInfo;
    }

    /**
     * Skips text nodes (type 3). Unmatched tags are ignored, a repeated tag overwrites the earlier
     * value, and any member whose element is absent stays null, so every getter can return null.
     */
    public RegisterRsp(NodeList node) {
        for (int i = 0; i < node.getLength(); i++) {
            Node n = node.item(i);
            if (3 != n.getNodeType()) {
                if ("identityID".equals(n.getNodeName())) {
                    this.identityID = n.getTextContent();
                }
                if ("passID".equals(n.getNodeName())) {
                    this.passID = n.getTextContent();
                }
                if ("userInfo".equals(n.getNodeName())) {
                    this.UserInfo = new UserInfo(n);
                }
                if ("accountInfo".equals(n.getNodeName())) {
                    this.accountInfo = new AccountInfo(n);
                }
                if ("userLabelInfo".equals(n.getNodeName())) {
                    this.UserLabelInfo = new UserLabelInfo(n);
                }
                if ("autoBindAccount".equals(n.getNodeName())) {
                    this.autoBindAccount = n.getTextContent();
                }
            }
        }
    }
}
