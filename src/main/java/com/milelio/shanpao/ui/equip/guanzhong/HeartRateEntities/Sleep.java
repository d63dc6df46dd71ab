package com.milelio.shanpao.ui.equip.guanzhong.HeartRateEntities;

/**
 * 实体类：Sleep 每15分钟的睡眠数据
 */

public class Sleep {
	private Long id;
	private String device;
	private Long startTime;
	private String value;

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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "Sleep [id=" + id + ", device=" + device + ", startTime="
				+ startTime + ", value=" + value + "]";
	}

}
