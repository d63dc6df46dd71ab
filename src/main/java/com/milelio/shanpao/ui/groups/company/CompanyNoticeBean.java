/*
 * One entry of a company notice list: its id, title and add time.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 企业通知列表子项
 * 
 * 
 */
public class CompanyNoticeBean implements SPSerializable {
	public int add_time;
	public int notice_id;
	public String notice_title;
}
