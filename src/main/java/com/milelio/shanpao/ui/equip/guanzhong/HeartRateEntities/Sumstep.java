/*
 * Plain mutable record of one entry: an id, a device string, a timestamp and four float measures
 * (mileage, count, calorie, run duration), each with a getter and setter, plus a toString that
 * prints every field.
 */
package com.milelio.shanpao.ui.equip.guanzhong.HeartRateEntities;

/**
 * 实体类：Sumstep
 */

public class Sumstep {
	/**
	 * Boxed Long, so it can be null; the no-argument constructor leaves it null.
	 */
	private Long id;
	private String device;
	private long time;
	private float mileage;
	private float count;
	private float calorie;
	private float runDuration;

	/**
	 * Leaves id and device null and every numeric field at 0.
	 */
	public Sumstep() {
	}

	public Sumstep(Long id) {
		this.id = id;
	}

	/**
	 * Sets all seven fields, with the parameters in the same order as the field declarations.
	 */
	public Sumstep(Long id, String device, long time, float mileage,
			float count, float calorie, float runDuration) {
		this.id = id;
		this.device = device;
		this.time = time;
		this.mileage = mileage;
		this.count = count;
		this.calorie = calorie;
		this.runDuration = runDuration;

	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public float getMileage() {
		return mileage;
	}

	public void setMileage(float mileage) {
		this.mileage = mileage;
	}

	public float getCount() {
		return count;
	}

	public void setCount(float count) {
		this.count = count;
	}

	public float getCalorie() {
		return calorie;
	}

	public void setCalorie(float calorie) {
		this.calorie = calorie;
	}

	public float getRunDuration() {
		return runDuration;
	}

	public void setRunDuration(float runDuration) {
		this.runDuration = runDuration;
	}

	@Override
	public String toString() {
		return "Sumstep [id=" + id + ", device=" + device + ", time=" + time
				+ ", mileage=" + mileage + ", count=" + count + ", calorie="
				+ calorie + ", runDuration=" + runDuration
				+ "]";
	}

}
