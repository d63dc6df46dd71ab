/*
 * Lists match distance options as named rows and draws one of them as selected. The selected row
 * gets white text on the main color, and every other row uses the unselected text and background
 * colors. The selected index lives in selectedPosition, which setSelectedPosition writes and
 * getView reads. Each bind also logs the node's ID.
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
import com.project.utils.LogUtil;

import java.util.List;

public class MatchDistAdapter extends MyBaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<CommonNode> list;

	/**
	 * -1 never equals a row position, so no row is selected at first.
	 */
	private int selectedPosition = -1;

	public MatchDistAdapter(Context context, List<CommonNode> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the CommonNode at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converView,
			ViewGroup converViewGroup) {
		ViewHolder viewHolder;
		if (converView == null) {

			viewHolder = new ViewHolder();
			converView = inflater.inflate(R.layout.listitem_for_match_dist,
					null, false);
			converView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) converView.getTag();
		}

		final CommonNode node = list.get(position);

		viewHolder.name = (TextView) converView.findViewById(R.id.name);
		viewHolder.bgLayout = (LinearLayout) converView
				.findViewById(R.id.bgLayout);

		viewHolder.name.setText(node.name);

		// Both branches set the text color and the background, since a recycled row keeps whatever
		// the previous row had.
		if (selectedPosition == position) {
			Resources resource = context.getResources();
			viewHolder.name.setTextColor(resource.getColor(R.color.white));
			viewHolder.bgLayout.setBackgroundResource(R.color.imaxmaincolor);
		} else {
			Resources resource = context.getResources();
			viewHolder.name.setTextColor(resource
					.getColor(R.color.imaxtextsubmit));
			viewHolder.bgLayout.setBackgroundResource(R.color.imaxnoselectbg);
		}
		LogUtil.i("maxwit", "matchDist" + node.ID);
		return converView;
	}

	public void setSelectedPosition(int position) {
		// Only stores the index; the rows change color once the list rebinds, for example after
		// notifyDataSetChanged.
		selectedPosition = position;
	}

	class ViewHolder {
		// 区间名字
		private TextView name;
		private LinearLayout bgLayout;
	}
}
