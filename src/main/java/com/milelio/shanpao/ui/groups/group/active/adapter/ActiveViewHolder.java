/*
 * Base holder for the group activity list rows. It stores whichever model a row needs (the week
 * response, today's top bean, a member entry or the adapter), and each subclass draws from it in
 * refreshView. Callers set the model through the setters before calling refreshView, since the
 * shown week subclass reads activeWeekResponse without a null check.
 */
package com.milelio.shanpao.ui.groups.group.active.adapter;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.groups.group.active.ActiveType;
import com.milelio.shanpao.ui.groups.group.active.bean.ActiveTodayTopBean;

public abstract class ActiveViewHolder extends CommonViewHolder {
	protected ActiveType activeType;

	protected GroupWeekActiveResponse activeWeekResponse;
	protected ActiveTodayTopBean activeTodayTopList;
	protected ActiveTodayMemberList activeTodayMemberList;
	protected GroupMadeAdapter groupMadeAdapter;
	
	protected void setActiveType(ActiveType activeType){
		this.activeType = activeType;
	}
	
	public void setAdapter(GroupMadeAdapter groupMadeAdapter){
		this.groupMadeAdapter = groupMadeAdapter;
	}

	public void setActiveDayTopList(ActiveTodayTopBean activeTodayTopList) {
		this.activeTodayTopList = activeTodayTopList;
	}

	public void setActiveDayMemberList(ActiveTodayMemberList activeTodayMemberList) {
		this.activeTodayMemberList = activeTodayMemberList;
	}
	
	public void setGroupWeekActiveResponse(GroupWeekActiveResponse groupResponse) {
		this.activeWeekResponse = groupResponse;
	}
	
	protected abstract void refreshView();

}
