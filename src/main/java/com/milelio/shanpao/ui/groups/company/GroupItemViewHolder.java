/*
 * Binds one group-list row from shanpaogroup_item3_li to a Department, a Group or a Circle. INIT
 * looks up every view once, and each setData overload then fills its own subset of them. Views an
 * overload does not touch keep whatever a previous binding put there. Only setData(Group) reads
 * the label flag, so setShowLabel must be called before it to matter.
 */
package com.milelio.shanpao.ui.groups.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.Circle;
import com.milelio.shanpao.ui.groups.bean.Department;
import com.milelio.shanpao.ui.groups.bean.Group;

public class GroupItemViewHolder extends CommonViewHolder {
	private ImageView img_bg;
	private ImageView img_shenhe;
	private TextView tv_title;
	private TextView tv_desc;
	private TextView tv_num;
	private TextView tv_group_level;
	public View v_line;
	private ImageView iv_offcial_group_image; // 官方微跑标志
	private boolean mIsShowLabel;
	private LinearLayout ll_label;

	public void setShowLabel(boolean showLabel) {
		mIsShowLabel = showLabel;
	}

	@Override
	protected int getContentView() {
		return R.layout.shanpaogroup_item3_li;
	}

	@Override
	protected void INIT(View v) {
		ll_label = (LinearLayout) v.findViewById(R.id.ll_label);
		img_bg = (ImageView) v.findViewById(R.id.img_bg);
		img_shenhe = (ImageView) v.findViewById(R.id.img_shenhe);
		iv_offcial_group_image = (ImageView) v.findViewById(R.id.iv_offcial_group_image);
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_desc = (TextView) v.findViewById(R.id.tv_desc);
		tv_num = (TextView) v.findViewById(R.id.tv_num);
		v_line = v.findViewById(R.id.v_line);
		tv_group_level = (TextView) v.findViewById(R.id.tv_group_level);
	}

	public void setData(Department data) {
		tv_title.setText(data.getName());
		// Sum mileage goes through SportUtils.toKM into the total-km string, and the entry count
		// goes into the member-count string.
		tv_desc.setText(FormatUtils.format(R.string.input_total_km, SportUtils.toKM(data.getSum_mileage())));
		tv_num.setText(FormatUtils.format(R.string.input_total_member, data.getEntry_num()));
		DisplayUtil.display44(data.getMark_src(), img_bg);

		// The under-review badge shows only when group_status is 1 and run_group_id is 0. For
		// example, status 1 with run_group_id 5 hides it.
		if (data.getGroup_status() == 1 && data.getRun_group_id() == 0) {
			img_shenhe.setVisibility(View.VISIBLE);
			BitmapCache.display(R.drawable.group_home_shenheing, img_shenhe);
		} else {
			img_shenhe.setVisibility(View.GONE);
		}
	}

	public void setData(Group data) {
		tv_title.setText(data.getName());
		tv_desc.setText(FormatUtils.format(R.string.group_all_cout, data.getEntry_num()));
		// The star rate is rounded to a whole number and "%" is appended after formatting, so 87.6
		// shows as 88%.
		tv_num.setText(FormatUtils.format(R.string.group_all_active, Math.round(data.getStar_rat())) + "%");
		DisplayUtil.display44(data.getMark_src(), img_bg);
		// The official badge appears only when is_official is exactly 1.
		iv_offcial_group_image.setVisibility(data.getIs_official() == 1 ? View.VISIBLE : View.GONE);

		// The same status test picks the review drawable, otherwise icon_flock_right. This
		// overload never changes img_shenhe's visibility.
		if (data.getGroup_status() == 1 && data.getRun_group_id() == 0) {
			BitmapCache.display(R.drawable.group_home_shenheing, img_shenhe);
		} else {
			BitmapCache.display(R.drawable.icon_flock_right, img_shenhe);
		}

		// The level shows for any level of 0 or more on non-official groups. A negative level, or
		// an official group, hides it.
		if (data.getRun_group_level() >= 0 && data.getIs_official() != 1) {
			tv_group_level.setVisibility(View.VISIBLE);
			tv_group_level.setText(String.format(AppUtils.getResources().getString(R.string.group_title_level), data.getRun_group_level()));
		} else {
			tv_group_level.setVisibility(View.GONE);
		}

		// Reflects the last value given to setShowLabel, which is false by default.
		ll_label.setVisibility(mIsShowLabel ? View.VISIBLE : View.GONE);
	}

	/**
	 * A Circle fills only the logo and the name.
	 */
	public void setData(Circle data) {
		DisplayUtil.display44(data.logo_url, img_bg);
		tv_title.setText(data.circle_name);
	}
}
