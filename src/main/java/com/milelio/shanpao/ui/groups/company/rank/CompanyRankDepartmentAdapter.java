/*
 * Adapter for the department ranking list, drawing each Department with the shared
 * HomeViewHolderMember. Rows show their list position as a rank unless the current request is a
 * CompanyRankRequest with a non-blank keyword. Tapping a row opens that department's group screen.
 */
package com.milelio.shanpao.ui.groups.company.rank;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.Department;
import com.milelio.shanpao.ui.groups.company.home.HomeViewHolderMember;

public class CompanyRankDepartmentAdapter extends CommonXListAdapter<Department> {

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Department my = getItem(position);
		HomeViewHolderMember holder;
		if (convertView == null) {
			holder = new HomeViewHolderMember();
			convertView = holder.initView(context, inflater, parent);
		} else {
			holder = (HomeViewHolderMember) convertView.getTag();
		}
		// Only a CompanyRankRequest carries a keyword; any other request type falls through to
		// numbered ranks.
		if (request instanceof CompanyRankRequest) {
			CompanyRankRequest r = ((CompanyRankRequest) request);
			if (r.getKey_word().trim().length() != 0) {
				// With a search keyword, -1 is passed in place of a rank, because a row's position
				// in filtered results is not its real rank.
				holder.setDepartment(my, -1);
				return convertView;
			}
		}
		// Ranks are 1-based: the row at position 0 is shown as rank 1.
		holder.setDepartment(my, position + 1);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Department my = getItem(position);
		GoTo.toGroupActivity(context, my.getRun_group_id());
	}
}
