/*
 * Paged request for a circle's notice list with a fixed cmd and opt. perpage defaults to 20, and
 * page, circle_id and the credentials are set by the caller.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 企业通知列表请求
 * 
 * 
 */
public class CompanyNoticesRequest implements SPSerializable {
	public String cmd = "circle";
	public String opt = "circleNoticeList";
	public int circle_id;
	public int page;
	public int perpage = 20;
	public int user_id;
	public String user_token;
}
