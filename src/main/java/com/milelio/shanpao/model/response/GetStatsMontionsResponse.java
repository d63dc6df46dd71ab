/*
 * Serializable wrapper around a list of StatsMontion entries; the list is null until setList is
 * called.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.StatsMontion;

import java.io.Serializable;
import java.util.List;

public class GetStatsMontionsResponse implements Serializable {

	private List<StatsMontion> list;

	public List<StatsMontion> getList() {
		return list;
	}

	public void setList(List<StatsMontion> list) {
		this.list = list;
	}

}
