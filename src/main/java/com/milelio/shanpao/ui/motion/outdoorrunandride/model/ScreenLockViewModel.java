/*
 * Holds a single LiveData of Boolean for screen-lock state, created in the constructor and
 * returned unchanged to every caller of this instance.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.model;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class ScreenLockViewModel extends ViewModel {

    private MutableLiveData<Boolean> mObservableScreenLock;

    ScreenLockViewModel() {
        mObservableScreenLock = new MutableLiveData<>();
    }

    public MutableLiveData<Boolean> getObservableScreenLock() {
        return mObservableScreenLock;
    }
}
