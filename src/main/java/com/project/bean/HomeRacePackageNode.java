/*
 * Serializable envelope whose info is a HomeRaceTreeNode, carried with a msg string and an int
 * status that is 0 until set.
 */
package com.project.bean;

import java.io.Serializable;

public class HomeRacePackageNode implements Serializable {
	private HomeRaceTreeNode info;
	private String msg;
	private int status;

	public HomeRaceTreeNode getInfo() {
		return info;
	}

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}

	public void setInfo(HomeRaceTreeNode info) {
		this.info = info;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
