/*
 * Binds a list of received red bags to list rows, one row per ReceivedRedBagBean. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag. It then fills in the sender nickname,
 * the formatted amount, the receive date as month-day, and a status label. A pin icon is shown
 * only for type 2.
 */
package com.milelio.shanpao.ui.redbag.cash.receive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.ui.redbag.cash.receive.bean.ReceivedRedBagBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReceivedRedBagAdapter extends BaseAdapter{
	private Context mContext;
	private List<ReceivedRedBagBean> mList;
	private LayoutInflater mInflater;

	public ReceivedRedBagAdapter(Context mContext, List<ReceivedRedBagBean> list) {
		super();
		this.mContext = mContext;
		this.mList = list;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Clears the list it currently holds and then keeps the new reference. If the caller passes
	 * the same list object it already holds, the adapter ends up with an empty list. No
	 * notifyDataSetChanged call is made here, so the caller has to trigger the redraw.
	 */
	public void setList(List<ReceivedRedBagBean> list) {
		mList.clear();
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh holder is created on every call, but for a recycled row it is replaced by the
		// one stored in the tag.
		ViewHolder holder = new ViewHolder();
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_received_hongbao_item, null);
			convertView.setTag(holder);
			holder.tv_hongbao_sender = (TextView) convertView.findViewById(R.id.tv_hongbao_sender);
			holder.iv_pin = (ImageView) convertView.findViewById(R.id.iv_pin);
			holder.tv_hongbao_jine = (TextView) convertView.findViewById(R.id.tv_hongbao_jine);
			holder.tv_sent_date = (TextView) convertView.findViewById(R.id.tv_sent_date);
			holder.tv_progress = (TextView) convertView.findViewById(R.id.tv_progress);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ReceivedRedBagBean bean = mList.get(position);
		
		// INVISIBLE rather than GONE keeps the icon's space, so row layouts line up whether or not
		// the pin shows.
		if (bean.getType() == 2) {
			holder.iv_pin.setVisibility(View.VISIBLE);
		}else {
			holder.iv_pin.setVisibility(View.INVISIBLE);
		}
		
		holder.tv_hongbao_sender.setText(bean.getNickname());
		String amount = mContext.getResources().getString(R.string.redbag_share_amount_unit);
		amount = String.format(amount, AmountUtil.convertFtoIntY(bean.getAmount()));
		holder.tv_hongbao_jine.setText(amount);
		
		// receive_time is in seconds. It is widened to long before multiplying by 1000, because in
		// int any value above 2,147,483 would overflow.
		String time = new SimpleDateFormat("MM-dd").format(new Date(((long) bean.getReceive_time()) * 1000));
		holder.tv_sent_date.setText(time);
		
		// Status codes other than 1, 2 and 3 leave tv_progress untouched, so a recycled row keeps
		// the text from its previous row.
		switch (bean.getStatus()) {
			case 1: //否
				holder.tv_progress.setText(R.string.redbag_received_status_not_reveive);
				break;
			case 2: //是
				holder.tv_progress.setText(R.string.redbag_received_status_has_reveive);
				break;
			case 3: //超时
				holder.tv_progress.setText(R.string.redbag_received_status_expried);
				break;

			default:
				break;
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder{
		TextView tv_hongbao_sender;
		ImageView iv_pin;
		TextView tv_hongbao_jine;
		TextView tv_sent_date;
		TextView tv_progress;
	}

}
