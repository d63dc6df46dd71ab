package com.milelio.shanpao.ui.equip.guanzhong.HeartRateEntities;

/**
 * 实体类：Step 每15分钟的计步数据
 */

public class Step {
	private Long id;
	private String device;
	private Long startTime;
	private int count;
	private float calorie;
	private float distance;
	private Long activeTime;
	private boolean isSync;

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

	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCalorie(float calorie) {
		this.calorie = calorie;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setActiveTime(Long activeTime) {
		this.activeTime = activeTime;
	}

	public void setIsSync(boolean isSync) {
		this.isSync = isSync;
	}

	@Override
	public String toString() {
		return "Step [id=" + id + ", device=" + device + ", startTime="
				+ startTime + ", count=" + count + ", calorie=" + calorie
				+ ", distance=" + distance + ", activeTime=" + activeTime
				+ ", isSync=" + isSync + "]";
	}

}
