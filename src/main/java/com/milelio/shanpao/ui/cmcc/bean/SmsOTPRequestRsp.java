/*
 * Reads sessionID and isMigu from XML child nodes into a bean with getters.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SmsOTPRequestRsp implements SPSerializable {

	private String sessionID;
	private String isMigu;

	/**
	 * Skips text nodes and takes the text of elements named sessionID or isMigu, ignoring other
	 * elements. A repeated element overwrites the earlier value, and a missing one leaves its
	 * field null.
	 */
	public SmsOTPRequestRsp(NodeList nl) {

		for (int k = 0; k < nl.getLength(); k++) {
			Node node = nl.item(k);
			if (Node.TEXT_NODE == node.getNodeType())
				continue;
			if ("sessionID".equals(node.getNodeName()))
				sessionID = node.getTextContent();
			else if ("isMigu".equals(node.getNodeName())) {
				isMigu = node.getTextContent();
			}
		}
	}
	public String getIsMigu() {
		return isMigu;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

}
