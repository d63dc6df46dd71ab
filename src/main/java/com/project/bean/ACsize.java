/*
 * Serializable bean pairing an id with a sizename, both plain strings stored and returned
 * unchanged.
 */
package com.project.bean;

import java.io.Serializable;

public class ACsize implements Serializable {
	private String id;
	private String sizename; 

	
	public String getId() {
		return id;
	}
	public String getSizename() {
		return sizename;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setSizename(String sizename) {
		this.sizename = sizename;
	}

}
