package com.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.project.HTTPClient.Node.MatchNode;

import java.util.List;

/**
 * 赛事日历下方的赛事列表：每行是比赛时间与标题，点一行把它的比赛时间交给 OnAddClickListener。
 */
public class AddNewProjectAdapter extends BaseAdapter {

	public interface OnAddClickListener {
		void clickMatchTime(String time);
	}

	private LayoutInflater inflater;
	private List<MatchNode> list;
	private OnAddClickListener listener;

	public AddNewProjectAdapter(Context context, List<MatchNode> list, OnAddClickListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.race_listitem_calendar_race, parent, false);
		}
		final MatchNode node = list.get(position);
		((TextView) convertView.findViewById(R.id.matchtime)).setText(node.matchtime);
		((TextView) convertView.findViewById(R.id.title)).setText(node.title);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.clickMatchTime(node.matchtime);
			}
		});
		return convertView;
	}
}
