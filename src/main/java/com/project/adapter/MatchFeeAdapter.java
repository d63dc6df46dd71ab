/*
 * Presents fee options as a single-choice list, reusing the enrollment row layout with its name
 * and background views. Each bind writes the option name and picks one of two color schemes by
 * comparing the position with selectedPosition. Callers set selectedPosition through
 * setSelectedPosition, and it starts at -1 so that nothing is highlighted.
 */
package com.project.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.project.HTTPClient.Node.CommonNode;

import java.util.List;

public class MatchFeeAdapter extends MyBaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<CommonNode> list;

	private int selectedPosition = -1;

	public MatchFeeAdapter(final Context context, final List<CommonNode> list) {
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
		// Returns the index rather than the fee node, so callers read the list themselves.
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
			// Uses the same row layout as the enrollment list, so both share the name and bgLayout
			// ids.
			converView = this.inflater.inflate(
					R.layout.listitem_for_match_enroll, null, false);
			converView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) converView.getTag();
		}

		final CommonNode fee = this.list.get(position);

		viewHolder.name = (TextView) converView.findViewById(R.id.name);
		viewHolder.bgLayout = (LinearLayout) converView
				.findViewById(R.id.bgLayout);

		viewHolder.name.setText(fee.name);

		// The unselected branch restores the default colors on a recycled row that may have been
		// drawn as selected.
		if (this.selectedPosition == position) {
			final Resources resource = this.context.getResources();
			viewHolder.name.setTextColor(resource.getColor(R.color.white));
			viewHolder.bgLayout.setBackgroundResource(R.color.imaxmaincolor);
		} else {
			final Resources resource = this.context.getResources();
			viewHolder.name.setTextColor(resource
					.getColor(R.color.imaxtextsubmit));
			viewHolder.bgLayout.setBackgroundResource(R.color.imaxnoselectbg);
		}

		return converView;
	}

	public void setSelectedPosition(final int position) {
		// Takes effect on the next bind; the caller has to refresh the adapter to see the change.
		this.selectedPosition = position;
	}

	class ViewHolder {
		private TextView name;
		private LinearLayout bgLayout;
	}

}
