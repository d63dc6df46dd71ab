/*
 * Draws a section header for the group home with a left title and a right action, both chosen from
 * the row's title_type. Type 7 is the activities section, 10 the posts section and 11 the
 * activity-level section; other types leave the label untouched. The right_click listener uses the
 * same switch to decide where a tap goes. For the create and select actions it casts mContext to
 * GroupHomeActivity, so those rows only work inside that screen.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;

import cn.zendarel.library.base.util.DrawableUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.ui.Item_Label;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;
import com.milelio.shanpao.ui.groups.group.home.GroupHomeActivity;

public class HomeViewHolderTitle extends HomeViewHolder {

	public Item_Label lable;
	private HomeAdapter homeAdapter;

	public void setHomeAdapter(HomeAdapter homeAdapter) {
		this.homeAdapter = homeAdapter;
	}

	@Override
	protected int getContentView() {
		return R.layout.company_intro_layout_title2;
	}

	@Override
	protected void INIT(View view) {
		lable = (Item_Label) view.findViewById(R.id.lable);
		lable.getRightView().setOnClickListener(right_click);

	}

	@Override
	protected void refreshView() {
		switch (homeType.title_type) {
		case 7:
			// Without an activity, the right side offers to create one; with one, it links to the
			// full list and shows an arrow.
			if (groupResponse.activityInfo == null) {
				lable.getRightView().setVisibility(View.VISIBLE);
				lable.setLeftText(R.string.group_detail_game);
				lable.setRightText(R.string.company_create);
			} else {
				lable.getRightView().setVisibility(View.VISIBLE);
				lable.setLeftText(R.string.group_detail_game);
				lable.setRightText(R.string._activities);
				lable.getRightView().setCompoundDrawables(
						null,
						null,
						DrawableUtils
								.getDrawable(R.drawable.sm_arrwo_right), null);
			}
			break;
		case 10:
			lable.setLeftText(R.string.group_detail_dynamic);
			// Only joined members see the release action, and its arrow is cleared because the
			// view may come from a row that set one.
			if (groupResponse.getInfo().getIs_join() == 1) {
				lable.getRightView().setVisibility(View.VISIBLE);
				lable.getRightView().setCompoundDrawables(null, null, null,
						null);
				lable.setRightText(R.string.company_release);
			} else {
				lable.getRightView().setVisibility(View.GONE);
			}
			break;
		case 11:
			lable.getRightView().setVisibility(View.VISIBLE);
			lable.setRightText("");
			lable.getRightView().setCompoundDrawables(null, null,
					DrawableUtils.getDrawable(R.drawable.sm_arrwo_right), null);
			lable.setLeftText(R.string.active_degree);
			// For this type the whole label is clickable, not only its right view.
			lable.setOnClickListener(right_click);
			break;
		}
	}

	private View.OnClickListener right_click = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (homeType != null) {
				// Taps are ignored until the group response and its info have loaded.
				if (groupResponse != null && groupResponse.getInfo() != null) {
					GroupBaseInfo baseinfo = groupResponse.getInfo();
					switch (homeType.title_type) {
					case 7:
						if (groupResponse.activityInfo == null) {
							((GroupHomeActivity) mContext).createActivity();
						} else {
							UmengAnaly.onEvent(mContext, "rungroup_detail_activity_more");
							GoTo.toGamesActivity(mContext,
									baseinfo.getRun_group_id());
						}
						break;
					case 10:
						((GroupHomeActivity) mContext).showSelect();
						break;
					case 11:
						UmengAnaly.onEvent(mContext, "rungroup_detail_liveness");
						GoTo.toGroupActiveActivity(mContext,
								baseinfo.getRun_group_id());
						break;

					}

				}
			}
		}

	};

}
