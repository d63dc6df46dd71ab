package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reply of the SMS code request (smsOTPRequestRsp). The sessionID goes with the code into the
 * later login, register or reset request. A failed request keeps only its resultCode.
 */
public class SmsCodeResp implements SPSerializable {

	private String sessionID;
	private String resultCode;

	public SmsCodeResp() {
	}

	public SmsCodeResp(NodeList nl) {
		for (int k = 0; k < nl.getLength(); k++) {
			Node node = nl.item(k);
			if (Node.TEXT_NODE == node.getNodeType())
				continue;
			if ("sessionID".equals(node.getNodeName()))
				sessionID = node.getTextContent();
			else if ("resultCode".equals(node.getNodeName()))
				resultCode = node.getTextContent();
		}
	}

	public String getSessionID() {
		return sessionID;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
}
