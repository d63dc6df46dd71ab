/*
 * Response holder for a list of sync job records; job_list stays null until setJob_list is called.
 */
package com.milelio.shanpao.ui.equip.suunto.response;

import com.milelio.shanpao.ui.equip.suunto.request.SuuntoSynchingInfoDetail;

import java.util.ArrayList;

public class SuuntoSynchingResponse {
	private ArrayList<SuuntoSynchingInfoDetail> job_list;

	public ArrayList<SuuntoSynchingInfoDetail> getJob_list() {
		return job_list;
	}

	public void setJob_list(ArrayList<SuuntoSynchingInfoDetail> job_list) {
		this.job_list = job_list;
	}
}
