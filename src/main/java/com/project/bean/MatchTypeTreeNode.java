/*
 * Serializable holder for four lists of MatchType, MatchDist, Fee and Enroll beans. Setters keep
 * the list passed in and getters hand that same list back, with no copy or null check, so callers
 * share the list objects.
 */
package com.project.bean;

import java.io.Serializable;
import java.util.List;

public class MatchTypeTreeNode implements Serializable{
	
	private List<MatchType> matchType;
	private List<MatchDist> matchDist;
	private List<Fee> fee;
	private List<Enroll> enroll;
	public List<Enroll> getEnroll() {
		return enroll;
	}
	public List<Fee> getFee() {
		return fee;
	}
	public List<MatchDist> getMatchDist() {
		return matchDist;
	}
	public List<MatchType> getMatchType() {
		return matchType;
	}
	public void setEnroll(List<Enroll> enroll) {
		this.enroll = enroll;
	}
	public void setFee(List<Fee> fee) {
		this.fee = fee;
	}
	public void setMatchDist(List<MatchDist> matchDist) {
		this.matchDist = matchDist;
	}
	public void setMatchType(List<MatchType> matchType) {
		this.matchType = matchType;
	}
	
	
	
}
