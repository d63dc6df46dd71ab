/*
 * Controls a run's lifecycle from the main run screen by forwarding prepare, start, resume, pause,
 * stop and restore to RunManager, and mirrors GPS state and run state in the view. GPS changes
 * arrive through the LiveData subscribed in observe; run-state changes arrive as type 2 updates
 * through onValueChanged once the callback is registered.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.location.SPLocationManager;
import cn.zendarel.component.location.constant.GpsState;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.whole.WholeNaviManager;
import com.milelio.shanpao.ui.motion.outdoorrunandride.contract.RunContract;

public class RunPresenter extends BaseRunPresenter<RunContract.View> implements RunContract.Presenter {

    private LiveData<GpsState> mObservableGpsState;

    public RunPresenter(@NonNull RunContract.View view) {
        super(view);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner) {
        mObservableGpsState = SPLocationManager.get().getLocationViewModel().getObservableGpsState();
        Observer<GpsState> gpsStateObserver = gpsState -> {
            if (gpsState != null) {
                mView.updateGpsState(gpsState);
            }
        };
        mObservableGpsState.observe(owner, gpsStateObserver);
    }

    @Override
    public void getData() {
        // This is null until observe has run, so when getData is called first it just skips the
        // GPS state.
        if (mObservableGpsState != null) {
            mView.updateGpsState(mObservableGpsState.getValue());
        }
        if (getRunModel() != null) {
            mView.showRunStateView(getRunModel().runState);
        }
    }

    @Override
    public void prepare(int type, @Nullable String taskId, int expendType) {
        // The arguments pass through unchanged; taskId may be null.
        mRunManager.prepare(type, taskId, expendType);
    }

    @Override
    public void start() {
        mRunManager.start();
    }

    @Override
    public void resume() {
        mRunManager.resume();
    }

    @Override
    public void pause() {
        mRunManager.pause();
    }

    @Override
    public void stop(boolean isUpload) {
        WholeNaviManager manager = WholeNaviManager.get();
        // Navigation is stopped first when WholeNaviManager.get returns a manager; the run is
        // stopped either way.
        if (manager != null) {
            manager.stopNavi();
        }
        mRunManager.stop(isUpload);
    }

    @Override
    public void restore() {
        mRunManager.restore();
    }

    @Override
    public void onValueChanged(int type, RunModel model) {
        if (type == 2) {
            // Reads runState directly, so type 2 updates must carry a non-null model.
            mView.showRunStateView(model.runState);
        }
    }

}
