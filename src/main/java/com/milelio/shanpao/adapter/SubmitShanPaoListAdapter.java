/*
 * Shows the items a user has joined as a plain list, one row per UserJoinItemBean, with its title,
 * the amount still to reach and the donate price. Rows are recycled through a view holder, and a
 * null list reports no rows.
 */
package com.milelio.shanpao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.model.bean.UserJoinItemBean;
import com.milelio.shanpao.tool.SportUtils;

import java.util.List;

public class SubmitShanPaoListAdapter extends BaseAdapter {
	private Context context = null;
	private List<UserJoinItemBean> list = null;

	public SubmitShanPaoListAdapter(Context context, List<UserJoinItemBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return (list == null) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_nulty_location_list, null);
			holder = new ViewHolder();
			holder.task_name = (TextView) convertView
					.findViewById(R.id.task_name);
			holder.surplus = (TextView) convertView.findViewById(R.id.surplus);
			holder.exchange_rate = (TextView) convertView
					.findViewById(R.id.exchange_rate);
			holder.img_box = (ImageView) convertView
					.findViewById(R.id.img_box);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Texts are set only for non-null entries; img_box is looked up but not set in this
		// method.
		UserJoinItemBean bean = list.get(position);
		if (bean != null) {
			// Concatenating with an empty string turns the title value into text before it is
			// shown.
			holder.task_name.setText(bean.getTitle() + "");
			// The remaining amount is target_amount minus recruit, formatted by SportUtils.toCash;
			// e.g. target 1000 and recruit 250 pass 750.
			holder.surplus.setText(SportUtils.toCash(bean
					.getTarget_amount()
					- bean.getRecruit(), context));
			holder.exchange_rate.setText(SportUtils.toCashKM(bean.getDonate_price(), context));
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView task_name = null;
		public TextView surplus = null;
		public TextView exchange_rate = null;
		public ImageView img_box = null;
	}
}
