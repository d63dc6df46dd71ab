/*
 * Event value carrying a company activity id and its join status, both set by the constructor.
 */
package com.milelio.shanpao.ui.groups.company;

/**
 * 企业活动-报名事件
 * 
 * 
 */
public class EventCompanyActivityJoin {
	public int circle_activity_id;
	public int is_join;

	public EventCompanyActivityJoin(int circle_activity_id, int is_join) {
		super();
		this.circle_activity_id = circle_activity_id;
		this.is_join = is_join;
	}
}
