/*
 * Adapter for the step ranking list, drawing CompanyHomeResponse.Step items through
 * HomeViewHolderMember. Like the other rank adapters, it drops the rank number while a keyword
 * search is active, and a tap opens the user's personal page.
 */
package com.milelio.shanpao.ui.groups.company.rank;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.company.home.CompanyHomeResponse;
import com.milelio.shanpao.ui.groups.company.home.HomeViewHolderMember;

public class CompanyRankStepAdapter extends CommonXListAdapter<CompanyHomeResponse.Step> {

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeViewHolderMember holder;
		if (convertView == null) {
			holder = new HomeViewHolderMember();
			convertView = holder.initView(context, inflater, parent);
		} else {
			holder = (HomeViewHolderMember) convertView.getTag();
		}
		if (request instanceof CompanyRankRequest) {
			CompanyRankRequest r = ((CompanyRankRequest) request);
			// A non-blank keyword marks the list as search results, so no rank is passed.
			if (r.getKey_word().trim().length() != 0) {
				holder.setHomeStep(getItem(position), -1);
				return convertView;
			}
		}
		// Without a search, the rank is position + 1, so the top row is 1.
		holder.setHomeStep(getItem(position), position + 1);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the profile of the step entry's user_id.
		GoTo.toOtherPeopleCenter(context, getItem(position).getUser_id());
	}
}
