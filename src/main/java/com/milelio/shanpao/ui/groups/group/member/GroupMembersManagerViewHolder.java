/*
 * Binds one member row: avatar, nickname, contributed mileage in km, last run time, a colonel or
 * deputy badge, and a selection checkbox. The adapter calls setIsInEditMode before setData,
 * because setData reads that flag to show the checkbox only for non-colonel members in edit mode.
 */
package com.milelio.shanpao.ui.groups.group.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;

/**
 * 成员详情列表
 * 
 * 
 */
public class GroupMembersManagerViewHolder extends CommonViewHolder {

	RoundImageView img_user;
	ImageView img_iscol;
	TextView tv_rank, tv_name,tv_km,tv_time;
	CheckBox cb_select;
	private boolean isInEditMode;
	@Override
	protected int getContentView() {
		return R.layout.shanpaogroup_item_member;
	}

	@Override
	protected void INIT(View convertView) {
		img_user = convertView.findViewById(R.id.img_user);
		img_iscol = convertView.findViewById(R.id.img_iscol);
		tv_rank = convertView.findViewById(R.id.tv_rank);
		tv_name = convertView.findViewById(R.id.tv_name);
		tv_time = convertView.findViewById(R.id.tv_time);
		tv_km = convertView.findViewById(R.id.tv_km);
		cb_select=convertView.findViewById(R.id.cb_select);
	}

	public void setData(GroupNewMembersResponse.Member member) {
		// The avatar view is tagged with the member's user id before the head image is loaded into
		// it.
		img_user.setTag(member.getUser_id());
        DisplayUtil.displayHead(member.getAvatar_src(), img_user);
		tv_name.setText(member.getNick_name());
        String km = SportUtils.toKM(member.getContribute_mileage());
        tv_rank.setText(km + "KM");
		// A last_run_time of 0 shows a fixed no-run string instead of a formatted date.
		if (member.getLast_run_time()==0) {
			tv_time.setText(R.string.group_members_no_run);
		}else {
			tv_time.setText(SportUtils.toDate1(member.getLast_run_time()));
		}

		// The colonel badge takes priority over the deputy badge; members with neither have the
		// icon hidden.
		if (member.isColonel()) {
			BitmapCache.display(R.drawable.group_member_colonel, img_iscol);
			img_iscol.setVisibility(View.VISIBLE);
		} else if(member.getIs_vice_colonel()==1){
			BitmapCache.display(R.drawable.group_member_vice_colonel, img_iscol);
			img_iscol.setVisibility(View.VISIBLE);
		}else {
			img_iscol.setVisibility(View.GONE);
		}
		if (!member.isColonel()&&isInEditMode){
			cb_select.setVisibility(View.VISIBLE);
		}else {
			cb_select.setVisibility(View.GONE);
		}
		// The tag is set even when the checkbox is hidden, because the adapter's edit-mode click
		// reads the Member from it.
		cb_select.setTag(member);
		cb_select.setChecked(member.isChecked());

	}

	public void setIsInEditMode(boolean isInEditMode) {
		this.isInEditMode = isInEditMode;
	}
	public boolean getIsInEditMode(){return isInEditMode;}
}
