package com.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.milelio.shanpao.R;

import org.json.JSONArray;

/**
 * 赛事项目单选列表：每行是项目名称与价格，选中的一行单选钮勾上。
 */
public class ChooseMatchTypeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private JSONArray list;
	private int selectedPosition = -1;

	public ChooseMatchTypeAdapter(Context context, JSONArray list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.length();
	}

	@Override
	public Object getItem(int position) {
		return list.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.race_listitem_match_type, parent, false);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(list.optJSONObject(position).optString("name"));
		((TextView) convertView.findViewById(R.id.price)).setText(list.optJSONObject(position).optString("price"));
		((RadioButton) convertView.findViewById(R.id.matchTypeRadioButton)).setChecked(position == selectedPosition);
		return convertView;
	}
}
