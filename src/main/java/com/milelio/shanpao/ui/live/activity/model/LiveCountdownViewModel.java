/*
 * Holds four network result channels for the live countdown screens: room data, countdown data,
 * countdown get data and luckdraw task data, each wrapped in SPResponse. Each channel is created
 * once in the constructor and handed out by its getter. So whoever posts a result and whoever
 * observes it share the same instance for as long as the ViewModel lives.
 */
package com.milelio.shanpao.ui.live.activity.model;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.live.bean.LiveCountdownGetResponse;
import com.milelio.shanpao.ui.live.bean.LiveCountdownResponse;
import com.milelio.shanpao.ui.live.bean.LiveLuckdrawTaskResponse;
import com.milelio.shanpao.ui.live.bean.LiveRoomResponse;

public class LiveCountdownViewModel extends ViewModel {

    private NetworkLiveData<SPResponse<LiveRoomResponse>> mObservableLiveRoomData;
    private NetworkLiveData<SPResponse<LiveCountdownResponse>> mObservableLiveCountdownData;
    private NetworkLiveData<SPResponse<LiveCountdownGetResponse>> mObservableLiveCountdownGetData;
    private NetworkLiveData<SPResponse<LiveLuckdrawTaskResponse>> mObservableLiveLuckdrawTaskData;

    /**
     * The empty braces make each field an anonymous subclass, so its full generic type argument is
     * kept in that subclass's generic superclass at runtime.
     */
    public LiveCountdownViewModel() {
        mObservableLiveRoomData = new NetworkLiveData<SPResponse<LiveRoomResponse>>() {
        };

        mObservableLiveCountdownData = new NetworkLiveData<SPResponse<LiveCountdownResponse>>() {
        };

        mObservableLiveCountdownGetData = new NetworkLiveData<SPResponse<LiveCountdownGetResponse>>() {
        };

        mObservableLiveLuckdrawTaskData = new NetworkLiveData<SPResponse<LiveLuckdrawTaskResponse>>() {
        };
    }

    public NetworkLiveData<SPResponse<LiveRoomResponse>> getObservableLiveRoomData() {
        return mObservableLiveRoomData;
    }

    public NetworkLiveData<SPResponse<LiveCountdownResponse>> getObservableLiveCountdownData() {
        return mObservableLiveCountdownData;
    }

    public NetworkLiveData<SPResponse<LiveCountdownGetResponse>> getObservableLiveCountdownGetData() {
        return mObservableLiveCountdownGetData;
    }

    public NetworkLiveData<SPResponse<LiveLuckdrawTaskResponse>> getObservableLiveLuckdrawTaskData() {
        return mObservableLiveLuckdrawTaskData;
    }
}
