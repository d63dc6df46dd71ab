/*
 * Serializable bean of seven String fields with plain accessors. Values are stored and returned
 * unchanged, and each stays null until its setter runs.
 */
package com.project.bean;

import java.io.Serializable;

/**
 * 用于将数据结构转化成bean
 */
public class SubmitTreeNode implements Serializable{

	
	private String id;
	private String title;
	private String text;
	/**
	 * status, isexamine and flag are plain strings, so any yes/no or state meaning they carry is
	 * read by callers and not enforced here.
	 */
	private String status;
	private String isexamine;
	private String flag;
	private String match_id;
	
	public String getId() {
		return id;
	}
	public String getIsexamine() {
		return isexamine;
	}
	public String getStatus() {
		return status;
	}
	public String getText() {
		return text;
	}
	public String getTitle() {
		return title;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsexamine(String isexamine) {
		this.isexamine = isexamine;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	/**
	 * The flag and match_id accessors come after the others but work the same way, with direct
	 * field access and no checks.
	 */
	public String getMatch_id() {
		return match_id;
	}
	public void setMatch_id(String match_id) {
		this.match_id = match_id;
	}
	
	
}
