/*
 * Binds one last-week member row: the avatar, the name and the star count, plus a status text that
 * depends on the member's stars and mileage.
 */
package com.milelio.shanpao.ui.groups.group.active;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;

public class GroupWeekActiveItemHolder extends CommonViewHolder{

	ImageView iv_avatar;
	TextView tv_nick_name;
	TextView tv_value0;
	TextView tv_value1;
	TextView tv_star_count;

	@Override
	protected int getContentView() {
		return R.layout.activity_last_week_active_item;
	}

	@Override
	protected void INIT(View view) {
		iv_avatar = (ImageView)view.findViewById(R.id.iv_avatar);
		tv_nick_name = (TextView)view.findViewById(R.id.tv_nick_name);
		tv_value0 = (TextView)view.findViewById(R.id.tv_value0);
		tv_value1 = (TextView)view.findViewById(R.id.tv_value1);
		tv_star_count = (TextView)view.findViewById(R.id.tv_star_count);
		// Default text set when the holder is created. setData overwrites it for each member.
		tv_value0.setText(R.string.group_run_name);
	}
	
	public void setData(GetGroupLastWeekActive.Member_week memberWrapper) {
		String avatarUrl = memberWrapper.avatar_src;
		String nickName = memberWrapper.user_name;
		int starCount = memberWrapper.star_value;
		String value1;
		// A nonzero week_mileage is parsed as a double through its string form, converted with
		// toKM and formatted with group_km_name.
		if (memberWrapper.week_mileage != 0) {
			double week_mileage = Double.parseDouble(String.valueOf(memberWrapper.week_mileage));
			value1 = SportUtils.format(R.string.group_km_name, SportUtils.toKM(week_mileage));
		}else{
			value1 = mContext.getResources().getString(R.string.group_km_tag);
		}

		DisplayUtil.displayHead(avatarUrl, iv_avatar);
		tv_nick_name.setText(nickName);
		tv_star_count.setText(String.valueOf(starCount));
		// Each branch sets the visibility of both value views, because a recycled holder may still
		// show the previous member's state. Zero stars shows the not-entered text. Stars with zero
		// mileage shows the entered-no-sport text. Otherwise the sport label is shown with the
		// distance.
		if(memberWrapper.star_value == 0){
			tv_value0.setVisibility(View.VISIBLE);
			tv_value0.setText(mContext.getResources().getString(R.string.group_active_no_enter));
			tv_value1.setVisibility(View.GONE);
		}else{
			if(memberWrapper.week_mileage == 0){
				tv_value0.setVisibility(View.VISIBLE);
				tv_value0.setText(mContext.getResources().getString(R.string.group_active_enter_no_sport));
				tv_value1.setVisibility(View.GONE);
			}else{
				tv_value0.setVisibility(View.VISIBLE);
				tv_value0.setText(mContext.getResources().getString(R.string.group_active_sport));
				tv_value1.setVisibility(View.VISIBLE);
				tv_value1.setText(value1);				
			}
		}
		
	}


}
