/*
 * Serializable envelope whose info is a single DetailTreeNode rather than a list, carried with a
 * msg string and an int status that default to null and 0.
 */
package com.project.bean;

import java.io.Serializable;

public class DetailPackageNode implements Serializable {
	private DetailTreeNode info;
	private String msg;
	private int status;

	public DetailTreeNode getInfo() {
		return info;
	}

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}

	public void setInfo(DetailTreeNode info) {
		this.info = info;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
