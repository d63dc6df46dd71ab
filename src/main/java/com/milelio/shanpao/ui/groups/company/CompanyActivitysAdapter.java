/*
 * Binds company activity beans to list rows through a reused view holder.
 */
package com.milelio.shanpao.ui.groups.company;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.groups.company.home.CompanyActivitysViewHolder;

public class CompanyActivitysAdapter extends CommonXListAdapter<CircleActivityBean> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyActivitysViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CompanyActivitysViewHolder();
			convertView = viewHolder.initView(context, inflater, parent);
		} else {
			// Reuse relies on CompanyActivitysViewHolder.initView having stored the holder as the
			// row's tag; otherwise this cast fails.
			viewHolder = (CompanyActivitysViewHolder) convertView.getTag();
		}
		viewHolder.setData(getItem(position));
		return convertView;
	}

}
