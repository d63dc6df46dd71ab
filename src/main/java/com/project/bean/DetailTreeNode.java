/*
 * Groups what is known about one match in a serializable tree: a MatchInfo record, lists of
 * MatchItem, MatchProject, Myfrend and Player, and the strings mzsm and share. Each field has a
 * plain getter and setter, and lists are handed over by reference, so a caller editing a returned
 * list edits this node.
 */
package com.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailTreeNode implements Serializable {
	/**
	 * Any field never set stays null, so a caller reading getPlayer() must handle null as well as
	 * an empty list.
	 */
	private MatchInfo matchInfo;
	private ArrayList<MatchItem> matchItem;
	private ArrayList<MatchProject> matchProject;
	private ArrayList<Myfrend> myfrend;
	private String mzsm;
	private ArrayList<Player> player;
	private String share;

	public MatchInfo getMatchInfo() {
		return matchInfo;
	}

	public ArrayList<MatchItem> getMatchItem() {
		return matchItem;
	}

	public ArrayList<MatchProject> getMatchProject() {
		return matchProject;
	}

	public ArrayList<Myfrend> getMyfrend() {
		return myfrend;
	}

	public String getMzsm() {
		return mzsm;
	}

	public ArrayList<Player> getPlayer() {
		return player;
	}

	public String getShare() {
		return share;
	}

	public void setMatchInfo(MatchInfo matchInfo) {
		this.matchInfo = matchInfo;
	}

	public void setMatchItem(ArrayList<MatchItem> matchItem) {
		this.matchItem = matchItem;
	}

	public void setMatchProject(ArrayList<MatchProject> matchProject) {
		this.matchProject = matchProject;
	}

	public void setMyfrend(ArrayList<Myfrend> myfrend) {
		this.myfrend = myfrend;
	}

	public void setMzsm(String mzsm) {
		this.mzsm = mzsm;
	}

	public void setPlayer(ArrayList<Player> player) {
		this.player = player;
	}

	public void setShare(String share) {
		this.share = share;
	}

}
