/*
 * Serializable envelope whose info is a MatchTypeTreeNode, carried with a msg string and an int
 * status; fields are stored as given and returned unchanged.
 */
package com.project.bean;

import java.io.Serializable;

public class MatchTypePackageNode implements Serializable {
	private MatchTypeTreeNode info;
	private String msg;
	private int status;
	public MatchTypeTreeNode getInfo() {
		return info;
	}
	public String getMsg() {
		return msg;
	}
	public int getStatus() {
		return status;
	}
	public void setInfo(MatchTypeTreeNode info) {
		this.info = info;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
}
