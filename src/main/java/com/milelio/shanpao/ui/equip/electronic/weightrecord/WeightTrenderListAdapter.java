/*
 * Binds WeightUiBean rows into the same weight_month_record_item layout as the month record list.
 * Each row shows one record's weight, BMI, body fat, date and source label, with gray weight text
 * and a bold unit. Tapping a row logs the record's type and id, then opens ElectronicMainActivity
 * for it. There is no long-press delete, and layout_header is hidden on every row, so the list
 * shows record bodies, with linetwo shown on every row after the first.
 */
package com.milelio.shanpao.ui.equip.electronic.weightrecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.data.db.model.weightrecord.WeightRecordModel;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.ui.equip.electronic.main.view.impl.ElectronicMainActivity;

import java.text.DecimalFormat;
import java.util.List;

public class WeightTrenderListAdapter extends BaseAdapter {
	/**
	 * Extra key for the record id passed to ElectronicMainActivity; it has the same value as the
	 * month adapter's private key.
	 */
	public static final String RECORD_ID="record_id";

	/**
	 * Views of one row, looked up once per inflated row and stored as its tag for reuse.
	 */
	private class ViewHolder {

		RelativeLayout layout_header;
		RelativeLayout linetwo;
		TextView tv_year_month, tv_tatal_distance_after;
		TextView tv_average_weight;
		CustomFontTextView tv_distances;
		TextView tv_distance_after;
		TextView tv_time_use;
		TextView tv_speed;
		TextView tv_finish_time;
		//guest mode
		TextView tv_is_guest;
		ImageView iv_is_guest;

		RelativeLayout layout_body;
		TextView tv_train_times;
		TextView tv_devi_record;
		TextView tv_train_name;
		RelativeLayout ll_total_distance;
		TextView tv_steelyard;
		TextView imageView_second;
		TextView imageView_third;

	}

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Held by reference, so getCount and getItem read the caller's list directly.
	 */
	private List<WeightUiBean> mData;

