/*
 * Holds the result of an implicit authentication response: user info, an account list, login info,
 * an ext map, a special user level and a pass ID. The NodeList constructor fills these from DOM
 * child elements in one pass. It ignores unknown names and leaves absent ones null. The String
 * constructor creates an XmlPullParser over the given text and reads its first event type.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.component.user.bean.AccountInfo;
import cn.zendarel.component.user.bean.ExtParser;
import cn.zendarel.component.user.bean.LoginInfo;
import cn.zendarel.component.user.bean.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ImplicitAuthRsp implements SPSerializable {

    private static final String TAG = "CMCC";
    UserInfo userInfo;
    List<AccountInfo> accountInfoList;
    LoginInfo loginInfo;
    /**
     * Built by ExtParser.pack from the ext element's node.
     */
    Map<String, String> ext;
    String specialUserLevel;
    String passID;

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

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public String getSpecialUserLevel() {
        return specialUserLevel;
    }

    public void setSpecialUserLevel(String specialUserLevel) {
        this.specialUserLevel = specialUserLevel;
    }

    public String getPassID() {
        return passID;
    }

    public void setPassID(String passID) {
        this.passID = passID;
    }

    /**
     * Each non-text node is compared against six element names; text nodes are skipped. A repeated
     * element overwrites the earlier value, so a second loginInfo replaces the first LoginInfo.
     */
    public ImplicitAuthRsp(NodeList nodeList) {
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node nodeItem = nodeList.item(i);
            if (Node.TEXT_NODE == nodeItem.getNodeType()) {
                continue;
            }
            if ("userInfo".equals(nodeItem.getNodeName())) {
                userInfo = new UserInfo(nodeItem);
            }
            if ("accountInfoList".equals(nodeItem.getNodeName())) {
                NodeList accountInfoNode = nodeItem.getChildNodes();
                accountInfoList = new ArrayList<>();
                // Each non-text child of accountInfoList becomes an AccountInfo, in document
                // order. An empty element gives an empty list, and a repeated accountInfoList
                // replaces the whole list.
                for (int u = 0; u < accountInfoNode.getLength(); u++) {
                    Node accountInfo = accountInfoNode.item(u);
                    if (accountInfo.getNodeType() == Node.TEXT_NODE) {
                        continue;
                    }
                    accountInfoList.add(new AccountInfo(accountInfo));
                }
            }
            if ("loginInfo".equals(nodeItem.getNodeName())) {
                loginInfo = new LoginInfo(nodeItem);
            }
            if ("ext".equals(nodeItem.getNodeName())) {
                ext = ExtParser.pack(nodeItem);
            }
            if ("specialUserLevel".equals(nodeItem.getNodeName())) {
                // getTextContent returns the joined text of the node and all its descendants.
                specialUserLevel = nodeItem.getTextContent();
            }
            if ("passID".equals(nodeItem.getNodeName())) {
                passID = nodeItem.getTextContent();
            }
        }
    }

    /**
     * An XmlPullParserException from creating the parser or setting its input propagates to the
     * caller; each call gets a new factory from newInstance.
     */
    public ImplicitAuthRsp(String xmlString) throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xmlString)); //设置输入流
        parser.getEventType();

    }



}
