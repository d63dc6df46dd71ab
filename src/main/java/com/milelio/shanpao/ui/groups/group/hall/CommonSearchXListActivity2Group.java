/*
 * Search screen over run groups, built on CommonSearchXListActivity2. It reads the shared static
 * group_all list and turns on EventBus, so group edits published as RefreshGroupBaseInfoEvent
 * change the matching Group in place and redraw the list. Two entries are the same when their run
 * group ids are equal, and name search ignores case.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import com.milelio.shanpao.common.baseframe.CommonSearchXListActivity2;
import com.milelio.shanpao.ui.groups.bean.Group;
import com.milelio.shanpao.ui.groups.group.setting.RefreshGroupBaseInfoEvent;

import java.util.ArrayList;
import java.util.List;

public class CommonSearchXListActivity2Group extends CommonSearchXListActivity2 {

	/**
	 * Public and static, so other code fills it directly, and every instance of this screen shares
	 * it.
	 */
	public static final List<Object> group_all = new ArrayList<Object>();

	@Override
	protected boolean isUseEventBus() {
		return true;
	}

	@Override
	protected void initData() {
		addALl(group_all);
	}

	@Override
	protected boolean isOne(Object a, Object b) {
		Group ga = (Group) a;
		Group gb = (Group) b;
		return ga.getRun_group_id() == gb.getRun_group_id();
	}

	@Override
	protected boolean isContain(Object a, String b) {
		Group ga = (Group) a;
		return ga.getName().toLowerCase().contains(b.toLowerCase());
	}

	/**
	 * EventBus calls this method on the main thread, which makes notifying the adapter here
	 * allowed.
	 */
	public void onEventMainThread(RefreshGroupBaseInfoEvent event) {

		Group group = null;
		// Null entries are skipped and the search stops at the first group with a matching id;
		// when no group matches, the event is ignored.
		for (Object obj : group_all) {
			if (obj == null)
				continue;
			if (((Group) obj).getRun_group_id() == event.baseinfo.run_group_id) {
				group = (Group) obj;
				break;
			}
		}
		if (group == null)
			return;

		// Type 1 replaces the mark id and picture, type 2 replaces the name, and any other type
		// changes nothing and does not redraw.
		switch (event.type) {
		case 1:
			group.setMark_id(event.baseinfo.avatar_id);
			group.setMark_src(event.baseinfo.avatar_src);
			adapter.notifyDataSetChanged();
			break;
		case 2:
			group.setName(event.baseinfo.run_group_name);
			adapter.notifyDataSetChanged();
			break;
		}
	}

}
