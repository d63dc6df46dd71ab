/*
 * Serializable envelope holding a list of AProvince as info, plus a msg and an int status; the
 * list is stored and returned by reference, so callers share it.
 */
package com.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AProvincePackageNode implements Serializable {
	private ArrayList<AProvince> info;
	private String msg;
	private int status;

	public ArrayList<AProvince> getInfo() {
		return info;
	}

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}

	public void setInfo(ArrayList<AProvince> info) {
		this.info = info;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
