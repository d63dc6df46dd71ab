/*
 * Lists per-kilometre splits. Each row shows the kilometre number, the elapsed time and the pace
 * for that kilometre. It also shows how much the pace changed from the row above, coloured by
 * whether it went up or down. The Kilometer list is shared by reference, and the previous row is
 * read directly from it to work out the change.
 */
package com.milelio.shanpao.ui.motion.motionresult;

import android.content.Context;
import android.content.res.ColorStateList;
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
	
	public SpeedAdapter(Context context,List<Kilometer> list) {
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
			convertView = inflater.inflate(R.layout.layout_speed_list_item, null);
			holder = new ViewHolder();
			holder.km = (TextView) convertView.findViewById(R.id.tv_km);
			holder.useTime = (TextView) convertView.findViewById(R.id.tv_use_time);
			holder.timeAdd = (TextView) convertView.findViewById(R.id.tv_timeAdd);
			// The layout's default text colours are saved once, so a recycled row that was tinted
			// can be reset when the pace did not change.
			holder.timeAddColors = holder.timeAdd.getTextColors();
			holder.speed = (TextView) convertView.findViewById(R.id.tv_speed);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Kilometer bean = list.get(position);
		if (bean != null) {
			holder.km.setText(bean.getKm() + "KM");
			holder.useTime.setText(SportUtils.toTimer(bean.getSum_timer()));
			holder.speed.setText(SportUtils.toPacePerKm(bean.getD()));
			if (position == 0) {
				// The first kilometre has nothing to compare against, so its change text is blank;
				// its colour is left as it was because no text shows.
				holder.timeAdd.setText("");
			}else if (position != 0) {
				// If the previous pace value is 300 and this one is 320, the difference is +20; it
				// is shown as "+" followed by the formatted 20, in the speed_add colour.
				double diff = bean.getD() - list.get(position-1).getD();
				String d = SportUtils.toPacePerKm(Math.abs(diff));
				if (diff > 0) {
					holder.timeAdd.setText("+" + d);
					holder.timeAdd.setTextColor(context.getResources().getColor(R.color.speed_add));
				}else if (diff < 0) {
					holder.timeAdd.setText("-" + d);
					holder.timeAdd.setTextColor(context.getResources().getColor(R.color.speed_subtract));
				}else if (0 == diff) {
					holder.timeAdd.setText("00'00''");
					holder.timeAdd.setTextColor(holder.timeAddColors);
				}
			}
		}
		return convertView;
	}
	
	public class ViewHolder {
		public TextView km = null;
		public TextView speed;
		public TextView useTime = null;
		public TextView timeAdd = null;
		public ColorStateList timeAddColors = null;
	}
}
