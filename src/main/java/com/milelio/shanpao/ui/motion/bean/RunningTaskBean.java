/*
 * Holds one task row for RunningTaskAdapter, built either from a JSON object or from explicit
 * values. The adapter reads type to pick the row style (0, 1 and 2 are handled), and uses
 * taskImgId, circleColor and progressColor as resource ids. progressValue goes directly to the
 * progress ring.
 */
package com.milelio.shanpao.ui.motion.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class RunningTaskBean {
	private int id;
	/**
	 * Only 0, 1 and 2 are styled by RunningTaskAdapter. Other values leave a recycled row's
	 * styling unchanged.
	 */
	private int type;
	private String taskName;
	private String taskDesc;
	/**
	 * Passed to setImageResource, so it must be a drawable resource id. taskImgAddr is kept
	 * alongside it but the adapter does not read it.
	 */
	private int taskImgId;
	private String taskImgAddr;
	/**
	 * Both colours are resolved with Resources.getColor in the adapter, so they must be color
	 * resource ids, not ARGB values.
	 */
	private int circleColor;
	private int progressColor;
	private int progressValue;
	private int originValue1;
	private int originValue2;

	/**
	 * Each getInt or getString throws JSONException for a missing key or an unconvertible value,
	 * so no bean is made from incomplete data. originValue1 and originValue2 are not read here and
	 * stay 0.
	 */
	public RunningTaskBean(JSONObject data) throws JSONException {
		this.setId(data.getInt("id"));
		this.setType(data.getInt("type"));
		this.setTaskName(data.getString("taskName"));
		this.setTaskDesc(data.getString("taskDesc"));
		this.setTaskImgId(data.getInt("taskImgId"));
		this.setTaskImgAddr(data.getString("taskImgAddr"));
		this.setCircleColor(data.getInt("circleColor"));
		this.setProgressColor(data.getInt("progressColor"));
		this.setProgressValue(data.getInt("progressValue"));
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskDesc() {
		return taskDesc;
	}

	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public int getTaskImgId() {
		return taskImgId;
	}

	public void setTaskImgId(int taskImgId) {
		this.taskImgId = taskImgId;
	}

	public String getTaskImgAddr() {
		return taskImgAddr;
	}

	public void setTaskImgAddr(String taskImgAddr) {
		this.taskImgAddr = taskImgAddr;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public int getProgressColor() {
		return progressColor;
	}

	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}

	public int getProgressValue() {
		return progressValue;
	}

	public void setProgressValue(int progressValue) {
		this.progressValue = progressValue;
	}

	public int getOriginValue1() {
		return originValue1;
	}

	public void setOriginValue1(int originValue1) {
		this.originValue1 = originValue1;
	}

	public int getOriginValue2() {
		return originValue2;
	}

	public void setOriginValue2(int originValue2) {
		this.originValue2 = originValue2;
	}

	/**
	 * Sets all eleven fields, including the two origin values that the JSON constructor leaves at
	 * 0.
	 */
	public RunningTaskBean(int id, int type, String taskName, String taskDesc,
			int taskImgId, String taskImgAddr, int circleColor,
			int progressColor, int progressValue, int originValue1,
			int originValue2) {
		super();
		this.setId(id);
		this.setType(type);
		this.setTaskName(taskName);
		this.setTaskDesc(taskDesc);
		this.setTaskImgId(taskImgId);
		this.setTaskImgAddr(taskImgAddr);
		this.setCircleColor(circleColor);
		this.setProgressColor(progressColor);
		this.setProgressValue(progressValue);
		this.setOriginValue1(originValue1);
		this.setOriginValue2(originValue2);
	}

	/**
	 * Prints taskName, taskDesc, taskImgId and taskImgAddr under the keys typeName, typeDesc,
	 * typeImgId and typeImgAddr. It leaves out originValue1 and originValue2.
	 */
	@Override
	public String toString() {
		return "RunningTaskBean [id=" + id + ", type=" + type + ", typeName="
				+ taskName + ", typeDesc=" + taskDesc + ", typeImgId="
				+ taskImgId + ", typeImgAddr=" + taskImgAddr
				+ ", progressColor=" + progressColor + ", circleColor="
				+ circleColor + ", progressValue=" + progressValue + "]";
	}

}
