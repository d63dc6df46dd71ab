/*
 * Holds one per-kilometre split of a run: its number, time cost, pace, a differential value, and
 * flags for the fastest and slowest split. It is a plain data holder. The constructor fills every
 * field through the setters and applies no checks.
 */
package com.milelio.shanpao.ui.motion.bean;

public class RunningMinutePaceBean {

	private int id;
	private int kiloNum;
	/**
	 * The class does not keep isFastest and isSlowest exclusive, so a caller may set both on the
	 * same split.
	 */
	private boolean isFastest;
	private boolean isSlowest;
	private int timeCost;
	private double pace;
	private double differential;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getKiloNum() {
		return kiloNum;
	}

	public void setKiloNum(int kiloNum) {
		this.kiloNum = kiloNum;
	}

	public boolean isFastest() {
		return isFastest;
	}

	public void setIsFastest(boolean isFastest) {
		this.isFastest = isFastest;
	}

	public boolean isSlowest() {
		return isSlowest;
	}

	public void setIsSlowest(boolean isSlowest) {
		this.isSlowest = isSlowest;
	}

	public int getTimeCost() {
		return timeCost;
	}

	public void setTimeCost(int timeCost) {
		this.timeCost = timeCost;
	}

	public double getPace() {
		return pace;
	}

	public void setPace(double pace) {
		this.pace = pace;
	}

	public double getDifferential() {
		return differential;
	}

	public void setDifferential(double differential) {
		this.differential = differential;
	}

	/**
	 * All seven values must be given. No range is checked, so zero or negative times and paces are
	 * stored as they are.
	 */
	public RunningMinutePaceBean(int id, int kiloNum, boolean isFastest,
			boolean isSlowest, int timeCost, double pace, double differential) {
		super();
		this.setId(id);
		this.setKiloNum(kiloNum);
		this.setIsFastest(isFastest);
		this.setIsSlowest(isSlowest);
		this.setTimeCost(timeCost);
		this.setPace(pace);
		this.setDifferential(differential);
	}

	/**
	 * Prints every field, and is labelled RunningPaceBean rather than with this class's name.
	 */
	@Override
	public String toString() {
		return "RunningPaceBean [id=" + id + ", kiloNum=" + kiloNum
				+ ", isFastest=" + isFastest + ", isSlowest=" + isSlowest
				+ ", timeCost=" + timeCost + ", pace=" + pace
				+ ", differential=" + differential + "]";
	}
}
