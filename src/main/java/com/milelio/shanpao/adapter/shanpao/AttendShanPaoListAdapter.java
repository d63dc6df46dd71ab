/*
 * Renders a ranking list of Sponsor entries, and the type set through setType picks what each row
 * shows. Type 1 shows a nickname and an amount converted to yuan, type 2 shows a nickname and an
 * amount converted to KM, and type 3 shows a title and an entry count. Any other type, including
 * the default 0, leaves the name and amount views as inflated or recycled. Rows alternate white
 * and light grey backgrounds, the first three get cup images, and later rows show their rank
 * number.
 */
package com.milelio.shanpao.adapter.shanpao;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.tool.AmountUtil;

import java.util.List;

public class AttendShanPaoListAdapter extends BaseAdapter {
	private Context context = null;
	private List<Sponsor> list = null;
	private int type;

	/**
	 * Leaves context and list null, so the adapter reports zero rows until it is built with the
	 * other constructor.
	 */
	public AttendShanPaoListAdapter() {
	}

	public AttendShanPaoListAdapter(Context context, List<Sponsor> list) {
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Read on every getView call, so a new type applies to rows bound from then on.
	 */
	public void setType(int type) {
 		this.type = type;
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return (list == null) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_rank_item, null);
			holder = new ViewHolder();
			holder.rank_img = (ImageView) convertView
					.findViewById(R.id.rank_img);
			holder.rank = (TextView) convertView.findViewById(R.id.rank);
			holder.user_name = (TextView) convertView.findViewById(R.id.user);
			holder.donation = (TextView) convertView
					.findViewById(R.id.donate_amount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions are never negative, so these two branches cover every row: even rows white,
		// odd rows light grey.
		if ((position % 2) == 0) {
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		} else if ((position % 2) == 1) {
			convertView.setBackgroundColor(Color.parseColor("#F0F0F0"));
		}
		Sponsor bean = list.get(position);
		if (bean != null) {
			String data_amount;
			if (type == 1) {
				holder.user_name.setText(bean.getNickname());
				// The converted amount comes back as a String and is parsed with Double.valueOf,
				// so the converter must return a numeric string.
				data_amount = AmountUtil.convertFtoY(bean.getData_amount());
				holder.donation.setText("￥ " + AmountUtil.formatMoney(Double.valueOf(data_amount)) + "RMB");
			} else if(type == 2) {
				holder.user_name.setText(bean.getNickname());
				data_amount = AmountUtil.convertFtoKM(bean.getData_amount());
				holder.donation.setText(AmountUtil.formatMoney(Double.valueOf(data_amount)) + "KM");
			} else if(type == 3) {
				holder.user_name.setText(bean.getTitle());
				holder.donation.setText(bean.getEntry_num() + "人");
			}
			// Ranks come only from the row position, so the list is expected in ranking order;
			// e.g. position 4 shows the text "5".
			if (position == 0) {
				holder.rank.setVisibility(View.GONE);
				holder.rank_img.setVisibility(View.VISIBLE);
				holder.rank_img.setImageResource(R.drawable.first_cup);
			} else if (position == 1) {
				holder.rank.setVisibility(View.GONE);
				holder.rank_img.setVisibility(View.VISIBLE);
				holder.rank_img.setImageResource(R.drawable.second_cup);
			} else if (position == 2) {
				holder.rank.setVisibility(View.GONE);
				holder.rank_img.setVisibility(View.VISIBLE);
				holder.rank_img.setImageResource(R.drawable.third_cup);
			} else {
				holder.rank.setVisibility(View.VISIBLE);
				holder.rank_img.setVisibility(View.GONE);
				holder.rank.setText((position + 1) + "");
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView rank = null;
		public TextView user_name = null;
		public TextView donation = null;
		public ImageView rank_img = null;
	}
}
