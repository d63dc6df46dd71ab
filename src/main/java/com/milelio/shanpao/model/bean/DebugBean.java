package com.milelio.shanpao.model.bean;

/**
 * 轨迹调试列表的一行：时间、与上一点的距离（米）、时长、经纬度、速度与状态（静止/走路/跑步/坐车）。
 */
public class DebugBean {
	private String time;
	private String distance;
	private String duration;
	private String lat;
	private String lon;
	private String c_speed;
	private String status;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getC_speed() {
		return c_speed;
	}

	public void setC_speed(String c_speed) {
		this.c_speed = c_speed;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
