/*
 * Serializable bean holding a country's name and countryID as strings, with one getter and one
 * setter per field.
 */
package com.project.bean;

import java.io.Serializable;

public class ACountry implements Serializable {
	private String country;
	private String countryID;
	public String getCountry() {
		return country;
	}
	public String getCountryID() {
		return countryID;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setCountryID(String countryID) {
		this.countryID = countryID;
	}
}
