package com.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.project.bean.Sex;

import java.util.List;

/**
 * 性别（或是/否）列表：每行一项，点一项，名称记在 ShanPaoApplication.hashMap 的 aSex 下，再发出 com.maxwit.finishSex 与 com.maxwit.finishYes（性别页与是/否页共用本适配器，各自只收自己的那个）。
 */
public class ChooseSexAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Sex> list;

	public ChooseSexAdapter(Context context, List<Sex> list) {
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
		final Sex item = list.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(item.getSexName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShanPaoApplication.hashMap.put("aSex", item.getSexName());
				context.sendBroadcast(new Intent("com.maxwit.finishSex"));
				context.sendBroadcast(new Intent("com.maxwit.finishYes"));
			}
		});
		return convertView;
	}
}
