/*
 * List adapter showing the user's departments as CircleGroup rows, each drawn by a
 * CompanyItemViewHolder. A tap on a row opens that group's screen by its run group id.
 */
package com.milelio.shanpao.ui.groups.company.mydepartments;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.CircleGroup;
import com.milelio.shanpao.ui.groups.company.CompanyItemViewHolder;

public class CompanyMyDepartmentsAdapter extends CommonXListAdapter<CircleGroup> {
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyItemViewHolder holder;
		if (convertView == null) {
			holder = new CompanyItemViewHolder();
			// initView builds the row; the holder itself is read back from the view's tag on
			// reuse.
			convertView = holder.initView(context, inflater, parent);
		} else {
			// Recycled rows reuse their holder, so a view built by another holder type would fail
			// this cast.
			holder = (CompanyItemViewHolder) convertView.getTag();
		}
		holder.setData(list.get(position));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CircleGroup my = list.get(position);
		// Navigates by run group id; no other field of the item is used.
		GoTo.toGroupActivity(context, my.getRun_group_id());
	}
}
