/*
 * Process-wide holder of two LiveData channels, one carrying treasure posts and one carrying
 * recent-record update events, so separate screens can publish and observe them.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model;

import android.arch.lifecycle.MutableLiveData;

/**
 * Des: 单例的 LiveData
 */
public class EventLiveDataBus {

    private EventLiveDataBus() {
    }

    /**
     * The instance is created the first time getInstance touches Holder, and JVM class
     * initialization makes that creation happen once.
     */
    private static class Holder {
        static EventLiveDataBus instance = new EventLiveDataBus();
    }

    public static EventLiveDataBus getInstance() {
        return Holder.instance;
    }

    private MutableLiveData<SportTreasureModel.PostEntity> mPostEvent = new MutableLiveData<SportTreasureModel.PostEntity>() {};

    public MutableLiveData<SportTreasureModel.PostEntity> getPostLiveData() {
        return mPostEvent;
    }

    private MutableLiveData<UpdateRecentRecordEvent> mUpdateRecentRecordEvent = new MutableLiveData<>();

    public MutableLiveData<UpdateRecentRecordEvent> getRecentRecordEvent() {
        return mUpdateRecentRecordEvent;
    }

}
