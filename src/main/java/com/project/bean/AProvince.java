/*
 * Serializable bean holding a province's name and provinceID, both strings, read and written only
 * through its getters and setters.
 */
package com.project.bean;

import java.io.Serializable;

public class AProvince implements Serializable {
	private String province;
	private String provinceID;

	public String getProvince() {
		return province;
	}

	public String getProvinceID() {
		return provinceID;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}


}
