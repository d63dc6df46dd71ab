/*
 * Binds one indoor sport record row showing day, distance, time used and calories, with a submit
 * button shown only for local records. setSportRecordLocale reads distance from getRun_mileage()
 * and shows the button. setSportRecordNet reads getValid_distance(), keeps the record in sport and
 * hides the button. INIT must run first to look up the views.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

import android.view.View;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.SportRecord;

public class IndoorRecordViewHolder extends CommonViewHolder {
	protected TextView tv_day;
	protected TextView tv_kilometer;
	protected TextView tv_time_use;
	protected TextView tv_calorie;
	protected TextView btn_submit;
	/**
	 * Assigned only by setSportRecordNet; the local binder leaves any earlier value in place.
	 */
	private SportRecord sport;

	@Override
	protected int getContentView() {
		return R.layout.indoor_record_item2;
	}

	@Override
	protected void INIT(View layout) {
		tv_day = (TextView) layout.findViewById(R.id.tv_day);
		tv_kilometer = (TextView) layout.findViewById(R.id.tv_kilometer);
		tv_time_use = (TextView) layout.findViewById(R.id.tv_time_use);
		tv_calorie = (TextView) layout.findViewById(R.id.tv_calorie);
		btn_submit = (TextView) layout.findViewById(R.id.btn_submit);
		// Stays hidden until setSportRecordLocale shows it.
		btn_submit.setVisibility(View.GONE);
	}

	public void setSportRecordLocale(SportRecord bean) {
		tv_day.setText(SportUtils.toDateMD(bean.getFinish_time()));
		tv_kilometer.setText(SportUtils.toKM(bean.getRun_mileage()));
		tv_time_use.setText(SportUtils.toTimer(bean.getTime_use()));
		tv_calorie.setText(FormatUtils.format(R.string.company_calorie_input,
				bean.getUse_calorie()));
		btn_submit.setVisibility(View.VISIBLE);

	}

	public void setSportRecordNet(SportRecord bean) {
		sport = bean;
		tv_day.setText(SportUtils.toDateMD(bean.getFinish_time()));
		tv_kilometer.setText(SportUtils.toKM(bean.getValid_distance()));
		tv_time_use.setText(SportUtils.toTimer(bean.getTime_use()));
		tv_calorie.setText(FormatUtils.format(R.string.company_calorie_input,
				bean.getUse_calorie()));
		// Both binders set the submit button's visibility explicitly, so a reused row never keeps
		// the other mode's state.
		btn_submit.setVisibility(View.GONE);
	}

}
