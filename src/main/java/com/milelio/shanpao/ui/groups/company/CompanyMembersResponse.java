/*
 * One page of circle members, with count, page and perpage as the paging numbers; list stays null
 * when the reply omits it.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * 获取公司成员
 */
public class CompanyMembersResponse implements SPSerializable {

    public List<CompanyMemberBean> list;
	public int circle_id;
	public int count;
	public int page;
	public int perpage;
	public int user_id;

    
}
