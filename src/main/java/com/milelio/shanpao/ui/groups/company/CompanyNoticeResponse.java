/*
 * Notice details answering CompanyNoticeRequest. The detail screen shows content and reads
 * add_time as seconds.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 企业通知详情
 * 
 * 
 */
public class CompanyNoticeResponse implements SPSerializable {
	public int admin_id;
	public String content;
	public int notice_id;
	public String title;
	public int add_time;
	public int circle_id;
}
