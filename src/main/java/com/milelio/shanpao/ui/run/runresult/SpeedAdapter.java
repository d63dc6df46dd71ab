/*
 * Feeds a list view one row per Kilometer entry and reuses row views through a ViewHolder stored
 * in each view's tag. Each row shows the km label, the summed time, a speed derived from getD, and
 * a signed difference from the previous row.
 */
package com.milelio.shanpao.ui.run.runresult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;

import java.util.List;

public class SpeedAdapter extends BaseAdapter{

	private Context context = null;
	private List<Kilometer> list = null;
	private LayoutInflater inflater = null;
	public SpeedAdapter(Context context, List<Kilometer> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getView indexes list directly and so depends on getCount
		// returning 0 in that case.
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// The row is inflated without a parent, so inflate applies no layout params from the
			// item's root.
			convertView = inflater.inflate(R.layout.layout_speed_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.km = (TextView) convertView.findViewById(R.id.tv_km);
			viewHolder.useTime = (TextView) convertView.findViewById(R.id.tv_use_time);
			viewHolder.timeAdd = (TextView) convertView.findViewById(R.id.tv_timeAdd);
			viewHolder.speed = (TextView) convertView.findViewById(R.id.tv_speed);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Kilometer bean = list.get(position);
		if (bean != null) {
			viewHolder.km.setText(bean.getKm() + "KM");
			viewHolder.useTime.setText(SportUtils.toTimer(bean.getSum_timer()));
			// Passes 1000.0 / getD to toSpeed; for d = 300 that is about 3.33.
			viewHolder.speed.setText(SportUtils.toSpeed(1000.0 / bean.getD()));

			if(position == 0){
				// The first row has no earlier kilometre to compare with.
				viewHolder.timeAdd.setText("");
			}else{
				if(position != 0){
					// use is this row's d minus the previous row's d. For example, 310 − 300 = 10
					// shows "+" with toSpeed(100) in the speed_add colour. A negative difference
					// is negated and shown with "-" in speed_subtract, and an exact zero shows
					// 00'00''.
					double use = bean.getD() - list.get(position -1).getD();
					if(use > 0){
						viewHolder.timeAdd.setText("+" + SportUtils.toSpeed(1000 / use));
						viewHolder.timeAdd.setTextColor(context.getResources().getColor(R.color.speed_add));
					}else if(use < 0){
						use = 0 - use;
						viewHolder.timeAdd.setText("-" + SportUtils.toSpeed(1000 / use));
						viewHolder.timeAdd.setTextColor(context.getResources().getColor(R.color.speed_subtract));
					}else if(0 == use){
						viewHolder.timeAdd.setText("00'00''");
					}
				}

			}
		}
		return convertView;
	}

	/**
	 * Holds the four TextViews so that findViewById runs only when a row view is first inflated.
	 */
	public class ViewHolder {
		public TextView speed;
		public TextView km = null;
		public TextView useTime = null;
		public TextView timeAdd = null;
	}

}
