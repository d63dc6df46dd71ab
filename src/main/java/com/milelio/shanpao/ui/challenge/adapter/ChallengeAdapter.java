/*
 * Binds a list of Challenge beans to a ListView that mixes two row kinds: ordinary challenge rows
 * and a load-more row holding a toggle. getItemViewType picks the kind from isLoadMore. getView
 * inflates a layout and a matching holder the first time, stores the holder as the view tag, and
 * reuses it afterwards. Challenge rows show a header, icon, title, status, join count and date,
 * and open the challenge screen on click. The toggle row forwards its changes to the
 * ShowPassedChallengeListener given to the constructor and takes its checked state from
 * ChallengeFragment.mShowPassedChallenge.
 */
package com.milelio.shanpao.ui.challenge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.TimeUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.challenge.ChallengeFragment;
import com.milelio.shanpao.ui.challenge.ShowPassedChallengeListener;
import com.milelio.shanpao.ui.challenge.bean.Challenge;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class ChallengeAdapter extends BaseAdapter {

	/**
	 * Index 0 is a challenge row and index 1 is the load-more row; the array length is what
	 * getViewTypeCount reports.
	 */
	private static final int[] ITEM_TYPE = new int[]{0,1};
	private Context mContext;
	private List<Challenge> mList;
	private List<Challenge> mPassedChallengeList;
	private ShowPassedChallengeListener mListener;
	/**
	 * Date formatter from SportUtils, used for the start and end dates when a challenge spans more
	 * than one day.
	 */
	private DateFormat mDateFormat;
	
	public ChallengeAdapter(Context context, List<Challenge> list,List<Challenge> passedChallengeList ,ShowPassedChallengeListener listener) {
		mContext = context;
		mList = list;
		mPassedChallengeList = passedChallengeList;
		mListener = listener;
		mDateFormat = SportUtils.getMDDateFormat();
	}
	
	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE.length;
	}
	
	/**
	 * Type 1 is returned only for entries marked isLoadMore. With two view types the list hands
	 * back a convertView of the same kind, so the getTag cast in getView matches the holder type.
	 */
	@Override
	public int getItemViewType(int position) {
		Challenge challenge = mList.get(position);
		if (challenge.isLoadMore()) {
			return ITEM_TYPE[1];
		}
		return ITEM_TYPE[0];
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
		int itemType = getItemViewType(position);
		ViewHolder holder = null;
		ViewHolder2 holder2 = null;
		if(null == convertView){
			// 跑步挑战
			if (ITEM_TYPE[0] == itemType) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.challenge_challenge_item, parent, false);
				holder.rlHeader = (RelativeLayout) convertView.findViewById(R.id.rlHeader);
				holder.rlContainer = (ViewGroup) convertView.findViewById(R.id.rlContainer);
				holder.tvHeader = (TextView) convertView.findViewById(R.id.tvHeader);
				holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				holder.tvHasJoinNum = (TextView) convertView.findViewById(R.id.tvHasJoinNum);
				holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
				holder.ivBG = (ImageView) convertView.findViewById(R.id.ivBG);
				holder.divider = convertView.findViewById(R.id.divider);
				
				convertView.setTag(holder);
				
				// The listener is attached once per inflated view and reads the position from the
				// container's tag, which each bind refreshes, so a recycled row opens the
				// challenge it currently shows.
				holder.rlContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag();
						Challenge challenge = mList.get(position);
						
						// Opens the challenge detail by challenge id, then records the
						// "race_challenge_detail" analytics event.
						GoTo.toChallengeActivity(mContext, challenge.getChallenge_id());
						UmengAnaly.onEvent(mContext, "race_challenge_detail");
					}
				});
			// 加载按钮
			} else if (ITEM_TYPE[1] == itemType) {
				holder2 = new ViewHolder2();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.challenge_item_load_passed, parent, false);
				holder2.tbShowMore = (ToggleButton) convertView.findViewById(R.id.tbShowMore);
				holder2.tbShowMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						mListener.onCheckedChanged(buttonView, isChecked);
					}
				});
				
				convertView.setTag(holder2);
			}
		}else{
			// 跑步挑战
			if (ITEM_TYPE[0] == itemType) {
				holder = (ViewHolder) convertView.getTag();
			// 加载按钮
			} else if (ITEM_TYPE[1] == itemType) {
				holder2 = (ViewHolder2) convertView.getTag();
			}
		}
		
		Challenge challenge = mList.get(position);
		// 跑步挑战
		if (itemType == ITEM_TYPE[0]) {
			// This is set on every bind, not only at inflation, so the click handler above sees
			// the current position.
			holder.rlContainer.setTag(position);
			
			if (!challenge.isLoadMore()) {
				// Header rows show the category title above the item; other rows set the header
				// GONE so a recycled view does not keep a previous header.
				if (challenge.isHeader()) {
					holder.tvHeader.setText(challenge.getCategory());
					holder.rlHeader.setVisibility(View.VISIBLE);
				} else {
					holder.rlHeader.setVisibility(View.GONE);
				}
				
				DisplayUtil.display66(challenge.getIcon_src(), holder.ivBG, R.drawable.default_item);
				holder.tvName.setText(challenge.getTitle());
				String challengeStatus = null;				
				// Status 1 shows the in-progress text, 2 the preparing text and 3 the finished
				// text; any other value falls back to the finished text.
				switch (challenge.getActivity_status()) {
				case 1: // 进行中
					challengeStatus = mContext.getString(R.string.challenge_ing);
					break;
				case 2: // 准备期
					challengeStatus = mContext.getString(R.string.challenge_prepare);
					break;
				case 3: // 已结束
					challengeStatus = mContext.getString(R.string.challenge_finished);
					break;
				default:
					challengeStatus = mContext.getString(R.string.challenge_finished);
					break;
				}
				holder.tvStatus.setText(challengeStatus);
				holder.tvHasJoinNum.setText(String.format(mContext.getString(R.string.challenge_has_join_num), String.valueOf(challenge.getJoin_num())));
				String challengeDate = mContext.getString(R.string.challenge_date);
				// Times are multiplied by 1000 before building a Date, so they are treated as
				// seconds; for example, 86400 becomes 86,400,000 ms. When start and end fall on
				// different days, both dates fill the challenge_date pattern; otherwise only the
				// end date is shown.
				if (!TimeUtil.isSameDayOfMillis(challenge.getStart_time(), challenge.getEnd_time())) {
					challengeDate = String.format(challengeDate, mDateFormat.format(new Date(challenge.getStart_time()*1000L)), mDateFormat.format(new Date(challenge.getEnd_time()*1000L)));
				} else {
					challengeDate = SportUtils.toDateMD(challenge.getEnd_time());
				}
				holder.tvDate.setText(challengeDate);
			}
		// 加载按钮
		} else if (itemType == ITEM_TYPE[1]) {
			// The state is reapplied on every bind from the fragment's static flag so recycled
			// toggles match it; setChecked notifies the listener attached above whenever it
			// changes the value.
			holder2.tbShowMore.setChecked(ChallengeFragment.mShowPassedChallenge);
		}
		
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout rlHeader;
		ViewGroup rlContainer;
		TextView tvHeader;
		TextView tvStatus;
		TextView tvName;
		TextView tvHasJoinNum;
		TextView tvDate;
		ImageView ivBG;
		View divider;
	}
	
	static class ViewHolder2 {
		ToggleButton tbShowMore;
	}
}
