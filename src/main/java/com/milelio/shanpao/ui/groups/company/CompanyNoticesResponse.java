/*
 * One page of a circle's notice list: the echoed paging values and circle, the count, and the
 * CompanyNoticeBean entries.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * 企业通知列表
 * 
 * 
 */
public class CompanyNoticesResponse implements SPSerializable {
	public int count;
	public int page;
	public int perpage;
	public int circle_id;
	public int user_id;
	public List<CompanyNoticeBean> list;
}
