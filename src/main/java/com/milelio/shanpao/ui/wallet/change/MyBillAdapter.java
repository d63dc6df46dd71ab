package com.milelio.shanpao.ui.wallet.change;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.model.bean.MyBill;

import java.util.List;

/**
 * 我的账单列表：标题、时间，以及带收支符号的金额（元）
 */
public class MyBillAdapter extends BaseAdapter {

	private Context context;
	private List<MyBill> list;

	public MyBillAdapter(Context context, List<MyBill> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public MyBill getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.my_bill_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_bill_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_bill_time);
			holder.fee = (TextView) convertView.findViewById(R.id.tv_bill_fee);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyBill bill = getItem(position);
		holder.title.setText(bill.getTitle());
		holder.time.setText(SportUtils.toDateMDHM(bill.getTime()));
		// is_out 1 是支出，其余为收入；费用以分为单位
		holder.fee.setText((bill.getIs_out() == 1 ? "-" : "+") + AmountUtil.convertFtoY(bill.getFee()));
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView time;
		TextView fee;
	}
}
