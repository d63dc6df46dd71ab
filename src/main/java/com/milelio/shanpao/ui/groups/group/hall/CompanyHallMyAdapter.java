/*
 * Adapter for the circles the user has joined. setData stores the caller's list and redraws. Each
 * row shows member count, mileage divided by 1000 with a "KM" suffix, name and logo, and an
 * official badge when is_official is 1. The group-type icon background shows the enterprise
 * picture when group_mark is 1 and the group picture otherwise.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.groups.bean.Circle;

import java.util.List;

public class CompanyHallMyAdapter extends BaseAdapter {

	private Context mContext;
	private List<Circle> mylist;

	public void setData(List<Circle> mylist) {
		this.mylist = mylist;
		notifyDataSetChanged();
	}

	public CompanyHallMyAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// Before setData the count is 0, so no rows are requested; getItem has no such null guard.
		return mylist != null ? mylist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.group_hall_all_item, parent, false);
			// Setting the tag before the lookups works because the holder is the same object that
			// is filled in just after.
			convertView.setTag(holder);
			holder.item_group = (RoundImageView) convertView
					.findViewById(R.id.item_recommend_group);
			holder.item_count = (TextView) convertView
					.findViewById(R.id.item_count);
			holder.item_active = (TextView) convertView
					.findViewById(R.id.item_active);
			holder.item_name = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.rl_icon_group = (ImageView) convertView
					.findViewById(R.id.rl_icon_group);
			holder.iv_offcial_group_image = (ImageView) convertView
					.findViewById(R.id.iv_offcial_group_image);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_count.setText("" + mylist.get(position).member_num);
		// The result follows the type of average_milage: if it is an integer type, 2500 shows as
		// "2KM", because integer division drops the fraction.
		holder.item_active.setText(mylist.get(position).average_milage / 1000
				+ "KM");
		holder.item_name.setText(String.valueOf(mylist.get(position).circle_name));
		DisplayUtil
				.display44(mylist.get(position).logo_url, holder.item_group);
		// 我加入协会图标
		holder.iv_offcial_group_image
				.setVisibility(mylist.get(position).is_official == 1 ? View.VISIBLE
						: View.GONE);

		// This is set on every bind, so a recycled row never keeps the icon of another circle.
		holder.rl_icon_group
				.setBackgroundResource(mylist.get(position).group_mark == 1 ? R.drawable.group_btn_enterprise
						: R.drawable.group_btn_group);
		return convertView;
	}

	static class ViewHolder {
		RoundImageView item_group;
		TextView item_count;
		TextView item_active;
		TextView item_name;
		ImageView rl_icon_group;
		ImageView iv_offcial_group_image;
	}

}
