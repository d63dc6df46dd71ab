package com.milelio.shanpao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.model.bean.MyNotificationItemBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的通知列表：标题、时间（秒转为 yyyy-MM-dd HH:mm），新通知（is_new 为 1）显示红点。
 */
public class MyNotificationListAdapter extends BaseAdapter {
	private final Context context;
	private final List<MyNotificationItemBean> list;

	public MyNotificationListAdapter(Context context, List<MyNotificationItemBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_notification, parent, false);
		}
		MyNotificationItemBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
				.format(new Date(bean.getTime() * 1000L)));
		convertView.findViewById(R.id.iv_new).setVisibility(bean.getIs_new() == 1 ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
