package com.milelio.shanpao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.model.bean.Achieve;
import com.milelio.shanpao.model.bean.AchieveBeantwo;

import java.util.List;

/**
 * 我的成就列表：每行一种成就类型，列出该类型下获得的成就名称
 */
public class MyContentListAdapter extends BaseAdapter {

	private Context context;
	private List<AchieveBeantwo> list;

	public MyContentListAdapter(Context context, List<AchieveBeantwo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public AchieveBeantwo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_content_list, parent, false);
			holder = new ViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.tv_achieve_type);
			holder.names = (TextView) convertView.findViewById(R.id.tv_achieve_names);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AchieveBeantwo bean = getItem(position);
		holder.type.setText(bean.getAchieve_type_name());
		// list 可能为 null（见 AchieveBeantwo），此时该类型下没有成就
		StringBuilder names = new StringBuilder();
		if (bean.getList() != null) {
			for (Achieve achieve : bean.getList()) {
				if (names.length() > 0) {
					names.append("、");
				}
				names.append(achieve.getName());
			}
		}
		holder.names.setText(names.toString());
		return convertView;
	}

	static class ViewHolder {
		TextView type;
		TextView names;
	}
}
