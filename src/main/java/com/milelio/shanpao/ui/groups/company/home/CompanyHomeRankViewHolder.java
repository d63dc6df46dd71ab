/*
 * Renders the three-tab header row above the company ranking list and switches which tab looks
 * selected. The selected tab lives in the static CompanyHomeActivity.is_Active_View_Title: 1 means
 * tv_rank, 2 means tv_dynamic, and any other value means mTv_They_Count. INIT reads that value to
 * restore the highlight, and each tab's touch handler rewrites it. Touching a tab notifies the
 * OnItemClickListener given to the constructor, recolours the three labels and toggles the two
 * indicators, mView_they and the top-ten block. Touching the more link only logs analytics and
 * posts a GoMoreListEvent on the default EventBus.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.group.home.GoMoreListEvent;

import de.greenrobot.event.EventBus;

public class CompanyHomeRankViewHolder extends CompanyViewHolder {

	private TextView tv_rank;
	private TextView tv_dynamic;
	private TextView mTv_They_Count;
	private View mView_they;
	private TextView tv_group_company_top;
	private TextView tv_company_more;
	private RelativeLayout rv_top10;
	private View vChallengeIndicator;
	private View vCompetitionIndicator;
	/**
	 * Receives the tab callbacks and may be null; every handler checks for null before calling it.
	 */
	private OnItemClickListener mOnItemClickListener;

	public CompanyHomeRankViewHolder(OnItemClickListener onItemClickListener){
	this.mOnItemClickListener = onItemClickListener;
	}
	@Override
	protected int getContentView() {
		return R.layout.company_intro_layout_title3;
	}

	@Override
	protected void INIT(View view) {
		vChallengeIndicator = view.findViewById(R.id.vChallengeIndicator);
		mView_they = view.findViewById(R.id.view_they);
		vCompetitionIndicator = view.findViewById(R.id.vCompetitionIndicator);
		tv_rank = (TextView) view.findViewById(R.id.tv_rank);
		mTv_They_Count = (TextView) view.findViewById(R.id.tv_they_count);
		tv_dynamic = (TextView) view.findViewById(R.id.tv_dynamic);
		tv_group_company_top = (TextView) view.findViewById(R.id.tv_group_company_top);
		// The top-ten title is a fixed string set once here; setData never changes it.
		tv_group_company_top.setText(R.string.today_top10);
		tv_company_more = (TextView) view.findViewById(R.id.tv_company_more);
		rv_top10 = (RelativeLayout) view.findViewById(R.id.rv_top10);
		// The tab state is static, so a newly built holder restores the tab chosen earlier. Value
		// 1 highlights tv_rank and shows the challenge indicator and the top-ten block. Value 2
		// highlights tv_dynamic and shows the competition indicator. Any other value, 0 included,
		// highlights mTv_They_Count and shows mView_they. The restored highlight uses
		// skin_high_light, while the rank and dynamic touch handlers below use btn_primary.
		if(CompanyHomeActivity.is_Active_View_Title==1) {
			tv_rank.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
			tv_dynamic.setTextColor(mContext.getResources().getColor(R.color.dynamic_text2));
			mTv_They_Count.setTextColor(mContext.getResources().getColor(R.color.dynamic_text2));
            vChallengeIndicator.setVisibility(View.VISIBLE);
			mView_they.setVisibility(View.GONE);
            vCompetitionIndicator.setVisibility(View.GONE);
            rv_top10.setVisibility(View.VISIBLE);
		} else if(CompanyHomeActivity.is_Active_View_Title==2) {
			tv_rank.setTextColor(mContext.getResources().getColor(R.color.dynamic_text2));
			mTv_They_Count.setTextColor(mContext.getResources().getColor(R.color.dynamic_text2));
			tv_dynamic.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
            vChallengeIndicator.setVisibility(View.GONE);
            vCompetitionIndicator.setVisibility(View.VISIBLE);
			mView_they.setVisibility(View.GONE);
            rv_top10.setVisibility(View.GONE);
		}else {
			tv_rank.setTextColor(mContext.getResources().getColor(R.color.dynamic_text2));
			tv_dynamic.setTextColor(mContext.getResources().getColor(R.color.dynamic_text2));
			mTv_They_Count.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
            vChallengeIndicator.setVisibility(View.GONE);
            vCompetitionIndicator.setVisibility(View.GONE);
			mView_they.setVisibility(View.VISIBLE);
            rv_top10.setVisibility(View.GONE);
		}
		// These handlers react to raw touch events rather than clicks. Each returns false, so the
		// event still reaches the view's own handling.
		mTv_They_Count.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onOneItemClick();
					}
				// Writing 0 makes the next INIT fall into its last branch, which matches the state
				// set here.
				CompanyHomeActivity.is_Active_View_Title=0;
				tv_rank.setTextColor(mContext.getResources().getColor(R.color.dynamic_text2));
				tv_dynamic.setTextColor(mContext.getResources().getColor(R.color.dynamic_text2));
				mTv_They_Count.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
                vChallengeIndicator.setVisibility(View.GONE);
                vCompetitionIndicator.setVisibility(View.GONE);
				mView_they.setVisibility(View.VISIBLE);
				rv_top10.setVisibility(View.GONE);
				return false;
			}
		});
		tv_rank.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The analytics event is logged on every touch, before the listener runs.
				Analy.onEvent("group_mymiles");
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onTwoItemClick();
				}
				// Value 1 matches INIT's first branch, so a rebuilt header keeps this tab
				// selected.
				CompanyHomeActivity.is_Active_View_Title=1;
				tv_rank.setTextColor(mContext.getResources().getColor(R.color.btn_primary));
				tv_dynamic.setTextColor(mContext.getResources().getColor(R.color.dynamic_text2));
				mTv_They_Count.setTextColor(mContext.getResources().getColor(R.color.dynamic_text2));
                vChallengeIndicator.setVisibility(View.VISIBLE);
                vCompetitionIndicator.setVisibility(View.GONE);
				mView_they.setVisibility(View.GONE);
				rv_top10.setVisibility(View.VISIBLE);
				return false;
			}
		});
		tv_dynamic.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (mOnItemClickListener != null) {
					mOnItemClickListener.onThreeItemClick();
				}
                // Value 2 matches INIT's second branch.
                CompanyHomeActivity.is_Active_View_Title = 2;
				tv_rank.setTextColor(mContext.getResources().getColor(R.color.dynamic_text2));
				tv_dynamic.setTextColor(mContext.getResources().getColor(R.color.btn_primary));
				mTv_They_Count.setTextColor(mContext.getResources().getColor(R.color.dynamic_text2));
				Analy.onEvent("rungroup_liveness_today");
                vChallengeIndicator.setVisibility(View.GONE);
                vCompetitionIndicator.setVisibility(View.VISIBLE);
				mView_they.setVisibility(View.GONE);
				rv_top10.setVisibility(View.GONE);
				return false;
			}
		});
		tv_company_more.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch logs three separate analytics events.
				Analy.onEvent("group_moretoplist");
				Analy.onEvent("group_moretoplist_list");
				Analy.onEvent("Group_Company_MoreRankLList");
				// This holder does not open the full list itself; a subscriber to GoMoreListEvent
				// does.
				EventBus.getDefault().post(new GoMoreListEvent());
				return false;
			}
		});


	}

	@Override
	public void setData(CompanyHomeData item) {
		// The header binds nothing from the item beyond the superclass. Its content comes only
		// from INIT and the static tab state, and an item without info returns here.
		super.setData(item);
		if (item.info == null) {
			return;
		}


	}


	/**
	 * Intentionally empty, since INIT and the touch handlers apply all tab state.
	 */
	@Override
	protected void refreshView() {

	}

	/**
	 * onOneItemClick fires for mTv_They_Count, onTwoItemClick for tv_rank and onThreeItemClick for
	 * tv_dynamic.
	 */
	public interface OnItemClickListener {
		 void onOneItemClick();
		 void onTwoItemClick();
		 void onThreeItemClick();

	}
}
