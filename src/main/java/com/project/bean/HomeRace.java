/*
 * Serializable bean for one race summary; all ten fields, counts and times included, are Strings,
 * and the accessors store and return them without parsing or checking.
 */
package com.project.bean;

import java.io.Serializable;

public class HomeRace implements Serializable {
	private String brief;
	/**
	 * enrollnu and enrolltime are text, so any count arithmetic or time comparison needs parsing
	 * by the caller.
	 */
	private String enrollnu;
	private String enrolltime;
	private String id;
	private String image;
	/**
	 * isregist is a String here but an int in MatchInfo, so copying it between the two beans needs
	 * a conversion.
	 */
	private String isregist;
	private String location;
	private String matchtime;
	private String status;
	private String title;

	public String getBrief() {
		return brief;
	}

	public String getEnrollnu() {
		return enrollnu;
	}

	public String getEnrolltime() {
		return enrolltime;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getIsregist() {
		return isregist;
	}

	public String getLocation() {
		return location;
	}

	public String getMatchtime() {
		return matchtime;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setEnrollnu(String enrollnu) {
		this.enrollnu = enrollnu;
	}

	public void setEnrolltime(String enrolltime) {
		this.enrolltime = enrolltime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIsregist(String isregist) {
		this.isregist = isregist;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMatchtime(String matchtime) {
		this.matchtime = matchtime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}


}
