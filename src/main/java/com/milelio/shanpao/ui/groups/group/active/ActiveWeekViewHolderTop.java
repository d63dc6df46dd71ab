/*
 * Renders a group's week summary: a progress bar of group mileage against the target, the viewer's
 * own weekly mileage when they have joined, and three seven-day column charts built from list_one,
 * list_two and list_three. INIT binds and configures the views once. refreshView then reads
 * activeWeekResponse, which must be set beforehand, and rebuilds every chart. The charts share
 * maxValue and the data field, so chart 1 must be built first: its peak sets the invisible padding
 * bar and the Y axis for charts 2 and 3 as well.
 */
package com.milelio.shanpao.ui.groups.group.active;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.groups.group.active.adapter.ActiveViewHolder;
import com.milelio.shanpao.ui.groups.group.active.adapter.GroupWeekActiveResponse;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

public class ActiveWeekViewHolderTop extends ActiveViewHolder {
	private ActiveProgressBar tpbar_active;
	private TextView tv_my_week_mileage;
	private TextView tv_group_obj;
	private TextView tv_group_detail_obj;
	private ImageView img_active_stars2;
	private ImageView img_active_stars3;
	private ImageView img_active_morestars3;
	
	private View active_chart1;
	private ColumnChartView week_detail_chart1;
	
	private View active_chart2;
	private ColumnChartView week_detail_chart2;
	
	private View active_chart3;
	private ColumnChartView week_detail_chart3;

	private ColumnChartData data;
	private boolean hasAxes = true;
	private boolean hasAxesNames = false;
	private boolean hasLabels = true;
	private boolean hasLabelForSelected = false;
	/**
	 * Reset on each refresh and raised only while building chart 1, so charts 2 and 3 pad to
	 * chart 1's peak.
	 */
	private int maxValue = 0;
	@Override
	protected int getContentView() {
		return R.layout.active_week_top_layout;
	}

