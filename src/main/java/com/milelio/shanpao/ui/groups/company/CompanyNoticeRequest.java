/*
 * Request for one notice's details with a fixed cmd and opt. The caller fills notice_id and the
 * user's id and token.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 企业通知详情请求
 * 
 * 
 */
public class CompanyNoticeRequest implements SPSerializable {
	public String cmd = "circle";
	public String opt = "getCircleNoticeDetail";
	public int notice_id;
	public int user_id;
	public String user_token;
}
