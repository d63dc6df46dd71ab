/*
 * Adapter for the member ranking list, drawing each Member with HomeViewHolderMember. It numbers
 * rows by position unless the current CompanyRankRequest holds a non-blank keyword. Tapping a row
 * opens that member's personal page by user id.
 */
package com.milelio.shanpao.ui.groups.company.rank;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.Member;
import com.milelio.shanpao.ui.groups.company.home.HomeViewHolderMember;

public class CompanyRankMemberAdapter extends CommonXListAdapter<Member> {
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Member my = getItem(position);
		HomeViewHolderMember holder;
		if (convertView == null) {
			holder = new HomeViewHolderMember();
			convertView = holder.initView(context, inflater, parent);
		} else {
			holder = (HomeViewHolderMember) convertView.getTag();
		}
		if (request instanceof CompanyRankRequest) {
			CompanyRankRequest r = ((CompanyRankRequest) request);
			// A keyword made only of spaces trims to length 0, so it still counts as no search.
			if (r.getKey_word().trim().length() != 0) {
				// For search results the holder gets -1 rather than a rank.
				holder.setMember(my, -1);
				return convertView;
			}
		}
		// Position 4 shows rank 5, since ranks start at 1.
		holder.setMember(my, position + 1);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Member my = getItem(position);
		GoTo.toOtherPeopleCenter(context, my.getMember_user_id());
	}
}
