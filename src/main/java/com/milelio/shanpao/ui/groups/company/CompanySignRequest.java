/*
 * Daily sign-in request for a company circle with a fixed cmd and opt. The user's id, token and
 * circle_id are set by the caller.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 企业每日签到请求
 * 
 * 
 */
public class CompanySignRequest implements SPSerializable {
	public String cmd = "circle";
	public String opt = "sign";
	public int user_id;
	public String user_token;
	public int circle_id;
}
