/*
 * Row wrapper: type is the sticky header id, member_type is the view type, and a member field
 * carries the row's data.
 */
package com.milelio.shanpao.ui.groups.group.active;

public class GroupMemType {

	public static final int Type_Active = 1;
	public static final int Member_Type_Last_Week = 1;
	public int type;//标题
	public int member_type;//显示类型
	public GetGroupYesterdayActive.Member member;//昨日排行显示
	public GetGroupLastWeekActive.Member_week member_week;//上周参加的成员

}
