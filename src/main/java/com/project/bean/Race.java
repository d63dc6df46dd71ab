/*
 * Serializable bean of twelve String fields whose getters and setters store and return values
 * unchanged. No field is parsed, checked or derived from another, so any meaning beyond the raw
 * text is left to the caller.
 */
package com.project.bean;

import java.io.Serializable;

/**
 * 用于将数据结构转化成bean
 * 
 * 比赛信息
 */
public class Race implements Serializable{


	/**
	 * Both times are kept as raw strings with no parsing or format check here, so comparing or
	 * sorting them needs conversion by the caller.
	 */
	private String enrolltime;
	private String matchtime;
	private String image;
	private String location;
	private String title;
	private String id;
	private String brief;
	/**
	 * enrollnu is held as text, so parse it before any arithmetic, and expect null when it was
	 * never set.
	 */
	private String enrollnu;
	private String isregist;
	/**
	 * mystatus and status are separate fields with their own setters, and setting one never
	 * changes the other.
	 */
	private String mystatus;
	private String status;
	/**
	 * myid is distinct from id, and nothing in this class links the two.
	 */
	private String myid;



	public String getEnrolltime() {
		return enrolltime;
	}
	public String getMatchtime() {
		return matchtime;
	}
	public String getImage() {
		return image;
	}
	public String getLocation() {
		return location;
	}
	public String getTitle() {
		return title;
	}
	public String getId() {
		return id;
	}
	public String getBrief() {
		return brief;
	}
	public String getEnrollnu() {
		return enrollnu;
	}
	public String getIsregist() {
		return isregist;
	}
	public String getMystatus() {
		return mystatus;
	}
	public String getStatus() {
		return status;
	}
	public String getMyid() {
		return myid;
	}
	public void setEnrolltime(String enrolltime) {
		this.enrolltime = enrolltime;
	}
	public void setMatchtime(String matchtime) {
		this.matchtime = matchtime;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public void setEnrollnu(String enrollnu) {
		this.enrollnu = enrollnu;
	}
	public void setIsregist(String isregist) {
		this.isregist = isregist;
	}
	public void setMystatus(String mystatus) {
		this.mystatus = mystatus;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setMyid(String myid) {
		this.myid = myid;
	}
	
	
	

}
