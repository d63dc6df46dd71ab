/*
 * Holds a hotSearch string array and a list of MatchNode, the element type RaceAdapter and
 * MyRaceAdapter render; both are stored and returned by reference.
 */
package com.project.bean;

import com.project.HTTPClient.Node.MatchNode;

import java.io.Serializable;
import java.util.List;

public class HomeRaceTreeNode implements Serializable {
	private String[] hotSearch;
	private List<MatchNode> list;

	public String[] getHotSearch() {
		return hotSearch;
	}

	public List<MatchNode> getList() {
		return list;
	}

	public void setHotSearch(String[] hotSearch) {
		this.hotSearch = hotSearch;
	}

	public void setList(List<MatchNode> list) {
		this.list = list;
	}

}
