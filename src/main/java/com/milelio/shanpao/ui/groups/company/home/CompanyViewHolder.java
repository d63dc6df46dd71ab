/*
 * Abstract base for company home list holders that stores the response, adapter, hall response,
 * rank bean and home type handed to it through setters. Each subclass implements refreshView to
 * draw from those fields.
 */
package com.milelio.shanpao.ui.groups.company.home;

import com.milelio.shanpao.ui.groups.company.CompanyHomeInfoResponse;
import com.milelio.shanpao.ui.groups.company.CompanyHomeRankBean;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallResponse;

public abstract class CompanyViewHolder extends CompanyHomeCommonViewHolder {

	protected CompanyHomeData homeType;
	protected CompanyHomeInfoResponse response;
	protected CompanyHomeAdapter homeAdapter;
	protected CompanyHallResponse groupResponse;
	protected CompanyHomeRankBean companyHomeData;

	protected void setHomeType(CompanyHomeData homeType) {
		this.homeType = homeType;
	}

	public void setResponse(CompanyHomeInfoResponse response) {
		this.response = response;
	}

	public void setHomeAdapter(CompanyHomeAdapter homeAdapter) {
		this.homeAdapter = homeAdapter;
	}

	public void setGroupResponse(CompanyHallResponse response) {
		this.groupResponse = response;
	}

	public void setData(CompanyHomeRankBean data) {
		this.companyHomeData = data;
	}

	/**
	 * Subclasses build their row content here from whatever the setters stored; any field whose
	 * setter was never called is still null.
	 */
	protected abstract void refreshView();

}
