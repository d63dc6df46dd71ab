/*
 * Model of the week activity response used by ActiveWeekViewHolderTop. target and week_mileage
 * drive the group progress bar, person_week_value is the viewer's own total, and list_one,
 * list_two and list_three are the daily series for the three charts.
 */
package com.milelio.shanpao.ui.groups.group.active.adapter;

import java.util.List;

public class GroupWeekActiveResponse {

	private int run_group_id;

	private int target;

	private int person_week_value;

	private int is_join;

	private int week_mileage;

	/**
	 * Each series is read at indexes 0 to 6 through a (i+6)%7 shift, so it must hold at least
	 * seven entries; entry 6 fills the Sunday column.
	 */
	private List<WeekValue> list_one;

	private List<WeekValue> list_two;

	private List<WeekValue> list_three;
	
	public int getRun_group_id() {
		return run_group_id;
	}

	public void setRun_group_id(int run_group_id) {
		this.run_group_id = run_group_id;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public int getPerson_week_value() {
		return person_week_value;
	}

	public void setPerson_week_value(int person_week_value) {
		this.person_week_value = person_week_value;
	}

	public int getIs_join() {
		return is_join;
	}

	public void setIs_join(int is_join) {
		this.is_join = is_join;
	}

	public int getWeek_mileage() {
		return week_mileage;
	}

	public void setWeek_mileage(int week_mileage) {
		this.week_mileage = week_mileage;
	}

	public List<WeekValue> getList_one() {
		return list_one;
	}

	public void setList_one(List<WeekValue> list_one) {
		this.list_one = list_one;
	}

	public List<WeekValue> getList_two() {
		return list_two;
	}

	public void setList_two(List<WeekValue> list_two) {
		this.list_two = list_two;
	}

	public List<WeekValue> getList_three() {
		return list_three;
	}

	public void setList_three(List<WeekValue> list_three) {
		this.list_three = list_three;
	}

	/**
	 * One day's point in a series. Only day_value is read by the chart code shown; timestamp and
	 * day are carried along.
	 */
	public static class WeekValue {
		private int day_value;
		private int timestamp;
		private int day;

		public int getDay_value() {
			return day_value;
		}

		public void setDay_value(int day_value) {
			this.day_value = day_value;
		}

		public int getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(int timestamp) {
			this.timestamp = timestamp;
		}

		public int getDay() {
			return day;
		}

		public void setDay(int day) {
			this.day = day;
		}

	}
}
