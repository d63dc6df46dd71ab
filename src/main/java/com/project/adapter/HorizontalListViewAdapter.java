/*
 * Shows a horizontal strip of match-time strings and highlights at most one entry. Each row shows
 * the month digits with a 月 suffix, the day digits, and the full string. The constructor builds a
 * reverse map from each string to its index. A caller can therefore select an entry by position
 * through setSelectedPosition, or by the string itself through setSelectedMacthtimePosition. Both
 * setters only store the index, which getView reads the next time rows are bound.
 */
package com.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;

import java.util.HashMap;
import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> list;
	/**
	 * -1 matches no row position, so nothing is highlighted until a setter runs.
	 */
	private int selectedPosition = -1;
	private HashMap<String, Integer> hashMap;

	public HorizontalListViewAdapter(Context ctx, List<String> list) {
		this.mInflater = LayoutInflater.from(ctx);
		this.list = list;
		hashMap = new HashMap<String, Integer>();
		// For duplicate strings the later put overwrites the earlier one, so the map keeps the
		// last index of each value.
		for (int i = 0; i < list.size(); i++) {
			hashMap.put(list.get(i), i);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the list string, so callers get the index back.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView,
			ViewGroup converViewGroup) {
		ViewHolder viewHolder;
		if (converView == null) {
			viewHolder = new ViewHolder();
			converView = mInflater.inflate(R.layout.listitem_for_date, null,
					false);
			viewHolder.top = (TextView) converView.findViewById(R.id.top);
			viewHolder.bottom = (TextView) converView.findViewById(R.id.bottom);
			viewHolder.label = (TextView) converView.findViewById(R.id.label);
			viewHolder.matchtime = (TextView) converView
					.findViewById(R.id.matchtime);
			converView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) converView.getTag();
		}

		// Both branches set all three states because a recycled row may still carry the previous
		// row's highlight.
		if (selectedPosition == position) {
			viewHolder.label.setSelected(true);
			viewHolder.label.setPressed(true);
			viewHolder.label.setVisibility(View.VISIBLE);
		} else {
			viewHolder.label.setSelected(false);
			viewHolder.label.setPressed(false);
			viewHolder.label.setVisibility(View.INVISIBLE);
		}

		String matchtime = list.get(position);

		// month and day part after the year
		String date = matchtime
				.substring(5, matchtime.length());

		// For a value shaped like yyyy-MM-dd, date holds MM-dd, top holds the two month digits and
		// bottom the digits after the separator. Strings shorter than eight characters throw
		// StringIndexOutOfBoundsException.
		String top = date
				.substring(0, 2);
		String bottom = date
				.substring(3, date.length());

		viewHolder.top.setText(top + "月");
		viewHolder.bottom.setText(bottom);

		viewHolder.matchtime.setText(matchtime);
		return converView;
	}

	public void setSelectedPosition(int position) {
		// Does not notify the adapter, so the caller must refresh the list before the highlight
		// moves.
		selectedPosition = position;
	}

	
	public void setSelectedMacthtimePosition(String macthtime){
		// The string must be one of the constructor's entries, because the Integer lookup is
		// unboxed straight into an int.
		int pos = hashMap.get(macthtime);
		selectedPosition = pos;
	}
	
	
	
	

	private static class ViewHolder {
		private TextView top;
		private TextView bottom;
		private TextView label;
		private TextView matchtime;

	}
}
