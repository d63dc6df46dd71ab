package com.lorvovel.DTO;

import java.io.Serializable;

/**
 * 省、市或区：编码（省 2 位，区 6 位）与名称。
 */
public class SM_CityDTO implements Serializable {

	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
