/*
 * Holds two network-backed LiveData streams, one for step statistics and one for sport statistics.
 * StatisticsRepository passes them to its requests as result targets, and the UI observes them.
 */
package com.milelio.shanpao.ui.motion.statistics.model.net;

import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.motion.statistics.model.net.response.SportStatisticsResponse;
import com.milelio.shanpao.ui.motion.statistics.model.net.response.StepStatisticsResponse;

public class StatisticsViewModel extends ViewModel {

    /**
     * Created eagerly and never reassigned, so both getters always return the same non-null
     * instance.
     */
    @NonNull
    private NetworkLiveData<SPResponse<StepStatisticsResponse>> mObserverStepStatistics = new NetworkLiveData<SPResponse<StepStatisticsResponse>>() {};
    @NonNull
    private NetworkLiveData<SPResponse<SportStatisticsResponse>> mObserverSportStatistics = new NetworkLiveData<SPResponse<SportStatisticsResponse>>() {};

    /**
     * Package-private, so only code in this package, such as StatisticsRepository, creates
     * instances.
     */
    StatisticsViewModel() {
    }

    @NonNull
    public NetworkLiveData<SPResponse<SportStatisticsResponse>> getObserverSportStatistics() {
        return mObserverSportStatistics;
    }

    @NonNull
    public NetworkLiveData<SPResponse<StepStatisticsResponse>> getObserverStepStatistics() {
        return mObserverStepStatistics;
    }
}
