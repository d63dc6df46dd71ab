/*
 * Serializable bean of two strings, realname and photo, stored and returned exactly as set. Both
 * stay null until their setters run.
 */
package com.project.bean;

import java.io.Serializable;

/**
 * 用于将数据结构转化成bean
 */
public class Myfrend implements Serializable{
	
	private String realname;
	private String photo;

	public String getPhoto() {
		return photo;
	}
	public String getRealname() {
		return realname;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	

}
