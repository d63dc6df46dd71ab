/*
 * Lists sport records with section headers: local records get one "not uploaded" header on their
 * first row, and uploaded records get a year-month header on the first row of each month. Header
 * ownership lives in notUpdateIndex and haveUpdateIndex, filled either by doPosition over the
 * whole list or lazily by getView as rows are drawn. Calling doPosition after the list changes
 * keeps headers from depending on which rows happened to be drawn first; clear does this itself.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.SportRecord;

import java.util.Calendar;
import java.util.HashMap;

public class SportRecordAdapter extends CommonXListAdapter<SportRecord> {

	/**
	 * Maps addPosition's year-month key to the one position that shows that month's header.
	 */
	private HashMap<String, Integer> haveUpdateIndex = new HashMap<String, Integer>();
	/**
	 * Position showing the "not uploaded" header; -1 until a local record is seen. doPosition,
	 * and so clear, reset it.
	 */
	private int notUpdateIndex = -1;

	/**
	 * Stored in the row view's tag, so a recycled convertView skips the findViewById lookups.
	 */
	public class ViewHolder {
		public SportRecordViewHolder holder;
		public RelativeLayout layout_title; // x年x月 或 未上传标题
		public TextView tv_title_left; // x年x月 或 未上传
		public TextView tv_title_right;
		public ImageView iv_left; // 未上传标题前的图标
		public ImageView iv_share;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sport_record_items, null);
			holder = new ViewHolder();
			holder.holder = new SportRecordViewHolder();
			holder.holder.initView(context, convertView);
			holder.layout_title = (RelativeLayout) convertView
					.findViewById(R.id.layout_title);
			holder.tv_title_left = (TextView) convertView
					.findViewById(R.id.tv_title_left);
			holder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
			holder.tv_title_right = (TextView) convertView
					.findViewById(R.id.tv_title_right);
			holder.iv_share = (ImageView) convertView
					.findViewById(R.id.iv_share);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SportRecord bean = list.get(position);

		if (bean.isLocale()) {
			// A local row shows the header only if no position has claimed it yet or this row is
			// the claimer; the first local row to reach here claims it.
			if (notUpdateIndex != -1 && notUpdateIndex != position) {
				holder.layout_title.setVisibility(View.GONE);
			} else {
				notUpdateIndex = position;
				holder.layout_title.setVisibility(View.VISIBLE);
				holder.tv_title_left.setText(R.string.sport_list_no_update);
				holder.tv_title_left.setTextColor(Color.parseColor("#EF5D06"));
				holder.iv_left.setVisibility(View.VISIBLE);
			}
			holder.holder.setSportRecordLocale(bean);
		} else {
			// Each branch sets the header's visibility because a recycled row may still carry the
			// header from its last position.
			if (addPosition(bean.getFinish_time(), position)) {
				holder.layout_title.setVisibility(View.VISIBLE);
				holder.tv_title_left
						.setText(SportUtils.toDateYM(bean.getFinish_time()));
				holder.tv_title_left.setTextColor(context.getResources()
						.getColor(R.color.hui));
				holder.iv_left.setVisibility(View.GONE);
			} else {
				holder.layout_title.setVisibility(View.GONE);
			}
			holder.holder.setSportRecordNet(bean);
		}

		return convertView;
	}

	/**
	 * Recomputes header positions from whatever list holds after super.clear(), so stale positions
	 * from the old list are dropped.
	 */
	@Override
	public void clear() {
		super.clear();
		doPosition();
	}

	public void doPosition() {
		haveUpdateIndex.clear();
		notUpdateIndex = -1;
		int count = list.size();
		for (int i = 0; i < count; i++) {
			SportRecord bean = list.get(i);
			if (bean.isLocale()) {
				// Keeps the lowest local index: once set, a later i can never equal it, so later
				// local rows are ignored.
				if (notUpdateIndex == -1 || notUpdateIndex == i) {
					notUpdateIndex = i;
				}
			} else {
				addPosition(bean.getFinish_time(), i);
			}
		}
	}

	/**
	 * Returns true when index owns the header for time's month, meaning the month is unseen or
	 * already belongs to this same index. time is in seconds and is widened with 1000L before
	 * multiplying: for 1700000000 an int product would overflow, while the long gives November
	 * 2023. Calendar.MONTH is zero-based, hence the +1, which gives key "202311" in the device's
	 * default time zone.
	 */
	public boolean addPosition(int time, int index) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time * 1000L);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		String key = year + "" + month;
		if (haveUpdateIndex.containsKey(key) && haveUpdateIndex.get(key) != index) {
			return false;
		}
		haveUpdateIndex.put(key, index);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
