/*
 * Lists today's sessions and opens the matching result screen when one is tapped. motion_type
 * picks the icon and label: 1 is an outdoor run, 2 is cycling and 3 is an indoor run. Rows
 * alternate between two text pairs based on position parity. The list is shared by reference with
 * the activity that refills it. Click positions are shifted by one to skip the list header.
 */
package com.milelio.shanpao.ui.motion.motionresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.sport.SportConstant;
import com.milelio.shanpao.ui.motion.bean.TodayData;

import java.util.List;

public class TodaySportChartAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
	private Context context = null;
	private List<TodayData> list = null;
	private LayoutInflater inflater = null;
	/**
	 * Holds the label from the most recent getView call; a motion_type other than 1, 2 or 3 leaves
	 * the previous row's label in place.
	 */
	private String sportType = "";
	
	public TodaySportChartAdapter(Context context,List<TodayData> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.todaysportchart_item, null);
			holder = new ViewHolder();
			holder.useTime1 = (TextView) convertView.findViewById(R.id.tv_timeuse1);
			holder.startTime1 = (TextView) convertView.findViewById(R.id.tv_starttime1);
			holder.useTime2 = (TextView) convertView.findViewById(R.id.tv_timeuse2);
			holder.startTime2 = (TextView) convertView.findViewById(R.id.tv_starttime2);
			holder.sportType = (ImageView) convertView.findViewById(R.id.imageView_sporttype);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		TodayData bean = list.get(position);
		if (bean != null) {
			if (bean.getMotion_type() == 1) {
				holder.sportType.setImageResource(R.drawable.outdoor_run2);
				sportType = "室外跑";
			}else if (bean.getMotion_type() == 2) {
				holder.sportType.setImageResource(R.drawable.cycling2);
				sportType = "骑行";
			}else if (bean.getMotion_type() == 3) {
				holder.sportType.setImageResource(R.drawable.indoor_run);
				sportType = "室内跑";
			}
			
			// Even positions fill the first text pair and odd positions the second; position 3,
			// for example, uses the second pair. INVISIBLE keeps the hidden pair's space so the
			// layout does not shift.
			if (position % 2 == 0) {
				holder.useTime1.setVisibility(View.VISIBLE);
				holder.startTime1.setVisibility(View.VISIBLE);
				holder.useTime2.setVisibility(View.INVISIBLE);
				holder.startTime2.setVisibility(View.INVISIBLE);
				holder.useTime1.setText(SportUtils.toTimer2(bean.getTime_use()));
				// The formatted finish time is followed by the sport label.
				holder.startTime1.setText(SportUtils.toDate3(bean.getFinish_time()) + sportType);
			}else if (position % 2 == 1) {
				holder.useTime1.setVisibility(View.INVISIBLE);
				holder.startTime1.setVisibility(View.INVISIBLE);
				holder.useTime2.setVisibility(View.VISIBLE);
				holder.startTime2.setVisibility(View.VISIBLE);
				holder.useTime2.setText(SportUtils.toTimer2(bean.getTime_use()));
				holder.startTime2.setText(SportUtils.toDate3(bean.getFinish_time()) + sportType);
			}
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// position 0 is the list header
		if (position != 0) {
			// List index is position minus one, so tapping position 1 opens the first session.
			TodayData bean = list.get(position  - 1);
			if (bean.getMotion_type() == 1) {
				// Outdoor runs and cycling open the same result screen with different
				// SportConstant types.
				GoTo.toRunResultNewActivity(context, bean.getMotion_id(), SportConstant.TYPE_RUN_OUTDOOR);
			}else if (bean.getMotion_type() == 2) {
				GoTo.toRunResultNewActivity(context, bean.getMotion_id(), SportConstant.TYPE_RIDE);
			}else if (bean.getMotion_type() == 3) {
				// Indoor runs pass motion_id as a string extra and start the screen for a result
				// with request code 1, so the context must be an Activity.
				Intent intent = new Intent(context, IndoorRunResultActivity.class);
				intent.putExtra("motion_id", "" + bean.getMotion_id());
				((Activity)context).startActivityForResult(intent, 1);
			}
		}
	}
	
	public class ViewHolder {
		public TextView useTime1 = null;
		public TextView startTime1 = null;
		public TextView useTime2 = null;
		public TextView startTime2 = null;
		public ImageView sportType;
	}
}
