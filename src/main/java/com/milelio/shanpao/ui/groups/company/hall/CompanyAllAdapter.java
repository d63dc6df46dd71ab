/*
 * Shows Circle items in a plain list. Each row reuses a CompanyHallCircleViewHolder kept in the
 * row view's tag. A tap opens that circle's company home page by circle_id.
 */
package com.milelio.shanpao.ui.groups.company.hall;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.Circle;

/**
 * Describe：全部企业圈
 */
public class CompanyAllAdapter extends CommonXListAdapter<Circle> {

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		CompanyHallCircleViewHolder holder;
		if (convertView == null) {
			holder = new CompanyHallCircleViewHolder();
			convertView = holder.initView(context, inflater, parent);
		} else {
			// The cast expects a recycled row's tag to hold the holder created with that row.
			holder = (CompanyHallCircleViewHolder) convertView.getTag();
		}
		holder.setData(list.get(position));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the list directly, with no header offset subtracted.
		Circle my = list.get(position);
		GoTo.toCompanyHomeActivity(context, my.circle_id);
	}
}
