/*
 * Serializable envelope wrapping a PayTreeNode payload with a message string and an int status. It
 * has the same shape as the other PackageNode classes, and its accessors pass values through
 * unchanged.
 */
package com.project.bean;

import java.io.Serializable;

public class PayPackageNode implements Serializable{

	
	private PayTreeNode info;
	private String msg;
	private int status;
	
	
	public PayTreeNode getInfo() {
		return info;
	}
	public String getMsg() {
		return msg;
	}
	public int getStatus() {
		return status;
	}
	
	public void setInfo(PayTreeNode info) {
		this.info = info;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	
	
}