	public WeightTrenderListAdapter(Context pContext, List<WeightUiBean> pData) {
		mContext = pContext;
		mData = pData;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public WeightUiBean getItem(int position) {
		// Returns null for a null list or for a position at or past the end.
		return (mData != null && position < getCount()) ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses or inflates a row, binds the record, sets the click, then sets the header parts by
	 * position. Styles are reapplied on every bind, so a recycled row never keeps another row's
	 * look.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.weight_month_record_item, null);
			viewHolder = new ViewHolder();

			viewHolder.layout_header = (RelativeLayout) convertView.findViewById(R.id.layout_header);
			viewHolder.layout_body = (RelativeLayout) convertView.findViewById(R.id.layout_body);
			viewHolder.linetwo = (RelativeLayout) convertView.findViewById(R.id.linetwo);

			viewHolder.tv_year_month = (TextView) convertView.findViewById(R.id.tv_year_month);
			viewHolder.tv_average_weight = (TextView) convertView.findViewById(R.id.tv_average_weight);

			viewHolder.tv_tatal_distance_after = (TextView) convertView.findViewById(R.id.tv_tatal_distance_after);
			viewHolder.tv_finish_time = (TextView) convertView.findViewById(R.id.tv_finish_time);
			viewHolder.tv_distances = (CustomFontTextView) convertView.findViewById(R.id.tv_distances);
			viewHolder.tv_distance_after = (TextView) convertView.findViewById(R.id.tv_distance_after);
			viewHolder.tv_time_use = (TextView) convertView.findViewById(R.id.tv_time_use);
			viewHolder.tv_speed = (TextView) convertView.findViewById(R.id.tv_speed);
			viewHolder.imageView_second = (TextView) convertView.findViewById(R.id.tv_bmi);
			viewHolder.imageView_third = (TextView) convertView.findViewById(R.id.tv_fat);
			viewHolder.tv_is_guest = (TextView) convertView.findViewById(R.id.tv_is_guest);
			viewHolder.iv_is_guest = (ImageView) convertView.findViewById(R.id.iv_is_guest);

			viewHolder.tv_train_times = (TextView) convertView.findViewById(R.id.tv_train_times);
			viewHolder.tv_devi_record = (TextView) convertView.findViewById(R.id.tv_devi_record);
			viewHolder.tv_train_name = (TextView) convertView.findViewById(R.id.tv_train_name);
			viewHolder.ll_total_distance=(RelativeLayout)convertView.findViewById(R.id.ll_total_distance);
			viewHolder.tv_steelyard=(TextView)convertView.findViewById(R.id.tv_steelyard);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listener can capture it. getItem(position) and its model must be
		// non-null, because code outside the instanceof block reads itemEntity.
		final WeightRecordModel itemEntity = getItem(position).model;

		if (itemEntity instanceof WeightRecordModel) {
			WeightRecordModel childItem = itemEntity;

			// '#.0' gives one fraction digit: a bmi of 22.46 shows as 22.5.
			DecimalFormat df1 = new DecimalFormat("#.0");
			viewHolder.tv_time_use.setText(df1.format(childItem.bmi));
			viewHolder.tv_speed.setText(String.valueOf(childItem.bodyfat));
			viewHolder.tv_distance_after.setText(mContext.getResources().getString(R.string.unit_kg));

			viewHolder.layout_body.setVisibility(View.VISIBLE);

			// '#.00' gives two fraction digits: a weight of 65.4 shows as 65.40.
			DecimalFormat df2 = new DecimalFormat("#.00");
			viewHolder.tv_distances.setText(df2.format(childItem.weight));
			viewHolder.layout_body.setBackgroundResource(R.color.skin_content_foreground);
			viewHolder.tv_finish_time.setTextColor(mContext.getResources().getColor(R.color.skin_text_disabled));
			viewHolder.tv_finish_time.setText(childItem.date);
			// The gray weight and bold unit are set on every bind, not only at inflation, so every
			// row looks the same whichever view it reuses.
			viewHolder.tv_distances.setTextColor(mContext.getResources().getColor(R.color.deep_ss_gray));
			viewHolder.tv_distance_after.setTextColor(mContext.getResources().getColor(R.color.deep_ss_gray));
			viewHolder.tv_distance_after.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			// date_type values 1, 2 and 3 each pick a source label; any other value hides
			// tv_steelyard, clearing a label left by a recycled row.
			if (childItem.date_type == 1) {
				viewHolder.tv_steelyard.setText(R.string.body_yola_weighter);
				viewHolder.tv_steelyard.setVisibility(View.VISIBLE);
			} else if (childItem.date_type == 2) {
				viewHolder.tv_steelyard.setText(R.string.body_migu_weighter);
				viewHolder.tv_steelyard.setVisibility(View.VISIBLE);
			}else if(childItem.date_type == 3){
				viewHolder.tv_steelyard.setText(R.string.body_manual_add);
				viewHolder.tv_steelyard.setVisibility(View.VISIBLE);
			}  else {
				viewHolder.tv_steelyard.setVisibility(View.GONE);
			}
		}

		viewHolder.layout_body.setOnClickListener(new View.OnClickListener() {//体重记录点击事件

			@Override
			public void onClick(View v) {

				// The extras match the month adapter's: electronic_type, the record id, and
				// "hadtest" set to 1.
				Intent electronicintent = new Intent(mContext, ElectronicMainActivity.class);
				electronicintent.putExtra("electronic_type", itemEntity.date_type);
				electronicintent.putExtra(RECORD_ID, itemEntity.record_id);
				electronicintent.putExtra("hadtest",1);
				SLog.d("data type: " + itemEntity.date_type + " record id: " + itemEntity.record_id +" exit: 1" );
				mContext.startActivity(electronicintent);
			}
		});

		// Only position 0 fills the month label and average; every other row shows linetwo and
		// hides tv_devi_record.
		if (position==0) {//标题
			viewHolder.tv_year_month.setText(itemEntity.month);
			viewHolder.tv_tatal_distance_after.setText(mContext.getResources().getString(R.string.weight_unit));
			String average = getItem(position).average;
			viewHolder.tv_average_weight.setText(average);
			viewHolder.linetwo.setVisibility(View.GONE);
		} else {
			viewHolder.linetwo.setVisibility(View.VISIBLE);
			viewHolder.tv_devi_record.setVisibility(View.GONE);
		}
		// Set GONE for every row after the branch, position 0 included, so the month and average
		// written above are not on screen.
		viewHolder.layout_header.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Position 0 always counts as a month start. Any other row does when its model.month differs
	 * from the row above: with months m1, m1, m2, positions 0, 1 and 2 give true, false, true.
	 */
	private boolean needMonthTitle(int position) {
		if (position == 0) {
			return true;
		}
		if (position < 0) {
			return false;
		}
		WeightUiBean currentEntity = getItem(position);
		WeightUiBean previousEntity = getItem(position - 1);
		if (currentEntity == null || previousEntity == null) {
			return false;
		}
		return !currentEntity.model.month.equals(previousEntity.model.month);
	}
}
