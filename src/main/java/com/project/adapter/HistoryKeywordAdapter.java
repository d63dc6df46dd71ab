package com.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;

import java.util.List;

/**
 * 搜索历史：每行一个关键字。
 */
public class HistoryKeywordAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> list;

	public HistoryKeywordAdapter(Context context, List<String> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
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
			convertView = inflater.inflate(R.layout.race_listitem_keyword, parent, false);
		}
		((TextView) convertView.findViewById(R.id.keyword)).setText(list.get(position));
		return convertView;
	}
}
