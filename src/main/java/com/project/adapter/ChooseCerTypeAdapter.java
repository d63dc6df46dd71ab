package com.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.project.HTTPClient.Node.CommonNode;

import java.util.List;

/**
 * 证件类型列表：每行一项，点一项后发出 com.maxwit.finishCertType 关闭选择页。
 */
public class ChooseCerTypeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CommonNode> list;

	public ChooseCerTypeAdapter(Context context, List<CommonNode> list) {
		this.context = context;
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
			convertView = inflater.inflate(R.layout.race_listitem_choose, parent, false);
		}
		final CommonNode item = list.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(item.name);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.sendBroadcast(new Intent("com.maxwit.finishCertType"));
			}
		});
		return convertView;
	}
}
