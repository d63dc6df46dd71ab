/*
 * Event wrapping a single sync job record; the only constructor takes the record, so there is no
 * no-argument form.
 */
package com.milelio.shanpao.ui.equip.suunto.event;

import com.milelio.shanpao.ui.equip.suunto.request.SuuntoSynchingInfoDetail;

public class EventSportEquipSync {
	private SuuntoSynchingInfoDetail suuntoSynchingInfoDetail;
	public SuuntoSynchingInfoDetail getSuuntoSynchingInfoDetail() {
		return suuntoSynchingInfoDetail;
	}

	public void setSuuntoSynchingInfoDetail(SuuntoSynchingInfoDetail suuntoSynchingInfoDetail) {
		this.suuntoSynchingInfoDetail = suuntoSynchingInfoDetail;
	}

	public EventSportEquipSync(SuuntoSynchingInfoDetail suuntoSynchingInfoDetail) {
		this.suuntoSynchingInfoDetail = suuntoSynchingInfoDetail;
	}
}
