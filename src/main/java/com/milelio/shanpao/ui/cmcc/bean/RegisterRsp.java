/*
 * Reads a registration response from the DOM child nodes of its result element. Plain text fields
 * are copied from element text. The userInfo, accountInfo and userLabelInfo elements are handed to
 * the constructors of those types, which parse their own children. Afterwards the class offers
 * only getters and setters and produces no XML output.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.component.user.bean.AccountInfo;
import cn.zendarel.component.user.bean.UserLabelInfo;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RegisterRsp {
    //成功返回
    private String identityID;
    private String passID ;
    private UserInfo userInfo;
    private AccountInfo accountInfo;

    public String getIdentityID() {
        return identityID;
    }

    public void setIdentityID(String identityID) {
        this.identityID = identityID;
    }

    public String getPassID() {
        return passID;
    }

    public void setPassID(String passID) {
        this.passID = passID;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getAutoBindAccount() {
        return autoBindAccount;
    }

    public void setAutoBindAccount(String autoBindAccount) {
        this.autoBindAccount = autoBindAccount;
    }

    public UserLabelInfo getUserLabelInfo() {
        return userLabelInfo;
    }

    public void setUserLabelInfo(UserLabelInfo userLabelInfo) {
        this.userLabelInfo = userLabelInfo;
    }

    private String autoBindAccount ;
    private UserLabelInfo userLabelInfo ;


    /**
     * Node type 3 is the DOM TEXT_NODE constant, so whitespace between elements is dropped before
     * the name checks. Each remaining child is tested against all six names. Unknown names are
     * ignored, and a later duplicate overwrites an earlier one.
     */
    public RegisterRsp(NodeList nodeList){
        for (int i=0;i<nodeList.getLength();i++){
            Node item = nodeList.item(i);
            // skip text nodes
            if (3 == item.getNodeType()){

            }else {
                if ("identityID".equals(item.getNodeName())){
                    this.identityID = item.getTextContent();
                }
                if ("passID".equals(item.getNodeName())){
                    this.passID = item.getTextContent();
                }
                if ("userInfo".equals(item.getNodeName())){
                    // The whole element node is passed on, so UserInfo reads identityID,
                    // createTime, updateTime and ext from its children.
                    this.userInfo = new UserInfo(item);
                }
                if ("accountInfo".equals(item.getNodeName())){
                    this.accountInfo = new AccountInfo(item);
                }
                if ("userLabelInfo".equals(item.getNodeName())){
                    this.userLabelInfo = new UserLabelInfo(item);
                }
                if ("autoBindAccount".equals(item.getNodeName())){
                    this.autoBindAccount = item.getTextContent();
                }
            }
        }
    }
}
