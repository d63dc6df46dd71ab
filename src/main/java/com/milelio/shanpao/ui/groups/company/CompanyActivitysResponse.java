/*
 * One page of circle activities returned by the list request, with its paging fields.
 */
package com.milelio.shanpao.ui.groups.company;

import java.util.List;

/**
 * 企业活动大厅
 *
 */
public class CompanyActivitysResponse {

	public int page;
	public int perpage;
	public int count;
	public List<CircleActivityBean> list;
}
