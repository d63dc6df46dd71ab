/*
 * Serializable envelope carrying a list of ACity as info, plus a msg string and an int status; the
 * list is passed in and out without copying.
 */
package com.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ACityPackageNode implements Serializable {
	private ArrayList<ACity> info;
	private String msg;
	private int status;

	public ArrayList<ACity> getInfo() {
		return info;
	}

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}

	public void setInfo(ArrayList<ACity> info) {
		this.info = info;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}


}
