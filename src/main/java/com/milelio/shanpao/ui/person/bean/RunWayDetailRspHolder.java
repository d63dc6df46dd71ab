/*
 * Detail response for a run route: everything from GetRunWayItem plus a list of route tags under
 * flags.
 */
package com.milelio.shanpao.ui.person.bean;

import java.util.List;

public class RunWayDetailRspHolder extends GetRunWayItem {

	private List<RouteTagRspItem> flags;

	public List<RouteTagRspItem> getFlags() {
		return flags;
	}

	public void setFlags(List<RouteTagRspItem> flags) {
		this.flags = flags;
	}
	
	
}
