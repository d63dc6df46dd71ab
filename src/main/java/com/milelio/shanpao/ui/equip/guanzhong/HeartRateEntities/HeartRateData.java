package com.milelio.shanpao.ui.equip.guanzhong.HeartRateEntities;

import com.google.gson.Gson;

import java.util.List;

/**
 * 实体类：某一天的心率数据（若干条测量记录）
 */

public class HeartRateData {
	public String yearDate;//日期
	public int total;//测量记录总数
	private List<Record> records;

	public void setYearDate(String yearDate) {
		this.yearDate = yearDate;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<Record> getRecords() {
		return records;
	}

	public void setRecords(List<Record> records) {
		this.records = records;
	}

	/**
	 * json格式
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	/**
	 * 一条测量记录
	 */
	public static class Record {
		private int id;
		private String startTime;
		private String stopTime;
		private int total;//心率数据包数
		private List<HeartRate> heartRates;

		public void setId(int id) {
			this.id = id;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public void setStopTime(String stopTime) {
			this.stopTime = stopTime;
		}

		public int getTotal() {
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public List<HeartRate> getHeartRates() {
			return heartRates;
		}

		public void setHeartRates(List<HeartRate> heartRates) {
			this.heartRates = heartRates;
		}
	}

	/**
	 * 一包心率数据：前一分钟与后一分钟的心率值
	 */
	public static class HeartRate {
		private int total;
		private List<Integer> precedesHeartRates;
		private List<Integer> followsHeartRates;

		public int getTotal() {
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public void setPrecedesHeartRates(List<Integer> precedesHeartRates) {
			this.precedesHeartRates = precedesHeartRates;
		}

		public void setFollowsHeartRates(List<Integer> followsHeartRates) {
			this.followsHeartRates = followsHeartRates;
		}
	}
}
