/*
 * Search screen over company members, built on CommonSearchXListActivity2. The data is held in a
 * static SparseArray of lists keyed by circle id, filled through addData. initData picks the list
 * for the circle id in the screen's request, so that request must be a CompanyMembersRequest.
 * Members are the same when mem_id matches, and a search matches realname with case kept.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.util.SparseArray;

import com.milelio.shanpao.common.baseframe.CommonSearchXListActivity2;
import com.milelio.shanpao.ui.groups.company.CompanyMemberBean;
import com.milelio.shanpao.ui.groups.company.CompanyMembersRequest;

import java.util.ArrayList;
import java.util.List;

public class CommonSearchXListActivity2CompanyMember extends CommonSearchXListActivity2 {
	
	private static SparseArray<List<Object>> members = new SparseArray<List<Object>>();
	
	public static void addData(int circle_id, List<CompanyMemberBean> objs) {
		List<Object> list = members.get(circle_id);
		// The list for a circle is created on the first addData call even when objs is null or
		// empty, so a later get for that id finds an empty list instead of null.
		if (list == null) {
			list = new ArrayList<Object>();
			members.append(circle_id, list );
		}
		if (objs != null && objs.size() > 0) {
			list.addAll(objs);
		}
	}
	
	@Override
	protected void initData() {
		// The base initData runs first, so request is set before its circle_id is read here.
		super.initData();
		addALl( members.get( ((CompanyMembersRequest)request).circle_id ) );
	}

	@Override
	protected boolean isOne(Object a, Object b) {
		CompanyMemberBean cba = (CompanyMemberBean) a;
		CompanyMemberBean cbb = (CompanyMemberBean) b;
		return cba.mem_id == cbb.mem_id;
	}

	@Override
	protected boolean isContain(Object a, String b) {
		CompanyMemberBean cba = (CompanyMemberBean) a;
		// Unlike the circle and group searches, this match keeps case: "li" does not hit a name
		// that holds only "Li".
		return cba.realname.contains(b);
	}

}
