/*
 * Lists match item titles and hides the divider below the last row. Tapping a title opens a web
 * page screen with that item's url and title. getView binds the title text and sets the divider's
 * visibility by comparing the position with getCount minus one. It then installs a click listener
 * that captures the item at this position.
 */
package com.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.project.HTTPClient.Node.MatchItemNode;
import com.project.activity.WebViewMathItemActivity;

import java.util.List;

public class MatchItemAdapter extends MyBaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<MatchItemNode> list;

	public MatchItemAdapter(final Context context, final List<MatchItemNode> list) {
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
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = this.inflater.inflate(
					R.layout.listitem_for_matchitem, null, false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MatchItemNode item = this.list.get(position);
		holder.title = (TextView) convertView
				.findViewById(R.id.title);

		holder.diverView = convertView
				.findViewById(R.id.diverView);

		// hide divider
		if (position == this.getCount() - 1) {
			// Only the final row, at getCount minus one, drops its divider, and GONE also removes
			// the divider's space.
			holder.diverView.setVisibility(View.GONE);
		} else {
			holder.diverView.setVisibility(View.VISIBLE);
		}

		holder.title.setText(item.title);

		// A fresh listener on each bind keeps a recycled row from opening the item it showed
		// earlier.
		holder.title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("url", item.url);
				intent.putExtra("title", item.title);
				intent.setClass(context, WebViewMathItemActivity.class);
				// Lets startActivity work when the context is not an Activity, which Android
				// otherwise rejects.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			}
		});

		return convertView;
	}

	class ViewHolder {
		private TextView title;
		private View diverView;
	}

}
