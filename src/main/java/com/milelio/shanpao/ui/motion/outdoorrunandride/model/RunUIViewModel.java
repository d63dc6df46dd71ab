/*
 * Holds two LiveData holders, one for per-distance models and one for track points, which the
 * repository writes and the pace and map presenters observe. Both are created once and never
 * replaced, so observers attached early keep getting later values, and presenters clear them by
 * setting null.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.model;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;

import java.util.List;

public class RunUIViewModel extends ViewModel {

    private MutableLiveData<List<DistanceModel>> mObservableKilometerList;
    private MutableLiveData<List<TrackPointModel>> mObservableTrackPointModelList;

    RunUIViewModel() {
        mObservableKilometerList = new MutableLiveData<>();
        mObservableTrackPointModelList = new MutableLiveData<>();
    }

    public MutableLiveData<List<DistanceModel>> getObservableKilometerList() {
        return mObservableKilometerList;
    }

    public MutableLiveData<List<TrackPointModel>> getObservableTrackPointModelList() {
        return mObservableTrackPointModelList;
    }
}
