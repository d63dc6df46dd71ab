package com.project.bean;

import java.io.Serializable;

/** 选择列表中的一项（性别，或是/否）：编号与名称 */
public class Sex implements Serializable {
	private String sexID;
	private String sexName;

	public String getSexName() {
		return sexName;
	}

	public void setSexID(String sexID) {
		this.sexID = sexID;
	}

	public void setSexName(String sexName) {
		this.sexName = sexName;
	}
}
