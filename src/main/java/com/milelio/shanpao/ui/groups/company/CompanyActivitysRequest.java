/*
 * Request for one page of a circle's activity list; cmd and opt select the server action.
 */
package com.milelio.shanpao.ui.groups.company;

/**
 * 企业活动大厅
 *
 */
public class CompanyActivitysRequest {

	public String cmd = "circleActivity";
	public String opt = "getActivityList";

	public int user_id;
	public String user_token;
	public int circle_id;
	public int page;
	public int perpage;
}
