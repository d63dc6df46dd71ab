/*
 * Fills a grid of hot-search strings, one text per cell, and hides the divider of the last two
 * cells.
 */
package com.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;

import java.util.List;

public class HotSearchAdapter extends MyBaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<String> list;

	public HotSearchAdapter(final Context context, final List<String> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(final int position) {
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converView,
			final ViewGroup converViewGroup) {
		ViewHolder viewHolder;
		if (converView == null) {
			viewHolder = new ViewHolder();
			converView = this.inflater.inflate(R.layout.grid_for_hotsearch,
					null, false);
			converView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) converView.getTag();
		}

		// Child views are looked up on every bind rather than once when the holder is created.
		viewHolder.hotsearch = (TextView) converView
				.findViewById(R.id.hotsearch);

		viewHolder.diverView = converView.findViewById(R.id.diverView);

		// hide divider
		if (position == this.getCount() - 1
				|| position == this.getCount() - 2) {
			// Reached for the last two positions only. With five items, positions 3 and 4 hide the
			// divider and 0 to 2 show it. With one item only position 0 matches, since count minus
			// two is then -1.
			viewHolder.diverView.setVisibility(View.GONE);
		} else {
			// Set explicitly because a recycled cell may still have its divider gone.
			viewHolder.diverView.setVisibility(View.VISIBLE);
		}

		viewHolder.hotsearch.setText(list.get(position));

		return converView;
	}

	class ViewHolder {
		private TextView hotsearch;
		private View diverView;
	}

}
