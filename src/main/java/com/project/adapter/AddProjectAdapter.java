package com.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.project.HTTPClient.Node.MatchProjectNode;

import java.util.List;

/**
 * 报名项目的勾选列表：每行一个项目；setmChecked 全部勾上，resetmChecked 全部取消。
 */
public class AddProjectAdapter extends BaseAdapter {

	private Context context;
	private List<MatchProjectNode> list;
	private boolean[] mChecked;

	public AddProjectAdapter(Context context, List<MatchProjectNode> list) {
		this.context = context;
		this.list = list;
		this.mChecked = new boolean[list.size()];
	}

	public void setmChecked() {
		for (int i = 0; i < mChecked.length; i++) {
			mChecked[i] = true;
		}
	}

	public void resetmChecked() {
		for (int i = 0; i < mChecked.length; i++) {
			mChecked[i] = false;
		}
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
		box.setOnCheckedChangeListener(null);
		box.setText(list.get(position).name);
		box.setChecked(mChecked[position]);
		box.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
				mChecked[position] = isChecked;
			}
		});
		return box;
	}
}
