/*
 * Search screen over circles, built on CommonSearchXListActivity2. The data comes from a static
 * list that callers fill with addAll before the screen starts, and initData passes that list to
 * the base class. Two entries are the same when their circle_id values are equal, and a search
 * hits when the name holds the query text, ignoring case.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import com.milelio.shanpao.common.baseframe.CommonSearchXListActivity2;
import com.milelio.shanpao.ui.groups.bean.Circle;

import java.util.ArrayList;
import java.util.List;

public class CommonSearchXListActivity2Circle extends
		CommonSearchXListActivity2 {

	/**
	 * Static, so it is shared by every instance and lives as long as the process; nothing in this
	 * class clears it.
	 */
	private static final List<Object> circle_all = new ArrayList<Object>();

	@Override
	protected void initData() {
		// addALl is the base-class method, not this class's static addAll.
		addALl(circle_all);
	}

	public static void addAll(List<? extends Object> o) {
		// A null list is ignored; any other list is appended as is, with no duplicate check.
		if (o == null)
			return;
		circle_all.addAll(o);
	}

	@Override
	protected boolean isOne(Object a, Object b) {
		Circle ga = (Circle) a;
		Circle gb = (Circle) b;
		return ga.circle_id == gb.circle_id;
	}

	@Override
	protected boolean isContain(Object a, String b) {
		Circle ga = (Circle) a;
		// The match ignores case, so a query of "run" hits a circle named "Morning RUN Club".
		return ga.circle_name.toLowerCase().contains(b.toLowerCase());
	}

}
