/*
 * Shows one row per ChallengeRecord with its title, end date, a result badge and a reward tip,
 * reusing each inflated row's ViewHolder through the view tag. getChallengeResult turns the
 * numeric result into the badge text, while getView picks the badge background and the tip colour
 * from the same bean.
 */
package com.milelio.shanpao.ui.challenge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.challenge.bean.ChallengeRecord;

import java.util.List;

public class ChallengeRecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<ChallengeRecord> mList;
	
	public ChallengeRecordAdapter(Context context, List<ChallengeRecord> list) {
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
			holder.divider = convertView.findViewById(R.id.divider);
			holder.tvRewardTip = (TextView) convertView.findViewById(R.id.tvRewardTip);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ChallengeRecord bean = mList.get(position);
		holder.tvName.setText(bean.getTitle());
		holder.tvDate.setText(SportUtils.toDateMD(bean.getEnd_time()));
		holder.tvResult.setText(getChallengeResult(bean.getResult()));
		// Only result 2 gets the orange background; every other value, including 3, gets gray,
		// which matches the text chosen by getChallengeResult.
		if (bean.getResult() == 2) {
			holder.tvResult.setBackgroundResource(R.drawable.challenge_record_orange);
		} else {
			holder.tvResult.setBackgroundResource(R.drawable.challenge_record_gray);
		}
		// The tip uses primary1 only when challenge_type is 5 and redbag_status is 0. Both
		// branches set a colour, so a recycled row never keeps the previous one.
		if(bean.getChallenge_type() == 5 && bean.getRedbag_status() == 0){
			holder.tvRewardTip.setTextColor(mContext.getResources().getColor(R.color.primary1));
		}else{
			holder.tvRewardTip.setTextColor(mContext.getResources().getColor(R.color.text2));
		}
		holder.tvRewardTip.setText(bean.getRedbag_txt());
		
		return convertView;
	}
	
	/**
	 * Maps result 2 to the success string; 3 and any other value map to the failure string, so the
	 * method never returns null.
	 */
	private String getChallengeResult(int result) {
		String challengeStatus = null;
		
		switch (result) {
		case 2: // 挑战成功
			challengeStatus = mContext.getString(R.string.challenge_success);
			break;
		case 3: // 挑战失败
			challengeStatus = mContext.getString(R.string.challenge_fail);
			break;
		default: // 挑战失败
			challengeStatus = mContext.getString(R.string.challenge_fail);
			break;
		}
		
		return challengeStatus;
	}

	static class ViewHolder {
		TextView tvName;
		TextView tvDate;
		TextView tvResult;
		View divider;
		TextView tvRewardTip;
	}
}
