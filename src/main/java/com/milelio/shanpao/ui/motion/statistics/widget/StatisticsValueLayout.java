/*
 * Shows a sport statistics summary for run, ride or step data. One of three public content setters
 * fills the total, the target-days ratio and three bottom figures, writing placeholders when the
 * response is null, and then switches on the statistics type. Type 2 (week) folds the response
 * bars into seven weekday slots and tracks the largest value. It hands both to setBarChart, which
 * sizes the y-axis, styles the chart taken from pager page 0 and builds its data through setData.
 * Types 3, 4 and 5 only hide the pager and set the period heading, while the day entry point
 * merges a day's motion list and step count into the DayAdapter.
 */
package com.milelio.shanpao.ui.motion.statistics.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FloatUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.chart.RoundedBarChartRenderer;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.ui.motion.statistics.adapter.DayAdapter;
import com.milelio.shanpao.ui.motion.statistics.model.net.old.CalendarDayResponse;
import com.milelio.shanpao.ui.motion.statistics.model.net.old.CalendarMotionBean;
import com.milelio.shanpao.ui.motion.statistics.model.net.response.SportStatisticsResponse;
import com.milelio.shanpao.ui.motion.statistics.model.net.response.StepStatisticsResponse;
import com.milelio.shanpao.ui.motion.statistics.widget.chart.ColorsBarDataSet;
import com.milelio.shanpao.ui.motion.statistics.widget.chart.WeekDataModel;
import com.milelio.shanpao.ui.motion.statistics.widget.chart.XYMarkerView;
import com.milelio.shanpao.widget.calendar.CalendarUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StatisticsValueLayout extends LinearLayout {

	/**
	 * Headroom factor: the largest bar is multiplied by this before the axis top is picked, so a
	 * 5000 maximum becomes 7250 and the tallest bar stays at or below the top gridline.
	 */
	private static final float BAR_Y_WEIGHT = 1.45f;

	/**
	 * Y-axis step: every branch of setBarChart makes the axis top a whole multiple of this value,
	 * e.g. 1000, 2000, 4000 or 8000.
	 */
	private static final long INCREMENT_Y_VALUE = 1000;

	private ImageView mLast;
	private ImageView mNext;

	private TextView mTopIndex1;
	private CustomFontTextView mTopValue1;
	private TextView mTopIndex2;
	private CustomFontTextView mTopValue2;

	private TextView mBottomIndex1;
	private CustomFontTextView mBottomValue1;
	private TextView mBottomIndex2;
	private CustomFontTextView mBottomValue2;
	private TextView mBottomIndex3;
	private CustomFontTextView mBottomValue3;

	private ImageView mBottonValueImage1;

	private ViewPager mViewPager;
	/**
	 * Three chart instances back the three pager pages; the adapter adds and removes these same
	 * objects rather than building new pages.
	 */
	private List<BarChart> barChartList = new ArrayList<>();
	/**
	 * Chart that setBarChart and setData configure; taken from the pager's current item during
	 * init, which is page 0, and not reassigned afterwards.
	 */
	private BarChart mBarChart;

	/**
	 * Only written and read through its setter and getter; the display methods take their time as
	 * an argument instead.
	 */
	private long mStatisticsTimeMillis;

	private long mDayStatisticsTimeMillis;

	/**
	 * Weekday labels for the x-axis; setData reads indexes 0 to 6, so the array needs at least
	 * seven entries, matched by index to the day slots where slot 0 is Calendar's Sunday.
	 */
	private String[] mWeekArray;
	/**
	 * Last type passed to a content setter; per the switch branches 2 is week, 3 month, 4 year and
	 * 5 all-time.
	 */
	private int mStatisticsType;
	private DayAdapter mDayAdapter;

	private TextView mTotalUnitTv;

	private ViewAdapter mAdapter;

	private ImageView mTargetIv;

	public StatisticsValueLayout(Context context) {
		this(context, null);
	}

	public StatisticsValueLayout(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StatisticsValueLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// init must run before initListener, because the listener is attached to the pager that
		// init looks up.
		init();
		initListener();
	}

	private void init() {
		inflate(getContext(), R.layout.layout_sport_statistics_value, this);
		mViewPager = (ViewPager) findViewById(R.id.bc_sport_statistics_week);
		mLast = (ImageView) findViewById(R.id.bc_sport_statistics_last);
		mNext = (ImageView) findViewById(R.id.bc_sport_statistics_next);

		mTopValue1 = (CustomFontTextView) findViewById(R.id.cftv_sport_statistics_value_top_1);
		mTopIndex1 = (TextView) findViewById(R.id.tv_sport_statistics_value_top_1);
		mTopValue2 = (CustomFontTextView) findViewById(R.id.cftv_sport_statistics_value_top_2);
		mTopIndex2 = (TextView) findViewById(R.id.tv_sport_statistics_value_top_2);

		mBottonValueImage1 = (ImageView) findViewById(R.id.my_sport_statistics_first_icon);
		mBottomValue1 = (CustomFontTextView) findViewById(R.id.cftv_sport_statistics_value_bottom_1);
		mBottomIndex1 = (TextView) findViewById(R.id.tv_sport_statistics_value_bottom_1);
		mBottomValue2 = (CustomFontTextView) findViewById(R.id.cftv_sport_statistics_value_bottom_2);
		mBottomIndex2 = (TextView) findViewById(R.id.tv_sport_statistics_value_bottom_2);
		mBottomValue3 = (CustomFontTextView) findViewById(R.id.cftv_sport_statistics_value_bottom_3);
		mBottomIndex3 = (TextView) findViewById(R.id.tv_sport_statistics_value_bottom_3);
		mTotalUnitTv = (TextView) findViewById(R.id.tv_total_unit);

		mWeekArray = getResources().getStringArray(R.array.calendar_week_array);
		mDayAdapter = new DayAdapter(getContext());

		// Charts are created up front and kept for the view's lifetime, so the pager's page count
		// is fixed at three.
		barChartList.add(new BarChart(getContext()));
		barChartList.add(new BarChart(getContext()));
		barChartList.add(new BarChart(getContext()));
		mAdapter = new ViewAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);
		// Takes page 0's chart; later page swipes do not change which chart setBarChart fills.
		mBarChart = barChartList.get(mViewPager.getCurrentItem());

		mTargetIv = (ImageView) findViewById(R.id.my_target_image);
	}

	private void initListener() {
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Shows the pager and sets the heading to a current-week or other-week label plus the week's
	 * first-to-last day range. Both bounds are divided by 1000 before formatting, the same seconds
	 * scale the bars' finishTime uses.
	 */
	private void setWeekView(long timeMillis) {
		mViewPager.setVisibility(View.VISIBLE);
		String statisticsTime;
		if (CalendarUtils.isCurrentWeek(timeMillis)) {
			statisticsTime = getString(R.string.sport_statistics_week_current);
		} else {
			statisticsTime = getString(R.string.sport_statistics_week_other);
		}

		String cumulativeTime = SportUtils.toDateMD2(
				(CalendarUtils.getFirstDayTimeOfWeek(timeMillis) / 1000)) + "-" +
				SportUtils.toDateMD2((CalendarUtils.getLastDayTimeOfWeek(timeMillis) / 1000));
		mTopIndex1.setText(getString(R.string.sport_statistics_cumulative, statisticsTime, cumulativeTime));
	}

	/**
	 * Hides the pager, since only the week view has a chart, and labels the heading with
	 * toDateYearMouth of timeMillis, which is passed in milliseconds here, unlike the week bounds.
	 */
	private void setMonthView(long timeMillis) {
		mViewPager.setVisibility(View.GONE);
		String statisticsTime;
		if (CalendarUtils.isCurrentMonth(timeMillis)) {
			statisticsTime = getString(R.string.sport_statistics_month_current);
		} else {
			statisticsTime = getString(R.string.sport_statistics_month_other);
		}

		String cumulativeTime = SportUtils.toDateYearMouth(timeMillis);
		mTopIndex1.setText(getString(R.string.sport_statistics_cumulative, statisticsTime, cumulativeTime));
	}

	/**
	 * Heading shows only the year number taken from CalendarUtils.getDate.
	 */
	private void setYearView(long timeMillis) {
		mViewPager.setVisibility(View.GONE);
		String statisticsTime;
		if (CalendarUtils.isCurrentYear(timeMillis)) {
			statisticsTime = getString(R.string.sport_statistics_year_current);
		} else {
			statisticsTime = getString(R.string.sport_statistics_year_other);
		}

		String cumulativeTime = String.valueOf(CalendarUtils.getDate(timeMillis).year);

		mTopIndex1.setText(getString(R.string.sport_statistics_cumulative, statisticsTime, cumulativeTime));
	}

	/**
	 * All-time heading uses a different format string with a single argument, since there is no
	 * date range to show.
	 */
	private void setAllView() {
		mViewPager.setVisibility(View.GONE);
		String statisticsTime = getString(R.string.sport_statistics_all);

		mTopIndex1.setText(getString(R.string.cumulative, statisticsTime));
	}

	public void setStatisticsTimeMillis(long statisticsTimeMillis) {
		this.mStatisticsTimeMillis = statisticsTimeMillis;
	}

	public long getStatisticsTimeMillis() {
		return mStatisticsTimeMillis;
	}

	/**
	 * Widens the stored int type to long.
	 */
	public long getStatisticsType() {
		return mStatisticsType;
	}

	public void setDayStatisticsTimeMillis(long dayStatisticsTimeMillis) {
		this.mDayStatisticsTimeMillis = dayStatisticsTimeMillis;
	}

	public long getDayStatisticsTimeMillis() {
		return mDayStatisticsTimeMillis;
	}

	/**
	 * Fills the run view. The null branch writes a value into each of the five value fields, so
	 * numbers from an earlier call do not remain; in the non-null branch a null stepsNumber falls
	 * back to the duration placeholder. Only type 2 touches the chart; other types leave earlier
	 * chart data in place.
	 */
	public void setRunStatisticsContent(int statisticsType, long timeMillis
			, @Nullable SportStatisticsResponse statisticsResponse) {
		mStatisticsType = statisticsType;
		mBottomIndex2.setText(R.string.sport_statistics_unit_step);
		mTotalUnitTv.setText(R.string.KM);
		mTotalUnitTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
		if (statisticsResponse == null) {
			mTopValue1.setText(String.valueOf(0));
			mTopValue2.setText(SportUtils.toString(0, "/", 0));

			mBottomValue1.setText(R.string.best_default_time);
			mBottomValue2.setText(R.string.placeholder_duration);
			mBottomValue3.setText(String.valueOf(0));
		} else {
			mTopValue1.setText(SportUtils.toKM(statisticsResponse.run_mileage));
			mTopValue2.setText(SportUtils.toString(statisticsResponse.standardDays
					, "/", statisticsResponse.totalDays));

			mBottomValue1.setText(SportUtils.toTimeLong(statisticsResponse.timeUse));
			if (statisticsResponse.stepsNumber == null) {
				mBottomValue2.setText(R.string.placeholder_duration);
			} else {
				mBottomValue2.setText(String.valueOf(statisticsResponse.stepsNumber));
			}
			mBottomValue3.setText(String.valueOf(statisticsResponse.useCalorie));
		}
		switch (statisticsType) {
			case 2:
				setWeekView(timeMillis);
				List<WeekDataModel> weekDataModelList = createDefaultWeekDataModelList();
				long maxRunMileage = 0;
				if (statisticsResponse != null) {
					Calendar calendar = Calendar.getInstance();
					// Slots are indexed by Calendar.DAY_OF_WEEK minus one, so Sunday maps to 0 and
					// Saturday to 6; finishTime is in seconds and is scaled to milliseconds for
					// Date. Example: a bar finishing on a Wednesday gets DAY_OF_WEEK 4 and lands
					// in slot 3. Two bars on the same weekday leave only the later one in the
					// list.
					for (SportStatisticsResponse.Bar bar : statisticsResponse.list) {
						calendar.setTime(new Date(bar.finishTime * 1000L));
						int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
						weekDataModelList.set(dayOfWeek - 1
								, new WeekDataModel(bar.finishTime, bar.runMileage, bar.target));
						if (bar.runMileage > maxRunMileage) {
							maxRunMileage = bar.runMileage;
						}
					}
				}
				// Sport type 0 selects the run colour pair and the km axis formatter.
				setBarChart(weekDataModelList, 0, maxRunMileage);
				break;
			case 3:
				setMonthView(timeMillis);
				break;
			case 4:
				setYearView(timeMillis);
				break;
			case 5:
				setAllView();
				break;
		}
	}

	/**
	 * Same flow as the run setter, but the second bottom figure is derived from total time and
	 * mileage rather than read from the response, and the chart uses sport type 1.
	 */
	public void setRideStatisticsContent(int statisticsType, long timeMillis
			, @Nullable SportStatisticsResponse statisticsResponse) {
		mStatisticsType = statisticsType;
		mBottomIndex2.setText(R.string.aver_speed);
		mTotalUnitTv.setText(R.string.KM);
		mTotalUnitTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
		if (statisticsResponse == null) {
			mTopValue1.setText(String.valueOf(0));
			mTopValue2.setText(SportUtils.toString(0, "/", 0));

			mBottomValue1.setText(R.string.best_default_time);
			mBottomValue2.setText(R.string.best_default_pace);
			mBottomValue3.setText(String.valueOf(0));
		} else {
			mTopValue1.setText(SportUtils.toKM(statisticsResponse.run_mileage));
			mTopValue2.setText(SportUtils.toString(statisticsResponse.standardDays
					, "/", statisticsResponse.totalDays));

			mBottomValue1.setText(SportUtils.toTimeLong(statisticsResponse.timeUse));
			// Pace is timeUse * 1000 / run_mileage; e.g. timeUse 1800 and run_mileage 6000 give
			// 300 per 1000 mileage units. The zero check keeps an infinite quotient off the screen
			// and shows the pace placeholder instead.
			if (statisticsResponse.run_mileage != 0) {
				mBottomValue2.setText(SportUtils.toPacePerKm(
						(statisticsResponse.timeUse * 1000.0) / statisticsResponse.run_mileage));
			} else {
				mBottomValue2.setText(R.string.best_default_pace);
			}

			mBottomValue3.setText(String.valueOf(statisticsResponse.useCalorie));
		}
		switch (statisticsType) {
			case 2:
				setWeekView(timeMillis);
				List<WeekDataModel> weekDataModelList = createDefaultWeekDataModelList();
				long maxRunMileage = 0;
				if (statisticsResponse != null) {
					Calendar calendar = Calendar.getInstance();
					for (SportStatisticsResponse.Bar bar : statisticsResponse.list) {
						calendar.setTime(new Date(bar.finishTime * 1000L));
						int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
						weekDataModelList.set(dayOfWeek - 1,
								new WeekDataModel(bar.finishTime, bar.runMileage, bar.target));

						if (bar.runMileage > maxRunMileage) {
							maxRunMileage = bar.runMileage;
						}
					}
				}
				// Sport type 1 picks the riding colour pair and, like running, the km formatter.
				setBarChart(weekDataModelList
						, 1
						, maxRunMileage);
				break;
			case 3:
				setMonthView(timeMillis);
				break;
			case 4:
				setYearView(timeMillis);
				break;
			case 5:
				setAllView();
				break;
		}
	}

	/**
	 * Step view: the total is a step count shown with a smaller unit label, and the second bottom
	 * figure is a distance derived from the step total by calculateDistaceByStepLong, then
	 * formatted with toKM.
	 */
	public void setStepStatisticsContent(int statisticsType, long timeMillis
			, @Nullable StepStatisticsResponse statisticsResponse) {
		mStatisticsType = statisticsType;
		mBottomIndex2.setText(R.string.sport_statistics_average_mileage);
		mTotalUnitTv.setText(R.string.unit_step);
		mTotalUnitTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
		if (statisticsResponse == null) {
			mTopValue1.setText(String.valueOf(0));
			mTopValue2.setText(SportUtils.toString(0, "/", 0));

			mBottomValue1.setText(R.string.best_default_time);
			mBottomValue2.setText(String.valueOf(0));
			mBottomValue3.setText(String.valueOf(0));
		} else {
			mTopValue1.setText(String.valueOf(statisticsResponse.stepsNumber));
			mTopValue2.setText(SportUtils.toString(
					statisticsResponse.standardDays, "/", statisticsResponse.totalDays));

			mBottomValue1.setText(SportUtils.toTimeLong(statisticsResponse.timeUse));
			mBottomValue2.setText(
					String.valueOf(SportUtils.toKM(SportUtils
							.calculateDistaceByStepLong(statisticsResponse.stepsNumber))));
			mBottomValue3.setText(String.valueOf(statisticsResponse.useCalorie));
		}
		switch (statisticsType) {
			case 2:
				setWeekView(timeMillis);
				List<WeekDataModel> weekDataModelList = createDefaultWeekDataModelList();
				long maxRunMileage = 0;
				if (statisticsResponse != null) {
					Calendar calendar = Calendar.getInstance();
					// Same weekday slotting as the run view, but bar heights and the tracked
					// maximum are step counts, so the axis steps of 1000 count steps, not
					// distance.
					for (StepStatisticsResponse.Bar bar : statisticsResponse.list) {
						calendar.setTime(new Date(bar.finishTime * 1000L));
						int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
						weekDataModelList.set(dayOfWeek - 1
								, new WeekDataModel(bar.finishTime, bar.stepNumber, bar.target));

						if (bar.stepNumber > maxRunMileage) {
							maxRunMileage = bar.stepNumber;
						}
					}
				}

				// Sport type 2 selects the step colour pair and the plain integer axis formatter.
				setBarChart(weekDataModelList, 2, maxRunMileage);
				break;
			case 3:
				setMonthView(timeMillis);
				break;
			case 4:
				setYearView(timeMillis);
				break;
			case 5:
				setAllView();
				break;
		}
	}

	/**
	 * Builds the day list from the response's motion entries in their given order. When step_num
	 * is above zero, it appends one extra entry carrying the day's step count, date and step sync
	 * time. A null response yields an empty list, which is still passed to the adapter along with
	 * the today flag.
	 */
	public void setDayContentData(int sportType, long timeMillis, CalendarDayResponse dayResponse) {
		boolean isToday = CalendarUtils.isCurrentDay(timeMillis);

		List<CalendarMotionBean> todayListDataList = new ArrayList<>();
		if (dayResponse != null) {
			if (dayResponse.getMotion_list() != null && !dayResponse.getMotion_list().isEmpty()) {
				todayListDataList.addAll(dayResponse.getMotion_list());
			}

			if (dayResponse.getStep_num() > 0) {
				CalendarMotionBean calendarMotionBean = new CalendarMotionBean();
				calendarMotionBean.setStep_num(dayResponse.getStep_num());
				calendarMotionBean.setFinish_time(dayResponse.getDate());
				calendarMotionBean.setStep_sync_time(dayResponse.getStep_sync_time());
				todayListDataList.add(calendarMotionBean);
			}
		}

		setTodayList(todayListDataList, sportType, isToday);
	}

	private void setTodayList(List<CalendarMotionBean> todayListData
			, int sportType, boolean today) {
		mDayAdapter.setToday(today);
		mDayAdapter.setList(todayListData, sportType);

	}

	/**
	 * Forwards the varargs to Resources.getString, so format placeholders in the resource are
	 * filled from formatArgs in order.
	 */
	private String getString(int resId, Object... formatArgs) {
		return getResources().getString(resId, formatArgs);
	}

	/**
	 * Configures mBarChart for the week data. It picks the y-axis top and interval count from
	 * maxValue, which is in the same units as the bar values. It then installs the rounded
	 * renderer, marker, axes and formatter, and finally hands the seven slots to setData.
	 */
	private void setBarChart(List<WeekDataModel> weekDataModelList, int sportType, long maxValue) {
		RoundedBarChartRenderer barChartRenderer = new RoundedBarChartRenderer(mBarChart,
				mBarChart.getAnimator(), mBarChart.getViewPortHandler());

		// Adds 45 percent headroom; the result is compared against thousands in the branches
		// below.
		double peekValue = ((float) maxValue) * BAR_Y_WEIGHT;

		// Pick a label count of 3, 4 or 5 that evenly divides the y-axis range in steps of 1000
		int labelCount;
		long yAxisMaxValue;
		boolean isDisplayLongKm = false;
		// Empty week: when every slot is zero, the axis runs from 0 to 4000 with four intervals.
		if (FloatUtils.isEquals(peekValue, 0.0)) {
			labelCount = 4;
			yAxisMaxValue = labelCount * INCREMENT_Y_VALUE;
		} else if (peekValue <= INCREMENT_Y_VALUE) {
			labelCount = 5;
			isDisplayLongKm = true;
			yAxisMaxValue = 5 * INCREMENT_Y_VALUE / 5;
		} else if (peekValue <= INCREMENT_Y_VALUE * 2) {
			labelCount = 2;
			yAxisMaxValue = labelCount * INCREMENT_Y_VALUE;
		} else {
			// Starts from the whole thousands in peekValue and moves up one at a time until the
			// count divides by 5, 4 or 3, preferring 5, then 4, then 3. Example: maxValue 5000
			// gives peekValue 7250, start 7, first try 8, which divides by 4, so the axis runs
			// from 0 to 8000 in four intervals. The loop ends within three steps, since one of any
			// three consecutive integers divides by 3.
			int tempLabelCount = (int) (peekValue / INCREMENT_Y_VALUE);
			while (true) {
				tempLabelCount++;
				int reminderBy3 = tempLabelCount % 3;
				int reminderBy4 = tempLabelCount % 4;
				int reminderBy5 = tempLabelCount % 5;

				int reminderValue = Math.min(reminderBy3,
						Math.min(reminderBy4, reminderBy5));

				if (reminderValue == 0) {
					if (reminderValue == reminderBy5) {
						labelCount = 5;
						yAxisMaxValue = tempLabelCount * INCREMENT_Y_VALUE;
					} else if (reminderValue == reminderBy4) {
						labelCount = 4;
						yAxisMaxValue = tempLabelCount * INCREMENT_Y_VALUE;
					} else {
						labelCount = 3;
						yAxisMaxValue = tempLabelCount * INCREMENT_Y_VALUE;
					}
					break;
				}
			}
		}

		barChartRenderer.setRadius(30);

		mBarChart.setExtraTopOffset(DisplayUtils.dp2px(10));
		mBarChart.setRenderer(barChartRenderer);
		mBarChart.getLegend().setEnabled(false); // 隐藏Legend

		mBarChart.setTouchEnabled(true); // 设置是否可以触摸
		mBarChart.setPinchZoom(false);// 设置x轴和y轴能否同时缩放。默认是否
		mBarChart.setScaleEnabled(false);// 设置是否可以缩放
		mBarChart.setDescription("");

		// A new marker view is built on each call and given the sport type before being attached.
		XYMarkerView mv = new XYMarkerView(getContext());
		mv.setSportType(sportType);
		mBarChart.setMarkerView(mv);

		XAxis xAxis = mBarChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setTextColor(Color.parseColor("#FF999999"));

		YAxis leftAxis = mBarChart.getAxisLeft();
		leftAxis.setAxisMinValue(0);
		leftAxis.setDrawGridLines(true);
		leftAxis.setGridColor(Color.parseColor("#FFFAFAFA")); // 网格颜色
		leftAxis.setDrawAxisLine(false);  // 是否绘制坐标轴的线
		leftAxis.setTextColor(Color.parseColor("#FF999999"));
		leftAxis.setGridColor(Color.parseColor("#FFE4E5E7"));
		// The label count is one more than the interval count and is forced evenly spaced, so
		// every interval boundary gets a label; e.g. four intervals up to 8000 show 0, 2000, 4000,
		// 6000 and 8000.
		leftAxis.setLabelCount(labelCount + 1, true);
		leftAxis.setAxisMaxValue(yAxisMaxValue);
		// Types 0 and 1 are distances and get km labels; any other type is shown as a raw integer.
		if (sportType == 0
				|| sportType == 1) {
			leftAxis.setValueFormatter(new WeekValueFormatter(isDisplayLongKm));
		} else {
			leftAxis.setValueFormatter(new StepValueFormatter());
		}

		YAxis rightAxis = mBarChart.getAxisRight();
		rightAxis.setEnabled(false);

		// Always seven bars, one per weekday slot.
		setData(7, weekDataModelList, sportType);
	}

	/**
	 * Builds one BarEntry per slot with x index i and the slot's model attached as entry data,
	 * labelling each x position from mWeekArray. It then styles the data set with a two-colour
	 * pair chosen by type. Types other than 0, 1 or 2 get no setColors call.
	 */
	private void setData(int count, List<WeekDataModel> weekDataModelList, int type) {
		ArrayList<String> xVals = new ArrayList<>();
		ArrayList<BarEntry> yVals1 = new ArrayList<>();

		for (int i = 0; i < count; i++) {
			xVals.add(mWeekArray[i]);
			yVals1.add(new BarEntry(weekDataModelList.get(i).getValue(), i, weekDataModelList.get(i)));
		}

		ColorsBarDataSet barDataSet = new ColorsBarDataSet(yVals1, null);
		barDataSet.setBarSpacePercent(78);
		barDataSet.setDrawValues(false);// 是否绘制显示柱顶值
		barDataSet.setLabel(null);
		barDataSet.setHighLightAlpha(1);
		// The same slot list goes to the data set as well as to each individual entry.
		barDataSet.setTarget(weekDataModelList);
		switch (type) {
			case 0:
				barDataSet.setColors(new int[]{
						DisplayUtils.getColor(R.color.ugc_music_selected),
						DisplayUtils.getColor(R.color.ugc_music_selected)});
				break;
			case 1:
				barDataSet.setColors(new int[]{
						DisplayUtils.getColor(R.color.sport_statistics_riding_primary),
						DisplayUtils.getColor(R.color.sport_statistics_riding_secondary)});
				break;
			case 2:
				barDataSet.setColors(new int[]{
						DisplayUtils.getColor(R.color.sport_statistics_step_primary),
						DisplayUtils.getColor(R.color.sport_statistics_step_secondary)});
				break;
		}
		BarData barData = new BarData(xVals, barDataSet);
		// invalidate redraws the chart with the new data and the axis settings made earlier in
		// setBarChart.
		mBarChart.setData(barData);
		mBarChart.invalidate();
	}

	/**
	 * Seven zeroed slots, one per weekday, so days without a bar still draw at height zero and
	 * set() by weekday index always has a slot to replace.
	 */
	private List<WeekDataModel> createDefaultWeekDataModelList() {
		List<WeekDataModel> weekDataModelList = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			weekDataModelList.add(new WeekDataModel(0L, 0L, 0L));
		}
		return weekDataModelList;
	}

	/**
	 * Pages are the pre-made charts, and each view is its own key object, which is why
	 * isViewFromObject compares by identity.
	 */
	class ViewAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return barChartList.size();
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}

		@Override
		@NonNull
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			// Reuses the stored instance; destroyItem detaches it, so the same chart can be added
			// again when the page comes back.
			View view = barChartList.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			View view = barChartList.get(position);
			container.removeView(view);
		}
	}

	/**
	 * Divides axis values by 1000 and appends the km unit, with one decimal for the up-to-1000
	 * axis and none otherwise. Example: 6000 becomes 6 plus the unit, and 400 becomes 0.4 plus the
	 * unit.
	 */
	private class WeekValueFormatter implements YAxisValueFormatter {

		private boolean showDecimal;

		WeekValueFormatter(boolean showDecimal) {
			this.showDecimal = showDecimal;
		}

		@Override
		public String getFormattedValue(float v, YAxis yAxis) {
			DecimalFormat decimalFormat = new DecimalFormat(showDecimal ? "#0.0" : "#0");
			return decimalFormat.format(v / 1000.0) + getString(R.string.unit_km);
		}
	}

	/**
	 * Step axis labels: the value rounded to a whole number, with no unit and no grouping
	 * separators.
	 */
	private class StepValueFormatter implements YAxisValueFormatter {
		@Override
		public String getFormattedValue(float v, YAxis yAxis) {
			DecimalFormat decimalFormat = new DecimalFormat("#0");
			return decimalFormat.format(v);
		}
	}
}
