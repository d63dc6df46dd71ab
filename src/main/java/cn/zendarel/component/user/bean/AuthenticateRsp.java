/*
 * Builds an authentication result from a list of DOM nodes by matching each element's tag name to
 * a field. Scalar tags are copied as text, while userInfo, loginInfo, each entry of
 * accountInfoList and ext are handed to UserInfo, LoginInfo, AccountInfo and ExtParser.pack, which
 * parse their own subtrees. There is no serializer; the setters allow fields to be changed after
 * parsing.
 */
package cn.zendarel.component.user.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AuthenticateRsp implements SPSerializable {
    private UserInfo userInfo;
    /**
     * Stays null when the response has no accountInfoList element; an element with no child
     * elements gives an empty list.
     */
    private List<AccountInfo> accountInfoList;
    private LoginInfo loginInfo;
    private Map<String, String> ext;
    private String specialUserLevel;
    private String uSessionID;
    private String loginAccountName;
    private String passID;
    private String isSetSecurity;

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<AccountInfo> getAccountInfoList() {
        return this.accountInfoList;
    }

    public void setAccountInfoList(List<AccountInfo> accountInfoList) {
        this.accountInfoList = accountInfoList;
    }

    public LoginInfo getLoginInfo() {
        return this.loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public Map<String, String> getExt() {
        return this.ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public String getSpecialUserLevel() {
        return this.specialUserLevel;
    }

    public void setSpecialUserLevel(String specialUserLevel) {
        this.specialUserLevel = specialUserLevel;
    }

    public String getuSessionID() {
        return this.uSessionID;
    }

    public void setuSessionID(String uSessionID) {
        this.uSessionID = uSessionID;
    }

    public String getLoginAccountName() {
        return this.loginAccountName;
    }

    public void setLoginAccountName(String loginAccountName) {
        this.loginAccountName = loginAccountName;
    }

    public String getPassID() {
        return this.passID;
    }

    public void setPassID(String passID) {
        this.passID = passID;
    }

    public String getIsSetSecurity() {
        return this.isSetSecurity;
    }

    public void setIsSetSecurity(String isSetSecurity) {
        this.isSetSecurity = isSetSecurity;
    }

    /**
     * Unknown tags are ignored and any field whose tag is absent stays null. A tag that appears
     * twice overwrites the earlier value, and a second accountInfoList replaces the whole list
     * with a new one.
     */
    public AuthenticateRsp(NodeList node) {
        for (int i = 0; i < node.getLength(); i++) {
            Node n = node.item(i);
            // Node type 3 is the DOM TEXT_NODE, so whitespace between elements is skipped; other
            // node kinds are still checked but match no name.
            if (3 != n.getNodeType()) {
                if ("specialUserLevel".equals(n.getNodeName())) {
                    this.specialUserLevel = n.getTextContent();
                }
                if ("uSessionID".equals(n.getNodeName())) {
                    this.uSessionID = n.getTextContent();
                }
                if ("loginAccountName".equals(n.getNodeName())) {
                    this.loginAccountName = n.getTextContent();
                }
                if ("passID".equals(n.getNodeName())) {
                    this.passID = n.getTextContent();
                }
                if ("isSetSecurity".equals(n.getNodeName())) {
                    this.isSetSecurity = n.getTextContent();
                }
                if ("userInfo".equals(n.getNodeName())) {
                    this.userInfo = new UserInfo(n);
                }
                if ("accountInfoList".equals(n.getNodeName())) {
                    // Every non-text child becomes one AccountInfo whatever its tag name, in
                    // document order; for example two account elements separated by whitespace
                    // give a list of size 2, because the whitespace text nodes are skipped.
                    NodeList childNode = n.getChildNodes();
                    this.accountInfoList = new ArrayList<>();
                    for (int j = 0; j < childNode.getLength(); j++) {
                        Node cn = childNode.item(j);
                        if (cn.getNodeType() != 3) {
                            this.accountInfoList.add(new AccountInfo(cn));
                        }
                    }
                }
                if ("loginInfo".equals(n.getNodeName())) {
                    this.loginInfo = new LoginInfo(n);
                }
                if ("ext".equals(n.getNodeName())) {
                    this.ext = ExtParser.pack(n);
                }
            }
        }
    }
}
