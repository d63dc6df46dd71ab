/*
 * Holds a phone number and business id and renders them as a query string.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class SmsOTPRequestReq implements SPSerializable {

	/**
	 * 业务id
	 * */
	int businessID;

	String msisdn; // CMCC用户手机号码

	public SmsOTPRequestReq(String msisdn, int businessID) {
		this.msisdn = msisdn;
		this.businessID = businessID;
	}

	@Override
	public String toString() {
		// For example, businessID 5 and msisdn "abc" give "businessID=5&msisdn=abc". A null msisdn
		// prints as "null".
		String req = "businessID=" + businessID + "&msisdn=" + msisdn;
		return req;
	}

}
