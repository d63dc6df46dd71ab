/*
 * Binds nearby-person items into list rows showing avatar, nickname, sex and age, plus two
 * distance lines whose meaning depends on type. With type 0, tv_km1 shows the distance to the
 * person and tv_km2 their recent mileage. With any other value, tv_km1 is hidden, tv_km1_last
 * shows the last sport mileage, tv_km2 shows the distance, and the name group gets a bottom
 * margin.
 */
package com.milelio.shanpao.ui.person.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.person.bean.RecomRsp;
import com.milelio.shanpao.widget.WeirdViewGroup;

public class PeopleVicinityAdapter2 extends CommonXListAdapter<RecomRsp> {

	// 0 显示距离，其他值显示上次运动
	public int type = 0;

	public PeopleVicinityAdapter2(int type) {
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoler viewHoler;
		if (convertView == null) {
			viewHoler = new ViewHoler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.peoplev_item3, parent, false);
			viewHoler.my_img_user = (RoundImageView) convertView
					.findViewById(R.id.my_img_user);
			viewHoler.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHoler.cb_sex = (CheckBox) convertView.findViewById(R.id.cb_sex);
			viewHoler.tv_km1 = (TextView) convertView.findViewById(R.id.tv_km1);
			viewHoler.tv_km2 = (TextView) convertView.findViewById(R.id.tv_km2);
			viewHoler.tv_km1_last = (TextView) convertView
					.findViewById(R.id.tv_km1_last);
			viewHoler.vg_name = (WeirdViewGroup) convertView
					.findViewById(R.id.vg_name);
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHoler) convertView.getTag();
		}
		final RecomRsp bean = list.get(position);
		// setMargins takes pixels, so the bottom margin is 5 px, and these new params replace
		// whatever vg_name had from the layout.
		if (type != 0) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 5);
			viewHoler.tv_km1.setVisibility(View.GONE);
			viewHoler.tv_km1_last.setVisibility(View.VISIBLE);
			// A mileage of zero or less shows the no-sport text instead of a number.
			if (bean.run_mileage > 0) {
				viewHoler.tv_km1_last.setText(SportUtils.format(R.string.last_sport_km,SportUtils.toKM(bean.run_mileage)));
			} else {
				viewHoler.tv_km1_last.setText(context.getString(R.string.here_is_not_sport));
			}
			viewHoler.vg_name.setLayoutParams(lp);
		} else {
			viewHoler.tv_km1.setText(SportUtils.format(R.string.number_of_km,SportUtils.toKM(bean.distance)));
		}
		DisplayUtil.displayHead(bean.avatar_src, viewHoler.my_img_user);
		viewHoler.tv_name.setText(bean.nick_name);
		// A sex value of exactly 1 checks the box, and any other value unchecks it.
		viewHoler.cb_sex.setChecked(bean.sex == 1);
		viewHoler.cb_sex.setText(SportUtils.format(R.string.number_of_age,bean.age));
		// The second line swaps roles with the first: it shows distance when type is non-zero and
		// recent mileage when type is 0.
		if (type != 0) {
			viewHoler.tv_km2.setText(SportUtils.format(R.string.last_sport_distances,SportUtils.toKM(bean.distance)));
		} else {
			if (bean.run_mileage > 0) {
				viewHoler.tv_km2.setText(SportUtils.format(R.string.recent_sport_distances,SportUtils.toKM(bean.run_mileage)));
			} else {
				viewHoler.tv_km2.setText(context.getString(R.string.here_is_not_sport));
			}
		}
		return convertView;
	}

	public class ViewHoler {
		RoundImageView my_img_user;
		TextView tv_name;
		CheckBox cb_sex;
		TextView tv_km1;
		TextView tv_km1_last;// 上次跑步距离
		TextView tv_km2;
		WeirdViewGroup vg_name;
	}
}
