/*
 * Serializable envelope pairing a MyRaceTreeNode payload with a message string and an int status.
 * Accessors pass values through unchanged, and status stays 0 until it is set.
 */
package com.project.bean;

import java.io.Serializable;

/**
 * 用于将数据结构转化成bean
 */
public class MyRacePackageNode implements Serializable{


	private MyRaceTreeNode info;
	private String msg;
	private int status;
	public MyRaceTreeNode getInfo() {
		return info;
	}
	public String getMsg() {
		return msg;
	}
	public int getStatus() {
		return status;
	}
	public void setInfo(MyRaceTreeNode info) {
		this.info = info;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	
	
	
}
