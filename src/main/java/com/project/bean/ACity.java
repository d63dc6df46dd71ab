/*
 * Serializable bean holding a city's name and cityID, each set and read through plain accessors.
 */
package com.project.bean;

import java.io.Serializable;

public class ACity implements Serializable {
	private String city;
	private String cityID;

	
	public String getCity() {
		return city;
	}
	public String getCityID() {
		return cityID;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCityID(String cityID) {
		this.cityID = cityID;
	}


}
