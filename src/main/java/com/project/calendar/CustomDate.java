package com.project.calendar;

import java.util.Calendar;

/**
 * 日历上的一天：年、月（1 起）、日；toString 为 yyyy-MM-dd。
 */
public class CustomDate {

	public int year;
	public int month;
	public int day;

	public CustomDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/** yyyy-MM-dd（可带时间，只取日期部分）；无法解析时为今天 */
	public static CustomDate parse(String date) {
		try {
			String[] parts = date.trim().split(" ")[0].split("-");
			return new CustomDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		} catch (Exception e) {
			Calendar c = Calendar.getInstance();
			return new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
		}
	}

	@Override
	public String toString() {
		return year + "-" + (month > 9 ? "" + month : "0" + month) + "-" + (day > 9 ? "" + day : "0" + day);
	}
}
