/*
 * Reads a getUserInfo response from a list of DOM nodes into user info, an account list, the
 * register mode and the pass ID, with a getter and setter for each. The constructor walks the list
 * once and matches each element by its name. Unknown elements are ignored, and an element that is
 * absent leaves its field null.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.component.user.bean.AccountInfo;
import cn.zendarel.component.user.bean.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetUserInfoRsp implements SPSerializable{

    private UserInfo userInfo;
    private List<AccountInfo> accountInfoList;
    private String registerMode;
    private String passID;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<AccountInfo> getAccountInfoList() {
        return accountInfoList;
    }

    public void setAccountInfoList(List<AccountInfo> accountInfoList) {
        this.accountInfoList = accountInfoList;
    }

    public String getRegisterMode() {
        return registerMode;
    }

    public void setRegisterMode(String registerMode) {
        this.registerMode = registerMode;
    }

    public String getPassID() {
        return passID;
    }

    public void setPassID(String passID) {
        this.passID = passID;
    }

    /**
     * Text nodes, such as whitespace between elements, are skipped. Names are matched exactly and
     * case-sensitively, and a repeated element overwrites the earlier one, so two passID elements
     * leave the second value.
     */
    public GetUserInfoRsp(NodeList nodeList) {
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (Node.TEXT_NODE == node.getNodeType()) {
                continue;
            }
            if ("userInfo".equals(node.getNodeName())) {
                userInfo = new UserInfo(node);
            }
            if ("accountInfoList".equals(node.getNodeName())) {
                NodeList accountInfoNode = node.getChildNodes();
                accountInfoList = new ArrayList<>();
                // Each non-text child becomes one AccountInfo, in document order. An empty
                // accountInfoList element yields an empty list, and a repeated one replaces the
                // list instead of adding to it.
                for (int u = 0; u < accountInfoNode.getLength(); u++) {
                    Node accountInfo = accountInfoNode.item(u);
                    if (accountInfo.getNodeType() == Node.TEXT_NODE) {
                        continue;
                    }
                    accountInfoList.add(new AccountInfo(accountInfo));
                }
            }
            if ("registerMode".equals(node.getNodeName())) {
                // getTextContent joins the text of all descendants, so nested markup inside
                // registerMode or passID is flattened into one string.
                registerMode = node.getTextContent();
            }
            if ("passID".equals(node.getNodeName())) {
                passID = node.getTextContent();
            }
        }
    }

}
