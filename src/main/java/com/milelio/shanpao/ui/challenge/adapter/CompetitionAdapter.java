/*
 * Binds Competition beans to a ListView with two row kinds, chosen by isLoadMore: competition rows
 * and a load-more toggle row. getView inflates a layout and holder once per recycled view, stores
 * the holder as the tag, then fills it on every call. Competition rows show a header, icon, title,
 * status, join count, date and a registration-type image, and open a detail page from reg_url on
 * click. The toggle forwards changes to the given ShowPassedChallengeListener and is re-checked
 * from CompetitionFragment.mShowPassedChallenge.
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
import com.milelio.shanpao.ui.challenge.CompetitionFragment;
import com.milelio.shanpao.ui.challenge.ShowPassedChallengeListener;
import com.milelio.shanpao.ui.challenge.bean.Competition;

import java.util.List;

public class CompetitionAdapter extends BaseAdapter {

	/**
	 * Index 0 is a competition row and index 1 is the load-more row; the array length gives
	 * getViewTypeCount.
	 */
	private static final int[] ITEM_TYPE = new int[]{0,1};
	private Context mContext;
	private List<Competition> mList;
	private List<Competition> mPassedCompetitionList;
	private ShowPassedChallengeListener mListener;
	
	public CompetitionAdapter(Context context, List<Competition> list,List<Competition> passedCompetitionList,  ShowPassedChallengeListener listener) {
		mContext = context;
		mList = list;
		mPassedCompetitionList = passedCompetitionList;
		mListener = listener;
	}
	
	@Override
	public int getItemViewType(int position) {
		Competition competition = mList.get(position);
		if (competition.isLoadMore()) {
			return ITEM_TYPE[1];
		}
		return ITEM_TYPE[0];
	}
	
	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE.length;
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
			// 跑步赛
			if (ITEM_TYPE[0] == itemType) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.challenge_competition_item, parent, false);
				
				holder.rlHeader = (RelativeLayout) convertView.findViewById(R.id.rlHeader);
				holder.rlContainer = (ViewGroup) convertView.findViewById(R.id.rlContainer);
				holder.tvHeader = (TextView) convertView.findViewById(R.id.tvHeader);
				holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
				holder.ivRegType = (ImageView) convertView.findViewById(R.id.ivRegType);
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				holder.tvHasJoinNum = (TextView) convertView.findViewById(R.id.tvHasJoinNum);
				holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
				holder.ivBG = (ImageView) convertView.findViewById(R.id.ivBG);
				holder.divider = convertView.findViewById(R.id.divider);
				
				convertView.setTag(holder);
				// The listener is registered once, when the row is inflated. The position comes
				// from the container tag refreshed on each bind, so recycling does not send the
				// click to an older item.
				holder.rlContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag();
						Competition competition = mList.get(position);
						// Opens the detail page for the competition's reg_url with the flag set to
						// true, then logs the "race_match_detail" analytics event.
						GoTo.toCompetitionDetailActivity(mContext, competition.getReg_url(), true);
						UmengAnaly.onEvent(mContext, "race_match_detail");
					}
				});
			// 加载按钮
			} else if(ITEM_TYPE[1] == itemType) {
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
		} else {
			// 跑步赛
			if (ITEM_TYPE[0] == itemType) {
				holder = (ViewHolder) convertView.getTag();
			// 加载按钮
			} else if(ITEM_TYPE[1] == itemType) {
				holder2 = (ViewHolder2) convertView.getTag();
			}
		}
		
		Competition competition = mList.get(position);
		if (itemType == ITEM_TYPE[0]) {
			// Set on every bind so the click handler resolves the position that is shown now.
			holder.rlContainer.setTag(position);
			if (!competition.isLoadMore()) {
				// The header text comes from getHeaderName, not a category as in ChallengeAdapter;
				// non-header rows hide the header so recycled views drop it.
				if (competition.isHeader()) {
					holder.tvHeader.setText(competition.getHeaderName());
					holder.rlHeader.setVisibility(View.VISIBLE);
				} else {
					holder.rlHeader.setVisibility(View.GONE);
				}
				
				DisplayUtil.display66(competition.getIcon_src(), holder.ivBG, R.drawable.default_item);
				holder.tvName.setText(competition.getTitle());
				String competitionStatus = null;
				// Status 1 to 5 select, in order, the texts for preparing, registering,
				// registration starting soon, in progress and finished; any other value shows the
				// finished text.
				switch (competition.getStatus()) {
				case 1: // 跑步赛准备
					competitionStatus = mContext.getString(R.string.challenge_competition_prepare);
					break;
				case 2: // 报名中
					competitionStatus = mContext.getString(R.string.challenge_competition_reg);
					break;
				case 3: // 报名即将开始
					competitionStatus = mContext.getString(R.string.challenge_competition_start_soon);
					break;
				case 4: // 跑步赛进行中
					competitionStatus = mContext.getString(R.string.challenge_competition_ing);
					break;
				case 5: // 跑步赛已结束
					competitionStatus = mContext.getString(R.string.challenge_competition_finished);
					break;
				default:
					competitionStatus = mContext.getString(R.string.challenge_competition_finished);
					break;
				}
				holder.tvStatus.setText(competitionStatus);
				holder.tvHasJoinNum.setText(String.format(mContext.getString(R.string.challenge_has_join_num), String.valueOf(competition.getJoin_num())));
				String competitionDate = mContext.getString(R.string.challenge_date);
				// Both times go straight to SportUtils.toDateMD with no conversion here. When they
				// fall on different days, start and end fill the two-slot challenge_date pattern;
				// on the same day only the end date is shown.
				if (!TimeUtil.isSameDayOfMillis(competition.getStart_time(), competition.getEnd_time())) {
					competitionDate = String.format(competitionDate, SportUtils.toDateMD(competition.getStart_time()), SportUtils.toDateMD(competition.getEnd_time()));
				} else {
					competitionDate = SportUtils.toDateMD(competition.getEnd_time());
				}
				holder.tvDate.setText(competitionDate);
				
				// Reg type 1 or any unknown value shows the offline image, 2 the online image and
				// 3 the combined online and offline image. Setting it on every bind replaces a
				// recycled row's old image.
				int resId = R.drawable.challenge_competition_offline;
				switch (competition.getReg_type()) {
				case 1:
					resId = R.drawable.challenge_competition_offline;
					break;
				case 2:
					resId = R.drawable.challenge_competition_online;
					break;
				case 3:
					resId = R.drawable.challenge_competition_online_offline;
					break;
				default:
					resId = R.drawable.challenge_competition_offline;
					break;
				}
				holder.ivRegType.setBackgroundResource(resId);
			}
		// 加载按钮
		} else if(itemType == ITEM_TYPE[1]) {
			// The state is restored on each bind from the fragment's static flag; setChecked calls
			// the toggle's listener when the value changes, which forwards to mListener.
			holder2.tbShowMore.setChecked(CompetitionFragment.mShowPassedChallenge);
		}
		
		return convertView;
	}
	
	static class ViewHolder {
		RelativeLayout rlHeader;
		ViewGroup rlContainer;
		TextView tvHeader;
		TextView tvStatus;
		ImageView ivRegType;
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
