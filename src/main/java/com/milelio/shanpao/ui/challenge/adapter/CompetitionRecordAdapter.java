package com.milelio.shanpao.ui.challenge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.challenge.bean.CompetitionRecord;

import java.util.List;

/**
 * One row per race record: name, start date and the result text, in the row layout of the challenge
 * records (races carry no reward tip).
 */
public class CompetitionRecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<CompetitionRecord> mList;

	public CompetitionRecordAdapter(Context context, List<CompetitionRecord> list) {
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
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.challenge_my_challenge_record_item, parent, false);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.tvResult = (TextView) convertView.findViewById(R.id.tvResult);
			holder.tvRewardTip = (TextView) convertView.findViewById(R.id.tvRewardTip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CompetitionRecord bean = mList.get(position);
		holder.tvName.setText(bean.getTitle());
		holder.tvDate.setText(SportUtils.toDateMD(bean.getStart_time()));
		holder.tvResult.setText(bean.getResult());
		holder.tvResult.setBackgroundResource(R.drawable.challenge_record_orange);
		holder.tvRewardTip.setVisibility(View.GONE);
		return convertView;
	}

	static class ViewHolder {
		TextView tvName;
		TextView tvDate;
		TextView tvResult;
		TextView tvRewardTip;
	}
}
