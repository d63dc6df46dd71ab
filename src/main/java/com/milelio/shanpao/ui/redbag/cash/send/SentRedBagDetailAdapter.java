/*
 * Turns each recipient of a sent red packet into a row showing avatar, nickname, receive time,
 * amount, a best-luck icon and the claim status. The list comes in by reference, so rows reflect
 * the activity's in-place refills after notifyDataSetChanged. Recycled rows reuse their views
 * through the ViewHolder kept in the row's tag.
 */
package com.milelio.shanpao.ui.redbag.cash.send;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.redbag.cash.send.bean.SentRedBagDetailBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class SentRedBagDetailAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Same instance the activity fills; getCount and getView read it directly.
	 */
	private List<SentRedBagDetailBean> mList;

	public SentRedBagDetailAdapter(Context context, List<SentRedBagDetailBean> list) {
		mContext = context;
		mList = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made each call but replaced by the stored one for recycled rows.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_has_received_hongbao_item, null);
			holder.img_user = (RoundImageView) convertView.findViewById(R.id.img_user);
			holder.tv_receiver = (TextView) convertView.findViewById(R.id.tv_receiver);
			holder.tv_receiver_datetime = (TextView) convertView.findViewById(R.id.tv_receiver_datetime);
			holder.tv_hongbao_jine = (TextView) convertView.findViewById(R.id.tv_hongbao_jine);
			holder.tv_progress = (TextView) convertView.findViewById(R.id.tv_progress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SentRedBagDetailBean bean = mList.get(position);
		BitmapCache.display(bean.getAvatar(), holder.img_user, R.drawable.default_tx);
		holder.tv_receiver.setText(bean.getNickname());
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH: mm");
		// receive_time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic,
		// since e.g. 1,700,000,000 × 1000 would overflow an int.
		String time = sdf.format(bean.getReceive_time() * 1000L);
		holder.tv_receiver_datetime.setText(time);

		String amount = mContext.getResources().getString(R.string.redbag_share_amount_unit);
		amount = String.format(amount, AmountUtil.convertFtoIntY(bean.getAmount()));
		holder.tv_hongbao_jine.setText(amount);

		// 手气最佳
		if (bean.getBest_luck() == 1) {
			Drawable bestLuckDrawable = mContext.getResources().getDrawable(R.drawable.hongbao_good_luck);
			// setCompoundDrawables draws by the drawable's bounds, so they are set to its minimum
			// size first or the icon would not appear.
			bestLuckDrawable.setBounds(0, 0, bestLuckDrawable.getMinimumWidth(), bestLuckDrawable.getMinimumHeight());
			holder.tv_receiver.setCompoundDrawables(null, null,
					bestLuckDrawable, null);
		} else {
			// Clearing the icon keeps a recycled row from showing another recipient's best-luck
			// mark.
			holder.tv_receiver.setCompoundDrawables(null, null,
					null, null);
		}

		// Status 1, 2 and 3 map to not received, received and expired; any other value sets no
		// text.
		switch (bean.getStatus()) {
		case 1:
			holder.tv_progress.setText(R.string.redbag_received_status_not_reveive);
			break;
		case 2:
			holder.tv_progress.setText(R.string.redbag_received_status_has_reveive);
			break;
		case 3:
			holder.tv_progress.setText(R.string.redbag_received_status_expried);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		RoundImageView img_user;
		TextView tv_receiver;
		TextView tv_receiver_datetime;
		TextView tv_hongbao_jine;
		TextView tv_progress;
	}

}