	@Override
	public void INIT(View mContentView) {
		View active_total = mContentView.findViewById(R.id.active_total);
		tpbar_active = (ActiveProgressBar) active_total.findViewById(R.id.pbar_active_total);
		// Colours are ARGB with a full alpha byte, so all three layers are opaque.
		tpbar_active.setProgressColor(0xffef5523).setSectionColor(0xffd1491e).setBgColor(0xff000000);
		tv_my_week_mileage = (TextView) active_total.findViewById(R.id.tv_my_week_mileage);
		
		active_chart1 = mContentView.findViewById(R.id.week_detail1);
		week_detail_chart1 = (ColumnChartView) active_chart1.findViewById(R.id.week_active_chart);
		week_detail_chart1.setZoomEnabled(false);
		
		
		tv_group_obj = (TextView) active_total.findViewById(R.id.tv_group_obj);
		tv_group_detail_obj = (TextView) active_total.findViewById(R.id.tv_active_detail_obj);
		
		active_chart2 = mContentView.findViewById(R.id.week_detail2);
		img_active_stars2 = (ImageView) active_chart2.findViewById(R.id.img_active_stars);
		img_active_stars2.setVisibility(View.VISIBLE);
		week_detail_chart2 = (ColumnChartView) active_chart2.findViewById(R.id.week_active_chart);
		week_detail_chart2.setZoomEnabled(false);
		
		active_chart3 = mContentView.findViewById(R.id.week_detail3);
		img_active_stars3 = (ImageView) active_chart3.findViewById(R.id.img_active_stars);
		img_active_morestars3 = (ImageView) active_chart3.findViewById(R.id.img_active_morestars);
		img_active_stars3.setVisibility(View.VISIBLE);
		img_active_morestars3.setVisibility(View.VISIBLE);
		week_detail_chart3 = (ColumnChartView) active_chart3.findViewById(R.id.week_active_chart);
		week_detail_chart3.setZoomEnabled(false);
		mContentView.findViewById(R.id.tv_group_rule).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ActiveRuleDialog mDialog = new ActiveRuleDialog(mContext);
				mDialog.loadUrl(Urls.getRunGroupActiveRulesUrl());
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.show();
			}
		});
		// Visibility of the personal row is decided once here from the static flag, so a later
		// change to the flag does not show up until INIT runs again.
		if(ActiveTodayFragment.isJoin){
			mContentView.findViewById(R.id.active_ll_week_my).setVisibility(View.VISIBLE);
		}else{
			mContentView.findViewById(R.id.active_ll_week_my).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds one seven-column chart for type 1, 2 or 3 and installs it on the matching view; any
	 * other type builds padding-only columns and installs nothing. Each column holds a padding bar
	 * from fixHeight plus the real day value.
	 */
	private void generateDefaultData(int type) {
		int numSubcolumns = 1;
		int numColumns = 7;

		List<Column> columns = new ArrayList<Column>();
		List<SubcolumnValue> values;
		int value = 0;
		for (int i = 0; i < numColumns; ++i) {

			values = new ArrayList<SubcolumnValue>();
			for (int j = 0; j < numSubcolumns; ++j) {
				// Types 2 and 3 pad with chart 1's final peak. Type 1 pads after reading each day,
				// so its padding follows the running peak: days of 3 then 10 give paddings of 4
				// then 11.
				if(type != 1){
					fixHeight(values);
				}
				switch (type) {
				case 1:
					// (i+6)%7 shifts the list by one, so column 0, labelled Sunday, takes entry 6
					// and column 1, Monday, takes entry 0; each list therefore needs at least
					// seven entries.
					value = activeWeekResponse.getList_one().get((i+6)%7).getDay_value();
					maxValue = (value > maxValue)?value:maxValue;
					// Always true while numSubcolumns is 1.
					if(j==0){
						fixHeight(values);
					}
					values.add(new SubcolumnValue(value, 0xFF37D4FC)); 
					break;
				case 2:
					value = activeWeekResponse.getList_two().get((i+6)%7).getDay_value();
					values.add(new SubcolumnValue(value, 0xFFAEEF56)); 
					break;
				case 3:
					value = activeWeekResponse.getList_three().get((i+6)%7).getDay_value();
					values.add(new SubcolumnValue(value, 0xFFFAA344));
					break;
				}	
			}

			Column column = new Column(values);
			column.setHasLabelsOnlyForSelected(hasLabelForSelected);
			columns.add(column);
		}

		data = new ColumnChartData(columns);

		if (hasAxes) {
			Axis axisX = new Axis();
			Axis axisY = new Axis().setHasLines(true);
			// Labels sit 0.2 right of each column index, from Sunday at 0.2 to Saturday at 6.2.
			AxisValue al1 = new AxisValue(0.2f);
			al1.setLabel("周日");
			AxisValue al2 = new AxisValue(1.2f);
			al2.setLabel("周一");
			AxisValue al3 = new AxisValue(2.2f);
			al3.setLabel("周二");
			AxisValue al4 = new AxisValue(3.2f);
			al4.setLabel("周三");
			AxisValue al5 = new AxisValue(4.2f);
			al5.setLabel("周四");
			AxisValue al6 = new AxisValue(5.2f);
			al6.setLabel("周五");
			AxisValue al7 = new AxisValue(6.2f);
			al7.setLabel("周六");
			List<AxisValue> axisValuesX = new ArrayList<AxisValue>();
			axisValuesX.add(al1);
			axisValuesX.add(al2);
			axisValuesX.add(al3);
			axisValuesX.add(al4);
			axisValuesX.add(al5);
			axisValuesX.add(al6);
			axisValuesX.add(al7);
			axisX.setValues(axisValuesX);
			// Uses the current maxValue, which for charts 2 and 3 is still chart 1's peak.
			initAxisY(maxValue, axisY);
			if (hasAxesNames) {
				axisX.setName("");
				axisY.setName("人数");
			}
			data.setAxisXBottom(axisX);
			data.setAxisYLeft(axisY);
		} else {
			data.setAxisXBottom(null);
			data.setAxisYLeft(null);
		}

		data.setFillRatio(1F);
		switch (type) {
		case 1:
			week_detail_chart1.setColumnChartData(data);
			break;
		case 2:
			week_detail_chart2.setColumnChartData(data);
			break;
		case 3:
			week_detail_chart3.setColumnChartData(data);
			break;
		}
	}

	/**
	 * Adds a bar just above maxValue so the chart's top sits a step over the tallest day.
	 * Its colour carries no alpha byte, unlike the real bars, so it stays invisible. For example, 57 gives 58; 234 gives
	 * (23+1)*10 = 240; 100 gives 110.
	 */
	private void fixHeight(List<SubcolumnValue> values){
		if(maxValue < 100){
			values.add(new SubcolumnValue(maxValue+1, 0xFAA344));
		} else {
			values.add(new SubcolumnValue((maxValue/10+1)*10, 0xFAA344));
		}
	}
	/**
	 * Fixes the Y ticks to 0 through 5 when the peak is below 6 but not exactly 1, e.g. 0 or 4;
	 * for 1, or for 6 and above, the library picks its own ticks. The parameter hides the field of
	 * the same name.
	 */
	private void initAxisY(int maxValue, Axis axisY) {
		if(maxValue < 6 && maxValue != 1){
			List<AxisValue> axisValuesY = new ArrayList<AxisValue>();
			for(int i=0;i<6;i++){
				axisValuesY.add(new AxisValue(i).setValue(i).setLabel(""+i));
			}
			axisY.setValues(axisValuesY);
		}
	}
	
	@Override
	public void refreshView() {
		tv_group_obj.setText(SportUtils.toKMUnits(activeWeekResponse.getTarget()));
		tv_group_detail_obj.setText(SportUtils.toKMUnits(activeWeekResponse.getWeek_mileage()) + "/" + SportUtils.toKMUnits(activeWeekResponse.getTarget()));
		//进度条
		if(activeWeekResponse.getTarget() == 0){
			tpbar_active.setPercent(0f);
		}else{
			// Ratios above 1 are capped, e.g. 12000 over 10000 gives 1.2 and shows a full bar.
			if((activeWeekResponse.getWeek_mileage() * 1f / activeWeekResponse.getTarget()) > 1f){
				tpbar_active.setPercent(1);
			}else{
				tpbar_active.setPercent((activeWeekResponse.getWeek_mileage()*1f)/activeWeekResponse.getTarget());
			}
		}
		
		//我本周的跑集团里程
		if(ActiveTodayFragment.isJoin){
			tv_my_week_mileage.setText(SportUtils.format(R.string.group_active_made, SportUtils.toKM(activeWeekResponse.getPerson_week_value())));
		}
		// Must be cleared before chart 1 so that a smaller week following a larger one is not
		// padded to the old peak.
		maxValue = 0;
		generateDefaultData(1);
		generateDefaultData(2);
		generateDefaultData(3);
	}
	

}
