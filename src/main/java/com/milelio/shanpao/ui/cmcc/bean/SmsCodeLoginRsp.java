/*
 * Fills a login-response bean from a list of XML child nodes by copying each element's text into
 * the public String field whose name matches the element name.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SmsCodeLoginRsp implements SPSerializable {

	// accessToken;//accessToken,用于其它接口认证
	// expireIn;//accessToken有效期，单位秒
	// expireTime;//accessToken失效时间
	// identityID;//认证用户标识
	// name;//用户名称
	// city;//所在地城市
	// province;//所在地省份
	// avatar;//头像
	// username;//咪咕账号
	// sex;//性别
	// tel;//用户号码

	public String uid;

	public String loginName;

	public String accessToken;

	public String tel;

	public String sex;

	public String expireIn;

	public String expireTime;

	public String identityID;

	public String name;

	public String city;

	public String province;

	public String avatar;

	public String username;

	/**
	 * Walks every node of nl once. Each name check stands alone, so an element that repeats a name
	 * overwrites the earlier value, and a field whose element is absent stays null. For example,
	 * children <uid>7</uid> and <city>X</city> set uid to "7" and city to "X" and leave the other
	 * fields null.
	 */
	public SmsCodeLoginRsp(NodeList nl) {

		for (int k = 0; k < nl.getLength(); k++) {
			Node node = nl.item(k);
			// Whitespace between elements arrives as text nodes, which are skipped. Other nodes
			// whose names match no field pass through every check unchanged.
			if (Node.TEXT_NODE == node.getNodeType())
				continue;
			if ("uid".equals(node.getNodeName()))
				uid = node.getTextContent();

			if ("loginName".equals(node.getNodeName()))
				loginName = node.getTextContent();

			if ("accessToken".equals(node.getNodeName()))
				accessToken = node.getTextContent();

			if ("tel".equals(node.getNodeName()))
				tel = node.getTextContent();

			if ("sex".equals(node.getNodeName()))
				sex = node.getTextContent();

			if ("expireIn".equals(node.getNodeName()))
				expireIn = node.getTextContent();

			if ("expireTime".equals(node.getNodeName()))
				expireTime = node.getTextContent();

			if ("identityID".equals(node.getNodeName()))
				identityID = node.getTextContent();

			if ("name".equals(node.getNodeName()))
				name = node.getTextContent();

			if ("city".equals(node.getNodeName()))
				city = node.getTextContent();

			if ("province".equals(node.getNodeName()))
				province = node.getTextContent();

			if ("avatar".equals(node.getNodeName()))
				avatar = node.getTextContent();

			if ("username".equals(node.getNodeName()))
				username = node.getTextContent();
		}

	}

}
