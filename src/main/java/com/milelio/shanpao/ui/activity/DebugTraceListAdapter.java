package com.milelio.shanpao.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.model.bean.DebugBean;

import java.util.List;

/**
 * 轨迹调试列表：每个轨迹点一行（时间、距离、时长、经纬度、速度、状态）。
 */
public class DebugTraceListAdapter extends BaseAdapter {
	private final Context context;
	private final List<DebugBean> list;

	public DebugTraceListAdapter(Context context, List<DebugBean> list) {
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_debug_trace, parent, false);
		}
		DebugBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getTime());
		((TextView) convertView.findViewById(R.id.tv_distance)).setText(bean.getDistance());
		((TextView) convertView.findViewById(R.id.tv_duration)).setText(bean.getDuration());
		((TextView) convertView.findViewById(R.id.tv_lat)).setText(bean.getLat());
		((TextView) convertView.findViewById(R.id.tv_lon)).setText(bean.getLon());
		((TextView) convertView.findViewById(R.id.tv_speed)).setText(bean.getC_speed());
		((TextView) convertView.findViewById(R.id.tv_status)).setText(bean.getStatus());
		return convertView;
	}
}
