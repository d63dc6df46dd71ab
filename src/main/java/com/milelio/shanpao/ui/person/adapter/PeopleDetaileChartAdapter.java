/*
 * Shows a fixed three-row summary of a person's sport totals from a PeopleDetailSportRsp: row 0 is
 * steps, row 1 running and row 2 riding. getCount is always 3 and getItem/getItemId return
 * placeholders, so each row is chosen purely by its position. notifydate swaps in new data and
 * redraws. While the data is null, rows 1 and 2 still get their icon, titles and units but no
 * numbers, and row 0 gets nothing.
 */
package com.milelio.shanpao.ui.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.person.bean.PeopleDetailSportRsp;

public class PeopleDetaileChartAdapter extends BaseAdapter {
	private PeopleDetailSportRsp date;
	private Context context;

	public PeopleDetaileChartAdapter(Context context, PeopleDetailSportRsp date) {
		this.context = context;
		this.date = date;
	}

	/**
	 * Replaces the whole response and asks the list to rebind all three rows.
	 */
	public void notifydate(PeopleDetailSportRsp date) {
		this.date = date;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_peopledetail_sport_item, parent, false);
			holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.tv_title_name = (TextView) convertView.findViewById(R.id.tv_title_name);
			holder.tv_title_name2 = (TextView) convertView.findViewById(R.id.tv_title_name2);
			holder.tv_content1 = (TextView) convertView.findViewById(R.id.tv_content1);
			holder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
			holder.tv_content1_unit = (TextView) convertView.findViewById(R.id.tv_content1_unit);
			holder.tv_content2_unit = (TextView) convertView.findViewById(R.id.tv_content2_unit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Row 0 sets only its two counts here, with no icon, title or units, while rows 1 and 2
		// set all of their views.
		switch (position) {
		case 0:
			if (date != null) {
				String data = String.valueOf(date.step_numbers);// 累计步行
				String data2 = String.valueOf(date.step_longest_numbers);// 日单步
				StringBuilder ruselt = new StringBuilder();
				// More than 8 digits are shown in units of 10,000 with two truncated decimals,
				// e.g. 123456789 becomes 12345.67w.
				if (data.length() > 8) {
					ruselt.append(data.substring(0, data.length() - 4));
					ruselt.append(".");
					ruselt.append(data.substring(data.length() - 4,
							data.length() - 2));
					ruselt.append("w");
					ruselt.toString();
				} else if (data.length() > 6) {
					ruselt.append(data);
					ruselt.insert(data.length() - 3, ",").insert(
							data.length() - 6, ",").toString();
				} else if (data.length() > 3) {
					ruselt.append(data);
					ruselt.insert(data.length() - 3, ",").toString();
				} else {
					ruselt.append(data);
					ruselt.toString();
				}

				// The second count, step_longest_numbers, goes through the same four length rules.
				StringBuilder ruselt2 = new StringBuilder();
				if (data2.length() > 8) {
					ruselt2.append(data2.substring(0, data2.length() - 4));
					ruselt2.append(".");
					ruselt2.append(data2.substring(data2.length() - 4,
							data2.length() - 2));
					ruselt2.append("w");
					ruselt2.toString();
				} else if (data2.length() > 6) {
					ruselt2.append(data2);
					ruselt2.insert(data2.length() - 3, ",").insert(
							data2.length() - 6, ",").toString();
				} else if (data2.length() > 3) {
					ruselt2.append(data2);
					ruselt2.insert(data2.length() - 3, ",").toString();
				} else {
					ruselt2.append(data2);
					ruselt2.toString();
				}
				// The builders themselves are passed to setText as CharSequence values.
				holder.tv_content1.setText(ruselt);// 总步
				holder.tv_content2.setText(ruselt2);// 最多
			}
			break;
		case 1:
			// Running and riding share the same layout: total and best single distance, both
			// converted by SportUtils.toKM and labelled in km.
			holder.img_icon.setBackgroundResource(R.drawable.people_item_pb);
			holder.tv_title_name.setText(R.string.total_running);
			holder.tv_content1_unit.setText(R.string.km);
			holder.tv_content2_unit.setText(R.string.km);
			if (date != null) {
				holder.tv_content1.setText(SportUtils.toKM(date.run_mileages));
				holder.tv_content2.setText(SportUtils
						.toKM(date.run_longest_mileage));
			}
			holder.tv_title_name2.setText(R.string.one_best);
			break;

		case 2:
			holder.img_icon.setBackgroundResource(R.drawable.people_item_qx);
			holder.tv_title_name.setText(R.string.accumulated_ride);
			holder.tv_content1_unit.setText(R.string.km);
			holder.tv_content2_unit.setText(R.string.km);
			if (date != null) {
				holder.tv_content1.setText(SportUtils
						.toKM(date.riding_mileages));
				holder.tv_content2.setText(SportUtils
						.toKM(date.riding_longest_mileages));
			}
			holder.tv_title_name2.setText(R.string.one_best);
			break;
		}

		return convertView;
	}

	public class ViewHolder {
		ImageView img_icon;
		TextView tv_title_name;
		TextView tv_title_name2;
		TextView tv_content1;// 一级分类数据
		TextView tv_content1_unit;
		TextView tv_content2;// 二级分类数据
		TextView tv_content2_unit;
	}
}
