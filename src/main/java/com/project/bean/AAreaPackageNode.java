/*
 * Wraps a list of AArea as info with a msg and an int status; getInfo returns the stored list
 * itself, so edits through it change this object.
 */
package com.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AAreaPackageNode implements Serializable {
	private ArrayList<AArea> info;
	private String msg;
	private int status;
	public ArrayList<AArea> getInfo() {
		return info;
	}
	public String getMsg() {
		return msg;
	}
	public int getStatus() {
		return status;
	}
	public void setInfo(ArrayList<AArea> info) {
		this.info = info;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setStatus(int status) {
		this.status = status;
	}


}
