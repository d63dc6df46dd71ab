/*
 * Event carrying a sport type on EventLiveDataBus's recent-record channel; the no-argument
 * constructor leaves sportType 0.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model;

public class UpdateRecentRecordEvent {
    public int sportType;

    public UpdateRecentRecordEvent() {
    }

    public UpdateRecentRecordEvent(int sportType) {
        this.sportType = sportType;
    }
}
