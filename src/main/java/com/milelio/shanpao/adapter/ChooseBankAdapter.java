package com.milelio.shanpao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.model.bean.BankBean;

import java.util.List;

/**
 * 选择银行列表：每行银行图标和名称，getItem 给出该行的 BankBean
 */
public class ChooseBankAdapter extends BaseAdapter {

	private Context context;
	private List<BankBean> list;

	public ChooseBankAdapter(Context context, List<BankBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public BankBean getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_bank, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_bank_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BankBean bank = getItem(position);
		holder.name.setText(bank.getName());
		BitmapCache.display(bank.getIcon_src(), holder.icon);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
