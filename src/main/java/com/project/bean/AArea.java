/*
 * Serializable bean holding one area's name and areaID.
 */
package com.project.bean;

import java.io.Serializable;

public class AArea implements Serializable, Comparable<AArea>{
	private String area;
	private String areaID;

	
	public String getArea() {
		return area;
	}
	public String getAreaID() {
		return areaID;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}
	/**
	 * Every pair compares equal, so a stable sort leaves a list of areas in its current order.
	 */
	@Override
	public int compareTo(AArea another) {
		return 0;
	}


}
