/*
 * Lists per-kilometre split rows built from Kilometer entries. Each row shows the kilometre
 * number, a speed derived from getD, and the change from the previous split. It also shows a bar
 * whose width is proportional to getD relative to the split with the largest getD, which takes two
 * fifths of the screen width. Child views are cached in a ViewHolder on each row's tag.
 */
package com.milelio.shanpao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;

import java.util.List;

public class SpeedAdapter extends BaseAdapter {

	private Context context = null;
	private List<Kilometer> list = null;
	private Kilometer slowestKilometer;
	private LayoutInflater inflater = null;

	public SpeedAdapter(Context context, List<Kilometer> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.layout_speed_list_item,
					null);
			holder = new ViewHolder();
			holder.km = (TextView) convertView.findViewById(R.id.tv_km);
			holder.useTime = (TextView) convertView
					.findViewById(R.id.tv_use_time);
			holder.timeAdd = (TextView) convertView
					.findViewById(R.id.tv_timeAdd);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);

			// The slowest kilometer gets the full bar width
			if (list.size() > 0) {
				// Finds the entry with the largest getD. This scan runs only when a row is
				// inflated, so recycled rows use the value found then; an empty list leaves it
				// null.
				slowestKilometer = list.get(0);
				for (Kilometer kilometer : list) {
					if (slowestKilometer.getD() < kilometer.getD()) {
						slowestKilometer = kilometer;
					}
				}
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Kilometer bean = list.get(position);
		if (null != bean) {
			holder.km.setText(bean.getKm() + "");
			// The value passed to toSpeed is 1000 divided by getD, so a getD of 250 gives 4.0.
			holder.useTime.setText(SportUtils.toSpeed(1000.0 / bean.getD()));
			// The first split has no predecessor, so its change text is blank.
			if (position == 0) {
				holder.timeAdd.setText("");
			} else if (bean.getD() - list.get(position - 1).getD() > 0) {

				// A larger getD than the previous split shows "+" and the difference truncated to
				// int for toTimer. For example, 300 after 280 gives toTimer(20).
				holder.timeAdd.setText("+"
						+ SportUtils
								.toTimer((int) (bean.getD() - list.get(position - 1).getD())));
				holder.timeAdd.setTextColor(context.getResources().getColor(
						R.color.speed_add));
			} else if (bean.getD() - list.get(position - 1).getD() < 0) {
				// For a smaller value, the previous value minus the current one is taken, so
				// toTimer still receives a positive amount behind the "-".
				holder.timeAdd
						.setText("-"
								+ SportUtils
										.toTimer((int) (list
												.get(position - 1).getD() - bean
												.getD())));
				holder.timeAdd.setTextColor(context.getResources().getColor(
						R.color.speed_subtract));
			} else if(bean.getD() == list.get(position - 1).getD()){
				holder.timeAdd.setText("00''00'");
			}
			// Integer arithmetic: a 1000-pixel screen gives a full bar of 400.
			int width = DisplayUtils.getScreenWidth() * 2 / 5;
			// The largest split gets the full width, and the others scale linearly. For example,
			// with a full width of 400, a largest getD of 300 and this row's getD of 240, the bar
			// is 0.8 × 400 = 320.
			if (slowestKilometer != null && slowestKilometer.getD() == bean.getD()) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
				layoutParams.width = width;
				holder.layout.setLayoutParams(layoutParams);
			} else {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
				layoutParams.width = (int) ((bean.getD() / slowestKilometer.getD()) * width);
				holder.layout.setLayoutParams(layoutParams);
			}
		}

		return convertView;
	}

	/**
	 * Caches one row's child views; layout is the bar whose width is set per row.
	 */
	public class ViewHolder {
		public TextView km = null;
		public TextView useTime = null;
		public TextView timeAdd = null;
		public RelativeLayout layout = null;
	}

	private int currentPostion;
}
