/*
 * Serializable envelope pairing a RaceTreeNode payload with a message string and an int status.
 * Values pass through unchanged, and status stays 0 until set.
 */
package com.project.bean;

import java.io.Serializable;

/**
 * 用于将数据结构转化成bean
 */
public class RacePackageNode implements Serializable{


	private RaceTreeNode info;
	private String msg;
	private int status;
	public RaceTreeNode getInfo() {
		return info;
	}
	public String getMsg() {
		return msg;
	}
	public int getStatus() {
		return status;
	}
	public void setInfo(RaceTreeNode info) {
		this.info = info;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setStatus(int status) {
		this.status = status;
	}


	
	
	
}
