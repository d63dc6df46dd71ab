/*
 * Draws three filled, smoothed line charts from the per-minute cadence list of the
 * SportDetailResponse held by the host RunResultActivity2. Each chart takes one value of each
 * MinutesData: getA, getB or getC. onCreateView runs the steps in a fixed order: initData loads
 * the list and sets numberOfPoints, generateData builds the lines and raises the three y maxima,
 * and resetViewport then sizes every chart from those maxima. When the host says it was opened
 * from RidingRecordActivity, the sections layout_frequency2 and layout_stride2 are hidden, but all
 * three charts are still filled.
 */
package com.milelio.shanpao.ui.run.runresult;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.db.SqlManage.Model.MinutesData;
import com.milelio.shanpao.ui.run.bean.response.SportDetailResponse;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class FragmentChart extends BaseFragment implements View.OnClickListener {

	private LineChartView chart;
	private LineChartView chart2;
	private LineChartView chart3;
	private LineChartData data;
	private LineChartData data2;
	private LineChartData data3;
	/**
	 * Count of x positions. initData overwrites it with the cadence size, so each viewport's right
	 * edge is the index of the last point.
	 */
	private int numberOfPoints = 12;
	// 是否有坐标轴
	private boolean hasAxes = true;
	// 是否有坐标轴名字
	private boolean hasAxesNames = false;
	// 是否画线
	private boolean hasLines = true;
	// 是否有拐点
	private boolean hasPoints = false;
	// 点形
	private ValueShape shape = ValueShape.CIRCLE;
	// 区域是否填充
	private boolean isFilled = true;
	// 是否有点标注
	private boolean hasLabels = false;
	// 是否为平滑曲线
	private boolean isCubic = true;
	// 选中是是否有标签
	private boolean hasLabelForSelected = false;

	/**
	 * Lower floors for the three y ranges. generateData only ever raises them, so a run whose getA
	 * values all stay at or below 50 still gets a 0 to 51 axis. Because they are fields, a later
	 * generateData starts from whatever values they already hold.
	 */
	private double maxA = 50;
	private double maxB = 250;
	private double maxC = 2;

	private RelativeLayout layout_frequency;
	private RelativeLayout layout_stride;
	private String fromWhere;

	private SportDetailResponse sportDetailResponse;
	private List<MinutesData> cadence;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.fragment_line_chart_old, container, false);
		layout_frequency = (RelativeLayout) rootView.findViewById(R.id.layout_frequency2);
		layout_stride = (RelativeLayout) rootView.findViewById(R.id.layout_stride2);
		// The host must be a RunResultActivity2 with a non-null getFromWhere, or the cast or
		// equalsIgnoreCase throws.
		fromWhere = ((RunResultActivity2) getActivity()).getFromWhere();
		if (fromWhere.equalsIgnoreCase("RidingRecordActivity")) {
			layout_frequency.setVisibility(View.GONE);
			layout_stride.setVisibility(View.GONE);
		} else {
			layout_frequency.setVisibility(View.VISIBLE);
			layout_stride.setVisibility(View.VISIBLE);
		}

		// initData must run before generateData, which iterates the list it loads. generateData
		// must in turn precede resetViewport, so the viewports see the raised maxima.
		initData();
		chart = (LineChartView) rootView.findViewById(R.id.chart);
		chart2 = (LineChartView) rootView.findViewById(R.id.chart2);
		chart3 = (LineChartView) rootView.findViewById(R.id.chart3);

		generateData();
		// 关闭视口计算，使用自定义视口
		chart.setViewportCalculationEnabled(false);
		resetViewport();
		return rootView;
	}

	/**
	 * 将图形视口重置为预定义的边界。
	 */
	private void resetViewport() {
		// 重置视口：更改最大视口并将当前视口调整为
		// 最大视口范围
		Viewport v = new Viewport(chart.getMaximumViewport());
		// Example: with 30 cadence entries whose largest getA is 63, this viewport spans x 0 to 29
		// and y 0 to 64, one unit above the highest point.
		v.bottom = 0;
		v.top = (float) maxA + 1;
		v.left = 0;
		v.right = numberOfPoints - 1;
		chart.setMaximumViewport(v);
		chart.setCurrentViewport(v);

		// The second and third charts share the same x span, with maxB and maxC as their tops.
		Viewport v2 = new Viewport(chart2.getMaximumViewport());
		v2.bottom = 0;
		v2.top = (float) maxB + 1;
		v2.left = 0;
		v2.right = numberOfPoints - 1;
		chart2.setMaximumViewport(v2);
		chart2.setCurrentViewport(v2);

		Viewport v3 = new Viewport(chart3.getMaximumViewport());
		v3.bottom = 0;
		v3.top = (float) maxC + 1;
		v3.left = 0;
		v3.right = numberOfPoints - 1;
		chart3.setMaximumViewport(v3);
		chart3.setCurrentViewport(v3);
	}

	/**
	 * Makes one pass over the cadence list. Each entry's position j becomes its x, and its three
	 * values become the y of the three lines while the maxima are tracked. All three lines are
	 * then styled alike apart from colour, and each gets its own axes before being attached to its
	 * chart.
	 */
	private void generateData() {
		List<Line> lines = new ArrayList<Line>();
		List<Line> lines2 = new ArrayList<Line>();
		List<Line> lines3 = new ArrayList<Line>();

		List<PointValue> values = new ArrayList<PointValue>();
		List<PointValue> values2 = new ArrayList<PointValue>();
		List<PointValue> values3 = new ArrayList<PointValue>();

		for (int j = 0; j < cadence.size(); j++) {
			MinutesData minutesData = cadence.get(j);

			if (maxA < minutesData.getA()) {
				maxA = minutesData.getA();
			}
			if (maxB < minutesData.getB()) {
				maxB = minutesData.getB();
			}
			if (maxC < minutesData.getC()) {
				maxC = minutesData.getC();
			}

			values.add(new PointValue(j, (float) minutesData.getA()));
			values2.add(new PointValue(j, minutesData.getB()));
			values3.add(new PointValue(j, (float) minutesData.getC()));
		}

		Line line = new Line(values);
		line.setStrokeWidth(1);
		line.setColor(Color.parseColor("#EF5523"));
		line.setShape(shape);
		line.setCubic(isCubic);
		line.setFilled(isFilled);
		line.setHasLabels(hasLabels);
		line.setHasLabelsOnlyForSelected(hasLabelForSelected);
		line.setHasLines(hasLines);
		line.setHasPoints(hasPoints);
		lines.add(line);
		data = new LineChartData(lines);

		Line line2 = new Line(values2);
		line2.setStrokeWidth(1);
		line2.setColor(Color.parseColor("#95B516"));
		line2.setShape(shape);
		line2.setCubic(isCubic);
		line2.setFilled(isFilled);
		line2.setHasLabels(hasLabels);
		line2.setHasLabelsOnlyForSelected(hasLabelForSelected);
		line2.setHasLines(hasLines);
		line2.setHasPoints(hasPoints);
		lines2.add(line2);
		data2 = new LineChartData(lines2);

		Line line3 = new Line(values3);
		line3.setStrokeWidth(1);
		line3.setColor(Color.parseColor("#077CC0"));
		line3.setShape(shape);
		line3.setCubic(isCubic);
		line3.setFilled(isFilled);
		line3.setHasLabels(hasLabels);
		line3.setHasLabelsOnlyForSelected(hasLabelForSelected);
		line3.setHasLines(hasLines);
		line3.setHasPoints(hasPoints);
		lines3.add(line3);
		data3 = new LineChartData(lines3);

		// Axis captions are set only when hasAxesNames is true, and it is false here, so the time,
		// altitude, step frequency and stride labels stay off. Each y axis draws grid lines.
		if (hasAxes) {
			Axis axisX = new Axis();
			Axis axisY = new Axis().setHasLines(true);
			if (hasAxesNames) {
				axisX.setName("时间:分钟");
				axisX.setTextColor(Color.parseColor("#6E6E6E"));
				axisY.setName("海拔:米"); // 纵坐标轴名称
				axisY.setTextColor(Color.parseColor("#6E6E6E"));
			}
			data.setAxisXBottom(axisX);
			data.setAxisYLeft(axisY);

			Axis axisX2 = new Axis();
			Axis axisY2 = new Axis().setHasLines(true);
			if (hasAxesNames) {
				axisX2.setName("时间:分钟");
				axisX2.setTextColor(Color.parseColor("#6E6E6E"));
				axisY2.setName("步频:步/分钟");
				axisY2.setTextColor(Color.parseColor("#6E6E6E"));
			}
			data2.setAxisXBottom(axisX2);
			data2.setAxisYLeft(axisY2);

			Axis axisX3 = new Axis();
			Axis axisY3 = new Axis().setHasLines(true);
			if (hasAxesNames) {
				axisX3.setName("时间:分钟");
				axisX3.setTextColor(Color.parseColor("#6E6E6E"));
				axisY3.setName("步幅:米/步");
				axisY3.setTextColor(Color.parseColor("#6E6E6E"));
			}
			data3.setAxisXBottom(axisX3);
			data3.setAxisYLeft(axisY3);
		} else {
			data.setAxisXBottom(null);
			data.setAxisYLeft(null);

			data2.setAxisXBottom(null);
			data2.setAxisYLeft(null);

			data3.setAxisXBottom(null);
			data3.setAxisYLeft(null);
		}

		// Filled areas reach down to 0, the same value as every viewport's bottom.
		data.setBaseValue(0f);
		data2.setBaseValue(0f);
		data3.setBaseValue(0f);

		chart.setLineChartData(data);
		chart2.setLineChartData(data2);
		chart3.setLineChartData(data3);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		// Throws if the host has no SportDetailResponse or its cadence list is null.
		sportDetailResponse = ((RunResultActivity2) getActivity()).getSportDetailResponse();
		cadence = sportDetailResponse.getCadence();
		numberOfPoints = cadence.size();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void bindListener() {
	}

}
