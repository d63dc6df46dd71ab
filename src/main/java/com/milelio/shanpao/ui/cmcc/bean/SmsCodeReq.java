/*
 * Builds the XML body for a code request from a phone number and a business id, then appends
 * extension fields that ExtParser renders from a map holding a source entry.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.component.user.bean.ExtParser;
import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.HashMap;

public class SmsCodeReq implements SPSerializable {

	String msisdn; // CMCC用户手机号码

	int businessID; // 业务id

	HashMap ext;

	public SmsCodeReq(String msisdn, int businessID) {
		this.msisdn = msisdn;
		this.businessID = businessID;
		ext = new HashMap();
		ext.put("source", "14");
	}

	@Override
	public String toString() {

		// The three %s slots take msisdn, businessID and the extension text, in that order.
		String req = "<smsOTPRequest><smsOTPRequestReq><msisdn>%s</msisdn><businessID>%s</businessID>%s</smsOTPRequestReq></smsOTPRequest>";
		String sEXT = ExtParser.parse(ext);
		return String.format(req, ExtParser.null2String(msisdn), ExtParser.null2String(businessID), sEXT);
	}

}
