/*
 * Adapter for the list of recommended circles. setData stores the caller's list and redraws. Each
 * row shows member count, average mileage in km, name and logo, and an official badge when
 * is_official is 1. Unlike CompanyHallMyAdapter, every row shows the join icon and hides the
 * group-type icon.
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
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.groups.bean.Circle;

import java.util.List;

public class AssociationRecommendAdapter extends BaseAdapter {

	private Context mContext;
	private List<Circle> recommendlist;

	public AssociationRecommendAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * The list is kept by reference, not copied, and notifyDataSetChanged makes the list redraw
	 * right away.
	 */
	public void setData(List<Circle> recommendlist) {
		this.recommendlist = recommendlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before setData the count is 0, so no rows are requested; getItem has no such null guard.
		return recommendlist != null ? recommendlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return recommendlist.get(position);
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
			holder.item_name = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.item_group = (RoundImageView) convertView
					.findViewById(R.id.item_recommend_group);
			holder.item_count = (TextView) convertView
					.findViewById(R.id.item_count);
			holder.item_active = (TextView) convertView
					.findViewById(R.id.item_active);
			holder.iv_join_group = (ImageView) convertView
					.findViewById(R.id.iv_join_group);

			holder.rl_icon_group = (ImageView) convertView
					.findViewById(R.id.rl_icon_group);
			holder.iv_offcial_group_image = (ImageView) convertView
					.findViewById(R.id.iv_offcial_group_image);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_count.setText("" + recommendlist.get(position).member_num);
		// SportUtils.toKMInt turns the stored mileage into the text placed in front of the "KM"
		// suffix.
		String toKMInt = SportUtils.toKMInt(recommendlist.get(position).average_milage);
		holder.item_active.setText(toKMInt + "KM");
		holder.item_name.setText(recommendlist.get(position).circle_name);
		DisplayUtil
				.display44(recommendlist.get(position).logo_url, holder.item_group);

		// 协会介绍中之加入按钮
		holder.iv_offcial_group_image
				.setVisibility(recommendlist.get(position).is_official == 1 ? View.VISIBLE
						: View.GONE);
		// These two states are the same for every row, so the join icon always shows and the
		// group-type icon never does in this list.
		holder.iv_join_group.setVisibility(View.VISIBLE);
		holder.rl_icon_group.setVisibility(View.GONE);
		return convertView;
	}

	static class ViewHolder {
		RoundImageView item_group;
		TextView item_count;
		TextView item_active;
		TextView item_name;
		ImageView iv_join_group;
		ImageView rl_icon_group;
		ImageView iv_offcial_group_image;
	}

}
