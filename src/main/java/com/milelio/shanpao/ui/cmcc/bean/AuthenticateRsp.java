/*
 * Builds a login response from the child nodes of an already parsed XML element. The constructor
 * walks those nodes once and copies the text of simple elements into string fields. It hands
 * nested elements to UserInfo, LoginInfo, AccountInfo and ExtParser.pack, which read them from
 * their own nodes. Setters exist as well, so fields can still be filled or changed after
 * construction.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.component.user.bean.AccountInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 登录返回
 */
public class AuthenticateRsp {
	private String specialUserLevel; // 导航标识
	private String uSessionID;
	private UserInfo userInfo;
	private List<AccountInfo> accountInfoList;
	private LoginInfo loginInfo;
	private String loginAccountName; // 登录帐号名称
	private String isSetSecurity; // 密保设置标识
	private Map<String, String> ext;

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

	public String getuSessionID() {
		return uSessionID;
	}

	public void setuSessionID(String uSessionID) {
		this.uSessionID = uSessionID;
	}

	public String getLoginAccountName() {
		return loginAccountName;
	}

	public void setLoginAccountName(String loginAccountName) {
		this.loginAccountName = loginAccountName;
	}

    public String getPassID() {
        return passID;
    }

    public void setPassID(String passID) {
        this.passID = passID;
    }

    /**
     * passID is declared here among the accessors, but the constructor fills it just like the
     * other string fields.
     */
    private String passID;

	public String getIsSetSecurity() {
		return isSetSecurity;
	}

	public void setIsSetSecurity(String isSetSecurity) {
		this.isSetSecurity = isSetSecurity;
	}

	/**
	 * Only text nodes, such as the whitespace between tags, are skipped. Other node types still
	 * reach the name checks, where an unmatched name is simply ignored. If an element name appears
	 * twice, the later one overwrites the earlier value.
	 */
	public AuthenticateRsp(NodeList nodeList) {
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodeItem = nodeList.item(i);
			if (Node.TEXT_NODE == nodeItem.getNodeType()) {
				continue;
			}

			if ("specialUserLevel".equals(nodeItem.getNodeName())) {
				this.specialUserLevel = nodeItem.getTextContent();
			}
			if ("uSessionID".equals(nodeItem.getNodeName())) {
				this.uSessionID = nodeItem.getTextContent();
			}
			if ("loginAccountName".equals(nodeItem.getNodeName())) {
				this.loginAccountName = nodeItem.getTextContent();
			}
			if ("passID".equals(nodeItem.getNodeName())) {
				this.passID = nodeItem.getTextContent();
			}
			if ("isSetSecurity".equals(nodeItem.getNodeName())) {
				this.isSetSecurity = nodeItem.getTextContent();
			}
			if ("userInfo".equals(nodeItem.getNodeName())) {
				this.userInfo = new UserInfo(nodeItem);
			}

			// A fresh list is made for each accountInfoList element, so a present but empty
			// element still gives a non-null empty list, while an absent one leaves the field
			// null.
			if ("accountInfoList".equals(nodeItem.getNodeName())) {
				NodeList accountInfoNode = nodeItem.getChildNodes();
				accountInfoList = new ArrayList<AccountInfo>();
				for (int u = 0; u < accountInfoNode.getLength(); u++) {
					Node accountInfo = accountInfoNode.item(u);
					if (accountInfo.getNodeType() == Node.TEXT_NODE) {
						continue;
					}
					accountInfoList.add(new AccountInfo(accountInfo));
				}
			}

			if ("loginInfo".equals(nodeItem.getNodeName())) {
				this.loginInfo = new LoginInfo(nodeItem);
			}
			// ext is read through the Node overload of ExtParser.pack, which works on the DOM
			// already parsed here instead of on raw text.
			if ("ext".equals(nodeItem.getNodeName())) {
				this.ext = ExtParser.pack(nodeItem);
			}
		}
	}
}
