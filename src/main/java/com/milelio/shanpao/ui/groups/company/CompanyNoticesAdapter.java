/*
 * Turns CompanyNoticeBean items into list rows and opens CompanyNoticeDetailActivity for a tapped
 * notice.
 */
package com.milelio.shanpao.ui.groups.company;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;

/**
 * 企业通知列表适配器
 * 
 * 
 */
public class CompanyNoticesAdapter extends CommonXListAdapter<CompanyNoticeBean> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyNoticesViewHolder holder = null;
		// A new row gets a fresh holder whose initView builds the view. A recycled row has its
		// holder read back from the view's tag.
		if (convertView == null) {
			holder = new CompanyNoticesViewHolder();
			convertView = holder.initView(context, inflater, parent);
		} else {
			holder = (CompanyNoticesViewHolder) convertView.getTag();
		}
		holder.setData(getItem(position));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, CompanyNoticeDetailActivity.class);
		// Passed under "notice_id", the key CompanyNoticeDetailActivity reads. The item is looked
		// up directly by position.
		intent.putExtra("notice_id", getItem(position).notice_id);
		context.startActivity(intent);
	}
}
