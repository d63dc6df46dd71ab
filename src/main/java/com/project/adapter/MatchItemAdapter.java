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

/**
 * Lists match items by title. Tapping a title opens its url in WebViewMathItemActivity.
 */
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
		final ViewHolder localViewHolder;
		if (convertView == null) {

			localViewHolder = new ViewHolder();
			convertView = this.inflater.inflate(
					R.layout.listitem_for_matchitem, null, false);
			convertView.setTag(localViewHolder);
		} else {
			localViewHolder = (ViewHolder) convertView.getTag();
		}
		final MatchItemNode localMatchItem = this.list.get(position);
		localViewHolder.title = (TextView) convertView
				.findViewById(R.id.title);

		// Only the last row drops its divider, and the else branch restores it on recycled rows.
		localViewHolder.diverView = convertView
				.findViewById(R.id.diverView);

		// hide divider
		if (position == this.getCount() - 1) {
			localViewHolder.diverView.setVisibility(View.GONE);
		} else {
			localViewHolder.diverView.setVisibility(View.VISIBLE);
		}

		localViewHolder.title.setText(localMatchItem.title);

		// Replaced on each bind so a recycled row opens the item it now shows.
		localViewHolder.title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent localIntent = new Intent();
				localIntent.putExtra("url", localMatchItem.url);
				localIntent.putExtra("title", localMatchItem.title);
				localIntent.setClass(context, WebViewMathItemActivity.class);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
				// Activity.
				localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(localIntent);

			}
		});

		return convertView;
	}

	class ViewHolder {
		private TextView title;
		private View diverView;
	}

}
